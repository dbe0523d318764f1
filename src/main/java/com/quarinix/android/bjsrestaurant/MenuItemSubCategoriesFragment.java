/*
 * Shows the subcategories of one menu category in two expandable lists, split by whether they suit
 * the current order type, and opens the item list when a row is tapped. initialize gets the
 * subcategories from the fragment arguments or, if there are none, from the Category database.
 * prepareSizecatList then attaches each subcategory's size categories and resolves the order type.
 * Next, prepareNotAvailList and prepareAvailList split the shared subcategory list into the two
 * lists that the adapters read. loadData then attaches the adapters. The tap handlers read the
 * same two lists by position to build the bundle for the next fragment.
 */
package com.quarinix.android.bjsrestaurant;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.baseobject.SizeBaseSubCategory;
import com.quarinix.android.baseobject.SubBaseCategory;
import com.quarinix.android.comboOrder.ComboSpecialFragment;
import com.quarinix.android.db.Category;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.PicassoTrustAll;
import com.quarinix.android.utils.SharedPreferenceData;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

public class MenuItemSubCategoriesFragment extends Fragment {

    public static final String KEY_CATEGORY_ID_SELECTED = "KEY_CATEGORY_ID_SELECTED";
    /**
     * Static, so the value outlives this instance: a later instance created without arguments
     * still shows the title stored by the last instance that had them.
     */
    static String menuTitleStr = "";
    /**
     * Also static. When no arguments arrive, it selects which subcategories to load. It is also
     * the second key for every size lookup in prepareSizecatList.
     */
    private static String categoryIDSelected;
    /**
     * Deduplicated subcategories of the selected category. The two lists below hold the same
     * object references, so size categories added to an entry here show up through either list.
     */
    private List<SubBaseCategory> subcategory = new ArrayList<SubBaseCategory>();
    private ExpandableListView expListView;
    private ExpandableListView expListViewNotAvail;
    private String orderType;
    private Typeface typefaceBold;
    private Typeface typefaceMedium;
    private Typeface typefaceBook;
    private Category categoriesItemDBObject;
    private  String mcatId="";
    /**
     * Final and refilled in place by prepareNotAvailList. NotAvailExpandableListAdapter reads it
     * on every call, so it must be filled before loadData attaches that adapter.
     */
    private final List<SubBaseCategory> notAvailSubcategory = new ArrayList<SubBaseCategory>();
    private ImageView notAvailCarouselArrowIV;
    /**
     * Final and refilled in place by prepareAvailList. It backs ExpandableListAdapter and the tap
     * handlers of expListView, so group positions from that view index this list.
     */
    private final List<SubBaseCategory> availSubcategory = new ArrayList<SubBaseCategory>();
    /**
     * Reset to -1 whenever the view is created, then set to the group position of the last group
     * or child tapped in either list.
     */
    private int lastExpandedPosition = -1;

    public MenuItemSubCategoriesFragment() {
    }

