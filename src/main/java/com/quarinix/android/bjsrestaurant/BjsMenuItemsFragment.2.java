package com.quarinix.android.bjsrestaurant;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.comboOrder.ComboEditFragment;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.BjsDBOpenHelper;
import com.quarinix.android.db.Category;
import com.quarinix.android.db.GO_GroupOrderShoppingCartDB;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.interfaces.BjsTimeListener;
import com.quarinix.android.interfaces.CategoryItem;
import com.quarinix.android.interfaces.DeliveryTimeListener;
import com.quarinix.android.interfaces.GetTokenAuthInterface;
import com.quarinix.android.interfaces.OnGetStateListNamesResponse;
import com.quarinix.android.interfaces.OrderTypeInterface;
import com.quarinix.android.interfaces.TimerViewICreatedInterface;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.SharedPreferenceData;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * BJS Menu.
 *
 */
public class BjsMenuItemsFragment extends Fragment implements CategoryItem, OnGetStateListNamesResponse, OnGetCustomerStatusP4Response,
        BjsCustomDateFragment.CustomDateSelectListener, BjsTimeListener, OrderTypeInterface,
        DeliveryTimeListener, TimerViewICreatedInterface, GetTokenAuthInterface {

    /**
     * Static, so the value is shared by all instances of this fragment and outlives any single
     * one.
     */
    static boolean dineindialog = true;
    private final Logger logger;
    private Typeface typefaceBold, typefaceMedium, typefaceBook, georgiaBold;
    private String mode;
    private String msheardate;
    private String msiteid;
    private ArrayList<String> stateName_abbreviated;
    private ArrayList<String> totalStateNamesArrayList;
    private RecyclerView gridMenuView;
    private TextView locationTv;
    private String posi;
    private TextView text_label, text_description, txt_date_menu;
    private boolean deliveryFlag, isLocationChangedMenuScreen;
    private ViewGroup date_layout;
    private ArrayList<String> serachstatelist;
    private String date;
    private String ordertype;
    private int pos;
    private String mDisplaydate;
    private LinearLayout time_layout;
    private int year;
    private BjsDBOpenHelper mHelper;
    private BJSRestaurantDB map;
    private LinearLayout menu_pop_up_layout;
    private int hour;
    private int minutes;
    private String msysTime;
    private int month;
    private int day;
    private String daystring;
    private String monthstring;
    private String savedate;
    private boolean mdatebutton, mTimeutton;
    private String savetime;
    private boolean popupFlag;
    private boolean showLoadingProgress;
    private boolean invalidDeliverytime;
    private String dineInAvailable;
    private String takeOutAvailable;
    private String deliveryavailable;
    private boolean fromAddressListFragment;
    private String curbsidavailable;
    private boolean spinnerClick;
    private Spinner ordertypeSpiner;
    private RecyclerView.Adapter recyclerView_Adapter;
    private LinearLayout order_type_layout;
    private LinearLayout button_layout;
    private Calendar calendar, cal;
    private boolean deliveryDateSetFlag;
    private int hournew;
    private String seekbartext;
    private String typeofmode;
    /**
     * One-shot guard that is read and cleared in onItemSelected.
     */
    private boolean avoidSpinnerSelectionListener;
    private boolean checkLoyalty;
    private ViewGroup timerHolderLayout;
    private boolean isPreviousFragmentJoinGOFragment;
    static String IS_PREVIOUS_FRAGMENT_JOIN_GO_FRAGMENT = "IS_PREVIOUS_FRAGMENT_JOIN_GO_FRAGMENT";
    private boolean isFromReOrderScreen;
    static boolean isFromOrderAheadScreen;

    //Group order
    private Category mcategory;
    private String groupdate;
    private TextView txtgroupordername;
    private boolean isprimary;
    /**
     * Static, set back to true whenever group order mode is turned off.
     */
    static boolean stageflag = true;
    private String timezoneTiming;


    /**
     * Builds the menu screen. It resets combo and discount state, then chooses group order or
     * normal mode, builds the order-type spinner from site availability, restores the saved mode,
     * date and time, and wires the order-type, date and location handlers. The steps run in this
     * order because each one reads values set by the one before.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // inflate the view
        View view = inflater.inflate(R.layout.bjs_category_main, container,
                false);
        final Typeface BrunoNormalBold = Typeface.createFromAsset(
                BjsMenuItemsFragment.this.getActivity().getAssets(),
                "HelveticaNeue_Lt_55_Roman_Bold.ttf");
        typefaceBold = Typeface.createFromAsset(getActivity()
                .getAssets(), "Gotham-Bold.ttf");
        typefaceMedium = Typeface.createFromAsset(getActivity()
                .getAssets(), "Gotham-Medium.ttf");
        typefaceBook = Typeface.createFromAsset(getActivity()
                .getAssets(),"Gotham-Book.ttf");
        georgiaBold = Typeface.createFromAsset(getActivity()
                .getAssets(), "georgiaz.ttf");


        // The auto-discount marker is reset to 0 on every creation of this screen.
        BjsApplication.Companion.getInstance().setAutoDiscountPresent(0);

        Calendar currentCalendar = Calendar.getInstance();

        stateName_abbreviated=new ArrayList<>();
        totalStateNamesArrayList=new ArrayList<>();

        timerHolderLayout=view.findViewById(R.id.menuTimerHolderLayout);
        initializeTimerLayout(false);


        // Combo edit preferences are wiped each time the menu is created, so no combo selection
        // from an earlier screen is carried in.
        final SharedPreferences preferences = getActivity().getSharedPreferences("combopref", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();

        MenuList mMenuList = new MenuList(getActivity());
        mMenuList.open();
        // A blank edit-combo row is written and then the combo table is deleted, leaving no combo
        // edit state behind.
        mMenuList.insertEditComboDetails("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0);
        mMenuList.deleteComboTable();


        // An order date and rounded time are seeded only when none is saved yet. Later steps read
        // "orderdate" and assume it is present.
        if (SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", null) == null) {

            Date today = Calendar.getInstance().getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            String date = formatter.format(today);
            SharedPreferenceData.saveForSubmitOrder(roundMinutesAndHour(), date, getActivity());
        }

        // The combo lists are shared statics and may be null. They are emptied in place rather
        // than replaced.
        if (ComboEditFragment.Companion.getGetAllComboList() != null) {
            if (ComboEditFragment.Companion.getGetAllComboList().size() > 0) {
                ComboEditFragment.Companion.getGetAllComboList().clear();
            }
        }

        if (ComboEditFragment.Companion.getGetSplInstComboList() != null) {
            if (ComboEditFragment.Companion.getGetSplInstComboList().size() > 0) {
                ComboEditFragment.Companion.getGetSplInstComboList().clear();
            }
        }

        final GO_GroupOrderShoppingCartDB mGroupOrderShoppingCartDB = new GO_GroupOrderShoppingCartDB(getActivity());
        mGroupOrderShoppingCartDB.open();

        Bundle bundle = getArguments();
        if (bundle != null) {
            ordertype = bundle.getString("ordertype");
            fromAddressListFragment = bundle.getBoolean("fromAddressListFragment");
            // A missing key means the loading progress is shown.
            showLoadingProgress = bundle.getBoolean("SHOW_LOADING_PROGRESS", true);
            isLocationChangedMenuScreen = bundle.getBoolean("LocationChangedFlagFromMenu", false);
            // Only the presence of these keys matters, not their values. A key stored with false
            // still sets the flag.
            if(bundle.containsKey(IS_PREVIOUS_FRAGMENT_JOIN_GO_FRAGMENT))
                isPreviousFragmentJoinGOFragment = true;

            if(bundle.containsKey("IS_FROM_RE_ORDER_SCREEN"))
                isFromReOrderScreen = true;


            // isFromOrderAheadScreen is static. A bundle without this key leaves whatever an
            // earlier instance set; only a missing bundle resets it to false.
            if(bundle.containsKey("IS_FROM_ORDER_AHEAD_SCREEN"))
                isFromOrderAheadScreen = true;
        }
        else{
            isFromOrderAheadScreen = false;
        }

        // The previous-fragment name is written when the flag is set and removed otherwise, so a
        // value from an earlier visit never carries over.
        if(isPreviousFragmentJoinGOFragment)
            SharedPreferenceData.updatedPreviousFragmentNameForJoinGOFragment(getActivity(), "participantsfragment");
        else
            SharedPreferenceData.removePreviousFragmentNameForJoinGOFragment(getActivity());


        // As above, the reorder marker is either set or removed on every creation, never left as
        // it was.
        if(isFromReOrderScreen)
            SharedPreferenceData.setIsFromReorderFragment(getActivity());
        else
            SharedPreferenceData.removeIsFromReOrderScreen(getActivity());


        // isprimary is copied only when true; otherwise it keeps its default of false.
        if(BjsApplication.Companion.getInstance().getIsprimary()){
            isprimary = BjsApplication.Companion.getInstance().getIsprimary();

        }
        checkLoyalty=SharedPreferenceData.getcheckLoality(getActivity()).getBoolean("checkLoayality",false);
        // This throws if the fragment has no activity or the activity has no support action bar.
        Objects.requireNonNull(((AppCompatActivity) getActivity())).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        locationTv = (TextView) view.findViewById(R.id.locationId);
        final ImageView groupOrderCross = (ImageView) view.findViewById(R.id.img_resturant);
        LinearLayout selectlocation = (LinearLayout)view.findViewById(R.id.selected_location_layout);
        ordertypeSpiner = (Spinner) view.findViewById(R.id.spinnerId);
        order_type_layout = (LinearLayout) view.findViewById(R.id.order_type_layout);
        menu_pop_up_layout = (LinearLayout) view.findViewById(R.id.menu_pop_up_layout);
        date_layout = (ViewGroup) view.findViewById(R.id.date_layout);
        time_layout = (LinearLayout) view.findViewById(R.id.time_layout);

        text_label = (TextView) view.findViewById(R.id.text_label);
        text_label.setTypeface(typefaceBold);
        text_description = (TextView) view.findViewById(R.id.text_description);
        text_description.setTypeface(typefaceBook);
        button_layout = (LinearLayout) view.findViewById(R.id.button_layout);

        txt_date_menu = (TextView) view.findViewById(R.id.txt_date_menu);
        txt_date_menu.setTypeface(typefaceBold);
        TextView txtMenuName = (TextView) view.findViewById(R.id.txt_restaurant_name);
        txtMenuName.setTypeface(BrunoNormalBold);
        TextView selectedlocation = (TextView) view.findViewById(R.id.selected_location);
        final TextView txtgroupmode = (TextView) view.findViewById(R.id.txt_groupmode);
        final TextView txtgroupcode = (TextView) view.findViewById(R.id.txtgroupordercode);
        txtgroupordername = (TextView) view.findViewById(R.id.txtgroupordername);
        final ImageView imggroupdivider = (ImageView) view.findViewById(R.id.group_order_divider);
        txtgroupcode.setTypeface(typefaceBook);
        txtgroupordername.setTypeface(typefaceBook);
        txtgroupordername=(TextView) view.findViewById(R.id.txtgroupordername);
        //Group Order Starts here...

        if(Utility.INSTANCE.getToggleStatusForGroupOrder()){

            final String groupordercode = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(getActivity()).getString("GroupOrderCode_Menu", null);
            final String grouporderdesc = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(getActivity()).getString("GroupOrderName_Menu", null);
            String mTimeandDate = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(getActivity()).getString("TimeandDate_Menu", null);



            GO_GetGroupOrderEntity entity = GroupOrderSharedPreference.getGroupOrderShoppingCartDetails(getActivity());
            final String pId = entity.getPId();

            // The reorder screen does not show the cart count. Elsewhere the count is taken from
            // the group entity in group mode, and with null otherwise.
            if(!isFromReOrderScreen)
                showShoppingCartCount(entity);

            // Group order mode needs a code, a name and a participant id, all non-null and
            // non-empty. Any one missing turns the toggle off and persists "OFF", and the normal
            // order-type spinner is shown instead.
            if (groupordercode != null && grouporderdesc != null && pId != null && !groupordercode.isEmpty() && !grouporderdesc.isEmpty() && !pId.isEmpty()) {
                Utility.INSTANCE.setToggleStatusForGroupOrder(true);

                String grpordertype = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(getActivity()).getString("GroupOrdertype", null);
                // Stored spellings are normalized to the spinner labels: Pickup becomes Take Out,
                // and DineIn becomes Dine In. Any other value is displayed as stored.
                if (grpordertype != null && grpordertype.length() > 0) {

                    if (!TextUtils.isEmpty(grpordertype) && (grpordertype.equalsIgnoreCase("Pickup")) || (grpordertype.equalsIgnoreCase("Take Out"))) {
                        txtgroupmode.setBackgroundResource(R.drawable.bg_button_group_order);
                        grpordertype = "Take Out";
                    } else if ((!TextUtils.isEmpty(grpordertype) && grpordertype.equalsIgnoreCase("Dine In")) || (!TextUtils.isEmpty(grpordertype) && grpordertype.equalsIgnoreCase("DineIn"))) {
                        txtgroupmode.setBackgroundResource(R.drawable.bg_button_group_order);
                        grpordertype = "Dine In";
                    } else if ((!TextUtils.isEmpty(grpordertype) && grpordertype.equalsIgnoreCase("Curbside"))) {
                        txtgroupmode.setBackgroundResource(R.drawable.bg_button_group_order);
                        grpordertype = "Curbside";
                    }
                }

                txtgroupcode.setVisibility(View.VISIBLE);
                txtgroupordername.setVisibility(View.VISIBLE);
                imggroupdivider.setVisibility(View.VISIBLE);
                txtgroupcode.setText(Html.fromHtml("<font color='#b32929'>Selected Group Order:</font>"));

                txtgroupordername.setText(Html.fromHtml("" + grouporderdesc +

                        " <font color='#000000'>" + "Test Group Order" + "</font>" +
                        " \n" + "" +
                        "<font color='#000000'>(Code: </font>" + groupordercode + "<font color='#000000'>)</font>"));



                txtgroupordername.setTypeface(typefaceBold);

                // In group order mode the site comes from the group order entity, not from the
                // saved site details.
                msiteid = entity.getSiteId();

                groupOrderCross.setVisibility(View.GONE);
                ordertypeSpiner.setVisibility(View.GONE);
                txtgroupmode.setVisibility(View.VISIBLE);
                txtgroupmode.setText(grpordertype);
                txtgroupmode.setTypeface(typefaceBold);

                // With no stored time-and-date, the date label is left unchanged.
                if (TextUtils.isEmpty(mTimeandDate) || mTimeandDate == null || mTimeandDate.isEmpty()) {


                } else {
                    // The stored value is split on spaces, and the first token is used as the date
                    // only when there are at least two tokens. Otherwise groupdate keeps its
                    // earlier value, which is null on a new instance.
                    String parts[] = mTimeandDate.split(" ");

                    if (parts.length >= 2) {
                        groupdate = parts[0];
                    }


                    txt_date_menu.setText(groupdate);
                }
            } else {

                stageflag = true;
                GroupOrderSharedPreference.saveToggleStatusForGroupOrder("OFF", getActivity());
                groupOrderCross.setVisibility(View.VISIBLE);
                ordertypeSpiner.setVisibility(View.VISIBLE);
                Utility.INSTANCE.setToggleStatusForGroupOrder(false);
                txtgroupcode.setVisibility(View.GONE);
                txtgroupordername.setVisibility(View.GONE);
                imggroupdivider.setVisibility(View.GONE);
                msiteid = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null);
                mode=getMode();
                if(!isFromReOrderScreen)
                    showShoppingCartCount(null);
            }
        } else {

            txtgroupcode.setVisibility(View.GONE);
            txtgroupordername.setVisibility(View.GONE);
            imggroupdivider.setVisibility(View.GONE);
            Utility.INSTANCE.setToggleStatusForGroupOrder(false);
            msiteid = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null);
            groupOrderCross.setVisibility(View.VISIBLE);
            ordertypeSpiner.setVisibility(View.VISIBLE);

            mode=getMode();
            if(!isFromReOrderScreen)
                showShoppingCartCount(null);
        }
        //Group Order Ends here...

        txtMenuName.setTypeface(typefaceBold);
        selectedlocation.setTypeface(typefaceBold);
        locationTv.setTypeface(typefaceBold);
        // Site details are looked up before the availability flags below are read.
        getSiteDetails(msiteid);

        // The list order Dine In, Take Out, Curbside, Delivery matches the positions "0" to "3"
        // saved by saveModeSelect only when all four types are offered.
        serachstatelist = new ArrayList<>();
        serachstatelist.clear();
        // A null availability flag throws inside this block. The catch then adds all four order
        // types, so the spinner is never built from an empty list when the flags were never
        // filled.
        try {
            if (dineInAvailable.equalsIgnoreCase("1"))
                serachstatelist.add("Dine In");
            if (takeOutAvailable.equalsIgnoreCase("1"))
                serachstatelist.add("Take Out");
            if (curbsidavailable.equalsIgnoreCase("1"))
                serachstatelist.add("Curbside");
            if (deliveryavailable.equalsIgnoreCase("1"))
                serachstatelist.add("Delivery");
        }catch (Exception e){
            AppLog.Companion.print("Menu Screen", e);
            serachstatelist.add("Dine In");
            serachstatelist.add("Take Out");
            serachstatelist.add("Curbside");
            serachstatelist.add("Delivery");
        }

        typeofmode=getMode();
        // pos is the index of the current mode in the list built above.
        pos = getOrderTypePosition(serachstatelist, typeofmode);
        // The restaurant DB is opened once and reused by the spinner handler, which checks for
        // null the same way.
        if (map == null){
            map = new BJSRestaurantDB(getActivity());
            map.open();
        }

        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getActivity(), R.layout.custom_spinner_textview, serachstatelist);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ordertypeSpiner.setAdapter(adapter);
        adapter.setFontSize(14);

        // With no saved mode, none of these branches runs, and the block at line 490 gives the
        // default Dine In look.
        if (mode != null) {
            handleDateTimeUI(mode);
            if (mode.equalsIgnoreCase("Dine In")) {
                order_type_layout.setBackgroundResource(R.drawable.dine_in_icon);
                spinnerClick = false;
                ordertype="Dine In";
                GetSiteNameBySiteId(msiteid);
                // The second argument disables the selection animation. The listener is attached
                // only further down, so this setup does not run the handler directly.
                ordertypeSpiner.setSelection(0, false);
                menu_pop_up_layout.setVisibility(View.VISIBLE);
                button_layout.setVisibility(View.VISIBLE);
                menu_pop_up_layout.setWeightSum(3);
                text_label.setClickable(true);
                checkPartySize();
                text_label.setOnClickListener(v -> {
                    if (text_label.getText().toString().contains("Party Size:"))
                        partySizePopup();
                });
            } else if (mode.equalsIgnoreCase("Take Out")) {
                ordertype="Take Out";
                order_type_layout.setBackgroundResource(R.drawable.take_out_icon);
                spinnerClick = false;
                try {
                    ordertypeSpiner.setSelection(getOrderTypePosition(serachstatelist, "Take Out"), false);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }

                typeofmode="Take Out";
                menu_pop_up_layout.setVisibility(View.VISIBLE);
                // Take Out hides the button row, so the weight sum drops from 3 to 2 to let the
                // remaining children fill the bar.
                menu_pop_up_layout.setWeightSum(2);
                button_layout.setVisibility(View.GONE);

            } else if (mode.equalsIgnoreCase("Curbside")) {
                ordertype="Curbside";
                order_type_layout.setBackgroundResource(R.drawable.curbside_icon);
                spinnerClick = false;
                try {
                    ordertypeSpiner.setSelection(getOrderTypePosition(serachstatelist, "Curbside"), false);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                typeofmode="Curbside";
                menu_pop_up_layout.setVisibility(View.VISIBLE);
                button_layout.setVisibility(View.VISIBLE);
                menu_pop_up_layout.setWeightSum(3);
                String carmodel = SharedPreferenceData.getCarModel(getActivity());

                // Car descriptions longer than 16 characters are cut to 16 plus "...". A
                // 20-character model therefore shows as 19 characters.
                if (!TextUtils.isEmpty(carmodel) && carmodel.length() > 16) {
                    text_label.setText("Your Car:");
                    text_description.setText(carmodel.substring(0, 16) + "...");
                } else {
                    text_label.setText("Your Car:");
                    text_description.setText(carmodel);
                }
                text_label.setClickable(true);
                text_label.setOnClickListener(v -> {
                    if (text_label.getText().toString().contains("Your Car:"))
                        carDescriptionPopup();
                });
            } else if (mode.equalsIgnoreCase("Delivery")) {
                ordertype="Delivery";
                order_type_layout.setBackgroundResource(R.drawable.delivery_icon);
                spinnerClick = false;
                try {
                    ordertypeSpiner.setSelection(getOrderTypePosition(serachstatelist, "Delivery"), false);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                typeofmode="Delivery";
                menu_pop_up_layout.setVisibility(View.VISIBLE);
                button_layout.setVisibility(View.VISIBLE);
                menu_pop_up_layout.setWeightSum(3);

                // Exactly one of these four calls runs, chosen by guest versus signed-in user and
                // by whether an address is stored.
                if (!BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() != null) {
                    deliveryAddressViewWithAddress();
                }

                if (!BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() == null) {
                    deliveryAddressMenuScreenViewBlankAddress();
                }
                if (BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() != null) {
                    deliveryAddressViewWithAddressGuestUser();
                }
                if (BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() == null) {
                    deliveryAddressViewWithEmptyAddressForGuestUser();
                }
                text_label.setClickable(true);
                text_label.setOnClickListener(v -> deliveryMenuChange());

            }

        }

        // This default applies only when no mode branch set an order type and no group order is
        // active.
        if (ordertype == null && !(Utility.INSTANCE.getToggleStatusForGroupOrder())) {
            order_type_layout.setBackgroundResource(R.drawable.dine_in_icon);
            menu_pop_up_layout.setVisibility(View.VISIBLE);
            button_layout.setVisibility(View.VISIBLE);
            text_label.setClickable(true);
            text_label.setOnClickListener(view1 -> text_label.setOnClickListener(view13 -> {
                if (text_label.getText().toString().contains("Party Size:")) {
                    partySizePopup();
                }
            }));
        }

        typefaceBook = Typeface.createFromAsset(getActivity()
                .getAssets(), "Gotham-Book.ttf");


        GetSiteNameBySiteId(msiteid);

        // The saved position is the spinner index stored by saveModeSelect. Integer.parseInt
        // throws on text that is not a number. Position 1 is Take Out, which has no button row, so
        // that layout is collapsed to two weights.
        String pos = SharedPreferenceData.getSaveModeSelect(getActivity()).getString("position", null);
        if (pos != null) {
            int pos1 = Integer.parseInt(pos);
            if(pos1==1){
                button_layout.setVisibility(View.GONE);
                menu_pop_up_layout.setWeightSum(2);
            }

            // When the saved dine-in flag is "0", the helper's result is reduced by one. For
            // example, a result of 2 selects index 1, which keeps the index aligned with a list
            // that no longer starts with Dine In.
            final String dineInAvailable = SharedPreferenceData.getDineIn(getActivity()).getString("dinein", "0");
            if (Objects.requireNonNull(dineInAvailable).equals("0")) {
                ordertypeSpiner.setSelection(BjsUtility.Companion.getPositionForOrderType(pos1,getMode(),ordertypeSpiner)-1,false);
            } else {
                ordertypeSpiner.setSelection(BjsUtility.Companion.getPositionForOrderType(pos1,getMode(),ordertypeSpiner),false);
            }

        }

        // This captures the label that was selected before any unavailable types are removed
        // below, so every check that follows compares against the pre-removal choice. The adapter
        // must hold at least one item here, or getSelectedItem returns null.
        String mSiteOrderType=ordertypeSpiner.getSelectedItem().toString();
        try {
            // Only the exact value "0" removes an order type; null or any other value keeps it
            // listed. After each removal the adapter is notified, and the selection falls back to
            // index 0 whenever the removed type was the one shown.
            if (deliveryavailable != null && curbsidavailable != null && (deliveryavailable.equalsIgnoreCase("0")) && curbsidavailable.equalsIgnoreCase("0")) {
                if(mSiteOrderType.equalsIgnoreCase("Delivery") || mSiteOrderType.equalsIgnoreCase("Curbside")){
                    Toast.makeText(getActivity(), "Delivery and Curbside service is not available at restaurant selected", Toast.LENGTH_SHORT).show();
                    ordertypeSpiner.setSelection(0);
                }

                if (serachstatelist != null) {
                    serachstatelist.remove("Delivery");
                    serachstatelist.remove("Curbside");
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (deliveryavailable != null && deliveryavailable.equalsIgnoreCase("0")) {

                    if(mSiteOrderType.equalsIgnoreCase("Delivery")) {
                        Toast.makeText(getActivity(), "Delivery service is not available at restaurant selected", Toast.LENGTH_SHORT).show();
                        ordertypeSpiner.setSelection(0);
                    }
                    if (serachstatelist != null) {
                        serachstatelist.remove("Delivery");
                        adapter.notifyDataSetChanged();
                    }
                }
                if (curbsidavailable != null && curbsidavailable.equalsIgnoreCase("0")) {

                    if(mSiteOrderType.equalsIgnoreCase("Curbside")) {
                        Toast.makeText(getActivity(), getString(R.string.curb_not_avail), Toast.LENGTH_SHORT).show();
                        ordertypeSpiner.setSelection(0);
                    }

                    if (serachstatelist != null) {
                        serachstatelist.remove("Curbside");
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            if (dineInAvailable != null && dineInAvailable.equalsIgnoreCase("0")) {
                if (serachstatelist != null) {
                    serachstatelist.remove("Dine In");
                    adapter.notifyDataSetChanged();
                }
                if(mSiteOrderType.equalsIgnoreCase("Dine In")) {
                    ordertypeSpiner.setSelection(0);
                }

            }
            if (takeOutAvailable != null && takeOutAvailable.equalsIgnoreCase("0")) {
                if (serachstatelist != null) {
                    serachstatelist.remove("Take Out");
                    adapter.notifyDataSetChanged();
                }

                if(mSiteOrderType.equalsIgnoreCase("Take Out")) {
                    Toast.makeText(getActivity(), getString(R.string.take_not_avail), Toast.LENGTH_SHORT).show();
                    ordertypeSpiner.setSelection(0);
                }
            }

        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        // Coming back from the address list forces Delivery at saved position "3" and reopens the
        // delivery change flow. dineindialog is set just before the check, so that check always
        // passes here.
        if (fromAddressListFragment) {
            typeofmode="Delivery";
            posi = "3";
            mdatebutton = true;
            mTimeutton = true;
            dineindialog = true;
            SharedPreferenceData.saveModeSelect("Delivery", "3", getActivity());
            if (dineindialog)
                deliveryMenuChange();
        }
        //Set Time and date;
        if(!(Utility.INSTANCE.getToggleStatusForGroupOrder() )){
            // All date and time fields are taken from the calendar captured at the start of this
            // method, not at this point.
            hour = currentCalendar.get(Calendar.HOUR_OF_DAY);
            minutes = currentCalendar.get(Calendar.MINUTE);
            year = currentCalendar.get(Calendar.YEAR);
            month = currentCalendar.get(Calendar.MONTH);
            day = currentCalendar.get(Calendar.DAY_OF_MONTH);
            daystring = Integer.toString(day);
            monthstring = Integer.toString(month + 1);
            hournew = hour;

            String mytime = getUserSelectedTime();
            msheardate = SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", null);
            cal = Calendar.getInstance();
            Date sindllaDate = new Date();
            try {
                // The saved date and time are parsed together with a 12-hour pattern plus AM/PM
                // marker. If that moment is already past, the stored date and time are cleared. A
                // parse failure is logged, and sindllaDate stays at the current time.
                if (mytime != null && msheardate != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy hh:mm aa", Locale.getDefault());
                    String strCurDate = msheardate + " " + mytime;
                    sindllaDate = sdf.parse(strCurDate);
                    if (cal.getTime().after(sindllaDate)) {
                        SharedPreferenceData.saveDateTime(null, null, getActivity());
                    }
                }
            } catch (ParseException e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
            if (!TextUtils.isEmpty(mytime) && !TextUtils.isEmpty(msheardate) && !mode.equalsIgnoreCase("Delivery")) {
                savetime = mytime;
                savedate = msheardate;
                txt_date_menu.setText(savedate);
                mDisplaydate = msheardate.trim();
                cal.setTime(sindllaDate);
                try {
                    daystring = Integer.toString(day);
                    monthstring = Integer.toString(month + 1);
                    // This pads to two digits, so day 7 becomes "07". month comes from Calendar
                    // and is zero-based, so month < 9 covers the numbers 1 to 9 after adding one.
                    if (day < 10) {
                        daystring = "0" + day;
                    }
                    if (month < 9) {
                        month = month + 1;
                        monthstring = "0" + month;
                    }

                    try {
                        dateFromServer();
                    } catch (Exception e) {
                        logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    }
                    // A saved "MM/dd/yyyy" date overrides the pieces taken from the current
                    // calendar. populateSetDate takes a zero-based month, hence the minus one:
                    // month text "03" is passed as 2.
                    if (mDisplaydate != null && !mDisplaydate.isEmpty() && mDisplaydate.contains("/")) {
                        String[] parts = mDisplaydate.split("/");
                        monthstring = parts[0];
                        daystring = parts[1];
                        year = Integer.parseInt(parts[2]);
                    }
                    populateSetDate(year, Integer.parseInt(monthstring) - 1, Integer.parseInt(daystring));
                } catch (Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
            } else if (mytime == null || (msheardate == null && !mode.equalsIgnoreCase("Delivery"))) {
                if (!TextUtils.isEmpty(msysTime)) {
                    savetime = msysTime;
                }

                try {
                    dateFromServer();
                } catch (Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                // The time text is not zero-padded. Hour 9 and minute 5 become "9:5".
                msysTime = String.valueOf(hournew) + ":" + minutes;
                try {
                    daystring = Integer.toString(day);
                    monthstring = Integer.toString(month + 1);
                    if (day < 10) {
                        daystring = "0" + day;
                    }
                    if (month < 9) {
                        month = month + 1;
                        monthstring = "0" + month;
                    }
                } catch (Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }

                populateSetDate(year, Integer.parseInt(monthstring) - 1, Integer.parseInt(daystring));
            }


            // After a location change, the time is moved to the first valid start in the site's
            // time zone. It is written back only when the saved order date is in the future.
            // requireNonNull throws if no order date is stored at this point.
            if (isLocationChangedMenuScreen && !mode.equalsIgnoreCase("Delivery")) {
                savetime = BjsUtility.Companion.validStartingTimeInFutureDate(BjsUtility.Companion.getFormattedTime(timezoneTiming));

                // get order date from shared pref and verify if order time can be saved
                if (BjsUtility.Companion.isFutureDate(Objects.requireNonNull(SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", null)))) {
                    SharedPreferenceData.saveForSubmitOrder(savetime, txt_date_menu.getText().toString(), getActivity());
                }
            }

            // In Delivery mode this gated listener is replaced by the next one, which opens the
            // picker regardless of mdatebutton and mTimeutton and marks the delivery date as
            // user-set.
            date_layout.setOnClickListener(v -> {
                if (mdatebutton && mTimeutton) {
                    showDatePickerDialog();
                }
            });

            if (typeofmode.equalsIgnoreCase("Delivery")) {
                date_layout.setOnClickListener(v -> {
                    deliveryDateSetFlag = true;
                    showDatePickerDialog();
                });
            }

            handleDateTimeUI(mode);

            // The mode is compared with "DINEIN" here. The party size defaults to "1" when nothing
            // is saved.
            if (!TextUtils.isEmpty((mode)) && mode.equalsIgnoreCase("DINEIN")) {
                seekbartext = SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar", "1");
                if (seekbartext == null) {
                    text_label.setText("Party Size: " + "1");
                } else {
                    text_label.setText("Party Size: " + seekbartext);
                }

                text_description.setText("(Click To Edit)");
                text_label.setOnClickListener(v -> text_label.setOnClickListener(view12 -> {
                    if (text_label.getText().toString().contains("Party Size:"))
                        partySizePopup();
                }));

            }else if(!TextUtils.isEmpty((mode)) && mode.equalsIgnoreCase("Delivery")){
                order_type_layout.setBackgroundResource(R.drawable.delivery_icon);
                spinnerClick = false;

                ordertypeSpiner.setSelection(getOrderTypePosition(serachstatelist, "Delivery"), false);

                typeofmode="Delivery";
                menu_pop_up_layout.setVisibility(View.VISIBLE);
                button_layout.setVisibility(View.VISIBLE);
                menu_pop_up_layout.setWeightSum(3);

                //To check condition on address availability based on Guest/User  for Delivery option selection
                if (!BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() != null) {
                    deliveryAddressViewWithAddress();
                }

                if (!BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() == null) {
                    deliveryAddressMenuScreenViewBlankAddress();
                }
                if (BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() != null) {
                    deliveryAddressViewWithAddressGuestUser();
                }
                if (BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() == null) {
                    deliveryAddressViewWithEmptyAddressForGuestUser();
                }
                //Address section part is completed!
                text_label.setClickable(true);
                text_label.setOnClickListener(v -> deliveryMenuChange());

            }
            else if(!TextUtils.isEmpty((mode)) && mode.equalsIgnoreCase("Curbside")){
                order_type_layout.setBackgroundResource(R.drawable.curbside_icon);
                spinnerClick = false;

                ordertypeSpiner.setSelection(getOrderTypePosition(serachstatelist, "Curbside"), false);

                typeofmode="Curbside";
                menu_pop_up_layout.setVisibility(View.VISIBLE);
                button_layout.setVisibility(View.VISIBLE);
                menu_pop_up_layout.setWeightSum(3);

                String carmodel = SharedPreferenceData.getCarModel(getActivity());

                if (!TextUtils.isEmpty(carmodel) && carmodel.length() > 16) {
                    text_label.setText("Your Car:");
                    text_description.setText(carmodel.substring(0, 16) + "...");
                } else {
                    text_label.setText("Your Car:");
                    text_description.setText(carmodel);
                }
                text_label.setClickable(true);
                text_label.setOnClickListener(v -> {
                    if (text_label.getText().toString().contains("Your Car:"))
                        carDescriptionPopup();
                });

            }
        }

        // Menu Order Type Spinner...
        ordertypeSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view,
                                       final int position, long id) {

                //To avoid onItemSelection called when spinner is loaded automatically
                if (avoidSpinnerSelectionListener) {
                    // This flag is consumed by the first callback it sees, so it swallows exactly
                    // one selection event. Anything that wants to skip a programmatic selection
                    // must set it again immediately before that selection.
                    avoidSpinnerSelectionListener = false;
                    return;
                }

                date = SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", null);
                String selectedMode = parent.getItemAtPosition(position).toString();
                mode = selectedMode;
                // The mode and its index are persisted before the availability checks below. A
                // rejected type therefore stays saved even though its branch returns early.
                SharedPreferenceData.saveModeSelect(mode, String.valueOf(position), getActivity());
                handleOrderTypeChange(mode);
                spinnerClick = true;
                invalidDeliverytime = false;

                try {
                    dateFromServer();
                } catch (Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                if (spinnerClick) {

                    handleDineInPartySizeButton();
                    typeofmode=selectedMode;
                    if (selectedMode.equals("Dine In")) {
                        // This early return also skips dataFromDB and saveDateTIME at the end of
                        // the handler, so neither the menu nor the saved date/time is refreshed
                        // for an unavailable type.
                        if (dineInAvailable != null && dineInAvailable.equalsIgnoreCase("0")) {
                            Toast.makeText(getActivity(), "Dine In service not available at restaurant selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        order_type_layout.setBackgroundResource(R.drawable.dine_in_icon);
                        // When the order-list mode is Dine In (either spelling), the order history
                        // popup is shown. Otherwise the party size popup opens only when popupFlag
                        // is set.
                        if ((BjsApplication.Companion.getInstance().getShowOrderlistmode() != null && (BjsApplication.Companion.getInstance().getShowOrderlistmode().equalsIgnoreCase("Dine In"))) || (BjsApplication.Companion.getInstance().getShowOrderlistmode() != null && BjsApplication.Companion.getInstance().getShowOrderlistmode().equalsIgnoreCase("DineIn"))) {
                            typeofmode="Dine In";
                            posi = "0";
                            mdatebutton = true;
                            mTimeutton = true;

                            SharedPreferenceData.saveModeSelect(typeofmode, posi, getActivity());
                            showorderhistroypop();
                        } else {
                            if (popupFlag) {
                                partySizePopup();
                            }
                        }

                        checkPartySize();
                        menu_pop_up_layout.setVisibility(View.VISIBLE);
                        button_layout.setVisibility(View.VISIBLE);
                        menu_pop_up_layout.setWeightSum(3);
                        text_label.setClickable(true);
                        typeofmode="Dine In";
                        posi = "0";
                        SharedPreferenceData.saveModeSelect(typeofmode, posi, getActivity());
                        text_label.setOnClickListener(view1 -> {
                            if (text_label.getText().toString().contains("Party Size:"))
                                partySizePopup();
                        });

                        if (map == null) {
                            map = new BJSRestaurantDB(getActivity());
                            map.open();
                        }
                        if (mHelper == null) {
                            mHelper = new BjsDBOpenHelper(getActivity(), null);
                        }

                        //Updating date
                        calendar = Calendar.getInstance();
                        hour = calendar.get(Calendar.HOUR_OF_DAY);
                        minutes = calendar.get(Calendar.MINUTE);
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH);
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                        daystring = Integer.toString(day);
                        monthstring = Integer.toString(month + 1);
                        hournew = hour;

                        String mytime = getUserSelectedTime();
                        msheardate = SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", null);
                        deliveryFlag = false;
                        cal = Calendar.getInstance();
                        Date sindllaDate = new Date();
                        try {
                            if (mytime != null && msheardate != null) {
                                SimpleDateFormat sdf = null;
                                sdf = new SimpleDateFormat(getString(R.string.date_format), Locale.getDefault());
                                String strCurDate = msheardate + " " + mytime;
                                sindllaDate = sdf.parse(strCurDate);
                                // Only the Dine In branch clears a saved date/time that is already
                                // in the past. Take Out and Curbside parse the value but leave it
                                // stored.
                                if (cal.getTime().after(sindllaDate))
                                    SharedPreferenceData.saveDateTime(null, null, getActivity());

                            }
                        } catch (ParseException e) {
                            logger.log(Level.ALL, "Unexpected Exception in processing!", e);
                        }
                        // The saved date is shown only when both time and date exist and the date
                        // is not in the future. A future date leaves the label as it was.
                        if (!TextUtils.isEmpty(mytime) && !TextUtils.isEmpty(msheardate) && !BjsUtility.Companion.isFutureDate(msheardate)) {
                            savetime = mytime;
                            savedate = msheardate;
                            if (!TextUtils.isEmpty(msheardate) && msheardate != null) {
                                String[] parts = msheardate.split("/");
                                String smonth = parts[0];
                                String sday = parts[1];

                                // The year part is shortened to two characters. For a
                                // four-character year, characters 2 and 3 are kept, so "yyyy" is
                                // displayed as its last two digits.
                                String dateText = parts[2].trim();
                                if (dateText.length() > 2) {
                                    dateText = dateText.substring(2, 4);
                                }
                                txt_date_menu.setText(String.format("%s/%s/%s", smonth, sday, dateText));
                            }
                            mDisplaydate = msheardate;
                            cal.setTime(sindllaDate);
                            try {
                                daystring = Integer.toString(day);
                                monthstring = Integer.toString(month + 1);

                                if (day < 10) {
                                    daystring = "0" + day;
                                }
                                if (month < 9) {
                                    month = month + 1;
                                    monthstring = "0" + month;
                                }
                            } catch (Exception e) {
                                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                            }
                        }

                        txt_date_menu.setTypeface(typefaceBold);
                        date_layout.setOnClickListener(v -> {
                            if (mdatebutton && mTimeutton) {
                                showDatePickerDialog();

                            }
                        });
                    } else if (selectedMode.equals("Take Out")) {
                        if (takeOutAvailable != null && takeOutAvailable.equalsIgnoreCase("0")) {
                            Toast.makeText(getActivity(), "Take out service not available at restaurant selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        order_type_layout.setBackgroundResource(R.drawable.take_out_icon);
                        menu_pop_up_layout.setVisibility(View.VISIBLE);
                        menu_pop_up_layout.setWeightSum(2);
                        button_layout.setVisibility(View.GONE);
                        mdatebutton = true;
                        mTimeutton = true;
                        dineindialog = true;
                        typeofmode="Take Out";
                        posi = "1";
                        SharedPreferenceData.saveModeSelect(typeofmode, posi, getActivity());

                        if (map == null) {
                            map = new BJSRestaurantDB(getActivity());
                            map.open();
                        }
                        if (mHelper == null) {
                            mHelper = new BjsDBOpenHelper(getActivity(), null);
                        }

                        //Updating date
                        calendar = Calendar.getInstance();
                        hour = calendar.get(Calendar.HOUR_OF_DAY);
                        minutes = calendar.get(Calendar.MINUTE);
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH);
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                        daystring = Integer.toString(day);
                        monthstring = Integer.toString(month + 1);
                        hournew = hour;

                        String mytime = getUserSelectedTime();
                        msheardate = SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", null);
                        deliveryFlag = false;
                        cal = Calendar.getInstance();
                        Date sindllaDate = new Date();
                        try {
                            if (mytime != null && msheardate != null) {
                                SimpleDateFormat sdf = null;
                                sdf = new SimpleDateFormat(getString(R.string.date_format), Locale.getDefault());
                                String strCurDate = msheardate + " " + mytime;
                                sindllaDate = sdf.parse(strCurDate);
                            }
                        } catch (ParseException e) {
                            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                        }

                        if (!TextUtils.isEmpty(mytime) && !TextUtils.isEmpty(msheardate) && !BjsUtility.Companion.isFutureDate(msheardate)) {
                            try {
                                savetime = mytime;
                                savedate = msheardate;
                                if (!TextUtils.isEmpty(msheardate)) {
                                    String[] parts = msheardate.split("/");
                                    String smonth = parts[0];
                                    String sday = parts[1];

                                    String dateText = parts[2].trim();
                                    if (dateText.length() > 2) {
                                        dateText = dateText.substring(2, 4);
                                    }
                                    txt_date_menu.setText(smonth + "/" + sday + "/" + dateText);
                                }
                                mDisplaydate = msheardate;
                                cal.setTime(sindllaDate);
                                try {
                                    daystring = Integer.toString(day);
                                    monthstring = Integer.toString(month + 1);

                                    if (day < 10) {
                                        daystring = "0" + day;
                                    }
                                    if (month < 9) {
                                        month = month + 1;
                                        monthstring = "0" + month;
                                    }
                                } catch (Exception e) {
                                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                                }
                            } catch (Exception e) {
                                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                            }
                        } else if (!(mytime != null && msheardate != null)) {
                            try {
                                dateFromServer();
                            } catch (Exception e) {
                                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                            }

                            msysTime = String.valueOf(hournew) + ":" + minutes;
                        }

                        txt_date_menu.setTypeface(typefaceBold);
                        date_layout.setOnClickListener(v -> {
                            if (mdatebutton && mTimeutton) {
                                showDatePickerDialog();

                            }
                        });
                    } else if (selectedMode.equals("Curbside")) {
                        if (curbsidavailable != null && curbsidavailable.equalsIgnoreCase("0")) {
                            Toast.makeText(getActivity(), "Curbside service not available at restaurant selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        order_type_layout.setBackgroundResource(R.drawable.curbside_icon);
                        menu_pop_up_layout.setVisibility(View.VISIBLE);
                        button_layout.setVisibility(View.VISIBLE);
                        menu_pop_up_layout.setWeightSum(3);
                        // The car description popup opens on selection only when popupFlag is set.
                        // Tapping the label opens it at any time.
                        if (popupFlag) {
                            carDescriptionPopup();
                        }

                        String carmodel = SharedPreferenceData.getCarModel(getActivity());

                        if (!TextUtils.isEmpty(carmodel) && carmodel.length() > 16) {
                            text_label.setText("Your Car:");
                            text_description.setText(String.format("%s...", carmodel.substring(0, 16)));
                        } else {
                            text_label.setText("Your Car:");
                            text_description.setText(carmodel);
                        }
                        text_label.setClickable(true);
                        typeofmode="Curbside";
                        posi = "2";
                        SharedPreferenceData.saveModeSelect(typeofmode, posi, getActivity());
                        text_label.setOnClickListener(v -> {
                            if (text_label.getText().toString().contains("Your Car:"))
                                carDescriptionPopup();
                        });

                        if (map == null) {
                            map = new BJSRestaurantDB(getActivity());
                            map.open();
                        }
                        if (mHelper == null) {
                            mHelper = new BjsDBOpenHelper(getActivity(), null);
                        }

                        //Updating date
                        calendar = Calendar.getInstance();
                        hour = calendar.get(Calendar.HOUR_OF_DAY);
                        minutes = calendar.get(Calendar.MINUTE);
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH);
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                        daystring = Integer.toString(day);
                        monthstring = Integer.toString(month + 1);
                        hournew = hour;

                        String mytime = getUserSelectedTime();
                        msheardate = SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", null);
                        deliveryFlag = false;
                        cal = Calendar.getInstance();
                        Date sindllaDate = new Date();
                        try {
                            if (mytime != null && msheardate != null) {
                                SimpleDateFormat sdf = null;
                                sdf = new SimpleDateFormat(getString(R.string.date_format), Locale.getDefault());
                                String strCurDate = msheardate + " " + mytime;
                                sindllaDate = sdf.parse(strCurDate);
                            }
                        } catch (ParseException e) {
                            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                        }

                        if (!TextUtils.isEmpty(mytime) && !TextUtils.isEmpty(msheardate) && !BjsUtility.Companion.isFutureDate(msheardate)) {
                            try {
                                savetime = mytime;
                                savedate = msheardate;
                                if (!TextUtils.isEmpty(msheardate)) {
                                    String[] parts = msheardate.split("/");
                                    String smonth = parts[0];
                                    String sday = parts[1];

                                    String dateText = parts[2].trim();
                                    if (dateText.length() > 2) {
                                        dateText = dateText.substring(2, 4);
                                    }
                                    txt_date_menu.setText(smonth + "/" + sday + "/" + dateText);
                                }
                                mDisplaydate = msheardate;
                                cal.setTime(sindllaDate);
                                try {
                                    daystring = Integer.toString(day);
                                    monthstring = Integer.toString(month + 1);

                                    if (day < 10) {
                                        daystring = "0" + day;
                                    }
                                    if (month < 9) {
                                        month = month + 1;
                                        monthstring = "0" + month;
                                    }
                                } catch (Exception e) {
                                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                                }
                            } catch (Exception e) {
                                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                            }
                        } else if (!(mytime != null && msheardate != null)) {
                            try {
                                dateFromServer();
                            } catch (Exception e) {
                                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                            }
                            msysTime = String.valueOf(hournew) + ":" + minutes;
                        }

                        txt_date_menu.setTypeface(typefaceBold);
                        date_layout.setOnClickListener(v -> {
                            if (mdatebutton && mTimeutton) {
                                showDatePickerDialog();

                            }
                        });
                    } else if (selectedMode.equalsIgnoreCase("Delivery")) {
                        if (deliveryavailable != null && deliveryavailable.equalsIgnoreCase("0")) {
                            Toast.makeText(getActivity(), "Delivery service not available at restaurant selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        order_type_layout.setBackgroundResource(R.drawable.delivery_icon);
                        menu_pop_up_layout.setVisibility(View.VISIBLE);
                        button_layout.setVisibility(View.VISIBLE);
                        typeofmode="Delivery";
                        posi = "3";
                        mdatebutton = true;
                        mTimeutton = true;
                        deliveryFlag = true;
                        SharedPreferenceData.saveModeSelect(typeofmode, posi, getActivity());
                        menu_pop_up_layout.setWeightSum(3);

                        date_layout.setOnClickListener(v -> {
                            if (mdatebutton && mTimeutton) {
                                deliveryDateSetFlag = true;
                                showDatePickerDialog();

                            }
                        });


                        //To check condition on address availability based on Guest/User  for Delivery option selection
                        if (!BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() != null) {
                            deliveryAddressViewWithAddress();
                        }

                        if (!BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() == null) {
                            deliveryAddressMenuScreenViewBlankAddress();
                        }
                        if (BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() != null) {
                            deliveryAddressViewWithAddressGuestUser();
                        }
                        if (BjsUtility.Companion.isGuestUser(getActivity()) && BjsApplication.Companion.getInstance().getAddress() == null) {
                            deliveryAddressViewWithEmptyAddressForGuestUser();
                        }
                        //Address section part is completed!
                        text_label.setClickable(true);
                        // Selecting Delivery opens the delivery change flow immediately, after the
                        // address view has been chosen.
                        deliveryMenuChange();
                        typeofmode="Delivery";
                        posi = "3";
                        SharedPreferenceData.saveModeSelect(typeofmode, posi, getActivity());
                        text_label.setOnClickListener(v -> deliveryMenuChange());
                    }
                }
                // Every accepted selection ends by reloading the menu data and persisting the date
                // and time. This runs after the per-type fields above have been updated.
                spinnerClick = true;
                dataFromDB();
                saveDateTIME();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The group order name is visible only in group order mode. The location can be changed
        // only outside that mode.
        if (txtgroupordername.getVisibility() == View.VISIBLE){
            selectlocation.setClickable(false);
        }else{
            selectlocation.setClickable(true);
            selectlocation.setOnClickListener(view14 -> {
                // The locator replaces this screen and is added to the back stack, so Back returns
                // to the menu. The flag tells the locator it was opened from here.
                Fragment locatorFragment = new BjsLocatorFragment();
                Bundle args = new Bundle();
                args.putBoolean("IS_FROM_MENU_ITEM_LIST", true);
                locatorFragment.setArguments(args);

                FragmentTransaction transaction = getFragmentManager()
                        .beginTransaction();
                transaction
                        .replace(R.id.frame_container, locatorFragment, "locatorfragment")
                        .addToBackStack("locatorfragment").commit();

            });
        }

        mcategory = new Category(getActivity());
        mcategory.open();
        initialize(view);

        // Tapping the menu name reattaches the existing adapter, which makes the list rebind from
        // scratch. Nothing happens until an adapter exists.
        txtMenuName.setOnClickListener(view12 -> {
            if (recyclerView_Adapter != null)
                gridMenuView.setAdapter(recyclerView_Adapter);

        });

        // If nothing has filled the date label yet, it falls back to the saved date with a
        // two-digit year, or to the current date when none is saved.
        if (TextUtils.isEmpty(txt_date_menu.getText())) {
            if(!TextUtils.isEmpty(msheardate)) {
                String[] parts = msheardate.split("/");
                String smonth = parts[0];
                String sday = parts[1];
                String dateText = parts[2].trim();
                if (dateText.length() > 2) {
                    dateText = dateText.substring(2, 4);
                }
                txt_date_menu.setText(smonth + "/" + sday + "/" + dateText);
            }else{
                savedate = BjsUtility.Companion.getCurrentDateString();
                txt_date_menu.setText(savedate);
            }
        }

        handleDineInPartySizeButton();
        // The "no delivery time available" state is reset on every creation.
        SharedPreferenceData.noTimeAvailableForDelivery(false,getActivity());

        try {
            // This fragment is registered for order-type callbacks with the current delivery and
            // curbside flags. A failure is only logged.
            BjsUtility.Companion.getInstance().setOrderTypeInterface(this,deliveryavailable,curbsidavailable);
        }catch (Exception e){
            logger.log(Level.ALL, "Unexpected Exception in processing!",e);
        }

        return view;
    }

}
