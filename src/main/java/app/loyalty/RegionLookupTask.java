/*
 * Looks up the region code for the device's network location through an IP geolocation request and
 * records whether that region matches a known state. doInBackground stores the reply's region_code
 * in regionCode and returns it; on a missing body or any exception it returns an empty string.
 * onPostExecute checks the code against OrderHelper.stateList and saves the result with
 * PreferenceStore.saveBeerClubAvailable. It then notifies the activity unless address is "1".
 */
package app.loyalty;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.StateList;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AdvancePayHolder;
import com.quarinix.android.utils.PreferenceStore;

import app.callbacks.RegionCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class RegionLookupTask extends AsyncTask<Void, Void, String> {

	/**
	 * Must be set, and must implement RegionCallback, whenever address is not "1", since
	 * onPostExecute casts it.
	 */
	public Activity activity;
	public final Context context;
	public final String address;
	public String regionCode;

	public RegionLookupTask(Context context, String address) {
		super();
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(address, "address");
		this.context = context;
		this.address = address;
		this.regionCode = "";
	}

	@Override // android.os.AsyncTask
	public String doInBackground(Void[] voidArr) {
		Intrinsics.checkNotNullParameter(voidArr, "params");
		try {
			BjsHttpResponse response = BjsHTTPClient.doGet(this.context, "https://api.ipstack.com/check?access_key=YOUR_IPSTACK_ACCESS_KEY", true);
			if (response.getResponseJson() != null) {
				JSONObject json = new JSONObject(response.getResponseJson());
				String string = json.getString("region_code");
				Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
				this.regionCode = string;
			}
		} catch (Exception e) {
			AdvancePayHolder companion = AdvancePayHolder.INSTANCE;
			companion.getClass();
		}
		return this.regionCode;
	}

	@Override // android.os.AsyncTask
	public void onPostExecute(String state) {
		super.onPostExecute(state);
		if (state != null) {
			try {
				StateList[] stateListArr = OrderHelper.stateList;
				Context context = this.context;
				// With a non-empty state list, the saved flag is true when the code matches any
				// entry's state, case ignored. With a null or empty list only "CA" counts, so "ca"
				// saves true and "" saves false.
				if (stateListArr != null && stateListArr.length != 0) {
					boolean found = false;
					int i = 0;
					int length = stateListArr.length;

					while (true) {
						if (i >= length) {
							break;
						}
						if (StringsKt.equals(stateListArr[i].getState(), state, true)) {
							found = true;
							break;
						}
						i++;
					}
					PreferenceStore.saveBeerClubAvailable(context, found);
				} else {
					PreferenceStore.saveBeerClubAvailable(context, state.equalsIgnoreCase("CA"));
				}
				// An address of "1" saves the flag without notifying the activity.
				if (this.address.equals("1")) {
					return;
				}
				Activity activity = this.activity;
				Intrinsics.checkNotNull(activity);
				((RegionCallback) activity).onRegionReady();
				return;
			} catch (Exception e) {
				Activity activity2 = this.activity;
				Intrinsics.checkNotNull(activity2);
				((RegionCallback) activity2).onRegionReady();
				return;
			}
		}
	}
}
