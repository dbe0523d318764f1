/*
 * Moves a shopping cart between the app and the ordering server through a JSON array and a coupon
 * held on the application object. storeCartAndCoupon clears both, rebuilds the array from cart
 * items with a placeholder customer id, and keeps one coupon. submitCartToServer later stamps each
 * stored entry with the real customer id, posts the array, and clears it once the server confirms.
 * The two methods share state only through that application-level array, so a submit sends nothing
 * unless a non-empty array was stored first.
 */
package com.quarinix.android.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.RewardCouponListItem;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.network.BjsHTTPClient;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CartSyncManager {

    public static CartSyncManager instance;

    /**
     * Failures in both methods are caught and logged here at INFO level instead of being thrown to
     * callers.
     */
    public final Logger logger = Logger.getLogger(CartSyncManager.class.getSimpleName());

    /**
     * Returns true only when a non-empty pending array was posted, the server answered HTTP 200
     * and the result Status equals "1" ignoring case. A null or empty array, any other status, or
     * any caught exception gives false.
     */
    public final boolean submitCartToServer(FragmentActivity activity) {
        // Cannot be run on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Should be called from worker thread");
        }

        boolean isSuccess = false;

        try {
            JSONArray shoppingCartArray = BjsApplication.Companion.getInstance2().getRewardsArray();
            if (shoppingCartArray != null && shoppingCartArray.length() > 0) {
                // Registered users send the stored "customerid" (empty if absent); everyone else
                // sends the guest id, which defaults to "0".
                String customerId = AppUtilsHelper.isRegistered(activity) ?
                        activity.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("customerid", "") :
                        activity.getSharedPreferences("guestUserCustomerId", Context.MODE_PRIVATE).getString("customerIdGuestUser", "0");

                JSONArray rewardParams = new JSONArray();
                for (int i = 0; i < shoppingCartArray.length(); i++) {
                    // getJSONObject returns the entries held in the application's array, so these
                    // puts also change the stored entries, replacing the "0" placeholder written
                    // by storeCartAndCoupon.
                    JSONObject rewardsObj = shoppingCartArray.getJSONObject(i);
                    rewardsObj.put("CustomerId", customerId);
                    rewardsObj.put("SCItemId", 0);

                    rewardParams.put(rewardsObj);
                }

                BjsPOSTRequest addToShoppingCartRequest = new BjsPOSTRequest();
                addToShoppingCartRequest.setRequestUrl("https://services1.restaurant.example/API/OOS.svc/AddToShoppingCartFavoriteP5");
                addToShoppingCartRequest.setLoginOrRegToBePerformed(false);
                addToShoppingCartRequest.setHeadersRequired(true);
                addToShoppingCartRequest.setRequestJson(rewardParams.toString());

                BjsHttpResponse httpResponse = BjsHTTPClient.doPost(activity, addToShoppingCartRequest);

                if (httpResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    // Headers are saved before the body is parsed, so they are kept even if
                    // parsing then fails.
                    AppUtilsHelper.saveHeaders(activity, httpResponse.getHeaders());
                    JSONObject resultJsonObj = new JSONObject(httpResponse.getResponseJson());
                    JSONObject resultObj = resultJsonObj.getJSONObject("AddToShoppingCartFavoriteP5Result");

                    if (resultObj.getString("Status").equalsIgnoreCase("1")) {
                        isSuccess = true;
                        // Clearing only on success leaves a rejected cart stored for another
                        // attempt.
                        BjsApplication.Companion.getInstance2().setRewardsArray(null);
                    }
                }
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        return isSuccess;
    }

    /**
     * Items with an empty item id or id "1" are left out. Combo items carry ComboItemId and
     * ComboGroupId parsed as a long; others get ComboItemId 0. A non-numeric group id or a null
     * list throws and is logged, leaving both values null, because they were cleared first and the
     * array is stored only after the loop.
     */
    public final void storeCartAndCoupon(ArrayList<ShoppingCartList> cartItems, ArrayList<RewardCouponListItem> coupons, String siteId) {
        try {
            // Initialise cart and coupon to null
            BjsApplication.Companion.getInstance2().setRewardsArray(null);
            BjsApplication.Companion.getInstance2().setRewardCoupon(null);

            JSONArray rewardParams = new JSONArray();

            // Generate and store cart items
            for (ShoppingCartList createdItem : cartItems) {
                if (!TextUtils.isEmpty(createdItem.getItemId())
                        && !createdItem.getItemId().equalsIgnoreCase("1")) {
                    JSONObject reward = new JSONObject();
                    reward.put("CustomerId", "0");
                    reward.put("SiteId", siteId);
                    reward.put("ItemId", createdItem.getItemId());
                    reward.put("SCItemId", createdItem.getSCItemId());
                    reward.put("FavId", 0);
                    reward.put("ItemQty", createdItem.getQuantity());
                    reward.put("AttrXml", createdItem.getAttributeXml());
                    reward.put("FavoriteName", "");

                    if (!TextUtils.isEmpty(createdItem.getComboName())) {
                        reward.put("ComboItemId", createdItem.getComboItemId());
                        reward.put("ComboGroupId", Long.parseLong(createdItem.getComboGroupId()));
                    } else {
                        reward.put("ComboItemId", 0);
                    }

                    rewardParams.put(reward);
                }
            }

            // Stored even when empty, for example when every item had id "1"; submitCartToServer
            // then sends nothing.
            BjsApplication.Companion.getInstance2().setRewardsArray(rewardParams);

            // Generate and store coupon.
            if (coupons != null && !coupons.isEmpty()) {
                // The first coupon whose RCTypeId is "2" wins; if none matches, null is stored. A
                // null or empty list keeps the coupon null from the reset above.
                RewardCouponListItem rewardCoupon = null;
                for (RewardCouponListItem createdCoupon : coupons) {
                    if (!TextUtils.isEmpty(createdCoupon.getRCTypeId()) && createdCoupon.getRCTypeId().equals("2")) {
                        rewardCoupon = createdCoupon;
                        break;
                    }
                }
                BjsApplication.Companion.getInstance2().setRewardCoupon(rewardCoupon);
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }
}
