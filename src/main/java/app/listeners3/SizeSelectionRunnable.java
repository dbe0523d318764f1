/*
 * Applies the choice of one size on the item detail screen. For a position in the fragment's
 * selectedAttributes list, it sets the header text view held in an ObjectRef and copies the chosen
 * size's item id, PLU, name, display size and size id into the fragment's fields. It then
 * refreshes the price in the row's holder and sets the shared static quantity2. Last, it reloads
 * attribute categories and shows and refreshes the attribute list.
 */
package app.listeners3;

import android.util.Log;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.quarinix.android.baseobject.SizeBaseSubCategory;

import java.util.ArrayList;

public final class SizeSelectionRunnable
    implements Runnable
{
    /**
     * The ObjectRef is stored as textView; its element must hold the TextView by the time run
     * executes.
     */
    public SizeSelectionRunnable(int i, com.quarinix.android.bjsrestaurant.ItemDetailFragment.SizeAdapter sizeadapter, com.quarinix.android.bjsrestaurant.ItemDetailFragment.ItemViewHolder itemviewholder, com.quarinix.android.bjsrestaurant.ItemDetailFragment itemdetailfragment, kotlin.jvm.internal.Ref.ObjectRef actioncallback)
    {
        textView = actioncallback;
        adapter = sizeadapter;
        position = i;
        fragment = itemdetailfragment;
        holder = itemviewholder;
    }

    @Override
    public final void run()
    {
        kotlin.jvm.internal.Ref.ObjectRef textView = this.textView;
        // These checks throw when any captured object is null, naming the captured variable in the
        // message.
        Intrinsics.checkNotNullParameter(textView, "$sTxtView");
        com.quarinix.android.bjsrestaurant.ItemDetailFragment.SizeAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        com.quarinix.android.bjsrestaurant.ItemDetailFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$1");
        com.quarinix.android.bjsrestaurant.ItemDetailFragment.ItemViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Object value = textView.element;
        Intrinsics.checkNotNull(value);
        TextView view = (TextView)value;
        int position = this.position;
        view.setText(adapter.buildHeaderText(position));
        ArrayList list = fragment.selectedAttributes;
        Intrinsics.checkNotNull(list);
        // Each list.get(position) needs position within selectedAttributes; an out-of-range
        // position throws IndexOutOfBoundsException before the first field is set.
        fragment.itemId = ((SizeBaseSubCategory)list.get(position)).getSizeCatItemId();
        ArrayList list1 = fragment.selectedAttributes;
        Intrinsics.checkNotNull(list1);
        // extraNoteText receives the PLU, and the next step puts the size name into
        // extraNoteLabel.
        fragment.extraNoteText = ((SizeBaseSubCategory)list1.get(position)).getSizeCatPlu();
        ArrayList list2 = fragment.selectedAttributes;
        Intrinsics.checkNotNull(list2);
        fragment.extraNoteLabel = ((SizeBaseSubCategory)list2.get(position)).getSizeName();
        ArrayList list3 = fragment.selectedAttributes;
        Intrinsics.checkNotNull(list3);
        fragment.attrRule = ((SizeBaseSubCategory)list3.get(position)).getSizeCatDisplaySize();
        ArrayList list4 = fragment.selectedAttributes;
        Intrinsics.checkNotNull(list4);
        // The chained assignments store the size id in noteText and copy itemId into
        // comboNameLabel; the values are then read back for a debug log line.
        String sizeId = fragment.noteText = ((SizeBaseSubCategory)list4.get(position)).getSizeId();
        String itemId = fragment.comboNameLabel = fragment.itemId;
        String sizeName = fragment.extraNoteLabel;
        String sizePlu = fragment.extraNoteText;
        Log.d("cart data values ", new StringBuilder().append(itemId).append("$$$").append(sizeId).append("$$").append(sizeName).append("--").append(sizePlu).toString());
        // The price text is bound with this position and the row's holder.
        adapter.bindPriceText(position, holder);
        int initialIndex = adapter.initialIndex;
        Log.d("shoppingCartItemId", "" + initialIndex);
        // quantity2 takes the static cartItemId only when the chosen position is the adapter's
        // initialIndex and the id is positive. Example: initialIndex 2, position 2 and cartItemId
        // 15 set 15, while position 1 or cartItemId 0 sets 0.
        if (initialIndex == position)
        {
            com.quarinix.android.bjsrestaurant.ItemDetailFragment.Companion.getClass();
            int i = com.quarinix.android.bjsrestaurant.ItemDetailFragment.cartItemId;
            if (i > 0)
            {
                com.quarinix.android.bjsrestaurant.ItemDetailFragment.quantity2 = i;
                Log.d("shoppingCartItemId", "" + i);
            } else
            {
                com.quarinix.android.bjsrestaurant.ItemDetailFragment.Companion.getClass();
                com.quarinix.android.bjsrestaurant.ItemDetailFragment.quantity2 = 0;
                Log.d("shoppingCartItemId", "0");
            }
        } else
        {
            com.quarinix.android.bjsrestaurant.ItemDetailFragment.Companion.getClass();
            com.quarinix.android.bjsrestaurant.ItemDetailFragment.quantity2 = 0;
            Log.d("shoppingCartItemId", "0");
        }
        // Attribute categories are reloaded only after all size fields are written; then the
        // container is shown and the list adapter is told to redraw.
        fragment.loadAttributeCategories();
        View container = fragment.attributeContainer;
        Intrinsics.checkNotNull(container);
        container.setVisibility(View.VISIBLE);
        BaseExpandableListAdapter listAdapter = fragment.sideName;
        Intrinsics.checkNotNull(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    public final com.quarinix.android.bjsrestaurant.ItemDetailFragment.SizeAdapter adapter;
    public final com.quarinix.android.bjsrestaurant.ItemDetailFragment fragment;
    public final com.quarinix.android.bjsrestaurant.ItemDetailFragment.ItemViewHolder holder;
    public final int position;
    public final kotlin.jvm.internal.Ref.ObjectRef textView;
}
