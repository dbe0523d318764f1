/*
 * Shows the customer's group orders as a list and lets the user start a new one, edit, delete or
 * open a group's cart. onCreateView opens the cart database and, when the network is up and a
 * customer id is stored, starts GoGetGroupOrderListTask. That task's callback,
 * onGetGroupOrderList, filters and sorts the results into grouporderlist and binds
 * BJsGroupOrderAdapter. The fragment, the adapter and the RemoveGroupOrderList task all hold the
 * same list object, so a confirmed delete removes the entry for all three and a new adapter is
 * bound. Row buttons write the chosen order into GroupOrderSharedPreference and then replace the
 * fragment in frame_container.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.async.GetBJsHolidayList;
import com.quarinix.android.async.GoGetGroupOrderListTask;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.GO_GroupOrderShoppingCartDB;
import com.quarinix.android.exception.BjsDateTimeException;
import com.quarinix.android.interfaces.GroupOrderOnGetGroupOrderListInterface;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsDateTimeUtils;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list callback so that GoGetGroupOrderListTask can return its results through
 * onGetGroupOrderList once this fragment is registered on the task.
 */
public class GroupOrder_GroupOrganizerFragment extends Fragment implements GroupOrderOnGetGroupOrderListInterface {

    private Logger logger = Logger
            .getLogger(GroupOrder_GroupOrganizerFragment.class.getName());
    /**
     * Rows shown in the list. Entries are added only in onGetGroupOrderList and removed only by
     * RemoveGroupOrderList. The adapter and the delete task get this same instance, so every
     * position passed between them is an index into this list.
     */
    private ArrayList<GO_GetGroupOrderEntity> grouporderlist;
    /**
     * Opened once in onCreateView and then shared. The list task, the cart button and the delete
     * task all use it to read and remove cart entries.
     */
    private GO_GroupOrderShoppingCartDB groupOrderShoppingCartDBObject;
    private ListView listView_vieworder;

    /**
     * Font asset names. Typefaces are created from these assets each time they are applied.
     */
    private final static String GOTHAM_MEDIUM = "Gotham-Medium.ttf";
    private final static String GOTHAM_BOOK = "Gotham-Book.ttf";
    private final static String GEORGIAZ_BOLD = "georgiaz.ttf";
    private final static String GOTHAM_BOLD = "Gotham-Bold.ttf";
    private BJsGroupOrderAdapter bjsGroupOrderAdapter;
    /**
     * Scratch values that getView fills while it parses a row's GODateTime. They are fields, so
     * they always describe the row that was built most recently.
     */
    private String dates;
    private String AMorPM;
    private String display_hour, display_min;
    private static final String EDIT_GROUP_ORDER = "edit_group_order";

    /**
     * Display label that getView derives from the row's GOType, for example "Pick up" becomes
     * "Take Out", before it is put into the row's HTML.
     */
    private String orderType;
    /**
     * Text logged together with caught exceptions in the start-order flow and in the delete task.
     */
    private static final String MESSAGE = "Unexpected Exception in processing!";
    /**
     * Set by getView for each row; false when GODateTime is empty. It decides whether that row's
     * cart button is enabled or the row is marked expired.
     */
    private boolean isValid;
    /**
     * dialog is the start-order choice dialog and is checked before a new one is built.
     * customDialog is the delete confirmation that showDialog creates.
     */
    private Dialog dialog, customDialog;
    /**
     * Site database. It is created on the first start-order tap and then reused, and it is
     * reopened on every tap.
     */
    private BJSRestaurantDB map;
    private Context ctx;

