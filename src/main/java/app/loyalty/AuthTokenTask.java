/*
 * Fetches an authorization token on a background thread and hands the outcome to the UI thread.
 * onPreExecute records a start time and may show one of two dialogs. doInBackground posts a JSON
 * body with OS type, app version and a request token, then parses the reply. onPostExecute
 * dismisses the dialog and either starts one retry or stores the token and calls the listener.
 * errorMessage, authToken and sslError are written on the IO thread and read afterwards on the UI
 * thread; a null, 401 or 522 response, or an IOException, clears the cache and leads to the single
 * retry.
 */
package app.loyalty;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cart.CartRefreshListener;
import app.ui.FragmentTransactionHelper;
import app.ui.FunFactDialog;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.io.File;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.io.FilesKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * AuthTokenTask — requests an authorization token from the account service,
 * stores it for request headers and notifies the listener.
 */
public final class AuthTokenTask extends AsyncTask<Void, Void, Boolean> {

    public final Context context;
    public final boolean showDialog;
    public final boolean useProgressDialog;
    /**
     * May be null; when set it is called on success and also on most failures, so it cannot assume
     * a token was stored.
     */
    public CartRefreshListener listener;

    /**
     * Only the value "NULL_RESPONSE" is read by this class, where it selects the retry; any other
     * text is just kept.
     */
    public String errorMessage = "";
    /**
     * At most one of these two dialogs is created, chosen by useProgressDialog and only when
     * showDialog is true.
     */
    public LoadingDialog loadingDialog;
    public FunFactDialog progressDialog;

    /**
     * Whole seconds since the epoch, set in onPreExecute and unboxed in onPostExecute to log the
     * duration.
     */
    public Long startTime;
    /**
     * Assigned only when a 200 reply reports Status "1"; it is set before TokenExpMin is parsed,
     * so it can hold a value even when the task then returns false.
     */
    public String authToken = "";
    /**
     * Set when peer verification fails; onPostExecute then shows the network error and neither
     * stores a token nor calls the listener.
     */
    public boolean sslError;

    // Set on the task created for the retry, so a second null, 401 or 522 response ends the attempt.
    private boolean retried;

    public final Logger logger = Logger.getLogger(AuthTokenTask.class.getName());

    public AuthTokenTask(
            @NonNull Context mContext,
            boolean showDialog,
            @Nullable CartRefreshListener listener,
            boolean useProgressDialog) {
        this.context = mContext;
        this.showDialog = showDialog;
        this.listener = listener;
        this.useProgressDialog = useProgressDialog;
    }

