/*
 * Fetches the open checks for a table or a check id on a background thread, parses them into the
 * owning CategoryFragment's shared lists, and then decides on the main thread where to go next.
 * onPreExecute shows a progress dialog, doInBackground calls fetchOpenChecks, and onPostExecute
 * branches on the returned string: "-903" after a 401 reply, "INTERNET_UNAVAILABILITY_EXCEPTION"
 * after an SSL peer failure, null otherwise. The parse writes owner.openChecks, owner.itemDetails,
 * the participants list and the stored subtotal, and onPostExecute reads owner.openChecks and
 * owner.itemDetails back, so the two steps share that state through the fragment.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.ui.FunFactDialog;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.ItemDetails;
import com.quarinix.android.bjsentities.OpenCheckEntity;
import com.quarinix.android.bjsentities.PaidParticipantList;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    public final class OpenChecksTask extends AsyncTask<Void, Void, String> {
        public final Context context;
        /**
         * The fragment whose lists, flags and views the task reads and fills; its activity is
         * handed to the dialog factories and to PreferenceStore.
         */
        public final CategoryFragment owner;
        /**
         * Stays null when CategoryFragment.suppressDialogs is set, which is why onPostExecute
         * null-checks it before dismissing.
         */
        public ProgressDialog progressDialog;
        public final Boolean useAltDialog = false;

        public OpenChecksTask(CategoryFragment owner, Context context) {
            this.owner = owner;
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (!CategoryFragment.suppressDialogs) {
                if (useAltDialog)
                    progressDialog = FunFactDialog.getInstance(owner.getActivity());
                else
                    progressDialog = LoadingDialog.obtain(owner.getActivity());

                progressDialog.show();
            }

            if (null != owner.loadingView)
                owner.loadingView.setVisibility(View.GONE);
        }

        @Override
        public String doInBackground(Void... params) {
            return fetchOpenChecks();
        }

        /**
         * Runs on the background thread. A status other than 200 or 401, a JSON error or any other
         * exception all end with null, so to onPostExecute those cases look the same as a normal
         * pass.
         */
        public String fetchOpenChecks() {
            String errorCode = null;
            try {
                BjsHttpResponse httpResponse;
                // The path segment is owner.checkId only when useCheckId is set and checkId is
                // non-empty; otherwise the trimmed selected table is used, so useCheckId true with
                // an empty checkId still falls back to the table.
                if (!owner.useCheckId || TextUtils.isEmpty(owner.checkId))
                    httpResponse = BjsHTTPClient.doGet(this.context, "https://services1.checks.example/MobileApi/MobilePay.svc/GetOpenChecksTest/" + CategoryFragment.getSelectedTable(owner).trim(), true);
                else
                    httpResponse = BjsHTTPClient.doGet(this.context, "https://services1.checks.example/MobileApi/MobilePay.svc/GetOpenChecksTest/" + owner.checkId.trim(), true);

                if (httpResponse.getStatusCode() == 200) {
                    // Headers are stored before the body is parsed, so they are kept even when the
                    // body turns out to be malformed.
                    AppUtils.helper.saveResponseHeaders(this.context, httpResponse.getHeaders());
                    // A body that is not a JSON object throws here, outside the inner try, and
                    // lands in the generic catch at the end.
                    JSONObject object = new JSONObject(httpResponse.getResponseJson());

                    try {
                        if (AppUtils.helper.isDebugMode())
                            Log.i("OpenChecks", object.toString(4));

                        JSONObject openCheckObject = object.getJSONObject("GetOpenChecksTestResult");
                        String status = openCheckObject.getString("Status");
                        // Any other Status value skips the loop, leaves owner.openChecks as it was
                        // and still returns null.
                        if (status.equalsIgnoreCase("1")) {
                            JSONArray openCheckList = openCheckObject.getJSONArray("Data");
                            // Each "Data" entry becomes one OpenCheckEntity; getString throws
                            // JSONException for a missing key, which stops the loop at that entry
                            // but keeps the checks already added.
                            for (int j = 0; j < openCheckList.length(); j++) {
                                OpenCheckEntity openCheckList1 = new OpenCheckEntity();
                                JSONObject jObject = openCheckList.getJSONObject(j);
                                openCheckList1.setDiscountName(jObject.getString("DiscountName"));
                                openCheckList1.setCheckTax(jObject.getString("CheckTax"));
                                openCheckList1.setCheckNumber(jObject.getString("CheckNumber"));
                                openCheckList1.setCheckSubTotal(jObject.getString("CheckSubTotal"));

                                try {
                                    // JSON null comes back from getString as the text "null", so
                                    // it is filtered out here and in the GOId and AmtPaid checks.
                                    // The subtotal is round-tripped through Float, so "12" is
                                    // stored as "12.0"; with several checks, the last one with a
                                    // numeric subtotal wins.
                                    if (!jObject.getString("CheckSubTotal").equalsIgnoreCase("null")) {
                                        String val = "" + Float.valueOf(jObject.getString("CheckSubTotal"));
                                        PreferenceStore.saveSubTotal(owner.getActivity(), val);
                                    }
                                } catch (NumberFormatException e) {
                                    // Only this value's parse error is swallowed; the rest of the
                                    // entry is still read.
                                    CategoryFragment.getLogger(owner).log(Level.INFO, "Unexpected Exception in processing!", e);
                                }

                                openCheckList1.setDiscountAmt(jObject.getString("DiscountAmtDisplay"));
                                openCheckList1.setCheckTaxWDiscount(jObject.getString("CheckTaxWDiscount"));
                                openCheckList1.setPaymentProcessedDate(jObject.getString("PaymentProcessedDate"));
                                openCheckList1.setCheckDate(jObject.getString("CheckDate"));
                                openCheckList1.setTransDate(jObject.getString("TransDate"));
                                openCheckList1.setCCNumber(jObject.getString("CCNumber"));
                                openCheckList1.setCCMonth(jObject.getString("CCMonth"));
                                openCheckList1.setCCYear(jObject.getString("CCYear"));
                                openCheckList1.setAcceptGC(jObject.getString("AcceptGC"));
                                // GOId and AmtPaid are set only when present and not "null"; a
                                // non-numeric value throws NumberFormatException, which the
                                // JSONException catch does not take, so it ends the whole fetch in
                                // the outer catch.
                                if (jObject.getString("GOId").length() != 0 && !jObject.getString("GOId").equalsIgnoreCase("null"))
                                    openCheckList1.setGOId(Integer.parseInt(jObject.getString("GOId")));

                                if (jObject.getString("AmtPaid").length() != 0 && !jObject.getString("AmtPaid").equalsIgnoreCase("null"))
                                    openCheckList1.setAmtPaid(Float.parseFloat(jObject.getString("AmtPaid")));

                                openCheckList1.setPaymentMessage(jObject.getString("PaymentMessage"));
                                openCheckList1.setPayingPCount(jObject.getString("PayingPCount"));
                                openCheckList1.setGOName(jObject.getString("GOName"));
                                openCheckList1.setGOOwnerName(jObject.getString("GOOwnerName"));
                                openCheckList1.setTotalPCount(jObject.getString("TotalPCount"));
                                openCheckList1.setPaidPCount(jObject.getString("PaidPCount"));
                                openCheckList1.setPId(jObject.getString("PId"));
                                openCheckList1.setTaxPaid(jObject.getString("TaxPaid"));
                                openCheckList1.setPAmtPaid(jObject.getString("PAmtPaid"));
                                openCheckList1.setBJsPrivacyPolicyURL(jObject.getString("BJsPrivacyPolicyURL"));
                                openCheckList1.setBJsUserAgreementURL(jObject.getString("BJsUserAgreementURL"));
                                openCheckList1.setBJsPPClientId(jObject.getString("PPClientId"));
                                openCheckList1.setAcceptPayPal(jObject.getString("AcceptPayPal"));
                                openCheckList1.setPayPalFP(jObject.getString("PayPalFP"));
                                openCheckList1.setCCCVV(jObject.getString("CCCVV"));
                                openCheckList1.setCvvZipCode(jObject.getString("CCZip"));
                                openCheckList1.setSiteName(jObject.getString("SiteName"));
                                openCheckList1.setSiteAdd(jObject.getString("SiteAdd"));
                                openCheckList1.setSiteCity(jObject.getString("SiteCity"));
                                openCheckList1.setSiteState(jObject.getString("SiteState"));

                                openCheckList1.setCVVRequired(jObject.getString("CVVRequired"));
                                openCheckList1.setZipRequired(jObject.getString("ZipRequired"));
                                openCheckList1.setCheckSubTotalWDiscount(jObject.getString("CheckSubTotalWDiscount"));
                                openCheckList1.setSiteId(jObject.getString("SiteId"));
                                openCheckList1.setSplitType(jObject.getString("SplitType"));

                                openCheckList1.setAcceptGooglePay(jObject.getString("AcceptGooglePay"));

                                openCheckList1.setTableNumber(jObject.getString("TableNumber"));
                                openCheckList1.setPreDiscTotal(jObject.getString("PreDiscTotal"));
                                openCheckList1.setTipPerc(jObject.getString("TipPerc"));
                                openCheckList1.setTipPercList(jObject.getString("TipPercList"));
                                String addressWithState = "";
                                // The display address comes from the local addressDao, not from
                                // the response; only the first match is used, so address "A", site
                                // name "B" and state "C" give "A\nB,C". With no match,
                                // AddressWithState is left unset.
                                List<SiteEntity> address = owner.addressDao.getAddressDetails(openCheckList1.getSiteId());
                                StringBuilder stringBuilder = new StringBuilder();
                                if (null != address && address.size() > 0) {
                                    addressWithState = stringBuilder.append(address.get(0).getAddress()).append("\n").append(address.get(0).getSiteName()).append(",").append(address.get(0).getState()).toString();
                                    openCheckList1.setAddressWithState(addressWithState);
                                }

                                JSONArray jItemList = jObject.getJSONArray("ItemList");
                                JSONArray jPartiList = jObject.getJSONArray("PaidParticipantList");
                                // owner.itemDetails is filled only for the check that lands first
                                // in owner.openChecks, so it holds that check's items.
                                boolean firstCheck = owner.openChecks.isEmpty();
                                // firstCheck is taken before this entry is appended at the end of
                                // the loop body, so every later entry sees a non-empty list and
                                // skips the clear.
                                if (firstCheck)
                                    owner.itemDetails.clear();
                                // Items are still built for later checks but not kept.
                                for (int k = 0; k < jItemList.length(); k++) {
                                    JSONObject itemObject = jItemList.getJSONObject(k);
                                    ItemDetails itemDetails1 = new ItemDetails();
                                    itemDetails1.setItemID(itemObject.getString("ItemId"));
                                    itemDetails1.setItemName(itemObject.getString("ItemName"));
                                    itemDetails1.setItemPaid(itemObject.getString("ItemPaid"));
                                    itemDetails1.setItemPrice(itemObject.getString("ItemPrice"));
                                    itemDetails1.setItemPriceDisc(itemObject.getString("ItemPriceDisc"));
                                    itemDetails1.setpItem(itemObject.getString("PItem"));
                                    itemDetails1.setRCTypeId(itemObject.getString("RCTypeId"));
                                    itemDetails1.setRewardCoupon(itemObject.getString("RewardCoupon"));
                                    if (firstCheck)
                                        owner.itemDetails.add(itemDetails1);
                                }
                                // A fresh participant list replaces the previous one for every
                                // check, so after the loop it holds only the last check's paid
                                // participants.
                                CategoryFragment.setParticipants(owner, new ArrayList<>());
                                for (int l = 0; l < jPartiList.length(); l++) {
                                    JSONObject pObject = jPartiList.getJSONObject(l);

                                    PaidParticipantList paidParticipantList = new PaidParticipantList();
                                    paidParticipantList.setpName(pObject.getString("PName"));
                                    paidParticipantList.setpAmountPaid(pObject.getString("PAmountPaid"));
                                    ((ArrayList) CategoryFragment.getParticipants(owner)).add(paidParticipantList);
                                }

                                // Appending only at the end means a JSONException partway through
                                // an entry leaves that check out of owner.openChecks.
                                owner.openChecks.add(openCheckList1);

                            }
                        }
                    } catch (JSONException e) {
                        CategoryFragment.getLogger(owner).log(Level.INFO, "Unexpected Exception in processing!", e);
                    }

                } else if (httpResponse.getStatusCode() == 401) {
                    // The only place errorCode is set; onPostExecute turns it into the
                    // session-expired screen.
                    errorCode = "-903";
                }

            } catch (SSLPeerUnverifiedException ex) {
                CategoryFragment.getLogger(owner).log(Level.INFO, "Unexpected Exception in processing!", ex);
                return "INTERNET_UNAVAILABILITY_EXCEPTION";
            } catch (Exception ex) {
                CategoryFragment.getLogger(owner).log(Level.INFO, "Unexpected Exception in processing!", ex);
            }
            return errorCode;
        }

        /**
         * Runs on the main thread with fetchOpenChecks' result. Any exception in the body,
         * including a missing application instance, is logged and followed by
         * owner.reloadChecks().
         */
        @Override
        public void onPostExecute(String errorCode) {

            try {
                super.onPostExecute(errorCode);
                // Refresh and FAB animations are stopped before branching, so they end on each
                // branch below.
                owner.swipeRefresh.setRefreshing(false);

                // Both FABs are static fields of other fragments and are null-checked since they
                // need not be set.
                if (null != PaymentTabsFragment.paymentFab)
                    PaymentTabsFragment.paymentFab.clearAnimation();
                if (null != OpenChecksFragment.fabButton)
                    OpenChecksFragment.fabButton.clearAnimation();

                if (!CategoryFragment.suppressDialogs) {
                    try {
                        // isShowing() avoids dismissing a closed dialog, and the inner catch keeps
                        // a dismiss failure from skipping the navigation below.
                        if (null != progressDialog && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        owner.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
                    }
                }

                if (!TextUtils.isEmpty(errorCode) && errorCode.equalsIgnoreCase("-903")) {
                    CategoryFragment.showSessionExpired(owner);

                } else if (!TextUtils.isEmpty(errorCode) && errorCode.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
                    AppUtils.helper.showNetworkError(owner.getActivity());
                } else {

                    // Navigation needs a first check whose number is neither blank nor the text
                    // "null"; otherwise control falls through to showSessionExpired.
                    if (owner.openChecks.size() > 0 && !((OpenCheckEntity) owner.openChecks.get(0)).getCheckNumber().equalsIgnoreCase("null")
                            && ((OpenCheckEntity) owner.openChecks.get(0)).getCheckNumber().trim().length() != 0) {
                        String checkNumber = ((OpenCheckEntity) owner.openChecks.get(0)).getCheckNumber().trim();
                        BjsApplication application = BjsApplication.Companion.getInstance2();
                        // A missing application instance throws NullPointerException here, which
                        // the outer catch turns into reloadChecks().
                        Objects.requireNonNull(application);
                        // Only continue to payment when this check differs from the one already stored
                        if (!checkNumber.equalsIgnoreCase(application.lastLocationCode)) {
                            ((OpenCheckEntity) owner.openChecks.get(0)).setItemDetails(owner.itemDetails);
                            // The first check carries the items collected during the fetch into
                            // the payment screen; the return skips the session-expired call below.
                            owner.navigateToPayment(true, (OpenCheckEntity) owner.openChecks.get(0));
                            return;
                        }
                    }
                    // Reached when there is no usable check, or when its number equals
                    // application.lastLocationCode ignoring case, e.g. check "A12" against a
                    // stored "a12".
                    CategoryFragment.showSessionExpired(owner);
                }
            } catch (Exception ex) {
                owner.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
                owner.reloadChecks();
            }
        }
    }
