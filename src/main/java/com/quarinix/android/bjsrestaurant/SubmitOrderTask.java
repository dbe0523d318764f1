/*
 * Sends one order to the server and turns the reply into the next screen, reading and writing many
 * fields of the CheckoutFragment it is given, so that fragment is shared state across the
 * background and UI threads. onPreExecute shows a loading dialog stored on the fragment.
 * doInBackground builds an item summary, maps the order type to a server value, assembles a JSON
 * request and posts it, recording the outcome in error and errorCode. onPostExecute dismisses the
 * dialog and branches on errorCode first, then on the result: 0 clears the cart, updates push tags
 * and opens ConfirmOrderFragment with the order details; 1 clears the cart and opens it with an
 * error description; any other value shows a timeout message.
 */
package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.urbanairship.UAirship;

import org.apache.http.ParseException;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submits an order
 */
public final class SubmitOrderTask extends AsyncTask<Void, Object, Integer> {

    /**
     * Result code returned from doInBackground: 2 for non-200, non-401 replies and for caught
     * exceptions; on a 200 reply it takes whatever parseSubmitResponse returns. On a 401 reply it
     * is not set, so it keeps its default 0.
     */
    public int error;
    /**
     * Set only to "INTERNET_UNAVAILABILITY_EXCEPTION" or "-903". onPostExecute checks it before
     * the result, so a 401 reply (error still 0) goes to session handling, not the success path.
     */
    public String errorCode;
    public final CheckoutFragment orderFragment;

    public SubmitOrderTask(CheckoutFragment orderFragment) {
        this.orderFragment = orderFragment;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Stored on the fragment so that onPostExecute can dismiss the same dialog.
        orderFragment.loadingDialog = LoadingDialog.obtain(orderFragment.getActivity());
        orderFragment.loadingDialog.show();
        BjsMainActivity bjsMainActivity = (BjsMainActivity) orderFragment.getActivity();
        // Java assertions are usually off at runtime, so a null activity would reach the next call
        // and throw NullPointerException; an activity that is not a BjsMainActivity fails the cast
        // with ClassCastException.
        assert bjsMainActivity != null;
        bjsMainActivity.updateSearchViews("", true, true);
    }

