/*
 * Receives a loaded order list for the second checkout fragment. On success it caches the list on
 * the fragment and passes it to updateOrderTime with the displayed date, the customer id and a
 * false flag. A failure result does nothing, and exceptions thrown by the update are caught with
 * no further action.
 */
package app.listeners3;

import android.widget.TextView;

import app.loyalty.ResultCallback2;

import com.quarinix.android.bjsrestaurant.CheckoutFragment2;
import com.quarinix.android.utils.AdvancePayHolder;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ListLoadCallback implements ResultCallback2 {
    public final CheckoutFragment2 fragment2;

    public ListLoadCallback(CheckoutFragment2 fragment2) {
        this.fragment2 = fragment2;
    }

    @Override // app.loyalty.ResultCallback2
    public final void onResult(ArrayList orders, boolean isSuccess) {
        CheckoutFragment2 fragment = this.fragment2;
        if (isSuccess) {
            try {
                fragment.cachedOrders = orders;
                Intrinsics.checkNotNull(orders);
                TextView textView = fragment.dateView2;
                // A null dateView2 sends the string "null" as the date.
                fragment.updateOrderTime(orders, String.valueOf(textView != null ? textView.getText() : null), fragment.getCustomerId(), false);
            } catch (NullPointerException e) {
                AdvancePayHolder.INSTANCE.getClass();
            } catch (Exception e) {
                AdvancePayHolder.INSTANCE.getClass();
            }
        }
    }
}
