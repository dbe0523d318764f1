/*
 * Downloads a site's menu category list and rewrites the local category tables from it.
 * fetchCategoryList builds the request address from the group order site or the saved site, and
 * get performs the request, turning a 401 or an SSL failure into a string marker. Those markers
 * are kept in exceptionOccurred, for callers to read through getExceptionOccurred after the fetch.
 * A successful response is parsed into entries that each carry category, sub category and size
 * category fields. Each part is written to its own table through one Category helper, which is
 * opened for the fetch and closed when it ends.
 */
package com.quarinix.android.remoteapi;

import android.content.Context;
import android.text.TextUtils;

import com.quarinix.android.baseobject.CategoryEntity;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsrestaurant.Utility;
import com.quarinix.android.db.Category;
import com.quarinix.android.exception.BJsSSLException;
import com.quarinix.android.gsonParsing.CategoryParsing;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.SharedPreferenceData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fetches the menu category list, parses it and stores the categories, sub categories
 * and size categories in the database.
 */
@SuppressWarnings("ALL")
public class RemoteApi {

    /**
     * Passed to the HTTP client, the preference readers and the Category database helper.
     */
    private final Context context;
    Logger logger = Logger.getLogger(RemoteApi.class.getName());
    /**
     * Message logged with every exception caught in this class.
     */
    public static final String MESSAGE = "Unexpected Exception in processing!";

    public RemoteApi(Context context) {
        this.context = context;
    }

    /**
     * Reads the stream line by line and appends a newline after each line, so "a\r\nb" becomes
     * "a\nb\n". On a read error the text gathered so far is returned, and the stream is closed in
     * every case.
     */
    public String convertStreamToString(InputStream is) {
        // To convert the InputStream to String we use the
        // BufferedReader.readLine()
        // method. We iterate until the BufferedReader return null which means
        // there's no more data to read. Each line will appended to a
        // StringBuilder
        // and returned as String.
        //
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            logger.log(Level.INFO, MESSAGE, e);
        } finally {
            try {
                // Closing here also closes the caller's stream; a failure to close is only logged.
                is.close();
            } catch (IOException e) {
                logger.log(Level.INFO, MESSAGE, e);
            }
        }

