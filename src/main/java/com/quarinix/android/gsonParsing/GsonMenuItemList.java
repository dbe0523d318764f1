/*
 * Maps already-parsed JSON arrays into typed lists with Gson, with one entry point for
 * ComboDataList elements and one for GetAddressList elements. Each entry point loops over the
 * array and passes every element to a private helper that converts it and appends it. Failures are
 * logged at INFO level through a shared java.util.logging Logger with one fixed message.
 */
package com.quarinix.android.gsonParsing;

import android.content.Context;

import com.google.gson.Gson;
import com.quarinix.android.baseobject.ComboDataList;
import com.quarinix.android.baseobject.GetAddressList;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsonMenuItemList {

    public static final String TAG = "GsonMenuItemList";
    public static final String MESSAGE = "Unexpected Exception in processing!";

    private static Logger logger = Logger.getLogger(GsonMenuItemList.class.getName());

    /**
     * Returns the elements in array order, or an empty list for an empty array; a null array or
     * any element that cannot be read or mapped gives null instead.
     */
    public static ArrayList<ComboDataList> ComboListParsing(JSONArray results, Context context) {
        try {
            ArrayList<ComboDataList> comboLists = new ArrayList<>();
            for (int i = 0; i < results.length(); i++) {
                JSONObject iteratedObject = results.getJSONObject(i);
                addToComboEntity(iteratedObject, comboLists);
            }
            return comboLists;
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
            return null;
        }
    }

    /**
     * Follows the same ordering and null-on-failure rule as ComboListParsing, but for address
     * entries.
     */
    public static ArrayList<GetAddressList> GetAddressListParsing(JSONArray results, Context context) {
        try {
            ArrayList<GetAddressList> comboLists = new ArrayList<>();
            for (int i = 0; i < results.length(); i++) {
                JSONObject iteratedObject = results.getJSONObject(i);
                addToAddressEntity(iteratedObject, comboLists);
            }
            return comboLists;
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
            return null;
        }
    }


    /**
     * Serializes the element, trims the text and lets Gson build the object; exceptions are not
     * caught here, so they reach the caller's catch.
     */
    private static void addToComboEntity(JSONObject lessonObj,
                                            ArrayList<ComboDataList> comboLists) {
        Gson gson = new Gson();
        ComboDataList singleItemsList = gson.fromJson(lessonObj.toString().trim(),
                ComboDataList.class);
        comboLists.add(singleItemsList);
    }

    private static void addToAddressEntity(JSONObject lessonObj,
                                            ArrayList<GetAddressList> addressLists) {
        Gson gson = new Gson();
        GetAddressList singleItemsList = gson.fromJson(lessonObj.toString().trim(),
                GetAddressList.class);
        addressLists.add(singleItemsList);
    }
}