    /**
     * Static so the background step can call it with the application context; any failure during
     * the walk is printed and swallowed, so the caller continues either way.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null) {
                // Deletes children before their folders and goes on past files that cannot be deleted.
                Iterator<File> files = FilesKt.walkBottomUp(dir).iterator();
                while (files.hasNext()) {
                    files.next().delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ─── IO thread ─────────────────────────────────────────────────────────

    @Override
    public Boolean doInBackground(Void... urls) {
        try {
            // Each key is accumulated once on a fresh object, so each one holds a single value,
            // not an array.
            final JSONObject jsonRegisterObj = new JSONObject();
            jsonRegisterObj.accumulate("OSType", "Android");

            final String versionName = "4.1.5";
            jsonRegisterObj.accumulate("AppVersion", versionName);

            // The request token is built on the background thread and sent inside the JSON body.
            final String securityToken = BjsApplication.Companion.getInstance2()
                    .buildAuthRequestToken();
            jsonRegisterObj.accumulate("Authorization", securityToken);

            final String json = jsonRegisterObj.toString();

            final BjsPOSTRequest requestEntity = new BjsPOSTRequest();
            requestEntity.setRequestUrl("https://services1.restaurant.example/RestSvc/Account.svc/GetAuthToken");
            requestEntity.setRequestJson(json);
            requestEntity.setHeadersRequired(true);
            requestEntity.setLoginOrRegToBePerformed(false);
            requestEntity.setForAuthorization(true);

            Log.d("GetAuthRequestCall", requestEntity.toString());
            // Runs synchronously on this thread; the reply may be null, which the next check
            // handles before any status is read.
            final BjsHttpResponse response = BjsHTTPClient.doPost(context, requestEntity);

            Log.d("GetAuthRequestCall", "Response:" + response);

            // The null test comes first so the status reads after it never see a null reply.
            if (response == null
                    || response.getStatusCode() == 522
                    || response.getStatusCode() == 401) {

                // Clearing the cache and marking NULL_RESPONSE is what makes onPostExecute start
                // the retry.
                clearCache(BjsApplication.Companion.getAppContext());
                errorMessage = "NULL_RESPONSE";
                return false;

            } else if (response.getStatusCode() == 200) {

                // Headers are saved before the body is parsed, so they are kept even if parsing
                // throws.
                AppUtils.helper.saveResponseHeaders(
                        context, response.getHeaders());

                // Expects {"GetAuthTokenResult": {"Status", "Data": [{"AuthToken",
                // "TokenExpMin"}]}}; a missing key throws JSONException, which the catch turns
                // into false with no retry.
                final JSONObject object = new JSONObject(response.getResponseJson())
                        .getJSONObject("GetAuthTokenResult");

                final String status = object.getString("Status");
                boolean isSuccess = false;

                // Status is compared ignoring case.
                if (StringsKt.equals(status, "1", true)) {
                    final JSONObject authTokenObj = object.getJSONArray("Data").getJSONObject(0);

                    authToken = authTokenObj.getString("AuthToken");
                    final String tokenExpMin = authTokenObj.getString("TokenExpMin");

                    // Kept one minute below the server value, for example "20" gives 19; a
                    // non-numeric value throws and the catch returns false.
                    OrderHelper.tokenExpiryMinutes = Integer.parseInt(tokenExpMin) - 1;
                    isSuccess = true;

                } else if (StringsKt.equals(status, "0", true)) {
                    // Only checks that an Error object is present; if it is missing the catch
                    // returns false and errorMessage stays empty, so no retry follows.
                    object.getJSONObject("Error");
                    errorMessage = BjsApplication.Companion.getAppContext()
                            .getString(2131886627);
                } else {
                    // Any other status keeps the whole result object as text.
                    errorMessage = object.toString();
                }

                return isSuccess;

            } else if (response.getStatusCode() == 401) {

                // Unreachable: a 401 is already handled together with the null response.
                return false;

            } else {
                // Any other status code, such as 500, fails without a retry.
                errorMessage = BjsApplication.Companion.getAppContext()
                        .getString(2131886627);
                return false;
            }

        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // SSLPeerUnverifiedException is itself an IOException, so it is tested first to keep
            // it out of the cache-clear and retry path.
            if (e instanceof SSLPeerUnverifiedException) {
                sslError = true;
                Log.d("DEBUG", "onPostExecute runs, result=" + "$");
            } else {
                e.printStackTrace();
                // Only an IOException leads to the retry; JSON and number errors just return
                // false.
                if (e instanceof java.io.IOException) {
                    clearCache(BjsApplication.Companion.getAppContext());
                    errorMessage = "NULL_RESPONSE";
                }
            }
            return false;
        }
    }

    // ─── UI thread ──────────────────────────────────────────────────────────

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // Both values are whole seconds, so the logged duration is truncated, for example 1.9 s
        // logs as 1 or 2 depending on the boundaries crossed.
        long now = System.currentTimeMillis() / 1000;
        long timeTaken = now - startTime;
        Log.d("AsyncTaskDuration", "Full Execution time: " + timeTaken + "seconds");

        Log.d("DEBUG", "onPostExecute runs, result=" + result);

        // A new task is created because an AsyncTask instance runs only once. The retry keeps the
        // listener and the progress style but shows no dialog. Only one retry is made.
        if ("NULL_RESPONSE".equals(errorMessage) && !retried) {

            Log.d("GetAuth", "Null response → retrying token");

            // The retry shows no dialog, so this task's dialog is closed here before handing over.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            } else if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            try {
                AuthTokenTask retryTask = new AuthTokenTask(
                        context, false, listener, useProgressDialog
                );
                retryTask.retried = true;
                // If starting the retry throws, it is printed and this task ends without calling
                // the listener.
                retryTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // ── Dismiss whichever dialog is currently visible ──────────────────
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            } else if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // An SSL failure stops here, without touching the stored token or calling the
            // listener.
            if (sslError) {
                AppUtils.helper.showNetworkError(context);
            } else {
                // ── Store the token and notify the listener ──────────────────
                try {
                    // An empty token leaves the stored header value and call time unchanged; the
                    // listener below is still called.
                    if (!TextUtils.isEmpty(authToken)) {
                        SharedPreferences prefs = FragmentTransactionHelper.prefs;
                        prefs.edit().putString("AUTHORIZATION_TOKEN_FOR_HEADER", authToken).apply();
                        BjsApplication application = BjsApplication.Companion.getInstance2();
                        PreferenceStore store = PreferenceStore.getInstance(application);
                        long currentTimeMillis = System.currentTimeMillis();
                        SharedPreferences.Editor editor = store.preferences.edit();
                        // Stored in milliseconds, unlike the seconds used for the duration log.
                        editor.putLong("status_api_authentication_call_time", currentTimeMillis);
                        editor.apply();
                    }

                    if (listener != null) {
                        listener.onRefresh();
                    }

                } catch (Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // Set before any dialog is shown so onPostExecute always has a start time.
        startTime = System.currentTimeMillis() / 1000;
        if (showDialog) {
            if (useProgressDialog) {
                progressDialog = FunFactDialog.getInstance(context);
                progressDialog.show();
            } else {
                loadingDialog = LoadingDialog.obtain(context);
                loadingDialog.show();
            }
        }
    }
}
