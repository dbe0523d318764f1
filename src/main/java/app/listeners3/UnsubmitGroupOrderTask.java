/*
 * Withdraws a participant's submitted group order on the server, then reopens that participant's
 * cart. onPreExecute stores the loading dialog on the owning fragment, and onPostExecute dismisses
 * it. doInBackground reduces the call to one integer: the parsed reply on HTTP 200, 903 for a 401
 * or an unverified TLS peer, 2 for any other exception, and 0 otherwise. unexpectedError records
 * that an exception occurred. onPostExecute checks for 903 before unexpectedError, so the
 * session-expired flow takes precedence over the network error.
 */
package app.listeners3;

import android.os.AsyncTask;
import android.os.Bundle;

import app.ui.GroupOrderPrefs;
import app.ui.LoadingDialog;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.net.HttpURLConnection;
import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnsubmitGroupOrderTask extends AsyncTask<Void, Void, Integer> {

    public final GroupOrderEmptyFragment owner;
    public final String participantId;
    /**
     * Set only by the catch blocks in doInBackground and read in onPostExecute.
     */
    public boolean unexpectedError = false;
    /**
     * Copy of the value that doInBackground returns.
     */
    public int result;

    public UnsubmitGroupOrderTask(GroupOrderEmptyFragment fragment, String participantId) {
        owner = fragment;
        this.participantId = participantId;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        owner.loadingDialog = LoadingDialog.obtain(owner.getActivity());
        owner.loadingDialog.show();
    }

    @Override
    public final Integer doInBackground(Void[] params) {
        GroupOrderEmptyFragment fragment = owner;

        // Stays 0 when the server answers with a status other than 200 or 401, which ends in a
        // plain view refresh.
        Integer responseCode = 0;

        JSONObject json = new JSONObject();
        try {
            json.put("PId", participantId);
        } catch (JSONException ex) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }

        try {
            BjsPOSTRequest request = new BjsPOSTRequest();
            String url = "https://services.ordering.example/Service/GroupOrder.svc/UnSubmitGroupOrder";
            request.setRequestUrl(url);
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(false);
            request.setRequestJson(json.toString());

            BjsHttpResponse resposne = BjsHTTPClient.doPost(fragment.getActivity(), request);
            if (resposne.getStatusCode() == HttpURLConnection.HTTP_OK) {
                AppUtils.Companion.updateHeaders(fragment.getActivity(), resposne.getHeaders());
                // The parser maps the reply body to a code, and 1 is the only value treated as
                // success below.
                responseCode = GroupOrderEmptyFragment.parseUnsubmitResponse(fragment, resposne.getResponseJson());
            } else if (resposne.getStatusCode() == 401) {
                responseCode = 903;
            }
        } catch (SSLPeerUnverifiedException ex) {
            // An unverified peer is handled like an expired session, not like a network error.
            responseCode = 903;
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
            unexpectedError = true;
        } catch (Exception ex) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
            // Any other failure gives 2 and shows the network error.
            responseCode = 2;
            unexpectedError = true;
        }

        result = responseCode;
        return result;
    }

    @Override
    public final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        GroupOrderEmptyFragment fragment = owner;
        // Dismissed first so the dialog closes on every outcome.
        fragment.loadingDialog.dismiss();

        if (result == 903) {
            AppUtils.Companion.handleSessionExpired(fragment.getActivity());
        } else if (unexpectedError) {
            AppUtils.Companion.showNetworkError(fragment.getActivity());
        } else if (result == 1) {

            // requireNonNull throws if the fragment is no longer attached; the group order and
            // participant details are then saved to preferences before the cart opens.
            AppUtils.currentActivity = Objects.requireNonNull(fragment.getActivity());
            AppUtils.Companion.refreshView(fragment.contentView);
            fragment.statusText = "";

            String ids = fragment.ids;
            String menuname = fragment.menuName;
            String menudesc = fragment.menuDesc;
            String addr = fragment.address;
            String servie = fragment.service;
            String menudate = fragment.menuDate;
            String menutime = fragment.menuTime;
            GroupOrderPrefs.saveGroupOrder(Objects.requireNonNull(fragment.getActivity()), ids,
                    menuname,
                    menudesc,
                    addr,
                    servie,
                    menudate,
                    menutime);

            GroupOrderPrefs.saveParticipant(fragment.getActivity(), fragment.getResources().getString(R.string.groupordertypeSUm),
                    fragment.groupName, participantId,
                    fragment.groupInfo);

            // The cart gets the screen to return to and the group position, and replaces the main
            // layout on the back stack.
            Fragment fragment1 = new ShoppingCartFragment();
            Bundle bundle = new Bundle();
            bundle.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT", "vieweditgroupparticipantsorder");
            bundle.putInt("groupPosition", fragment.groupPosition);
            bundle.putString("groupOrdedrdateandtime", "true");
            fragment1.setArguments(bundle);
            FragmentManager fragmentTransaction = fragment.getFragmentManager();
            FragmentTransaction fragmentTransaction2 = fragmentTransaction.beginTransaction();
            fragmentTransaction2.replace(R.id.mainLayout, fragment1, "shoppingcart");
            fragmentTransaction2.addToBackStack(null);
            fragmentTransaction2.commit();

        } else {
            // Any other code, including 0 and parser codes other than 1, only refreshes the view.
            AppUtils.currentActivity = Objects.requireNonNull(fragment.getActivity());
            AppUtils.Companion.refreshView(fragment.contentView);
        }
    }
}