    /*
     * View My GroupOrder Shopping Cart details.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Builds the screen and starts the background loads. When the customer id is missing or
        // empty, no list request is sent and the list stays empty. When the network check fails,
        // only the network dialog is shown.
        View myView = inflater.inflate(R.layout.bjs_viewmyorder, container, false);
        GetBJsHolidayList mt = new GetBJsHolidayList(Objects.requireNonNull(getActivity()), false);
        mt.execute();
        // Created before the list task starts, so onGetGroupOrderList always has a list to append
        // to.
        grouporderlist = new ArrayList<GO_GetGroupOrderEntity>();

        groupOrderShoppingCartDBObject = new GO_GroupOrderShoppingCartDB(
                getActivity());
        // Opened before the task receives it, because the task and the row buttons read and write
        // through this object.
        groupOrderShoppingCartDBObject.open();

        listView_vieworder = (ListView) myView
                .findViewById(R.id.listView_vieworder);
        Button btn_startorder = (Button) myView
                .findViewById(R.id.btu_startorder);
        btn_startorder.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOLD));
        SharedPreferences sharedPreferences = SharedPreferenceData.getCustomerDetails(getActivity());
        String customerId = sharedPreferences.getString("customerid", "");
        // Kept so that the list callback, the toasts and the delete dialog have a Context to use
        // after this method returns.
        ctx = getActivity();
        boolean isInternetAvailable = BjsUtility.Companion.isNetworkAviable(getActivity());
        if (isInternetAvailable) {
            if (customerId != null && customerId.length() > 0) {
                GoGetGroupOrderListTask getGroupOrderListTask = new GoGetGroupOrderListTask(getActivity(), customerId, true, groupOrderShoppingCartDBObject);
                // The fragment must be registered before execute(), otherwise the result would
                // have no receiver.
                getGroupOrderListTask.setGroupOrderListInterface(GroupOrder_GroupOrganizerFragment.this);
                getGroupOrderListTask.execute();
            }
        } else {
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }


        btn_startorder.setOnClickListener(new View.OnClickListener() {
            // Name of the saved group-order site. It is kept between taps on this listener and is
            // only updated when the site lookup returns at least one row.
            private String sitename;

            @Override
            public void onClick(View arg0) {
                // Reads the saved group site id and the three service flags. Each flag defaults to
                // "0" when it is missing. The curbside flag comes from the same preferences as the
                // take-out flag.
                String site_id_for_groupOrder = null;
                site_id_for_groupOrder = GroupOrderSharedPreference.getsaveGroupSite(Objects.requireNonNull(getActivity())).getString("SITE_ID_FOR_GROUP_ORDER", null);
                String dineinavailable_string = SharedPreferenceData.getDineIn(getActivity()).getString("dinein", "0");
                String takeout = SharedPreferenceData.getTakeOut(getActivity()).getString("takeout", "0");
                String curbside = SharedPreferenceData.getTakeOut(getActivity()).getString("curbside", "0");

                try {

                    // The database object is built on the first tap and reused after that.
                    if (map == null) {
                        map = new BJSRestaurantDB(getActivity());

                    }

                    map.open();
                    List<SiteEntity> siteDetailsList = map.getAddressDetails(site_id_for_groupOrder);
                    // When all three flags are "0", the site offers none of the modes. An alert
                    // names the site and the tap stops here. An empty site list skips this check.
                    if (siteDetailsList != null && siteDetailsList.size() > 0) {
                        sitename = siteDetailsList.get(0).getSiteName();

                        if (!TextUtils.isEmpty(dineinavailable_string) && dineinavailable_string.equalsIgnoreCase("0")
                                && !TextUtils.isEmpty(takeout) && takeout.equalsIgnoreCase("0")
                                && !TextUtils.isEmpty(curbside) && curbside.equalsIgnoreCase("0")) {
                            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getContext()));
                            BjsUtility.Companion.showAlert((String.format(getContext().getResources().getString(R.string.group_order_not_available), "Maple's " + sitename)));
                            return;
                        }
                    }

                } catch (Exception ex) {
                    // A failure in the site lookup is only logged. The flow then continues with
                    // whatever sitename already holds.
                    logger.log(Level.INFO, MESSAGE, ex);
                }

                // With a saved site, the user chooses from a dialog. With no saved site, the user
                // goes straight to the locator to pick a restaurant.
                if (site_id_for_groupOrder != null && site_id_for_groupOrder.length() > 0) {

                    BjsSelectModeFragment.comeformlets_eat = "0";
                    // A second tap while the dialog is showing does nothing, so dialogs never
                    // stack.
                    if (dialog != null && dialog.isShowing()) {
                        return;
                    } else {
                        dialog = new Dialog(getActivity());
                    }
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.bjs_dialog_forcontinuswithsamerst);
                    Objects.requireNonNull(dialog.getWindow())
                            .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                    // Set after show(), so the back key cannot dismiss the dialog. The user must
                    // pick an option or tap the close icon.
                    dialog.setCancelable(false);
                    Button btn_same = (Button) dialog.findViewById(R.id.btu_same);
                    Button btn_change = (Button) dialog.findViewById(R.id.btu_change);
                    ImageView img_cross = (ImageView) dialog.findViewById(R.id.img_close);
                    JustifiedTextView txt_selectaddress = (JustifiedTextView) dialog
                            .findViewById(R.id.txt_selectaddress);
                    TextView dialogTitle = (TextView) dialog.findViewById(R.id.info_title);
                    dialogTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GEORGIAZ_BOLD));

                    txt_selectaddress.setText(Html.fromHtml("Your current restaurant is <b>" + sitename + "</b>.  Do you wish to order from this restaurant?"));
                    btn_same.setText("Yes, Order Now");
                    txt_selectaddress.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOOK));
                    btn_change.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOLD));
                    btn_same.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOLD));
                    TextView txt_joincodeleble = (TextView) dialog.findViewById(R.id.txt_joinbycode);
                    txt_joincodeleble.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_MEDIUM));
                    txt_joincodeleble.setText(getActivity().getResources().getString(R.string.joingroupcode));
                    txt_joincodeleble.setPaintFlags(txt_joincodeleble.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    txt_joincodeleble.setTypeface(Typeface.createFromAsset(getActivity()
                            .getAssets(), GOTHAM_MEDIUM));
                    txt_joincodeleble.setText(getActivity().getResources().getString(R.string.joingroupcode));
                    // Join by code: clears the group owner flag and opens GO_OrderTypeFragments on
                    // the back stack, then closes the dialog.
                    txt_joincodeleble.setOnClickListener(v -> {

                        GO_OrderTypeFragments.setIsGroupOwnerFlag(false);
                        GO_OrderTypeFragments groupOrderFragment = new GO_OrderTypeFragments();
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.frame_container, groupOrderFragment).addToBackStack(null).commit();

                        dialog.dismiss();
                    });


                    img_cross.setOnClickListener(v -> dialog.dismiss());

                    // Change restaurant: opens the locator with the edit, first-time and
                    // from-group-order flags set, so it knows the request comes from the group
                    // order flow.
                    btn_change.setOnClickListener(v -> {

                        Fragment fragment = null;
                        fragment = new BjsLocatorFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(EDIT_GROUP_ORDER, true);
                        bundle.putBoolean("firsttimegroup", true);
                        bundle.putBoolean("IS_FROM_GROUP_ORDER", true);


                        fragment.setArguments(bundle);
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager
                                .beginTransaction()
                                .replace(R.id.frame_container, fragment,
                                        "locatorfragment")
                                .addToBackStack(
                                        null)
                                .commit();

                        dialog.dismiss();

                    });

                    // Same restaurant: switches ASAP on for group orders and picks Dine In when
                    // the dinein flag is "1", otherwise Take Out. It saves the next rounded time
                    // slot with today's date. A NullPointerException or BjsDateTimeException here
                    // is only logged, and the screen still moves to GO_CreateGroup with isNewOrder
                    // set.
                    btn_same.setOnClickListener(v -> {
                        try {
                            BjsDateTimeUtils.activateASAP(BjsDateTimeUtils.OrderType.GROUP_ORDER);
                            String dineInAvailable = SharedPreferenceData.getDineIn(getActivity()).getString("dinein", "0");
                            if (dineInAvailable.equalsIgnoreCase("1")) {
                                SharedPreferenceData.saveModeSelect("Dine In", "0", getActivity());
                            } else {
                                SharedPreferenceData.saveModeSelect("Take Out", "1", getActivity());
                            }

                            String timeToSave = BjsDateTimeUtils.getNextRoundOffTimeSlot();

                            GroupOrderSharedPreference.savegroupordettimeanddate(timeToSave, BjsUtility.Companion.getCurrentDateString(), Objects.requireNonNull(BjsApplication.Companion.getInstance()));
                            Utility.INSTANCE.setToggleStatusForGroupOrder(true);

                        } catch (NullPointerException | BjsDateTimeException e) {
                            AppLog.Companion.print("GroupOrder", e);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isNewOrder", true);
                        Fragment createGroup = new GO_CreateGroup();
                        createGroup.setArguments(bundle);
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager
                                .beginTransaction()
                                .replace(R.id.frame_container,
                                        createGroup,
                                        getActivity().getResources().getString(R.string.create_group_order_fragment))
                                .addToBackStack(
                                        null)
                                .commit();
                        dialog.dismiss();
                    });

                } else {
                    // No saved site: the same locator arguments as the change button, but without
                    // showing a dialog first.
                    Fragment fragment = null;
                    fragment = new BjsLocatorFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(EDIT_GROUP_ORDER, true);
                    bundle.putBoolean("firsttimegroup", true);
                    bundle.putBoolean("IS_FROM_GROUP_ORDER", true);


                    fragment.setArguments(bundle);
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager
                            .beginTransaction()
                            .replace(R.id.frame_container, fragment,
                                    "locatorfragment")
                            .addToBackStack(
                                    null)
                            .commit();
                }
            }
        });

        // GO_OrderTypeFragments exposes relLayout_group as a static view. Tapping it re-attaches
        // the current adapter so the list redraws. Before the list callback has run, the adapter
        // is null and the tap does nothing.
        if (GO_OrderTypeFragments.relLayout_group != null) {
            GO_OrderTypeFragments.relLayout_group.setOnClickListener(
                    view -> {
                        if (bjsGroupOrderAdapter != null) {
                            listView_vieworder.setAdapter(bjsGroupOrderAdapter);
                            bjsGroupOrderAdapter.notifyDataSetChanged();
                        }
                    }
            );
        }

        return myView;
    }

    /**
     * Saves the entry at the given position as the current group-order cart. The ids and site go
     * to the cart details, the item count goes to the count slot, the display fields go to the
     * menu details, and the cart type is set to the group-order cart text. fromWhre is passed
     * through unchanged. The position must be valid in grouporderlist.
     */
    private void updateSharedPreferences(int pos_forupdatPreferences, String fromWhre) {

        GO_GetGroupOrderEntity groinfo_toupdate = new GO_GetGroupOrderEntity();
        groinfo_toupdate.setGOId(grouporderlist.get(pos_forupdatPreferences).getGOId());
        groinfo_toupdate.setPId(grouporderlist.get(pos_forupdatPreferences).getPId());
        groinfo_toupdate.setSiteId(grouporderlist.get(pos_forupdatPreferences).getSiteId());

        String itemCount = grouporderlist.get(pos_forupdatPreferences).getGOSCItemCount();
        // A count of null, "" or "0" is stored as "". For example "3" is stored as it is, while
        // "0" becomes "".
        if(itemCount!=null && !itemCount.equalsIgnoreCase("0") && !itemCount.equalsIgnoreCase("")) {
            GroupOrderSharedPreference.updateGroupOrderShoppingCartCountDetails(Objects.requireNonNull(getActivity()), itemCount);
        }else{
            GroupOrderSharedPreference.updateGroupOrderShoppingCartCountDetails(Objects.requireNonNull(getActivity()), "");
        }
        GroupOrderSharedPreference.saveGroupOrderShoppingCartDetails(getActivity(), groinfo_toupdate, fromWhre);

        GO_GetGroupOrderEntity grpinfo = grouporderlist.get(pos_forupdatPreferences);
        String ordertype = "";
        // Both dine-in spellings are saved as "Dine In". Any other type, such as "Curbside", is
        // saved unchanged. GOType must be non-null at this point.
        if (grpinfo.getGOType().equalsIgnoreCase("DineIn") || grpinfo.getGOType().equalsIgnoreCase("Dine In")) {
            ordertype = "Dine In";
        } else {
            ordertype = grpinfo.getGOType();
        }
        GroupOrderSharedPreference.saveGroupOrderDetails_forDisplayin_menu(grouporderlist.get(pos_forupdatPreferences).getGOCode(), grouporderlist.get(pos_forupdatPreferences).getGODesc(), grouporderlist.get(pos_forupdatPreferences).getGOLimit(), grouporderlist.get(pos_forupdatPreferences).getGODateTime(), grouporderlist.get(pos_forupdatPreferences).getGOName(), ordertype, grouporderlist.get(pos_forupdatPreferences).getGOOwnerName(), getActivity());

        GroupOrderSharedPreference.SaveShoppingCartOrderType(getActivity(), getResources().getString(R.string.group_order_shopping_cart_text), grouporderlist.get(pos_forupdatPreferences).getSiteId(), grouporderlist.get(pos_forupdatPreferences).getPId(), grouporderlist.get(pos_forupdatPreferences).getGOId());


    }

