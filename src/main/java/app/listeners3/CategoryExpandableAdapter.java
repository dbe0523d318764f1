/*
 * Backs an expandable list with a list of group names and a map from each name to its child items:
 * the group index picks a name, the name picks a child list from the map, and the child index
 * picks the item. Child rows show the item name, an optional up-charge or price, a notice when the
 * item's day-time window check fails, and an image loaded with Picasso without caching. Group rows
 * show the name and an arrow matching the expanded state. Fonts, the no-quantity check, the page
 * price types and the logger all come from the owning fragment, and getGroupView calls its
 * getActivity() without a guard.
 */
package app.listeners3;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.baseobject.ComboDataCategoryList;
import com.quarinix.android.bjsrestaurant.ComboSpecialFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

public final class CategoryExpandableAdapter extends BaseExpandableListAdapter {
    public final FragmentActivity context;
    /**
     * Keyed by the strings held in groups; a group name missing from the map gives null, which
     * getChild and getChildrenCount then dereference.
     */
    public final HashMap<String, ArrayList<ComboDataCategoryList>> childrenByGroup;
    public final ArrayList<String> groups;
    public final ComboSpecialFragment fragment;
    /**
     * When empty, or a mode for which isNoQuantity is true, the up-charge text is never shown.
     */
    public final String orderMode;

    public CategoryExpandableAdapter(ComboSpecialFragment fragment, FragmentActivity environment, ArrayList<String> comboGroupDescriptions, HashMap<String, ArrayList<ComboDataCategoryList>> comboGroupDataList, String orderMode) {

        this.fragment = fragment;
        this.context = environment;
        this.groups = comboGroupDescriptions;
        this.childrenByGroup = comboGroupDataList;
        this.orderMode = orderMode;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String groupName = this.groups.get(groupPosition);
        ArrayList<ComboDataCategoryList> comboItems = this.childrenByGroup.get(groupName);
        return comboItems.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so they do not follow an item when the data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean lastChild, View childViewInConvertView, ViewGroup parentView) {

        String groupName = this.groups.get(groupPosition);
        ArrayList<ComboDataCategoryList> comboItems = this.childrenByGroup.get(groupName);
        assert comboItems != null;
        final ComboDataCategoryList getComboItem = comboItems.get(childPosition);
        final View returnView;
        final TextView textView, priceTextView;
        final ImageView imgDescStrikeThrough;
        TextView tvTimeRangeInfo;

        // A recycled row is reused as given; a new one is inflated with attachToRoot false so the
        // list attaches it itself.
        if (childViewInConvertView == null) {
            LayoutInflater childInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            childViewInConvertView = childInflater.inflate(R.layout.category_listitems, parentView, false);
        }
        returnView = childViewInConvertView;
        // Any failure while binding is logged and the row is still returned, possibly keeping
        // values left from an earlier item in a recycled view.
        try {
            textView = returnView.findViewById(R.id.cat_item_type_name);
            textView.setText(getComboItem.getItemName());

            // The typeface is built from assets on every bind, while the price view reuses the
            // fragment's font.
            textView.setTypeface(Typeface.createFromAsset(this.fragment.getActivity().getAssets(), "Metropolis-Medium.ttf"));

            priceTextView = returnView.findViewById(R.id.txtPrice);
            priceTextView.setTypeface(this.fragment.semiBoldFont);
            // Hidden first so a recycled row never keeps an earlier item's price; the branches
            // below only make it visible again.
            priceTextView.setVisibility(View.GONE);

            // The up-charge takes priority: with up-charge "1.50" and a non-empty mode for which
            // isNoQuantity is false, the view shows "+$1.50".
            if (!TextUtils.isEmpty(getComboItem.getComboItemUpCharge()) && !TextUtils.isEmpty(this.orderMode) && !ComboSpecialFragment.isNoQuantity(this.orderMode)) {
                priceTextView.setText("+$"+getComboItem.getComboItemUpCharge());
                priceTextView.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(getComboItem.getItemPrice())) {
                    // Otherwise the base price shows only when the price type of the fragment's
                    // current page is "2" or the mode is no-quantity; in any other case the view
                    // stays hidden from above.
                    if ((this.fragment.comboPriceTypes.get(this.fragment.showPage).equals("2")
                    ) || ComboSpecialFragment.isNoQuantity(this.orderMode)) {
                        String formattedPrice = AppUtils.Companion.formatPrice(getComboItem.getItemPrice());
                        priceTextView.setText(formattedPrice);
                        priceTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    priceTextView.setVisibility(View.GONE);
                }
            }
            imgDescStrikeThrough = returnView.findViewById(R.id.imgDescStrikeThrough);
            tvTimeRangeInfo = returnView.findViewById(R.id.tvTimeRangeInfo);

            // getAvailableDayTime must not return null; an empty value hides the notice without
            // any check.
            if (!getComboItem.getAvailableDayTime().isEmpty()) {
                AppUtils.Companion.initialize();
                boolean isWithinDayTime = AppUtils.isWithinDayTime(fragment.getContext(), getComboItem.getAvailableDayTime());
                // When AppUtils.isWithinDayTime reports false, the item's short availability
                // message is shown.
                if (!isWithinDayTime) {
                    tvTimeRangeInfo.setVisibility(View.VISIBLE);
                    tvTimeRangeInfo.setText(getComboItem.getAvailableDayTimeShortMsg());
                } else {
                    tvTimeRangeInfo.setVisibility(View.GONE);
                }
            } else {
                tvTimeRangeInfo.setVisibility(View.GONE);
            }
            // Picasso's memory and network cache policies are set to skip caching, so each bind
            // loads the image again; the app icon is shown while loading and on error.
            Picasso.get().load(getComboItem.getItemImageURL()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.bj_appicon).error(R.drawable.bj_appicon).into(imgDescStrikeThrough);

        } catch (Exception e) {
            // Logged at INFO level; the exception does not reach the list.
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        return returnView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String groupName = this.groups.get(groupPosition);
        ArrayList<ComboDataCategoryList> comboItems = this.childrenByGroup.get(groupName);
        assert comboItems != null;
        // The assert does not guard against null when assertions are disabled, in which case a
        // group name missing from the map makes size() throw.
        return comboItems.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View groupViewInConvertView, ViewGroup parent) {

        final String groupName = this.groups.get(groupPosition);

        final View returnView;
        // Recycling works as for child rows: the group layout is inflated only when no view is
        // passed in.
        if (groupViewInConvertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            groupViewInConvertView = inflater.inflate(R.layout.expend_group_layout, parent, false);
        }
        returnView = groupViewInConvertView;

        TextView textView = returnView.findViewById(R.id.txtExpandAbleGroup);
        ImageView ivIndicator = returnView.findViewById(R.id.ivIndicator);

        // Set on every bind because a recycled group row may come from a group in the other state:
        // down arrow when expanded, right arrow when collapsed.
        if (isExpanded) {
            ivIndicator.setImageDrawable(this.fragment.getActivity().getResources().getDrawable(R.drawable.down));

        } else {
            ivIndicator.setImageDrawable(this.fragment.getActivity().getResources().getDrawable(R.drawable.right));
        }

        textView.setTypeface(this.fragment.semiBoldFont);
        textView.setText(groupName);
        return returnView;
    }

    @Override
    public boolean hasStableIds() {
        // The position-based ids from getGroupId and getChildId may name a different item after a
        // data change, so they are reported as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, so child click handling on the list receives each child.
        return true;
    }
}
