/*
 * Handles a tap on one child row of the combo expandable list, using the adapter, item and
 * positions given at construction. It clears the selection on every item in all groups whose item
 * id differs from the tapped one, ignoring case, then toggles the tapped item. It then tells the
 * fragment's adapter to redraw and, if the item ended up selected, moves the list's selection to
 * that child. Items sharing the tapped item's id keep their state, so the same item shown in more
 * than one group is not cleared.
 */
package app.click;


import kotlin.text.StringsKt;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.quarinix.android.baseobject.ComboDataCategoryList;

import java.util.ArrayList;
import java.util.logging.Level;

import kotlin.jvm.internal.Intrinsics;

public final class ComboItemClickListener implements View.OnClickListener {
    public final int childPosition;
    public final ComboEditFragment.ComboExpandableAdapter owner;
    public final ComboDataCategoryList category;
    public final int groupPosition;

    public ComboItemClickListener(ComboEditFragment.ComboExpandableAdapter adapter, ComboDataCategoryList category, int groupPosition, int childPosition) {
        this.owner = adapter;
        this.category = category;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View view) {
        int groupPosition = this.groupPosition;
        int childPosition = this.childPosition;
        int defaultValue = this.owner.DEFAULT_VALUE;
        ComboEditFragment.ComboExpandableAdapter adapter = this.owner;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        ComboDataCategoryList comboDataCategoryList = this.category;
        Intrinsics.checkNotNullParameter(comboDataCategoryList, "$comboDataCategoryList");
        ComboEditFragment comboEditFragment = adapter.fragment;
        try {
            // Deselect every other item with a different id, then toggle the clicked one.
            ArrayList arrayList = comboEditFragment.childItemsByGroup;
            Intrinsics.checkNotNull(arrayList);
            int size = arrayList.size();
            for (int i3 = 0; i3 < size; i3++) {
                ArrayList arrayList2 = comboEditFragment.childItemsByGroup;
                Intrinsics.checkNotNull(arrayList2);
                int size2 = ((ArrayList) arrayList2.get(i3)).size();
                for (int i4 = 0; i4 < size2; i4++) {
                    ArrayList arrayList4 = comboEditFragment.childItemsByGroup;
                    Intrinsics.checkNotNull(arrayList4);
                    // With ignoreCase true, ids "A1" and "a1" match, so that item is left as it
                    // was.
                    if (!StringsKt.equals(((ComboDataCategoryList) ((ArrayList) arrayList4.get(i3)).get(i4)).getSCItemId(), comboDataCategoryList.getSCItemId(), true)) {
                        ArrayList arrayList3 = comboEditFragment.childItemsByGroup;
                        Intrinsics.checkNotNull(arrayList3);
                        ((ComboDataCategoryList) ((ArrayList) arrayList3.get(i3)).get(i4)).setSelected(false);
                    }
                }
            }
            // Tapping an item that is already selected deselects it, leaving no different-id item
            // selected.
            comboDataCategoryList.setSelected(!comboDataCategoryList.isSelected());
            BaseExpandableListAdapter baseExpandableListAdapter = comboEditFragment.comboAdapter;
            Intrinsics.checkNotNull(baseExpandableListAdapter);
            baseExpandableListAdapter.notifyDataSetChanged();
            if (comboDataCategoryList.isSelected()) {
                ExpandableListView expandableListView = comboEditFragment.comboListView;
                Intrinsics.checkNotNull(expandableListView);
                // With the last argument true, the group is expanded if needed so the child can be
                // selected.
                expandableListView.setSelectedChild(groupPosition, childPosition, true);
            }
        } catch (Exception e) {
            // Any exception, such as an index out of range, is logged at INFO, and the rest of the
            // steps are skipped.
            comboEditFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }
}
