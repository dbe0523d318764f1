/*
 * Deferred work run against a HomeFragment2 through its helper, with kind picking the action. Kind
 * 0 clicks a child view inside the list's first laid-out row. Any other kind points the
 * order-history adapter at the order at the fragment's orderPosition, opens its choice dialog, and
 * preselects a spinner entry from the stored dine-in preference.
 */
package app.listeners3;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import app.menu2.OrderHistoryAdapter;
import com.quarinix.android.bjsrestaurant.HomeFragment2;
import com.quarinix.android.utils.PreferenceStore;

import java.util.logging.Level;

public final class DeferredViewUpdate implements Runnable {

    public final int kind;
    public final HomeFragmentHelper owner;

    public DeferredViewUpdate(HomeFragmentHelper owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void run() {
        switch (this.kind) {
            case 0: {
                HomeFragmentHelper helper = this.owner;
                HomeFragment2 fragment = helper.fragment;

                try {
                    int firstVisible = fragment.listView.getFirstVisiblePosition();
                    // getChildAt(0) is the first row currently laid out, not the adapter's item 0.
                    // It is null when the list has no children, and then nothing is clicked.
                    RelativeLayout row = (RelativeLayout) fragment.listView.getChildAt(0);
                    if (row != null) {
                        ((RelativeLayout) row.findViewById(2131364110)).performClick();
                    }
                } catch (Exception e) {
                    // A failure such as the found view being absent or not a RelativeLayout is
                    // logged, and the run ends quietly.
                    fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    return;
                }
                return;
            }
            default: {
                HomeFragmentHelper helper = this.owner;
                HomeFragment2 fragment = helper.fragment;
                OrderHistoryAdapter adapter = fragment.orderAdapter;
                adapter.getClass();
                // The order is looked up through the static getOrderAt, using the fragment's
                // orderPosition.
                adapter.currentOrder = OrderHistoryAdapter.getOrderAt(fragment.orderPosition);
                adapter.showOrderChoiceDialog(3);
                if (adapter.orderSpinner != null) {
                    Context context = adapter.context;
                    // An unset adapter context throws UninitializedPropertyAccessException here,
                    // before the preferences are read.
                    if (context == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }

                    String savedDineIn = PreferenceStore.getMemoryPrefsSafe(context).getString("dinein", "0");
                    kotlin.jvm.internal.Intrinsics.checkNotNull(savedDineIn);
                    // A missing "dinein" value defaults to "0", which selects entry 2. Any other
                    // stored value selects entry 3.
                    if (savedDineIn.equals("0")) {
                        AdapterView spinner = adapter.orderSpinner;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(spinner);
                        spinner.setSelection(2);
                    } else {
                        AdapterView spinner2 = adapter.orderSpinner;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(spinner2);
                        spinner2.setSelection(3);
                    }
                }
            }
        }
    }
}