    /**
     * Rebuilds a full entity from what updateSharedPreferences saved. It starts from the stored
     * cart details, then fills in the menu display fields and the item count. It is the read side
     * of that method, so it returns the current row only after that method has run.
     */
    private GO_GetGroupOrderEntity getUpdatedEntity() {
        GO_GetGroupOrderEntity grpinfo_toupdate = GroupOrderSharedPreference.getGroupOrderShoppingCartDetails(Objects.requireNonNull(getActivity()));

        String groupordercode = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(getActivity())
                .getString("GroupOrderCode_Menu", null);
        String groupordedesc = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(getActivity())
                .getString("GroupDesc_Menu", null);
        String groupordername = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(getActivity())
                .getString("GroupOrderName_Menu", null);
        String groupOrderownerName = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(getActivity())
                .getString("GroupOwnerName", null);
        String grouporderlimit = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(getActivity())
                .getString("OrderLimit_Menu", null);
        String grouporderType = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(getActivity())
                .getString("GroupOrdertype", null);

        // A missing type, or the literal text "null", becomes "Dine In". "Pick up" and "Pickup"
        // become "Take Out". Other values, for example "Curbside", pass through unchanged.
        if (grouporderType == null || grouporderType.equalsIgnoreCase("null")) {
            grouporderType = "Dine In";
        } else {
            if (grouporderType.equalsIgnoreCase("Pick up") || grouporderType.equalsIgnoreCase("Pickup")) {
                grouporderType = "Take Out";
            }
        }

        String groupTimingAndDate = GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(getActivity())
                .getString("TimeandDate_Menu", null);

        grpinfo_toupdate.setGOCode(groupordercode);
        grpinfo_toupdate.setGODesc(groupordedesc);
        grpinfo_toupdate.setGOName(groupordername);
        grpinfo_toupdate.setGOOwnerName(groupOrderownerName);
        grpinfo_toupdate.setGOLimit(grouporderlimit);
        grpinfo_toupdate.setGOType(grouporderType);
        grpinfo_toupdate.setGODateTime(groupTimingAndDate);
        String itemCount = GroupOrderSharedPreference.getGroupOrderShoppingCartCountDetails(getActivity());

        // Uses the same count rule as updateSharedPreferences: null, "0" and "" all become "".
        if(itemCount!=null && !itemCount.equalsIgnoreCase("0") && !itemCount.equalsIgnoreCase("")) {
            grpinfo_toupdate.setGOSCItemCount(itemCount);
        }else{
            grpinfo_toupdate.setGOSCItemCount("");
        }

        return grpinfo_toupdate;
    }

    /**
     * Displays confirmation dialog and responds to delete click.
     *
     * @param orderCode GroupOrderName.
     * @param position  Integer value of position of the group order to be deleted.
     * @param context   Context value for the dialog.
     */

