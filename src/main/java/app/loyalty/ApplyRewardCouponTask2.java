/*
 * Applies reward coupons to a restaurant check by posting them to a payment service on a
 * background thread, then reports the outcome on the UI thread. The constructor stores the check
 * details and four parallel coupon lists, and for guest users it swaps in identifiers saved in
 * shared preferences. onPreExecute shows a loading dialog. doInBackground sends one JSON entry per
 * coupon and collects a result code, message and coupon ID for each returned entry. onPostExecute
 * dismisses the dialog and chooses between unauthorized handling, a service error, or an alert
 * plus listener callback, based on the flags and lists the background step filled in.
 */
package app.loyalty;

import app.payment.RewardCouponListener;
import app.ui.LoadingDialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApplyRewardCouponTask2 extends AsyncTask<Void, Void, Boolean> {

    public final String checkDate;

    public final String checkNumber;

    public final String checkSubTotal;

    public final String customerId;

    public final String loyaltyId;

    /**
     * Set by onPreExecute and cleared by onPostExecute once dismissed, so the dialog is dismissed
     * at most once per run.
     */
    public LoadingDialog progressDialog;

    public final String siteId;

    public final String tableNumber;

    public final Context context;

    /**
     * Must be assigned before execute; when it is null, a successful run shows no alert and
     * notifies nobody.
     */
    public RewardCouponListener listener;

    /**
     * This list and the three other coupon lists are parallel: index i in each describes the same
     * coupon. doInBackground loops over the size of rewardCouponTypeIds, so a shorter sibling list
     * throws IndexOutOfBoundsException, which the generic catch turns into a false result.
     */
    public ArrayList rewardCouponQuantities;

    /**
     * Filled in response order; resultMessages and resultRewardCouponIds are appended in the same
     * loop, so one index refers to the same returned entry in all three.
     */
    public final ArrayList resultCodes;

    public final ArrayList resultMessages;

    public final ArrayList resultRewardCouponIds;

    public ArrayList rewardCouponIds;

    public ArrayList rewardCouponTypeIds;

    public ArrayList couponCodes;

    /**
     * Set on HTTP 401. onPostExecute checks it before anything else.
     */
    public boolean unauthorized;

    /**
     * Set when the TLS peer cannot be verified. onPostExecute then shows the generic service
     * error.
     */
    public boolean sslFailed;

    public final Logger logger;

    public ApplyRewardCouponTask2(Context context, String customerId, String loyaltyId, String siteId, String aCheckNumber, String aCheckDate, String aTableNumber, String aCheckSubTotal, ArrayList<String> rewardCouponTypeId, ArrayList<String> rewardCouponId, ArrayList<String> couponCode, ArrayList<String> rewardCouponQuantity) {
        super();
        // These empty lists are replaced at the end of the constructor, so the caller's lists are
        // kept by reference and later changes by the caller are seen here.
        this.rewardCouponTypeIds = new ArrayList();
        this.rewardCouponIds = new ArrayList();
        this.rewardCouponQuantities = new ArrayList();
        this.couponCodes = new ArrayList();
        this.logger = Logger.getLogger(ApplyRewardCouponTask2.class.getName());
        this.resultCodes = new ArrayList();
        this.resultMessages = new ArrayList();
        this.resultRewardCouponIds = new ArrayList();

        this.context = context;

        this.siteId = siteId;
        this.checkNumber = aCheckNumber;
        this.checkDate = aCheckDate;
        this.tableNumber = aTableNumber;
        this.checkSubTotal = aCheckSubTotal;

        // Guest users ignore the passed IDs. Both values come from separate preference files and
        // default to "0" when nothing is stored.
        if (AppUtils.Companion.isGuestUser(this.context)) {
            SharedPreferences prefs = this.context.getSharedPreferences("guestUserloyaltyId", 0);
            this.loyaltyId = prefs.getString("loyaltyIdGuestUser", "0");
            prefs = this.context.getSharedPreferences("guestUserCustomerId", 0);
            this.customerId = prefs.getString("customerIdGuestUser", "0");
        } else {
            this.loyaltyId = loyaltyId;
            this.customerId = customerId;
        }

        this.rewardCouponTypeIds = rewardCouponTypeId;
        this.rewardCouponIds = rewardCouponId;
        this.rewardCouponQuantities = rewardCouponQuantity;
        this.couponCodes = couponCode;
    }

    @Override
    public final Boolean doInBackground(Void[] params) {
        BjsPOSTRequest request = null;
        boolean result = false;

        try {
            result = false;
            JSONArray list = new JSONArray();

            // With no coupons, a single entry is still sent, carrying the check fields with empty
            // coupon type, code and quantity, and no RewardCouponId key.
            if (this.rewardCouponTypeIds.size() > 0) {

                String checkDateString = this.checkDate;
                String tableNoString = this.tableNumber;
                String checkNumberString = this.checkNumber;
                String siteIdString = siteId;
                int couponCount = rewardCouponTypeIds.size();

                // Each entry repeats every check field. For example, two coupons yield a JSON
                // array of two objects that differ only in their four coupon fields.
                for (int index = 0; index < couponCount; index++) {
                    JSONObject reqParamObj = new JSONObject();

                    reqParamObj.accumulate("CustomerId", this.customerId);
                    reqParamObj.accumulate("LoyaltyId", this.loyaltyId);
                    // A null site ID throws NullPointerException here, which the generic catch
                    // turns into a false result.
                    Objects.requireNonNull(siteIdString);
                    reqParamObj.accumulate("SiteId", siteIdString);
                    reqParamObj.accumulate("CheckNumber", checkNumberString);
                    reqParamObj.accumulate("CheckDate", checkDateString);
                    reqParamObj.accumulate("TableNumber", tableNoString);
                    reqParamObj.accumulate("CheckSubTotal", this.checkSubTotal);
                    reqParamObj.accumulate("RewardCouponTypeId", this.rewardCouponTypeIds.
                            get(index));
                    reqParamObj.accumulate("RewardCouponId", this.rewardCouponIds.get(index));
                    reqParamObj.accumulate("CouponCode", this.couponCodes.get(index));
                    reqParamObj.accumulate("RewardCouponQuantity", this.rewardCouponQuantities.get(index));
                    list.put(reqParamObj);
                }
            } else {

                JSONObject reqParamObj = new JSONObject();
                reqParamObj.accumulate("CustomerId", this.customerId);
                reqParamObj.accumulate("LoyaltyId", this.loyaltyId);
                Objects.requireNonNull(siteId);
                reqParamObj.accumulate("SiteId", siteId);
                reqParamObj.accumulate("CheckNumber", this.checkNumber);
                reqParamObj.accumulate("CheckDate", this.checkDate);
                reqParamObj.accumulate("TableNumber", this.tableNumber);
                reqParamObj.accumulate("CheckSubTotal", this.checkSubTotal);
                reqParamObj.accumulate("RewardCouponTypeId", "");
                reqParamObj.accumulate("CouponCode", "");
                reqParamObj.accumulate("RewardCouponQuantity", "");
                list.put(reqParamObj);
            }

            request = new BjsPOSTRequest();
            String applyRewardCouponPaymentUrl = "https://services1.dining.example/Services/MobilePay.svc/ApplyRewardCouponPayment";
            // trims characters <= ' ' from both ends of the url
            int start = 0;
            int lastIndex = applyRewardCouponPaymentUrl.length() - 1;
            boolean startFound = false;

            // Trace for a URL with no surrounding blanks: the first pass sees a non-blank first
            // character and sets startFound, the second sees a non-blank last character and
            // breaks, leaving the full range.
            while (start <= lastIndex) {
                boolean match;
                if (!startFound) {
                    match = applyRewardCouponPaymentUrl.charAt(start) <= ' ';
                } else {
                    match = applyRewardCouponPaymentUrl.charAt(lastIndex) <= ' ';
                }

                if (!startFound) {
                    if (match) {
                        start++;
                    } else {
                        startFound = true;
                    }
                } else {
                    if (match) {
                        lastIndex--;
                    } else {
                        break;
                    }
                }
            }

            // The end is exclusive, hence lastIndex + 1. For an all-blank string, start passes
            // lastIndex and the result is empty.
            request.setRequestUrl(applyRewardCouponPaymentUrl.subSequence(start, lastIndex + 1).toString());
            String jsonString = list.toString();
            request.setRequestJson(jsonString);
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(false);

            BjsHttpResponse response = BjsHTTPClient.doPost(this.context, request);
            // Only 200 and 401 are distinguished. Any other status leaves both flags false and
            // result false, which onPostExecute shows as a service error.
            if (response.getStatusCode() == 200) {
                AppUtils.Companion.saveResponseHeaders(this.context, response.getHeaders());
                JSONObject wholeJsonObj = new JSONObject(response.getResponseJson());
                JSONObject myDataObj = wholeJsonObj.getJSONObject("ApplyRewardCouponPaymentResult");
                String statuStr = myDataObj.getString("Status");
                // The status is compared as the text "1", ignoring case. Any other value skips the
                // Data loop and leaves result false.
                if (statuStr.equalsIgnoreCase("1")) {

                        JSONArray myJsonArray = myDataObj.getJSONArray("Data");
                        int localCnt = myJsonArray.length();

                        // Each Data entry appends one item to each of the three result lists, so
                        // they stay the same length.
                        for (int index = 0; index < localCnt; ++index) {
                            JSONObject myDataObject = myJsonArray.getJSONObject(index);
                            String code = myDataObject.getString("ResultCode");
                            resultCodes.add(code);
                            String message = myDataObject.getString("ResultMessage");
                            resultMessages.add(message);
                            String rid = myDataObject.getString("RewardCouponId");
                            resultRewardCouponIds.add(rid);
                        }
                        // result is already true here, so if the Error object or its fields are
                        // missing, the exception is caught and true is still returned.
                        result = true;

                        JSONObject errorObject = myDataObj.getJSONObject("Error");
                        String errorcode = errorObject.getString("ErrorCode");
                        String errorDesc = errorObject.getString("ErrorDesc");
                }
            } else if (response.getStatusCode() == 401) {
                this.unauthorized = true;
            }
        } catch (SSLPeerUnverifiedException sslPeerEx) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", sslPeerEx);
            this.sslFailed = true;
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            e.printStackTrace();
        }

        // True only once a Status "1" response has had its Data entries collected.
        return result;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        LoadingDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
            this.progressDialog = null;
        }

        // Priority: unauthorized first, then SSL or request failure; otherwise nothing is shown
        // unless a listener is set.
        if (this.unauthorized) {
            AppUtils.Companion.handleUnauthorized(this.context);
        } else if (this.sslFailed || !Boolean.TRUE.equals(result)) {
            AppUtils.Companion.showServiceError(this.context);
        } else {
            if (this.listener != null) {
                // Holds one marker per result message: 0 for a recognized success message, 1 for
                // anything else.
                List temp = (List) (new ArrayList());

                int iterator = this.resultMessages.size();

                String msgval = "";

                for (int index = 0; iterator > index; ++index) {
                    Object message = this.resultMessages.get(index);

                    msgval = (String) message;

                    // Appending a missing period lets server text with or without one match. For
                    // example, "Reward/Coupon applied successfully to the order" becomes
                    // "...order." and adds 0.
                    if (!msgval.endsWith(".")) {
                        msgval = msgval + ".";
                    }

                    boolean flg = true;
                    if (!msgval.contentEquals("Reward/Coupon applied successfully to the check.")) {
                        flg = false;
                    }

                    if (flg) {
                        temp.add(0);
                    } else {
                        flg = msgval.contentEquals("Reward/Coupon applied successfully to the order.");

                        if (flg) {
                            temp.add(0);
                        } else {
                            temp.add(1);
                        }
                    }
                }

                // The alert text becomes the message at the first "-1" code. Otherwise it is the
                // last message processed (with its added period), or "" when the response had no
                // entries.
                if (this.resultCodes.contains("-1")) {
                    Object errorMessage = this.resultMessages.get(this.resultCodes.indexOf("-1"));
                    msgval = (String) errorMessage;
                }

                // Any non-success message shows the alert without calling the listener. When every
                // message succeeded, or there were none, the listener runs before the alert.
                if (temp.contains(1)) {
                    AppUtils.Companion.setAlertContext(this.context);
                    AppUtils.Companion.showAlert(msgval);
                } else {
                    RewardCouponListener couponListener = this.listener;
                    couponListener.onRewardCouponsApplied();
                    AppUtils.Companion.setAlertContext(this.context);
                    AppUtils.Companion.showAlert(msgval);
                }

            }

        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Stored so onPostExecute can dismiss the same dialog instance.
        LoadingDialog loadingDialog = LoadingDialog.obtain(this.context);
        this.progressDialog = loadingDialog;
        loadingDialog.show();
    }

    public static final class DefaultsMarker {
        public DefaultsMarker() {
        }
    }

    static {
        new ApplyRewardCouponTask2.DefaultsMarker();
    }
}
