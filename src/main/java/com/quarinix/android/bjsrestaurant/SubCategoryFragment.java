/*
 * Shows the subcategories of one menu category as two expandable lists filtered by the current
 * order type, and opens the next menu screen when a row is chosen. onCreateView gets the
 * subcategory list from the fragment arguments or the local database, sorts it and attaches each
 * subcategory's size categories. It then splits the list into orderTypeCategories, which are
 * exclusive to the order type, and visibleCategories, which are generally offered and may be
 * marked unavailable. DineInAdapter renders visibleCategories and GroupOrderAdapter renders
 * orderTypeCategories, reading those shared lists on every call, so the lists are filled before
 * either adapter is set. openSubCategory and openSizeCategory take a position and a list and pass
 * the chosen row's data to a new fragment through a Bundle.
 */
package com.quarinix.android.bjsrestaurant;

import app.click.ComboFragment;
import app.listeners3.ChildSelectListener;
import app.listeners3.GroupClickListener;
import app.listeners3.GroupCollapseListener2;
import app.listeners3.GroupExpandListener2;
import app.listeners3.MultiActionClickListener;
import app.listeners3.ToggleSectionClickListener;
import app.ui.SortComparator;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarinix.android.baseobject.SizeBaseSubCategory;
import com.quarinix.android.baseobject.SubBaseCategory;
import com.quarinix.android.db.Category;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Lists, typefaces and views are public fields, and every listener object is built with this
 * fragment as an argument, which gives the listeners access to that state.
 */
@SuppressLint("UseRequireInsteadOfGet")
public class SubCategoryFragment extends Fragment {
    /**
     * Both fields are static, so their values outlive a single instance. Without arguments,
     * onCreateView queries the database with the selectedCategoryId left by an earlier instance
     * and titles the page with the earlier categoryName.
     */
    public static String categoryName = "",selectedCategoryId;
    public ExpandableListView groupListView,groupOrderListView;
    /**
     * Every subcategory of the category, sorted and with its size categories attached; the two
     * filtered lists below hold references to these same element objects.
     */
    public ArrayList<SubBaseCategory> subCategories = new ArrayList<>();
    /**
     * Final and cleared rather than reassigned, because GroupOrderAdapter reads this list object
     * directly on every call.
     */
    public final ArrayList<SubBaseCategory> orderTypeCategories = new ArrayList<>();
    /**
     * Final and cleared rather than reassigned for the same reason, because DineInAdapter reads it
     * directly.
     */
    public final ArrayList<SubBaseCategory> visibleCategories = new ArrayList<>();
    public Typeface boldTypeface,mediumTypeface,bookTypeface;
    /**
     * Read from the "Memory" preferences under "categoryid" and null when nothing was saved; used
     * as the second key when loading size categories and forwarded as CATEGORYIDFORINSERTION by
     * openSizeCategory.
     */
    public String categoryId = "";
    /**
     * Opened in onCreateView and closed in onDestroyView; the size loading inside onCreateView
     * uses a separate local instance.
     */
    public Category categoryDb;
    public ImageView backButton;
    /**
     * "Dine In" when nothing is stored; for a group order a stored "Pickup" is rewritten to "Take
     * Out" so it matches the filter strings.
     */
    public String orderType;