    /**
     * Inflates the layout and sets the title font. It resets the app-wide auto discount value and
     * the dine-in dialog flag, then opens the Category helper, which initialize needs when no
     * arguments are present.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = layoutInflater.inflate(
                R.layout.bjs_sub_category_main, container, false);
        Typeface fontstyle = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(),
                "HelveticaNeue_Lt_55_Roman_Bold.ttf");
        // Cleared here because a returning fragment instance keeps its field values while its view
        // is rebuilt.
        this.lastExpandedPosition = -1;
        TextView textView = view.findViewById(R.id.menutitle);
        textView.setTypeface(fontstyle);
        BjsApplication.Companion.getInstance().setAutoDiscountPresent(0);
        BjsMenuItemsFragment.dineindialog = false;
        this.categoriesItemDBObject = new Category(getActivity());
        this.categoriesItemDBObject.open();
        this.initialize(view);
        return view;
    }

    /**
     * Loads the fonts first, because prepareNotAvailList uses typefaceBold while building the
     * view. Listeners are attached before any data is loaded. The subcategory list is then
     * resolved and handed to prepareSizecatList, which builds both lists and their adapters.
     */
    private void initialize(View view) {
        Bundle bundle = this.getArguments();
        typefaceBold =Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Bold.ttf");
        typefaceMedium = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf");
        typefaceBook = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf");
        mcatId = SharedPreferenceData.getCategoryIdDetails(getActivity()).getString("categoryid",null);
        this.expListView = view.findViewById(R.id.expandable_list);
        this.expListViewNotAvail = view.findViewById(R.id.expandable_list_not_avail);
        this.expListView.setGroupIndicator(null);
        this.expListView.setChildIndicator(null);
        this.expListViewNotAvail.setGroupIndicator(null);
        this.expListViewNotAvail.setChildIndicator(null);

        // Returning false leaves the tap unhandled, so ExpandableListView still expands or
        // collapses the group. A subcategory with sizes therefore opens to show its size rows,
        // because navigateToItemDetails does nothing for it.
        this.expListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            lastExpandedPosition = groupPosition;
            navigateToItemDetails(groupPosition,v,availSubcategory);
            return false;
        });
        // After every expand and collapse, the list is passed to
        // Utility.INSTANCE.setListViewHeightBasedOnChildren, so its layout follows the changed
        // number of visible rows.
        this.expListView.setOnGroupExpandListener(groupPosition -> {
            Utility.INSTANCE.setListViewHeightBasedOnChildren(expListView);
        });
        this.expListView.setOnGroupCollapseListener(groupPosition -> {
            Utility.INSTANCE.setListViewHeightBasedOnChildren(expListView);
        });
        // A size row was tapped. Its group and child positions are resolved against
        // availSubcategory, the list behind this view's adapter.
        this.expListView.setOnChildClickListener((ExpandableListView parent, View v, int groupPosition,
                                                  int childPosition, long id) -> {
            lastExpandedPosition = groupPosition;
            navigateToItemDetailsChild(groupPosition,childPosition,v,availSubcategory);
            return false;
        });

        // Same handlers for the second list, but pointed at notAvailSubcategory. Positions from
        // this view only make sense against the list its own adapter reads.
        this.expListViewNotAvail.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            lastExpandedPosition = groupPosition;
            navigateToItemDetails(groupPosition,v,notAvailSubcategory);
            return false;
        });
        this.expListViewNotAvail.setOnGroupExpandListener(groupPosition -> {
            Utility.INSTANCE.setListViewHeightBasedOnChildren(expListViewNotAvail);
        });
        this.expListViewNotAvail.setOnGroupCollapseListener(groupPosition -> {
            Utility.INSTANCE.setListViewHeightBasedOnChildren(expListViewNotAvail);
        });
        this.expListViewNotAvail.setOnChildClickListener((ExpandableListView parent, View v, int groupPosition,
                                                          int childPosition, long id) -> {
            lastExpandedPosition = groupPosition;
            navigateToItemDetailsChild(groupPosition,childPosition,v,notAvailSubcategory);
            return false;
        });

        TextView textView = view.findViewById(R.id.menutitle);
        // Reset so that a rebuilt view never keeps entries from an earlier pass.
        this.subcategory = new ArrayList<>();
        if (bundle != null) {
            // Unchecked cast of the serialized argument list, then deduplicated by name.
            // CATEGORYNAME must be present, since toString is called on it directly. The selected
            // category id is stored in the static field for later instances.
            this.subcategory = removeDuplicatesSubCategory((List<SubBaseCategory>) bundle.getSerializable("SUBCATEGORY"));
            menuTitleStr = bundle.get("CATEGORYNAME").toString();
            MenuItemSubCategoriesFragment.categoryIDSelected = bundle.getString(KEY_CATEGORY_ID_SELECTED);
        } else {
            // With no arguments, the list comes from the database, using the static category id
            // left by an earlier instance.
            this.subcategory = removeDuplicatesSubCategory( categoriesItemDBObject.getAllSubCategoriesId(categoryIDSelected));
        }

        textView.setText(menuTitleStr.toUpperCase());
        this.prepareSizecatList(view);
    }

    /**
     * Keeps the first entry for each subName, compared without case, and preserves input order.
     * For example, Burgers, burgers, Pizza gives Burgers, Pizza. The TreeSet comparator decides
     * what counts as a duplicate; add returns false for a repeated name, so that entry is skipped.
     * An empty input gives an empty list.
     */
    ArrayList<SubBaseCategory> removeDuplicatesSubCategory(List<SubBaseCategory> dataset_having_duplicates) {
        Set<SubBaseCategory> categorySubSet = new TreeSet<>((object1, object2) -> {
            // Two objects are same if their subNames are same
            return object1.getSubName().compareToIgnoreCase(object2.getSubName());
        });

        // The set records the names seen; the list keeps the first entry for each name in the given order.
        ArrayList<SubBaseCategory> result = new ArrayList<>();
        for (SubBaseCategory subBaseCategory : dataset_having_duplicates) {
            if (categorySubSet.add(subBaseCategory)) {
                result.add(subBaseCategory);
            }
        }
        return result;
    }

    /**
     * Opens the item list for one size category. The bundle carries the size name, id and PLU,
     * with vaiueid set to sizecate. The description comes from the parent subcategory. The menu
     * list stage flag is set before the fragment replaces this one.
     */
    private void navigateToItemDetailsChild(int groupPosition, int childPosition, View v, List<SubBaseCategory> subcategory) {

        BjsMenuItemlistFragment.Companion.setStageflagformenulist(true);
        String str_sizecatname = subcategory.get(groupPosition).getSizeCategory().get(childPosition).getSizeName();
        String str_sizecatid = subcategory.get(groupPosition).getSizeCategory().get(childPosition).getSizeId();
        String str_sizecatplu = subcategory.get(groupPosition).getSizeCategory().get(childPosition).getSizeCatPlu();
        Fragment fragment = new BjsMenuItemlistFragment();

        Bundle bundle = new Bundle();
        // Marks the tapped row with a fixed background color before the transaction replaces this
        // fragment.
        v.setBackgroundColor(Color.parseColor("#A9A9A9"));
        bundle.putString("SIZECATNAME", str_sizecatname);
        bundle.putString("SIZECATID", str_sizecatid);
        bundle.putString("vaiueid", "sizecate");
        bundle.putString("SIZECATPLU",str_sizecatplu);
        // On the size path, the size id also serves as the insertion category id, and the size
        // name is the title.
        bundle.putString("CATEGORYIDFORINSERTION", str_sizecatid);
        bundle.putString("CATEGORYNAME", subcategory.get(groupPosition).getSizeCategory().get(childPosition).getSizeName());
        bundle.putString("CATEGORY_DESCRIPTION",subcategory.get(groupPosition).getSubCatDesc());
        fragment.setArguments(bundle);
        // Replaces the content of frame_container and tags the new fragment with the string
        // resource, so it can be found by that tag later. commit is asynchronous.
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment,
                Objects.requireNonNull(getActivity()).getResources().getString(R.string.menu_item_list_fragment)).commit();

    }

    /**
     * Group tap handler. It only navigates when the subcategory has no size categories. Otherwise
     * it only marks the row, and the default expansion shows the size rows instead.
     */
    private void navigateToItemDetails(int groupPosition, View v, List<SubBaseCategory> subcategory) {

        Fragment fragment;
        String subCatId, subCatName, subCatType;
        BjsMenuItemlistFragment.Companion.setStageflagformenulist(true);
        v.setBackgroundColor(Color.parseColor("#DCDCDC"));
        Bundle args = new Bundle();
        // Only sub categories without size categories navigate directly from the group row
        if (subcategory.get(groupPosition).getSizeCategory().size() == 0) {

            subCatId = subcategory.get(groupPosition).getSubCategoryId();
            subCatName = subcategory.get(groupPosition).getSubName();
            subCatType = subcategory.get(groupPosition).getSubCatType();

            // A description equal to Combo, ignoring case, opens ComboSpecialFragment. Any other
            // value opens BjsMenuItemlistFragment. Both receive the same bundle.
            if (subcategory.get(groupPosition).getSubCatDesc().equalsIgnoreCase("Combo")) {
                fragment = new ComboSpecialFragment();
            } else {
                fragment = new BjsMenuItemlistFragment();
            }

            args.putString("CATEGORYID", subcategory.get(groupPosition).getSubCategoryId());

            // Passes the four per-mode hidden flags unchanged, so the next screen gets the same
            // values used here for list placement.
            args.putString("NOT_AVAILABLE_DINE-IN", subcategory.get(groupPosition).
                    getDineInHidden());
            args.putString("NOT_AVAILABLE_TAKE_OUT", subcategory.get(groupPosition).
                    getTakeoutHidden());
            args.putString("NOT_AVAILABLE_CURBSIDE", subcategory.get(groupPosition).
                    getCurbsideHidden());
            args.putString("NOT_AVAILABLE_DELIVERY", subcategory.get(groupPosition).
                    getDeliveryHidden());

            BjsApplication.Companion.getInstance().
                    setSetcategory(subcategory.get(groupPosition).
                            getSubCategoryId());
            args.putString("SUBCATNAME", subCatName);
            args.putString("CATEGORYNAME", subCatName);
            BjsApplication.Companion.getInstance().setSetcategory(subcategory.get(groupPosition).getSubCategoryId());

            args.putString("SUBCATID", subCatId);
            // vaiueid is subcat here and sizecate on the size path, so the receiving fragment can
            // tell which kind of bundle it got.
            args.putString("vaiueid", "subcat");
            args.putString("MenuItemName", menuTitleStr);
            args.putString("SUBCATTYPE", subCatType);
            args.putString("CATEGORYIDFORINSERTION", subcategory.get(groupPosition).getSubCategoryId());
            args.putString("CATEGORY_DESCRIPTION",subcategory.get(groupPosition).getSubCatDesc());
            args.putString("EDIT_COMBO","");
            //save the subcategoryID to shared preference
            SharedPreferenceData.saveCategoryIdDetails(subCatId,getActivity());
            // The application instance gets the whole argument bundle, in addition to the fragment
            // getting it through setArguments.
            BjsApplication.Companion.getInstance().setcomboName(args);
            fragment.setArguments(args);
            getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, fragment).commit();
        }
    }

    /**
     * Attaches size categories to every subcategory, then resolves the order type and builds both
     * lists. It has to run after subcategory is set and before loadData, because both derived
     * lists and adapters depend on the filled size lists.
     */
    private void prepareSizecatList(View view) {
        Category category = new Category(getActivity());
        category.open();
        int subcategoriesSize = subcategory.size();
        for (int i = 0; i < subcategoriesSize; i++) {
            List<SizeBaseSubCategory> subcategoryList = category
                    .getAllSizeSubCategories(subcategory.get(i).getSubCategoryId(), categoryIDSelected);
            // Clears the size list first, so running this again on the same objects does not add
            // each size twice.
            subcategory.get(i).getSizeCategory().clear();
            for (int j = 0; j < subcategoryList.size(); j++) {
                subcategory.get(i).getSizeCategory().add(subcategoryList.get(j));
            }
        }

        // With the group order toggle on, the type comes from the group order preferences, with
        // Dine In as the default. Pickup is renamed to Take Out, because the list filters compare
        // against Take Out exactly.
        if (Utility.INSTANCE.getToggleStatusForGroupOrder()) {

            SharedPreferences groupOrderMode = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(Objects.requireNonNull(getActivity()));
            orderType = groupOrderMode.getString("GroupOrdertype", "Dine In");
            if (orderType!=null && orderType.equalsIgnoreCase("Pickup")){
                orderType="Take Out";
            }

        } else {
            //current order mode
            SharedPreferences modePref = SharedPreferenceData.getSaveModeSelect(getActivity());
            orderType = modePref.getString("OrderType", "Dine In");
        }

        // Not-available is built first, so its header and click handlers exist before loadData
        // attaches adapters. loadData runs last, because both adapters read the lists built here.
        prepareNotAvailList(orderType, view);
        prepareAvailList(orderType);
        this.loadData();
    }

    /**
     * Adds a subcategory when its flag for the current mode contains 0 and the mode's hidden flag
     * is 0 or 2. For example, with Dine In, a dine-in-only flag of 0 and a hidden flag of 2, the
     * entry is added. setNotAvailabilityText then shows the dine-in notice on its row. Order types
     * are matched with exact case.
     */
    private void prepareAvailList(String orderType     ) {
        availSubcategory.clear();
        for (SubBaseCategory category : subcategory) {
            if ((category.getSubCatDineInOnly().contains("0")) && (category.getDineInHidden().equalsIgnoreCase("0") || category.getDineInHidden().equalsIgnoreCase("2")) && orderType.contentEquals("Dine In")) {
                availSubcategory.add(category);
            } else if ((category.getSubCatTakeOutOnly().contains("0")) && (category.getTakeoutHidden().equalsIgnoreCase("0") || category.getTakeoutHidden().equalsIgnoreCase("2")) && orderType.contentEquals("Take Out")) {
                availSubcategory.add(category);
            } else if ((category.getSubCatCurbSideOnly().contains("0")) && (category.getCurbsideHidden().equalsIgnoreCase("0") || category.getCurbsideHidden().equalsIgnoreCase("2")) && orderType.contentEquals("Curbside")) {
                availSubcategory.add(category);
            } else if ((category.getSubCatDeliveryOnly().contains("0")) && (category.getDeliveryHidden().equalsIgnoreCase("0") || category.getDeliveryHidden().equalsIgnoreCase("2")) && orderType.contentEquals("Delivery")) {
                availSubcategory.add(category);
            }
        }
    }

    /**
     * Adds a subcategory when its flag for the current mode contains 1, skipping null entries. It
     * then sets up the collapsible section holding the second list: both the label and the arrow
     * toggle it, and an info icon explains it.
     */
    private void prepareNotAvailList(String mode, View view) {
        notAvailSubcategory.clear();
        for (SubBaseCategory category : subcategory) {
            if (null != category) {
                if ((category.getSubCatDineInOnly().contains("1")) && mode.contentEquals("Dine In")) {
                    notAvailSubcategory.add(category);
                } else if ((category.getSubCatTakeOutOnly().contains("1")) && mode.contentEquals("Take Out")) {
                    notAvailSubcategory.add(category);
                } else if ((category.getSubCatCurbSideOnly().contains("1")) && mode.contentEquals("Curbside")) {
                    notAvailSubcategory.add(category);
                } else if ((category.getSubCatDeliveryOnly().contains("1")) && mode.contentEquals("Delivery")) {
                    notAvailSubcategory.add(category);
                }
            }
        }

        // When there are entries, the section is shown but the list inside starts hidden, so only
        // the toggle label and arrow are visible until tapped.
        LinearLayout notAvailableLayout = view.findViewById(R.id.expandable_list_layout_not_avail);
        if (!notAvailSubcategory.isEmpty()) {
            notAvailableLayout.setVisibility(View.VISIBLE);
            expListViewNotAvail.setVisibility(View.GONE);
            ImageView arrowImage = view.findViewById(R.id.not_available_carousel_arrow_iv);
            final ScrollView scrollView = view.findViewById(R.id.baseScrollView);
            ImageView infoImage = view.findViewById(R.id.not_available_menu_item_info_iv);
            TextView showTextLabel = view.findViewById(R.id.not_available_carousel_tv);
            showTextLabel.setTypeface(typefaceBold);
            // The label is formatted from a string resource with the word categories and the
            // lowercase mode.
            showTextLabel.setText(String.format(getResources().getString(R.string.show_not_recommended), "categories", mode.toLowerCase()));
            notAvailCarouselArrowIV = view.findViewById(R.id.not_available_carousel_arrow_iv);
            final TextView textNotAvailable = showTextLabel;
            // Toggles the second list. Hiding restores the down arrow and the show text. Showing
            // sets the up arrow and the hide text, then scrolls to the bottom.
            arrowImage.setOnClickListener(v -> {
                if (expListViewNotAvail.getVisibility() == View.VISIBLE) {
                    expListViewNotAvail.setVisibility(View.GONE);
                    notAvailCarouselArrowIV.setImageResource(R.drawable.downarrow);
                    textNotAvailable.setText(String.format(getResources().getString(R.string.show_not_recommended), "categories", mode.toLowerCase()));
                } else {
                    expListViewNotAvail.setVisibility(View.VISIBLE);
                    notAvailCarouselArrowIV.setImageResource(R.drawable.up_arrow);
                    textNotAvailable.setText(String.format(getResources().getString(R.string.hide_not_recommended), "Categories", mode.toLowerCase()));
                    // Posted, so the scroll runs after the newly visible list has been laid out.
                    // Otherwise the bottom would not yet include it.
                    scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
                }
            });

            // The label repeats the arrow's toggle, so tapping either one keeps the icon, the text
            // and the visibility in step.
            textNotAvailable.setOnClickListener(v -> {
                if (expListViewNotAvail.getVisibility() == View.VISIBLE) {
                    expListViewNotAvail.setVisibility(View.GONE);
                    notAvailCarouselArrowIV.setImageResource(R.drawable.downarrow);
                    textNotAvailable.setText(String.format(getResources().getString(R.string.show_not_recommended), "categories", mode.toLowerCase()));
                } else {
                    expListViewNotAvail.setVisibility(View.VISIBLE);
                    textNotAvailable.setText(String.format(getResources().getString(R.string.hide_not_recommended), "Categories", mode.toLowerCase()));
                    notAvailCarouselArrowIV.setImageResource(R.drawable.up_arrow);
                    scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
                }
            });

            // Shows the first not-available entry's short and long messages when both are
            // non-empty. Otherwise it shows a generic alert built from the order type. When the
            // order type is empty, nothing is shown.
            infoImage.setOnClickListener(v -> {
                BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getContext()));
                if (!notAvailSubcategory.get(0).getSubCatAvailableShortMsg().isEmpty() &&
                        !notAvailSubcategory.get(0).getSubCatAvailableMsg().isEmpty() ) {
                    BjsUtility.Companion.showAlertWithTitle(notAvailSubcategory.get(0).getSubCatAvailableShortMsg(), notAvailSubcategory.get(0).getSubCatAvailableMsg());
                } else {
                    if (!orderType.isEmpty()) {
                        BjsUtility.Companion.showAlertWithTitle("Not Recommended Items", String.format(getResources().getString(R.string.not_recommended_menuitems_msg), orderType));
                    }
                }
            });
        } else {
            notAvailableLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the adapters once both lists are filled. An empty subcategory list shows a toast
     * and attaches neither adapter, so both lists stay empty.
     */
    private void loadData() {
        if (!subcategory.isEmpty()) {
            ExpandableListAdapter expandableListAdapter = new ExpandableListAdapter();

            expListView.setAdapter(expandableListAdapter);
            Utility.INSTANCE.setListViewHeightBasedOnChildren(expListView);
            expListView.setVisibility(View.VISIBLE);
            // The second adapter is only attached when there are not-available entries. Otherwise
            // its section is already hidden by prepareNotAvailList.
            if (!notAvailSubcategory.isEmpty()) {
                NotAvailExpandableListAdapter notAvailExpandableListAdapter = new NotAvailExpandableListAdapter();
                expListViewNotAvail.setAdapter(notAvailExpandableListAdapter);
                Utility.INSTANCE.setListViewHeightBasedOnChildren(expListViewNotAvail);
            }
        } else {
            Toast.makeText(getActivity(), "List is Empty", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Reads the order type again from preferences, using the same source choice as
     * prepareSizecatList. If the current mode's hidden flag is 2, it shows that mode's notice on
     * the row; otherwise the view is hidden.
     */
    private void setNotAvailabilityText(TextView notAvailabilityTV, SubBaseCategory category) {
        String orderType;

        if (Utility.INSTANCE.getToggleStatusForGroupOrder()) {

            SharedPreferences groupOrderMode = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(Objects.requireNonNull(getActivity()));
            orderType = groupOrderMode.getString("GroupOrdertype", "Dine In");

        } else {
            //current order mode
            SharedPreferences modePref = SharedPreferenceData.getSaveModeSelect(getActivity());
            orderType = modePref.getString("OrderType", "Dine In");
        }

        // An empty stored value counts as Dine In, the same as a missing key.
        if (TextUtils.isEmpty(orderType)) {
            orderType = "Dine In";
        }
        String notAvailableText = "";
        // Exact-case match. Any other value leaves the text empty, so the view is hidden.
        switch (orderType) {

            case "Dine In":
                if (category.getDineInHidden().equalsIgnoreCase("2")) {
                    notAvailableText = getString(R.string.not_available_dine_in_text);
                }
                break;

            case "Take Out":
                if (category.getTakeoutHidden().equalsIgnoreCase("2")) {
                    notAvailableText = getString(R.string.not_available_take_out_text);
                }
                break;

            case "Curbside":
                if (category.getCurbsideHidden().equalsIgnoreCase("2")) {
                    notAvailableText = getString(R.string.not_available_curbside_text);
                }
                break;

            case "Delivery":
                if (category.getDeliveryHidden().equalsIgnoreCase("2")) {
                    notAvailableText = getString(R.string.not_available_delivery_text);
                }
                break;
        }

        // Both visibility states are set explicitly, because recycled row views may still carry
        // the state of another group.
        if (TextUtils.isEmpty(notAvailableText)) {
            notAvailabilityTV.setVisibility(View.GONE);
        } else {
            notAvailabilityTV.setVisibility(View.VISIBLE);
            notAvailabilityTV.setText(notAvailableText);
        }


    }

    /**
     * Adapter for the second list, reading notAvailSubcategory by position. Groups are
     * subcategories and children are their size categories. Rows reuse convertView when one is
     * given.
     */
    public class NotAvailExpandableListAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return notAvailSubcategory.get(groupPosition)
                    .getSizeCategory().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions and hasStableIds is false, so the view does not keep
            // identity across data changes.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater layoutInflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
                convertView = layoutInflater.inflate(R.layout.bjs_sub_category_sub_child,
                        parent, false);
            }
            TextView sizeNameTV = convertView.findViewById(R.id.tv_sizecat);
            sizeNameTV.setText((notAvailSubcategory.get(groupPosition)
                    .getSizeCategory().get(childPosition)).getSizeName());
            sizeNameTV.setTypeface(typefaceMedium);
            ImageView thumb_image = convertView.findViewById(R.id.img_sizecat);
            // Each bind loads the image again: Picasso skips and does not fill its memory cache,
            // and skips the disk cache. The image is resized to 250 by 250 pixels, with a progress
            // placeholder while loading and a fallback image on error.
            PicassoTrustAll.getInstance().load(notAvailSubcategory.get(groupPosition).getSizeCategory().get(childPosition)
                    .getSizeImageUrl()).resize(250, 250).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.progressbar).error(R.drawable.menu_placeholder).into(thumb_image);


            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return notAvailSubcategory.get(
                    groupPosition).getSizeCategory().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return notAvailSubcategory.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return notAvailSubcategory.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater layoutInflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
                convertView = layoutInflater.inflate(
                        R.layout.bjs_sub_category_sub_group, parent, false);
            }
            TextView subCategoryNameTV = convertView.findViewById(R.id.tv_subcat);
            TextView subCategoryDescTV = convertView.findViewById(R.id.tv_subcat_des);
            TextView specialItemDay = convertView.findViewById(R.id.sub_cat_star_buzz_textview);
            // In this list the caption shows whenever it is non-empty. The other list also checks
            // the caption days.
            if (!TextUtils.isEmpty(notAvailSubcategory.get(groupPosition).getSubCatCaption())) {
                specialItemDay.setVisibility(View.VISIBLE);
                specialItemDay.setTypeface(typefaceBold);
                specialItemDay.setText(notAvailSubcategory.get(groupPosition).getSubCatCaption());
            } else {
                specialItemDay.setVisibility(View.GONE);

            }

            subCategoryNameTV.setText(notAvailSubcategory.get(groupPosition).getSubName());
            if (TextUtils.isEmpty(notAvailSubcategory.get(groupPosition).getSubCatDesc())) {
                subCategoryDescTV.setVisibility(View.GONE);
            } else {
                subCategoryDescTV.setVisibility(View.VISIBLE);
                // The description is parsed as HTML, so markup in it is rendered rather than shown
                // as text.
                subCategoryDescTV.setText(Html.fromHtml(notAvailSubcategory.get(groupPosition).getSubCatDesc()));
                subCategoryDescTV.setTypeface(typefaceBook);
            }


            subCategoryNameTV.setTypeface(typefaceBold);

            ImageView thumb_image = convertView.findViewById(R.id.img_subcat);
            PicassoTrustAll.getInstance().load(notAvailSubcategory.get(groupPosition).getSubImageUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.menu_placeholder).error(R.drawable.menu_placeholder).into(thumb_image);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

    }

    /**
     * Adapter for the main list, reading availSubcategory by position. Its group rows also show
     * the per-mode notice from setNotAvailabilityText.
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return availSubcategory.get(groupPosition)
                    .getSizeCategory().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater layoutInflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
                convertView = layoutInflater.inflate(R.layout.bjs_sub_category_sub_child,
                        parent, false);
            }
            TextView sizeNameTV = convertView.findViewById(R.id.tv_sizecat);
            sizeNameTV.setText((availSubcategory.get(groupPosition)
                    .getSizeCategory().get(childPosition)).getSizeName());
            sizeNameTV.setTypeface(typefaceMedium);
            ImageView thumb_image = convertView.findViewById(R.id.img_sizecat);
            // Same fresh-load policies as the other adapter, but with a different error image.
            PicassoTrustAll.getInstance().load(availSubcategory.get(groupPosition).getSizeCategory().get(childPosition)
                    .getSizeImageUrl()).resize(250, 250).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.progressbar).error(R.drawable.no_images).into(thumb_image);


            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return availSubcategory.get(
                    groupPosition).getSizeCategory().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return availSubcategory.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return availSubcategory.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater layoutInflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
                convertView = layoutInflater.inflate(
                        R.layout.bjs_sub_category_sub_group, parent, false);
            }
            TextView subCategoryNameTV = convertView.findViewById(R.id.tv_subcat);
            TextView subCategoryDescTV = convertView.findViewById(R.id.tv_subcat_des);
            TextView notAvailText = convertView.findViewById(R.id.not_availabily_tv);
            TextView specialItemDay = convertView.findViewById(R.id.sub_cat_star_buzz_textview);
            // The caption shows only when both the caption and its days are set and
            // checkMenuItemsTodaysSpecial accepts the days. A caption without days stays hidden.
            if (!TextUtils.isEmpty(availSubcategory.get(groupPosition).getSubCatCaption()) && !TextUtils.isEmpty(availSubcategory.get(groupPosition).getSubCatCaptionDays()) && BjsUtility.Companion.getInstance().checkMenuItemsTodaysSpecial(getActivity(), availSubcategory.get(groupPosition).getSubCatCaptionDays())) {
                specialItemDay.setVisibility(View.VISIBLE);
                specialItemDay.setTypeface(typefaceBold);
                specialItemDay.setText(availSubcategory.get(groupPosition).getSubCatCaption());
            } else {
                specialItemDay.setVisibility(View.GONE);

            }
            // Called on every bind, because a recycled row may hold another group's notice.
            setNotAvailabilityText(notAvailText, availSubcategory.get(groupPosition));

            subCategoryNameTV.setText(availSubcategory.get(groupPosition).getSubName());
            if (TextUtils.isEmpty(availSubcategory.get(groupPosition).getSubCatDesc())) {
                subCategoryDescTV.setVisibility(View.GONE);
            } else {
                subCategoryDescTV.setVisibility(View.VISIBLE);
                subCategoryDescTV.setText(Html.fromHtml(availSubcategory.get(groupPosition).getSubCatDesc()));
                subCategoryDescTV.setTypeface(typefaceBook);
            }


            subCategoryNameTV.setTypeface(typefaceBold);

            ImageView thumb_image = convertView.findViewById(R.id.img_subcat);

            PicassoTrustAll.getInstance().load(availSubcategory.get(groupPosition).getSubImageUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.menu_placeholder).error(R.drawable.menu_placeholder).into(thumb_image);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

    }

}
