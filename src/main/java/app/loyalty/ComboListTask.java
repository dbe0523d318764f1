/*
 * Fetches a site's combo list off the main thread and delivers a filtered copy through the
 * callback. onPreExecute shows a dialog, doInBackground requests and parses the list into the
 * comboList field, and onPostExecute dismisses the dialog before choosing an outcome. The failed,
 * unauthorized and comboList fields are written on the background thread and read later on the
 * main thread, so the execute order of AsyncTask is what keeps them consistent.
 */
package app.loyalty;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import app.tasks.TaskCallbackHandler;
import app.listeners.SortComparator;
import com.quarinix.android.gsonParsing.GsonMenuItemList;
import app.network.ServiceException;
import app.ui.FunFactDialog;
import app.ui.LoadingDialog;

import com.quarinix.android.baseobject.ComboDataList;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsrestaurant.ComboSpecialFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the combo list for one site and category, sorts it in the background, then drops combos
 * hidden for the current order type and hands the rest to the TaskCallbackHandler. A 401 sets
 * unauthorized and a ServiceException sets failed. Any other exception is only logged, so the
 * handler still receives the list as it stands.
 */
public final class ComboListTask extends AsyncTask {

    public final android.content.Context context;
    public final boolean showProgress;
    public final String siteId;
    public final String category;
    /**
     * Starts as an empty list, so doInBackground returns a non-null list even when the request or
     * parsing never fills it.
     */
    public java.util.ArrayList comboList;
    public org.json.JSONArray comboJsonArray;
    public TaskCallbackHandler callback;
    /**
     * Set in onPreExecute and cleared in onPostExecute after dismissal.
     */
    public android.app.ProgressDialog progressDialog;
    public boolean failed;
    public boolean unauthorized;
    public final java.util.logging.Logger logger;
    public static final int DEFAULT_CODE = 0;

    /**
     * Leaves callback null, so onPostExecute still filters the list but hands it to no one.
     */
    public ComboListTask(final android.content.Context context, boolean showProgress, final String siteId, final String category) {
        super();
        this.context = context;
        this.showProgress = showProgress;
        this.siteId = siteId;
        this.category = category;
        this.comboList = new ArrayList();
        this.logger = Logger.getLogger(ComboSpecialFragment.class.getName());
    }

    /**
     * The second argument is stored as showProgress, so here it only selects FunFactDialog over
     * LoadingDialog in onPreExecute.
     */
    public ComboListTask(final android.content.Context appContext, boolean isDineIn, final String siteId, final String category, final TaskCallbackHandler task) {
        this(appContext, isDineIn, siteId, category);
        this.callback = task;
    }

    @Override
    public final Object doInBackground(Object[] args0) {
        try {
            // keeps the ServiceException catch below legal for the compiler
            if (false) {
                throw (ServiceException) null;
            }
            // siteId fills the first path slot and category the second; Arrays.copyOf with length
            // 2 passes the same two values unchanged.
            String cc = String.format("https://services1.api.example/API/OOS.svc/GetComboList/%1$s/%2$s", Arrays.copyOf(new Object[]{this.siteId, this.category}, 2));
            BjsHttpResponse getGroceryComboList = BjsHTTPClient.doGet(this.context, cc, true);
            // Only a 200 is parsed; any status other than 401 sets no flag, so the handler gets
            // the initial empty list.
            if (getGroceryComboList.getStatusCode() == 200) {
                // Headers are saved before parsing, so they are kept even if the JSON below
                // throws.
                AppUtils.Companion.saveHeaders(this.context, getGroceryComboList.getHeaders());
                JSONObject reader = new JSONObject(getGroceryComboList.getResponseJson());
                reader = reader.getJSONObject("GetComboListResult");
                String retCode = reader.getString("Status");
                // Any Status other than the string "1" leaves comboList empty without setting
                // failed.
                if (retCode.equals("1")) {
                    this.comboJsonArray = reader.getJSONArray("Data");
                    if (this.comboJsonArray.length() > 0) {
                        this.comboList = GsonMenuItemList.ComboListParsing(this.comboJsonArray, this.context);
                        // Sorting runs here on the background thread, in place on the parsed list,
                        // before onPostExecute filters it.
                        CollectionsKt.sortWith(this.comboList, new SortComparator(ComboCatSortComparator.sortOrderComparator, 1));
                    }
                }
            } else if (getGroceryComboList.getStatusCode() == 401) {
                this.unauthorized = true;
            }
        } catch (ServiceException serviceException) {
            this.failed = true;
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", serviceException);
        } catch (Exception exception) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", exception);
        }

        // onPostExecute reads the comboList field directly and uses this return value only for the
        // super call.
        return this.comboList;
    }

    @Override
    public final void onPostExecute(Object localObject) {
        super.onPostExecute((ArrayList) localObject);
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        // unauthorized is checked before failed, and in either case the handler is never called.
        if (this.unauthorized) {
            AppUtils.Companion.handleUnauthorized(this.context);
        } else if (this.failed) {
            AppUtils.Companion.showServiceError(this.context);
        } else {
            TaskCallbackHandler handler = this.callback;
            if (this.comboList != null && !this.comboList.isEmpty()) {
                // drop the combos that are hidden for the current order type
                for (int index = this.comboList.size() - 1; index >= 0; index--) {
                    ComboDataList combo = (ComboDataList) this.comboList.get(index);
                    boolean hidden = false;
                    String orderType;
                    // Group orders read their type from a separate preferences file; both lookups
                    // default to "Dine In" when the key is missing.
                    if (OrderHelper.isGroupOrder) {
                        orderType = this.context.getSharedPreferences("grouporder", 0).getString("GroupOrdertype", "Dine In");
                    } else {
                        orderType = this.context.getSharedPreferences("Memory", 0).getString("OrderType", "Dine In");
                    }
                    // An order type outside these four cases keeps hidden false, so every combo
                    // survives; each hidden flag matches "1" ignoring case.
                    switch (orderType) {
                        case "Dine In":
                            hidden = StringsKt.equals(combo.getDineInHidden(), "1", true);
                            break;
                        case "Take Out":
                            hidden = StringsKt.equals(combo.getTakeoutHidden(), "1", true);
                            break;
                        case "Curbside":
                            hidden = StringsKt.equals(combo.getCurbsideHidden(), "1", true);
                            break;
                        case "Delivery":
                            hidden = StringsKt.equals(combo.getDeliveryHidden(), "1", true);
                            break;
                        default:
                            break;
                    }
                    if (hidden) {
                        this.comboList.remove(index);
                    }
                }
                if (handler != null) {
                    // The filtered list may now be empty if every combo was hidden for this order
                    // type.
                    handler.showComboDialog(this.comboList);
                }
            } else if (handler != null) {
                // A null or empty list is still passed to the handler as it is.
                handler.showComboDialog(this.comboList);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        ProgressDialog dialog;
        // Either branch creates and shows a dialog, so onPostExecute always has one to dismiss.
        if (this.showProgress) {
            dialog = FunFactDialog.getInstance(this.context);
        } else {
            dialog = LoadingDialog.obtain(this.context);
        }
        this.progressDialog = dialog;
        dialog.show();
    }
}
