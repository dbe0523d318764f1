package com.quarinix.android.bjsrestaurant;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.quarinix.android.bjsentities.BeerClubCancelReasonList;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.CustomerDataEntityP4;
import com.quarinix.android.bjsentities.ExperienceTracker;
import com.quarinix.android.bjsentities.FunFactsList;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.bjsentities.OrderList;
import com.quarinix.android.bjsentities.StateList;
import com.quarinix.android.interfaces.BjsTimeListener;
import com.quarinix.android.interfaces.CustomTimerSelectionListener;
import com.quarinix.android.interfaces.DeliveryChargeListener;
import com.quarinix.android.interfaces.DeliveryTimeListener;
import com.quarinix.android.interfaces.GPSStateDetectorInterface;
import com.quarinix.android.interfaces.OnGetStateListNamesResponse;
import com.quarinix.android.interfaces.OrderTypeInterface;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.SharedPreferenceData;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BjsSelectModeFragment extends Fragment implements OnGetStateListNamesResponse, GPSStateDetectorInterface, OnGetCustomerStatusP4Response,
        DeliveryChargeListener, BjsCustomDateFragment.CustomDateSelectListener, CustomTimerSelectionListener, OrderTypeInterface, BjsTimeListener, DeliveryTimeListener {

    private final Logger logger = Logger.getLogger(BjsSelectModeFragment.class.getName());

    private String siteId;
    private List<OrderList> OrderListData;
    private TextView futureOrderHeader2;
    private TextView futureOrderText;
    private TextView futureOrderText2,futureOrderText3;
    private RelativeLayout selectOrderHistoryLayout;
    private RelativeLayout historyReorderLayout;
    private Dialog commonDialog;
    private TextView deliveryFeeTv;
    private TextView calculatedDeliveryText;
    private RelativeLayout calculateDeliveryLayout;
    private SeekBar seekBar;
    private TextView txtDate;
    private Typeface typeface;
    private ToggleButton toggleForGroupOrder;
    private static boolean DELIVERY_LAYOUT_TIMER = true;
    private boolean isCalledRefreshOrderHistoryTile = true;
    private LinearLayout futureOrderLayout;


    /**
     * Saves the selected order mode and updates the group order toggle and the order history layouts.
     */


    private void showTimeAndPickerForOtherModes(String OrderType, int OrderTypeId) {

        // The mode is saved before any view changes, so it is stored even if a view update below
        // fails.
        SharedPreferenceData.saveModeSelect(OrderType, String.valueOf(OrderTypeId), getActivity());

        if (!OrderType.equalsIgnoreCase("Delivery")) {
            // For non-delivery modes with a date already chosen, the delivery fee label is hidden.
            if (!TextUtils.isEmpty(txtDate.getText().toString())) {
                deliveryFeeTv.setVisibility(View.GONE);
            }
        }

        // These four modes keep the saved group-order toggle state.
        if (OrderType.equalsIgnoreCase("Dine In") || OrderType.equalsIgnoreCase("DineIn") || OrderType.equalsIgnoreCase("Take Out") || OrderType.equalsIgnoreCase("Curbside")) {
            // With no saved status, the toggle and the history layouts are left as they are.
            if (GroupOrderSharedPreference.getToggleStatusForGroupOrder(Objects.requireNonNull(getActivity())).getString("Togglestatus", null) != null) {
                String ToggleButtonClickStatus = GroupOrderSharedPreference.getToggleStatusForGroupOrder(getActivity()).getString("Togglestatus", null);
                Objects.requireNonNull(ToggleButtonClickStatus);
                if (ToggleButtonClickStatus.equalsIgnoreCase("ON")) {
                    toggleForGroupOrder.setChecked(true);
                    Utility.INSTANCE.setToggleStatusForGroupOrder(true);
                } else {
                    toggleForGroupOrder.setChecked(false);
                    Utility.INSTANCE.setToggleStatusForGroupOrder(false);
                }

                // When group ordering is on, reorder from history is disabled and greyed out.
                // Turning it off here does not re-enable them.
                if (toggleForGroupOrder.isChecked()) {
                    historyReorderLayout.setEnabled(false);
                    selectOrderHistoryLayout.setEnabled(false);
                    historyReorderLayout.setBackgroundColor(Color.GRAY);
                }
            }
        } else {
            // Any other mode, such as Delivery, forces group ordering off and restores the red
            // history tile.
            historyReorderLayout.setEnabled(true);
            selectOrderHistoryLayout.setEnabled(true);
            toggleForGroupOrder.setChecked(false);
            Utility.INSTANCE.setToggleStatusForGroupOrder(false);
            historyReorderLayout.setBackgroundColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.red));
        }
    }


    @Override
    public void onGettingCustomerStatusP4Response(boolean success, String message, CustomerDataEntityP4[] customerDataArray) {
        try {

            if (customerDataArray == null || customerDataArray.length <= 0) {
                return;
            }

            // Falls back to "Dine In" when no mode has been saved.
            String orderType = SharedPreferenceData.getSaveModeSelect(getActivity()).getString("OrderType", "Dine In");

            for (CustomerDataEntityP4 customerData : customerDataArray) {

                //Update the shopping cart count badge.
                int shoppingCartItemCount = Integer.parseInt(customerData.getSCItemCount());
                Objects.requireNonNull(getActivity());
                ((BjsMainActivity) getActivity()).showShoppingCartCount(shoppingCartItemCount);

                Gson gson = new Gson();

                if (customerData.getFunFacts() != null && !TextUtils.isEmpty(customerData.getFunFacts())) {
                    FunFactsList[] funFactsArray = gson.fromJson(customerData.getFunFacts(), FunFactsList[].class);
                    Utility.INSTANCE.setQuoteList(funFactsArray);
                }

                if (customerData.getBeerClubStateList() != null && !TextUtils.isEmpty(customerData.getBeerClubStateList())) {
                    StateList[] stateListArray = gson.fromJson(customerData.getBeerClubStateList(), StateList[].class);
                    Utility.INSTANCE.setStateList(stateListArray);
                }

                if (customerData.getBeerClubCancelReason() != null && !TextUtils.isEmpty(customerData.getBeerClubCancelReason())) {
                    BeerClubCancelReasonList[] beerClubCancelReasonList = gson.fromJson(customerData.getBeerClubCancelReason(), BeerClubCancelReasonList[].class);
                    Utility.INSTANCE.setBeerClubCancelReasonList(beerClubCancelReasonList);
                }

                String orderHistory;

                orderHistory = customerData.getOrderList();

                ExperienceTracker experienceTracker = gson.fromJson(orderHistory, ExperienceTracker.class);

                if (!orderHistory.equalsIgnoreCase("")) {
                    boolean checkIfOrderCheckedIn = false;
                    // Only the first order at this site with a non-empty, non-"0" wait-list id is
                    // recorded as the check-in.
                    for (int i = 0; i < experienceTracker.getOrderList().size(); i++) {
                        if (siteId.equalsIgnoreCase(experienceTracker.getOrderList().get(i).getSiteId())
                                && !TextUtils.isEmpty(experienceTracker.getOrderList().get(i).getWaitListId())
                                && !experienceTracker.getOrderList().get(i).getWaitListId().equalsIgnoreCase("0")) {
                            checkIfOrderCheckedIn = true;
                            SharedPreferenceData.setCheckInAvailable("Checkin", experienceTracker.getOrderList().get(i).getSiteId(),
                                    experienceTracker.getOrderList().get(i).getCheckInId(),
                                    experienceTracker.getOrderList().get(i).getOrderType(),
                                    experienceTracker.getOrderList().get(i).getOrderId(),
                                    experienceTracker.getOrderList().get(i).getWaitListId(),
                                    experienceTracker.getOrderList().get(i).getPartySize(), getActivity());
                            if (!TextUtils.isEmpty(experienceTracker.getOrderList().get(i).getPartySize())) {
                                if (seekBar != null) {
                                    // The seek bar is zero-based, so a party size of 4 sets
                                    // progress 3.
                                    seekBar.setProgress(Integer.parseInt(experienceTracker.getOrderList().get(i).getPartySize()) - 1);
                                }
                            }
                            break;
                        }
                    }

                    if (!checkIfOrderCheckedIn) {
                        // When no check-in matches, a "no" record is stored with zero ids and a
                        // party size of "1".
                        SharedPreferenceData.setCheckInAvailable("no", siteId, "0",
                                orderType, "0", "0", "1", getActivity());
                    }

                    OrderListData = new ArrayList<>();
                    //Keep only the orders that have a valid (non-zero) orderId
                    for (OrderList order : experienceTracker.getOrderList()) {
                        // Orders with an empty or "0" order id are not future orders and are left
                        // out of the tile.
                        if (!TextUtils.isEmpty(order.getOrderId()) && !order.getOrderId().equalsIgnoreCase("0")) {
                            OrderListData.add(order);
                        }
                    }

                    if (OrderListData.size() > 0) {
                        for (int i = 0; i < OrderListData.size(); i++) {
                            // The site must match, and both "DineIn" and "Dine In" spellings count
                            // as dine-in.
                            if ((OrderListData.get(i).getSiteId().equalsIgnoreCase(siteId) && OrderListData.get(i).getOrderType().equalsIgnoreCase("DineIn"))
                                    || (OrderListData.get(i).getSiteId().equalsIgnoreCase(siteId) && OrderListData.get(i).getOrderType().equalsIgnoreCase("Dine In"))) {
                                Objects.requireNonNull(BjsApplication.Companion.getInstance()).setShowOrderlistmode(OrderListData.get(i).getOrderType());
                            } else {
                                Objects.requireNonNull(BjsApplication.Companion.getInstance()).setShowOrderlistmode(null);
                            }
                            // This runs once per order, but only the first run takes effect. The
                            // show-order-list mode set just above is overwritten on each pass, so
                            // the last order in the list decides it.
                            refreshFragment(OrderListData);
                        }
                    } else {
                        //No valid orders: mark that there are no future order sites
                        SharedPreferenceData.getInstance(getContext()).saveFutureOrderSites("no_future_order_sites");
                        refreshFragment(OrderListData);
                    }

                } else {
                    //Empty order list: mark that there are no future order sites
                    SharedPreferenceData.getInstance(getContext()).saveFutureOrderSites("no_future_order_sites");
                    refreshFragment(OrderListData);
                    // An empty order list also clears the check-in, defaulting the type to
                    // "DineIn".
                    SharedPreferenceData.setCheckInAvailable("no", siteId, "0",
                            "DineIn", "0", "0", "1", getActivity());

                }
            }
            partySizeView();
        } catch (Exception ex) {
            // Any parsing or view failure is only logged at INFO level. The UI keeps whatever
            // state it had reached.
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }
    }

    private void refreshFragment(List<OrderList> orderListData) {

        // Only the first call on this fragment instance does any work. Nothing here sets the flag
        // back to true, so the calls made later from the order loop return at once.
        if (!isCalledRefreshOrderHistoryTile) { //The future order tile is refreshed only once
            return;
        }

        this.isCalledRefreshOrderHistoryTile = false;

        String siteList = "";
        if (orderListData != null && orderListData.size() > 0) {
            futureOrderText.setText("Pending Future Orders ");
            futureOrderHeader2.setText("(Click to View or Cancel)");
            futureOrderHeader2.setTypeface(typeface);
            for (int i = 0; i < orderListData.size(); i++) {
                // One order gives a single line. Two orders give one line each, each ending in
                // "\n". With more than two, only the first two are kept, joined by "\n", and the
                // second ends in "..." instead of a newline, e.g. "A\nB...".
                if (orderListData.size() == 1) {
                    siteList = String.format("%s%s on %s at %s", siteList, OrderListData.get(i).getOrderType(), BjsUtility.Companion.getDateTimeWithNonZeroPrefix(OrderListData.get(i).getPartyDateTime()),
                            OrderListData.get(i).getSiteName());
                } else if (OrderListData.size() == 2) {
                    siteList = String.format("%s%s on %s at %s\n", siteList, OrderListData.get(i).getOrderType(), BjsUtility.Companion.getDateTimeWithNonZeroPrefix(OrderListData.get(i).getPartyDateTime()),
                            OrderListData.get(i).getSiteName());
                } else if (OrderListData.size() > 2) {
                    if (i < 2) {
                        siteList = siteList + OrderListData.get(i).getOrderType() + " on " + BjsUtility.Companion.getDateTimeWithNonZeroPrefix(OrderListData.get(i).getPartyDateTime()) + " at " + OrderListData.get(i).getSiteName();
                        if (i == 0) {
                            siteList = siteList + "\n";
                        } else {
                            siteList = siteList + "...";
                        }
                    }
                }
            }
            //Save the future order sites to SharedPreferences
            SharedPreferenceData.getInstance(getContext()).saveFutureOrderSites(siteList);
        } else {
            futureOrderLayout.setVisibility(View.GONE);
        }

        String siteListData = SharedPreferenceData.getInstance(getContext()).getFutureOrderSites();
        // This sentinel is saved whenever there are no valid future orders, and it hides the whole
        // tile.
        if (siteListData.contains("no_future_order_sites")) {   //"no_future_order_sites" is saved to prefs when futureorder is empty
            futureOrderLayout.setVisibility(View.GONE);
        } else {
            if (siteListData.contains("\n")) {
                // Text before the first newline goes to the second text view and everything after
                // it goes to the third. Without a newline, the third view is hidden.
                futureOrderText2.setText(siteListData.substring(0, siteListData.indexOf("\n")));
                futureOrderText3.setText(siteListData.substring(siteListData.indexOf("\n") + 1));
                futureOrderText3.setVisibility(View.VISIBLE);
            } else {
                futureOrderText2.setText(siteListData);
                futureOrderText3.setVisibility(View.GONE);
            }

            //Use a smaller text size when the first entry starts with "De"
            if(siteListData.substring(0,2).contains("De")){
                futureOrderText2.setTextSize(10);
                futureOrderText3.setTextSize(10);
            }

            if(futureOrderText2.getVisibility()==View.VISIBLE && !futureOrderText2.getText().toString().isEmpty()) {
                futureOrderText2.setText(futureOrderText2.getText().toString().replaceAll(" {2}", " "));
            }

            if(futureOrderText3.getVisibility()==View.VISIBLE && !futureOrderText3.getText().toString().isEmpty()) {
                futureOrderText3.setText(futureOrderText3.getText().toString().replaceAll(" {2}", " "));
                // This counts the periods in the second line. With more than two, every period is
                // removed and a single "..." is added back. For example, "Take Out on X at Y..."
                // has three, so it is stripped and ends with exactly one "...", and any periods
                // inside the site name are also lost.
                if((futureOrderText3.getText().toString().length()-futureOrderText3.getText().toString().replaceAll("\\.","").length())>2) {
                    String periodContains = futureOrderText3.getText().toString().replaceAll("\\.", "");
                    futureOrderText3.setText(periodContains.concat("..."));
                }
            }
            if(futureOrderText3.getVisibility()==View.VISIBLE && futureOrderText3.getText().toString().trim().length()==2 && futureOrderText3.getText().toString().trim().equalsIgnoreCase("...")){
                futureOrderText3.setVisibility(View.GONE);
            }
            futureOrderText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));
            futureOrderText2.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));
            futureOrderText3.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));
            futureOrderLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGettingDeliveryCharge(boolean error, String code, String message, String deliveryCharge) {

        // "-10" must be checked before the generic "-" test, because it also contains "-". Only
        // this code uses the local dialog, whose OK button leads on to the address screen or to
        // placing the order.
        if (code.equalsIgnoreCase("-10")) {
            showAlert(message, getActivity());
        } else if (code.contains("-")) {
            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getContext()));
            BjsUtility.Companion.showAlert(message);
            calculateDeliveryLayout.setVisibility(View.VISIBLE);
            calculatedDeliveryText.setVisibility(View.GONE);
            // Any other negative code resets the stored charge to "0.00" and shows the calculate
            // button again.
            SharedPreferenceData.saveDeliveryCharge("0.00", getActivity());
        }  else if (deliveryCharge!= null) {
            calculateDeliveryLayout.setVisibility(View.INVISIBLE);
            // Always two decimals, e.g. "5" becomes "5.00" and "4.5" becomes "4.50". A non-numeric
            // charge throws NumberFormatException.
            DecimalFormat df = new DecimalFormat("0.00");
            SharedPreferenceData.saveDeliveryCharge(df.format(Double.parseDouble(deliveryCharge)),getActivity());
            calculatedDeliveryText.setVisibility(View.VISIBLE);
            calculatedDeliveryText.setText(Html.fromHtml("<font color='#b02c30'><b>" + "The delivery charge will be " + "$" + df.format(Double.parseDouble(deliveryCharge)) + ".</b></font>"));
            // This flag is static, so it is shared by every instance of this fragment.
            DELIVERY_LAYOUT_TIMER = false;
            // Stopping before starting restarts the delivery API timer rather than running a
            // second one.
            Objects.requireNonNull(BjsApplication.Companion.getInstance()).stopTimerForDeliveryAPI();
            BjsApplication.Companion.getInstance().startTimerForDeliveryAPI();
        }
    }

    private void showAlert(String message, Context context) {
        if (context == null) {
            context = BjsApplication.Companion.getContext();
        }

        String title;
        // At most one dialog is shown at a time. A new message is dropped while one is open.
        if ((commonDialog != null) && (commonDialog.isShowing())) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }


        commonDialog = new Dialog(context);
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        commonDialog.setContentView(R.layout.common_alert_popup);
        final TextView tv_body = (TextView) commonDialog.findViewById(R.id.common_message);
        TextView tv_heading = (TextView) commonDialog.findViewById(R.id.info_title);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "georgiaz.ttf");
        tv_heading.setTypeface(typeface);
        typeface = Typeface.createFromAsset(context.getAssets(), "Gotham-Book.ttf");
        tv_body.setTypeface(typeface);
        // The substring "notice" picks both the title and what the OK button does.
        if (message.contains("notice")) {
            title = "Alert";
            tv_heading.setText(title);
        } else {
            title = "Information";
            tv_heading.setText(title);
        }

        tv_body.setText(message);
        Objects.requireNonNull(commonDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        commonDialog.show();
        // Back and outside touches do not close the dialog. Only the close icon, which takes no
        // action, or OK can close it.
        commonDialog.setCancelable(false);

        Button btn = (Button) commonDialog.findViewById(R.id.ok_btn);
        ImageView imgClose = (ImageView) commonDialog.findViewById(R.id.close_imageView_without_title);
        imgClose.setVisibility(View.VISIBLE);
        btn.setTypeface(Typeface.createFromAsset(context.getAssets(), "Gotham-Bold.ttf"));

        imgClose.setOnClickListener(v -> commonDialog.dismiss());

        // Logged in with no "notice": go to the address screen. Any "notice": place the order,
        // whether logged in or not. Logged out with no "notice": just close.
        btn.setOnClickListener(v -> {
            commonDialog.dismiss();
            if (BjsUtility.Companion.isUserLoggedIn(getActivity())) {
                if (!message.contains("notice")) {
                    navigateAddressScreen(true);
                } else {
                    placeOrder();
                }
            } else {
                if (message.contains("notice")) {
                    placeOrder();
                }

            }
        });
    }

    /**
     * Called when the GPS state changes.
     **/
    @Override
    public void onGPSStateChanged(boolean enabled) {
        // Only enabling GPS resets the geo enter count. A status API call is flagged in both
        // cases.
        if (enabled) {
            Objects.requireNonNull(BjsApplication.Companion.getInstance()).setGeoEnterCount(0);
        }
        Objects.requireNonNull(BjsApplication.Companion.getInstance()).setCallGetCustomerStatusAPIIfRequired(true);
    }

}
