/*
 * Loads the customer's saved addresses for the add-address form and uses them to set the
 * primary-address checkbox. It shows a loading dialog, then in the background either parses the
 * list into the owning fragment's addressList or sets its sessionExpired or sslError flag. Back on
 * the main thread it either reports the error or sets the checkbox and the primary fields.
 */
package com.quarinix.android.bjsrestaurant;

import android.os.AsyncTask;

import app.listeners3.CartClickListener;
import app.ui.LoadingDialog;
import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.baseobject.GetAddressList;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.gsonParsing.GsonMenuItemList;

import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AddressSelectionTask extends AsyncTask<Void, Void, Boolean> {
    public JSONArray addresses;
    public LoadingDialog loadingDialog;
    public final FragmentActivity activity;
    public final AddAddressFragment owner;

    public AddressSelectionTask(AddAddressFragment fragment, FragmentActivity activity) {
        this.owner = fragment;
        this.activity = activity;
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        AddAddressFragment owner = this.owner;
        try {
            // Unlike the address-list task, the second path segment here is the fragment's
            // authToken.
            BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doGet(owner.getActivity(), String.format("https://services1.diner.example/API/Account.svc/GetAddressList/%1$s/%2$s", new Object[]{owner.customerId, owner.authToken}), true);
            if (bjsHttpResponse.getStatusCode() == 200) {
                AppUtils.AppUtilsHelper.saveSessionHeaders(owner.getActivity(), bjsHttpResponse.getHeaders());
                JSONObject jsonObject = new JSONObject(bjsHttpResponse.getResponseJson()).getJSONObject("GetAddressListResult");
                // With a status other than "1" or an empty Data array, addressList keeps its
                // previous value.
                if (jsonObject.getString("Status").equals("1")) {
                    this.addresses = jsonObject.getJSONArray("Data");
                    if (this.addresses.length() > 0) {
                        owner.getActivity();
                        owner.addressList = GsonMenuItemList.GetAddressListParsing(this.addresses, null);
                    }
                }
            } else if (bjsHttpResponse.getStatusCode() == 401) {
                owner.sessionExpired = true;
            }
        } catch (SSLPeerUnverifiedException e) {
            owner.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            owner.sslError = true;
        } catch (Exception e) {
            owner.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        // Always false; onPostExecute works from the fragment's fields instead.
        return Boolean.FALSE;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        AddAddressFragment owner = this.owner;
        super.onPostExecute(result);
        try {
            LoadingDialog dialog = this.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                this.loadingDialog.dismiss();
                this.loadingDialog = null;
            }
        } catch (Exception e) {
            owner.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        if (owner.sessionExpired) {
            AppUtils.helper.handleUnauthorized(this.activity);
        } else if (owner.sslError) {
            AppUtils.AppUtilsHelper.showSslError(this.activity);
        } else {
            int i = 0;
            BjsApplication application = BjsApplication.Companion.getInstance();
            Objects.requireNonNull(application);
            // In edit mode the checkbox mirrors the edited address's primaryFlag, and primaryValue
            // is set to match as "1" or "0"; a checked box then gets a click listener built with
            // argument 0, since i is still 0 here.
            if (application.isEditAddress) {
                if (owner.editAddress != null) {
                    if (owner.primaryFlag.equalsIgnoreCase("1")) {
                        owner.primaryCheckBox.setChecked(true);
                        owner.primaryValue = "1";
                    } else {
                        owner.primaryCheckBox.setChecked(false);
                        owner.primaryValue = "0";
                    }
                }
                if (owner.primaryCheckBox.isChecked()) {
                    owner.primaryCheckBox.setOnClickListener(new CartClickListener(this, i));
                }
            } else if (!owner.addressList.isEmpty() && owner.addressList.size() > 1) {
                // Every pass overwrites the checkbox, so only the last address decides it: with
                // [primary, other] the box ends checked with primaryFlag "0", and with [other,
                // primary] it ends unchecked.
                while (i < owner.addressList.size()) {
                    if (((GetAddressList) owner.addressList.get(i)).getIsPrimary().equalsIgnoreCase("1")) {
                        owner.primaryCheckBox.setChecked(false);
                    } else {
                        owner.primaryCheckBox.setChecked(true);
                        owner.primaryFlag = "0";
                    }
                    i++;
                }
            } else if (owner.addressList.size() == 1) {
                // With exactly one saved address the box starts unchecked.
                owner.primaryCheckBox.setChecked(false);
            } else {
                // With no saved addresses the box starts checked and gets a listener built with
                // argument 1.
                owner.primaryCheckBox.setChecked(true);
                owner.primaryCheckBox.setOnClickListener(new CartClickListener(this, 1));
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // The dialog is obtained from the owner's activity, not from the stored activity field.
        this.loadingDialog = LoadingDialog.obtain(this.owner.getActivity());
        this.loadingDialog.show();
    }
}
