/*
 * Handles a tap on the order details screen by starting a RemoveFavoriteTask with the fragment,
 * index and flag captured at construction. The task starts only if the network is available;
 * otherwise the fragment's activity gets the network error.
 */
package app.listeners3;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.bjsrestaurant.OrderDetailsFragment;
import com.quarinix.android.utils.AppUtils;

public final class CheckoutClickListener implements View.OnClickListener {
    public final int label;
    public final OrderDetailsFragment fragment;
    public final boolean message;

    public CheckoutClickListener(OrderDetailsFragment dialogFragment, int index, boolean from) {
        this.label = index;
        this.fragment = dialogFragment;
        this.message = from;
    }

    @Override
    public final void onClick(View view) {
        OrderDetailsFragment orderDetailsFragment = this.fragment;
        int label = this.label;
        boolean message = this.message;
        FragmentActivity activity = orderDetailsFragment.getActivity();
        // The availability check runs on each click, so a listener created while online still
        // shows the error if the connection drops before the tap.
        if (AppUtils.AppUtilsHelper.isNetworkAvailable(activity)) {
            new RemoveFavoriteTask(orderDetailsFragment, label, message).execute(new String[0]);
        } else {
            AppUtils.AppUtilsHelper.showNetworkError(orderDetailsFragment.getActivity());
        }
    }
}
