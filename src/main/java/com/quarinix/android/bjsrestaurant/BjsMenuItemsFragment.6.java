package com.quarinix.android.bjsrestaurant;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.quarinix.android.async.AsyncCategories;
import com.quarinix.android.async.GetBJsHolidayList;
import com.quarinix.android.baseobject.BaseCategory;
import com.quarinix.android.baseobject.CategoryEntity;
import com.quarinix.android.baseobject.SubBaseCategory;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.Category;
import com.quarinix.android.interfaces.BjsTimeListener;
import com.quarinix.android.interfaces.CategoryItem;
import com.quarinix.android.interfaces.DeliveryTimeListener;
import com.quarinix.android.interfaces.GetTokenAuthInterface;
import com.quarinix.android.interfaces.OnGetStateListNamesResponse;
import com.quarinix.android.interfaces.OrderTypeInterface;
import com.quarinix.android.interfaces.TimerViewICreatedInterface;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.SharedPreferenceData;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BjsMenuItemsFragment extends Fragment implements CategoryItem, OnGetStateListNamesResponse, OnGetCustomerStatusP4Response, BjsCustomDateFragment.CustomDateSelectListener, BjsTimeListener, OrderTypeInterface, DeliveryTimeListener, TimerViewICreatedInterface, GetTokenAuthInterface {

    private final Logger logger;
    static boolean stageflag = true;
    private BJSRestaurantDB map;
    private RecyclerView gridMenuView;
    private RecyclerView.Adapter recyclerView_Adapter;
    private TextView txt_date;
    private TextView txtgroupordername;
    private String msiteid;
    private Typeface typefaceBook;
    private Typeface typefaceBold;
    private Category mcategory;
    private boolean showLoadingProgress;
    private String savedate;
    private String city, state;
    private String curbsidavailable;
    private String deliveryavailable;
    private String dineInAvailable;
    private String takeOutAvailable;
    private String open_time_Curbside,close_time_Curbside;
    private String mPartySize;
    private Spinner ordertypeSpiner;
    private ArrayList<String> serachstatelist;
    private String mode;
    private String typeofmode;
    private String mDisplaydate;
    private TextView txt_date_menu;
    private TextView locationTv;
    private String timezoneTiming;


    private void GetSiteNameBySiteId(String siteid) {
        getSiteDetails(siteid);
        // If either city or state is set, the line is shown. Lines over 20 characters use the
        // smaller text size so they fit.
        if (city != null || state != null) {
            String fullAddresLine1 = city + ", " + state;
            if (!TextUtils.isEmpty(fullAddresLine1)) {
                if (fullAddresLine1.length() > 20) {
                    locationTv.setTextSize(13);
                } else {
                    locationTv.setTextSize(14);
                }
                locationTv.setText(fullAddresLine1);
            }
        } else
            locationTv.setText("Select Location");
        // The order type list is only changed when all four availability flags and the list are
        // present. A flag of "1" adds the type once, and any other value removes it.
        if ((deliveryavailable != null && curbsidavailable != null && serachstatelist != null)) {
            if(takeOutAvailable!= null && dineInAvailable != null){
                //Delivery related changes
                if (deliveryavailable.equalsIgnoreCase("1")) {
                    if (!serachstatelist.contains("Delivery"))
                        serachstatelist.add("Delivery");
                } else {
                    serachstatelist.remove("Delivery");
                }

                //Curbside related changes
                if (curbsidavailable.equalsIgnoreCase("1")) {
                    if (!serachstatelist.contains("Curbside"))
                        serachstatelist.add("Curbside");
                } else {
                    serachstatelist.remove("Curbside");
                }
                //DineIn related changes
                if (dineInAvailable.equalsIgnoreCase("1")) {
                    if (!serachstatelist.contains("Dine In")) {
                        serachstatelist.add("Dine In");
                    }
                } else {
                    serachstatelist.remove("Dine In");
                }

                //Take Out related changes
                if (takeOutAvailable.equalsIgnoreCase("1")) {
                    if (!serachstatelist.contains("Take Out")) {
                        serachstatelist.add("Take Out");
                    }
                } else {
                    serachstatelist.remove("Take Out");
                }
                setOrderTypeAdapter(serachstatelist);
            }
        }
        mPartySize = map.getDineInGuestLimit(siteid);
        // A missing or blank guest limit falls back to a party size of 10.
        if (mPartySize == null || mPartySize.equalsIgnoreCase(" ") || mPartySize.equalsIgnoreCase("") || mPartySize.isEmpty()) {
            // Default party size
            mPartySize = "10";
        }
    }


    /**
     * Reads only the first address row for the site. It copies its availability flags into fields
     * and into shared preferences, and logs any exception.
     */
    private void getSiteDetails(String siteid) {
        List<SiteEntity> addressDetails = map.getAddressDetails(siteid);
        if (addressDetails != null) {
            try {
                if (addressDetails.size() > 0) {
                    city = addressDetails.get(0).getCity();
                    state = addressDetails.get(0).getState();
                    deliveryavailable = addressDetails.get(0).getDeliveryAvailable();
                    dineInAvailable =addressDetails.get(0).getDineInAvailable();
                    curbsidavailable = addressDetails.get(0).getCurbsideAvailable();
                    takeOutAvailable = addressDetails.get(0).getPickupAvailable();
                    open_time_Curbside = addressDetails.get(0).getCurbsideStartTime();
                    close_time_Curbside = addressDetails.get(0).getCurbsideEndTime();
                    SharedPreferenceData.saveCurbside(addressDetails.get(0).getCurbsideAvailable(), getActivity());
                    SharedPreferenceData.saveDelivery(addressDetails.get(0).getDeliveryAvailable(), getActivity());
                    SharedPreferenceData.saveDineIn(addressDetails.get(0).getDineInAvailable(), getActivity());
                    SharedPreferenceData.saveTakeOut(addressDetails.get(0).getPickupAvailable(), getActivity());
                }
            } catch(Exception e){
                logger.log(Level.ALL, "Unexpected Exception in processing!", e);
            }
        }


    }



    /**
     * Rebuilds the order type spinner from the given list and reselects the current mode. If the
     * mode is not in the list, indexOf passes -1 to the utility. Passing false to setSelection
     * skips the selection animation.
     */
    private void setOrderTypeAdapter(ArrayList<String> searchstatelist) {
        try {
            CustomSpinnerAdapter stateAdapter = new CustomSpinnerAdapter(getActivity(), R.layout.custom_spinner_textview, searchstatelist);
            stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ordertypeSpiner.setAdapter(stateAdapter);
            // Any failure here is logged and swallowed, so the spinner keeps its previous adapter.
            ordertypeSpiner.setSelection(BjsUtility.Companion.getPositionForOrderType(searchstatelist.indexOf(mode), mode, ordertypeSpiner), false);
        } catch (Exception e) {
            logger.log(Level.ALL, "Unexpected Exception in processing!", e);
        }
    }

    @SuppressWarnings("unused")
    private void dataFromDB() {
        ArrayList<BaseCategory> ArrCat = new ArrayList<>();
        if (!ArrCat.isEmpty()) {
            ArrCat.clear();
        }
        // getMode also refreshes the availability flags and opens the database on first use.
        mode = getMode();
        ArrCat = mcategory.getAllCategoryId();

        // Combos are not offered for group orders
        if (!ArrCat.isEmpty() && txtgroupordername.getVisibility() == View.VISIBLE) {
            // Walks backwards so removing an entry does not shift indices still to be visited.
            for (int i = ArrCat.size() - 1; i >= 0; i--) {
                    if (ArrCat.get(i).getCatDesc().equalsIgnoreCase("Combo")) {
                        ArrCat.remove(i);
                }
            }
        }

        if (!ArrCat.isEmpty()) {
            // A category is dropped when it is hidden for the current mode, or when the
            // subcategory check reports it hidden.
            for (int i = ArrCat.size() - 1; i >= 0; i--) {
                if (isModeCategoryHidden(ArrCat.get(i), mode)) {
                    ArrCat.remove(i);
                } else {
                    if(checkAllSubCategoryIsNotAvailable(ArrCat.get(i).getCategoryId(),mode))
                        ArrCat.remove(i);
                }
            }
        }
        setAdapter(ArrCat);
    }

    private boolean isModeCategoryHidden(BaseCategory baseCategory, String mode) {
        boolean  currentModeStatus = false;
       // An unknown mode, including the empty string getMode returns on failure, matches no case,
       // so nothing is hidden.
       switch (mode) {
           case "Dine In":
                if( baseCategory.getDineInHidden().equalsIgnoreCase("1"))
                    currentModeStatus = true;
               break;
           case "Curbside" :
                if( baseCategory.getCurbsideHidden().equalsIgnoreCase("1"))
                    currentModeStatus = true;
                break;
           case "Take Out":
                if( baseCategory.getTakeoutHidden().equalsIgnoreCase("1"))
                    currentModeStatus = true;
                break;
           case "Delivery" :
                if( baseCategory.getDeliveryHidden().equalsIgnoreCase("1"))
                    currentModeStatus = true;
                break;
       }
       return currentModeStatus;
    }

    /**
     * Only the first entry of the subcategory list decides the result. If its category id matches,
     * the result is its hidden flag for the mode. Otherwise, or for an unknown mode or an empty
     * list, the result is false.
     */
    private boolean checkAllSubCategoryIsNotAvailable(String categoryId,String mode) {
        ArrayList<SubBaseCategory> subBaseCategories = mcategory.getAllSubCategory();

        for (SubBaseCategory subBaseCategory : subBaseCategories) {
            if(mode.equalsIgnoreCase("Dine In") ){
                if (subBaseCategory.getCategoryId().equalsIgnoreCase(categoryId)) {
                    return subBaseCategory.getDineInHidden().equalsIgnoreCase("1");
                } else {
                    return false;
                }
            }
            else if(mode.equalsIgnoreCase("Curbside")) {
                if (subBaseCategory.getCategoryId().equalsIgnoreCase(categoryId)) {
                    return subBaseCategory.getCurbsideHidden().equalsIgnoreCase("1");
                } else {
                    return false;
                }
            }
            else if(mode.equalsIgnoreCase("Delivery")){
                if (subBaseCategory.getCategoryId().equalsIgnoreCase(categoryId)) {
                    return subBaseCategory.getDeliveryHidden().equalsIgnoreCase("1");
                } else {
                    return false;
                }
            }
            else if(mode.equalsIgnoreCase("Take Out")){
                if (subBaseCategory.getCategoryId().equalsIgnoreCase(categoryId)) {
                    return subBaseCategory.getTakeoutHidden().equalsIgnoreCase("1");
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    private void initialize(View view) {
        gridMenuView = (RecyclerView) view.findViewById(R.id.menu_recycler_view);
        // The menu grid shows three categories per row.
        GridLayoutManager gridLayout = new GridLayoutManager(getActivity(), 3);
        gridMenuView.setLayoutManager(gridLayout);
    }

    private void loadData() {
        // stageflag is static, so the first load in the process always asks the network, even when
        // categories are cached. It is cleared after that first attempt, including when there is
        // no network, so later loads read the database unless it holds no categories.
        if (((mcategory != null) && (mcategory.getAllCategoryId().size() == 0)) || stageflag) {
            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                AsyncCategories categories = new AsyncCategories(Objects.requireNonNull(getActivity()), true);
                categories.execute("");
                categories.setCategoryItem(this);
                // The async task calls back into loadData. Once stageflag is false, that callback
                // only refetches when the category table is still empty.
                categories.setLoadAsyncData(() -> loadData());

                if (this.showLoadingProgress) {
                    callCustomerStatusApi();

                    new GetBJsHolidayList(getActivity(), true).execute();
                }

            } else
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            stageflag = false;
        } else {
            if (this.showLoadingProgress) {
                callCustomerStatusApi();

                new GetBJsHolidayList(Objects.requireNonNull(getActivity()), true).execute();
            }

            dataFromDB();

        }

    }
    @Override
    public void onCategories(ArrayList<CategoryEntity> categories) {
        dataFromDB();
    }

    private  ArrayList<SubBaseCategory> removeDuplicatesSubCategory(List<SubBaseCategory> arrayList) {
        try {
            // Entries compare equal only when their names match ignoring case. Any other pair
            // compares as greater, so the set keeps insertion order rather than sorting. An
            // exception gives null instead of a list.
            Set<SubBaseCategory> set = new TreeSet<>(new Comparator<SubBaseCategory>() {
                public int compare(SubBaseCategory subBaseCategory1, SubBaseCategory subBaseCategory) {
                    if (subBaseCategory1.getSubName().equalsIgnoreCase(subBaseCategory.getSubName())) {
                        return 0;
                    }
                    return 1;
                }
            });

            set.addAll(arrayList);
            return new ArrayList<SubBaseCategory>(set);
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return null;
    }

    private  ArrayList<BaseCategory> removeDuplicates(ArrayList<BaseCategory> arrayList) {
        ArrayList<BaseCategory> categories = new ArrayList<>();

        try {
            // Same insertion-order comparator as above, keyed on category id ignoring case. An
            // exception returns null, which then reaches the adapter.
            Set<BaseCategory> set = new TreeSet<>(new Comparator<BaseCategory>() {
                public int compare(BaseCategory o1, BaseCategory o2) {
                    if (o1.getCategoryId().equalsIgnoreCase(o2.getCategoryId())) {
                        return 0;
                    }
                    return 1;
                }
            });

            set.addAll(arrayList);
            categories.addAll(set);

            BaseCategory category =  null;

            // Move the category with id "9999" to the front
            for(BaseCategory category1 : categories){
                // Only the first category with this id is moved, and the rest keep their relative
                // order.
                if("9999".equals(category1.getCategoryId())){
                    category = category1;
                    break;
                }
            }
            if(category != null){
                categories.remove(category);
                categories.add(0,category);
            }
            return categories;
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return null;
    }

    private void setAdapter(ArrayList<BaseCategory> mCategories) {
        recyclerView_Adapter = new CategoryRecyclerViewAdapter(getActivity(), removeDuplicates(mCategories));
        gridMenuView.setAdapter(recyclerView_Adapter);
    }

    private void showShoppingCartCount(GO_GetGroupOrderEntity go_getGroupOrderEntity) {
        String count = SharedPreferenceData.getSCItemCount(getActivity()).getString("SCItemCount", null);
        if (go_getGroupOrderEntity == null) {
            // An empty or "0" count becomes "", so the cart icon shows no number. Group orders use
            // their own stored count instead.
            if (count == null || count.equalsIgnoreCase("") || count.equalsIgnoreCase("0")) {
                count = "";
            }
        } else {
            count = GroupOrderSharedPreference.getGroupOrderShoppingCartCountDetails(Objects.requireNonNull(getActivity()));
            if (count == null || count.equalsIgnoreCase("") || count.equalsIgnoreCase("0")) {
                count = "";
            }
        }

        // The activity can be gone once the fragment is detached, so the icon is only updated
        // while one is attached.
        if(getActivity() != null)
            ((BjsMainActivity) getActivity()).updateShoppingCartIcon(count, false,true);
    }



    /**
     * month is zero-based, so 1 is added before display. For example, month 0, day 7 and a
     * four-digit year give "01/07/" plus the last two digits of the year. The saved and display
     * dates keep all four year digits. Every string ends with a space, and the result is always 0.
     */
    public int populateSetDate(int year, int month, int day) {
        String strDay = Integer.toString(day);
        if (strDay.length() == 1)
            strDay = "0" + strDay;
        String strMonth = Integer.toString(month + 1);
        if (strMonth.length() == 1) {
            strMonth = "0" + strMonth;
        }
        String strYear = Integer.toString(year);
        if (strYear.length() == 4) {
            strYear = strYear.substring(2, 4);
        }
        String formattedDate = strMonth + "/" + strDay + "/" + strYear + " ";
        Log.d("formattedDate", "::" + formattedDate);

        // The delivery date field is only updated in Delivery mode and when it exists. The menu
        // date field is always updated.
        if (typeofmode.equalsIgnoreCase("Delivery")) {
            if (txt_date != null)
                txt_date.setText((strMonth + "/" + strDay + "/"
                        + strYear + " "));
        }
        txt_date_menu.setText((strMonth + "/" + strDay + "/"
                + strYear + " "));
        String dayVal = ((day < 10) ? "0" + day : "" + Integer.toString(day));
        // month < 9 means the shown month, month + 1, is below 10 and needs a leading zero.
        String monthVal = ((month < 9) ? "0" + (month + 1) : "" + strMonth);
        String yearVal = "" + year;
        mDisplaydate = monthVal + "/" + dayVal + "/" + yearVal
                + " ";
        savedate = monthVal + "/" + dayVal + "/" + yearVal
                + " ";


        return 0;

    }


    /*************************
     * Mode Menu
     *********************************/

    private String getMode() {
        try {
            if (map == null) {
                map = new BJSRestaurantDB(getActivity());
                map.open();
            }
            msiteid = SharedPreferenceData.getSaveSiteDetails(getActivity()).getString("siteid", null);
            List<SiteEntity> addressDetails = map.getAddressDetails(msiteid);
            if (addressDetails != null) {
                if (addressDetails.size() > 0) {
                    deliveryavailable = addressDetails.get(0).getDeliveryAvailable();
                    curbsidavailable = addressDetails.get(0).getCurbsideAvailable();
                    dineInAvailable =addressDetails.get(0).getDineInAvailable();
                    takeOutAvailable = addressDetails.get(0).getPickupAvailable();

                    SharedPreferenceData.saveCurbside(curbsidavailable, getActivity());
                    SharedPreferenceData.saveDelivery(deliveryavailable, getActivity());
                    SharedPreferenceData.saveDineIn(dineInAvailable, getActivity());
                    SharedPreferenceData.saveTakeOut(takeOutAvailable, getActivity());
                }
            }
            // While group ordering is on, the mode comes from the group order preferences and
            // defaults to "Dine In". On any exception the method returns "".
            if (Utility.INSTANCE.getToggleStatusForGroupOrder()) {
                return GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(Objects.requireNonNull(getActivity())).getString("GroupOrdertype", "Dine In");
            } else {
                return Utility.INSTANCE.getOrderMode(Objects.requireNonNull(getActivity()));
            }
        } catch (Exception e) {
            logger.log(Level.ALL, "Unexpected Exception in processing!", e);
        }
        return "";

    }

    public void dateFromServer() {
        try {
            String date = txt_date_menu.getText().toString();
            Calendar selectedDateCalender = BjsUtility.Companion.getInstance().getSelectedDateCalender(date);

            // Result has the form "<opening>::<closing>"
            String openingClosingTime = BjsUtility.Companion.getOpeningClosingTime(Objects.requireNonNull(getActivity()),msiteid, selectedDateCalender.get(Calendar.DAY_OF_WEEK));
            timezoneTiming = openingClosingTime.split("::")[0];
            String closingTime = openingClosingTime.split("::")[1];

            // The curbside window falls back to the store's hours for the selected weekday when
            // either curbside bound is empty.
            if (TextUtils.isEmpty(open_time_Curbside) || TextUtils.isEmpty(close_time_Curbside))
            {
                open_time_Curbside = timezoneTiming;
                close_time_Curbside= closingTime;
            }
        }catch (Exception e){
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }


    }


    private void showorderhistroypop() {
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bjs_move_order);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // The dialog cannot be cancelled, so only the close icon or the link dismisses it.
        dialog.setCancelable(false);

        TextView txt1 = dialog.findViewById(R.id.rewardpoint_text_message);
        TextView txt2 = dialog.findViewById(R.id.rewardpoint_text_message2);
        TextView txt3 = dialog.findViewById(R.id.rewardpoint_text_message3);
        TextView txt4 = dialog.findViewById(R.id.rewardpoint_text_message4);
        TextView txt5 = dialog.findViewById(R.id.rewardpoint_text1);
        txt5.setPaintFlags(txt5.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ImageView img_cancel = dialog.findViewById(R.id.img_close);

        img_cancel.setOnClickListener(v -> dialog.dismiss());
        txt5.setOnClickListener(v -> {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            BjsOrderHistoryFragment fragment = new BjsOrderHistoryFragment();
            // Replaces the main container with order history and adds it to the back stack, so
            // Back returns here.
            ft.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
            dialog.dismiss();
        });

        txt4.setTypeface(typefaceBook);
        txt1.setTypeface(typefaceBook);
        txt2.setTypeface(typefaceBook);
        txt3.setTypeface(typefaceBook);
        txt5.setTypeface(typefaceBold);
        changeSpinnerStatus();

    }

}
