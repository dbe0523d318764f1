/*
 * Posts a participant removal for a GroupOrderFragment2 while a loading dialog is shown, then
 * updates stored group-order data and opens GO_ViewEditGroupParticipantsOrder on success.
 * onPreExecute creates the dialog in the fragment's loadingDialog field, and onPostExecute
 * dismisses that same field, so AsyncTask runs them as a pair around doInBackground. The outcome
 * travels as the returned code plus the sslError flag. All request and navigation data is read
 * from the fragment's public fields.
 */
package app.listeners3;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.GroupOrderPrefs;
import app.ui.LoadingDialog;

/**
 * Removes fragment.participantId from the group order in the background. Codes: 0 means success,
 * 903 means a 401 response, and 1 means an exception or any other status. An SSL failure sets sslError and keeps the
 * code.
 */
final public class RemoveParticipantTask extends AsyncTask<Void, Void,Integer>
{

    public final GroupOrderFragment2 fragment;
    /**
     * Stays 0 if an SSL failure interrupts the request, so only sslError tells that case apart in
     * onPostExecute.
     */
    public int result = 0;
    public boolean sslError = false;

    public RemoveParticipantTask(GroupOrderFragment2 groupOrderFragment2){
        this.fragment = groupOrderFragment2;
    }
    @Override
    public final Integer doInBackground(Void... params)
    {
        GroupOrderFragment2 fragment = this.fragment;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PId", fragment.participantId);
        } catch (JSONException e) {
            Level level = Level.INFO;
            fragment.logger.log(level, "Unexpected Exception in processing!", e);
        }
        try {

            BjsPOSTRequest postRequest = new BjsPOSTRequest();
            postRequest.setRequestUrl("https://services1.ordering-api.example/api/GroupOrder.svc/RemoveGOParticipant");

            postRequest.setHeadersRequired(true);
            postRequest.setLoginOrRegToBePerformed(false);
            postRequest.setRequestJson(jsonObject.toString());
            BjsHttpResponse httpResponse = BjsHTTPClient.doPost(fragment.getActivity(), postRequest);
            // Any status other than 200 or 401 sets result to 1.
            if (httpResponse.getStatusCode() == 200) {
                AppUtils.Companion companion = AppUtils.instance;
                FragmentActivity activity = fragment.getActivity();
                Object headers = httpResponse.getHeaders();
                companion.getClass();
                AppUtils.Companion.saveHeaders(activity, headers);
                // On 200 the code comes from parseResponse on the body, so a successful HTTP call
                // can still yield a nonzero code and end in the toast.
                this.result = GroupOrderFragment2.parseResponse(fragment, httpResponse.getResponseJson());
            } else if (httpResponse.getStatusCode() == 401) {
                this.result = 903;
            } else {
                this.result = 1;
            }
        } catch (SSLPeerUnverifiedException e) {
            Level level = Level.INFO;
            fragment.logger.log(level, "Unexpected Exception in processing!", e);
            this.sslError = true;
        } catch (Exception e) {
            Level level = Level.INFO;
            fragment.logger.log(level, "Unexpected Exception in processing!", e);
            this.result = 1;
        }
        return this.result;
    }

    @Override

    public final void onPostExecute(Integer num) {
        super.onPostExecute(num);
        GroupOrderFragment2 fragment = this.fragment;
        fragment.loadingDialog.dismiss();
        if (num == 903) {
            AppUtils.Companion companion = AppUtils.instance;
            FragmentActivity activity = fragment.getActivity();
            companion.handleSessionExpired(activity);
        } else if (this.sslError) {
            AppUtils.Companion companion = AppUtils.instance;
            FragmentActivity activity = fragment.getActivity();
            companion.getClass();
            AppUtils.Companion.showNoNetworkDialog(activity);
        } else if (num == 0) {
            // When the removed participant is the leader, the cart is saved under participantName;
            // otherwise it is saved under leaderId. Both calls pass the removeall string resource
            // as the cart value.
            if (fragment.participantId.equalsIgnoreCase(fragment.leaderId)) {
                GroupOrderPrefs.saveShoppingCart(Objects.requireNonNull(fragment.getActivity()), fragment.getResources().getString(R.string.removeall), fragment.groupOrderName, fragment.participantName, fragment.sessionId);
            } else {
                GroupOrderPrefs.saveShoppingCart(Objects.requireNonNull(fragment.getActivity()), fragment.getResources().getString(R.string.removeall), fragment.groupOrderName, fragment.leaderId, fragment.sessionId);
            }
            // Menu details are saved from the fragment's fields after either cart call and before
            // the new screen is built.
            GroupOrderPrefs.saveMenuDetails(fragment.getActivity(), fragment.menuId, fragment.sizeId, fragment.attributeXml, fragment.comments, fragment.itemId, fragment.customerId, fragment.quantity);
            Fragment orderFragment = new com.quarinix.android.bjsrestaurant.GO_ViewEditGroupParticipantsOrder();
            Bundle bundle = new Bundle();
            // The new screen gets loadfragments true and isClearPerference false, and is tagged
            // vieweditgroupparticipantsorder in content_frame.
            bundle.putBoolean("loadfragments", true);
            bundle.putBoolean("isClearPerference",false);
            orderFragment.setArguments(bundle);
            FragmentManager fragmentManager = fragment.getFragmentManager();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.replace((int) R.id.content_frame, orderFragment, "vieweditgroupparticipantsorder");
            beginTransaction.addToBackStack(null);
            beginTransaction.commit();
        } else {
            // A duration of 0 equals Toast.LENGTH_SHORT. The toast is shown for code 1 and for any
            // other nonzero code that parseResponse returns.
            Toast.makeText(fragment.getActivity(), "Please try after some time", 0).show();
        }
    }


    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // A new dialog is stored on the fragment for each run, and onPostExecute dismisses it
        // through this same field.
        this.fragment.loadingDialog=LoadingDialog.obtain(fragment.getActivity());
        this.fragment.loadingDialog.show();
    }
}
