/*
 * Shows a combo order as one pager tab per chosen combo category, each listing that category's
 * items, and lets the user open an item popup and go on to the customization screen. Items come
 * from one of two paths: GetComboListAsyntask fetches them, stores them through MenuList and
 * inserts default selections, or reuseAlreadyLoadedMenuItems reads rows already stored. Both paths
 * end in handleComboListResult, which builds the pages and the tab strip and then picks the
 * starting page through setPagerCurrentPosition. Selection state is kept in parallel string lists
 * indexed by category position, and per-tab completion flags live on the application object. The
 * static sComboOrderInstance, set in onCreate and cleared in onDestroy, lets the static
 * ComboListFragment reach this fragment's adapters and popup.
 */
package com.quarinix.android.bjsrestaurant;

import app.ui.ColorProvider;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.quarinix.android.baseobject.ComboDataCategoryList;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.ComboEntityContainer;
import com.quarinix.android.bjsentities.ComboEntitySuper;
import app.click.ComboEditFragment;
import com.quarinix.android.comboOrder.ComboSpecialFragment;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.exception.BJsSSLException;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.CustomViewPager;
import com.quarinix.android.utils.PicassoTrustAll;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.PizzaTextProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;
import com.quarinix.android.utils.SlidingTabLayout;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressLint("UseRequireInsteadOfGet")
public class ComboOrderFragment extends Fragment {
    /**
     * Bundle keys shared with the screens this fragment opens and is opened from; onViewCreated
     * reads them, and viewComboSummaryPage and generateBundleForCustomization write them, so
     * changing a value breaks that handoff.
     */
    public static final String COMBO = "Selectedids";
    public static final String COMBO_ID = "Comboid";
    public static final String ISCOMBO = "isCombo";
    public static final String DEFAULT = "default";
    public static final String COMBO_NAME = "ComboName";
    private static final String COMBO_UP_PRICE = "combo_up_price";

    public static final String VIEW_SUMMARY = "ViewSummary";
    private static final String IS_FROM_COMBO_SUMMARY = "IsFromComboSummary";
    public static final String MESSAGE = "Unexpected Exception in processing!";
    public static final String COMBO_CAT_PICK = "ComboCatPick";
    private static final String COMBO_CAT_ID = "Combocatid";
    private static final String COMBO_CAT_DESC = "ComboDesc";
    public static final String COMBO_PRICE_TYPE = "ComboPriceType";
    private static final String COMBO_CAT_QTY = "ComboCatQty";
    private static final String SIZE_CAT_PLU = "SIZECATPLU";
    private static final String IS_FROM_SELECT_DIFFERENT_ITEM = "IsFromSelectDifferentItem";

    /**
     * Asset font file names passed to Typeface.createFromAsset; a missing asset makes that call
     * throw while the view is being built.
     */
    public static final String GOTHAM_BOLD = "Gotham-Bold.ttf";
    public static final String GOTHAM_MEDIUM = "Gotham-Medium.ttf";
    public static final String GOTHAM_BOOK = "Gotham-Book.ttf";
    public static final String GEORGIAZ_BOLD = "georgiaz.ttf";


    /**
     * Static, so every instance shares it; handleComboListResult reloads it from the database and
     * strips time-hidden items each time it runs.
     */
    private static ArrayList<ComboDataCategoryList> listMenuItems;
    /**
     * Set in onCreate and cleared in onDestroy. ComboListFragment is static and uses it to build
     * this fragment's inner adapters and open the item popup; while it is null, a page returns an
     * empty layout.
     */
    private static ComboOrderFragment sComboOrderInstance;
    private Logger logger = Logger.getLogger(ComboOrderFragment.class.getName());
    private MenuList menuList;
    private String _siteId;
    private LinearLayout comboPriceLayout;
    private LinearLayout comboDescriptionLayout;
    private LinearLayout comboMainLayout;
    private TextView comDescriptionTextView, txt_combotitle;
    private String comboId;
    private String mode;
    private Button viewComboSummary;
    /**
     * Filled from the service response in the background task; onPostExecute builds pages only
     * when this list is non-empty.
     */
    private ArrayList<ComboDataCategoryList> bjsMenuList = new ArrayList<ComboDataCategoryList>();
    /**
     * One ComboListFragment per entry of selectedcombocatids, in the same order; it is cleared and
     * rebuilt on every handleComboListResult.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private Typeface typefaceBold, typefaceBook, typefacebook_popup, typefaceMedium, geogeriaBold;
    private SlidingTabLayout mSlidingTabLayout;
    private CustomViewPager mViewPager;
    private String ComboName;
    private Dialog dialogView;
    /**
     * Pager position last reported by onPageScrolled. The adapters and
     * generateBundleForCustomization use it to index selectedComboPriceTypeList and
     * selectedComboCatPick, so those read the page on screen, not the page a row belongs to.
     */
    private int showpage = 0;
    /**
     * Parallel lists indexed by category position: tab titles, category ids, price types, pick
     * counts and HTML descriptions. Entry j of one list describes the same category as entry j of
     * the others.
     */
    private ArrayList<String> selectedCombolist, selectedcombocatids, selectedComboPriceTypeList, selectedComboCatPick, selectedComboDesc;
    /**
     * Item shown in the open selection popup; showItemSelectionPopup sets it, and the popup's
     * listeners read it.
     */
    private ComboDataCategoryList menuent;


