/*
 * Maps JSON arrays of shopping cart entries and of reward or coupon entries into typed lists,
 * converting each element with Gson through a private helper. Each entry point logs any exception
 * with Android Log under the tag EXC and returns null instead of a partial list.
 */
package com.quarinix.android.gsonParsing;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.bjsentities.RewardCouponListItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsonShoppingCart {
    public final static  String TAG = "GsonShoppingCart";

    /**
     * Elements keep array order, and an empty array gives an empty list; a null array or any
     * unreadable element gives null.
     */
    public static ArrayList<ShoppingCartList> ShoppingParsing(JSONArray results, Context context) {
        try {
            ArrayList<ShoppingCartList> shoppingLists = new ArrayList<>();
            for (int i = 0; i < results.length(); i++) {
                JSONObject iteratedObject = results.getJSONObject(i);
                addShoppingCartDataToEntity(iteratedObject, shoppingLists);
            }
            return shoppingLists;

        } catch (Exception e) {
            Log.e("EXC", "Error", e);
        }
        return null;
    }


    private static void addShoppingCartDataToEntity(JSONObject lessonObj,
            ArrayList<ShoppingCartList> shoppingLists) {
        Gson gson = new Gson();
        ShoppingCartList singleItemsList = gson.fromJson(lessonObj.toString().trim(),
                ShoppingCartList.class);
        shoppingLists.add(singleItemsList);
    }

    /**
     * Uses the same loop, ordering and null-on-failure rule as ShoppingParsing, but for
     * RewardCouponListItem.
     */
    public static ArrayList<RewardCouponListItem> rewardCoupenParsing(JSONArray results, Context context) {
        try {
            ArrayList<RewardCouponListItem> shoppingLists = new ArrayList<>();
            for (int i = 0; i < results.length(); i++) {
                JSONObject iteratedObject = results.getJSONObject(i);
                addRewardandCoupenToEntity(iteratedObject, shoppingLists);
            }
            return shoppingLists;

        } catch (Exception e) {
            Log.e("EXC", "Error", e);
        }
        return null;
    }


    private static void addRewardandCoupenToEntity(JSONObject lessonObj,
            ArrayList<RewardCouponListItem> shoppingLists) {
        // A fromJson error is not caught here, so it ends the caller's loop.
        Gson gson = new Gson();
        RewardCouponListItem singleItemsList = gson.fromJson(lessonObj.toString().trim(),
                RewardCouponListItem.class);
        shoppingLists.add(singleItemsList);
    }

}
