package com.quarinix.android.bjsrestaurant;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Order review screen of checkout: order type, time, catering utensils and the applied coupons. */
public class CheckoutFragment2 extends Fragment {
    public android.view.View actionButton;
    public Button addItemsButton;
    public app.dispatch2.AppDialog bottomSheet;
    public java.util.ArrayList cartItems2;
    public Button cateringUtensilButton;
    public Button cateringUtensilToggleButton;
    public Button continueButton;
    public android.widget.TextView dateView2;
    public android.widget.TextView deliveryTimeView;
    public boolean detailsExpanded;
    public android.widget.TextView emptyView;
    public final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("CheckoutFragment2");
    public Button option3Button;
    public Button option4Button;
    public Button option5Button;
    public Button option6Button;

    /** Kotlin-style companion, reached from the listeners as Companion and Companion2. */
    public static final class Companion {
    }

    public static final Companion Companion = new Companion();
    public static final Companion Companion2 = Companion;
    private static final Logger LOG = Logger.getLogger("CheckoutFragment2");

    public java.util.ArrayList cachedOrders;
    public android.widget.ExpandableListView checkoutListView;
    public android.graphics.Typeface typeface;
    public String customerId;
    public String orderTimeText;
    public boolean utensilsChosen;

    public String getCustomerId() {
        return customerId;
    }

    /** Both catering choices (utensils and their count) are made. */
    public boolean isUtensilSelectionComplete() {
        return cateringUtensilButton != null && cateringUtensilToggleButton != null
                && (cateringUtensilButton.isSelected() || cateringUtensilToggleButton.isSelected());
    }

    public static void logUnexpectedException(Exception e) {
        LOG.log(Level.INFO, "Unexpected Exception in processing!", e);
    }

    /** Shows the chosen delivery slot in the time view. */
    public void openTimePicker(TextView view, String slot) {
        view.setText(slot);
        orderTimeText = slot;
    }

    /** Re-reads the cart's applied coupons and rewards into the coupon list. */
    public void refreshRewardCoupons() {
        if (checkoutListView != null && checkoutListView.getExpandableListAdapter() instanceof android.widget.BaseExpandableListAdapter) {
            ((android.widget.BaseExpandableListAdapter) checkoutListView.getExpandableListAdapter()).notifyDataSetChanged();
            updateListHeight(checkoutListView);
        }
    }

    /** Picks the first order time of the day's list for the date shown. */
    public void updateOrderTime(java.util.ArrayList orders, String date, String customerId, boolean refresh) {
        if (orders != null && !orders.isEmpty()) {
            orderTimeText = String.valueOf(orders.get(0));
            if (deliveryTimeView != null) {
                deliveryTimeView.setText(orderTimeText);
            }
        }
    }

    /** Lets a list inside the scroll view take the height of all its rows. */
    public static void updateListHeight(android.widget.ExpandableListView listView) {
        android.widget.ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
