/*
 * Fetches the menu account list for one site id over HTTPS, parses the JSON with Gson and inserts
 * each returned entity through the given MenuAccountListDBHelper. The Boolean result is true only
 * when a non-empty list was received and stored. onPreExecute shows a LoadingDialog, and
 * doInBackground records how it failed in unauthorized, sslError and errorMessage. onPostExecute
 * reads those fields to dismiss the dialog and pick one of three paths: the unauthorized handler,
 * the SSL error handler, or the listener. The listener field is not set in this class, so it must
 * be assigned before onPostExecute runs on that last path, or that method throws.
 */
package app.loyalty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.MenuAccountListEntity;
import com.quarinix.android.bjsentities.MenuAccountListResponse;
import com.quarinix.android.db.BjsDBOpenHelper;
import com.quarinix.android.db.MenuAccountListDBHelper;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import app.listeners.MenuListener;
import app.ui.LoadingDialog;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MenuAccountListTask extends AsyncTask<Void, Void, Boolean> {
   	public final Context context;
	public final MenuAccountListDBHelper dbHelper;
	public final String siteId;
	public List menuAccountList;
	public boolean unauthorized;
	public MenuListener listener;
	public LoadingDialog progressDialog;
	public boolean sslError;
	public final Logger logger;

	public String errorMessage;

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
		}
	}

	public MenuAccountListTask(final Context context, final MenuAccountListDBHelper menuAccountListDBObject, final String selectedSiteID) {
		super();
		Intrinsics.checkNotNullParameter(menuAccountListDBObject, "menuAccountListDBObject");
		Intrinsics.checkNotNullParameter(selectedSiteID, "selectedSiteID");
		this.context = context;
		dbHelper = menuAccountListDBObject;
		siteId = selectedSiteID;
		logger = Logger.getLogger(MenuAccountListTask.class.getName());

		// errorMessage starts as the no_data text and is only replaced when the server reports a
		// non-"1" status. An empty list or a caught exception therefore reports no_data. With a
		// null context it stays null.
		if (context != null) {
			errorMessage = context.getString(R.string.no_data);
		}
	}

	@Override
	public final Boolean doInBackground(Void... params) {
		Intrinsics.checkNotNullParameter(params, "params");
		new BjsDBOpenHelper(context, null).getWritableDatabase().close();
		try {
			// makes the checked catch below legal
			if (false) {
				throw (SSLPeerUnverifiedException) null;
			}
			// The site id is the only format argument and fills the last path segment.
			String url = String.format("https://services1.restaurant.example/Services/OOS.svc/GetMenuItemListAcct/%s", Arrays.copyOf( new Object[] {siteId}, 1));
			Intrinsics.checkNotNull(context);
			BjsHttpResponse httpResponse = BjsHTTPClient.doGet(context, url, true);
			if (httpResponse.getStatusCode() == 200) {

				Gson parser = new Gson();
				Class clazz = MenuAccountListResponse.class;
				Object parsed = parser.fromJson(httpResponse.getResponseJson(), clazz);
				MenuAccountListResponse menuAccountListResponse = (MenuAccountListResponse)parsed;

				// The status is compared ignoring case, and only "1" counts as success. Any other
				// value returns false with the server's error description as the message.
				if (!StringsKt.equals(menuAccountListResponse.getMenuAccountListResponseEntity().getResponseStatus(), "1", true)) {
					errorMessage = menuAccountListResponse.getMenuAccountListResponseEntity().getErrorOccured().getErrorDescription();
					return false;
				}

				List menuAccountListReceived = menuAccountListResponse.getMenuAccountListResponseEntity().getMenuAccountList();
				Intrinsics.checkNotNullExpressionValue(menuAccountListReceived, "getMenuAccountList(...)");
				menuAccountList = menuAccountListReceived;
				// An empty list skips the inserts and falls through to return false, with the
				// no_data message.
				if (!((Collection)menuAccountList).isEmpty()) {
					List accountList = menuAccountList;
					if (accountList == null) {
						Intrinsics.throwUninitializedPropertyAccessException("menuAccountListReceived");
						throw null;
					}

					Iterable entries = (Iterable)accountList;

					// Entries are inserted one at a time. An exception from an insert jumps to the
					// generic catch and returns false, even though earlier entries were already
					// stored.
					for (Object entry : entries) {
						MenuAccountListEntity menuAccountEntity = (MenuAccountListEntity)entry;
						dbHelper.insertMenuItemsForAccountList(menuAccountEntity);
					}

					return true;
				}
			} else if (httpResponse.getStatusCode() == 401) {
				unauthorized = true;
				return false;
			}

		} catch (SSLPeerUnverifiedException e) {
			logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable)e);
			// sslError makes onPostExecute call the SSL handler instead of the listener.
			sslError = true;

		} catch (Exception e) {
			logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable)e);
		}
		return false;
	}

	@Override
	public final void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		// UI work is skipped only when context is an Activity that is finishing; a null or
		// non-Activity context still proceeds.
		if (context == null || !(context instanceof Activity) || !((Activity)context).isFinishing()) {
			Dialog dialog = (Dialog)progressDialog;
			if (dialog != null && dialog.isShowing()) {
				LoadingDialog loadingDialog = progressDialog;
				Intrinsics.checkNotNull(loadingDialog);
				loadingDialog.dismiss();
				progressDialog = (LoadingDialog)null;
			}

			// unauthorized takes precedence over sslError, and the listener hears the result only
			// when neither flag is set.
			if (unauthorized) {
				AppUtils.helper.handleUnauthorized(context);
			} else if (sslError) {
				AppUtils.AppUtilsHelper.handleSslError(context);
			} else {
				MenuListener menuListener = listener;
				if (menuListener == null) {
					Intrinsics.throwUninitializedPropertyAccessException("getMenuAccountList");
					throw null;
				}
				Intrinsics.checkNotNull(result);
				// result is never null here, because doInBackground returns a Boolean on every
				// path.
				menuListener.onMenuListResult(errorMessage, (boolean)result);
			}

		}
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
		progressDialog = LoadingDialog.obtain(context);
		Intrinsics.checkNotNull(progressDialog);
		progressDialog.show();
	}

	static {
		new Companion((DefaultConstructorMarker)null);
	}
}
