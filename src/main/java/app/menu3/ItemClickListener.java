/*
 * Handles a tap on a menu row or on its selection area. From the tapped item's max order,
 * modifiers, description, tax type and required attributes, it decides whether to toggle the item
 * straight into or out of the cart, or to open the item dialog on the MenuFragment behind the
 * adapter's click listener. Toggling updates the adapter's selectedFlags, goes through its
 * database calls and edits the shared CartStore.items list, then refreshes the cart button and
 * summary. The adapter, position and item are captured when the row is bound, so position must
 * still index the adapter's items when the tap arrives.
 */
package app.menu3;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.order.MenuSubCategory;
import app.order.OrderItem;
import app.dining.screens.MenuFragment;
import app.dialogs.CartStore;
import app.callbacks.MenuListener;

public final class ItemClickListener implements View.OnClickListener {
    public final MenuItemAdapter adapter;
    /**
     * The row's item as it was bound; only the dialog calls use it, while the tests below read
     * adapter.items at position.
     */
    public final MenuSubCategory menuList;
    public final int position;
    // 0: the row itself was tapped, otherwise the selection area
    public final int type;

    public ItemClickListener(MenuItemAdapter adapter, int position, MenuSubCategory menuList, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
        this.menuList = menuList;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        MenuItemAdapter adapter = this.adapter;
        MenuSubCategory menuList = this.menuList;
        switch(this.type) {
            case 0: {
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                try {
                    // Emptiness of the max order is checked first so that the parseInt in the next
                    // test runs only on a non-empty string. The whole row-tap path sits in a try
                    // whose catch ends the tap silently, e.g. when a max order of "abc" reaches a
                    // parseInt.
                    boolean isEmpty = TextUtils.isEmpty(((MenuSubCategory)adapter.items.get(position)).getMaxOrder());
                    int menuType = adapter.menuType;
                    int[] selectedItems = adapter.selectedFlags;
                    MenuListener clickListener = adapter.clickListener;
                    // Plain single items toggle directly: max order exactly 1, no modifiers, no
                    // description, and a tax type other than "Beer" in any letter case. A first
                    // tap on such an item adds it to the cart and a second tap removes it.
                    if(!isEmpty && Integer.parseInt(((MenuSubCategory)adapter.items.get(position)).getMaxOrder()) == 1 && TextUtils.isEmpty(((MenuSubCategory)adapter.items.get(position)).getItemModifiers()) && TextUtils.isEmpty(((MenuSubCategory)adapter.items.get(position)).getItemDesc()) && !StringsKt.equals(((MenuSubCategory)adapter.items.get(position)).getItemTaxType(), "Beer", true)) {
                        // Deselecting clears the flag, makes both database calls and removes every
                        // cart entry carrying this item id.
                        if(selectedItems[position] == 1) {
                            selectedItems[position] = 0;
                            adapter.updateItemSelected(position);
                            adapter.resetItemFlag(position);
                            if(CartStore.items.size() > 0) {
                                // Matches are removed from a copy while the original is iterated,
                                // so the list being iterated never changes; for item A, cart [A,
                                // B, A] becomes [B].
                                ArrayList orderItems = new ArrayList();
                                orderItems.addAll(CartStore.items);
                                Iterator iterator = CartStore.items.iterator();
                                while(iterator.hasNext()) {
                                    Object obj = iterator.next();
                                    if(Intrinsics.areEqual(((OrderItem)obj).getItemId(), ((MenuSubCategory)adapter.items.get(position)).getItemId())) {
                                        orderItems.remove(((OrderItem)obj));
                                    }
                                }
                                // Clearing before replacing also empties the old list object for
                                // any code still holding a reference to it.
                                CartStore.items.clear();
                                CartStore.items = orderItems;
                            }
                        }
                        else {
                            // Adds the item, replacing any earlier cart entry with the same id,
                            // then marks the row selected and records that in the database.
                            adapter.addItemToOrder(position);
                            selectedItems[position] = 1;
                            adapter.updateItemSelected(position);
                        }

                        ((MenuFragment)clickListener).updateCartButton();
                        ((MenuFragment)clickListener).updateCartSummary(menuType);
                    }
                    else if(!TextUtils.isEmpty(((MenuSubCategory)adapter.items.get(position)).getItemModifiers())) {
                        // Items with modifiers never toggle on directly: an unselected one opens
                        // the dialog so the modifiers can be chosen, and a selected one is removed
                        // from the cart in the same way as above.
                        if(selectedItems[position] == 1) {
                            selectedItems[position] = 0;
                            adapter.updateItemSelected(position);
                            adapter.resetItemFlag(position);
                            if(CartStore.items.size() > 0) {
                                ArrayList orderItems = new ArrayList();
                                orderItems.addAll(CartStore.items);
                                Iterator iterator = CartStore.items.iterator();
                                while(iterator.hasNext()) {
                                    Object obj = iterator.next();
                                    if(Intrinsics.areEqual(((OrderItem)obj).getItemId(), ((MenuSubCategory)adapter.items.get(position)).getItemId())) {
                                        orderItems.remove(((OrderItem)obj));
                                    }
                                }
                                CartStore.items.clear();
                                CartStore.items = orderItems;
                            }
                        }
                        else {
                            ((MenuFragment)clickListener).showItemDialog(position, menuList, adapter, menuType);
                        }

                        ((MenuFragment)clickListener).updateCartButton();
                        ((MenuFragment)clickListener).updateCartSummary(menuType);
                    }
                    else {
                        String itemId = ((MenuSubCategory)adapter.items.get(position)).getItemId();
                        Intrinsics.checkNotNullExpressionValue(itemId, "getItemId(...)");
                        // Remaining unselected items open the dialog, without refreshing the cart
                        // views, when they carry a required attribute or allow a max order above
                        // 1, e.g. "3".
                        if(adapter.hasRequiredAttribute(itemId) && selectedItems[position] != 1) {
                            ((MenuFragment)clickListener).showItemDialog(position, menuList, adapter, menuType);
                        }
                        else if(Integer.parseInt(((MenuSubCategory)adapter.items.get(position)).getMaxOrder()) > 1 && selectedItems[position] != 1) {
                            ((MenuFragment)clickListener).showItemDialog(position, menuList, adapter, menuType);
                        }
                        else {
                            // Otherwise a selected row is removed, an unselected "Beer" item with
                            // a description opens the dialog, and anything else is added directly;
                            // every one of these cases is followed by the cart refresh.
                            if(selectedItems[position] == 1) {
                                selectedItems[position] = 0;
                                adapter.updateItemSelected(position);
                                adapter.resetItemFlag(position);
                                if(CartStore.items.size() > 0) {
                                    ArrayList orderItems = new ArrayList();
                                    orderItems.addAll(CartStore.items);
                                    Iterator iterator = CartStore.items.iterator();
                                    while(iterator.hasNext()) {
                                        Object obj = iterator.next();
                                        if(Intrinsics.areEqual(((OrderItem)obj).getItemId(), ((MenuSubCategory)adapter.items.get(position)).getItemId())) {
                                            orderItems.remove(((OrderItem)obj));
                                        }
                                    }
                                    CartStore.items.clear();
                                    CartStore.items = orderItems;
                                }
                            }
                            else if(!TextUtils.isEmpty(((MenuSubCategory)adapter.items.get(position)).getItemDesc()) && StringsKt.equals(((MenuSubCategory)adapter.items.get(position)).getItemTaxType(), "Beer", true)) {
                                ((MenuFragment)clickListener).showItemDialog(position, menuList, adapter, menuType);
                            }
                            else {
                                adapter.addItemToOrder(position);
                                selectedItems[position] = 1;
                                adapter.updateItemSelected(position);
                            }

                            ((MenuFragment)clickListener).updateCartButton();
                            ((MenuFragment)clickListener).updateCartSummary(menuType);
                        }
                    }
                }
                catch(Exception e) {
                }

                return;
            }
            // A tap on the selection area always opens the item dialog, whatever the item's
            // selected state.
            default: {
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(menuList, "$itemMenuList");
                MenuFragment menuFragment = (MenuFragment)adapter.clickListener;
                int menuType = adapter.menuType;
                menuFragment.showItemDialog(position, menuList, adapter, menuType);
            }
        }
    }
}
