/*
 * Shows a list of menu items as cards in a RecyclerView, each with name, price, calories, an image
 * and a pair of buttons of which only one is visible. Each row uses a CardActionsBinding whose
 * listener is its own view holder. The holder forwards clicks to the adapter's MenuItemListener,
 * looking the entity up in items by position. selectedList runs parallel to items and decides
 * which button a bound row shows.
 */
package app.menu2;


import java.util.Arrays;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.MenuItemListener;
import com.quarinix.android.splitpayment.PayNowGroupCheck;
import app.ui.ScaleToFitTransformation;
import app.ui.binding.BaseCardBinding;
import app.ui.binding.CardActionsBinding;

import com.quarinix.android.bjsentities.MenuEntity;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import com.quarinix.android.bjsrestaurant.R;

public final class MenuItemAdapter3 extends RecyclerView.Adapter {
    /**
     * Set on every onCreateViewHolder call, so it only refers to the binding of the most recently
     * created row.
     */
    public BaseCardBinding adapterItemBinding;
    public final List items;
    public final MenuItemListener listener;
    /**
     * Holds one flag per item and is sized once in the constructor. It stays unset when the list
     * is null, but getItemCount is then 0 and no row is bound.
     */
    public boolean[] selectedList;

    public final class MenuItemViewHolder extends RecyclerView.ViewHolder implements MenuItemListener {
        public final BaseCardBinding binding;
        public final MenuItemListener listener;

        public MenuItemViewHolder(BaseCardBinding baseCardBinding, MenuItemListener menuItemListener) {
            super(baseCardBinding.getRoot());
            this.binding = baseCardBinding;
            this.listener = menuItemListener;
            CardActionsBinding cardActionsBinding = (CardActionsBinding) baseCardBinding;
            // Makes this holder the binding's click listener, so card actions reach
            // onMenuItemClick and onMenuItemClickWithState below.
            cardActionsBinding.mListener = this;
            // Sets dirty bit 1 under the binding's own lock, so the listener change is recorded
            // before the pending bindings run.
            synchronized (cardActionsBinding) {
                cardActionsBinding.dirtyFlags |= 1;
            }
            synchronized (cardActionsBinding) {
            }
            // Applies the new listener to the views right away rather than waiting for the next
            // frame.
            cardActionsBinding.executePendingBindings();
        }

        @Override
        public void onMenuItemClick(MenuEntity obj, int position) {
            // The obj argument is not used; the entity is read from items at position, so position
            // must be a valid index into the current list.
            listener.onMenuItemClick((MenuEntity) items.get(position), position);
        }

        @Override
        public void onMenuItemClickWithState(MenuEntity obj, boolean isSelected, int position) {
            listener.onMenuItemClickWithState((MenuEntity) items.get(position), isSelected, position);
        }
    }

    public MenuItemAdapter3(List<? extends MenuEntity> list, MenuItemListener menuItemListener) {
        this.items = list;
        this.listener = menuItemListener;
        if (list != null) {
            // The array length is fixed here, while getItemCount follows the live list, so binding
            // a position at or past this length would throw.
            this.selectedList = new boolean[list.size()];
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String text;
        MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(menuItemViewHolder, "holder");
        List list = this.items;
        if (list != null) {
            MenuEntity menuEntity = (MenuEntity) list.get(position);
            BaseCardBinding baseCardBinding = menuItemViewHolder.binding;
            baseCardBinding.subtitleView.setText(menuEntity.getItemName());
            String itemPrice = menuEntity.getItemPrice();
            if (itemPrice != null && itemPrice.length() > 0) {
                Locale locale = Locale.getDefault();
                // Float.parseFloat throws on non-numeric price text. For "12.5" the rounded value
                // 12.5 formats as "$12.50", and in a locale with a decimal comma it becomes
                // "$12,50".
                Object[] formatArgs = {PayNowGroupCheck.round(Float.parseFloat(menuEntity.getItemPrice()), 2)};
                text = "$" + String.format(locale, "%.2f", Arrays.copyOf(formatArgs, 1));
                baseCardBinding.detailView.setText(text);
            } else {
                baseCardBinding.detailView.setText("");
            }
            // TextUtils.isEmpty treats null and "" alike, so either one clears the calories text.
            // A value of "450" becomes "450 calories".
            if (!TextUtils.isEmpty(menuEntity.getItemCalories())) {
                text = menuEntity.getItemCalories() + " calories";
                baseCardBinding.titleView.setText(text);
            } else {
                baseCardBinding.titleView.setText("");
            }
            boolean[] selected = this.selectedList;
            if (selected == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selectedList");
                throw null;
            }
            boolean isSelected = selected[position];
            View primaryButton = baseCardBinding.primaryButton;
            View secondaryButton = baseCardBinding.secondaryButton;
            // A selected item shows only primaryButton and an unselected one only secondaryButton.
            // Both visibilities are set each time because holders are reused.
            if (isSelected) {
                secondaryButton.setVisibility(View.GONE);
                primaryButton.setVisibility(View.VISIBLE);
            } else {
                secondaryButton.setVisibility(View.VISIBLE);
                primaryButton.setVisibility(View.GONE);
            }
            String itemImageURL = menuEntity.getItemImageURL();
            if (itemImageURL != null && itemImageURL.length() > 0) {
                Picasso.get().load(menuEntity.getItemImageURL()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).transform(new ScaleToFitTransformation()).into(baseCardBinding.iconView);
            } else {
                // Cancels any pending load for this recycled view, so an earlier item's image
                // cannot arrive after the view is cleared.
                Picasso.get().cancelRequest(baseCardBinding.iconView);
                baseCardBinding.iconView.setImageDrawable(null);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The row is inflated against the parent to get layout parameters but is not attached,
        // because RecyclerView attaches it itself.
        CardActionsBinding viewDataBinding = new CardActionsBinding(null, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vertical_upshell_items, viewGroup, false));
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "inflate(...)");
        this.adapterItemBinding = (BaseCardBinding) viewDataBinding;
        BaseCardBinding baseCardBinding = this.adapterItemBinding;
        if (baseCardBinding != null) {
            return new MenuItemViewHolder(baseCardBinding, this.listener);
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapterItemBinding");
        throw null;
    }
}
