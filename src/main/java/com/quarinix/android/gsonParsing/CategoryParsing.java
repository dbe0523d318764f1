/*
 * Turns a JSON response string into a list of CategoryEntity objects by reading the array at
 * GetCategoryListP3Result.Data and mapping each element with Gson, keeping array order.
 */
package com.quarinix.android.gsonParsing;

import android.util.Log;

import com.google.gson.Gson;
import com.quarinix.android.baseobject.CategoryEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryParsing {
    public final static  String TAG = "CategoryParsing";
    
    /**
     * Returns null rather than a list if the string is not valid JSON, a key is missing, or any
     * element fails to map, so one bad element discards the whole result; an empty Data array
     * gives an empty list.
     */
    public static ArrayList<CategoryEntity> jsonParsing(String responseList) {
        try {
            ArrayList<CategoryEntity> categoryList_test = new ArrayList<CategoryEntity>();
            JSONObject rootObject = new JSONObject(responseList);
            JSONObject entry = rootObject.getJSONObject("GetCategoryListP3Result");
            JSONArray jsonDealsList = entry.getJSONArray("Data");
            for (int i = 0; i < jsonDealsList.length(); i++) {
                JSONObject lessonObj = jsonDealsList.getJSONObject(i);
                addCurrentStudentToStudentsListUsingGson(lessonObj, categoryList_test);
            }
            return categoryList_test;

        } catch (Exception e) {
            Log.e("EXC", "Error", e);
        }
        return null;
    }


    private static void addCurrentStudentToStudentsListUsingGson(JSONObject lessonObj,
                                                                 ArrayList<CategoryEntity> categories) {
        // Builds a fresh Gson for each element and maps it from the element's serialized text.
        Gson gson = new Gson();
        CategoryEntity CategorySingle = gson.fromJson(lessonObj.toString(),
                CategoryEntity.class);
        categories.add(CategorySingle);
    }
}