    /**
     * Runs in a fixed order: load and sort the data, attach sizes, resolve the order type, filter
     * into the two lists, then set adapters, since each adapter sizes itself from a list that must
     * already be filled.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View subCategoryView = inflater.inflate(R.layout.sub_category_layout,
                container,false);
        Typeface fontType = Typeface.createFromAsset(getActivity().getAssets(),
                "Metropolis-Bold" + ".ttf");
        TextView pageTitle = (TextView) subCategoryView.findViewById(R.id.page_title);
        pageTitle.setTypeface(fontType);
        categoryDb = new Category(getActivity());
        categoryDb.open();
        Bundle bundle = this.getArguments();
        boldTypeface = Typeface.createFromAsset(getActivity().getAssets(),
                "Metropolis-Bold" + ".ttf");
        mediumTypeface = Typeface.createFromAsset(getActivity().getAssets(),
                "Metropolis-Medium" + ".ttf");
        bookTypeface = Typeface.createFromAsset(getActivity().getAssets(),
                "Metropolis-Book" + ".ttf");
        Context activity = getActivity();
        // Falls back to the application context when getActivity() returns null.
        Context context = activity == null?BjsApplication.Companion.getAppContext():activity;
        SharedPreferences spDemo = context.getSharedPreferences("Memory", Context.MODE_PRIVATE);
        categoryId = spDemo.getString("categoryid", null);
        groupListView = (ExpandableListView)subCategoryView.findViewById(R.id.expandablegroup_View);
        groupOrderListView = (ExpandableListView)subCategoryView.findViewById(R.id.ls_group_order);
        groupListView.setGroupIndicator(null);
        groupListView.setChildIndicator(null);
        groupOrderListView.setGroupIndicator(null);
        groupOrderListView.setChildIndicator(null);
        // Both list views get listeners of the same classes, told apart by the trailing integer: 0
        // on groupListView's group and child click listeners and 1 on groupOrderListView's.
        groupListView.setOnGroupClickListener(new GroupClickListener(this, 0));
        groupListView.setOnGroupExpandListener(new GroupExpandListener2(this, 6));
        groupListView.setOnGroupCollapseListener(new GroupCollapseListener2(this, 4));
        groupListView.setOnChildClickListener(new ChildSelectListener(this, 0));
        groupOrderListView.setOnGroupClickListener(new GroupClickListener(this, 1));
        groupOrderListView.setOnChildClickListener(new ChildSelectListener(this, 1));
        TextView pTitle = (TextView) subCategoryView.findViewById(R.id.page_title);
        subCategories = new ArrayList<>();
        if(bundle!=null) {
            // The arguments carry a serialized list under "SUBCATEGORY". The TreeSet orders it
            // with SortComparator(11), and entries that the comparator rates as equal collapse
            // into one before the set is copied back into an ArrayList.
            List<SubBaseCategory> scList = (List<SubBaseCategory>) bundle.getSerializable("SUBCATEGORY");
            TreeSet<SubBaseCategory> sortedSet = new TreeSet<>(new SortComparator(11));
            sortedSet.addAll(scList);
            subCategories = new ArrayList<>(sortedSet);
            categoryName = bundle.get("CATEGORYNAME").toString();
            selectedCategoryId = bundle.getString("KEY_CATEGORY_ID_SELECTED");
        }
        else {
            // Without arguments the list comes from the database by the static selectedCategoryId
            // and goes through the same sort, with the same dropping of entries the comparator
            // rates as equal.
            List<SubBaseCategory> categories = categoryDb.getAllSubCategoriesId(selectedCategoryId);
            TreeSet<SubBaseCategory> sortedSet = new TreeSet<>(new SortComparator(11));
            sortedSet.addAll(categories);
            subCategories = new ArrayList<>(sortedSet);
        }
        String catNameCpde = categoryName;
        pTitle.setText(catNameCpde.toUpperCase());

        // This local variable shadows the field, so the close call after the loop leaves the
        // field's connection open until onDestroyView.
        Category categoryDb = new Category(getActivity());
        categoryDb.open();
        ArrayList<SizeBaseSubCategory> sizeCategory = null;

        for (int i = 0; i < subCategories.size(); i++) {
            // Size categories are fetched by subcategory id plus categoryId, and each
            // subcategory's list is cleared before refilling, so running this pass again on the
            // same objects replaces the entries instead of appending to them.
            sizeCategory =  categoryDb.getAllSizeSubCategories(subCategories.get(i).getSubCategoryId(), categoryId);
            subCategories.get(i).getSizeCategory().clear();
            for (int j = 0; j < sizeCategory.size(); j++) {
                subCategories.get(i).getSizeCategory().add(sizeCategory.get(j));
            }
        }
        categoryDb.close();

        /*GroupOrder*/
        if(OrderHelper.isGroupOrder) {
            SharedPreferences sharedPreference = getActivity().getSharedPreferences("grouporder", Context.MODE_PRIVATE);
            orderType = sharedPreference.getString("GroupOrdertype", "Dine In");
            if (orderType != null) {
                if (orderType.equalsIgnoreCase("Pickup")) {
                    orderType = "Take Out";
                }
            }
        }
        //Get Single Order type
        else
          orderType = PreferenceStore.getPreferences(getActivity()).getString("OrderType","Dine In");
        String order = orderType;
        orderTypeCategories.clear();
        // Categories offered only for the current order type
        for (SubBaseCategory category : subCategories){
            if (category != null) {
                if (category.getSubCatDineInOnly().contains("1") && order.contentEquals("Dine In") ) {
                    orderTypeCategories.add(category);
                } else if (category.getSubCatTakeOutOnly().contains("1") && order.contentEquals("Take Out")) {
                    orderTypeCategories.add(category);
                } else if (category.getSubCatCurbSideOnly().contains("1") && order.contentEquals("Curbside")) {
                    orderTypeCategories.add(category);
                } else if (category.getSubCatDeliveryOnly().contains("1") && order.contentEquals("Delivery")) {
                    orderTypeCategories.add(category);
                }
            }
        }
        LinearLayout orderTypeLayout = (LinearLayout) subCategoryView.findViewById(R.id.lv_order_type);
        // With no exclusive categories the whole section is hidden. Otherwise the section header
        // shows, but groupOrderListView starts GONE, and the toggle listeners receive the header,
        // the order type and the scroll view.
        if (orderTypeCategories.isEmpty()) {
            orderTypeLayout.setVisibility(View.GONE);
        } else {
            orderTypeLayout.setVisibility(View.VISIBLE);
            groupOrderListView.setVisibility(View.GONE);
            final ImageView toggleButton = (ImageView) subCategoryView.findViewById(R.id.back_button);
            final ScrollView parentScrollView = (ScrollView) subCategoryView.findViewById(R.id.scroll_view);
            final ImageView groupOrderDownUp = (ImageView) subCategoryView.findViewById(R.id.iv_group_downup);
            final TextView tvOrderType = (TextView) subCategoryView.findViewById(R.id.tv_ordertype_categories);
            tvOrderType.setTypeface(boldTypeface);
            // The header is a format string filled with "categories" and the lowercased order
            // type, for example "take out".
            tvOrderType.setText(String.format(getResources().getString(R.string.string_categories), "categories",order.toLowerCase()));
            // backButton is the same back_button view that toggleButton was found by.
            backButton = (ImageView) subCategoryView.findViewById(R.id.back_button);
            toggleButton.setOnClickListener(new ToggleSectionClickListener(this,tvOrderType,order,parentScrollView,0));
            tvOrderType.setOnClickListener(new ToggleSectionClickListener(this,tvOrderType,order,parentScrollView,1));
            groupOrderDownUp.setOnClickListener(new MultiActionClickListener(0, this));
        }

