package app.listeners3;

import kotlin.text.StringsKt;

import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.bjsrestaurant.CheckoutFragment2;
import com.quarinix.android.bjsrestaurant.ItemOptionsDialog;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;

import androidx.fragment.app.Fragment;

import app.listeners.DeferredAction;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.logging.Level;

/**
 * Group-click listener shared by several screens. kind picks the branch, and owner must be the
 * matching fragment type. Returning true consumes the click, so the list does not expand or
 * collapse the group itself.
 */
public final class GroupClickDispatcher implements ExpandableListView.OnGroupClickListener {
    // Selects which screen's group-click behaviour this instance performs
    public final int kind;
    public final Fragment owner;

    public GroupClickDispatcher(Fragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
        boolean z = true;
        switch (this.kind) {
            case 0:
                ShoppingCartFragment.CartStore cartStore = ShoppingCartFragment.companion;
                ShoppingCartFragment shoppingCartFragment = (ShoppingCartFragment) this.owner;
                Intrinsics.checkNotNullParameter(shoppingCartFragment, "this$0");
                // Expanded state is read before lastExpandedGroup is collapsed, because that
                // collapse changes it when the same group is tapped again.
                boolean isGroupExpanded = expandableListView.isGroupExpanded(i);
                // Collapsing the previously expanded group first keeps at most one group open.
                expandableListView.collapseGroup(shoppingCartFragment.lastExpandedGroup);
                ArrayList cartItems = shoppingCartFragment.cartItems4;
                String quantity = ((ShoppingCartList) cartItems.get(i)).getQuantity();
                Intrinsics.checkNotNullExpressionValue(quantity, "getQuantity(...)");
                // The quantity is stored before the item check, so it is kept even when the tap is
                // then ignored.
                shoppingCartFragment.selectedQuantity = quantity;
                try {
                    // Items passing this check against "1" never expand. A failure in the check is
                    // logged and treated as not passing.
                    if (StringsKt.equals(((ShoppingCartList) cartItems.get(i)).getItemId(), "1", true)) {
                        return true;
                    }
                } catch (Exception e) {
                    shoppingCartFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                if (!isGroupExpanded) {
                    // Expansion is posted 100 ms later, after the collapse above. A group that was
                    // open stays closed, and its edit panel is reset instead.
                    new Handler().postDelayed(new DeferredAction(expandableListView, i, 7), 100L);
                } else {
                    ShoppingCartFragment.resetEditState(shoppingCartFragment.editPanel);
                }
                // Recorded even when collapsing, so the next tap collapses this group again.
                shoppingCartFragment.lastExpandedGroup = i;
                return true;
            case 1:
                CheckoutFragment2.Companion companion2 = CheckoutFragment2.Companion2;
                CheckoutFragment2 checkoutFragment2 = (CheckoutFragment2) this.owner;
                Intrinsics.checkNotNullParameter(checkoutFragment2, "this$0");
                try {
                    // In checkout, items passing the same check consume the click. Others return
                    // false and expand or collapse as usual.
                    if (StringsKt.equals(((ShoppingCartList) checkoutFragment2.cartItems2.get(i)).getItemId(), "1", true)) {
                        return z;
                    }
                } catch (Exception e) {
                    checkoutFragment2.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                return false;
            case 2:
                ItemOptionsDialog.Companion companion = ItemOptionsDialog.Companion;
                Intrinsics.checkNotNullParameter((ItemOptionsDialog) this.owner, "this$0");
                return false;
            // Only clears the pending-selection flag. The list handles expansion itself.
            case 3:
                ((GroupOrderEmptyFragment) this.owner).selectionPending = false;
                return false;
            default:
                ItemOptionsDialog.Companion i3 = ItemOptionsDialog.Companion;
                ItemOptionsDialog itemCustomizeSheet = (ItemOptionsDialog) this.owner;
                Intrinsics.checkNotNullParameter(itemCustomizeSheet, "this$0");
                return false;
        }
    }
}
