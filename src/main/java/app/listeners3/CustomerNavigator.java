/*
 * Steps forward through a list of customer lookup results, one entry per click, and shows that
 * entry's name, email and phone. The position and the page count are static fields on OrderHelper
 * rather than fields here, so every listener that uses those counters moves the same cursor. Each
 * shown entry also has its getEmail1 value copied into OrderHelper.email1.
 */
package app.listeners3;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinix.android.bjsentities.CustomerLookUpEntity;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerNavigator implements View.OnClickListener {
    public final Context context;
    public final List<CustomerLookUpEntity> accountList;
    public final TextView firstNameView;
    public final TextView lastNameView;
    public final TextView emailView;
    public final TextView phoneView;
    public final TextView prevButton;
    public final TextView nextButton;
    public final ImageView prevArrow;
    public final ImageView nextArrow;
    public final TextView countView;

    public CustomerNavigator(TextView prevButton, TextView countView, ImageView prevArrow, ImageView nextArrow, Context context, List<CustomerLookUpEntity> accountList, TextView firstNameView, TextView lastNameView, TextView nextButton, TextView phoneView, TextView emailView) {
        this.prevButton = prevButton;
        this.countView = countView;
        this.prevArrow = prevArrow;
        this.nextArrow = nextArrow;
        this.context = context;
        this.accountList = accountList;
        this.firstNameView = firstNameView;
        this.lastNameView = lastNameView;
        this.nextButton = nextButton;
        this.phoneView = phoneView;
        this.emailView = emailView;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless all four pager controls are present. The field views are then
        // checked and throw if any is null.
        if (prevButton != null && countView != null && prevArrow != null && nextArrow != null) {
            Intrinsics.checkNotNull(firstNameView);
            Intrinsics.checkNotNull(lastNameView);
            Intrinsics.checkNotNull(phoneView);
            Intrinsics.checkNotNull(emailView);
            int index = OrderHelper.accountIndex;
            // A negative index is only reset to 0 on this click; the counter text and the fields
            // stay unchanged until the next click.
            if(index<0){
                OrderHelper.accountIndex =0;
            }else {
                // The page count and the index both advance before the bounds check, so they keep
                // growing even past the end of the list.
                countView.setText((++OrderHelper.accountPageCount) + " of");
                OrderHelper.accountIndex++;
                if(!accountList.isEmpty()){
                    // Example with three accounts, starting at index 0: the first click shows
                    // entry 1 and the second shows entry 2. A third click moves the index to 3 and
                    // leaves entry 2 on screen.
                    if(OrderHelper.accountIndex < accountList.size()) {
                        firstNameView.setText(accountList.get(OrderHelper.accountIndex).getFirstName());
                        lastNameView.setText(accountList.get(OrderHelper.accountIndex).getLastName());
                        emailView.setText(accountList.get(OrderHelper.accountIndex).getEmail());
                        phoneView.setText(accountList.get(OrderHelper.accountIndex).getPhone());
                        OrderHelper.email1 = accountList.get(OrderHelper.accountIndex).getEmail1();
                        prevButton.setTextColor(Color.parseColor("#b02c30"));
                        prevButton.setClickable(true);
                        nextArrow.setImageResource(R.drawable.icon_right_active);
                    }
                    // Reaching the last position (size minus one) greys out and disables the next
                    // button; with three accounts that happens at index 2.
                    if(OrderHelper.accountIndex >= accountList.size()-1){
                        nextButton.setTextColor(context.getResources().getColor(R.color.bjs_login_text_light));
                        nextButton.setClickable(false);
                        prevArrow.setImageResource(R.drawable.icon_left_inactive);
                    }
                }
            }
        }
    }
}
