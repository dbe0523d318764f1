/*
 * Scrolls the order history list to the adapter's static selectedOrder and then performs a click
 * on a child view inside that row. Mode 0 first checks that the selected order's id appears in the
 * fragment's orderHistoryList and finds the row index by id. Any other mode takes the adapter
 * position of selectedOrder with no check. Both modes need selectedOrder to be set and the list
 * view to be present.
 */
package app.listeners3;

import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quarinix.android.bjsentities.OrderHistoryEntity;
import com.quarinix.android.bjsrestaurant.OrderFragment;

import app.menu2.OrderHistoryAdapter;

import java.util.ArrayList;

public final class OrderHistoryScrollRunnable implements Runnable {
    public final int switching_field;
    public final OrderFragment fragment;

    public OrderHistoryScrollRunnable(OrderFragment orderFragment, int i) {
        this.switching_field = i;
        this.fragment = orderFragment;
    }

    @Override
    public final void run() {
        switch (this.switching_field) {
            case 0: {
                OrderFragment fragment = this.fragment;
                // Orders are matched by id, not by object identity, so a different instance with
                // the same id still counts as present.
                ArrayList list = new ArrayList<>();
                for (OrderHistoryEntity entity : (ArrayList<OrderHistoryEntity>) fragment.orderHistoryList) {
                    list.add(entity.getOrderId());
                }
                if (list.contains(OrderHistoryAdapter.selectedOrder.getOrderId())) {
                    ListView listView = fragment.orderListView;
                    listView.setSelection(fragment.orderHistoryAdapter.getPosition(OrderHistoryAdapter.selectedOrder));
                    // Takes the row index from the id list, so orderHistoryList and the adapter
                    // must list orders in the same order.
                    int indexOf = list.indexOf(OrderHistoryAdapter.selectedOrder.getOrderId());
                    ((RelativeLayout) ((RelativeLayout) fragment.orderHistoryAdapter.getViewByPosition(fragment.orderListView, indexOf))
                            .findViewById(2131364603)).performClick();
                }
                return;
            }
            default: {
                // This mode has no membership check, so selectedOrder must already be in the
                // adapter.
                OrderFragment fragment = this.fragment;
                ListView listView = fragment.orderListView;
                listView.setSelection(fragment.orderHistoryAdapter.getPosition(OrderHistoryAdapter.selectedOrder));
                int position = fragment.orderHistoryAdapter.getPosition(OrderHistoryAdapter.selectedOrder);
                ((RelativeLayout) ((RelativeLayout) fragment.orderHistoryAdapter.getViewByPosition(fragment.orderListView, position))
                        .findViewById(2131364603)).performClick();
                return;
            }
        }
    }
}
