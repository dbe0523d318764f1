package app.math;

import app.callbacks.ApiRequest;
import app.menu2.UpsellAdapter;

import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsrestaurant.ItemDetailFragment;
import com.quarinix.android.bjsrestaurant.MenuItemsFragment;
import com.quarinix.android.utils.BjsUtility;

/**
 * Answers for a menu item that needed a step first. Kind 8: the customise sheet of an upsell row
 * of an ItemDetailFragment tells whether the item went to the cart, and the row's added flag
 * follows. Kind 9: the age popup of an alcohol item in a MenuItemsFragment; its button opens the
 * item.
 */
public final class ItemAddedCallback implements ApiRequest, BjsUtility.CustomPopupListener {
    public final int kind;
    public final Object owner;
    public final MenuEntity entity;
    public final boolean flag;

    public ItemAddedCallback(int kind, Object owner, MenuEntity entity) {
        this(kind, owner, entity, false);
    }

    public ItemAddedCallback(int kind, Object owner, MenuEntity entity, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.entity = entity;
        this.flag = flag;
    }

    @Override // app.callbacks.ApiRequest
    public void onItemSelected(int position, boolean isSelected) {
        UpsellAdapter adapter = ((ItemDetailFragment) owner).adapter;
        if (adapter != null) {
            adapter.addedList[position] = isSelected;
            adapter.notifyDataSetChanged();
        }
    }

    @Override // BjsUtility.CustomPopupListener
    public void onPositiveButtonClicked() {
        ((MenuItemsFragment) owner).openMenuItem(entity);
    }

    @Override // BjsUtility.CustomPopupListener
    public void onNegativeButtonClicked() {
    }
}
