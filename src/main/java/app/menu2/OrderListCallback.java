/*
 * Receives a list result and, when the success flag is set, hands that list to the adapter as its
 * items.
 */
package app.menu2;

import com.quarinix.android.utils.AdvancePayHolder;

import app.loyalty.ResultCallback2;

import java.util.ArrayList;

public final class OrderListCallback implements ResultCallback2 {

    public final OrderHistoryAdapter adapter;

    public OrderListCallback(OrderHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onResult(ArrayList arrayList, boolean z) {
        // With z false, the adapter keeps its previous items. With z true, the list reference
        // itself is stored without being copied.
        if (z) {
            try {
                this.adapter.items = arrayList;
            } catch (NullPointerException e) {
                AdvancePayHolder.INSTANCE.getClass();
            } catch (Exception e) {
                AdvancePayHolder.INSTANCE.getClass();
            }
        }
    }
}
