/*
 * Moves a guest's shopping cart into a customer's server-side cart in two steps that share state
 * held on the BjsApplication instance. generateGuestCartJson first turns the cart items into a
 * JSON array and picks one auto-apply coupon, storing both on that instance. Later,
 * addGuestCartToExistingUserCart runs on a worker thread: it stamps each stored entry with the
 * current customer id, posts the whole array to the cart service, and clears the stored cart on
 * success. If the first step never stored a non-empty array, the second returns false without
 * sending a request.
 */
package com.quarinix.android.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.RewardCouponListItem;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.network.BjsHTTPClient;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuestShoppingCartUtil {

    /**
     * Created on the first getInstance call and reused afterwards. The only instance field is the
     * logger; all cart state lives on the application instance.
     */
    private  static GuestShoppingCartUtil sInstance;

    private GuestShoppingCartUtil() {
    }

    private final Logger logger = Logger.getLogger(GuestShoppingCartUtil.class.getSimpleName());

    public static GuestShoppingCartUtil getInstance() {
        if (sInstance == null) {
            sInstance = new GuestShoppingCartUtil();
        }
        return sInstance;
    }

    public void generateGuestCartJson(final List<ShoppingCartList> cartList,
                                      final List<RewardCouponListItem> rewardCouponList,
                                      final String siteId) {

        try {
            // Both resets run first, so items or a coupon from an earlier call never survive. If a
            // later step throws, the guest cart stays empty because setGuestCartJsonArray is not
            // reached.
            BjsApplication.Companion.getInstance().resetGuestCartInfo();
            BjsApplication.Companion.getInstance().resetGuestCouponInfo();
            JSONObject cartItemJson = null;
            JSONArray guestCartJsonArray = new JSONArray();
            for (ShoppingCartList item : cartList) {
                // Skips items with an empty id or the id "1". For example, items with ids "12",
                // "1" and "" produce one JSON entry.
                if (!TextUtils.isEmpty(item.getItemId()) && !item.getItemId().equalsIgnoreCase(
                        "1")) {
                    cartItemJson = new JSONObject();
                    // CustomerId "0" and the item's SCItemId are placeholders that
                    // addGuestCartToExistingUserCart overwrites in every entry.
                    cartItemJson.put("CustomerId", "0");
                    cartItemJson.put("SiteId", siteId);
                    cartItemJson.put("ItemId", item.getItemId());
                    cartItemJson.put("SCItemId", item.getSCItemId());
                    cartItemJson.put("FavId", 0);
                    cartItemJson.put("ItemQty", item.getQuantity());
                    cartItemJson.put("AttrXml", item.getAttributeXml());
                    cartItemJson.put("FavoriteName", "");
                    // A non-empty combo name marks a combo item. ComboGroupId must parse as a
                    // long, for example "7" becomes 7; a non-numeric value throws
                    // NumberFormatException, which the outer catch logs.
                    if (!TextUtils.isEmpty(item.getComboName())) {
                        cartItemJson.put("ComboItemId", item.getComboItemId());
                        cartItemJson.put("ComboGroupId",
                                Long.parseLong(item.getComboGroupId()));
                    } else {
                        cartItemJson.put("ComboItemId", 0);
                    }
                    guestCartJsonArray.put(cartItemJson);
                }
            }

            BjsApplication.Companion.getInstance().setGuestCartJsonArray(guestCartJsonArray);

            // When the coupon list is null or empty, the applied coupon keeps the value set by the
            // reset above.
            if(rewardCouponList != null && !rewardCouponList.isEmpty()){

                RewardCouponListItem autoApply = null;

                // Takes the first coupon whose type id is "2". If none matches, null is stored.
                for (RewardCouponListItem item1 : rewardCouponList) {

                    if (!TextUtils.isEmpty(item1.getRCTypeId()) && item1.getRCTypeId().equals("2")) {
                        autoApply =  item1;
                        break;
                    }
                }
                BjsApplication.Companion.getInstance().setGuestAppliedCoupon(autoApply);
            }


        }catch(Exception e){
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }


    public boolean addGuestCartToExistingUserCart(final Context context) {

        // This check sits outside the try, so the RuntimeException reaches the caller instead of
        // turning into false. The blocking network call below is the reason for the check.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Should be called from worker thread");
        }
        try {

            JSONArray guestCartJsonArray = BjsApplication.Companion.getInstance().getGuestCartJsonArray();
            // No stored array, or an empty one, returns false with no request. This happens, for
            // example, when generateGuestCartJson never ran or an earlier successful call already
            // reset the cart.
            if (guestCartJsonArray != null && guestCartJsonArray.length() > 0) {
                String customerId;
                boolean isSuccess;
                // A logged-in user's id defaults to "" when it is missing; a guest's id defaults
                // to "0".
                if (BjsUtility.Companion.isUserLoggedIn(context)) {
                    customerId = SharedPreferenceData.getCustomerDetails(context).getString
                            ("customerid", "");
                } else {
                    customerId = SharedPreferenceData.getGuestUserCustomerId(context).getString("customerIdGuestUser", "0");
                }

                JSONArray afterSettingCustomerValJsonArray = new JSONArray();
                JSONObject singleObj;

                // getJSONObject returns the objects held in the stored array, so these puts also
                // change the application's entries. SCItemId is set to 0 in every entry.
                for(int i=0; i<guestCartJsonArray.length(); i++) {
                    singleObj = guestCartJsonArray.getJSONObject(i);
                    singleObj.put("CustomerId", customerId);
                    singleObj.put("SCItemId", 0);

                    afterSettingCustomerValJsonArray.put(singleObj);
                }

                BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
                bjsPOSTRequest.setRequestUrl("https://services1.restaurant.example/OOS/OOS.svc/AddToShoppingCartFavoriteP5");
                bjsPOSTRequest.setLoginOrRegToBePerformed(false);
                bjsPOSTRequest.setHeadersRequired(true);
                bjsPOSTRequest.setRequestJson(afterSettingCustomerValJsonArray.toString());
                // Sends every entry in one POST body, with headers required and no login or
                // registration step.
                BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doPost(context, bjsPOSTRequest);
                if (bjsHttpResponse.getStatusCode() == 200) {
                    // The security token from the response headers is saved before the body is
                    // parsed, so it is kept even when Status is not "1".
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(context, bjsHttpResponse.getHeaders());
                    JSONObject inJsonObj = new JSONObject(bjsHttpResponse.getResponseJson());
                    JSONObject obj = inJsonObj.getJSONObject("AddToShoppingCartFavoriteP5Result");
                    // Success requires Status to equal "1", ignoring case. A missing result object
                    // or Status field throws a JSONException, which ends in false.
                    isSuccess = obj.getString("Status").equalsIgnoreCase("1");
                    if (isSuccess) {
                        // The cart was added; a failure to reset the local guest cart does not change the result
                        try {
                            // Clearing the stored cart keeps a later call from adding the same
                            // items again.
                            BjsApplication.Companion.getInstance().resetGuestCartInfo();
                        } catch (Exception e) {
                            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                        }
                    } else {
                        return false;
                    }

                }
                else
                {
                    return false;
                }

            }
            else {
                return false;
            }

        }catch(Exception e){
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            return false;
        }
        // Reached only after an HTTP 200 response whose Status is "1".
        return true;
    }

}