    @Override
    public final Integer doInBackground(Void... params) {
        String partyDateTime;
        // Joins the stored date and time with a single space, e.g. date "05/10" and time "7:30 PM"
        // give "05/10 7:30 PM".
        partyDateTime = PreferenceStore.getMemoryPrefs(orderFragment.getActivity())
                        .getString("orderdate", null)
                + " "
                + PreferenceStore.getMemoryPrefs(orderFragment.getActivity())
                        .getString("ordertime", null);

        orderFragment.cartItems = orderFragment.shoppingCart.getAllItemId();

        // With an empty cart, the summary is reset to an empty string instead of keeping an
        // earlier value.
        if (orderFragment.cartItems.isEmpty()) {
            orderFragment.itemSummary = "";
        } else {
            for (int i = 0; i < orderFragment.cartItems.size(); i++) {
                String itemId = orderFragment.cartItems.get(i).getItemId();
                String itemQuantity = orderFragment.cartItems.get(i).getQuantity();
                String itemAttributeXml = orderFragment.cartItems.get(i).getAttributeXml();
                // The itemsAdded flag lives on the fragment: the first item starts the summary,
                // and later items are appended after '~'. For example, item A with quantity 2 and
                // attributes X, then item B with quantity 1 and attributes Y, give
                // "A|2|X|name~B|1|Y|name".
                if (!orderFragment.itemsAdded) {
                    orderFragment.firstItemSummary = itemId + '|' + itemQuantity + '|' + itemAttributeXml + '|' + "name";
                    orderFragment.itemSummary = orderFragment.firstItemSummary;
                    orderFragment.itemsAdded = true;
                } else {
                    orderFragment.itemSummary = orderFragment.itemSummary + '~' + itemId + '|' + itemQuantity + '|' + itemAttributeXml + '|' + "name";
                }
            }
        }

        // A missing order type is treated as dine-in, so the equalsIgnoreCase calls below never
        // see null.
        if (orderFragment.orderType == null) {
            orderFragment.orderType = "DineIn";
        }

        // Maps the on-screen labels to server values; Take Out and Curbside also force party size
        // "0". Any other value, such as "Delivery", passes through unchanged.
        if (orderFragment.orderType.equalsIgnoreCase("Dine In")) {
            orderFragment.orderType = "DineIn";
        } else if (orderFragment.orderType.equalsIgnoreCase("Take Out")) {
            orderFragment.orderType = "Pickup";
            orderFragment.partySize = "0";
        } else if (orderFragment.orderType.equalsIgnoreCase("Curbside")) {
            orderFragment.orderType = "Curbside";
            orderFragment.partySize = "0";
        }

        // Only JSONException is caught below, so keys added before a failure stay in the object
        // and the request is still posted with them. Other exceptions thrown here leave
        // doInBackground.
        final JSONObject requestJsonObject = new JSONObject();
        Bundle bundle;
        try {
            requestJsonObject.put("AppVersion", orderFragment.appVersion);

            // The delivery fields come from the application's pendingExtras bundle. A null
            // application instance or bundle throws NullPointerException, which the JSONException
            // handler does not catch.
            if (orderFragment.orderType.equalsIgnoreCase("Delivery")) {
                BjsApplication ob = BjsApplication.Companion.getInstance();
                Objects.requireNonNull(ob);
                Bundle e = Objects.requireNonNull(ob.pendingExtras);
                String selectedAddress = e.getString("SelctedAddress");
                String cityName = Objects.requireNonNull(BjsApplication.Companion.getInstance().pendingExtras).getString("addressTwo");
                String stateName = Objects.requireNonNull(BjsApplication.Companion.getInstance().pendingExtras).getString("SelectedCity");
                String zipCode = Objects.requireNonNull(BjsApplication.Companion.getInstance().pendingExtras).getString("SelectedState");
                String deliveryCharge = Objects.requireNonNull(BjsApplication.Companion.getInstance().pendingExtras).getString("zipcode");
                String deliveryInstruction = Objects.requireNonNull(BjsApplication.Companion.getInstance().pendingExtras).getString("selectedphone");
                bundle = BjsApplication.Companion.getInstance().pendingExtras;
                String st = bundle.getString("name");
                // Joins "name" followed by the six values read above, in the order they were read,
                // separated by '|'; a missing bundle key is formatted as the text "null".
                requestJsonObject.put(
                        "CarDescription",
                        String.format("%s|%s|%s|%s|%s|%s|%s", st, selectedAddress, cityName, stateName, zipCode, deliveryCharge, deliveryInstruction)
                );
                // Fall back to the application context when the fragment is detached
                Context context = orderFragment.getActivity();
                if (context == null) {
                    context = BjsApplication.Companion.getAppContext();
                }
                // An absent "deliveryinstructions" entry is sent as an empty string.
                requestJsonObject.put("DriverInstruction",
                        context.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("deliveryinstructions", ""));
            } else {
                // Outside delivery, a car description is sent only if it is non-empty and the type
                // is not Pickup, so Pickup orders always send "".
                if (!TextUtils.isEmpty(orderFragment.carDescription) && !orderFragment.orderType.equalsIgnoreCase("Pickup")) {
                    requestJsonObject.put("CarDescription", orderFragment.carDescription);
                } else {
                    requestJsonObject.put("CarDescription", "");
                }
            }

            requestJsonObject.put("CustomerId", orderFragment.customerId);
            requestJsonObject.put("DeviceName", "Android");
            requestJsonObject.put("DeviceOSVersion", orderFragment.deviceOsVersion);
            requestJsonObject.put("DeviceType", "phone");
            requestJsonObject.put("DeviceUUID", orderFragment.deviceUuid);
            requestJsonObject.put("Email", orderFragment.email);
            requestJsonObject.put("FName", orderFragment.firstName);
            requestJsonObject.put("ItemList", "");
            requestJsonObject.put("LName", orderFragment.lastName);
            requestJsonObject.put("LoyaltyId", orderFragment.loyaltyId);

            // The checks run in order and the first match wins. A site flag of "1" appends the
            // cart restriction message; otherwise an address flag of "1" appends "~NOUT" when
            // pickup is not allowed; otherwise the notes are sent unchanged.
            if (!TextUtils.isEmpty(OrderHelper.selectedSiteName)
                    && OrderHelper.selectedSiteName.equalsIgnoreCase("1")) {
                requestJsonObject.put("OrderNotes", orderFragment.orderNotes.concat(
                        OrderHelper.getCartRestrictionMessage(Objects.requireNonNull(orderFragment.getActivity()))));
            } else if (!TextUtils.isEmpty(OrderHelper.selectedAddressTwo) && OrderHelper.selectedAddressTwo.equalsIgnoreCase("1")) {
                if (OrderHelper.isPickupAllowed(Objects.requireNonNull(orderFragment.getActivity()))) {
                    requestJsonObject.put("OrderNotes", orderFragment.orderNotes);
                } else {
                    requestJsonObject.put("OrderNotes", orderFragment.orderNotes.concat("~NOUT"));
                }
            } else {
                requestJsonObject.put("OrderNotes", orderFragment.orderNotes);
            }

            // Normalises a null extra to "" so the combined OrderType below reads, for example,
            // "Pickup|token|" rather than containing "null".
            orderFragment.orderExtra = TextUtils.isEmpty(orderFragment.orderExtra) ? "" : orderFragment.orderExtra;

            // Type, session token and extra are packed into one '|'-separated value.
            requestJsonObject.put("OrderType", orderFragment.orderType + "|" + orderFragment.sessionToken + "|" + orderFragment.orderExtra);
            requestJsonObject.put("PartyDateTime", partyDateTime);

            // A non-empty party size is sent as a JSON number, e.g. "4" becomes 4; a non-numeric
            // value throws NumberFormatException, which this block does not catch. An empty size
            // is sent as the string "0".
            if (!orderFragment.partySize.isEmpty()) {
                requestJsonObject.put("PartySize", Integer.valueOf(orderFragment.partySize));
            } else {
                requestJsonObject.put("PartySize", "0");
            }

            requestJsonObject.put("Phone", orderFragment.phone);
            requestJsonObject.put("SiteId", orderFragment.siteId);
        } catch (JSONException e) {
            orderFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        // Every status and exception path below assigns error, errorCode or both, except that a
        // 401 reply sets only errorCode.
        try {
            BjsPOSTRequest bjsRequest = new BjsPOSTRequest();
            bjsRequest.setRequestUrl("https://orders.example/api/OOS.svc/SubmitOrder");
            bjsRequest.setLoginOrRegToBePerformed(false);
            bjsRequest.setHeadersRequired(true);

            bjsRequest.setRequestJson(requestJsonObject.toString());

            BjsHttpResponse bjsResponse = BjsHTTPClient.doPost(orderFragment.getActivity(), bjsRequest);
            // On a 200 reply the response headers are stored before parsing, and the fragment
            // itself is passed to parseSubmitResponse, whose return value becomes the result.
            if (bjsResponse.getStatusCode() == 200) {
                AppUtils.helper.storeHeaders(orderFragment.getActivity(), bjsResponse.getHeaders());
                error = CheckoutFragment.parseSubmitResponse(orderFragment, bjsResponse.getResponseJson());
            } else if (bjsResponse.getStatusCode() == 401) {
                errorCode = "-903";
            } else {
                error = 2;
            }
        } catch (SSLPeerUnverifiedException e) {
            orderFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            errorCode = "INTERNET_UNAVAILABILITY_EXCEPTION";
            error = 2;
            return error;
        } catch (ParseException pe) {
            error = 2;
            return error;
        } catch (Exception e) {
            orderFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            error = 2;
            return error;
        }
        return error;
    }

    @Override
    public final void onPostExecute(final Integer result) {
        super.onPostExecute(result);
        // Cleared before any branching, so the ordering flag is reset whatever the outcome.
        OrderHelper.ordering = false;
        if (orderFragment.loadingDialog.isShowing()) {
            orderFragment.loadingDialog.dismiss();
        }

        // The errorCode checks come before the result checks, so these two cases never reach the
        // cart cleanup, the navigation or groupOrders.close() below.
        if (!TextUtils.isEmpty(errorCode) && errorCode.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
            AppUtils.helper.showNoInternet(orderFragment.getActivity());
        } else if (!TextUtils.isEmpty(errorCode) && errorCode.equalsIgnoreCase("-903")) {
            AppUtils.helper.handleSessionExpired(orderFragment.getActivity());
        } else {

            // Result 0 is success. If amountCode contains ':', the text after the first ':' is
            // kept as the truncated amount: "AMT:12.50" stores "12.50", and "a:b:c" stores "b".
            if (result == 0) {
                if (orderFragment.amountCode != null) {
                    FragmentActivity activity = orderFragment.getActivity();
                    Objects.requireNonNull(activity);
                    AppUtils.activityDependency = activity;
                    AppUtils.helper.showInfo(orderFragment.amountCode);
                    if (orderFragment.amountCode.contains(":")) {
                        String[] amt = orderFragment.amountCode.split(":");
                        BjsApplication.Companion.getInstance().truncatedAmount = amt[1];
                        Log.d("truncateAmount", ":::" + amt[1]);
                    }
                }
                // Each cart item is deleted from the restaurant database, then the three cart
                // stores are deleted. Any failure is only logged, and the confirmation screen
                // still opens.
                try {
                    if (!orderFragment.cartItems.isEmpty()) {
                        for (int i = 0; i < orderFragment.cartItems.size(); i++) {
                            orderFragment.restaurantDb.deleteItemBySCItemId(orderFragment.cartItems.get(i).getSCItemId(),
                                    orderFragment.cartItems.get(i).getSiteId(), orderFragment.cartItems.get(i).getCatId(), orderFragment.cartItems.get(i).getItemId());
                        }
                    }
                    orderFragment.shoppingCart.deleteShoppingCart();
                    orderFragment.shoppingCart.deleteShoppingCartXml();
                    orderFragment.shoppingCart.deleteShoppingCartXmlChild();
                } catch (Exception e) {
                    orderFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }

                final ConfirmOrderFragment confirmOrderFragment = new ConfirmOrderFragment();
                final Bundle bundle = new Bundle();

                PreferenceStore.removeScItemCount(orderFragment.getActivity());

                // The search views are updated differently depending on whether a group-order cart
                // list is still available.
                if (orderFragment.groupOrders.isGroupOrderShoppingCartListAvailable()) {
                    BjsMainActivity bjsMainActivity = (BjsMainActivity) orderFragment.getActivity();
                    assert bjsMainActivity != null;
                    bjsMainActivity.updateSearchViews("...", true, false);
                } else {
                    BjsMainActivity bjsMainActivity = (BjsMainActivity) orderFragment.getActivity();
                    assert bjsMainActivity != null;
                    bjsMainActivity.updateSearchViews("", true, true);
                }

                // Reads the current channel tags, adds the ongoing-order tags, and adds a delivery
                // or pickup tag; clear().addTags() then replaces the channel's tag set with the
                // result. The orderType was normalised in doInBackground, so "Take Out" already
                // reads "Pickup" here.
                try {
                    String registrationID = AppUtils.helper.getDeviceToken();
                    Set<String> tags = UAirship.shared().getChannel().getTags();
                    tags.add(orderFragment.getActivity().getResources().getString(R.string.channel_ongoing_order_by) + orderFragment.tagSuffix);

                    tags.add(orderFragment.getActivity().getResources().getString(R.string.channel_ongoing_order) + registrationID);
                    if (orderFragment.orderType.equals("Delivery")) {
                        tags.add(orderFragment.getActivity().getResources().getString(R.string.channel_delivered_order) + registrationID);
                    } else if (orderFragment.orderType.equals("Pickup")) {
                        tags.add(orderFragment.getActivity().getResources().getString(R.string.channel_pickup_order) + registrationID);
                    }
                    UAirship.shared().getChannel().editTags().clear().addTags(tags).apply();

                    // The bundle is filled inside the same try as the tagging, so an exception
                    // there skips setArguments and the fallback below shows the confirmation
                    // without these values.
                    bundle.putString("OrderNumber", orderFragment.orderNumber);
                    bundle.putString("OrderStatus", orderFragment.orderStatus);
                    bundle.putString("siteAddress", orderFragment.siteAddress);
                    bundle.putString("DeliverySMSPhone", orderFragment.deliverySmsPhone);
                    bundle.putString("lat_dest", orderFragment.latDest);
                    bundle.putString("lng_dest", orderFragment.lngDest);
                    bundle.putParcelableArrayList("shoppingCartListdata", orderFragment.cartItems);
                    bundle.putString("subtotalvalue", orderFragment.subtotalView.getText().toString());
                    bundle.putString("itemTotalValue", orderFragment.itemTotal);
                    bundle.putString("discountvalue", orderFragment.discount);
                    bundle.putString("tax", orderFragment.taxView.getText().toString());
                    bundle.putString("deliveryChargeText", "");
                    bundle.putString("total", orderFragment.totalView.getText().toString());
                    bundle.putString("Date", orderFragment.date);
                    bundle.putString("Time", orderFragment.time);
                    // Formats the parsed tip to two decimals in the default locale, e.g. 3.5
                    // becomes "3.50", or "3,50" in locales that use a decimal comma.
                    bundle.putString("Tip", String.format(Locale.getDefault(), "%.2f", CheckoutFragment.parseTipAmount(orderFragment.tip)));
                    bundle.putString("Partysize", orderFragment.partySize);
                    bundle.putString("Deliveryaddress", orderFragment.deliveryAddressView.getText().toString());

                    // For card payment (type 0), only the last four digits of a number longer than
                    // four characters are shown, e.g. "12345678" gives "Card ending in 5678". Type
                    // 1 is gift card and type 2 is PayPal; any other case adds no Paymentinfo key.
                    if (orderFragment.cardNumber != null && orderFragment.paymentType == 0) {
                        if (!orderFragment.cardNumber.isEmpty() && orderFragment.cardNumber.length() > 4) {
                            String cardDisplay = "Card ending in " + orderFragment.cardNumber.substring(orderFragment.cardNumber.length() - 4);
                            bundle.putString("Paymentinfo", cardDisplay);
                        }
                    } else if (orderFragment.paymentType == 1) {
                        bundle.putString("Paymentinfo", "Pay with Gift Card");
                    } else if (orderFragment.paymentType == 2) {
                        bundle.putString("Paymentinfo", "Pay with PayPal");
                    }

                    confirmOrderFragment.setArguments(bundle);

                    FragmentManager fragmentManager = orderFragment.hostActivity.getSupportFragmentManager();
                    final FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                    // Replaces the checkout screen in frame_container. The back stack entry lets Back
                    // return to checkout.
                    beginTransaction.replace(R.id.frame_container, confirmOrderFragment, "confirmorder");
                    beginTransaction.addToBackStack(null);
                    beginTransaction.commit();
                } catch (Exception exc) {
                    orderFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", exc);
                    orderFragment.fragmentManager = orderFragment.hostActivity.getSupportFragmentManager();
                    try {
                        final FragmentTransaction beginTransaction = orderFragment.fragmentManager.beginTransaction();
                        beginTransaction.replace(R.id.frame_container, confirmOrderFragment, "confirmorder");
                        beginTransaction.commit();
                    } catch (Exception e) {
                        orderFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    }
                }
            } else if (result == 1) {
                if (orderFragment.errorMessage != null && !TextUtils.isEmpty(orderFragment.errorMessage)) {
                    try {
                        if (!orderFragment.cartItems.isEmpty()) {
                            for (int i = 0; i < orderFragment.cartItems.size(); i++) {
                                orderFragment.restaurantDb.deleteItemBySCItemId(orderFragment.cartItems.get(i).getSCItemId(),
                                        orderFragment.cartItems.get(i).getSiteId(), orderFragment.cartItems.get(i).getCatId(), orderFragment.cartItems.get(i).getItemId());
                            }
                        }
                        orderFragment.shoppingCart.deleteShoppingCart();
                        orderFragment.shoppingCart.deleteShoppingCartXml();
                        orderFragment.shoppingCart.deleteShoppingCartXmlChild();
                    } catch (Exception e) {
                        orderFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    }
                    final ConfirmOrderFragment confirmOrderFragment = new ConfirmOrderFragment();
                    final Bundle bundle = new Bundle();
                    PreferenceStore.removeScItemCount(orderFragment.getActivity());

                    if (orderFragment.groupOrders.isGroupOrderShoppingCartListAvailable()) {
                        BjsMainActivity bjsMainActivity = (BjsMainActivity) orderFragment.getActivity();
                        assert bjsMainActivity != null;
                        bjsMainActivity.updateSearchViews("...", true, false);
                    } else {
                        BjsMainActivity bjsMainActivity = (BjsMainActivity) orderFragment.getActivity();
                        assert bjsMainActivity != null;
                        bjsMainActivity.updateSearchViews("", true, true);
                    }
                    bundle.putString("errorDesc", orderFragment.errorMessage);
                    confirmOrderFragment.setArguments(bundle);

                    FragmentManager fragmentManager = orderFragment.hostActivity.getSupportFragmentManager();
                    final FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                    beginTransaction.replace(R.id.frame_container, confirmOrderFragment, "confirmorder");
                    beginTransaction.addToBackStack(null);
                    beginTransaction.commit();
                }
            } else {
                FragmentActivity activity = orderFragment.getActivity();
                Objects.requireNonNull(activity);
                AppUtils.activityDependency = activity;
                AppUtils.helper.showInfo("Connection timed out. Network problem.");
            }
            // Closed after all three result branches, but not when one of the errorCode branches
            // was taken.
            orderFragment.groupOrders.close();
        }
    }
}
