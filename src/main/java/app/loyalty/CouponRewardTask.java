/*
 * Loads a customer's coupon and reward lists with a GET keyed by customer and loyalty id, caches
 * the rewards in the local database and reports to a CartActionListener. The constructor opens the
 * database. doInBackground reads the first result entry, saves its point balance to preferences,
 * updates the application's loyalty text and rewrites the reward table, then closes the database
 * in its finally block. onPostExecute dismisses the progress dialog and routes to session-expired
 * handling, the error dialog or the listener. Results reach a listener only when the public
 * listener field is set before the task completes.
 */
package app.loyalty;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import callbacks.CartActionListener;
import app.network.ServiceException;
import app.ui.FunFactDialog;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.CouponRewardListData;
import com.quarinix.android.bjsentities.CouponRewardListPojo;
import com.quarinix.android.bjsentities.RewardEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import androidx.fragment.app.Fragment;

public final class CouponRewardTask extends AsyncTask<Void, Void, Boolean> {
    private final Context context;
    private String errorMessage;
    private String pointBalance;
    private ArrayList<RewardEntity> rewardList;
    private ArrayList couponList;
    private List<CouponRewardListData> couponRewardList;
    /**
     * Public and not set by the constructor. onPostExecute casts it to CartActionListener and
     * skips delivery when it is null.
     */
    public Fragment listener;
    private LoadingDialog progressDialog;
    private FunFactDialog progressDialogLarge;
    /**
     * Opened in the constructor and again before each insert, and closed in the finally block of
     * doInBackground on every path.
     */
    private final BJSRestaurantDB database;
    private String customerId;
    private String loyaltyId;
    private String oldPointText;
    private final boolean showLargeDialog;
    private static final Logger logger = Logger.getLogger(CouponRewardTask.class
            .getName());
    /**
     * Set by ServiceException or IOException. It shows the generic error dialog in place of the
     * listener.
     */
    private boolean hasError;
    /**
     * Set only on HTTP 401, and tested before hasError in onPostExecute.
     */
    private boolean sessionExpired;

    public CouponRewardTask(final Context context, final String customerId, final String loyaltyId,
                            boolean showLargeDialog) {
        super();

        this.context = context;
        this.customerId = customerId;
        this.loyaltyId = loyaltyId;
        this.showLargeDialog = showLargeDialog;
        database = new BJSRestaurantDB(context);
        // Stays empty unless the service answers with a status other than "1".
        errorMessage = "";
        database.open();

    }

    @Override
    protected Boolean doInBackground(final Void... urls) {

        try {
            // customerId and loyaltyId fill the two path segments in that order.
            String filtersUrl = String
                    .format("https://services1.diner.example/api/Account.svc/GetCouponRewardList/%1$s/%2$s",
                            customerId, loyaltyId);

            final BjsHttpResponse mResponse = BjsHTTPClient.doGet(context,
                    filtersUrl, true);


            int statuscode = mResponse.getStatusCode();

            if ((statuscode == 200)) {

                AppUtils.helper.saveSessionHeaders(context, mResponse.getHeaders());

                CouponRewardListPojo coupomReward = (CouponRewardListPojo) (new Gson()).fromJson(mResponse.getResponseJson(), CouponRewardListPojo.class);
                // Status "1" falls through to the data. Any other status returns false with the
                // service's error text, before any preference or database write.
                if ("1".equalsIgnoreCase(coupomReward.getGetCouponRewardListResult().getStatus())) {

                } else {
                    errorMessage = coupomReward.getGetCouponRewardListResult().getError().getErrorDesc();
                    return false;
                }
                couponRewardList = coupomReward.getGetCouponRewardListResult().getCouponRewardListData();

                // Only entry 0 is read for rewards, coupons, balance and old point text. An empty
                // list returns false with an empty message.
                if (!couponRewardList.isEmpty()) {
                    rewardList = couponRewardList.get(0).getRewardList();
                    couponList = couponRewardList.get(0).getCouponList();
                    String mpointBal = couponRewardList.get(0).getPointBalance();
                    pointBalance = mpointBal;
                    // The balance goes to preferences before the reward table is touched.
                    PreferenceStore.saveCurrentPoints(context, pointBalance);
                    oldPointText = couponRewardList.get(0).getOldPointText();

                    String newLoyaltyProgramText = couponRewardList.get(0).getNewLoyaltyProgramText();
                    // The application-wide loyalty text is updated only when points data has
                    // already been loaded there.
                    if(BjsApplication.Companion.getInstance2().loyaltyPoints != null){
                        BjsApplication.Companion.getInstance2().loyaltyPoints.setNewLoyaltyProgramText(newLoyaltyProgramText);
                    }

                    // The reward table is cleared only here, once a status "1" answer with data
                    // is in hand. A failed status, an empty list or a parse error leaves it as it
                    // was.
                    database.deleteReward();
                    if (!rewardList.isEmpty()) {
                        for (RewardEntity item : rewardList) {
                            // Reopened before every insert. The single close in the finally block
                            // runs after the loop.
                            database.open();
                            database.insertRewardRecord(item);
                        }
                    }

                    return true;

                } else {
                    return false;
                }

            } else if ((statuscode == 401)) {
                // A 401 leads to the session-expired handling. Other status codes return false
                // without hasError, so the listener still receives false.
                sessionExpired = true;
                return false;
            }

        } catch (ServiceException e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // IOException below takes the same route, so both show the generic error rather than
            // reaching the listener.
            hasError = true;
        } catch (IOException e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            hasError = true;
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // Any other exception, such as malformed JSON, returns false without hasError, so the
            // listener still receives false.
            return false;
        } finally {
            // Also runs after the early returns inside the try.
            database.close();
        }
        return false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (showLargeDialog) {
            progressDialogLarge = FunFactDialog.getInstance(context);
            progressDialogLarge.show();
        } else {
            progressDialog = LoadingDialog.obtain(context);
            progressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(final Boolean status) {
        super.onPostExecute(status);

        // Any exception while dismissing or delivering is caught and dropped, so nothing
        // propagates out of the UI-thread callback.
        try {
            // Only a null check is made, not isShowing, and only the dialog that onPreExecute
            // created is non-null.
            if (progressDialogLarge != null) {
                progressDialogLarge.dismiss();
                progressDialogLarge = null;
            } else if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            if (sessionExpired) {
                AppUtils.helper.showSessionExpired(context);
            } else if (hasError) {
                AppUtils.helper.showError(context);
            } else {
                // couponRewardList is passed in full although only entry 0 was unpacked.
                // couponList, pointBalance and oldPointText remain null whenever the data step was
                // not reached.
                if (listener != null) {
                    ((CartActionListener) listener).onRewardsResponse(status, errorMessage,
                            couponRewardList, couponList, pointBalance, oldPointText);
                }
            }
        } catch (Exception e) {
        }
    }
}