    private void showDialog(String orderCode, int position, Context context) {
        // Each call builds a new dialog and stores it in customDialog, replacing the previous
        // reference.
        customDialog = new Dialog(context);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.yesnodialog_layout);
        TextView common_message = customDialog.findViewById(R.id.common_message);
        ImageView imageView2 = customDialog.findViewById(R.id.imageView2);
        ImageView imageView3 = customDialog.findViewById(R.id.imageView3);
        imageView2.setImageResource(R.drawable.eight_dotted_image);
        imageView3.setImageResource(R.drawable.eight_dotted_image);
        common_message.setText("Would you like to delete " + orderCode + "?");
        TextView infoTitle = customDialog.findViewById(R.id.info_title);
        infoTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), GEORGIAZ_BOLD));
        common_message.setTypeface(Typeface.createFromAsset(context.getAssets(), GOTHAM_BOOK));
        Button btnYes = customDialog.findViewById(R.id.yes_btn);
        Button btnNo = customDialog.findViewById(R.id.no_btn);
        btnNo.setTypeface(Typeface.createFromAsset(context.getAssets(), GOTHAM_BOLD));
        btnYes.setTypeface(Typeface.createFromAsset(context.getAssets(), GOTHAM_BOLD));
        ImageView cancel = customDialog.findViewById(R.id.close_imageView);
        Objects.requireNonNull(customDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.show();
        // Not cancelable, so only Yes, No or the close icon end the dialog.
        customDialog.setCancelable(false);
        cancel.setOnClickListener(v -> customDialog.dismiss());
        btnNo.setOnClickListener(v -> customDialog.dismiss());

        // Yes clears the menu spinner click flag and starts the delete task with this row's GOId,
        // the shared list and the position. The dialog closes at once and the task shows its own
        // progress dialog. The task removes the entry at this position when the server confirms,
        // so the list order must not change in between.
        btnYes.setOnClickListener(v -> {

            Objects.requireNonNull(BjsApplication.Companion.getInstance()).setmenuSpinnerClick(false);
            new RemoveGroupOrderList(grouporderlist.get(position).getGOId(), grouporderlist, position).execute();
            customDialog.dismiss();

        });
    }

    @Override
    public void onGetGroupOrderList(boolean result, boolean isFromServer, String
            responseMsg, List<GO_GetGroupOrderEntity> goGetGroupOrderEntityList) {
        // The cart icon is refreshed for both success and failure, as long as the fragment is
        // still attached to an activity.
        if (getActivity() != null) {
            ((BjsMainActivity) getActivity()).updateShoppingCartIconForGenericBehavior();
        }
        if (result) {
            // Keeps only entries whose PId equals "0", ignoring case. Entries with a null, empty
            // or other PId are dropped. For example, PIds "0", "12" and "" keep only the first
            // entry.
            for (int i = 0; i < goGetGroupOrderEntityList.size(); i++) {
                if (goGetGroupOrderEntityList.get(i).getPId() != null && goGetGroupOrderEntityList.get(i).getPId().length() > 0) {
                    if (goGetGroupOrderEntityList.get(i).getPId().equalsIgnoreCase("0")) {
                        grouporderlist.add(goGetGroupOrderEntityList.get(i));
                    }
                }
            }
            if (grouporderlist != null) {
                // Sorting uses the entity's natural ordering, so GO_GetGroupOrderEntity must
                // implement Comparable.
                Collections.sort(grouporderlist);
            }

            // A new adapter wraps the same list object, and binding it makes the ListView rebuild
            // every row.
            bjsGroupOrderAdapter = new BJsGroupOrderAdapter(grouporderlist);
            listView_vieworder.setAdapter(bjsGroupOrderAdapter);

            // The info pop-up appears only when its auto-display setting is off and this is the
            // first load of the group order screen. The first-load flag is cleared before the
            // pop-up shows, so later loads skip it.
            if (!GroupOrderSharedPreference.isGroupOrderInfoPopUpAutoDisplayEnabled(ctx) && GO_OrderTypeFragments.isGroupOrderFragmentLoadedFirstTime()) {
                GO_OrderTypeFragments.setIsGroupOrderFragmentLoadedFirstTime();
                BjsUtility.Companion.getInstance().displayGroupOrderInfoPopUp(ctx);
            }

        } else {
            // On failure, the task's response message is shown as a long toast and the list is
            // left as it was.
            Toast.makeText(getActivity(), responseMsg, Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Adapter over the fragment's list. It keeps the reference it was given, so changes to that
     * list appear after notifyDataSetChanged or after a rebind.
     */
    private class BJsGroupOrderAdapter extends BaseAdapter {
        ArrayList<GO_GetGroupOrderEntity> grouporderlist;

        BJsGroupOrderAdapter(ArrayList<GO_GetGroupOrderEntity> grouporderlist) {
            this.grouporderlist = grouporderlist;

        }

        @Override
        public int getCount() {
            return this.grouporderlist.size();
        }

        @Override
        public GO_GetGroupOrderEntity getItem(int pos) {
            return this.grouporderlist.get(pos);
        }


        @Override
        public long getItemId(int position) {
            // Ids are just positions, so an id says nothing about a row once the list is re-sorted
            // or shortened.
            return position;

        }

        /**
         * Builds each row from a freshly inflated layout instead of reusing convertView, and wires
         * the edit, delete and cart buttons to this position. It also writes the shared fields
         * isValid, dates, AMorPM, display_hour, display_min and orderType, so their values belong
         * to the row being built.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getActivity())
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.bjs_groupowner_row, null);

            // Both typefaces are created from assets again for every row.
            Typeface tfBold = Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOLD);
            Typeface tfNormal = Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOOK);

            TextView txt_grouword_first = convertView.findViewById(R.id.txt_groupowner);
            TextView txt_groupowner_site = convertView.findViewById(R.id.txt_groupowner_site);

            TextView siteAddress = convertView.findViewById(R.id.site_address);
            TextView siteCity = convertView.findViewById(R.id.txt_city_state);

            TextView txt_grouword_ordertype = convertView.findViewById(R.id.txt_groupowner_ordertype);
            TextView txt_grouword_second = convertView.findViewById(R.id.txt_groupowner_groupcode);
            TextView txt_grouword_descrption= convertView.findViewById(R.id.txt_groupowner_msg);
            TextView txt_grouword_Limit = convertView.findViewById(R.id.txt_order_limit);
            TextView txt_grouword_date = convertView.findViewById(R.id.txt_groupowner_date);
            TextView txt_grouword_time = convertView.findViewById(R.id.txt_groupowner_time);
            TextView txt_car_desc = convertView.findViewById(R.id.txt_car_desc);
            TextView txt_submitorder_overlay = convertView.findViewById(R.id.txt_submitorder_overlay);

            Button btn_forEdit_Details = convertView.findViewById(R.id.ed_dlt_btn);
            Button btn_forDelete_Details = convertView.findViewById(R.id.dlt_btn);

            Button btn_viewShoppingCart = convertView.findViewById(R.id.view_cart_btn);

            txt_grouword_first.setTypeface(tfBold);
            txt_groupowner_site.setTypeface(tfNormal);
            siteAddress.setTypeface(tfNormal);
            siteCity.setTypeface(tfNormal);
            txt_grouword_ordertype.setTypeface(tfNormal);
            txt_grouword_descrption.setTypeface(tfNormal);
            txt_car_desc.setTypeface(tfNormal);
            txt_grouword_Limit.setTypeface(tfNormal);

            txt_grouword_date.setTypeface(tfBold);
            txt_grouword_time.setTypeface(tfBold);
            txt_grouword_second.setTypeface(tfNormal);
            btn_forEdit_Details.setTypeface(tfBold);
            btn_viewShoppingCart.setTypeface(tfBold);
            btn_forDelete_Details.setTypeface(tfBold);
            /*
             * Edit button functionality.
             */
            btn_forEdit_Details.setOnClickListener(view -> {
                // An empty DateCheckOut means the group is not finalized and can be edited. A null
                // DateCheckOut makes the tap do nothing.
                if (grouporderlist.get(position).getDateCheckOut() != null) {
                    if (grouporderlist.get(position).getDateCheckOut().equalsIgnoreCase("")) {

                        try {
                            // Clears group ASAP, saves this row's site as the group site, and
                            // stores the order's time and date reformatted. For example a
                            // GODateTime ending in "07:30:00 PM" saves the time "07:30 PM" and the
                            // date as MM/dd/yy. If parsing fails, the current time and date are
                            // saved instead. Any other exception is only logged, and navigation
                            // still happens.
                            SharedPreferenceData.getInstance(BjsApplication.Companion.getInstance()).saveBooleanValue("group_asap_activated", false);
                            GroupOrderSharedPreference.saveGroupSite(grouporderlist.get(position).getSiteId(), getActivity());
                            try {
                                String formattedTime = BjsDateTimeUtils.getGenericFormattedDateTime(grouporderlist.get(position).getGODateTime(), "MM/dd/yyyy hh:mm:ss a", "hh:mm a");
                                String formattedDate = BjsDateTimeUtils.getGenericFormattedDateTime(grouporderlist.get(position).getGODateTime(), "MM/dd/yyyy hh:mm:ss a", "MM/dd/yy");
                                GroupOrderSharedPreference.savegroupordettimeanddate(formattedTime, formattedDate, Objects.requireNonNull(BjsApplication.Companion.getInstance()));
                            }catch (ParseException ex) {
                                AppLog.Companion.print("GroupOrder", ex);
                                GroupOrderSharedPreference.savegroupordettimeanddate(BjsUtility.Companion.getCurrentTimeString(), BjsUtility.Companion.getCurrentDateString(), Objects.requireNonNull(BjsApplication.Companion.getInstance()));
                            }


                        } catch (Exception ex) {
                            AppLog.Companion.print("GroupOrder", ex);
                        }

                        // GO_CreateGroup receives the whole list, this position and the edit flag.
                        // The back stack entry is named with the same string as the fragment tag.
                        Fragment fragment = new GO_CreateGroup();
                        Bundle b = new Bundle();
                        b.putParcelableArrayList("grouporderlist", grouporderlist);
                        b.putInt("pos", position);
                        b.putBoolean(EDIT_GROUP_ORDER, true);
                        fragment.setArguments(b);
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager
                                .beginTransaction()
                                .replace(R.id.frame_container, fragment,
                                        getActivity().getResources().getString(R.string.create_group_order_fragment))
                                .addToBackStack(
                                        getString(R.string.create_group_order_fragment))
                                .commit();
                    } else {
                        // Finalized: if the saved group-order cart belongs to this group and
                        // participant, meaning both GOId and PId match, its saved cart, menu
                        // details and count are cleared before the toast.
                        if (GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(getActivity())) {
                            GO_GetGroupOrderEntity goGetGroupOrderEntity_shoppingcart = GroupOrderSharedPreference
                                    .getGroupOrderShoppingCartDetails(getActivity());

                            if (grouporderlist.get(position).getGOId().equalsIgnoreCase(goGetGroupOrderEntity_shoppingcart.getGOId()) &&
                                    grouporderlist.get(position).getPId().equalsIgnoreCase(goGetGroupOrderEntity_shoppingcart.getPId())) {
                                GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
                                GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
                                GroupOrderSharedPreference.deleteGroupOrderShoppingCartCountDetails(getActivity());
                            }

                        }
                        Toast.makeText(ctx, "Sorry the group is already finalized. You can only view the details of the group.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            /*
             * Delete button functionality.
             */
            btn_forDelete_Details.setOnClickListener(view -> {
                // Not finalized asks for confirmation. Finalized clears a matching saved cart and
                // tells the user that changes must go through the restaurant.
                if (grouporderlist.get(position).getDateCheckOut() != null) {
                    if (grouporderlist.get(position).getDateCheckOut().equalsIgnoreCase("")) {
                        showDialog(grouporderlist.get(position)
                                .getGOName(), position, ctx);
                    } else {

                        if (GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(getActivity())) {
                            GO_GetGroupOrderEntity goGetGroupOrderEntity_shoppingcart = GroupOrderSharedPreference
                                    .getGroupOrderShoppingCartDetails(getActivity());

                            if (grouporderlist.get(position).getGOId().equalsIgnoreCase(goGetGroupOrderEntity_shoppingcart.getGOId()) &&
                                    grouporderlist.get(position).getPId().equalsIgnoreCase(goGetGroupOrderEntity_shoppingcart.getPId())) {
                                GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
                                GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
                                GroupOrderSharedPreference.deleteGroupOrderShoppingCartCountDetails(getActivity());
                            }

                        }

                        Toast.makeText(ctx, "This order has already finalized and cannot be changed. If you would like to make changes, please call the restaurant directly and they will be happy to help you with it.", Toast.LENGTH_SHORT).show();

                    }
                }

            });

            /*
             * Checks whether the group order is still valid for its date and time.
             */
            isValid = false;
            // Reset before parsing, so a row whose date-time cannot be split never shows values
            // left from the previous row.
            dates = null;
            AMorPM = "";
            display_hour = "";
            display_min = "";
            if (!grouporderlist.get(position).getGODateTime().equalsIgnoreCase("")) {
                isValid = BjsUtility.Companion.isGroupOrderExist
                        (grouporderlist.get(position).getGODateTime(), grouporderlist.get(position).getSiteId());
            }

            /*
             * Shopping cart button functionality
             *
             */
            btn_viewShoppingCart.setOnClickListener(view -> {
                // Works out what the current cart should become before the participants view
                // opens. It reads the saved cart entity, if there is one, and the saved cart type,
                // which defaults to the my-order cart text.
                GO_GetGroupOrderEntity goGetGroupOrderEntity_shoppingcart_details = null;

                if (GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(getActivity())) {
                    goGetGroupOrderEntity_shoppingcart_details = GroupOrderSharedPreference
                            .getGroupOrderShoppingCartDetails(getActivity());

                }

                String shoppingcart = GroupOrderSharedPreference.getShoppingCartOrderType(getActivity())
                        .getString("SHOPPING_CART_ORDER_TYPE", getActivity().getResources().getString(R.string.my_order_shopping_cart_text));

                if (goGetGroupOrderEntity_shoppingcart_details != null) {
                    // Same group, but the saved cart is not the group-order cart. If it is a
                    // participant cart, the first cart-database entry flagged "true" as edited is
                    // removed. If that leaves the database empty, this row is saved as the
                    // group-order cart and its rebuilt entity is stored with the flag "false".
                    if (goGetGroupOrderEntity_shoppingcart_details.getGOId().equalsIgnoreCase(getItem(position).getGOId())
                            && !shoppingcart.equalsIgnoreCase(getActivity().getResources().getString(R.string.group_order_shopping_cart_text))) {

                        // Remove the edited participant order from the shopping cart.
                        if (shoppingcart.equalsIgnoreCase(getActivity().getResources().getString(R.string.participant_order_shopping_cart_text))) {
                            if (groupOrderShoppingCartDBObject.isGroupOrderShoppingCartListAvailable()) {
                                GO_GetGroupOrderEntity editedEntity = null;
                                for (GO_GetGroupOrderEntity entity : groupOrderShoppingCartDBObject.getGroupOrderShoppingCartList()) {
                                    if (entity.getIsParticipantOrderEdited().equalsIgnoreCase("true")) {
                                        editedEntity = entity;
                                        break;
                                    }
                                }
                                if (editedEntity != null) {
                                    groupOrderShoppingCartDBObject.removeGroupOrderShoppingCartItem(editedEntity.getGOId());
                                    if (!groupOrderShoppingCartDBObject.isGroupOrderShoppingCartListAvailable()) {

                                        // Must run before getUpdatedEntity, because that method
                                        // reads back exactly the values saved here.
                                        updateSharedPreferences(position, getResources().getString(R.string.group_order_shopping_cart_text));
                                        groupOrderShoppingCartDBObject.saveGroupOrderEntityDetails(getUpdatedEntity(), "false");

                                    }
                                    // Updating counter once participant shopping cart is removed..
                                    if (groupOrderShoppingCartDBObject.isGroupOrderShoppingCartListAvailable() && groupOrderShoppingCartDBObject.getGroupOrderShoppingCartList().size() > 1) {
                                        ((BjsMainActivity) getActivity()).updateShoppingCartIconForGenericBehavior();
                                    }
                                }

                            }
                        }

                    } else {
                        // Replace the saved shopping cart with this group order.

                        GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
                        // Together with the call above it, all three saved cart slots are cleared
                        // before this row is saved. This covers both a different group and a
                        // group-order cart that is already set.
                        GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
                        GroupOrderSharedPreference.deleteGroupOrderShoppingCartCountDetails(getActivity());
                        updateSharedPreferences(position, getResources().getString(R.string.group_order_shopping_cart_text));

                    }
                } else {
                    // With no saved cart, this row simply becomes the group-order cart.
                    updateSharedPreferences(position, getResources().getString(R.string.group_order_shopping_cart_text));
                }
                // Every path ends by setting the group-order toggle and opening
                // GO_ViewEditGroupParticipantsOrder with loadfragments false.
                Utility.INSTANCE.setToggleStatusForGroupOrder(true);
                Fragment fragment2 = new GO_ViewEditGroupParticipantsOrder();
                Bundle data = new Bundle();
                data.putBoolean("loadfragments", false);
                fragment2.setArguments(data);
                FragmentManager fragmentManager2 = getFragmentManager();
                fragmentManager2.beginTransaction()
                        .replace(R.id.frame_container, fragment2).addToBackStack(null).commit();

            });

            // Splits GODateTime on spaces. For example "MM/dd/yyyy 07:30:00 PM" gives the date,
            // "07:30:00" and "PM". The time is then split on colons and needs three parts, so
            // "07:30" alone leaves hour and minute empty. A string with one part leaves dates
            // null, so no date or time is shown.
            if (grouporderlist.get(position).getGODateTime() != null && !grouporderlist.get(position).getGODateTime().isEmpty()) {
                String dateTimeString = grouporderlist.get(position).getGODateTime();

                // Split the date-time string into date, time and AM/PM components
                String[] dateTimeParts = dateTimeString.split(" ");
                if (dateTimeParts.length >= 2) {
                    // Extract the date part
                    dates = dateTimeParts[0];

                    // Extract the time part and the AM/PM marker
                    String timeString = dateTimeParts[1];
                    // The AM/PM marker is optional. Without it, the time shows with a trailing
                    // space.
                    AMorPM = dateTimeParts.length > 2 ? dateTimeParts[2] : "";

                    // Check if the time string is not null or empty
                    if (timeString != null && !timeString.isEmpty()) {
                        // Split the time string into hour, minute, and second components
                        if (timeString.contains(":")) {
                            String[] timeParts = timeString.split(":");
                            if (timeParts.length >= 3) {
                                // Extract hour and minute
                                display_hour = timeParts[0];
                                display_min = timeParts[1];
                            }
                        }
                    }
                }
            }


            // Maps the three pick-up spellings to "Take Out" and the three dine-in spellings to
            // "Dine In". Any other non-empty type is shown unchanged.
            if (grouporderlist.get(position).getGOType() != null && !grouporderlist.get(position).getGOType().isEmpty()) {
                if (grouporderlist.get(position).getGOType().equalsIgnoreCase("Pickup") ||
                        grouporderlist.get(position).getGOType().equalsIgnoreCase("Pick up") || grouporderlist.get(position).getGOType().equalsIgnoreCase("Pick Up")) {
                    orderType = "Take Out";
                } else if (grouporderlist.get(position).getGOType().equalsIgnoreCase("Dine In") || grouporderlist.get(position).getGOType().equalsIgnoreCase("DineIn") || grouporderlist.get(position).getGOType().equalsIgnoreCase("Dinein")) {
                    orderType = "Dine In";
                } else {
                    orderType = grouporderlist.get(position).getGOType();
                }
            }

            // A null, empty or blank description hides the description line.
            if (grouporderlist.get(position).getGODesc() == null || grouporderlist.get(position).getGODesc().trim().equalsIgnoreCase("") || grouporderlist.get(position).getGODesc().trim().length() == 0) {
                txt_grouword_descrption.setVisibility(View.GONE);
            }

            // Not finalized: the row shows its details, and isValid decides whether the cart
            // button works.
            if(grouporderlist.get(position).getDateCheckOut().equalsIgnoreCase("")){
                txt_grouword_first.setText(grouporderlist.get(position).getGOName());
                txt_groupowner_site.setText(grouporderlist.get(position).getSiteName());
                siteAddress.setText(grouporderlist.get(position).getSiteAddress());
                siteCity.setText(grouporderlist.get(position).getSiteCity()+", "+grouporderlist.get(position).getSiteState());
                txt_grouword_ordertype.setText(Html.fromHtml("<font color='#000000'><b><b>Order Type: </b></b></font> "+orderType));
                txt_grouword_descrption.setText(Html.fromHtml("<font color='#000000'><b>Description: </b></font>"+grouporderlist.get(position).getGODesc()));
                // The car description appears only for Curbside orders with non-empty text. A
                // Curbside order with no text keeps the layout's default visibility.
                if (grouporderlist.get(position).getGOType().equalsIgnoreCase("Curbside")) {
                    if (!TextUtils.isEmpty(grouporderlist.get(position).getGOCarDescription())) {
                        txt_car_desc.setVisibility(View.VISIBLE);
                        txt_car_desc.setText(Html.fromHtml("<font color='#000000'><b>Car Description: </b></font>" + grouporderlist.get(position).getGOCarDescription()));
                    }
                } else {
                    txt_car_desc.setVisibility(View.GONE);
                }
                // The date must be month/day/year with at least three slash-separated parts and a
                // year of at least four characters. The year is cut to its third and fourth
                // characters, for example "2031" becomes "31".
                if (dates != null) {
                    String dateParts[] = dates.split("/");
                    String month = dateParts[0];
                    String day = dateParts[1];
                    String year = dateParts[2];
                    txt_grouword_date.setText(
                            String.format("%s/%s/%s", month, day,
                                    year.substring(2, 4)));
                    txt_grouword_time.setText(
                            String.format("%s:%s %s", display_hour, display_min, AMorPM));
                }

                txt_grouword_second.setText(Html.fromHtml("<font color='#000000'><b><b>Order Code: </b></b></font> "
                        + grouporderlist.get(position).getGOCode()));

                if(!TextUtils.isEmpty(grouporderlist.get(position).getGOLimit())){
                    // A limit of exactly "0.00" means no limit. Any other value is shown with a
                    // dollar sign, for example "25.00" becomes "$25.00". An empty limit leaves the
                    // layout text in place.
                    if (grouporderlist.get(position).getGOLimit().equalsIgnoreCase("0.00")){
                        txt_grouword_Limit.setText(Html.fromHtml("<font color='#000000'><b><b>Order Limit: </b></b></font> <font color='#000000'> No Limit</font>"));
                    }else{
                        txt_grouword_Limit.setText(Html.fromHtml("<font color='#000000'><b><b>Order Limit: </b></b></font> $"+grouporderlist.get(position).getGOLimit()));
                    }
                }

                // A valid row gets an enabled cart button with the normal background.
                if (isValid) {
                    btn_viewShoppingCart.setEnabled(true);
                    btn_viewShoppingCart.setBackgroundResource(R.drawable.buttoncurve);
                } else {
                    // Expired: the cart button is greyed and disabled and the expired overlay is
                    // shown. Saved cart state is dropped when it belongs to this group and
                    // participant, so an expired order does not stay as the current cart.
                    btn_viewShoppingCart.setEnabled(false);
                    btn_viewShoppingCart.setBackgroundResource(R.drawable.but_graycurve);
                    txt_grouword_first.setText(grouporderlist.get(position).getGOName());
                    txt_groupowner_site.setText(grouporderlist.get(position).getSiteName());
                    siteAddress.setText(grouporderlist.get(position).getSiteAddress());
                    siteCity.setText(grouporderlist.get(position).getSiteCity()+", "+grouporderlist.get(position).getSiteState());
                    txt_grouword_ordertype.setText(Html.fromHtml("<font color='#000000'><b><b>Order Type : </b></b></font> " +orderType));
                    if (grouporderlist.get(position).getGOType().equalsIgnoreCase("Curbside")) {
                        if (!TextUtils.isEmpty(grouporderlist.get(position).getGOCarDescription())) {
                            txt_car_desc.setVisibility(View.VISIBLE);
                            txt_car_desc.setText(Html.fromHtml("<font color='#000000'><b>Car Description: </b></font>" + grouporderlist.get(position).getGOCarDescription()));
                        }
                    } else {
                        txt_car_desc.setVisibility(View.GONE);
                    }
                    if (grouporderlist.get(position).getGODesc()
                            .equalsIgnoreCase("")) {
                        txt_grouword_second.setText(Html.fromHtml("<font color='#000000'><b><b>Order Code: </b></b></font> "+grouporderlist.get(position).getGOCode()));

                        if(!TextUtils.isEmpty(grouporderlist.get(position).getGOLimit())){
                            if (grouporderlist.get(position).getGOLimit().equalsIgnoreCase("0.00")){
                                txt_grouword_Limit.setText(Html.fromHtml("<font color='#000000'><b><b>Order Limit: </b></b></font> <font color='#000000'>No Limit</font>"));
                            }else{
                                txt_grouword_Limit.setText(Html.fromHtml("<font color='#000000'><b><b>Order Limit: </b></b></font> $"+grouporderlist.get(position).getGOLimit()));
                            }
                        }
                    } else {
                        txt_grouword_descrption.setText(Html.fromHtml("<font color='#000000'><b>Description: </b></font>"
                                + grouporderlist.get(position).getGODesc() + ""
                                + "\n\n\n"));
                    }

                    if (dates != null) {
                        String gOTimeandDate_forbtn_makeDarkGrey[] = dates.split("/");
                        String gOTimeandDate2_forbtn_makeDarkGrey = gOTimeandDate_forbtn_makeDarkGrey[0];
                        String gOTimeandDate3_forbtn_makeDarkGrey = gOTimeandDate_forbtn_makeDarkGrey[1];
                        String gOTimeandDate4_forbtn_makeDarkGrey = gOTimeandDate_forbtn_makeDarkGrey[2];
                        txt_grouword_date.setText(gOTimeandDate2_forbtn_makeDarkGrey + "/"
                                + gOTimeandDate3_forbtn_makeDarkGrey
                                + "/"
                                + gOTimeandDate4_forbtn_makeDarkGrey
                                .substring(2, 4));
                        txt_grouword_time.setText(display_hour + ":" + display_min
                                + " " + AMorPM);
                    }

                    if (GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(Objects.requireNonNull(getActivity()))) {
                        GO_GetGroupOrderEntity goGetGroupOrderEntity_shoppingcart = GroupOrderSharedPreference
                                .getGroupOrderShoppingCartDetails(getActivity());
                        if (getItem(position).getGOId().equalsIgnoreCase(goGetGroupOrderEntity_shoppingcart.getGOId()) &&
                                getItem(position).getPId().equalsIgnoreCase(goGetGroupOrderEntity_shoppingcart.getPId())) {
                            GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
                            GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
                            GroupOrderSharedPreference.deleteGroupOrderShoppingCartCountDetails(getActivity());
                        }
                    }
                    txt_submitorder_overlay.setVisibility(View.VISIBLE);
                    txt_submitorder_overlay.setText(Html.fromHtml("<b>Order Expired </b>" + "<br/>" + "<b>Edit details to choose New Date<b>"));
                }
            } else {
                btn_viewShoppingCart.setBackgroundResource(R.drawable.buttoncurve);
                txt_grouword_first.setText(grouporderlist.get(position).getGOName());

                txt_groupowner_site.setText(grouporderlist.get(position).getSiteName());
                siteAddress.setText(grouporderlist.get(position).getSiteAddress());
                siteCity.setText(grouporderlist.get(position).getSiteCity()+", "+grouporderlist.get(position).getSiteState());
                if (grouporderlist.get(position).getGOType().equalsIgnoreCase("Curbside")) {
                    if (!TextUtils.isEmpty(grouporderlist.get(position).getGOCarDescription())) {
                        txt_car_desc.setVisibility(View.VISIBLE);
                        txt_car_desc.setText(Html.fromHtml("<font color='#000000'><b>Car Description: </b></font>" + grouporderlist.get(position).getGOCarDescription()));
                    }
                } else {
                    txt_car_desc.setVisibility(View.GONE);
                }
                txt_grouword_ordertype.setText(Html.fromHtml("<font color='#000000'><b><b>Order Type : </b></b></font> " +orderType));
                if (grouporderlist.get(position).getGODesc()
                        .equalsIgnoreCase("")) {
                    txt_grouword_second.setText(Html.fromHtml("<font color='#000000'><b><b>Order Code: </b></b></font> "+grouporderlist.get(position).getGOCode()));
                    if(!TextUtils.isEmpty(grouporderlist.get(position).getGOLimit())){
                        if (grouporderlist.get(position).getGOLimit().equalsIgnoreCase("0.00")){
                            txt_grouword_Limit.setText(Html.fromHtml("<font color='#000000'><b><b>Order Limit: </b></b></font> <font color='#000000'>No Limit</font>"));
                        }else{
                            txt_grouword_Limit.setText(Html.fromHtml("<font color='#000000'><b><b>Order Limit: </b></b></font> $"+grouporderlist.get(position).getGOLimit()));
                        }
                    }
                } else {
                    txt_grouword_second.setText(Html.fromHtml("<font color='#000000'><b><b>Order Code: </b></b></font> "+grouporderlist.get(position).getGOCode()));
                    if(!TextUtils.isEmpty(grouporderlist.get(position).getGOLimit())){
                        if (grouporderlist.get(position).getGOLimit().equalsIgnoreCase("0.00")){
                            txt_grouword_Limit.setText(Html.fromHtml("<font color='#000000'><b><b>Order Limit: </b></b></font> <font color='#000000'>No Limit</font>"));
                        }else{
                            txt_grouword_Limit.setText(Html.fromHtml("<font color='#000000'><b><b>Order Limit: </b></b></font> $"+grouporderlist.get(position).getGOLimit()));
                        }
                    }
                    txt_grouword_descrption.setText(Html.fromHtml("<font color='#000000'><b>Description: </b></font>"
                            + grouporderlist.get(position).getGODesc() + ""
                            + "\n\n\n"));
                }

                if (dates != null) {
                    String gOTimeandDate_forbtn_makeDarkGrey[] = dates.split("/");
                    String gOTimeandDate2_forbtn_makeDarkGrey = gOTimeandDate_forbtn_makeDarkGrey[0];
                    String gOTimeandDate3_forbtn_makeDarkGrey = gOTimeandDate_forbtn_makeDarkGrey[1];
                    String gOTimeandDate4_forbtn_makeDarkGrey = gOTimeandDate_forbtn_makeDarkGrey[2];
                    txt_grouword_date.setText(gOTimeandDate2_forbtn_makeDarkGrey + "/"
                            + gOTimeandDate3_forbtn_makeDarkGrey
                            + "/"
                            + gOTimeandDate4_forbtn_makeDarkGrey
                            .substring(2, 4));
                    txt_grouword_time.setText(display_hour + ":" + display_min
                            + " " + AMorPM);
                }

                if(GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(Objects.requireNonNull(getActivity()))){
                    GO_GetGroupOrderEntity goGetGroupOrderEntity_shoppingcart  = GroupOrderSharedPreference
                            .getGroupOrderShoppingCartDetails(getActivity());
                    if (getItem(position).getGOId().equalsIgnoreCase(goGetGroupOrderEntity_shoppingcart.getGOId()) &&
                            getItem(position).getPId().equalsIgnoreCase(goGetGroupOrderEntity_shoppingcart.getPId())){
                        GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
                        GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
                        GroupOrderSharedPreference.deleteGroupOrderShoppingCartCountDetails(getActivity());
                    }
                }
                txt_submitorder_overlay.setVisibility(View.VISIBLE);
                txt_submitorder_overlay.setText(Html.fromHtml("<b>Order</b>" + "   " + "<b>Finalized</b>"));
                btn_forEdit_Details.setBackgroundResource(R.drawable.but_graycurve);
                // Must come after setOnClickListener, because setting a listener makes a view
                // clickable again.
                btn_forEdit_Details.setClickable(false);
                btn_forDelete_Details.setBackgroundResource(R.drawable.but_graycurve);
                btn_forDelete_Details.setClickable(false);
}

            return convertView;
        }

    }


    /**
     * Deletes one group order on the server and, on success, removes it from the shared list and
     * from the cart state. Its grouporderlist field is the fragment's own list, so removing an
     * entry here changes what the adapter shows.
     */
    private class RemoveGroupOrderList extends
            AsyncTask<Void, Void, String> {
        String GOId;
        ArrayList<GO_GetGroupOrderEntity> grouporderlist;
        int pos;
        private ProgressDialog pDialog;

        RemoveGroupOrderList(String GroupOrderseid,
                             ArrayList<GO_GetGroupOrderEntity> grouporderlist, int pos) {
            this.GOId = GroupOrderseid;
            this.grouporderlist = grouporderlist;
            this.pos = pos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown before the request starts and is closed at the end of
            // onPostExecute.
            pDialog = PizzaProgressDialog
                    .getInstance(getActivity());
            pDialog.show();
        }

        /**
         * Returns the response body on HTTP 200. It returns "-903" on HTTP 401 and
         * "INTERNET_UNAVAILABILITY_EXCEPTION" on any other status or exception.
         */
        @Override
        protected String doInBackground(Void... params) {
            String response = "";

            String bjsGroupOrderActivation_url = "https://services1.orders.example/Services/GroupOrder.svc/RemoveGroupOrder";

            try {

                // The request body has a single field, for example {"GOId":"123"}.
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("GOId", GOId);

                final String bjsGroupOrderActivation_json = jsonObject.toString();

                BjsPOSTRequest postRequest = new BjsPOSTRequest();
                postRequest.setRequestUrl(bjsGroupOrderActivation_url);
                // The request carries headers and performs no login or registration.
                postRequest.setHeadersRequired(true);
                postRequest.setLoginOrRegToBePerformed(false);
                postRequest.setRequestJson(bjsGroupOrderActivation_json);

                BjsHttpResponse postResponse = BjsHTTPClient.doPost(getActivity(), postRequest);
                // Only a 200 response saves the security token from the response headers before
                // keeping the body.
                if (postResponse.getStatusCode() == 200) {
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), postResponse.getHeaders());
                    response = postResponse.getResponseJson();
                } else if (postResponse.getStatusCode() == 401) {
                    // A 401 is turned into the marker "-903", which onPostExecute turns into a
                    // return to the login screen.
                    response = "-903";
                } else {
                    response = "INTERNET_UNAVAILABILITY_EXCEPTION";
                }
            } catch (Exception ex) {
                logger.log(Level.INFO, MESSAGE, ex);
                response = "INTERNET_UNAVAILABILITY_EXCEPTION";
            }


            return response;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // "-903" sends the user to the login screen, the network marker shows the network
            // dialog, and anything else is parsed as the delete result.
            if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("-903")) {

                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());

            } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            } else {

                // A ReturnCode of "0" in RemoveGroupOrderResult.Data[0] means the delete
                // succeeded. An empty or unparsable result is logged, tells the user the delete
                // failed and leaves the list unchanged.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject obj = jsonObject
                            .getJSONObject("RemoveGroupOrderResult");
                    JSONArray array = obj.getJSONArray("Data");

                    // Only the first element of Data is read. An empty array throws JSONException
                    // and ends in the failure toast.
                    JSONObject object = array.getJSONObject(0);

                    if (object != null) {
                        String addonId = object.getString("ReturnCode");
                        // Any ReturnCode other than "0" leaves the list and the cart untouched and
                        // shows nothing more.
                        if (addonId != null && addonId.equalsIgnoreCase("0")) {

                            ((BjsMainActivity) Objects.requireNonNull(getActivity())).getGroupOrderShoppingCartCount(false);

                            BjsUtility.Companion.setCurrentContext(getActivity());
                            BjsUtility.Companion.showAlert("Group has been deleted successfully.");
                            // The saved cart is cleared only when it belongs to the deleted group,
                            // matched by GOId. Its cart-database entry is removed only when the
                            // group's item count is not "0".
                            if (GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(getActivity())) {
                                GO_GetGroupOrderEntity goGetGroupOrderEntity_shoppingcart = GroupOrderSharedPreference
                                        .getGroupOrderShoppingCartDetails(getActivity());
                                GO_GetGroupOrderEntity grouporderentity = grouporderlist
                                        .get(pos);
                                if (goGetGroupOrderEntity_shoppingcart.getGOId().equalsIgnoreCase(grouporderentity.getGOId())) {
                                    GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
                                    GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
                                    Utility.INSTANCE.setToggleStatusForGroupOrder(true);
                                    if (!grouporderlist.get(pos).getGOSCItemCount().equalsIgnoreCase("0")) {
                                        groupOrderShoppingCartDBObject.removeGroupOrderShoppingCartItem(grouporderlist.get(pos).getGOId());
                                    }
                                }
                            }

                            // The entry at pos is read above before it is removed here. The list
                            // is then re-sorted and a new adapter is bound so the positions match
                            // again.
                            grouporderlist.remove(pos);
                            if (grouporderlist != null) {
                                Collections.sort(grouporderlist);
                            }
                            bjsGroupOrderAdapter = new BJsGroupOrderAdapter(grouporderlist);
                            listView_vieworder.setAdapter(bjsGroupOrderAdapter);

                        }

                    }

                } catch (JSONException e) {
                    logger.log(Level.INFO, MESSAGE, e);
                    Toast.makeText(ctx, "Unable to delete the group. Please try again.", Toast.LENGTH_SHORT).show();
                }

            }

            // The progress dialog is closed after each of the three outcomes, including a JSON
            // failure.
            pDialog.cancel();
        }
    }

}