        String ordType = orderType;
        visibleCategories.clear();

        // Categories available (or marked unavailable) for the current order type
        for (SubBaseCategory category : subCategories){
            if (category.getSubCatDineInOnly().contains("0") && (category.getDineInHidden().equalsIgnoreCase("0") || category.getDineInHidden().equalsIgnoreCase("2"))&& ordType.contentEquals("Dine In") ) {
                visibleCategories.add(category);
            } else if (category.getSubCatTakeOutOnly().contains("0") && (category.getTakeoutHidden().equalsIgnoreCase("0") || category.getTakeoutHidden().equalsIgnoreCase("2")) && ordType.contentEquals("Take Out")) {
                visibleCategories.add(category);
            } else if (category.getSubCatCurbSideOnly().contains("0") && (category.getCurbsideHidden().equalsIgnoreCase("0") || category.getCurbsideHidden().equalsIgnoreCase("2")) && ordType.contentEquals("Curbside")) {
                visibleCategories.add(category);
            } else if (category.getSubCatDeliveryOnly().contains("0") && (category.getDeliveryHidden().equalsIgnoreCase("0") || category.getDeliveryHidden().equalsIgnoreCase("2")) && ordType.contentEquals("Delivery")) {
                visibleCategories.add(category);
            }
        }

        // Adapters are set only when subCategories has entries, and groupListView then shows
        // visibleCategories, which can still be empty. The order list gets its adapter only when
        // exclusive categories exist. OrderHelper.setListViewHeight is called after each
        // setAdapter.
        if (subCategories.isEmpty() == false) {
            DineInAdapter dineInAdapter = new DineInAdapter();
            groupListView.setAdapter(dineInAdapter);
            OrderHelper.setListViewHeight(groupListView);
            groupListView.setVisibility(View.VISIBLE);
            if (orderTypeCategories.isEmpty() == false) {
                GroupOrderAdapter groupOrderAdapter = new GroupOrderAdapter();
                groupOrderListView.setAdapter(groupOrderAdapter);
                OrderHelper.setListViewHeight(groupOrderListView);
            }
        }
        else{
            // The toast appears only when the category has no subcategories at all, not when both
            // filters come out empty.
            Toast.makeText(getActivity(), "List is Empty", Toast.LENGTH_LONG).show();
        }
        return subCategoryView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (categoryDb != null) {
            categoryDb.close();
        }
    }
    /**
     * Each group is a subcategory from visibleCategories and its children are that subcategory's
     * size categories. Ids are plain positions and hasStableIds returns false, so ids do not
     * follow an item when the list changes.
     */
    public class DineInAdapter extends BaseExpandableListAdapter{

        @Override
        public final int getGroupCount() {
            return visibleCategories.size();
        }

        @Override
        public final int getChildrenCount(int i) {
            return visibleCategories.get(i).getSizeCategory().size();
        }

        @Override
        public final Object getGroup(int i) {
            return visibleCategories.get(i);
        }

        @Override
        public final Object getChild(int groupPosition, int childPosition) {
            return visibleCategories.get(groupPosition).getSizeCategory().get(childPosition);
        }

        @Override
        public final long getGroupId(int i) {
            return i;
        }

        @Override
        public final long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public final boolean hasStableIds() {
            return false;
        }

        @Override
        public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
            View groupView = convertView;
            if (groupView == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                groupView = inflater.inflate(R.layout.row_group, viewGroup, false);
            }
            TextView subCatName = (TextView) groupView
                    .findViewById(R.id.groupname_View);
            TextView subCatDesc = (TextView) groupView
                    .findViewById(R.id.group_desc);
            TextView davailable = (TextView) groupView.findViewById(R.id.tv_category_availability);
            final TextView categoryCaption = (TextView) groupView.findViewById(R.id.txt_category_caption);
            // The caption shows only when both caption and caption days are set and
            // AppUtils.isAvailableToday accepts the days. Every other case sets GONE explicitly,
            // which also clears a caption left on a recycled row.
            if(!TextUtils.isEmpty(visibleCategories.get(groupPosition).getSubCatCaption()) && !TextUtils.isEmpty(visibleCategories.get(groupPosition).getSubCatCaptionDays())){
                AppUtils.Companion.getInstance();
                boolean captionPresent = AppUtils.isAvailableToday(getActivity(), visibleCategories.get(groupPosition).getSubCatCaptionDays());
                if(captionPresent) {
                    categoryCaption.setVisibility(View.VISIBLE);
                    categoryCaption.setTypeface(boldTypeface);
                    categoryCaption.setText(visibleCategories.get(groupPosition).getSubCatCaption());
                } else {
                    categoryCaption.setVisibility(View.GONE);
                }
            } else{
                categoryCaption.setVisibility(View.GONE);
            }
            SubBaseCategory curCategory = visibleCategories.get(groupPosition);
            String order;
            String dAvailableText = "";
            // The order type is read again for each row instead of using the orderType field.
            // A stored "Pickup" is handled together with "Take Out" in the switch below.
            if(OrderHelper.isGroupOrder) {
                SharedPreferences sharedPreference = getActivity().getSharedPreferences("grouporder", Context.MODE_PRIVATE);
                order = sharedPreference.getString("GroupOrdertype", "Dine In");
            }
            //Get Single Order type
            else
                order = PreferenceStore.getPreferences(getActivity()).getString("OrderType","Dine In");

            // A null or empty stored value becomes "Dine In"; a switch on a null String would
            // throw a NullPointerException.
            if (TextUtils.isEmpty(order)) {
                order = "Dine In";
            }

            //populate the values based on order
            switch (order){
                case "Dine In":
                    if (curCategory.getDineInHidden().equalsIgnoreCase("2")) {
                        dAvailableText=getString(R.string.data_notavailable_dinein);
                    }
                    break;
                case "Pickup":
                case "Take Out":
                    if (curCategory.getTakeoutHidden().equalsIgnoreCase("2")) {
                        dAvailableText=getString(R.string.data_notavailable_takeout);
                    }

                    break;
                case "Curbside":
                    if (curCategory.getCurbsideHidden().equalsIgnoreCase("2")) {
                        dAvailableText= getString(R.string.data_notavailable_curbdisde);
                    }
                    break;
                case "Delivery":
                    if (curCategory.getDeliveryHidden().equalsIgnoreCase("2")) {
                        dAvailableText= getString(R.string.data_notavailable_delivery_naxtby);
                    }
                    break;
            }

            // Visibility is set in both branches because rows are recycled and may still carry an
            // earlier row's label.
            if(TextUtils.isEmpty(dAvailableText)){
                davailable.setVisibility(View.GONE);
            }else{
                davailable.setVisibility(View.VISIBLE);
                davailable.setText(dAvailableText);
            }
            subCatName.setText(visibleCategories.get(groupPosition)
                    .getSubName());
            if (TextUtils.isEmpty(visibleCategories.get(groupPosition).getSubCatDesc())){
                subCatDesc.setVisibility(View.GONE);
            }else{
                subCatDesc.setVisibility(View.VISIBLE);
                // The description is parsed as HTML before it is shown, and an empty one hides the
                // view.
                subCatDesc.setText(Html.fromHtml(visibleCategories.get(groupPosition)
                        .getSubCatDesc()));
                subCatDesc.setTypeface(bookTypeface);
            }
            subCatName.setTypeface(boldTypeface);
            ImageView subcatImage = (ImageView) groupView
                    .findViewById(R.id.slogo_View);
            // Picasso neither reads nor writes its memory cache and skips the HTTP cache, so every
            // bind fetches the image again from the network. The small placeholder shows while
            // loading and on failure.
            Picasso.get()
                    .load(visibleCategories.get(groupPosition)
                            .getSubImageUrl())
                    .memoryPolicy(MemoryPolicy.NO_CACHE,
                            MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.noimage_small_icon)
                    .error(R.drawable.noimage_small_icon).into(subcatImage);

            return groupView;
        }

        /**
         * Child rows show the size name and its image, resized to 250 by 250 pixels, with the
         * large placeholder while loading and the small one on error.
         */
        @Override
        public final View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {

            View childView = convertView;
            if (childView == null) {
                LayoutInflater li = getActivity().getLayoutInflater();
                childView = li.inflate(R.layout.listitem_layout, viewGroup, false);
            }
            TextView sizeName = (TextView) childView
                    .findViewById(R.id.textView);
            sizeName.setText(visibleCategories.get(groupPosition)
                    .getSizeCategory().get(childPosition).getSizeName());
            sizeName.setTypeface(mediumTypeface);
            ImageView image = (ImageView) childView
                    .findViewById(R.id.imageView);
            Picasso.get()
                    .load(visibleCategories.get(groupPosition)
                            .getSizeCategory().get(childPosition).getSizeImageUrl())
                    .resize(250, 250)
                    .memoryPolicy(MemoryPolicy.NO_CACHE,
                            MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.noimage_large_icon)
                    .error(R.drawable.noimage_small_icon)
                    .into(image);
            return childView;
        }

        @Override
        public final boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
    /**
     * pos indexes the subcategory in categories and position indexes the size entry inside it. The
     * tapped view is shaded dark grey, the size's name, id and PLU go into the bundle with the
     * fragment-wide categoryId, and a MenuItemListFragment replaces the container. Unlike
     * openSubCategory, the transaction is not added to the back stack.
     */
    public final void openSizeCategory(int pos, int position, View v, ArrayList<SubBaseCategory> categories) {
        String sCatName, sCatId, sizeCatPlu;
        sCatName = categories.get(pos).getSizeCategory()
                  .get(position).getSizeName();
        sCatId = categories.get(pos).getSizeCategory()
                  .get(position).getSizeId();
        sizeCatPlu = categories.get(pos).getSizeCategory()
                .get(position).getSizeCatPlu();
        MenuItemListFragment newFragment = new MenuItemListFragment();
        Bundle bundle = new Bundle();
        v.setBackgroundColor(Color.parseColor("#A9A9A9"));
        bundle.putString("SIZECATNAME", sCatName);
        bundle.putString("SIZECATID", sCatId);
        // The "vaiueid" key is set to "sizecate" here and to "subcat" in openSubCategory.
        bundle.putString("vaiueid", "sizecate");
        bundle.putString("SIZECATPLU", sizeCatPlu);
        bundle.putString("CATEGORYIDFORINSERTION", categoryId);
        // CATEGORYNAME here is the size name, not the parent category name.
        bundle.putString("CATEGORYNAME", categories.get(pos).getSizeCategory()
                .get(position).getSizeName());
        bundle.putString("CATEGORY_DESCRIPTION", categories.get(pos)
                .getSubCatDesc());
        newFragment.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container,newFragment, getActivity().getResources().getString(R.string.tag_menuitemlist_fragment));
        fragmentTransaction.commit();

    }

    /**
     * The row is always shaded light grey, but the code navigates only when the subcategory has no
     * size categories. A description equal to "Combo" in any case picks ComboFragment, otherwise
     * MenuItemListFragment; for example, a sizeless subcategory described as "combo" opens
     * ComboFragment.
     */
    public final void openSubCategory(int pos, View view, ArrayList<SubBaseCategory> categories) {
        view.setBackgroundColor(Color.parseColor("#DCDCDC"));
        if (categories.get(pos).getSizeCategory().size() == 0) {
            String subCatName = categories.get(pos).getSubName();
            String subCategoryId = categories.get(pos).getSubCategoryId();
            String subCatType = categories.get(pos).getSubCatType();
            Fragment newFragment;
            if(categories.get(pos).getSubCatDesc().equalsIgnoreCase("Combo")){
                ComboFragment comboFragment = new ComboFragment();
                newFragment = comboFragment;
            }else {
                MenuItemListFragment menuItemListFragment = new MenuItemListFragment();
                newFragment = menuItemListFragment;
            }

            Bundle bundle = new Bundle();
            // The four hidden flags are passed on unchanged, so the next screen receives the same
            // availability values used by the filters here. The subcategory id goes out under
            // CATEGORYID, SUBCATID and CATEGORYIDFORINSERTION.
            bundle.putString("CATEGORYID",categories.get(pos).getSubCategoryId());
            bundle.putString("NOT_AVAILABLE_DINE-IN",categories.get(pos).getDineInHidden());
            bundle.putString("NOT_AVAILABLE_TAKE_OUT",categories.get(pos).getTakeoutHidden());
            bundle.putString("NOT_AVAILABLE_CURBSIDE",categories.get(pos).getCurbsideHidden());
            bundle.putString("NOT_AVAILABLE_DELIVERY",categories.get(pos).getDeliveryHidden());
            // Stores the chosen subcategory id in the application instance's recentCategoryId
            // field.
            BjsApplication.Companion.getInstance().recentCategoryId = categories.get(pos).getSubCategoryId();
            bundle.putString("SUBCATNAME", subCatName);
            bundle.putString("CATEGORYNAME",subCatName);
            BjsApplication.Companion.getInstance().recentCategoryId = categories.get(pos).getSubCategoryId();
            bundle.putString("SUBCATID", subCategoryId);
            bundle.putString("vaiueid", "subcat");
            // MenuItemName carries the static parent categoryName, while SUBCATNAME and
            // CATEGORYNAME carry the subcategory's own name.
            bundle.putString("MenuItemName", categoryName);
            bundle.putString("SUBCATTYPE", subCatType);
            bundle.putString("CATEGORYIDFORINSERTION", categories.get(pos).getSubCategoryId());
            bundle.putString("CATEGORY_DESCRIPTION", categories.get(pos).getSubCatDesc());
            bundle.putString("EDIT_COMBO", "");
            // PreferenceStore.saveCategoryId also stores the chosen subcategory id.
            PreferenceStore.saveCategoryId(getActivity(), subCategoryId);
            newFragment.setArguments(bundle);
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, newFragment, getActivity().getResources().getString(R.string.tag_menuitemlist_fragment2));
            // Added to the back stack, so popping it brings this list back.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }


    /**
     * Has the same shape as DineInAdapter but renders orderTypeCategories. The caption shows
     * whenever its text is non-empty, with no day check, and no availability label is set.
     */
    public class GroupOrderAdapter extends BaseExpandableListAdapter {

        @Override
        public final int getGroupCount() {
            return orderTypeCategories.size();
        }

        @Override
        public final int getChildrenCount(int i) {
            return orderTypeCategories.get(i).getSizeCategory().size();
        }

        @Override
        public final Object getGroup(int i) {
            return orderTypeCategories.get(i);
        }

        @Override
        public final Object getChild(int groupPosition, int childPosition) {
            return orderTypeCategories.get(groupPosition).getSizeCategory().get(childPosition);
        }

        @Override
        public final long getGroupId(int i) {
            return i;
        }

        @Override
        public final long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public final boolean hasStableIds() {
            return false;
        }

        @Override
        public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
            View groupView = convertView;
            if (groupView == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                groupView = inflater.inflate(R.layout.row_group, viewGroup, false);
            }
            TextView subCatName = (TextView) groupView
                    .findViewById(R.id.groupname_View);
            TextView subCatDesc = (TextView) groupView
                    .findViewById(R.id.group_desc);
            final TextView categoryCaption = (TextView) groupView.findViewById(R.id.txt_category_caption);
            // The caption depends only on non-empty text; GONE is set otherwise so a recycled row
            // does not keep an old caption.
            if(!TextUtils.isEmpty(orderTypeCategories.get(groupPosition).getSubCatCaption())){
                categoryCaption.setVisibility(View.VISIBLE);
                categoryCaption.setTypeface(boldTypeface);
                categoryCaption.setText(orderTypeCategories.get(groupPosition).getSubCatCaption());
            } else{
                categoryCaption.setVisibility(View.GONE);
            }
            subCatName.setText(orderTypeCategories.get(groupPosition)
                    .getSubName());
            // An empty description hides the view; any other is rendered as HTML in the book
            // typeface.
            if (TextUtils.isEmpty(orderTypeCategories.get(groupPosition).getSubCatDesc())) {
                subCatDesc.setVisibility(View.GONE);
            } else {
                subCatDesc.setVisibility(View.VISIBLE);
                subCatDesc.setText(Html.fromHtml(orderTypeCategories.get(groupPosition)
                        .getSubCatDesc()));
                subCatDesc.setTypeface(bookTypeface);
            }
            subCatName.setTypeface(boldTypeface);
            ImageView subcatImage = (ImageView) groupView
                    .findViewById(R.id.slogo_View);
            // Loads the image with the same cache-bypassing Picasso settings as DineInAdapter, so
            // every bind fetches it again from the network.
            Picasso.get()
                    .load(orderTypeCategories.get(groupPosition)
                            .getSubImageUrl())
                    .memoryPolicy(MemoryPolicy.NO_CACHE,
                            MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.noimage_small_icon)
                    .error(R.drawable.noimage_small_icon).into(subcatImage);

            return groupView;
        }

        /**
         * Binds size children exactly as DineInAdapter does, with the name in the medium typeface
         * and a 250 by 250 image.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {

            View childView = convertView;
            if (childView == null) {
                LayoutInflater li = getActivity().getLayoutInflater();
                childView = li.inflate(R.layout.listitem_layout, viewGroup, false);
            }
            TextView sizeName = (TextView) childView
                    .findViewById(R.id.textView);
            sizeName.setText(orderTypeCategories.get(groupPosition)
                    .getSizeCategory().get(childPosition).getSizeName());
            sizeName.setTypeface(mediumTypeface);
            ImageView image = (ImageView) childView
                    .findViewById(R.id.imageView);
            Picasso.get()
                    .load(orderTypeCategories.get(groupPosition)
                            .getSizeCategory().get(childPosition).getSizeImageUrl())
                    .resize(250, 250)
                    .memoryPolicy(MemoryPolicy.NO_CACHE,
                            MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.noimage_large_icon)
                    .error(R.drawable.noimage_small_icon)
                    .into(image);
            return childView;
        }

        /**
         * Returns true so size rows in the order-type list reach the ChildSelectListener built
         * with argument 1.
         */
        @Override
        public final boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
