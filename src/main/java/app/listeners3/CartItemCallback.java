/*
 * Reacts to cart changes made from the item detail screen. onDeselect refreshes the adapter, shows
 * a toast, lowers the stored cart item count by one and passes the new value to the main
 * activity's search views. deselect clears one item's added flag in the upsell adapter and
 * refreshes it.
 */
package app.listeners3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.loyalty.DeselectItemListener;
import app.menu2.UpsellAdapter;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.ItemDetailFragment;
import com.quarinix.android.utils.PreferenceStore;

public final class CartItemCallback implements DeselectItemListener, SelectionCallback {
    public final ItemDetailFragment fragment;

    public CartItemCallback(ItemDetailFragment itemDetailFragment) {
        this.fragment = itemDetailFragment;
    }

    /**
     * Requires the fragment to be attached to an activity of the main activity type; otherwise
     * checkNotNull throws or the cast fails.
     */
    @Override
    public void onDeselect() {
        ItemDetailFragment itemDetailFragment = this.fragment;
        RecyclerView.Adapter adapter = itemDetailFragment.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        FragmentActivity activity = itemDetailFragment.getActivity();
        Intrinsics.checkNotNull(activity);
        Toast.makeText(activity, "Item deleted from the cart", Toast.LENGTH_SHORT).show();
        Context context = itemDetailFragment.getActivity();
        Intrinsics.checkNotNull(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("Memory", 0);
        // A missing or empty stored count is read as "0", which decrements to -1 and takes the
        // clearing branch; a non-numeric value makes parseInt throw NumberFormatException.
        String str = "0";
        String string = sharedPreferences.getString("SCItemCount", str);
        if (!TextUtils.isEmpty(string)) {
            str = string;
        }
        Intrinsics.checkNotNull(str);
        // Decrement the stored cart item count; zero or less clears the badge.
        int parseInt = Integer.parseInt(str) - 1;
        // For example, "3" becomes 2, which is saved as "2" and shown. "1" becomes 0, so the
        // stored count is set to an empty string and the search views get an empty label.
        if (parseInt == 0 || parseInt < 0) {
            PreferenceStore.saveScItemCount(itemDetailFragment.getActivity(), "");
            BjsMainActivity bjsMainActivity = (BjsMainActivity) itemDetailFragment.getActivity();
            Intrinsics.checkNotNull(bjsMainActivity);
            bjsMainActivity.updateSearchViews("", false, true);
            return;
        }
        String valueOf = String.valueOf(parseInt);
        Context context2 = itemDetailFragment.getActivity();
        Intrinsics.checkNotNull(context2);
        PreferenceStore.saveScItemCount(context2, valueOf);
        BjsMainActivity bjsMainActivity2 = (BjsMainActivity) itemDetailFragment.getActivity();
        Intrinsics.checkNotNull(bjsMainActivity2);
        bjsMainActivity2.updateSearchViews(String.valueOf(parseInt), false, true);
    }

    /**
     * The index must lie within addedList, or an ArrayIndexOutOfBoundsException is thrown before
     * any refresh.
     */
    @Override
    public void deselect(int i) {
        ItemDetailFragment itemDetailFragment = this.fragment;
        UpsellAdapter upsellAdapter = itemDetailFragment.adapter;
        Intrinsics.checkNotNull(upsellAdapter);
        upsellAdapter.addedList[i] = false;
        RecyclerView.Adapter adapter = itemDetailFragment.adapter;
        Intrinsics.checkNotNull(adapter);
        adapter.notifyDataSetChanged();
    }
}