        return sb.toString();
    }

    /**
     * Performs a GET request and returns the response JSON, "-903" when the
     * request is unauthorized, or INTERNET_UNAVAILABILITY_EXCEPTION on an SSL failure.
     *
     * @param url the address to request
     * @return the response JSON or an error marker, empty on other failures
     */
    private String get(String url) {
        // Stays empty for any status other than 200 or 401, and for any error other than the SSL
        // one.
        String responseJson = "";

        try {
            BjsHttpResponse response = BjsHTTPClient.doGet(context, url, true);
            if (response.getStatusCode() == 200) {
                // Security token headers are saved only from a 200 response, before its body is
                // returned.
                BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(context, response.getHeaders());
                responseJson = response.getResponseJson();
            } else if (response.getStatusCode() == 401) {
                // Marker string that fetchCategoryList compares against to detect an unauthorized
                // request.
                responseJson = "-903";
            }

        } catch (BJsSSLException e) {
            logger.log(Level.INFO, MESSAGE, e);
            // An SSL failure is reported as lost connectivity rather than as an empty body.
            responseJson = "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }

        return responseJson;

    }

    /**
     * Holds the last error marker, "-903" or INTERNET_UNAVAILABILITY_EXCEPTION. It is set only on
     * those outcomes and nothing in this class clears it, so a successful fetch after a failed one
     * still reports the old marker.
     */
    private String exceptionOccurred;

    /**
     * Fetches the category list for the current site (the group order site when group
     * ordering is on) and, once it is in, replaces the stored category tables with it.
     *
     * @return ArrayList<CategoryEntity>
     */
    public ArrayList<CategoryEntity> fetchCategoryList() {
        Category category = new Category(context);
        // Opened before anything else and closed in the finally block, so the helper is released
        // on every return path and exception.
        category.open();
        try {

        // Stays null when an error marker comes back or when parsing throws, and callers get that
        // null.
        ArrayList<CategoryEntity> categories = null;
        String finalURL;
        String updatedUrl = "https://services1.menu-service.example/OOS.svc/GetCategoryListP3/%s";
        // With group ordering on, the site id comes from the group order cart; otherwise it comes
        // from the saved site details under the key "siteid".
        boolean groupOrderOn = Utility.INSTANCE.getToggleStatusForGroupOrder();
        if (groupOrderOn) finalURL = String.format(updatedUrl, GroupOrderSharedPreference.getGroupOrderShoppingCartDetails(context).getSiteId());
        else finalURL = String.format(updatedUrl, SharedPreferenceData.getSaveSiteDetails(context).getString("siteid", null));
        String json = get(finalURL);

        // Both markers skip parsing and leave the stored tables untouched.
        if (json.equalsIgnoreCase("-903")) {
            exceptionOccurred = json;
        } else if (json.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
            exceptionOccurred = json;
        } else {
            try {
                CategoryEntity categoryInfoObj;
                // One object is reused for every 9999 entry, and all ten of its fields are
                // overwritten before each insert, so no values carry over between entries.
                categoryInfoObj = new CategoryEntity();

                // categories is assigned before the tables are touched. If a later insert throws,
                // the full parsed list is still returned, even though the tables hold only the
                // rows written up to that point.
                categories = CategoryParsing.jsonParsing(json);
                // Cleared just before storing: cleared before the request, the menu sync started by
                // choosing the restaurant could store its rows meanwhile, and these would be added too.
                if (!category.getAllCategoryId().isEmpty()) {
                    category.deletecategorytable();
                }
                if (!category.getAllSubCategory().isEmpty()) {
                    category.deleteSubCategoryTable();
                }

                if (!category.getAllSizeBaseCategory().isEmpty()) {
                    category.deleteSizeSubCategoryTable();
                }

                // Each entry can feed up to three tables, and each write is guarded by its own id
                // check.
                if (!categories.isEmpty()) {
                    for (CategoryEntity result : categories) {
                        if (!result.getCatId().equals("")) {
                            // The category with id 9999 is always stored with display order "0"
                            if (result.getCatId().equalsIgnoreCase("9999")) {
                                categoryInfoObj.setCatName(result.getCatName());
                                categoryInfoObj.setCatId(result.getCatId());
                                categoryInfoObj.setCatImageURL(result.getCatImageURL());
                                categoryInfoObj.setCatDesc(result.getCatDesc());
                                categoryInfoObj.setDineInHidden(result.getDineInHidden());
                                categoryInfoObj.setTakeoutHidden(result.getTakeoutHidden());
                                categoryInfoObj.setCurbsideHidden(result.getCurbsideHidden());
                                categoryInfoObj.setDeliveryHidden(result.getDeliveryHidden());
                                categoryInfoObj.setSubCatCaption(result.getSubCatCaption());
                                categoryInfoObj.setSubCatCaptionDays(result.getSubCatCaptionDays());

                                // The category caption fields come from result rather than
                                // categoryInfoObj, because only the sub category captions were
                                // copied into the reused object.
                                category.insertValues(
                                        categoryInfoObj.getCatId(),
                                        categoryInfoObj.getCatImageURL(),
                                        categoryInfoObj.getCatName(),
                                        "0", categoryInfoObj.getCatDesc(),
                                        categoryInfoObj.getDineInHidden(),
                                        categoryInfoObj.getTakeoutHidden(),
                                        categoryInfoObj.getCurbsideHidden(),
                                        categoryInfoObj.getDeliveryHidden(),
                                        result.getCatCaption(),
                                        result.getCatCaptionDays());
                            } else {
                                category.insertValues(
                                        result.getCatId(),
                                        result.getCatImageURL(),
                                        result.getCatName(),
                                        result.getCatDispOrder(),
                                        result.getCatDesc(),
                                        result.getDineInHidden(),
                                        result.getTakeoutHidden(),
                                        result.getCurbsideHidden(),
                                        result.getDeliveryHidden(),
                                        result.getCatCaption(),
                                        result.getCatCaptionDays());

                            }
                        }

                        // Sub category rows are keyed by the parent category id and are skipped
                        // when that id is empty or null.
                        if (!TextUtils.isEmpty(result.getCatId()))
                            category.insertValues_SubCat(result.getCatId(),
                                    result.getSubCatId(), result.getSubCatName(),
                                    result.getSubCatImageURL(),
                                    result.getSubCatDispOrder(),
                                    result.getSubCatType(),
                                    result.getSubCatDesc(), result.getSubCatDineInOnly(),
                                    result.getSubCatTakeOutOnly(),
                                    result.getSubCatCurbsideOnly(),
                                    result.getSubCatDeliveryOnly(),
                                    result.getSubCatAvailableMsg(),
                                    result.getSubCatAvailableShortMsg(),
                                    result.getDineInHidden(),
                                    result.getTakeoutHidden(),
                                    result.getCurbsideHidden(),
                                    result.getDeliveryHidden(),
                                    result.getSubCatCaption(),
                                    result.getSubCatCaptionDays());

                        // Size category rows carry both the category id and the sub category id;
                        // the two fields passed as null are stored without values.
                        if (!result.getSizeCatId().equals(""))
                            category.insert_SizeCategory(result.getCatId(),
                                    result.getSubCatId(), result.getSizeCatId(),
                                    result.getSizeCatName(),
                                    result.getSizeCatImageURL(),
                                    result.getSizeCatDispOrder(),
                                    result.getSizeCatDesc(), null, null,
                                    result.getSizeCatDispSize());
                    }
                }
            } catch (Exception exce) {
                // Parse and database errors are only logged; the method still returns whatever
                // categories holds, which can be null.
                logger.log(Level.INFO, MESSAGE, exce);
            }
        }
        return categories;
        } finally {
            category.close();
        }
    }

    /**
     * Read after fetchCategoryList to tell an unauthorized request or an SSL failure apart from an
     * empty result.
     */
    public String getExceptionOccurred() {
        return exceptionOccurred;
    }
}
