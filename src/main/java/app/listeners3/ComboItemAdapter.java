/*
 * Binds a list of combo choices to list rows: each call inflates a new row and fills in the name,
 * price, picked quantity, an overlay frame and an image for one position. Much of the state comes
 * from the owning fragment: the edit details on its menuList, the price type of the current page,
 * a shared semibold typeface and its logger. The constructor's selectedIds decides which rows show
 * the overlay frame. The order type decides whether an up-charge or the base price is shown. Any
 * exception while binding is logged, and the partly filled row is still returned.
 */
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
import com.quarinix.android.bjsrestaurant.R;

public final class ComboItemAdapter extends BaseAdapter {
    /**
     * Raw list whose elements are cast to ComboDataCategoryList on every access, so any other
     * element type throws ClassCastException.
     */
    public final ArrayList items;
    public final ComboSpecialFragment fragment;
    /**
     * Ids matched against each item's getItemId() with contains(), so matching follows the element
     * type's equals().
     */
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
        // The cast happens here, outside any try block, so a wrong element type reaches the caller
        // as an exception.
        return (ComboDataCategoryList) this.items.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // Every position reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ComboSpecialFragment comboSelectFragment = this.fragment;
        Context activity = comboSelectFragment.getActivity();
        // Runs before the try block: a null activity throws NullPointerException straight to the
        // caller and is not logged.
        Objects.requireNonNull(activity);
        // The recycled view argument is ignored, so each call inflates a fresh row with no parent.
        View inflate = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.combo_choice_row, (ViewGroup) null);
        try {
            TextView textView = (TextView) inflate.findViewById(R.id.combo_choice_name);
            textView.setText(((ComboDataCategoryList) this.items.get(i)).getItemName());
            textView.setTypeface(Typeface.createFromAsset(comboSelectFragment.getActivity().getAssets(), "Metropolis-Medium.ttf"));
            TextView priceView = (TextView) inflate.findViewById(R.id.combo_choice_price);
            TextView pickedView = (TextView) inflate.findViewById(R.id.combo_choice_picked);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.combo_choice_picked_icon);
            FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.combo_choice_out_of_stock);
            priceView.setTypeface(comboSelectFragment.semiBoldFont);
            // The picked label and icon are touched only while an existing combo is being edited
            // (non-empty edit details). Otherwise they keep the visibility set in the layout.
            if (comboSelectFragment.menuList != null && comboSelectFragment.menuList.getEditCombodetails() != null && !comboSelectFragment.menuList.getEditCombodetails().isEmpty()) {
                pickedView.setTypeface(Typeface.createFromAsset(comboSelectFragment.getActivity().getAssets(), "Metropolis-SemiBold.ttf"));
                // The fragment's static helper builds the text from this item and the edit
                // details. An empty result hides both the label and the icon.
                String selectedQtyText = ComboSpecialFragment.getSelectedQtyText(comboSelectFragment, (ComboDataCategoryList) this.items.get(i), comboSelectFragment.menuList.getEditCombodetails());
                if (TextUtils.isEmpty(selectedQtyText)) {
                    pickedView.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                } else {
                    pickedView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    pickedView.setText(selectedQtyText);
                }
            }
            // The price starts hidden, so any branch that does not explicitly show it leaves it
            // hidden. This includes a base price on a page whose type is not "2".
            priceView.setVisibility(View.GONE);
            boolean hasUpCharge = !TextUtils.isEmpty(((ComboDataCategoryList) this.items.get(i)).getComboItemUpCharge());
            String str = this.orderType;
            // An up-charge wins only when it is non-empty and the order type is not a no-quantity
            // type. For example, an up-charge "1.50" shows "+" followed by formatPrice("1.50").
            if (hasUpCharge && !ComboSpecialFragment.isNoQuantity(str)) {
                AppUtils.helper.getClass();
                priceView.setText("+" + AppUtils.AppUtilsHelper.formatPrice(((ComboDataCategoryList) this.items.get(i)).getComboItemUpCharge()));
                priceView.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(((ComboDataCategoryList) this.items.get(i)).getItemPrice())) {
                // The price type is read for the page at showPage, and an index out of range is
                // caught by the handler below. If an item has up-charge "2.00" and price "10.00"
                // under a no-quantity order type, the up-charge branch is skipped and the
                // formatted "10.00" is shown.
                if (((String) comboSelectFragment.comboPriceTypes.get(comboSelectFragment.showPage)).equals("2") || ComboSpecialFragment.isNoQuantity(str)) {
                    AppUtils.helper.getClass();
                    priceView.setText(AppUtils.AppUtilsHelper.formatPrice(((ComboDataCategoryList) this.items.get(i)).getItemPrice()));
                    priceView.setVisibility(View.VISIBLE);
                }
            } else {
                priceView.setVisibility(View.GONE);
            }
            if (this.selectedIds.contains(((ComboDataCategoryList) this.items.get(i)).getItemId())) {
                frameLayout.setVisibility(View.VISIBLE);
            } else {
                frameLayout.setVisibility(View.GONE);
            }
            ImageView itemImage = (ImageView) inflate.findViewById(R.id.combo_choice_image);
            // The memory policies skip both reading and writing Picasso's memory cache, and
            // NO_CACHE skips the disk cache on read, so the image is fetched on every bind. The
            // placeholder shows while loading and on failure.
            Picasso.get().load(((ComboDataCategoryList) this.items.get(i)).getItemImageURL()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(itemImage);
            return inflate;
        } catch (Exception e) {
            // Logged at INFO. Views bound before the failure keep their values, and the rest keep
            // their layout defaults.
            comboSelectFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e);
            return inflate;
        }
    }
}
