/*
 * Adds a coupon to a customer's account by posting the customer id, coupon code and device details
 * as JSON on a background thread. onPreExecute shows a loading dialog. doInBackground sends the
 * request, parses the reply and leaves its outcome in resultMessage, errorMessage and
 * sslErrorOccurred. onPostExecute reads those fields on the UI thread, dismisses the dialog and
 * reports the result. The listener field must be assigned before the task runs, because every path
 * through onPostExecute except the SSL one requires it.
 */
package app.loyalty;

import app.ui.LoadingDialog;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.CouponAdapterHolder;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;

public final class AddCouponTask extends AsyncTask<Void, Void, Boolean> {
	static {
		new Companion(null);
	}

	public final Context context;
	public final String customerId;
	public final String couponCode;
	public final String deviceName;
	public final String deviceType;
	public final String deviceUUID;
	public final String deviceOsVersion;
	public final String appVersion;
	public final Logger logger = Logger.getLogger(AddCouponTask.class.getName());
	public LoadingDialog progressDialog;
	/**
	 * Left null unless the server returns a failure reason, so it stays null on HTTP 401, on other
	 * status codes and on exceptions.
	 */
	public String errorMessage;
	/**
	 * Starts empty so the success text is never null, and is replaced by the server's
	 * ResultMessage only on a successful add.
	 */
	public String resultMessage = "";
	/**
	 * Set only when the TLS peer cannot be verified; onPostExecute then hands off to the SSL
	 * handler instead of showing a message.
	 */
	public boolean sslErrorOccurred;
	/**
	 * Must be assigned before execute(), since onPostExecute's null check throws unless the SSL
	 * path returns first.
	 */
	public CouponAdapterHolder listener;