    /**
     * Kept so that showItemSelectionPopup can refuse to open a second popup while one is showing.
     */
    private Dialog mShowItemDialog;
    private LinearLayout comboAdditionalChargeLayout, mComboOrderFooterLayout;
    private TextView comboPriceValue, additionalChargeValue, comboSubTotalValue;
    /**
     * Argument flags that choose between reusing stored items and fetching them, and that decide
     * how the starting page is picked.
     */
    private boolean isFromComboDetailSummary;
    private boolean mDontShowDescription;
    private String comboImageUrl;
    private boolean isChooseDifferent;
    private int replacingScItemId;
    private boolean isFromComboCart;
    private boolean isFromAddItem;
    /*This list will hold single item is inserted at default position*/
    private List<Integer> singleItemInsertedPositions;
    /**
     * When true, onViewCreated clears the tab flag of combo_position, and getSelectedItemCount
     * leaves out the row being replaced.
     */
    private boolean isFromSelectDifferentItem;
    /**
     * Per-category quantity strings, given to the tab layout and stored with each default item
     * insert; a value of "0" stops default items from being inserted for that category.
     */
    private ArrayList<String> comboCatQty;
    /**
     * Both flags are set on the background thread in doInBackground and read in onPostExecute to
     * choose the error screen.
     */
    private boolean isSecurityTokenExceptionOccurred = false;
    private boolean isNetworkAccessibilityExceptionOccurred = false;
    /**
     * Category page to open first; handleComboListResult turns -1 into 0.
     */
    private int combo_position;
    /*
     * Holds, per pager position, the single required item of a combo list.
     * After rendering that list, navigate directly to the customization screen. */
    private HashMap<Integer, ComboDataCategoryList> singleRequiredSelectableMap;
    /**
     * The last posted arrow check; handleTabArrowIcons removes it before posting a new one, so a
     * burst of scroll events runs the check once.
     */
    private Runnable tabArrowIconRunnable;
    private Handler mHandler;
    private View tabLeftIcon, tabRightIcon;
    /**
     * Asks for confirmation before leaving the combo. "Yes" returns to the shopping cart when the
     * flow began there; otherwise it swaps in the menu items screen and deletes the stored combo
     * rows. "No" and the close icon only dismiss the dialog.
     */
    private View.OnClickListener cancelComboOrder = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialogView = new Dialog(getActivity());
            dialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogView.setContentView(R.layout.combo_cancle_dialog);
            final TextView txt_order = dialogView.findViewById(R.id.txt_order);
            txt_order.setTypeface(typefacebook_popup);
            ((TextView) dialogView.findViewById(R.id.info_title))
                    .setTypeface(geogeriaBold);
            if (BjsApplication.Companion.getInstance().isFromShoppingCart()) {
                txt_order.setText(getString(R.string.combo_discard_alert_text));
            }
            TextView txt_selection = dialogView
                    .findViewById(R.id.txt_selection_message);
            txt_selection.setTypeface(typefaceBook);
            final Button btn_no = dialogView.findViewById(R.id.button_no);
            btn_no.setTypeface(typefaceBold);
            final Button btn_yes = dialogView.findViewById(R.id.button_yes);
            btn_yes.setTypeface(typefaceBold);
            dialogView.show();

            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // Worked size on a 1080x1920 display: 1080 * 0.98 - 50 = 1008.4, which the int cast
            // makes 1008, and 1920 * 0.85 - 10 = 1622.
            double dialog_width = metrics.widthPixels * 0.98 - 50;
            double dialog_hight = metrics.heightPixels * 0.85 - 10;
            Window window = dialogView.getWindow();
            if (window != null) {
                // The size is set after show(), so it takes the place of the size the content
                // layout gave the window.
                window.setLayout((int) dialog_width, (int) dialog_hight);
            }
            if (window != null) {
                window.setGravity(Gravity.CENTER_VERTICAL);
                window.setBackgroundDrawableResource(R.drawable.dialog_background_tutorial);
            }
            ImageView close_imageView = dialogView
                    .findViewById(R.id.close_imageView);
            close_imageView.setOnClickListener(v1 -> dialogView.dismiss());
            btn_yes.setOnClickListener(v12 -> {

                try {
                    // From the cart, the stored combo rows are kept, so the cart can still show
                    // the combo being edited.
                    if (BjsApplication.Companion.getInstance().isFromShoppingCart()) {
                        ((BjsMainActivity) getActivity()).navigateToShoppingCartItem(getResources().getString(R.string.my_order_shopping_cart_text));
                        dialogView.dismiss();

                    } else{

                        // Outside the cart flow, the combo table is deleted after the transaction
                        // is committed, which throws away every selection made on this screen.
                        FragmentManager fm = getFragmentManager();

                        Fragment fragment = new BjsMenuItemsFragment();
                        if (fm != null) {
                            FragmentTransaction trans = fm.beginTransaction();
                            trans.replace(R.id.frame_container, fragment, "menuitemsfragment").addToBackStack(null);
                            trans.commit();
                        }
                        menuList.deleteComboTable();
                        dialogView.dismiss();
                    }

                } catch (Exception e) {
                    // If anything in this branch throws, the dialog stays open and the failure is
                    // only logged.
                    logger.log(Level.INFO, MESSAGE, e);
                }
            });
            btn_no.setOnClickListener(v13 -> dialogView.dismiss());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the child pages that the pager builds later can reach
        // this instance.
        sComboOrderInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.combo_order, container, false);
        typefaceBold = Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOLD);
        typefaceBook = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Light.ttf");
        typefacebook_popup = Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOOK);
        typefaceMedium = Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_MEDIUM);
        geogeriaBold = Typeface.createFromAsset(getActivity().getAssets(), GEORGIAZ_BOLD);
        typefaceBook = Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOOK);
        mHandler = new Handler();
        Button combocancelbtn = view.findViewById(R.id.combo_cancel_button);
        combocancelbtn.setTypeface(typefaceBold);
        combocancelbtn.setOnClickListener(cancelComboOrder);
        viewComboSummary = view.findViewById(R.id.view_combo_summary);
        viewComboSummary.setTypeface(typefaceBold);
        viewComboSummary.setOnClickListener(v -> viewComboSummaryPage());

        txt_combotitle = view.findViewById(R.id.txt_combotitle);

        TextView comboTotalValue = view.findViewById(R.id.combo_total);
        comboTotalValue.setTypeface(typefaceBold);
        // The price string is shown as given, with only a "$" prefix and no reformatting.
        String comboPrice = "$" + ComboSpecialFragment.Companion.getComboPrice();
        comboTotalValue.setText(comboPrice);

        comDescriptionTextView = view.findViewById(R.id.combo_desc);

        TextView comboPriceTxt = view.findViewById(R.id.combo_price_txt);
        comboPriceValue = view.findViewById(R.id.combo_price_value);

        TextView additionalChargeTxt = view.findViewById(R.id.additional_charge_txt);
        additionalChargeValue = view.findViewById(R.id.additional_charge_value);

        TextView comboSubTotalTxt = view.findViewById(R.id.combo_subtotal_txt);
        comboSubTotalValue = view.findViewById(R.id.combo_subtotal_value_txt);
        comboDescriptionLayout = view.findViewById(R.id.combo_desc_ll);
        comboMainLayout = view.findViewById(R.id.combo_main_ll);
        comboAdditionalChargeLayout = view.findViewById(R.id.additional_charge_ll);
        comboPriceLayout = view.findViewById(R.id.combo_price_ll);
        mComboOrderFooterLayout = view.findViewById(R.id.combo_order_footer);
        tabLeftIcon = view.findViewById(R.id.tabLeftIcon);
        tabRightIcon = view.findViewById(R.id.tabRightIcon);
        txt_combotitle.setTypeface(typefaceMedium);
        comboTotalValue.setTypeface(typefaceBold);
        comboPriceTxt.setTypeface(typefaceBold);
        comboPriceValue.setTypeface(typefaceBold);
        additionalChargeTxt.setTypeface(typefaceBold);
        additionalChargeValue.setTypeface(typefaceBold);
        comboSubTotalValue.setTypeface(typefaceBold);
        comboSubTotalTxt.setTypeface(typefaceBold);
        // Falls back to "Dine In"; notAvailLayoutVisibility compares this value against the
        // literals "Dine In", "Take Out", "Curbside" and "Delivery".
        mode = SharedPreferenceData.getSaveModeSelect(getActivity())
                .getString("OrderType", "Dine In");
        if (BjsApplication.Companion.getInstance().isFromShoppingCart()) {
            // From the shopping cart, the cancel button reads as discarding changes, which matches
            // what the confirm dialog does.
            combocancelbtn.setText(getString(R.string.discard_changes));
        }
        return view;
    }

    /**
     * Parses both prices as doubles, adds them and formats with two decimals. Example: "2.5" and
     * "12.99" give 15.49, shown as "$15.49". A non-numeric string is caught and logged, and the
     * subtotal text stays unchanged.
     */
    private void calculateSubTotal(String price1, String price2) {
        try {
            double total1 = Double.parseDouble(price1);
            double total2 = Double.parseDouble(price2);
            double total = (total1 + total2);
            DecimalFormat df = new DecimalFormat("0.00");
            String totalAmount = "$" + df.format(total);
            comboSubTotalValue.setText(totalAmount);
        } catch (NumberFormatException e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
    }

    /**
     * Opens ComboEditFragment with the current selection lists and VIEW_SUMMARY set to true. The
     * category ids travel under "combo_list", not COMBO_CAT_ID, so the summary screen must read
     * that key.
     */
    private void viewComboSummaryPage() {
        Fragment fragment = new ComboEditFragment();
        FragmentManager fragmentManager = getFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString(COMBO_ID, comboId);
        bundle.putStringArrayList(COMBO_CAT_QTY, comboCatQty);
        bundle.putStringArrayList(COMBO, selectedCombolist);
        bundle.putStringArrayList("combo_list", selectedcombocatids);
        bundle.putStringArrayList(COMBO_PRICE_TYPE, selectedComboPriceTypeList);
        bundle.putStringArrayList(COMBO_CAT_PICK, selectedComboCatPick);
        bundle.putBoolean(VIEW_SUMMARY, true);
        bundle.putString("COMBOIMAGEURL", comboImageUrl);
        fragment.setArguments(bundle);
        if (fragmentManager != null) {
            // Replace plus a tagged back stack entry, so Back from the summary returns here.
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "ComboEditTag").addToBackStack("ComboEditTag").commit();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mViewPager = view.findViewById(R.id.viewpager);
        selectedCombolist = new ArrayList<String>();
        selectedComboCatPick = new ArrayList<String>();
        selectedComboDesc = new ArrayList<String>();
        selectedcombocatids = new ArrayList<String>();
        selectedComboPriceTypeList = new ArrayList<String>();
        comboCatQty = new ArrayList<String>();
        singleItemInsertedPositions = new ArrayList<Integer>();
        singleRequiredSelectableMap = new HashMap<>();
        menuList = new MenuList(getActivity());
        // The database must be open before any of the MenuList queries below.
        menuList.open();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getStringArrayList returns null for an absent key, so these assignments can
            // replace the empty lists created above with null.
            selectedCombolist = bundle.getStringArrayList(COMBO);
            selectedcombocatids = bundle.getStringArrayList(COMBO_CAT_ID);
            selectedComboPriceTypeList = bundle.getStringArrayList(COMBO_PRICE_TYPE);
            selectedComboCatPick = bundle.getStringArrayList(COMBO_CAT_PICK);
            selectedComboDesc = bundle.getStringArrayList(COMBO_CAT_DESC);
            combo_position = bundle.getInt("position");
            isFromComboDetailSummary = bundle.getBoolean(IS_FROM_COMBO_SUMMARY, false);
            isFromSelectDifferentItem = bundle.getBoolean(IS_FROM_SELECT_DIFFERENT_ITEM, false);
            ComboName = bundle.getString(COMBO_NAME);
            comboId = bundle.getString(COMBO_ID);
            comboCatQty = bundle.getStringArrayList(COMBO_CAT_QTY);
            comboImageUrl = bundle.getString("COMBOIMAGEURL");
            Log.d("Choosenavigatin", bundle.getString("ISFROMCOMBOITEM") + "");
            isChooseDifferent = bundle.getBoolean("combo_is_choose_different_item", false);
            isFromComboCart = bundle.getBoolean("fromComboCart", false);
            replacingScItemId = bundle.getInt("replacing_combo_scitemid", 0);
            isFromAddItem = bundle.getBoolean("is_from_add_item", false);
        } else {
            if (BjsApplication.Companion.getInstance().getCombo() != null) {
                selectedCombolist = BjsApplication.Companion.getInstance().getCombo().getStringArrayList(COMBO);
                selectedcombocatids = BjsApplication.Companion.getInstance().getCombo().getStringArrayList(COMBO_CAT_ID);
                selectedComboPriceTypeList = BjsApplication.Companion.getInstance().getCombo().getStringArrayList(COMBO_PRICE_TYPE);
                combo_position = BjsApplication.Companion.getInstance().getCombo().getInt("position");
                ComboName = BjsApplication.Companion.getInstance().getCombo().getString(COMBO_NAME);
                comboId = BjsApplication.Companion.getInstance().getCombo().getString(COMBO_ID);
            }
        }
        // Descriptions missing from the arguments are taken from the application's combo bundle;
        // that bundle must exist here, or getCombo() returns null and the call throws.
        if (selectedComboDesc == null || selectedComboDesc.size() == 0) {
            selectedComboDesc = BjsApplication.Companion.getInstance().getCombo().getStringArrayList(COMBO_CAT_DESC);
        }
        txt_combotitle.setText(ComboSpecialFragment.Companion.getComboName());
        mSlidingTabLayout = view.findViewById(R.id.sliding_tabs);
        // The tab strip's first child holds the tabs; when it is a LinearLayout, it gets a 2x1 px
        // colored divider between tabs.
        View v = mSlidingTabLayout.getChildAt(0);
        if (v instanceof LinearLayout) {
            LinearLayout vg = (LinearLayout) v;
            vg.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.parseColor("#b02b32"));
            border.setSize(2, 1);
            vg.setDividerDrawable(border);
        }


        // Label text for the tab strip, computed from the stored edit combo rows, the category ids
        // and the id of the row being replaced.
        String countText = Utility.INSTANCE.getCateringComboItemSelectedCount(menuList.getEditCombodetails(), selectedcombocatids, String.valueOf(replacingScItemId));
        // In choose-different mode, the old flags are copied, but the flag for combo_position is
        // cleared so that category counts as not done. Example: flags [true, true, true] with
        // combo_position 1 become [true, false, true]. Positions past the old array's end stay
        // false.
        if (isFromSelectDifferentItem) {
            if (BjsApplication.Companion.getInstance().getTabFlags() != null) {
                boolean Valid[] = new boolean[selectedcombocatids.size()];
                boolean[] existingFlags = BjsApplication.Companion.getInstance().getTabFlags();
                for (int j = 0; j < selectedcombocatids.size(); j++) {
                    if (combo_position == j) {
                        Valid[j] = false;
                    } else if (j < existingFlags.length) {
                        Valid[j] = existingFlags[j];
                    }
                }
                BjsApplication.Companion.getInstance().setTabFlags(Valid);
            }
        }


        mSlidingTabLayout.setContext(getActivity());
        mSlidingTabLayout.setComboCatPicks(selectedComboCatPick, selectedComboPriceTypeList, countText, comboCatQty);
        // Every tab indicator uses one color and the divider is red, whatever the position.
        mSlidingTabLayout.setCustomTabColorizer(new ColorProvider() {
            @Override
            public int colorAt(int position) {
                return getResources().getColor(R.color.buttondefaout);
            }

            public int getDividerColor(int position) {

                return getResources().getColor(R.color.red);
            }
        });
        // Re-checks the arrow icons whenever the tab strip scrolls.
        mSlidingTabLayout.getViewTreeObserver().addOnScrollChangedListener(() -> handleTabArrowIcons());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }


            @SuppressLint("SetTextI18n")
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                showpage = position;
                try {
                    if (mDontShowDescription && selectedComboDesc != null && selectedComboDesc.get(position) != null) {
                        comboDescriptionLayout.setVisibility(View.VISIBLE);
                        comDescriptionTextView.setText(Html.fromHtml(selectedComboDesc.get(position)));
                    } else {
                        comboDescriptionLayout.setVisibility(View.GONE);
                    }
                    handleTabArrowIcons();
                } catch (Exception e) {
                    comboDescriptionLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }
        });

        /*Reuse the already loaded combo items instead of calling the service again.
         * isFromShoppingCart is set while the user navigates from the shopping cart menu items */
        if ((BjsApplication.Companion.getInstance().isFromShoppingCart() && BjsApplication.Companion.getInstance().isComboMenuItemsLoaded())
                || (!BjsApplication.Companion.getInstance().isFromShoppingCart() && (isChooseDifferent || isFromComboDetailSummary || isFromAddItem))) {
            reuseAlreadyLoadedMenuItems();
        } else {
            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                new GetComboListAsyntask(getActivity(), false).execute();
            } else {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            }
        }
    }

    @Override
    public void onDestroy() {
        // The static instance is cleared so that pages outliving this fragment stop calling into
        // it.
        selectedcombocatids.clear();
        sComboOrderInstance = null;
        super.onDestroy();
    }

    /**
     * Debounces the arrow check: any pending check is removed and a new one is posted 500 ms
     * later. The left arrow shows after more than 30 px of scroll. The right arrow shows while the
     * visible rectangle's right edge (getDrawingRect includes the scroll offset) differs from the
     * tab content width; for example, with content 1500 px wide and a view showing 0..1080, 1080
     * differs from 1500, so it shows. Hidden arrows also slide 100 px outward.
     */
    private void handleTabArrowIcons() {
        try {
            if (tabArrowIconRunnable != null) {
                mHandler.removeCallbacks(tabArrowIconRunnable);
            }
            tabArrowIconRunnable = () -> {
                try {
                    @SuppressLint("UnknownNullness") boolean showLeft = mSlidingTabLayout.getScrollX() > 30;
                    Rect scrollBounds = new Rect();
                    mSlidingTabLayout.getDrawingRect(scrollBounds);
                    int tabLayoutWidth = mSlidingTabLayout.getChildAt(0).getMeasuredWidth();
                    @SuppressLint("UnknownNullness") boolean showRight = scrollBounds.right != tabLayoutWidth;

                    logger.log(Level.INFO, "need to show left arrow -" + showLeft);
                    logger.log(Level.INFO, "need to show right arrow - " + showRight);

                    tabLeftIcon.setVisibility(showLeft ? View.VISIBLE : View.GONE);
                    tabRightIcon.setVisibility(showRight ? View.VISIBLE : View.GONE);

                    tabLeftIcon.animate().translationX(showLeft ? 0f : -100f);
                    tabRightIcon.animate().translationX(showRight ? 0f : 100f);

                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);
                }
            };
            mHandler.postDelayed(tabArrowIconRunnable, 500);
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
    }

    /**
     * Uses the item's own short and long messages when both are non-empty; otherwise shows a
     * generic title with the string resource filled in with the current order type.
     */
    private void showNotAvailInfoPopup(ComboDataCategoryList items) {
        BjsUtility.Companion.setCurrentContext(getContext());
        if (!items.getOrderTypeAvailableShortMsg().isEmpty() && !items.getOrderTypeAvailableMsg().isEmpty()) {
            BjsUtility.Companion.showAlertWithTitle(items.getOrderTypeAvailableShortMsg(), items.getOrderTypeAvailableMsg());
        } else {
            BjsUtility.Companion.showAlertWithTitle("Not Recommended Items", String.format(getResources().getString(R.string.not_recommended_menuitems_msg), mode));
        }
    }

    /*Retrieve current state combo items without calling service*/
    private void reuseAlreadyLoadedMenuItems() {

        _siteId = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null);
        listMenuItems = menuList.getAllComboItem("0", _siteId, comboId);

        if (menuList.getEditCombodetails() == null || menuList.getEditCombodetails().isEmpty()) {
            mDontShowDescription = true;
            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                new GetComboListAsyntask(getActivity(), false).execute();
            } else {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            }
        } else {
            comboMainLayout.setVisibility(View.VISIBLE);
            // Only the first category's price type is checked. For type "2" the price and upcharge
            // rows are hidden, and the subtotal comes straight from the stored rows' type-2 item
            // price.
            if (selectedComboPriceTypeList.get(0).equalsIgnoreCase("2")) {//combo price type 2
                comboPriceLayout.setVisibility(View.GONE);
                comboAdditionalChargeLayout.setVisibility(View.GONE);
                String comboitemprice = "$" + BjsUtility.Companion.getComboItemPriceType2(menuList.getEditCombodetails());
                comboSubTotalValue.setText(comboitemprice);
            } else {
                // When any category's pick count is "0" or empty, the upcharge comes from the
                // type-3 upcharge helper; otherwise it comes from generateAdditionalPrice. Either
                // way, subtotal = upcharge + combo price.
                if (selectedComboCatPick != null && checkCatPickContainsZero(selectedComboCatPick)) {
                    String additionalPrice = BjsUtility.Companion.getUpChargeForPriceType3(getActivity(), _siteId, menuList.getEditCombodetails());
                    calculateSubTotal(additionalPrice, ComboSpecialFragment.Companion.getComboPrice());
                    String comboPrice = "$" + ComboSpecialFragment.Companion.getComboPrice();
                    comboPriceValue.setText(comboPrice);
                    additionalChargeValue.setText(BjsUtility.Companion.getFormattedPriceWithCurrency(additionalPrice));
                } else {
                    String additionalPrice = BjsUtility.Companion.generateAdditionalPrice(getActivity(), menuList.getEditCombodetails(), _siteId);
                    calculateSubTotal(additionalPrice, ComboSpecialFragment.Companion.getComboPrice());
                    comboPriceLayout.setVisibility(View.VISIBLE);
                    comboAdditionalChargeLayout.setVisibility(View.VISIBLE);
                    String comboPrice = "$" + ComboSpecialFragment.Companion.getComboPrice();
                    comboPriceValue.setText(comboPrice);
                    additionalChargeValue.setText(BjsUtility.Companion.getFormattedPriceWithCurrency(additionalPrice));
                }
            }
            handleComboListResult();
            // Set after the pages are built, so page scrolls from then on show category
            // descriptions.
            mDontShowDescription = true;
        }
    }

    /**
     * Returns true as soon as any pick count is "0" or empty. Example: ["1", "0"] gives true, and
     * ["1", "2"] gives false.
     */
    private boolean checkCatPickContainsZero(ArrayList<String> selectedComboCatPick) {

        for (int j = 0; j < selectedComboCatPick.size(); j++) {
            if (selectedComboCatPick.get(j).equalsIgnoreCase("0") || selectedComboCatPick.get(j).equalsIgnoreCase("")) {
                return true;
            }
        }

        return false;
    }

    /**
     * True means hide: the item's visibility flag is "2" and the current time falls outside its
     * available day and time.
     */
    private boolean cmbitemvisib(ComboDataCategoryList bjsMenuListde) {
        return !TextUtils.isEmpty(bjsMenuListde.getAvailableDayTimeVisibility())
                && bjsMenuListde.getAvailableDayTimeVisibility().equals("2")
                && !BjsUtility.Companion.getInstance().checkMenuTimeRange(getActivity(), bjsMenuListde.getAvailableDayTime());
    }

    /**
     * Reloads the items and drops the hidden ones, walking backwards so each removal does not
     * shift the indexes still to be visited. It then makes one page per category id, in
     * selectedcombocatids order, and sets up the tab flags, the tab strip and the starting page.
     */
    private void handleComboListResult() {
        listMenuItems = menuList.getAllComboItem("0", _siteId, comboId);
        for (int i = listMenuItems.size() - 1; i >= 0; i--) {
            ComboDataCategoryList bjsMenuListde = listMenuItems.get(i);
            if (cmbitemvisib(bjsMenuListde)) {
                listMenuItems.remove(i);
            }
        }

        int j, i;
        fragments.clear();
        for (j = 0; j < selectedcombocatids.size(); j++) {
            ArrayList<ComboDataCategoryList> tempmenuitems = new ArrayList<ComboDataCategoryList>();
            for (i = 0; i < listMenuItems.size(); i++) {
                if (selectedcombocatids.get(j).equalsIgnoreCase(listMenuItems.get(i).getComboCatId())) {
                    if (BjsUtility.Companion.getDEBUG()) {
                        Log.d("DATA", "DATA" + listMenuItems.get(i).getItemName());
                    }

                    ArrayList<String> Combocheckexits = new ArrayList<String>();
                    String combocid = listMenuItems.get(i).getComboCatId();
                    if (Combocheckexits.contains(combocid)) {
                        tempmenuitems.clear();
                    } else {
                        tempmenuitems.add(listMenuItems.get(i));
                        Combocheckexits.add(combocid);
                    }
                }
            }
            // A page is added even when no item matched its category; duplicates by item id are
            // removed, and the page gets that category's pick count to decide how prices are
            // shown.
            fragments.add(new ComboListFragment(removeDuplicates(tempmenuitems), selectedComboCatPick.get(j)));
        }
        if (BjsUtility.Companion.getDEBUG()) {
            Log.d("FRAGMENTS SIZE", "FRAGMENTS SIZE" + fragments.size());
        }

        // A new adapter on the activity's support fragment manager each time, so the pages match
        // the freshly built list.
        mViewPager.setAdapter(new ComboPagerAdapter(getActivity().getSupportFragmentManager(), fragments));

        // Flags are created only when none exist yet; a position starts true only when
        // handleDefaultItemSelection filled that category.
        if (BjsApplication.Companion.getInstance().getTabFlags() == null) {
            boolean Valid[] = new boolean[selectedcombocatids.size()];

            if (singleItemInsertedPositions != null) {
                for (j = 0; j < selectedcombocatids.size(); j++) {
                    if (singleItemInsertedPositions.contains(j)) {
                        Valid[j] = true;
                    }
                }
            }
            BjsApplication.Companion.getInstance().setTabFlags(Valid);
        }
        // The price type of the first category is parsed as an int, so a non-numeric value throws
        // here.
        mSlidingTabLayout.setData(selectedComboCatPick, selectedcombocatids, selectedCombolist.size(), Integer.parseInt(selectedComboPriceTypeList.get(0)));
        mSlidingTabLayout.tabViewLayoutId = R.layout.tab_layout;
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setViewPager(mViewPager);
        if (combo_position == -1)
            combo_position = 0;
        // Swiping is turned off; pages change only through code and the tab strip.
        mSlidingTabLayout.viewPager.setPagingEnabled(false);
        handleCurrentSelectionItems();
        handleTabArrowIcons();
        // Coming back from the summary, the pager moves to combo_position, and each other category
        // whose price type is not "2" triggers a tab recolor for combo_position. A single-category
        // combo recolors tab 0.
        if (isFromComboDetailSummary) {
            for (int k = 0; k < selectedCombolist.size(); k++) {
                if (combo_position != k) {
                    if (!selectedComboPriceTypeList.get(k).equalsIgnoreCase("2")) {
                        mSlidingTabLayout.updateTabColors(combo_position, isFromComboDetailSummary);
                    }
                } else {
                    setPagerCurrentPosition(k);
                }
            }
            if (selectedCombolist.size() == 1) {
                mSlidingTabLayout.updateTabColors(0, isFromComboDetailSummary);
            }
        } else if (!selectedComboPriceTypeList.get(0).equalsIgnoreCase("2")) {
            setPagerCurrentPosition(combo_position);
        } else {
            setPagerCurrentPosition(combo_position);
        }
    }

    /**
     * Goes straight to the given page for choose-different, add-item or an optional category (pick
     * zero or empty). Otherwise it goes to the first tab whose flag is false; when every flag is
     * true, it goes to the first optional category or, if there is none, opens the summary.
     * Example: flags [true, false, true] give page 1; all true with picks ["1", "0"] give page 1;
     * all true with picks ["1", "2"] open the summary. Flags are used only when their length
     * equals the category count.
     */
    private void setPagerCurrentPosition(int position) {
        if (mViewPager == null) {
            return;
        }
        int index = 0;
        boolean isInterrupted = false;
        if (isChooseDifferent || isFromAddItem || (selectedComboCatPick.size() > position && isCatPickTypeZero(selectedComboCatPick.get(position)))) {
            mViewPager.setCurrentItem(position);
        } else {
            /*Navigate to next avail combo category first*/
            boolean item = BjsApplication.Companion.getInstance().getTabFlags() != null;
            boolean[] Valid = BjsApplication.Companion.getInstance().getTabFlags();
            if (item) {
                if (Valid != null && Valid.length == selectedcombocatids.size()) {
                    for (index = 0; index < Valid.length; index++) {
                        boolean b = Valid[index];
                        if (!b) {
                            position = index;
                            isInterrupted = true;
                            break;
                        }
                    }
                    if (!isInterrupted) {
                        int pos = getNonMandatoryCategoryPosition();

                        if (nonMandatoryCategoryFound() && pos >= 0) {
                            position = pos;
                        } else {
                            viewComboSummaryPage();
                        }
                    }
                }
            }

            mViewPager.setCurrentItem(position);
            /*
             * Handle combo category which has single required item selection
             * Navigate directly to customisation screen*/
            handleRequiredTypeMenuDefaultSelection(position);
        }
        // Recolors the tabs from the page the pager actually ended on, which may differ from the
        // position that was asked for.
        mSlidingTabLayout.updateTabColors(mViewPager.getCurrentItem(), isFromComboDetailSummary);
    }

    /**
     * When this page's category has a remembered single item and is not optional, opens that
     * item's customization screen right away.
     */
    private void handleRequiredTypeMenuDefaultSelection(int position) {
        if (singleRequiredSelectableMap.containsKey(position) && singleRequiredSelectableMap.get(position) != null
                && !isCatPickTypeZero(selectedComboCatPick.get(position))) {
            try {
                navigateToCustomizationScreen(singleRequiredSelectableMap.get(position));
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
            }
        }
    }

    /**
     * Same test as getNonMandatoryCategoryPosition: true when any pick count is empty, "0" or
     * negative.
     */
    private boolean nonMandatoryCategoryFound() {
        boolean found = false;
        for (int i = 0; i < selectedComboCatPick.size(); i++) {
            if (TextUtils.isEmpty(selectedComboCatPick.get(i)) || isCatPickTypeZero(selectedComboCatPick.get(i))) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Index of the first optional category, or -1. Example: ["2", "", "1"] gives 1.
     */
    private int getNonMandatoryCategoryPosition() {
        for (int i = 0; i < selectedComboCatPick.size(); i++) {
            if (TextUtils.isEmpty(selectedComboCatPick.get(i)) || isCatPickTypeZero(selectedComboCatPick.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /*Inserts the default items of the combo categories, and the single item
     * of a category where exactly one item has to be picked*/
    private void handleDefaultItemSelection(String siteId, String comboId) {
        try {
            int j;
            int i;
            List<ComboDataCategoryList> allMenuItems = menuList.getAllComboItem("0", siteId, comboId);
            if (singleItemInsertedPositions == null) {
                singleItemInsertedPositions = new ArrayList<Integer>();
            }
            for (j = 0; j < selectedcombocatids.size(); j++) {
                ArrayList<ComboDataCategoryList> tempMenuItems = new ArrayList<ComboDataCategoryList>();
                for (i = 0; i < allMenuItems.size(); i++) {
                    if (selectedcombocatids.get(j).equalsIgnoreCase(allMenuItems.get(i).getComboCatId())) {
                        tempMenuItems.add(allMenuItems.get(i));
                    }
                }
                /*A category with a single item, a pick count of 1 and no item selected yet*/
                if (tempMenuItems.size() == 1 && selectedComboCatPick.get(j).equalsIgnoreCase("1") && (menuList.getSelectedComboCategoryItemsSize(selectedcombocatids.get(j))) == 0) {
                    ComboDataCategoryList comboItem = tempMenuItems.get(0);
                    if (!TextUtils.isEmpty(comboItem.getAvailableDayTime()) && !BjsUtility.Companion.getInstance().checkMenuTimeRange(getContext(), comboItem.getAvailableDayTime())) {
                        logger.log(Level.INFO, "item not available");
                    } else if (!menuList.isItemFoundWithoutPreSelection(comboItem.getItemId(), "0", siteId, selectedcombocatids.get(j))) {
                        // Each insert gets a fresh temporary row id, which also links the item's
                        // modifier rows copied below.
                        String handleScItemId = BjsUtility.Companion.getTemporaryScItemId();
                        menuList.insertEditComboDetails(selectedcombocatids.get(j), comboItem.getItemName(), "", null,
                                comboItem.getItemPrice(), comboItem.getItemId(), comboItem.getComboItemId(),
                                comboItem.getComboItemUpCharge(), "<Attributes></Attributes>",
                                "1", handleScItemId, comboItem.getItemCalories(), comboItem.getItemNutritionNotes(), comboItem.getItemDisclaimer(),
                                comboId, selectedComboCatPick.get(j), comboCatQty.get(j), comboItem.getItemDefaultQty(), 1);


                            singleItemInsertedPositions.add(j);
                            /*SwModifier Section*/
                            ArrayList<ComboDataCategoryList> swModifierItems = menuList.getComboMenuItemList("0", siteId, comboItem.getItemId(), selectedcombocatids.get(j));
                            if (swModifierItems != null && swModifierItems.size() > 0) {
                                swModifierItems = BjsUtility.Companion.removeDuplicateMenuItems(swModifierItems);
                                menuList.insertComboItems(swModifierItems, siteId, selectedcombocatids.get(j), handleScItemId);
                                menuList.setMenuItemsExists(comboItem.getItemId(), handleScItemId);
                            }
                        }else {
                        logger.log(Level.INFO, "item require mandatory attribute selection menu item");
                        singleRequiredSelectableMap.put(j, comboItem);
                    }
                } else {
                    // The running total restarts for each category, so default quantities from one
                    // category never count toward another category's pick.
                    totalPicked = 0;
                    for (i = 0; i < tempMenuItems.size(); i++) {
                        if (!tempMenuItems.get(i).getItemDefaultQty().equals("0") && !comboCatQty.get(j).equals("0")) {

                            if (!menuList.isItemFoundWithoutPreSelection(tempMenuItems.get(i).getItemId(), "0", siteId, selectedcombocatids.get(j))) {
                                String handleScItemId = BjsUtility.Companion.getTemporaryScItemId();
                                menuList.insertEditComboDetails(selectedcombocatids.get(j), tempMenuItems.get(i).getItemName(), "", null,
                                        tempMenuItems.get(i).getItemPrice(), tempMenuItems.get(i).getItemId(), tempMenuItems.get(i).getComboItemId(),
                                        tempMenuItems.get(i).getComboItemUpCharge(), "<Attributes></Attributes>",
                                        tempMenuItems.get(i).getItemDefaultQty(), handleScItemId, tempMenuItems.get(i).getItemCalories(),
                                        tempMenuItems.get(i).getItemNutritionNotes(), tempMenuItems.get(i).getItemDisclaimer(),
                                        comboId, selectedComboCatPick.get(j), comboCatQty.get(j), tempMenuItems.get(i).getItemDefaultQty(), 1);
                                ArrayList<ComboDataCategoryList> swModifierItems = menuList.getComboMenuItemList("0", siteId, tempMenuItems.get(i).getItemId(), selectedcombocatids.get(j));
                                if (swModifierItems != null && swModifierItems.size() > 0) {
                                    swModifierItems = BjsUtility.Companion.removeDuplicateMenuItems(swModifierItems);
                                    menuList.insertComboItems(swModifierItems, siteId, selectedcombocatids.get(j), handleScItemId);
                                    menuList.setMenuItemsExists(tempMenuItems.get(i).getItemId(), handleScItemId);
                                }
                                // Example: pick "2" with two items of default 1 marks the position
                                // after the second insert.
                                if (checkComboCatPicValueReached(tempMenuItems.get(i), j)) {
                                    singleItemInsertedPositions.add(j);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a non-numeric quantity, stops processing of the remaining
            // categories; only the rows inserted so far are kept.
            logger.log(Level.INFO, MESSAGE, e);
        }
    }

    /**
     * Running sum of the default quantities inserted for the category handleDefaultItemSelection
     * is working on.
     */
    private int totalPicked = 0;

    /**
     * Adds the item's default quantity and compares the total to the pick count for exact
     * equality. Example: pick "2" reached by 1 + 1 returns true on the second call, but a single
     * default of 3 gives 3, which never equals 2.
     */
    private boolean checkComboCatPicValueReached(ComboDataCategoryList comboDataCategoryList, int catIndex) {

        totalPicked += Integer.parseInt(comboDataCategoryList.getItemDefaultQty());
        AppLog.Companion.print("Total Picked:", "picked ::" + totalPicked);

        AppLog.Companion.print("I value:" + catIndex, "selectedComboCatPick ::" + selectedComboCatPick.get(catIndex));

        return totalPicked == Integer.parseInt(selectedComboCatPick.get(catIndex));

    }


    /**
     * The summary button is clickable only when at least one edit combo row is stored, and its
     * background shows which state it is in; the footer is shown either way.
     */
    private void handleCurrentSelectionItems() {
        try {
            ArrayList<ComboDataCategoryList> combodetails = menuList.getEditCombodetails();
            if (combodetails == null || combodetails.size() == 0) {
                viewComboSummary.setClickable(false);
                viewComboSummary.setBackgroundResource(R.drawable.buttoncurve_reb);
            } else {
                viewComboSummary.setClickable(true);
                viewComboSummary.setBackgroundResource(R.drawable.buttoncurve);
            }
            mComboOrderFooterLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
    }

    /**
     * The TreeSet's comparator treats case-insensitively equal item ids as equal, so later
     * duplicates are dropped, and it orders the others by the first index of their id in the
     * input, which keeps the input order. Example: ids [A, B, A, C] give [A, B, C].
     */
    private ArrayList<ComboDataCategoryList> removeDuplicates(ArrayList<ComboDataCategoryList> tempitems) {
        Set<ComboDataCategoryList> set = new TreeSet<ComboDataCategoryList>(new Comparator<ComboDataCategoryList>() {

            @Override
            public int compare(ComboDataCategoryList o1, ComboDataCategoryList o2) {
                if (o1.getItemId().equalsIgnoreCase(o2.getItemId())) {
                    return 0;
                }
                return Integer.compare(firstIndexOfItemId(tempitems, o1), firstIndexOfItemId(tempitems, o2));
            }
        });
        set.addAll(tempitems);
        ArrayList<ComboDataCategoryList> combolist = new ArrayList<ComboDataCategoryList>(set);
        return combolist;
    }

    /**
     * Linear scan for the first row with the same item id, ignoring case; -1 when the id is
     * absent.
     */
    private int firstIndexOfItemId(ArrayList<ComboDataCategoryList> items, ComboDataCategoryList item) {
        for (int k = 0; k < items.size(); k++) {
            if (items.get(k).getItemId().equalsIgnoreCase(item.getItemId())) {
                return k;
            }
        }
        return -1;
    }

    /**
     * Optional means empty, "0" or negative. Example: "-1" gives true and "2" gives false; a
     * non-numeric, non-empty value makes parseInt throw.
     */
    private boolean isCatPickTypeZero(String comboCatPickType) {
        return TextUtils.isEmpty(comboCatPickType) || comboCatPickType.equalsIgnoreCase("0")
                || (Integer.parseInt(comboCatPickType) < 0);
    }

    /**
     * Packs the item and the current selection lists for ItemDetailFragment. The pick type comes
     * from the visible page (showpage). The upcharge is sent empty when that pick is "0", and
     * ISCOMBO is set only outside the combo cart flow.
     */
    private Bundle generateBundleForCustomization(ComboDataCategoryList menuent) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_IS_FROM_MENU_ITEM_LIST_FRAGMENT", true);
        bundle.putStringArrayList(COMBO_CAT_PICK, selectedComboCatPick);
        bundle.putString("MENUITEMID", menuent.getItemId());
        bundle.putString("ItemName", menuent.getItemName());
        bundle.putString("ItemPrice", menuent.getItemPrice());
        bundle.putString("SizeCatId", "");
        bundle.putString("SizeCatName", "");
        bundle.putInt("SCITEMID", 0);
        bundle.putString(SIZE_CAT_PLU, "");
        bundle.putString("itemCatName", menuent.getItemCatName());
        bundle.putBoolean("fromComboCart", isFromComboCart);
        if (!isFromComboCart) {
            bundle.putBoolean(ISCOMBO, true);
        }
        bundle.putStringArrayList(COMBO, selectedCombolist);
        bundle.putStringArrayList("combo_list", selectedcombocatids);
        bundle.putStringArrayList(COMBO_PRICE_TYPE, selectedComboPriceTypeList);
        bundle.putString(COMBO_NAME, ComboName);
        bundle.putStringArrayList(COMBO_CAT_QTY, comboCatQty);
        bundle.putString("EDIT_COMBO", "false");
        bundle.putInt("Showpage", showpage);
        bundle.putString(COMBO_ID, comboId);
        bundle.putString("Combocatid", menuent.getComboCatId());
        bundle.putString("ComboItemid", menuent.getComboItemId());
        bundle.putInt("replacing_combo_scitemid", replacingScItemId);
        bundle.putBoolean("combo_is_choose_different_item", isChooseDifferent);
        bundle.putString("combo_cat_pick_type", selectedComboCatPick.get(showpage));
        if (selectedComboCatPick.get(showpage).equals("0")) {
            bundle.putString(COMBO_UP_PRICE, "");
        } else {
            bundle.putString(COMBO_UP_PRICE, menuent.getComboItemUpCharge());
        }
        // Sets the application's combo flag before leaving this screen.
        BjsApplication.Companion.getInstance().setIscombo("combo");
        boolean isItemNotAvailable = notAvailLayoutVisibility(menuent, mode);
        bundle.putBoolean("NotAvailMenu", isItemNotAvailable);
        if (isItemNotAvailable) {
            bundle.putString("NotAvailShortMsg", menuent.getOrderTypeAvailableShortMsg());
            bundle.putString("NotAvailMsg", menuent.getOrderTypeAvailableMsg());
        }
        bundle.putString("ItemCalories", menuent.getItemCalories());
        bundle.putString("SubAttrCalories", menuent.getSubAttrCalories());
        bundle.putString("ItemNutritionNotes", menuent.getItemNutritionNotes());
        bundle.putString("AttrCalories", menuent.getAttrCalories());
        bundle.putString("ItemDisclaimer", menuent.getItemDisclaimer());
        bundle.putBoolean("fromSelectDifferentItem", isFromSelectDifferentItem);
        return bundle;
    }

    /**
     * True when the item's flag for the current order type contains "1". Example: a dine-in flag
     * of "1" with mode "Dine In" gives true, which shows the not-available layout in the popup and
     * sets NotAvailMenu in the bundle.
     */
    private boolean notAvailLayoutVisibility(ComboDataCategoryList menuent, final String mode) {
        if (menuent.getDineInOnly().contains("1") && mode.contentEquals("Dine In")) {
            return true;
        } else if (menuent.getTakeOutOnly().contains("1") && mode.contentEquals("Take Out")) {
            return true;
        } else if (menuent.getCurbsideOnly().contains("1") && mode.contentEquals("Curbside")) {
            return true;
        } else {
            return menuent.getDeliveryOnly().contains("1") && mode.contentEquals("Delivery");
        }
    }

    /**
     * Tags the item with the current page title and resets its stored modifier rows to defaults.
     * It then removes earlier "ComboOrderSelect" entries and adds ItemDetailFragment on top, not
     * in place, so this fragment's view stays under it.
     */
    private void navigateToCustomizationScreen(ComboDataCategoryList menuent) {
        Fragment fragment = new ItemDetailFragment();
        Bundle bundle = generateBundleForCustomization(menuent);
        menuent.setSelectedParentItem(mViewPager.getAdapter().getPageTitle(showpage).toString());
        bundle.putSerializable("combo_detail", menuent);
        bundle.putString("COMBOIMAGEURL", comboImageUrl);
        fragment.setArguments(bundle);
        menuList.resetComboMenuItemsToDefault("0", _siteId, menuent.getItemId(), menuent.getComboItemId());
        /*Remove the existing backstack fragments whenever clicked a combo item*/
        try {
            BjsUtility.Companion.removeFragmentFromBackStack(getActivity(), "ComboOrderSelect");
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.beginTransaction().add(R.id.frame_container, fragment, "ComboOrderSelect").addToBackStack("ComboOrderSelect").commit();
        }
    }

    private void showItemSelectionPopup(final ComboDataCategoryList menuent, String comboCatPickType) {
        // Ignores repeated taps while a popup is already showing.
        if (mShowItemDialog != null && mShowItemDialog.isShowing()) {
            return;
        }
        mShowItemDialog = new Dialog(getActivity());
        mShowItemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mShowItemDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        mShowItemDialog.setContentView(R.layout.bjs_menuitemdialog);
        mShowItemDialog.setCancelable(false);
        mShowItemDialog.show();
        this.menuent = menuent;
        ImageView img_itempic = mShowItemDialog.findViewById(R.id.img_menuitem);
        TextView txt_itemtitle = mShowItemDialog.findViewById(R.id.txt_menuitemtitle);
        TextView txt_itemdesc = mShowItemDialog.findViewById(R.id.txt_menuitemdesc);
        TextView txt_itemprice = mShowItemDialog.findViewById(R.id.txt_menuitemprice);
        ImageView img_select = mShowItemDialog.findViewById(R.id.img_menuitemselect);
        ImageView img_unselect = mShowItemDialog.findViewById(R.id.img_menuitemunselect);
        ImageView timeInfoIcon = mShowItemDialog.findViewById(R.id.time_info_icon);
        ImageView close_img_view = mShowItemDialog.findViewById(R.id.close_img_view);

        RelativeLayout popupnotAvailLayout = mShowItemDialog.findViewById(R.id.popupNotAvailLayout);
        TextView tvPopUpNOtAvailText = mShowItemDialog.findViewById(R.id.popup_not_avail_text);
        TextView tvNotAvailText = mShowItemDialog.findViewById(R.id.not_avail_text);
        tvPopUpNOtAvailText.setText(String.format(getResources().getString(R.string.not_recommended_popup), mode.toLowerCase()));
        ImageView ivInfoIcon = mShowItemDialog.findViewById(R.id.info_icon_popup);
        LinearLayout timeNotAvailLayout = mShowItemDialog.findViewById(R.id.time_not_avail_layout);

        if (!TextUtils.isEmpty(this.menuent.getAvailableDayTimeMsg())) {
            tvNotAvailText.setText(this.menuent.getAvailableDayTimeMsg());
        }

        TextView caloriecountTv = mShowItemDialog.findViewById(R.id.calorie_count_tv);
        TextView caloriesliceTv = mShowItemDialog.findViewById(R.id.calorie_slice_count_tv);
        TextView calorieDisclaimerTv = mShowItemDialog.findViewById(R.id.calorie_disclaimer_tv);
        caloriecountTv.setTypeface(typefaceBook);
        caloriesliceTv.setTypeface(typefaceBook);
        calorieDisclaimerTv.setTypeface(typefaceBook);
        // Calories, nutrition notes and disclaimer show only when the calorie value is non-empty
        // and not "0"; each sub-line also hides when its own text is empty.
        if (!TextUtils.isEmpty(this.menuent.getItemCalories()) && !"0".equalsIgnoreCase(this.menuent.getItemCalories())) {
            caloriecountTv.setText(this.menuent.getItemCalories().concat(" Calories*"));
            if (!TextUtils.isEmpty(this.menuent.getItemNutritionNotes())) {
                caloriesliceTv.setText(this.menuent.getItemNutritionNotes());
            } else {
                caloriesliceTv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(this.menuent.getItemDisclaimer())) {
                calorieDisclaimerTv.setText(this.menuent.getItemDisclaimer());
            } else {
                calorieDisclaimerTv.setVisibility(View.GONE);
            }
        } else {
            caloriecountTv.setVisibility(View.GONE);
            caloriesliceTv.setVisibility(View.GONE);
            calorieDisclaimerTv.setVisibility(View.GONE);
        }
        boolean isItemNotAvailable = notAvailLayoutVisibility(this.menuent, mode);
        if (isItemNotAvailable) {
            popupnotAvailLayout.setVisibility(View.VISIBLE);
        } else {
            popupnotAvailLayout.setVisibility(View.GONE);
        }
        // Outside the item's time window, the select icon shows as disabled and the time notice
        // appears.
        if (this.menuent != null && !TextUtils.isEmpty(this.menuent.getAvailableDayTime())
                && !BjsUtility.Companion.getInstance().checkMenuTimeRange(getContext(), this.menuent.getAvailableDayTime())) {
            img_select.setImageResource(R.drawable.select_disabled);
            img_select.setEnabled(false);
            timeNotAvailLayout.setVisibility(View.VISIBLE);
        } else {
            img_select.setImageResource(R.drawable.select);
            timeNotAvailLayout.setVisibility(View.GONE);
        }
        // With both notices visible, the order-type notice gets a grey divider border to separate
        // them.
        if (popupnotAvailLayout.getVisibility() == View.VISIBLE && timeNotAvailLayout.getVisibility() == View.VISIBLE) {
            popupnotAvailLayout.setBackgroundResource(R.drawable.popup_border_grey_divider);
        }


        txt_itemtitle.setTypeface(typefaceBold);
        txt_itemdesc.setTypeface(typefaceBook);
        txt_itemprice.setTypeface(typefaceBold);
        if (this.menuent != null && this.menuent.getItemDisclaimer() != null && !TextUtils.isEmpty(this.menuent.getItemDisclaimer()))
            txt_itemtitle.setText(Html.fromHtml(this.menuent.getItemName() + "&dagger;"));
        else txt_itemtitle.setText(this.menuent.getItemName());

        txt_itemdesc.setText(this.menuent.getItemDesc().replace("*", ""));
        String price = this.menuent.getItemPrice();
        // Cuts the price to at most two decimals without rounding. Example: "12.999" has its dot
        // at 2 and becomes "12.99"; "9.5" is capped at its own length and stays "9.5"; a price
        // with no dot is unchanged.
        int i = price.indexOf(".");
        if (i > -1) {
            price = price.substring(0, Math.min(i + 3, price.length()));
        }
        this.menuent = menuent;
        BjsMenuItemlistFragment.Companion.setStageflagformenulist(false);
        // The full price shows for price type "2" on the visible page or for an optional category;
        // otherwise only a "+$" upcharge shows, and only when one is set.
        if (selectedComboPriceTypeList.get(showpage).equals("2") || isCatPickTypeZero(comboCatPickType)) {//price type 2 or cat pick type 0
            txt_itemprice.setText("$" + price);
        } else {
            if (!TextUtils.isEmpty(this.menuent.getComboItemUpCharge())) {
                txt_itemprice.setText("+$" + this.menuent.getComboItemUpCharge());
            }
        }
        // Loaded with no memory caching or storing and no network cache, so each popup fetches the
        // image again; the placeholder also stands in on error.
        PicassoTrustAll.getInstance().load(this.menuent.getItemImageURL()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.menu_placeholder).error(R.drawable.menu_placeholder).into(img_itempic);
        // Only an availability flag of "1" makes the item selectable; otherwise the unselect image
        // shows and no select listener is attached.
        if (this.menuent.getItemAvailabilityTemp().equalsIgnoreCase("1")) {
            img_select.setVisibility(View.VISIBLE);
            img_unselect.setVisibility(View.GONE);

            img_select.setOnClickListener(v -> {
                try {
                    navigateToCustomizationScreen(this.menuent);
                    mShowItemDialog.dismiss();
                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);
                }
            });

        } else {
            img_select.setVisibility(View.GONE);
            img_unselect.setVisibility(View.VISIBLE);
        }

        close_img_view.setOnClickListener(v -> mShowItemDialog.dismiss());
        timeInfoIcon.setOnClickListener(v -> showNotAvailInfoDialog(this.menuent));

        ivInfoIcon.setOnClickListener(v -> showNotAvailInfoPopup(this.menuent));

    }

    /**
     * Shows the long availability message only when the short one is non-empty.
     */
    private void showNotAvailInfoDialog(ComboDataCategoryList items) {
        BjsUtility.Companion.setCurrentContext(getContext());
        if (!TextUtils.isEmpty(items.getAvailableDayTimeShortMsg())) {
            BjsUtility.Companion.showAlertWithTitle("Limited Availability", items.getAvailableDayTimeMsg());
        }
    }

    /**
     * Makes sure the label has a list in the map, so the caller can add to it without a null
     * check.
     */
    private void checkHashMap(String label,
                              HashMap<String, ArrayList<ComboDataCategoryList>> groupitems) {
        ArrayList<ComboDataCategoryList> lst = groupitems.get(label);
        if (lst == null) {
            groupitems.put(label, new ArrayList<ComboDataCategoryList>());
        }
    }


    /**
     * The pages are built before this adapter. Titles come from selectedCombolist at the same
     * index, so that list needs at least as many entries as there are fragments.
     */
    private class ComboPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments;

        ComboPagerAdapter(FragmentManager fm, List<Fragment> f) {
            super(fm);
            mFragments = f;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);

        }

        @Override
        public CharSequence getPageTitle(int position) {


            return selectedCombolist.get(position);
        }
    }

    /**
     * Shows a progress dialog, fetches the combo's item list for the stored site in the
     * background, stores it and its default selections, then builds the pages on the UI thread.
     */
    private class GetComboListAsyntask extends AsyncTask<Void, Void, Boolean> {
        private Context context;
        private Boolean showProgressText;
        private boolean combolistresult;
        private ProgressDialog pDialog;


        GetComboListAsyntask(Context _context, Boolean showProgressText) {
            this.context = _context;
            this.showProgressText = showProgressText;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showProgressText) {
                pDialog = PizzaTextProgressDialog.getInstance(getActivity());
            } else {
                pDialog = PizzaProgressDialog.getInstance(getActivity());
            }
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                _siteId = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null);
                // The request path is filled in with the combo id and the site id.
                String Url = String.format("https://services1.orders.example/api/OOS.svc/GetComboItemList/%1$s/%2$s", comboId, _siteId);
                BjsHttpResponse response = BjsHTTPClient.doGet(context, Url, true);
                int statusCode = response.getStatusCode();
                if (statusCode == 200) {
                    // On success, the security token is saved from the response headers before the
                    // body is parsed.
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(context, response.getHeaders());
                    String responseJson = response.getResponseJson();
                    if (responseJson != null) {
                        Gson gson = new Gson();
                        ComboEntityContainer container = gson.fromJson(responseJson, ComboEntityContainer.class);
                        ComboEntitySuper data = container.getGetComboItemListResult();
                        // The list is replaced only when the result status is "1"; otherwise
                        // bjsMenuList keeps its earlier contents.
                        if (data.getStatus().equals("1")) {
                            bjsMenuList = data.getData();
                        }
                        if (!bjsMenuList.isEmpty()) {
                            // Stored rows with row id "0" for this combo are deleted first, so a
                            // repeated fetch replaces the earlier rows instead of adding to them.
                            menuList.deleteItemBySCItemId("0", _siteId, comboId, "");
                            menuList.insertComboItems(bjsMenuList, _siteId, comboId, "0");
                            handleDefaultItemSelection(_siteId, comboId);
                        }
                    }
                } else if (statusCode == 401) {
                    isSecurityTokenExceptionOccurred = true;
                    combolistresult = false;
                }
            } catch (BJsSSLException e) {
                logger.log(Level.INFO, MESSAGE, e);
                isNetworkAccessibilityExceptionOccurred = true;
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
                combolistresult = false;
            }
            return combolistresult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
                pDialog = null;
            }
            mDontShowDescription = true;
            if (isSecurityTokenExceptionOccurred) {
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(context);
            } else if (isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(context);
            } else if (!bjsMenuList.isEmpty()) {
                handleComboListResult();
            }
        }
    }

    /**
     * A page of one category's items. The public no-argument constructor lets the system re-create
     * it, but the data comes only through the other constructor, so a re-created page has no list
     * and shows an empty layout.
     */
    public static class ComboListFragment extends Fragment {

        private final HashMap<String, ArrayList<ComboDataCategoryList>> groupitems = new HashMap<String, ArrayList<ComboDataCategoryList>>();
        ArrayList<ComboDataCategoryList> comboDataCategoryLists;
        ListView Combo_category_listview;
        ExpandableListView group_listview;
        private String catPickType;
        private ArrayList<String> parentList;
        private Logger logger = Logger.getLogger(ComboListFragment.class.getName());

        public ComboListFragment() {
            // Required empty public constructor
        }

        ComboListFragment(ArrayList<ComboDataCategoryList> comboDataCategoryLists, String catPickType) {
            this();
            this.comboDataCategoryLists = comboDataCategoryLists;
            this.catPickType = catPickType;
        }


        @SuppressLint("DefaultLocale")
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflate the layout for this fragment
            View view = inflater.inflate(R.layout.combolist_layout, container, false);
            Combo_category_listview = view
                    .findViewById(R.id.combo_category_listview);
            group_listview = view.findViewById(R.id.group_expandableListView);
            if (comboDataCategoryLists == null || sComboOrderInstance == null) {
                return view;
            }
            // Groups the items by item category name. parentList then follows the HashMap's key
            // order, not the order of the input items.
            for (ComboDataCategoryList laptopentry : comboDataCategoryLists) {
                String label = laptopentry.getItemCatName();
                sComboOrderInstance.checkHashMap(label, groupitems);
                ArrayList<ComboDataCategoryList> lst = groupitems.get(label);
                if (lst != null) {
                    lst.add(laptopentry);
                }
            }
            parentList = new ArrayList<String>();
            for (String key : groupitems.keySet()) {
                parentList.add(key);
                Log.d("childListData: ", " : " + groupitems.get(key));
            }
            // More than one group gives an expandable list in which opening one group collapses
            // the rest; a single group gives a flat list.
            if (parentList.size() > 1) {

                group_listview.setVisibility(View.VISIBLE);
                group_listview.setAdapter(sComboOrderInstance.new ComboExpandibleListAdapter(getActivity(), parentList, groupitems, catPickType));
                Combo_category_listview.setVisibility(View.GONE);
                group_listview.setOnGroupExpandListener(groupPosition -> {
                    try {
                        for (int i = 0; i < parentList.size(); i++) {
                            if (i != groupPosition) {
                                group_listview.collapseGroup(i);
                            }
                        }
                    } catch (Exception e) {
                        logger.log(Level.INFO, MESSAGE, e);
                    }
                });
            } else {
                Combo_category_listview.setVisibility(View.VISIBLE);
                Combo_category_listview.setAdapter(sComboOrderInstance.new ShowComboListAdapter(getActivity(), comboDataCategoryLists, catPickType));
                group_listview.setVisibility(View.GONE);
            }
            // Both click listeners are set, but only the visible list gets taps; returning false
            // lets the expandable list handle the child click as usual.
            group_listview.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                try {
                    ArrayList<ComboDataCategoryList> lstSelected = groupitems.get(parentList.get(groupPosition));
                    if (lstSelected != null) {
                        sComboOrderInstance.showItemSelectionPopup(lstSelected.get(childPosition), catPickType);
                    }
                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);
                }
                return false;
            });

            Combo_category_listview.setOnItemClickListener((parent, view1, position, id) -> {
                try {
                    sComboOrderInstance.showItemSelectionPopup(comboDataCategoryLists.get(position), catPickType);
                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);
                }

            });
            return view;
        }
    }

    /**
     * Inner, not static, so it reads the host's selectedComboPriceTypeList and showpage and shares
     * its item-popup logic through ComboListFragment.
     */
    public class ComboExpandibleListAdapter extends BaseExpandableListAdapter {
        Context context;
        List<String> expandableListTitle;
        HashMap<String, ArrayList<ComboDataCategoryList>> expandableListDetail;
        private String catPickType;

        ComboExpandibleListAdapter(Context context, List<String> expandableListTitle, HashMap<String,
                ArrayList<ComboDataCategoryList>> expandableListDetail, String catPickType) {
            this.context = context;
            this.expandableListTitle = expandableListTitle;
            this.expandableListDetail = expandableListDetail;
            this.catPickType = catPickType;
        }

        @Override
        public ComboDataCategoryList getChild(int listPosition, int expandedListPosition) {
            // requireNonNull throws when a group title has no list in the map.
            Object children = this.expandableListDetail.get(this.expandableListTitle.get(listPosition));
            return Objects.requireNonNull(((ArrayList<ComboDataCategoryList>) children)).get(expandedListPosition);
        }

        @Override
        public long getChildId(int listPosition, int expandedListPosition) {
            return expandedListPosition;
        }

        /**
         * Reuses convertView. A non-empty upcharge on a non-optional category shows "+$" with the
         * upcharge. Otherwise, for price type "2" on the visible page or an optional category, the
         * full item price shows; else no price shows. A short time notice appears when the item is
         * outside its window.
         */
        @Override
        public View getChildView(int listPosition, final int expandedListPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ComboDataCategoryList menuitem = getChild(listPosition, expandedListPosition);
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.bjs_rowmenuitems, parent, false);
            }
            try {
                TextView txt_itemtitle = convertView.findViewById(R.id.txt_menuitemtitle);
                txt_itemtitle.setText(menuitem.getItemName());
                txt_itemtitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_MEDIUM));
                TextView txt_itemprice = convertView.findViewById(R.id.txt_menuitemprice);
                txt_itemprice.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(menuitem.getComboItemUpCharge()) && !TextUtils.isEmpty(catPickType) && (!isCatPickTypeZero(catPickType))) {//CatPickType

                    txt_itemprice.setText("+$" + menuitem.getComboItemUpCharge());
                    txt_itemprice.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(menuitem.getItemPrice())) {
                    if (selectedComboPriceTypeList.get(showpage).equals("2") || isCatPickTypeZero(catPickType)) {//CatPickType
                        txt_itemprice.setText(BjsUtility.Companion.getFormattedPriceWithCurrency(menuitem.getItemPrice()));
                        txt_itemprice.setVisibility(View.VISIBLE);
                    }
                } else {
                    txt_itemprice.setVisibility(View.GONE);
                }

                ImageView img_itempic = convertView.findViewById(R.id.img_menuitem);
                TextView notAvailTime = convertView.findViewById(R.id.not_avail_time);


                if (menuitem.getAvailableDayTime().isEmpty() || BjsUtility.Companion.getInstance().checkMenuTimeRange(getContext(), menuitem.getAvailableDayTime())) {
                    notAvailTime.setVisibility(View.GONE);
                } else {
                    notAvailTime.setVisibility(View.VISIBLE);
                    notAvailTime.setText(menuitem.getAvailableDayTimeShortMsg());
                }

                PicassoTrustAll.getInstance().load(menuitem.getItemImageURL())
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .placeholder(R.drawable.menu_placeholder)
                        .error(R.drawable.menu_placeholder)
                        .into(img_itempic);
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int listPosition) {
            Object children = this.expandableListDetail.get(this.expandableListTitle.get(listPosition));
            return Objects.requireNonNull(((ArrayList<ComboDataCategoryList>) children)).size();
        }

        @Override
        public Object getGroup(int listPosition) {
            return this.expandableListTitle.get(listPosition);
        }

        @Override
        public int getGroupCount() {
            return this.expandableListTitle.size();
        }

        @Override
        public long getGroupId(int listPosition) {
            return listPosition;
        }

        @Override
        public View getGroupView(int listPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            String listTitle = (String) getGroup(listPosition);
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.piza_list_group,
                    parent, false);
            }
            TextView listTitleTextView = convertView
                .findViewById(R.id.listTitle);
            ImageView pluginImageView = convertView
                    .findViewById(R.id.plugimage);
            // The arrow icon follows the group's expanded state each time the row is bound.
            if (isExpanded) {
                pluginImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.up_arrow));
            } else {
                pluginImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.downarrow));
            }
            listTitleTextView.setTypeface(typefaceMedium);
            listTitleTextView.setText(listTitle);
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
     * Flat-list adapter for a page with a single group; it inflates a new row on each call and
     * shows how many of each item are already selected.
     */
    private class ShowComboListAdapter extends BaseAdapter {
        Context context;
        ArrayList<ComboDataCategoryList> comboDataLists;
        private String catPickType;

        ShowComboListAdapter(Context context, ArrayList<ComboDataCategoryList> comboDataLists, String catPickType) {

            this.context = context;
            this.comboDataLists = comboDataLists;
            this.catPickType = catPickType;
        }

        @Override
        public int getCount() {
            return comboDataLists.size();
        }

        @Override
        public ComboDataCategoryList getItem(int position) {
            return comboDataLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.bjs_combo_row_menu_items, null);
            try {
                TextView txt_itemtitle = v.findViewById(R.id.txt_menuitemtitle);
                txt_itemtitle.setText(comboDataLists.get(position).getItemName());
                txt_itemtitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_MEDIUM));
                TextView txt_itemprice = v.findViewById(R.id.txt_menuitemprice);
                TextView txt_selected_items = v.findViewById(R.id.item_selected_text);
                // The selected-count label is set only when edit combo rows exist; an empty count
                // hides it.
                if (menuList != null && menuList.getEditCombodetails() != null && !menuList.getEditCombodetails().isEmpty()) {
                    txt_selected_items.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_MEDIUM));

                    String text = getSelectedItemCount(comboDataLists.get(position), menuList.getEditCombodetails());
                    if (TextUtils.isEmpty(text)) {
                        txt_selected_items.setVisibility(View.GONE);
                    } else {
                        txt_selected_items.setVisibility(View.VISIBLE);
                        txt_selected_items.setText(text);
                    }
                }
                txt_itemprice.setVisibility(View.GONE);
                // Same price rules as the expandable rows, except that the upcharge is formatted
                // as currency with a "+" prefix.
                if (!TextUtils.isEmpty(comboDataLists.get(position).getComboItemUpCharge()) && (!isCatPickTypeZero(catPickType))) {//CatPickType
                    txt_itemprice.setText("+" + BjsUtility.Companion.getFormattedPriceWithCurrency(comboDataLists.get(position).getComboItemUpCharge()));
                    txt_itemprice.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(comboDataLists.get(position).getItemPrice())) {
                    if (selectedComboPriceTypeList.get(showpage).equals("2") || isCatPickTypeZero(catPickType)) {//CatPickType
                        txt_itemprice.setText(BjsUtility.Companion.getFormattedPriceWithCurrency(comboDataLists.get(position).getItemPrice()));
                        txt_itemprice.setVisibility(View.VISIBLE);
                    }
                } else {
                    txt_itemprice.setVisibility(View.GONE);
                }


                ImageView img_itempic = v.findViewById(R.id.img_menuitem);
                PicassoTrustAll.getInstance().load(comboDataLists.get(position).getItemImageURL())
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .placeholder(R.drawable.menu_placeholder)
                        .error(R.drawable.menu_placeholder)
                        .into(img_itempic);
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
            }
            return v;

        }
    }

    /**
     * Sums the stored quantities of rows with the same item id. In choose-different mode, the row
     * whose id equals replacingScItemId is skipped. Example: quantities 1 (row 10) and 2 (row 11)
     * while replacing row 10 give "Selected : 2 ". It returns "" when the total is 0 or a quantity
     * fails to parse.
     */
    private String getSelectedItemCount(ComboDataCategoryList selectedMenuItem, ArrayList<ComboDataCategoryList> submittedCartList) {
        int count = 0;
        try {
            for (int j = 0; j < submittedCartList.size(); j++) {
                if (isFromSelectDifferentItem) {
                    //Skip the item being replaced (by its SCItemId); all other items are counted by "Quantity"
                    if (selectedMenuItem.getItemId().equals(submittedCartList.get(j).getItemId()) &&
                            !submittedCartList.get(j).getSCItemId().equals(String.valueOf(replacingScItemId))) {
                        count += Integer.parseInt(submittedCartList.get(j).getAttrQuantity());
                    }
                } else {
                    if (selectedMenuItem.getItemId().equals(submittedCartList.get(j).getItemId())) {
                        count += Integer.parseInt(submittedCartList.get(j).getAttrQuantity());
                    }
                }
            }
            if (count != 0) {
                return "Selected : " + count + " ";
            }
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
        return "";
    }

}
