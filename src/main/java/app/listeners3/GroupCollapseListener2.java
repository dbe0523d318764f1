/*
 * Handles the collapse of a group in an ExpandableListView by branching on an integer kind that is
 * fixed at construction. Each branch handles one type of fragment, and most branches recompute the
 * list's height after the collapse. The owner fragment is cast to the type that the kind expects,
 * so pairing a kind with the wrong fragment throws ClassCastException at collapse time. Kinds 0
 * and 1 log and swallow failures while resizing, and kind 3 only clears a first-time flag.
 */
package app.listeners3;

import com.quarinix.android.bjsrestaurant.GO_ViewEditGroupParticipantsOrder;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.bjsrestaurant.CheckoutFragment2;
import com.quarinix.android.bjsrestaurant.ItemOptionsDialog;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;
import com.quarinix.android.bjsrestaurant.SubCategoryFragment;

import java.util.Objects;
import java.util.logging.Level;

public final class GroupCollapseListener2
        implements ExpandableListView.OnGroupCollapseListener {
    /**
     * Selects the branch: 0 shopping cart, 1 checkout, 2 item options dialog, 3
     * GO_ViewEditGroupParticipantsOrder, 4 subcategory; any other value takes the default branch.
     */
    public final int kind;
    /**
     * Host of the collapsed list; each branch casts it to the type matching kind.
     */
    public final Fragment owner;

    public GroupCollapseListener2(Fragment object, int i) {
        kind = i;
        owner = object;
    }

    @Override
    public final void onGroupCollapse(int groupPosition) {
        Fragment fragment = owner;
        switch (kind) {
            case 0:
            {
                ShoppingCartFragment.Companion companion = ShoppingCartFragment.Companion;
                ShoppingCartFragment shoppingCartFragment = (ShoppingCartFragment) fragment;
                // A resize failure is logged at INFO, and the collapse still completes.
                try {
                    ShoppingCartFragment.updateListHeight(shoppingCartFragment.cartListView);
                } catch (Exception e) {
                    Level level = Level.INFO;
                    shoppingCartFragment.logger.log(level, "BjsShoppingCart", e);
                }
                return;
            }

            case 1:
            {
                CheckoutFragment2.Companion companion = CheckoutFragment2.Companion;
                CheckoutFragment2 checkoutFragment = (CheckoutFragment2) fragment;
                try {
                    CheckoutFragment2.updateListHeight(checkoutFragment.checkoutListView);
                } catch (Exception e) {
                    Level level = Level.INFO;
                    checkoutFragment.logger.log(level, "Unexpected Exception in processing!", e);
                }
                return;
            }

            case 2:
            {
                ItemOptionsDialog.Companion companion = ItemOptionsDialog.Companion;
                ItemOptionsDialog itemCustomiseSheet = (ItemOptionsDialog) fragment;
                ExpandableListView listView = itemCustomiseSheet.getAttributeListView();
                // Throws NullPointerException before any resize if the dialog has no attribute
                // list or is detached from its activity.
                Objects.requireNonNull(listView);
                ItemOptionsDialog.AttributeExpandableAdapter adapter = itemCustomiseSheet.getAdapter();
                FragmentActivity activity = itemCustomiseSheet.getActivity();
                Objects.requireNonNull(activity);
                itemCustomiseSheet.setListViewHeight(listView, adapter, activity);
                return;
            }

            // No height change here; the participants order fragment only has its first-time flag
            // cleared.
            case 3:
                ((GO_ViewEditGroupParticipantsOrder) fragment).firsttime = false;
                return;

            case 4:
            {
                SubCategoryFragment subCategoryFragment = (SubCategoryFragment) fragment;
                String tag = OrderHelper.TAG;
                OrderHelper.setListViewHeight(subCategoryFragment.groupListView);
                return;
            }

            default:
            {
                // Runs only the null checks of kind 2 and never resizes.
                ItemOptionsDialog.Companion defaultIndex = ItemOptionsDialog.Companion;
                ItemOptionsDialog itemCustomizeSheet = (ItemOptionsDialog) fragment;
                Objects.requireNonNull(itemCustomizeSheet.getAttributeListView());
                Objects.requireNonNull(itemCustomizeSheet.getActivity());
                return;
            }
        }
    }
}