	public AddCouponTask(Context mContext, String customerId, String couponCode, String deviceName, String deviceType, String deviceUUID, String deviceOsVersion, String appVersion) {
		Intrinsics.checkNotNullParameter(mContext, "mContext");
		Intrinsics.checkNotNullParameter(customerId, "customerId");
		Intrinsics.checkNotNullParameter(couponCode, "couponCode");
		Intrinsics.checkNotNullParameter(deviceName, "deviceName");
		Intrinsics.checkNotNullParameter(deviceType, "deviceType");
		Intrinsics.checkNotNullParameter(deviceUUID, "deviceUUID");
		Intrinsics.checkNotNullParameter(deviceOsVersion, "deviceOsVersion");
		Intrinsics.checkNotNullParameter(appVersion, "appVersion");

		this.context = mContext;
		this.customerId = customerId;
		this.couponCode = couponCode;
		this.deviceName = deviceName;
		this.deviceType = deviceType;
		this.deviceUUID = deviceUUID;
		this.deviceOsVersion = deviceOsVersion;
		this.appVersion = appVersion;
	}
	public static final class Companion {
		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
		}
	}

	@Override // android.os.AsyncTask
	public Boolean doInBackground(Void[] voidArr) {
		Intrinsics.checkNotNullParameter(voidArr, "urls");
		Logger logger = this.logger;
		try {
			// Each key is accumulated once on a fresh object, so each of the seven constructor
			// values is sent as a plain string value.
			JSONObject body = new JSONObject();
			body.accumulate("customerId", this.customerId);
			body.accumulate("couponCode", this.couponCode);
			body.accumulate("deviceName", this.deviceName);
			body.accumulate("deviceType", this.deviceType);
			body.accumulate("deviceUUID", this.deviceUUID);
			body.accumulate("deviceOsVersion", this.deviceOsVersion);
			body.accumulate("appVersion", this.appVersion);
			String requestJson = body.toString();
			Intrinsics.checkNotNullExpressionValue(requestJson, "toString(...)");
			BjsPOSTRequest bjsPOSTRequest = new BjsPOSTRequest();
			// trim leading and trailing whitespace from the request URL
			int length = "https://services.ordering.example/api/Misc.svc/AddCustomerCoupon".length() - 1;
			int i = 0;
			boolean startFound = false;
			while (i <= length) {
				boolean isWhitespace = Intrinsics.compare("https://services.ordering.example/api/Misc.svc/AddCustomerCoupon".charAt(!startFound ? i : length), 32) <= 0;
				if (!startFound) {
					if (!isWhitespace) {
						startFound = true;
					} else {
						i++;
					}
				} else if (!isWhitespace) {
					break;
				} else {
					length--;
				}
			}
			bjsPOSTRequest.setRequestUrl("https://services.ordering.example/api/Misc.svc/AddCustomerCoupon".subSequence(i, length + 1).toString());
			bjsPOSTRequest.setRequestJson(requestJson);
			bjsPOSTRequest.setHeadersRequired(true);
			bjsPOSTRequest.setLoginOrRegToBePerformed(false);
			BjsHttpResponse response = BjsHTTPClient.doPost(this.context, bjsPOSTRequest);
			// Only a 200 reply is parsed, and its headers are saved before the body is read. A 401
			// returns false with no message, and any other status falls through to the final
			// false.
			if (response.getStatusCode() == 200) {
				AppUtils.AppUtilsHelper.saveHeaders(this.context, response.getHeaders());
				JSONObject root = new JSONObject(response.getResponseJson());
				JSONObject result = root.getJSONObject("AddCustomerCouponResult");
				String status = result.getString("Status");
				// Status "1" (case ignored) means the call itself succeeded. The first Data entry
				// then carries a ResultCode, where "0" means the coupon was added.
				if (StringsKt.equals(status, "1", true)) {
					JSONObject data = result.getJSONArray("Data").getJSONObject(0);
					if (StringsKt.equals(data.getString("ResultCode"), "0", true)) {
						// Each getString throws JSONException when its key is missing, so a
						// success reply lacking any of these seven fields ends in the generic
						// catch and returns false. Only ResultMessage is kept.
						String couponDesc = data.getString("CouponDesc");
						Intrinsics.checkNotNullExpressionValue(couponDesc, "getString(...)");
						String couponId = data.getString("CouponId");
						Intrinsics.checkNotNullExpressionValue(couponId, "getString(...)");
						String couponName = data.getString("CouponName");
						Intrinsics.checkNotNullExpressionValue(couponName, "getString(...)");
						String discAmt = data.getString("DiscAmt");
						Intrinsics.checkNotNullExpressionValue(discAmt, "getString(...)");
						String discPerc = data.getString("DiscPerc");
						Intrinsics.checkNotNullExpressionValue(discPerc, "getString(...)");
						String expiryDate = data.getString("ExpiryDate");
						Intrinsics.checkNotNullExpressionValue(expiryDate, "getString(...)");
						String minCheckTotal = data.getString("MinCheckTotal");
						Intrinsics.checkNotNullExpressionValue(minCheckTotal, "getString(...)");
						String message = data.getString("ResultMessage");
						Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
						this.resultMessage = message;
						return true;
					}
					this.errorMessage = data.getString("ResultMessage");
					return false;
				}
				// For a status other than "1", the reason shown is the ErrorDesc of the first
				// Error entry.
				this.errorMessage = result.getJSONArray("Error").getJSONObject(0).getString("ErrorDesc");
				return false;
			} else if (response.getStatusCode() == 401) {
				return false;
			}
		} catch (SSLPeerUnverifiedException e) {
			logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e);
			this.sslErrorOccurred = true;
		} catch (Exception e) {
			logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e);
			e.printStackTrace();
		}
		return false;
	}

	@Override // android.os.AsyncTask
	public void onPostExecute(Boolean bool) {
		super.onPostExecute(bool);
		// The dialog is dismissed and cleared first, so it closes on every outcome, including the
		// SSL path that returns early.
		LoadingDialog loadingDialog = this.progressDialog;
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			this.progressDialog = null;
		}
		if (this.sslErrorOccurred) {
			AppUtils.AppUtilsHelper.handleSslError(this.context);
			return;
		}
		CouponAdapterHolder couponCallback = this.listener;
		// The listener must be set, the coupon screen itself.
		Intrinsics.checkNotNull(couponCallback);
		// A null result throws here, so only true or false reach the branch below.
		Intrinsics.checkNotNull(bool);
		boolean success = bool.booleanValue();
		String message = this.errorMessage;
		String result = this.resultMessage;
		CouponAdapterHolder fragment = couponCallback;
		// A full stop is added only to a non-empty message that lacks one; for example, "Coupon
		// expired" becomes "Coupon expired.". The success text is shown unchanged.
		if (message != null && !TextUtils.isEmpty(message) && !message.endsWith(".")) {
			message = message.concat(".");
		}
		FragmentActivity activity = fragment.requireActivity();
		Objects.requireNonNull(activity);
		// The listener's activity is stored in the shared AppUtils.currentActivity before either
		// message is shown.
		AppUtils.currentActivity = activity;
		if (success) {
			AppUtils.AppUtilsHelper.showMessage(result);
			// onCouponAdded runs only after a successful add, and after the success text has been
			// shown.
			fragment.onCouponAdded();
		} else {
			AppUtils.AppUtilsHelper.showMessage(message);
		}
	}

	@Override // android.os.AsyncTask
	public void onPreExecute() {
		super.onPreExecute();
		// Kept in progressDialog so onPostExecute can dismiss it.
		LoadingDialog loadingObtain = LoadingDialog.obtain(this.context);
		this.progressDialog = loadingObtain;
		Intrinsics.checkNotNull(loadingObtain);
		loadingObtain.show();
	}
}
