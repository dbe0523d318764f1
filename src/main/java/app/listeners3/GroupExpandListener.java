/*
 * Responds to a group expanding in one of the item-detail screen's expandable lists. It collapses
 * the group recorded in the fragment's selectedIndex when that is a different group, records the
 * new index and hides the keyboard. Mode 0 acts on the main list and then scrolls to the side
 * named by sideName; any other mode acts on the combo list and ends with setListHeight. Both modes
 * read and write the same selectedIndex field.
 */
package app.listeners3;

import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import com.quarinix.android.bjsrestaurant.ItemDetailFragment;
import com.quarinix.android.utils.AppUtils;

public final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    /**
     * 0 selects the main list; any other value selects the combo list.
     */
    public final int mode;
    public final ItemDetailFragment owner;

    public GroupExpandListener(ItemDetailFragment itemDetailFragment, int i) {
        this.mode = i;
        this.owner = itemDetailFragment;
    }

    @Override
    public final void onGroupExpand(int i) {
        ItemDetailFragment itemDetailFragment = this.owner;
        switch (this.mode) {
            case 0:
                ItemDetailFragment.Companion companion = ItemDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(itemDetailFragment, "this$0");
                int openIndex = itemDetailFragment.selectedIndex;
                // A negative selectedIndex means no group is recorded, so nothing collapses; e.g.
                // selectedIndex 2 with group 5 expanding collapses group 2, while group 2
                // expanding again collapses nothing.
                if (openIndex >= 0 && openIndex != i) {
                    ExpandableListView expandableListView = itemDetailFragment.expandableList;
                    Intrinsics.checkNotNull(expandableListView);
                    expandableListView.collapseGroup(itemDetailFragment.selectedIndex);
                }
                // Written only after the collapse, which needs the old index.
                itemDetailFragment.selectedIndex = i;
                AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
                FragmentActivity activity = itemDetailFragment.getActivity();
                Intrinsics.checkNotNull(activity);
                EditText editText = itemDetailFragment.attributesContainer;
                Intrinsics.checkNotNull(editText);
                appUtilsHelper.getClass();
                // The keyboard is hidden through attributesContainer, which must be set or the
                // null check throws.
                AppUtils.AppUtilsHelper.hideKeyboard(editText, activity);
                ExpandableListView expandableListView2 = itemDetailFragment.expandableList;
                Intrinsics.checkNotNull(expandableListView2);
                // Scrolling happens last, after the previous group has collapsed.
                AppUtils.AppUtilsHelper.scrollToSide(expandableListView2, itemDetailFragment.sideName);
                return;
            // Same steps as mode 0, but on comboExpandList.
            default:
                ItemDetailFragment.Companion companion2 = ItemDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(itemDetailFragment, "this$0");
                int comboOpenIndex = itemDetailFragment.selectedIndex;
                if (comboOpenIndex >= 0 && comboOpenIndex != i) {
                    ExpandableListView expandableListView3 = itemDetailFragment.comboExpandList;
                    Intrinsics.checkNotNull(expandableListView3);
                    expandableListView3.collapseGroup(itemDetailFragment.selectedIndex);
                }
                itemDetailFragment.selectedIndex = i;
                AppUtils.AppUtilsHelper appUtilsHelper2 = AppUtils.helper;
                FragmentActivity activity2 = itemDetailFragment.getActivity();
                Intrinsics.checkNotNull(activity2);
                EditText editText2 = itemDetailFragment.attributesContainer;
                Intrinsics.checkNotNull(editText2);
                appUtilsHelper2.getClass();
                AppUtils.AppUtilsHelper.hideKeyboard(editText2, activity2);
                ExpandableListView expandableListView4 = itemDetailFragment.comboExpandList;
                Intrinsics.checkNotNull(expandableListView4);
                // Ends with setListHeight on the combo list and attributeAdapter instead of
                // scrolling to a side.
                AppUtils.AppUtilsHelper.setListHeight(expandableListView4, itemDetailFragment.attributeAdapter);
                return;
        }
    }
}
