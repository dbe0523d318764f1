package listeners;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import app.menu2.PaymentHistoryAdapter;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.PaymentHistoryEntity;
import com.quarinix.android.bjsrestaurant.PaymentHistoryFragment;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Loads the payment history of the fragment's loyalty id (MobilePay.svc/GetPaymentHistory) into
 * its list. The result is null on success or a handled failure, "-903" on a 401 (the login screen
 * opens) and "INTERNET_UNAVAILABILITY_EXCEPTION" on an unverified SSL peer.
 */
public final class LoadHistoryTask extends AsyncTask<Void, Void, String> {
    public final PaymentHistoryFragment fragment;
    private List<PaymentHistoryEntity> loaded;
    private boolean failed;

    public LoadHistoryTask(PaymentHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(Void... voids) {
        fragment.isLoading = true;
        try {
            BjsHttpResponse response = BjsHTTPClient.doGet(fragment.getActivity(), String.format(
                    "https://services1.dining.example/SVC/MobilePay.svc/GetPaymentHistory/%s",
                    PaymentHistoryFragment.loyaltyId.trim()), true);
            if (response.getStatusCode() == 401) {
                return "-903";
            }
            if (response.getStatusCode() != 200) {
                return null;
            }
            BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(fragment.getActivity(), response.getHeaders());
            JSONObject result = new JSONObject(response.getResponseJson()).getJSONObject("GetPaymentHistoryResult");
            // Only Status "1" replaces the list; the list is replaced once all records are parsed.
            if (result.getString("Status").equalsIgnoreCase("1")) {
                JSONArray data = result.getJSONArray("Data");
                List<PaymentHistoryEntity> items = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    PaymentHistoryEntity entry = new PaymentHistoryEntity();
                    entry.setPaymentId(obj.getString("PaymentId"));
                    entry.setCheckNumber(obj.getString("CheckNumber"));
                    entry.setCheckAmt(obj.getString("CheckAmt"));
                    entry.setDateProcessed(obj.getString("DateProcessed"));
                    entry.setPaymentType(obj.getString("PaymentType"));
                    entry.setGuestName(obj.getString("GuestName"));
                    entry.setSiteAddress(obj.getString("SiteAddress"));
                    entry.setSiteCity(obj.getString("SiteCity"));
                    entry.setSiteName(obj.getString("SiteName"));
                    entry.setSiteState(obj.getString("SiteState"));
                    entry.setSiteZip(obj.getString("SiteZip"));
                    entry.setAddressWithState(entry.getSiteAddress() + System.getProperty("line.separator")
                            + entry.getSiteCity() + "," + entry.getSiteState());
                    items.add(entry);
                }
                loaded = items;
            }
        } catch (SSLPeerUnverifiedException e) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            return "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception e) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            failed = true;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        fragment.isLoading = false;
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
        if (fragment.getActivity() == null || fragment.getView() == null) {
            return;
        }
        if (loaded != null) {
            fragment.historyItems.clear();
            fragment.historyItems.addAll(loaded);
            if (PaymentHistoryFragment.historyAdapter != null) {
                PaymentHistoryFragment.historyAdapter.notifyDataSetChanged();
            }
        }
        if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("-903")) {
            BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(fragment.getActivity());
        } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
            BjsUtility.Companion.displayNetworkAccessibleDialog(fragment.getActivity());
        } else if (!fragment.historyItems.isEmpty()) {
            PaymentHistoryFragment.historyList.setVisibility(View.VISIBLE);
            PaymentHistoryFragment.historyAdapter = new PaymentHistoryAdapter(fragment.getActivity(), fragment.historyItems);
            PaymentHistoryFragment.historyList.setAdapter(PaymentHistoryFragment.historyAdapter);
        } else if (failed) {
            fragment.emptyText.setVisibility(View.VISIBLE);
            fragment.emptyText.setText("Unable to load payment history!");
        } else {
            fragment.emptyText.setVisibility(View.VISIBLE);
            fragment.emptyText.setText("No Payment History Available!");
        }
    }
}
