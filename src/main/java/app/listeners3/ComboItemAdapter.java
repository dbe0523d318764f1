package app.listeners3;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinix.android.baseobject.ComboDataCategoryList;
import com.quarinix.android.bjsrestaurant.ComboSpecialFragment;
import com.quarinix.android.utils.AppUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Lists the combo choices for the current combo page. An item whose id is in selectedIds shows the
 * selection frame.
 */
public final class ComboItemAdapter extends BaseAdapter {
    public final ArrayList items;
    public final ComboSpecialFragment fragment;
    public final ArrayList selectedIds;
    public final String orderType;

    public ComboItemAdapter(ComboSpecialFragment comboSelectFragment, ArrayList items, String orderType, ArrayList selectedIds) {
        this.fragment = comboSelectFragment;
        this.items = items;
        this.orderType = orderType;
        this.selectedIds = selectedIds;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return (ComboDataCategoryList) this.items.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // Every row reports id 0, so the list has no stable ids.
        return 0;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ComboSpecialFragment comboSelectFragment = this.fragment;
        Context activity = comboSelectFragment.getActivity();
        // getActivity() is null once the fragment is detached. This throws before inflation rather
        // than partway through.
        Objects.requireNonNull(activity);
        View inflate = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(2131558472, (ViewGroup) null);
        // Any failure while filling the row is logged, and the partly filled row is still
        // returned, so the position still gets a view.
        try {
            TextView textView = (TextView) inflate.findViewById(2131365547);
            textView.setText(((ComboDataCategoryList) this.items.get(i)).getItemName());
            textView.setTypeface(Typeface.createFromAsset(comboSelectFragment.getActivity().getAssets(), "Metropolis-Medium.ttf"));
            TextView priceView = (TextView) inflate.findViewById(2131365545);
            TextView pickedView = (TextView) inflate.findViewById(2131363584);
            ImageView imageView = (ImageView) inflate.findViewById(2131363583);
            FrameLayout frameLayout = (FrameLayout) inflate.findViewById(2131365645);
            priceView.setTypeface(comboSelectFragment.semiBoldFont);
            // The quantity label and its icon are set only when editing a combo that has details.
            // Otherwise they keep the layout's defaults.
            if (comboSelectFragment.menuList != null && comboSelectFragment.menuList.getEditCombodetails() != null && !comboSelectFragment.menuList.getEditCombodetails().isEmpty()) {
                pickedView.setTypeface(Typeface.createFromAsset(comboSelectFragment.getActivity().getAssets(), "Metropolis-SemiBold.ttf"));
                String selectedQtyText = ComboSpecialFragment.getSelectedQtyText(comboSelectFragment, (ComboDataCategoryList) this.items.get(i), comboSelectFragment.menuList.getEditCombodetails());
                if (TextUtils.isEmpty(selectedQtyText)) {
                    pickedView.setVisibility(8);
                    imageView.setVisibility(8);
                } else {
                    pickedView.setVisibility(0);
                    imageView.setVisibility(0);
                    pickedView.setText(selectedQtyText);
                }
            }
            // The price label starts hidden, and only the branches below show it.
            priceView.setVisibility(8);
            boolean hasUpCharge = !TextUtils.isEmpty(((ComboDataCategoryList) this.items.get(i)).getComboItemUpCharge());
            String str = this.orderType;
            // An up-charge takes precedence over the item price and is shown with a leading plus,
            // unless the order type has no quantity.
            if (hasUpCharge && !ComboSpecialFragment.isNoQuantity(str)) {
                AppUtils.helper.getClass();
                priceView.setText("+" + AppUtils.AppUtilsHelper.formatPrice(((ComboDataCategoryList) this.items.get(i)).getComboItemUpCharge()));
                priceView.setVisibility(0);
            } else if (!TextUtils.isEmpty(((ComboDataCategoryList) this.items.get(i)).getItemPrice())) {
                // The plain price shows only for price type "2" on the current page or for a
                // no-quantity order type. comboPriceTypes must have an entry at showPage.
                if (((String) comboSelectFragment.comboPriceTypes.get(comboSelectFragment.showPage)).equals("2") || ComboSpecialFragment.isNoQuantity(str)) {
                    AppUtils.helper.getClass();
                    priceView.setText(AppUtils.AppUtilsHelper.formatPrice(((ComboDataCategoryList) this.items.get(i)).getItemPrice()));
                    priceView.setVisibility(0);
                }
            } else {
                priceView.setVisibility(8);
            }
            if (this.selectedIds.contains(((ComboDataCategoryList) this.items.get(i)).getItemId())) {
                frameLayout.setVisibility(0);
            } else {
                frameLayout.setVisibility(8);
            }
            ImageView itemImage = (ImageView) inflate.findViewById(2131363587);
            // Skips the memory and network caches, so every bind fetches the image again. The same
            // drawable is shown while loading and on failure.
            Picasso.get().load(((ComboDataCategoryList) this.items.get(i)).getItemImageURL()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(2131231270).error(2131231270).into(itemImage);
            return inflate;
        } catch (Exception e) {
            comboSelectFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e);
            return inflate;
        }
    }
}
