/*
 * Background task that asks the server to unsubmit a participant's group order and, on success,
 * makes that group order the active cart and opens the shopping cart. onPreExecute stores a
 * loading dialog on the fragment. doInBackground posts the participant ID and leaves an integer
 * result code plus a network-error flag. onPostExecute dismisses the dialog and branches on them:
 * 903 means HTTP 401 and a session-expired prompt, 1 is the success path, and anything else shows
 * a retry toast.
 */
package app.listeners3;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.ui.GroupOrderPrefs;
import app.ui.LoadingDialog;

public final class UnsubmitGroupOrderTask2 extends AsyncTask<Void, Void, Object> {

    public final GroupOrderFragment2 fragment;

    /**
     * Starts at 0 and stays there for HTTP status codes other than 200 and 401. It becomes 2 after
     * a non-SSL exception.
     */
    public int                resultCode = 0;

    /**
     * Set only for an unverified SSL peer. resultCode then stays 0, so the check after the 903
     * case picks this path.
     */
    public boolean            networkError = false;

    public final String              pId;

    public final GO_GetGroupOrderEntity groupOrderEntity;

    public UnsubmitGroupOrderTask2( GroupOrderFragment2 fragment
                                    , String pId
                                    , GO_GetGroupOrderEntity groupOrderEntity ) {

        this.fragment= fragment;

        this.pId= pId;

        this.groupOrderEntity= groupOrderEntity;
    }

    @Override
    public final Object doInBackground(Void... parameters) {

        final GroupOrderFragment2 fragment= this.fragment;

        // If put fails, the error is only logged and the request goes out with an empty object.
        JSONObject json= new JSONObject();
        try {

            json.put("PId", pId);
        } catch (JSONException e) {

            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        try {

            BjsPOSTRequest bjsPOSTRequest      = new BjsPOSTRequest();
            bjsPOSTRequest.setRequestUrl("https://services1.orders.example/api/GroupOrder.svc/UnSubmitGroupOrder");
            bjsPOSTRequest.setHeadersRequired(true);
            bjsPOSTRequest.setLoginOrRegToBePerformed(false);
            bjsPOSTRequest.setRequestJson(json.toString());
            BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doPost(fragment.getActivity(), bjsPOSTRequest);

            if (bjsHttpResponse.getStatusCode() == 200) {
                AppUtils.helper.processHeaders(fragment.getActivity(), bjsHttpResponse.getHeaders());
                // On a 200, the result comes from the fragment's parse of the response body, and
                // only a parsed value of 1 leads to the success path.
                resultCode = GroupOrderFragment2.parseResultCode(fragment, bjsHttpResponse.getResponseJson());
            } else if (bjsHttpResponse.getStatusCode() == 401) {
                resultCode = 903;
            }

        } catch (SSLPeerUnverifiedException e) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            networkError = true;
        } catch (Exception e) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            resultCode = 2;
        }
        // The int is autoboxed into an Integer, which onPostExecute casts back.
        return resultCode;
    }

    @Override
    public final void onPostExecute(Object object) {

        // Comparisons like result == 903 unbox this Integer, and doInBackground always returns a
        // value, so it is never null.
        Integer     result= (Integer) object;

        super.onPostExecute(result);

        final GroupOrderFragment2 fragment= this.fragment;

        // Dismissed first on every path, using the dialog that onPreExecute put on the fragment.
        fragment.loadingDialog.dismiss();
        if(result== 903){

            AppUtils.helper.handleSessionExpired(fragment.getActivity());
        }else if(networkError){

            AppUtils.helper.showNoInternet(fragment.getActivity());
        }
        else if(result==1) {

            // Records the current activity and the fragment's cached group order text in AppUtils
            // before switching carts.
            AppUtils.currentActivity = Objects.requireNonNull(fragment.getActivity());
            AppUtils.setCurrentGroupOrder(fragment.cachedGroupOrder);

            GroupOrderFragment2.pendingRefresh = false;

            OrderHelper.reloadRequired = true;

            // A previously saved cart and its menu details are cleared before the unsubmitted
            // group order is stored as the active one.
            if (GroupOrderPrefs.isShoppingCartSaved(fragment.getActivity())) {
                GroupOrderPrefs.clearShoppingCart(fragment.getActivity());
                GroupOrderPrefs.clearMenuDetails(fragment.getActivity());
            }

            // Only GOId, PId and SiteId are copied into the entity saved as the current group
            // order.
            GO_GetGroupOrderEntity go_getGroupOrderEntity= new GO_GetGroupOrderEntity();
            GO_GetGroupOrderEntity groupOrder= this.groupOrderEntity;
            go_getGroupOrderEntity.setGOId(groupOrder.getGOId());
            go_getGroupOrderEntity.setPId(groupOrder.getPId());
            go_getGroupOrderEntity.setSiteId(groupOrder.getSiteId());

            GroupOrderPrefs.saveGroupOrder(fragment.getActivity(), go_getGroupOrderEntity, fragment.getResources().getString(R.string.retail));

            // The raw "DineIn" type and the localized dine-in string both become the localized
            // string, and other types are kept unchanged.
            if (groupOrder.getGOType().equalsIgnoreCase("DineIn") || groupOrder.getGOType().equalsIgnoreCase(fragment.getString(R.string.dine_in))) {
                fragment.groupOrderType= fragment.getString(R.string.dine_in);
            } else {
                fragment.groupOrderType= groupOrder.getGOType();
            }
            GroupOrderPrefs.saveMenuDetails(fragment.getActivity(), groupOrder.getGOCode(), groupOrder.getGODesc(),
                    groupOrder.getGOLimit(), groupOrder.getGODateTime(), groupOrder.getGOName(), fragment.groupOrderType, groupOrder.getGOOwnerName());

            GroupOrderPrefs.saveShoppingCart(fragment.getActivity(), fragment.getResources().getString(R.string.retail), groupOrder.getSiteId()
                    , groupOrder.getPId(), groupOrder.getGOId());

            Fragment shoppingCartFragment= new ShoppingCartFragment();

            Bundle previousHierarchyBundle= new Bundle();
            // Tells the shopping cart which screen back navigation should treat as the previous
            // one.
            previousHierarchyBundle.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT", "grouporderempty");
            shoppingCartFragment.setArguments(previousHierarchyBundle);
            fragment.fragmentTag = "shoppingcart";
            FragmentManager fragmentManager = fragment.getFragmentManager();
            FragmentTransaction fragmentTransaction= fragmentManager.beginTransaction();
            // Replaces the home container content under the "shoppingcart" tag and adds the change
            // to the back stack, so Back restores the replaced fragment.
            fragmentTransaction.replace(R.id.fl_home_container, shoppingCartFragment, fragment.fragmentTag);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
        else{

            // Covers 0, 2 and any parsed code other than 1 or 903.
            Toast.makeText(fragment.getActivity(), "Order not unsubmitted try later", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onPreExecute() {

        super.onPreExecute();

        final GroupOrderFragment2 fragment= this.fragment;

        // The dialog is stored on the fragment rather than the task, so onPostExecute dismisses it
        // through the fragment.
        fragment.loadingDialog = LoadingDialog.obtain(fragment.getActivity());
        fragment.loadingDialog.show();
    }
}
