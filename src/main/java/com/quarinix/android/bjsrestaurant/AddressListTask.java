/*
 * Fetches the addresses for the owning fragment's customer and loyalty ids on a background thread
 * and shows them in that fragment's list. The background step writes its results into the
 * fragment's shared fields: addressList, matchedAddress, and the busy and refreshing flags for a
 * 401 reply or a certificate failure. onPostExecute reads those fields on the main thread in that
 * priority order. When the fragment is waiting to auto-select and an address matches the pending
 * selection extras, that address is selected and the list is not built; otherwise the list is
 * reordered and bound to a new AddressListAdapter.
 */
package com.quarinix.android.bjsrestaurant;

import android.os.AsyncTask;
import android.os.BaseBundle;
import android.text.TextUtils;

import app.ui.LoadingDialog;
import app.combo.ComboItemClickListener;
import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.baseobject.GetAddressList;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.gsonParsing.GsonMenuItemList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;
import android.view.View;

public final class AddressListTask extends AsyncTask<Void, Void, Boolean> {
    public JSONArray addresses;
    public final FragmentActivity activity;
    public final AddressListFragment2 owner;
    /**
     * Created in onPreExecute and cleared after dismissal in onPostExecute.
     */
    public LoadingDialog loadingDialog;

    public AddressListTask(AddressListFragment2 fragment, FragmentActivity activity) {
        this.owner = fragment;
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.loadingDialog = LoadingDialog.obtain(this.activity);
        this.loadingDialog.show();
    }

