/*
 * Turns a click on one size row into shared selection state. The row's position becomes the
 * adapter's selectedIndex, and the fragment's minSelections is updated from a stored preference or
 * from that index before the list is redrawn. The rest of the work goes to SizeSelectionRunnable,
 * which is posted on the fragment's comboExpandList view. Because it is posted, it runs on a later
 * pass of the main thread's queue, not inside the click.
 */
package app.listeners3;

import android.content.SharedPreferences;
import android.view.View;

import com.quarinix.android.bjsrestaurant.ItemDetailFragment;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

/**
 * On a size row click, it records the selection, refreshes the list and defers further handling to
 * SizeSelectionRunnable.
 */
public final class HolderClickListener implements View.OnClickListener {
    public final ItemDetailFragment.SizeAdapter owner;
    public final int position;
    public final ItemDetailFragment adapter;
    public final Ref.ObjectRef callback;
    public final ItemDetailFragment.ItemViewHolder holder;

    /**
     * The arguments arrive in a different order from the fields (position first, fragment fourth),
     * so callers must follow this order. The callback is never null-checked and is passed on as it
     * is.
     */
    public HolderClickListener(int i, ItemDetailFragment.SizeAdapter sizeAdapter, ItemDetailFragment.ItemViewHolder itemViewHolder, ItemDetailFragment itemDetailFragment, Ref.ObjectRef actionCallback){
        this.owner = sizeAdapter;
        this.position = i ;
        this.adapter = itemDetailFragment;
        this.callback = actionCallback;
        this.holder = itemViewHolder;
    }

    @Override
    public final void onClick(View view)
    {
        ItemDetailFragment.SizeAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        ItemDetailFragment adapter = this.adapter;
        Intrinsics.checkNotNullParameter(adapter, "this$1");
        Ref.ObjectRef callback = this.callback;
        ItemDetailFragment.ItemViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "$holder");

        // selectedIndex is written before the preferences check below, so it stays set even if
        // preferences is null and the click then throws.
        int position = owner.selectedIndex = this.position;
        ItemDetailFragment itemDetailFragment = owner.fragment;
        SharedPreferences sharedPreferences = itemDetailFragment.preferences;
        Intrinsics.checkNotNull(sharedPreferences);
            // When no value is stored under this key, the lookup falls back to the index just
            // chosen.
            int headerPostion = sharedPreferences.getInt("headerPostion", owner.selectedIndex);
            owner.notifyDataSetChanged();
        // A minSelections value that is already set is replaced by the stored header position, and
        // an unset one by the selected index. Example: with no stored key, a first click on row 2
        // gives 2; a later click on row 4 with 1 stored gives 1.
        if (itemDetailFragment.minSelections != null) {
            itemDetailFragment.minSelections = headerPostion;
        } else {
            itemDetailFragment.minSelections = owner.selectedIndex;
        }
            View view2 = adapter.comboExpandList;
        Intrinsics.checkNotNull(view2);
            view2.post(new SizeSelectionRunnable(position, owner, holder, adapter, callback));
    }
}
