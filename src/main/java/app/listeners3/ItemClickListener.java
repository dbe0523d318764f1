/*
 * Forwards list-item clicks to the coupon holder, passing the clicked position together with the
 * list captured at construction. The view and row id are ignored.
 */
package app.listeners3;

import android.view.View;
import android.widget.AdapterView;

import com.quarinix.android.bjsrestaurant.CouponAdapterHolder;

import java.util.List;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final CouponAdapterHolder presenter;
    public final List items;

    public ItemClickListener(CouponAdapterHolder couponAdapterHolder, List list) {
        this.presenter = couponAdapterHolder;
        this.items = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.presenter.onListItemClick(i, this.items);
    }
}