    // Returns the address whose fields all match the selection kept in the application's pending extras.
    public final GetAddressList findMatchingAddress(ArrayList<GetAddressList> addressList) {
        try {
            BjsApplication application = BjsApplication.Companion.getInstance();
            Objects.requireNonNull(application);
            // The selection comes from the application's pendingExtras; with no bundle the method
            // returns null without scanning.
            BaseBundle bundle = application.pendingExtras;
            if (bundle != null) {
                String selectedState = bundle.getString("SelectedState", null);
                String selectedAddress = bundle.getString("SelctedAddress", null);
                String selectedCity = bundle.getString("SelectedCity", null);
                String selectedPhone = bundle.getString("selectedphone", null);
                String zipCode = bundle.getString("zipcode", null);
                int i = 0;
                while (i < addressList.size()) {
                    GetAddressList address = (GetAddressList) addressList.get(i);
                    // An address matches only when all five extras are non-empty and each equals
                    // the matching field ignoring case, so a city extra "Austin" agrees with an
                    // address city "AUSTIN". The first match in list order is returned, and any
                    // exception, such as a null address field, is logged and yields null.
                    if (TextUtils.isEmpty(selectedAddress) || !address.getAddress1().equalsIgnoreCase(selectedAddress) || TextUtils.isEmpty(selectedState) || !address.getState().equalsIgnoreCase(selectedState) || TextUtils.isEmpty(selectedCity) || !address.getCity().equalsIgnoreCase(selectedCity) || TextUtils.isEmpty(selectedPhone) || !address.getPhone().equalsIgnoreCase(selectedPhone) || TextUtils.isEmpty(zipCode) || !address.getZip().equalsIgnoreCase(zipCode)) {
                        i++;
                    } else {
                        return address;
                    }
                }
                return null;
            }
        } catch (Exception e) {
            this.owner.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return null;
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        AddressListFragment2 addressListFragment = this.owner;
        try {
            // The fragment's customer id and loyalty id fill the two path segments of the request.
            BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doGet(addressListFragment.getActivity(), String.format("https://services1.diner.example/API/Account.svc/GetAddressList/%1$s/%2$s", new Object[]{addressListFragment.customerId, addressListFragment.loyaltyId}), true);
            // Only a 200 reply is parsed and only a 401 sets a flag; any other status leaves every
            // shared field unchanged.
            if (bjsHttpResponse.getStatusCode() == 200) {
                AppUtils.AppUtilsHelper.saveSessionHeaders(addressListFragment.getActivity(), bjsHttpResponse.getHeaders());
                JSONObject jsonObject = new JSONObject(bjsHttpResponse.getResponseJson()).getJSONObject("GetAddressListResult");
                // Data is parsed only when Status is "1" and the array is non-empty, so an empty
                // reply keeps whatever addressList the fragment already had.
                if (jsonObject.getString("Status").equals("1")) {
                    this.addresses = jsonObject.getJSONArray("Data");
                    if (this.addresses.length() > 0) {
                        addressListFragment.getActivity();
                        addressListFragment.addressList = GsonMenuItemList.GetAddressListParsing(this.addresses, null);
                        // Matching runs here, off the main thread, and only while auto-select is
                        // pending.
                        if (addressListFragment.addressList != null && !addressListFragment.addressList.isEmpty() && addressListFragment.autoSelectPending) {
                            addressListFragment.matchedAddress = findMatchingAddress(addressListFragment.addressList);
                        }
                    }
                }
            } else if (bjsHttpResponse.getStatusCode() == 401) {
                addressListFragment.busy = true;
            }
        } catch (SSLPeerUnverifiedException e) {
            addressListFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // This flag makes onPostExecute show the certificate error instead of the list.
            addressListFragment.refreshing = true;
        } catch (Exception e) {
            addressListFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        // The result is always false and onPostExecute does not use it; outcomes travel through
        // the fragment's fields.
        return Boolean.FALSE;
    }

    @Override
    public final void onPostExecute(Boolean bool) {
        AddressListFragment2 addressListFragment = this.owner;
        super.onPostExecute(bool);
        try {
            LoadingDialog dialog = this.loadingDialog;
            // A dismissal failure is logged and does not stop the result handling below.
            if (dialog != null && dialog.isShowing()) {
                this.loadingDialog.dismiss();
                this.loadingDialog = null;
            }
        } catch (Exception e) {
            addressListFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        FragmentActivity fragmentActivity = this.activity;
        // The 401 flag is checked before the certificate flag, so at most one message is shown.
        if (addressListFragment.busy) {
            AppUtils.helper.handleUnauthorized(fragmentActivity);
        } else if (addressListFragment.refreshing) {
            AppUtils.AppUtilsHelper.showSslError(fragmentActivity);
        } else if (!addressListFragment.addressList.isEmpty()) {
            if (addressListFragment.autoSelectPending) {
                GetAddressList matched = addressListFragment.matchedAddress;
                if (matched != null) {
                    // Selecting the matched address clears the pending flag and returns before the
                    // header, footer and adapter are set up.
                    addressListFragment.selectAddress(matched, true);
                    addressListFragment.autoSelectPending = false;
                    return;
                }
            }
            if (!(addressListFragment.headerView == null || addressListFragment.footerView == null)) {
                addressListFragment.headerView.setVisibility(View.VISIBLE);
                addressListFragment.footerView.setVisibility(View.VISIBLE);
            }
            // Reversing first means non-primary addresses appear in the opposite order from the
            // service reply.
            Collections.reverse(addressListFragment.addressList);
            // Move the primary address to the top of the list
            int i = 0;
            // Each primary address found is moved to index 0 and the earlier elements shift right
            // by one, so i++ still reaches the next unvisited one. Starting from [P1, A, P2] the
            // loop gives [P2, P1, A], so the last primary found ends up on top.
            while (i < addressListFragment.addressList.size()) {
                GetAddressList address = (GetAddressList) addressListFragment.addressList.get(i);
                if (address.getIsPrimary().equalsIgnoreCase("1")) {
                    addressListFragment.addressList.remove(address);
                    addressListFragment.addressList.add(0, address);
                }
                i++;
            }
            // A new adapter is built on every successful load, wrapping the fragment's own list.
            addressListFragment.adapter = new AddressListAdapter(addressListFragment, addressListFragment.getActivity(), addressListFragment.addressList);
            addressListFragment.listView.setAdapter(addressListFragment.adapter);
            addressListFragment.adapter.notifyDataSetChanged();
            addressListFragment.listView.setOnItemClickListener(new ComboItemClickListener(2, this));
        }
    }
}
