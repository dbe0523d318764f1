/*
 * Click handler for the customer lookup pager that, unlike CustomerNavigator, does no paging
 * itself. Once the pager controls are confirmed present, it passes the context, the account list,
 * every field view (the zip view included) and a false flag to OrderHelper.updateAccountPager,
 * which does the work.
 */
package app.listeners3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinix.android.bjsentities.CustomerLookUpEntity;
import com.quarinix.android.bjsrestaurant.OrderHelper;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerSearchClickListener implements View.OnClickListener {
    public final Context context;
    public final List<CustomerLookUpEntity> accountList;
    public final TextView firstNameView;
    public final TextView lastNameView;
    public final TextView emailView;
    public final TextView phoneView;
    public final TextView zipView;
    public final TextView prevButton;
    public final TextView nextButton;
    public final ImageView prevArrow;
    public final ImageView nextArrow;
    public final TextView countView;

    public CustomerSearchClickListener(TextView prevButton, TextView countView, ImageView prevArrow, ImageView nextArrow, Context context, List<CustomerLookUpEntity> accountList, TextView firstNameView, TextView lastNameView, TextView nextButton, TextView phoneView, TextView emailView, TextView zipView) {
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
        this.zipView = zipView;
    }

    @Override
    public void onClick(View v) {
        // The click is skipped when any of the four pager controls is null. The field views
        // checked next throw instead of being skipped.
        if (prevButton != null && countView != null && prevArrow != null && nextArrow != null) {
            Intrinsics.checkNotNull(firstNameView);
            Intrinsics.checkNotNull(lastNameView);
            Intrinsics.checkNotNull(emailView);
            Intrinsics.checkNotNull(zipView);
            // The false argument is the same on every click from this listener.
            OrderHelper.updateAccountPager(context,accountList,false,firstNameView,lastNameView,nextButton,phoneView,emailView,zipView,prevButton,countView,prevArrow,nextArrow);
        }
    }
}
