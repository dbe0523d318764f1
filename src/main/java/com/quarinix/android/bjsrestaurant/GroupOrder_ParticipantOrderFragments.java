/*
 * Lists the group orders a customer takes part in and handles joining a group by code, answering
 * invitations, opening a participant's cart and unsubmitting a submitted order. onCreateView
 * starts a list load, and its callback, onGetGroupOrderList, filters the result into a static list
 * that the inner adapter draws. For each row, PStatus, the checkout and submit dates and IsOwner
 * choose the labels, backgrounds and click actions. Handlers start one of three AsyncTasks (a code
 * lookup, an invitation-status update or an unsubmit call), and their onPostExecute methods write
 * shared preferences, reload the list or replace the fragment in frame_container. The fields
 * dialog, checkParticipantStatus, messages and GroupCodeEnteredByUser carry values from a dialog
 * to the task it starts, so they must be set before execute.
 */
package com.quarinix.android.bjsrestaurant;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.quarinix.android.async.GoGetGroupOrderListTask;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsentities.GO_GetGroupOrderSummaryContainer;
import com.quarinix.android.bjsentities.GO_GetGroupOrderSummaryEntity;
import com.quarinix.android.bjsentities.GetGroupOrderSummaryResultSuper;
import com.quarinix.android.db.GO_GroupOrderShoppingCartDB;
import com.quarinix.android.interfaces.GroupOrderOnGetGroupOrderListInterface;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;
import com.quarinix.android.widget.VerticalTextView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* Lists the group orders the user takes part in. Invitations can be accepted or declined here,
 * a group can be joined by code, and accepted orders can be viewed or edited.
 * The expired button is shown when the group order is no longer valid.
 * */

public class GroupOrder_ParticipantOrderFragments extends Fragment implements GroupOrderOnGetGroupOrderListInterface, View.OnClickListener {

    /**
     * Asset file names passed to Typeface.createFromAsset in onCreateView and in the join dialog.
     * The files must be present in the app's assets, or building the font throws.
     */
    private static final String GEORGIAZ_BOLD = "georgiaz.ttf";
    private static final String GOTHAM_BOOK = "Gotham-Book.ttf";
    private static final String GOTHAM_BOLD = "Gotham-Bold.ttf";
    /**
     * Label given to the send button of the accept and decline dialogs while the message box holds
     * text. CONTINUE is restored when the box becomes empty again.
     */
    private static final String CONTINUE_SEND_MESSAGE = "Continue and Send Message";
    /**
     * Keys read from the invitation-status response in GetUpdateGOInvitationStatus.onPostExecute:
     * first the result object, then its Status string inside it.
     */
    private static final String TAG_REGISTER_RESULT = "UpdateGOInvitationStatusResult";
    private static final String TAG_STATUS = "Status";
    /**
     * Button labels that the adapter sets on a row's two buttons, chosen by participant status and
     * by whether the order was submitted.
     */
    private static final String CANCEL_ORDER = "Cancel Order";
    private static final String VIEW_CART = "View Cart";
    private static final String EDIT_ORDER = "Edit Order";
    private static final String ACCEPT = "Accept";
    private static final String CONTINUE = "Continue";
    /**
     * Text logged at INFO level with the exceptions caught by the tasks, the JSON handler and the
     * accept handler.
     */
    private static final String MESSAGE = "Unexpected Exception in processing!";
    /**
     * Result of BjsUtility.isGroupOrderExist for the row being bound. It is recomputed only when
     * the row has a date-time, so a row without one reuses the value from the row bound before it.
     * When false, the expired button shows on pending, declined and not-checked-out accepted rows.
     */
    private boolean isValid;
    /**
     * Static, so it outlives this fragment. It is set true when a code lookup opens
     * GO_JoinGroupOrderFragments. It is set false whenever an order here is accepted, declined,
     * unsubmitted or opened in the cart.
     */
    static boolean joinGroupUsingJoinButton;
    /**
     * Static request flag that onCreateView reads once. When it is true, it is cleared and the
     * join dialog opens without a tap, so only the next view created after the flag is set shows
     * the pop-up.
     */
    static boolean isJoinGroupCodePopUpToBeDisplayed;
    private final Logger logger = Logger.getLogger(GroupOrder_ParticipantOrderFragments.class.getName());
    /**
     * Static list shared by every instance of this fragment. onGetGroupOrderList clears it and
     * refills it. The adapter keeps this same reference rather than a copy, so after a clear the
     * adapter sees an empty list until rows are added again.
     */
    private final static ArrayList<GO_GetGroupOrderEntity> getGroupOrderList = new ArrayList<>();
    private ListView listViewGroupOrder;
    /**
     * Holds whichever modal is current: the join-by-code dialog or an accept or decline dialog.
     * Each opener overwrites it, and the summary and invitation tasks dismiss whatever it holds
     * when they finish.
     */
    private Dialog dialog;
    /**
     * Confirmation dialog that asks before a submitted cart is unsubmitted. Its OK button starts
     * UnSubmitGroupOrder for the row it was opened from.
     */
    private Dialog commonDialog;
    /**
     * PStatus sent by GetUpdateGOInvitationStatus. The accept dialogs set it to 1 and the decline
     * dialog sets it to 2. onPostExecute branches on it again, so it must not change while a task
     * is running.
     */
    private String checkParticipantStatus;
    /**
     * Per-row values from the adapter's date-time parsing and limit formatting. Because they are
     * fields, a row whose data is empty or does not split as expected shows the values left by the
     * previous row.
     */
    private String dates, finalOrderLimit, displayHour, AMorPM, displayMin;
    /**
     * Message to the organiser, sent as PMessage. It starts as "" and takes the message box's text,
     * empty or not, each time an answer is sent.
     */
    public String messages = "";
    /**
     * Read from the customer-details preferences in onCreateView. A null or empty value stops the
     * list load. It is the second path segment of the code lookup.
     */
    private String customerId;
    /**
     * Last adapter built by onGetGroupOrderList. It stays null until the first successful load,
     * and the relLayout_group tap handler checks that before re-attaching it.
     */
    private GO_GroupOrderRequestAdapter go_groupOrderRequestAdapter;
    /**
     * Raw body of the last invitation-status response. doInBackground writes it and onPostExecute
     * parses it on the main thread.
     */
    private String resultInvitation;
    private String fragmentName;
    /**
     * Static. Holds the Data list of the last code lookup whose Status was 1; it is set in
     * doInBackground and read again in onPostExecute.
     */
    private static ArrayList<GO_GetGroupOrderSummaryEntity> getGroupOrderEntity;
    /**
     * Trimmed text from the join dialog's code box. isGroupAlreadyAvailable compares it with the
     * list, and it is the first path segment of the summary lookup.
     */
    private String GroupCodeEnteredByUser;
    private String orderType;
    /**
     * Progress dialog used by UnSubmitGroupOrder. The other two tasks declare their own field with
     * this name, which hides this one inside them.
     */
    private ProgressDialog pDialog;
    private Typeface georgiaBold;
    Typeface typefaceBold;
    private Typeface typefaceBook;
    /**
     * Set by jsonUnSubmitGroupOrderResponseHandle from the last Data entry. When the code is 1,
     * the message is shown as an alert before the cart opens.
     */
    private String RemoveGOParticipantReturnMessage;
    /**
     * Order type saved with the menu details: the dinein string resource for either dine-in
     * spelling, otherwise the raw GOType.
     */
    private String groupOrderMode;
    /**
     * Opened in onCreateView and handed to each list task. The invitation task saves accepted
     * orders through this same handle.
     */
    private GO_GroupOrderShoppingCartDB groupOrderShoppingCartDBObject;
    /**
     * Set when the arguments contain NAVIGATE_TO_OWNER_SCREEN_DIRECTLY, whatever the value. It
     * stops the switch to GO_OrderTypeFragments when a loaded list comes back empty.
     */
    private boolean isNavigationToOwnerScreenRestricted = false;
    private Integer RemoveGOParticipantReturnCode;
    /**
     * Compares the entered code with the GOCode of each loaded order, ignoring case, and stops at
     * the first match. An empty list cannot match. For example, the codes AB12 and ab12 count as
     * the same group.
     */
    private boolean isGroupAlreadyAvailable() {
        boolean isGroupAvailable = false;
        if (!getGroupOrderList.isEmpty()) {
            for (GO_GetGroupOrderEntity grouporderentity : getGroupOrderList) {
                if (grouporderentity.getGOCode().equalsIgnoreCase(GroupCodeEnteredByUser)) {
                    isGroupAvailable = true;
                    break;
                }
            }
        }
        return !isGroupAvailable; //true when the entered code is not yet in the user's group order list
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.go_grouporderrequest, container, false);

        // The three fonts are created before the join dialog or any row uses them. requireNonNull
        // makes a fragment with no activity fail here with NullPointerException.
        typefaceBold = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), GOTHAM_BOLD);
        typefaceBook = Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOOK);
        georgiaBold = Typeface.createFromAsset(getActivity().getAssets(), GEORGIAZ_BOLD);

        // The cart database is opened before any task receives it, because the list task and the
        // invitation task both use this one open handle.
        groupOrderShoppingCartDBObject = new GO_GroupOrderShoppingCartDB(getActivity());
        groupOrderShoppingCartDBObject.open();
        // Only whether the key is present matters; its value is never read.
        if(getArguments() != null && getArguments().containsKey("NAVIGATE_TO_OWNER_SCREEN_DIRECTLY")) {
            isNavigationToOwnerScreenRestricted = true;
        }

        // The flag is cleared before the dialog opens, so a later onCreateView shows the dialog
        // again only if someone sets the flag anew.
        if (isJoinGroupCodePopUpToBeDisplayed) {
            isJoinGroupCodePopUpToBeDisplayed = false;
            showJoinGroupOrderDialog(); //auto pop for joining
        }
        listViewGroupOrder = view.findViewById(R.id.listview_grouporder);
        Button joinButton = view.findViewById(R.id.btu_join);
        joinButton.setTypeface(typefaceBold);
        joinButton.setOnClickListener(this);
        // The list loads only when the device reports a network and a non-empty customer id
        // exists. With no network, the network dialog is shown. With no id, nothing loads and the
        // list view keeps no adapter.
        customerId = SharedPreferenceData.getCustomerDetails(getActivity()).getString("customerid", null);
        if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
            if (customerId != null && customerId.length() > 0) {
                // This fragment is registered as the task's interface before execute, so the
                // result comes back through onGetGroupOrderList. The task also gets the open
                // database handle.
                GoGetGroupOrderListTask goGetGroupOrderListTask = new GoGetGroupOrderListTask(getActivity(), customerId, true,groupOrderShoppingCartDBObject);
                goGetGroupOrderListTask.setGroupOrderListInterface(this);
                goGetGroupOrderListTask.execute();
            }
        } else {
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }
        // relLayout_group is a static view on GO_OrderTypeFragments; tapping it re-attaches the
        // last adapter. go_groupOrderRequestAdapter is assigned only after a successful list load,
        // so a tap before that does nothing.
        if (GO_OrderTypeFragments.relLayout_group != null) {
            GO_OrderTypeFragments.relLayout_group.setOnClickListener(v -> {
                if (go_groupOrderRequestAdapter != null) {
                    listViewGroupOrder.setAdapter(go_groupOrderRequestAdapter);
                    go_groupOrderRequestAdapter.notifyDataSetChanged();
                }
            });
        }

        return view;
    }

    /**
     * Builds the join-by-code dialog in the shared dialog field. It cannot be cancelled by Back or
     * by a tap outside, so only the close icon or a task outcome dismisses it.
     */
    private void showJoinGroupOrderDialog() {
        dialog = new Dialog(Objects.requireNonNull(getActivity()));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.go_joingrouporder_code);
        dialog.setCancelable(false);
        dialog.show();
        TextView textjoin = dialog.findViewById(R.id.text_join);
        ImageView close = dialog.findViewById(R.id.close_join_button);
        close.setOnClickListener(v -> dialog.dismiss());
        EditText edt_groupordercode = dialog.findViewById(R.id.edt_groupordercode);
        Button joincontinue = dialog.findViewById(R.id.btu_joincontuue);
        textjoin.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GEORGIAZ_BOLD));
        textjoin.setText("Join Group Order");
        joincontinue.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), GOTHAM_BOLD));
        edt_groupordercode.setTypeface(typefaceBook);
        joincontinue.setTypeface(typefaceBold);
        // Continue checks three cases in order. An empty code gives a toast. A code not yet in the
        // list starts the lookup when online. A code already listed gives an alert. The dialog
        // stays open in the first and third cases so another code can be typed.
        joincontinue.setOnClickListener(v -> {
            GroupCodeEnteredByUser = edt_groupordercode.getText().toString().trim();
            if (TextUtils.isEmpty(GroupCodeEnteredByUser)) {
                try {
                    Toast.makeText(getActivity(), "Please enter a Group Code.", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    AppLog.Companion.print("close V", e);
                }
            } else if (isGroupAlreadyAvailable()) {
                if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                    try {
                        BjsUtility.Companion.hideKeyboardFrom(getActivity(),v);
                    } catch (Exception e) {
                        AppLog.Companion.print("close V", e);
                    }
                    // The lookup reads GroupCodeEnteredByUser and customerId from the fields while
                    // it runs in the background, so both are set before execute.
                    new GetGetGroupOrderSummary().execute();
                } else {
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                }
            } else {
                BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                BjsUtility.Companion.showAlert("You have already joined this group order. To place or edit your order please go to the participant tab on the group order screen.");
            }
        });
    }

    /**
     * Callback from GoGetGroupOrderListTask. The static list is cleared before success is checked,
     * so a failed load leaves it empty, shows only a toast, builds no new adapter and does no
     * redirect.
     */
    @Override
    public void onGetGroupOrderList(boolean isSuccess, boolean isNetworkAccessibilityExceptionOccurred, String errorMsg,
                                    List<GO_GetGroupOrderEntity> groupOrderEntitiesArrayList) {
        getGroupOrderList.clear();
        // The host's cart icon is refreshed on every callback, success or failure, while the
        // fragment is attached.
        if (getActivity() != null) {
            ((BjsMainActivity) getActivity()).updateShoppingCartIconForGenericBehavior();
        }
        if (isSuccess) {
            // Keeps only entries whose PId is not 0 and whose PStatus is a non-empty 0, 1 or 2,
            // compared ignoring case. For example, PId 0 with status 1 is dropped, PId 57 with
            // status 3 is dropped, and PId 57 with status 2 is kept. A status can pass only one of
            // the three separate tests, so no entry is added twice.
            if (groupOrderEntitiesArrayList.size() > 0) {
                for (int i = 0; i < groupOrderEntitiesArrayList.size(); i++) {
                    if (!groupOrderEntitiesArrayList.get(i).getPId().equalsIgnoreCase("0") &&
                            (groupOrderEntitiesArrayList.get(i).getPStatus() != null) &&
                            (groupOrderEntitiesArrayList.get(i).getPStatus().length() > 0)) {
                        if (groupOrderEntitiesArrayList.get(i).getPStatus().equalsIgnoreCase("0")) {
                            getGroupOrderList.add(groupOrderEntitiesArrayList.get(i));
                        }
                        if (groupOrderEntitiesArrayList.get(i).getPStatus().equalsIgnoreCase("1")) {
                            getGroupOrderList.add(groupOrderEntitiesArrayList.get(i));
                        }
                        if (groupOrderEntitiesArrayList.get(i).getPStatus().equalsIgnoreCase("2")) {
                            getGroupOrderList.add(groupOrderEntitiesArrayList.get(i));
                        }
                    }
                }
            }

            // isbutton_tap is a static flag on GO_OrderTypeFragments. When it is set, this load
            // only clears it, so the redirect is skipped once. Otherwise an empty list, unless the
            // arguments restrict it, calls setIsGroupOwnerFlag(true) and replaces this fragment
            // with a new GO_OrderTypeFragments on the back stack.
            if(!GO_OrderTypeFragments.isbutton_tap) {
                if (getGroupOrderList.isEmpty() && !isNavigationToOwnerScreenRestricted) {
                    GO_OrderTypeFragments.setIsGroupOwnerFlag(true);
                    GO_OrderTypeFragments go_orderType_fragment_home = new GO_OrderTypeFragments();
                    FragmentTransaction fragmentTransaction_home = getFragmentManager().beginTransaction().replace(R.id.frame_container, go_orderType_fragment_home);
                    fragmentTransaction_home.addToBackStack(null).commit();
                }
            } else {
                GO_OrderTypeFragments.isbutton_tap = false;
            }

            if (getGroupOrderList != null) {
                // The sort uses GO_GetGroupOrderEntity's own natural ordering. The row numbers the
                // adapter draws follow this sorted order, not the server's order.
                Collections.sort(getGroupOrderList);
            }

            // A new adapter is built on each successful load and stored, so the relLayout_group
            // tap can attach it again later.
            GO_GroupOrderRequestAdapter adapter = new GO_GroupOrderRequestAdapter(getGroupOrderList);
            go_groupOrderRequestAdapter = adapter;
            listViewGroupOrder.setAdapter(adapter);

            // The info pop-up can appear only when the list has rows, its auto-display preference
            // is off, and GO_OrderTypeFragments reports a first load.
            // setIsGroupOrderFragmentLoadedFirstTime is called just before the pop-up is shown.
            if(getGroupOrderList != null && getGroupOrderList.size() > 0) {
                if (!GroupOrderSharedPreference.isGroupOrderInfoPopUpAutoDisplayEnabled(getActivity()) && GO_OrderTypeFragments.isGroupOrderFragmentLoadedFirstTime()) {
                    GO_OrderTypeFragments.setIsGroupOrderFragmentLoadedFirstTime();
                    if (getActivity() != null) {
                        BjsUtility.Companion.getInstance().displayGroupOrderInfoPopUp(getActivity());
                    }
                }
            }
        } else {
            // On failure the task's message is shown as a toast, and the cleared list is not
            // redrawn.
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Parses the UnSubmitGroupOrder response. When Status is "1", it returns the ResultCode from
     * Data, or 0 if Data is empty; malformed JSON and any other Status also give 0.
     */
    private Integer jsonUnSubmitGroupOrderResponseHandle(String response) {
        // Reads UnSubmitGroupOrderResult.Status. The loop stores ResultCode and ResultMessage for
        // each Data entry, so with several entries the last one wins. For example, Data
        // [{ResultCode 0}, {ResultCode 1}] returns 1. A ResultCode that is not a number throws
        // NumberFormatException, which is not a JSONException. It leaves this method and becomes
        // code 2 in doInBackground.
        try {
            JSONObject jsonObj = new JSONObject(response);

            JSONObject jsonobj_Result = jsonObj.getJSONObject("UnSubmitGroupOrderResult");

            String status = jsonobj_Result.getString("Status");
            if (status.equals("1")) {
                JSONArray jsonarray_Data = jsonobj_Result.getJSONArray("Data");
                if (jsonarray_Data.length() <= 0) {
                    RemoveGOParticipantReturnCode = 0;
                } else {
                    for (int i = 0; i < jsonarray_Data.length(); i++) {
                        JSONObject jsonobj_Data = jsonarray_Data.getJSONObject(i);

                        RemoveGOParticipantReturnCode = Integer.valueOf(jsonobj_Data.getString("ResultCode"));
                        RemoveGOParticipantReturnMessage = jsonobj_Data.getString("ResultMessage");
                    }
                }
            } else {
                RemoveGOParticipantReturnCode = 0;
            }
        } catch (JSONException e) {
            logger.log(Level.INFO, MESSAGE, e);
            RemoveGOParticipantReturnCode = 0;
        }

        return RemoveGOParticipantReturnCode;
    }

    /**
     * Posts the participant id to the unsubmit service so a submitted order can be edited again.
     * doInBackground turns the outcome into one integer: the parsed ResultCode on 200, 903 on 401,
     * 0 for any other HTTP status, and 2 for general exceptions. An SSLPeerUnverifiedException
     * keeps 0 and sets a flag.
     */
    private class UnSubmitGroupOrder extends AsyncTask<Void, Void, Integer> {
        /**
         * Starts at 0, so an HTTP status other than 200 or 401 ends in the failure toast.
         */
        int UnSubmitGroupOrdercallvalue = 0;
        private final String unSubmitPid;
        /**
         * Row entity whose ids, type and descriptive fields are copied into shared preferences
         * after a successful unsubmit.
         */
        private final GO_GetGroupOrderEntity grouporderentity;
        private boolean isNetworkAccessibilityExceptionOccurred = false;

        UnSubmitGroupOrder(String PId, GO_GetGroupOrderEntity grouporderentity) {
            this.unSubmitPid = PId;
            this.grouporderentity = grouporderentity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the fragment-level pDialog, which onPostExecute dismisses before it checks the
            // result.
            pDialog = PizzaProgressDialog.getInstance(getActivity());
            pDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            JSONObject finalOBJ = new JSONObject();
            try {
                // The request body carries the single PId field.
                finalOBJ.put("PId", unSubmitPid);
            } catch (JSONException e) {
                logger.log(Level.INFO, MESSAGE, e);
            }
            try {
                BjsPOSTRequest request = new BjsPOSTRequest();
                request.setRequestUrl("https://services1.orders.example/Service/GroupOrder.svc/UnSubmitGroupOrder");
                request.setHeadersRequired(true);
                request.setLoginOrRegToBePerformed(false);
                request.setRequestJson(finalOBJ.toString());
                BjsHttpResponse httpResponse = BjsHTTPClient.doPost(getActivity(), request);
                // On 200 the security token is saved from the response headers before the body is
                // parsed.
                if (httpResponse.getStatusCode() == 200) {
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), httpResponse.getHeaders());
                    UnSubmitGroupOrdercallvalue = jsonUnSubmitGroupOrderResponseHandle(httpResponse.getResponseJson());
                } else if (httpResponse.getStatusCode() == 401) {
                    // A 401 becomes 903, and onPostExecute sends that to the login screen before
                    // any other check.
                    UnSubmitGroupOrdercallvalue = 903;
                }
            } catch (SSLPeerUnverifiedException eSslPeerUnverifiedException) {
                // An SSL peer failure keeps the result at 0 but sets the flag. onPostExecute
                // checks the flag before testing for 1, so the network dialog shows instead of the
                // failure toast.
                logger.log(Level.INFO, MESSAGE, eSslPeerUnverifiedException);
                this.isNetworkAccessibilityExceptionOccurred = true;
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
                UnSubmitGroupOrdercallvalue = 2;
            }

            return UnSubmitGroupOrdercallvalue;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // dismiss the progress dialog
            pDialog.dismiss();

            // 903 is tested before the network flag. Neither case changes preferences or the
            // fragment.
            if (result == 903) {
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());
            } else if (this.isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            } else if (result == 1) {
                //group order unsubmitted successfully
                BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                // The service's ResultMessage is shown as an alert before the cart context is
                // rebuilt.
                BjsUtility.Companion.showAlert(RemoveGOParticipantReturnMessage);
                //to reinitialize flag
                joinGroupUsingJoinButton = false;
                // Rebuilds the shared cart context for this order. Any saved group cart and menu
                // details are deleted, then a new entity with only GOId, PId and SiteId is saved.
                // The menu details and order type are saved after it, so the cart screen opens on
                // this order.
                Utility.INSTANCE.setToggleStatusForGroupOrder(true);
                if (GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(getActivity())) {
                    GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
                    GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
                }
                final GO_GetGroupOrderEntity grouporderentitynew = new GO_GetGroupOrderEntity();
                grouporderentitynew.setGOId(grouporderentity.getGOId());
                grouporderentitynew.setPId(grouporderentity.getPId());
                grouporderentitynew.setSiteId(grouporderentity.getSiteId());
                GroupOrderSharedPreference.saveGroupOrderShoppingCartDetails(getActivity(), grouporderentitynew, getResources().getString(R.string.group_order_shopping_cart_text));

                if (grouporderentity.getGOType().equalsIgnoreCase("DineIn") || grouporderentity.getGOType().equalsIgnoreCase(getString(R.string.dinein))) {
                    groupOrderMode = getString(R.string.dinein);
                } else {
                    groupOrderMode = grouporderentity.getGOType();
                }

                // The menu display details take this order's code, description, limit, date-time,
                // name, mode and owner name.
                GroupOrderSharedPreference.saveGroupOrderDetails_forDisplayin_menu(grouporderentity.getGOCode(), grouporderentity.getGODesc(), grouporderentity.getGOLimit(), grouporderentity.getGODateTime(), grouporderentity.getGOName(), groupOrderMode, grouporderentity.getGOOwnerName(), getActivity());

                GroupOrderSharedPreference.SaveShoppingCartOrderType(getActivity(), getResources().getString(R.string.group_order_shopping_cart_text), grouporderentity.getSiteId(), grouporderentity.getPId(), grouporderentity.getGOId());

                // The cart opens with NAVIGATE_TO_PREVIOUS_FRAGMENT set to grouporderempty and the
                // tag shoppingcart. The transaction joins the back stack, so Back returns to this
                // list.
                Fragment shopping_cart_fragment = new ShoppingCartFragment();
                Bundle bundle = new Bundle();
                bundle.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT", "grouporderempty");
                shopping_cart_fragment.setArguments(bundle);
                fragmentName = "shoppingcart";
                FragmentTransaction fragmentTransaction_home = getFragmentManager().beginTransaction().replace(R.id.frame_container, shopping_cart_fragment, fragmentName);
                fragmentTransaction_home.addToBackStack(null).commit();
            } else {
                // Every other result ends here: any ResultCode other than 1, the default 0, and 2
                // from an exception.
                Toast.makeText(getActivity(), "Order not unsubmitted try " + "later", Toast.LENGTH_SHORT).show();
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Only the join button uses this listener.
        switch (v.getId()) {
            case R.id.btu_join:
                showJoinGroupOrderDialog();
                break;
        }
    }


    /**
     * Looks up a group order by the typed code. doInBackground returns 1 when the summary Status
     * is 1, -903 on 401, 0 on other HTTP codes or unexpected errors, 2 on a timeout, and a marker
     * string on SSL failure. When a 200 carries a Status other than 1, value stays null.
     * onPostExecute acts on the string and then always cancels its progress dialog.
     */
    class GetGetGroupOrderSummary extends AsyncTask<Void, Void, String> {
        private ProgressDialog pDialog;
        private String value;
        GetGroupOrderSummaryResultSuper getgrouporderentitysuper;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = PizzaProgressDialog.getInstance(getActivity());
            pDialog.show();
        }

        @Override
        public String doInBackground(Void... Void) {

            try {
                // The typed code and the customer id are appended as two path segments.
                String url = "https://services1.orders.example/Service/GroupOrder.svc/GetGroupOrderSummary/" + GroupCodeEnteredByUser + "/" + customerId;
                BjsHttpResponse httpResponse = BjsHTTPClient.doGet(
                        getActivity(), url, true);
                if (httpResponse.getStatusCode() == 200) {
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), httpResponse.getHeaders());
                    // Gson maps the whole body onto GO_GetGroupOrderSummaryContainer. A malformed
                    // body or a missing Status throws and becomes 0 in the catch below.
                    GO_GetGroupOrderSummaryContainer getgrouporderemtityobj = new Gson().fromJson(httpResponse.getResponseJson(), GO_GetGroupOrderSummaryContainer.class);
                    getgrouporderentitysuper = getgrouporderemtityobj.getGetGroupOrderSummaryResult();
                    if (getgrouporderentitysuper.getStatus().equals("1")) {
                        getGroupOrderEntity = getgrouporderentitysuper.getData();
                        value = "1";
                    }
                } else if (httpResponse.getStatusCode() == 401) {
                    value = "-903";
                } else {
                    value = "0";
                }
            } catch (SocketTimeoutException | ConnectTimeoutException e) {
                logger.log(Level.INFO, MESSAGE, e);
                value = "2";
            } catch (SSLPeerUnverifiedException ssls) {
                logger.log(Level.INFO, MESSAGE, ssls);
                // An SSL failure maps to a marker string. That leads to the network dialog and
                // closes the join dialog.
                value = "INTERNET_UNAVAILABILITY_EXCEPTION";
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
                value = "0";
            }
            return value;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result, from a Status other than 1, skips every branch and only closes the
            // progress dialog, so the join dialog stays open.
            if (result != null) {
                if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("-903")) {
                    // The join dialog closes only here, in the marker branch and on navigation to
                    // GO_JoinGroupOrderFragments. All other outcomes leave it open for another
                    // code.
                    dialog.dismiss();
                    BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());
                } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
                    dialog.dismiss();
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                } else if (result.equalsIgnoreCase("0")) {
                    // A 0 result, from an HTTP error or an unexpected exception, shows the network
                    // dialog rather than a service message.
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                } else if (result.equalsIgnoreCase("1")) {
                    if (getgrouporderentitysuper.getStatus().equalsIgnoreCase("1")) {
                        // A missing or empty Data list means no group matched the code, and the
                        // not-found alert is shown.
                        if (getgrouporderentitysuper.getData() != null && !getgrouporderentitysuper.getData().isEmpty()) {
                            if (getGroupOrderEntity.size() == 0) {
                                Toast.makeText(getActivity(), "Invalid Code", Toast.LENGTH_LONG).show();
                            } else {
                                getGroupOrderEntity = getgrouporderentitysuper.getData();
                                GO_GetGroupOrderSummaryEntity getgrouporderentity = getGroupOrderEntity.get(0);
                                if (getgrouporderentity.getGOType().equalsIgnoreCase("DineIn")) {
                                    // Dine-in groups must have room: the participant count must be
                                    // below the guest limit. For example, PCount 8 with
                                    // DineInGuestLimit 10 passes, while 10 with 10 gets the limit
                                    // alert.
                                    if (Integer.parseInt(getgrouporderentity.getPCount()) < Integer.parseInt(getgrouporderentity.getDineInGuestLimit())) {
                                        // An empty DateCheckOut means the group can still be
                                        // joined. IsParticipant N means this customer is not in it
                                        // yet, and only then does the join screen open.
                                        if (getgrouporderentity.getDateCheckOut().equalsIgnoreCase("")) {
                                            if (getgrouporderentity.getIsParticipant().equalsIgnoreCase("N")) {
                                                dialog.dismiss();
                                                Fragment fragmentgroup = new GO_JoinGroupOrderFragments();
                                                // Marks the join path before navigating. The bundle
                                                // carries the summary's id, site, description,
                                                // limit, date-time, name, type, owner and car
                                                // description, plus the typed code.
                                                joinGroupUsingJoinButton = true;
                                                Bundle args = new Bundle();
                                                args.putString("GROUPORDER_ID", getgrouporderentity.getGOId());
                                                args.putString("GOCode", GroupCodeEnteredByUser);
                                                args.putString("GOSiteid", getgrouporderentity.getSiteId());
                                                args.putString("GoDesc", getgrouporderentity.getGODesc());
                                                args.putString("GoLimit", getgrouporderentity.getGOLimit());
                                                args.putString("GoDateTime", getgrouporderentity.getGODateTime());
                                                args.putString("GoName", getgrouporderentity.getGOName());
                                                args.putString("GoType", getgrouporderentity.getGOType());
                                                args.putString("GoOwnerName", getgrouporderentity.getGOOwnerName());
                                                args.putString("GOCarDescription", getgrouporderentity.getGOCarDescription());
                                                fragmentgroup.setArguments(args);

                                                getFragmentManager().beginTransaction().replace(R.id.frame_container, fragmentgroup).addToBackStack(null).commit();

                                            } else {
                                                // A customer who is already a participant gets the
                                                // same not-found alert.
                                                BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                                                BjsUtility.Companion.showAlert("We could not find a group order with this code. Please verify the code with the organizer and try again.");
                                            }
                                        } else {
                                            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                                            BjsUtility.Companion.showAlert("This order has already been finalized.  Please contact the group organizer for details.");
                                        }
                                    } else {
                                        BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                                        BjsUtility.Companion.showAlert("This group has exceeded the maximum participant limit. Please contact the group organizer.");
                                    }
                                } else {
                                    // Other group types skip the guest limit and check only
                                    // checkout and participation, and they use a different
                                    // finalized message.
                                    if (getgrouporderentity.getDateCheckOut().equalsIgnoreCase("")) {
                                        if (getgrouporderentity.getIsParticipant().equalsIgnoreCase("N")) {
                                            dialog.dismiss();
                                            Fragment fragmentgroup = new GO_JoinGroupOrderFragments();
                                            joinGroupUsingJoinButton = true;
                                            Bundle args = new Bundle();
                                            args.putString("GROUPORDER_ID", getgrouporderentity.getGOId());
                                            args.putString("GOCode", GroupCodeEnteredByUser);
                                            args.putString("GOSiteid", getgrouporderentity.getSiteId());
                                            args.putString("GoDesc", getgrouporderentity.getGODesc());
                                            args.putString("GoLimit", getgrouporderentity.getGOLimit());
                                            args.putString("GoDateTime", getgrouporderentity.getGODateTime());
                                            args.putString("GoName", getgrouporderentity.getGOName());
                                            args.putString("GoType", getgrouporderentity.getGOType());
                                            args.putString("GoOwnerName", getgrouporderentity.getGOOwnerName());
                                            args.putString("GOCarDescription", getgrouporderentity.getGOCarDescription());
                                            fragmentgroup.setArguments(args);

                                            getFragmentManager().beginTransaction().replace(R.id.frame_container, fragmentgroup).addToBackStack(null).commit();
                                        } else {
                                            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                                            BjsUtility.Companion.showAlert("We could not find a group order with this code. Please verify the code with the organizer and try again.");
                                        }
                                    } else {
                                        BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                                        BjsUtility.Companion.showAlert("This group order has already expired or finalized.");
                                    }
                                }

                            }
                        } else {
                            BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
                            BjsUtility.Companion.showAlert("We could not find a group order with this code. Please verify the code with the organizer and try again.");
                        }
                    }
                } else if (result.equalsIgnoreCase("2")) {
                    // Timeout result 2 shows the connectiontimeout string. Any other string gives
                    // the generic service toast.
                    Toast.makeText(getActivity(), R.string.connectiontimeout, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Problem with the service try later.", Toast.LENGTH_LONG).show();
                }
            }
            // Cancelled after every branch, including a null result.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.cancel();
            }
        }
    }

    /**
     * Sends the participant's answer to an invitation: the row's PId, PStatus from
     * checkParticipantStatus and PMessage from messages. onPostExecute lowers the non-viewed order
     * count for answers to status 0 rows. For status 1 it sets up the cart. For any other status
     * it clears matching saved cart data and reloads the list.
     */
    public class GetUpdateGOInvitationStatus extends AsyncTask<Void, Void, String> {
        private ProgressDialog pDialog;
        // Any other answer (an HTTP status other than 200 or 401, or a 200 without a body) keeps
        // this value, which ends in the final else of onPostExecute.
        private String value = "";
        /**
         * Row being answered. Its PStatus before the answer decides whether the non-viewed count
         * is lowered.
         */
        private final GO_GetGroupOrderEntity grouporderentity;

        public GetUpdateGOInvitationStatus(GO_GetGroupOrderEntity grouporderentity) {
            this.grouporderentity = grouporderentity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = PizzaProgressDialog.getInstance(getActivity());
            pDialog.show();
        }

        @Override
        protected String doInBackground(Void... Void) {
            try {
                JSONObject siteobj = new JSONObject();
                // accumulate on a new object stores each key once, so the body has three plain
                // fields. The values are read from the fragment fields when this background step
                // runs.
                siteobj.accumulate("PId", grouporderentity.getPId());
                siteobj.accumulate("PStatus", checkParticipantStatus);
                siteobj.accumulate("PMessage", messages);

                String str_siteobj = siteobj.toString().trim();

                BjsPOSTRequest request = new BjsPOSTRequest();
                request.setRequestUrl("https://services1.orders.example/Service/GroupOrder.svc/UpdateGOInvitationStatus");
                request.setHeadersRequired(true);
                request.setLoginOrRegToBePerformed(false);
                request.setRequestJson(str_siteobj);

                BjsHttpResponse httpResponse = BjsHTTPClient.doPost(
                        getActivity(), request);

                if (httpResponse.getStatusCode() == 200) {
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), httpResponse.getHeaders());
                    if (httpResponse.getResponseJson() != null) {
                        resultInvitation = httpResponse.getResponseJson();
                        value = "1";
                    }
                } else if (httpResponse.getStatusCode() == 401) {
                    value = "-903";
                }
            } catch (SocketTimeoutException | ConnectTimeoutException e) {
                logger.log(Level.INFO, MESSAGE, e);
                value = "2";
            } catch (SSLPeerUnverifiedException ssls) {
                logger.log(Level.INFO, MESSAGE, ssls);
                value = "INTERNET_UNAVAILABILITY_EXCEPTION";
            } catch (Exception e) {
                logger.log(Level.INFO, MESSAGE, e);
                value = "0";
            }
            return value;
        }

        @Override
        protected void onPostExecute(String success) {
            super.onPostExecute(success);
            // Each result string matches exactly one branch. The 0, marker and -903 branches leave
            // the answer dialog as it is; 1, 2 and the final branch dismiss it.
            if (success.equalsIgnoreCase("0")) {
                Toast.makeText(getActivity(),
                        "Problem with the service try later.", Toast.LENGTH_LONG).show();
            } else if (!TextUtils.isEmpty(success) && success.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            } else if (!TextUtils.isEmpty(success) && success.equalsIgnoreCase("-903")) {
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());
            } else if (success.equalsIgnoreCase("1")) {
                try {
                    // A parse failure is caught below and only logged, so neither the cart nor the
                    // list changes.
                    JSONObject jobj = new JSONObject(resultInvitation);
                    JSONObject jobj_result = jobj.getJSONObject(TAG_REGISTER_RESULT);
                    String status = jobj_result.getString(TAG_STATUS);

                    // Dismissed before the status test, so a Status other than 1 just closes the
                    // dialog and does nothing more.
                    dialog.dismiss();

                    if (status.equalsIgnoreCase("1")) {
                        Context context = getActivity();
                        int groupOrderNonViewedOrderCount = GroupOrderSharedPreference.getGroupOrderNonViewedOrderCount(Objects.requireNonNull(context));
                        // The count is lowered only for an answer to a row whose status was 0, and
                        // it never goes below 0. For example, count 3 with a status 0 row becomes
                        // 2, count 0 stays 0, and a status 2 row keeps 3.
                        if(grouporderentity.getPStatus().equalsIgnoreCase("0")) {
                            if(groupOrderNonViewedOrderCount != 0) {
                                groupOrderNonViewedOrderCount--;
                            }
                        }
                        GroupOrderSharedPreference.saveGroupOrderNonViewedOrdersCount(getActivity(), groupOrderNonViewedOrderCount);

                        // Acceptance: the order is saved to the local database only when its
                        // GOSCItemCount is not 0 and isGroupOrderAvailable returns true for its
                        // GOId. Then the cart context is rebuilt and the cart opens, the same way
                        // as after an unsubmit.
                        if (checkParticipantStatus.equalsIgnoreCase("1")) {
                            if(!grouporderentity.getGOSCItemCount().equalsIgnoreCase("0") &&
                                    groupOrderShoppingCartDBObject.isGroupOrderAvailable(grouporderentity.getGOId())) {
                                groupOrderShoppingCartDBObject.saveGroupOrderEntityDetails(grouporderentity, "false");
                            }
                            //to reinitialize flag
                            joinGroupUsingJoinButton = false;
                            Utility.INSTANCE.setToggleStatusForGroupOrder(true);
                            if (GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(getActivity())) {
                                GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
                                GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
                            }
                            final GO_GetGroupOrderEntity grouporderentitylocal = new GO_GetGroupOrderEntity();
                            grouporderentitylocal.setGOId(grouporderentity.getGOId());
                            grouporderentitylocal.setPId(grouporderentity.getPId());
                            grouporderentitylocal.setSiteId(grouporderentity.getSiteId());
                            GroupOrderSharedPreference.saveGroupOrderShoppingCartDetails(getActivity(), grouporderentitylocal,
                                    getResources().getString(R.string.group_order_shopping_cart_text));
                            if (grouporderentity.getGOType().equalsIgnoreCase("DineIn") || grouporderentity.getGOType().equalsIgnoreCase(getString(R.string.dinein))) {
                                groupOrderMode = getString(R.string.dinein);
                            } else {
                                groupOrderMode = grouporderentity.getGOType();
                            }

                            GroupOrderSharedPreference.saveGroupOrderDetails_forDisplayin_menu(grouporderentity.getGOCode(), grouporderentity.getGODesc(),
                                    grouporderentity.getGOLimit(), grouporderentity.getGODateTime(), grouporderentity.getGOName(),
                                    groupOrderMode, grouporderentity.getGOOwnerName(), getActivity());
                            GroupOrderSharedPreference.SaveShoppingCartOrderType(getActivity(), getResources().getString(R.string.group_order_shopping_cart_text),
                                    grouporderentity.getSiteId(), grouporderentity.getPId(), grouporderentity.getGOId());
                            Fragment shopping_cart_fragment = new ShoppingCartFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT", "grouporderempty");
                            shopping_cart_fragment.setArguments(bundle);
                            fragmentName = "shoppingcart";
                            FragmentTransaction fragmentTransaction_home = getFragmentManager().beginTransaction().replace(R.id.frame_container, shopping_cart_fragment, fragmentName);
                            fragmentTransaction_home.addToBackStack(null).commit();
                        } else {
                            //to reinitialize flag
                            joinGroupUsingJoinButton = false;
                            // Decline: saved cart details are removed only when they belong to
                            // this GOId. The list is then reloaded through GoGetGroupOrderListTask
                            // with this fragment as its callback, which rebuilds the adapter.
                            if (GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(getActivity())) {
                                GO_GetGroupOrderEntity grouporderentitylocal = GroupOrderSharedPreference.getGroupOrderShoppingCartDetails(getActivity());
                                if (grouporderentitylocal.getGOId().equalsIgnoreCase(grouporderentity.getGOId())) {
                                    GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
                                    GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
                                }
                            }
                            dialog.dismiss();
                            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                                if (customerId != null && customerId.length() > 0) {
                                    GoGetGroupOrderListTask goGetGroupOrderListTask = new GoGetGroupOrderListTask(getActivity(),
                                            customerId, true,groupOrderShoppingCartDBObject);
                                    goGetGroupOrderListTask.setGroupOrderListInterface(GroupOrder_ParticipantOrderFragments.this);
                                    goGetGroupOrderListTask.execute();
                                }
                            } else {
                                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.log(Level.INFO, MESSAGE, e);
                }
            } else if (success.equalsIgnoreCase("2")) {
                // Timeout result 2 closes the answer dialog and shows the connection-timeout
                // message.
                dialog.dismiss();
                Toast.makeText(getActivity(), R.string.connectiontimeout,
                        Toast.LENGTH_LONG).show();
            } else {
                dialog.dismiss();
                Toast.makeText(getActivity(),
                        "Problem with the service try later.", Toast.LENGTH_LONG).show();
            }

            // The task's own progress dialog is closed last, after any branch.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

        }
    }

    /**
     * Draws one group-order row per list entry. getView sets fonts, the serial number, the
     * date-time, validity, limit and type. It then picks a layout by PStatus 0, 1 or 2, and within
     * that by whether DateCheckOut and DateSubmitted are empty and IsOwner is 1. Last it attaches
     * the shared decline handler and, for owner rows, a row click.
     */
    class GO_GroupOrderRequestAdapter extends BaseAdapter {
        /**
         * The same list object as the fragment's static getGroupOrderList, so changes there reach
         * this adapter once the list view redraws.
         */
        ArrayList<GO_GetGroupOrderEntity> grouporderlist;
        final GroupOrder_ParticipantOrderFragments parentFragment = GroupOrder_ParticipantOrderFragments.this;

        GO_GroupOrderRequestAdapter(ArrayList<GO_GetGroupOrderEntity> grouporderlist2) {

            this.grouporderlist = grouporderlist2;
        }

        @Override
        public int getCount() {
            return grouporderlist.size();
        }

        @Override
        public GO_GetGroupOrderEntity getItem(int i) {
            return grouporderlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so an id follows its place in the sorted list, not
            // the order itself.
            return i;
        }

        /**
         * Each call inflates its own row from go_grouprequest_row and binds it from the entity at
         * this position. The click lambdas made here capture the entity and the position.
         */
        @SuppressLint({"SetTextI18n", "InflateParams"})
        @Override
        public View getView(final int i, View view, ViewGroup parentViewGroup) {
            final GO_GetGroupOrderEntity grouporderitems = getItem(i);
            // pStatus, isOwner and the two date strings are read once, and the click lambdas below
            // capture them.
            final String pStatus = grouporderitems.getPStatus();
            final String isOwner = grouporderitems.getIsOwner();
            final String GoSubmitted = grouporderitems.getDateSubmitted();
            final String GoCheckout = grouporderitems.getDateCheckOut();

            LayoutInflater layoutInflater = (LayoutInflater) Objects.requireNonNull(getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View rowView = layoutInflater.inflate(
                    R.layout.go_grouprequest_row, parentViewGroup, false);
            //getting the list view row
            final TextView txt_sno = rowView.findViewById(R.id.txt_sno);
            final TextView txt_groupnames = rowView.findViewById(R.id.txt_groupnames);
            final TextView txt_dategroup = rowView.findViewById(R.id.txt_dategroup);
            final TextView txt_timegroup = rowView.findViewById(R.id.txt_timegroup);
            final TextView txt_car_desc = rowView.findViewById(R.id.txt_car_desc);
            final TextView txt_groupcreater = rowView.findViewById(R.id.txt_groupcreater);
            final TextView txt_groupaddress = rowView.findViewById(R.id.txt_groupaddress);
            final TextView txt_sitename = rowView.findViewById(R.id.sitename);
            final TextView txt_site_city_state = rowView.findViewById(R.id.site_city_state);
            final TextView txt_note = rowView.findViewById(R.id.txt_note);
            final TextView txt_orderlimit = rowView.findViewById(R.id.txt_orderlimite);
            final TextView txt_submitorder = rowView.findViewById(R.id.txt_submitorder);
            final TextView txt_ordertype_groupordering = rowView.findViewById(R.id.txt_ordertype);
            Button btu_expired = rowView.findViewById(R.id.image_expired);
            Button btu_accept = rowView.findViewById(R.id.btu_accept);
            Button btu_ignore = rowView.findViewById(R.id.btu_ignore);
            LinearLayout lineraccdecl = rowView.findViewById(R.id.lineraccdecl);
            final FrameLayout lineracccheckin = rowView.findViewById(R.id.image_checking);
            final FrameLayout linearSubmittedText = rowView.findViewById(R.id.submitted_text_layout);
            VerticalTextView submitted_status_text = rowView.findViewById(R.id.submitted_status_text);
            submitted_status_text.setTypeface(typefaceBold);
            // The accept and decline bar starts hidden, and each branch below decides whether to
            // show it.
            lineraccdecl.setVisibility(View.GONE);

            // serial number of the row, zero padded below 10
            int serialNumber = i + 1;
            // For example, position 0 shows " 01" with a leading space, position 8 shows " 09",
            // and position 9 shows "10".
            if (serialNumber < 10) {
                txt_sno.setText(" 0" + serialNumber);
            } else {
                txt_sno.setText("" + serialNumber);
            }

            //Setting Fontyp face
            txt_sno.setTypeface(typefaceBold);
            txt_groupnames.setTypeface(typefaceBold);
            txt_car_desc.setTypeface(typefaceBook);
            txt_groupaddress.setTypeface(typefaceBook);
            txt_sitename.setTypeface(typefaceBook);
            txt_site_city_state.setTypeface(typefaceBook);
            txt_dategroup.setTypeface(typefaceBold);
            txt_timegroup.setTypeface(typefaceBold);
            txt_groupcreater.setTypeface(typefaceBook);
            txt_note.setTypeface(typefaceBook);
            btu_accept.setTypeface(typefaceBold);
            btu_ignore.setTypeface(typefaceBold);
            txt_orderlimit.setTypeface(typefaceBook);
            txt_ordertype_groupordering.setTypeface(typefaceBook);

            // Row positions are logged only while the utility's DEBUG flag is on.
            if (BjsUtility.Companion.getDEBUG()) {
                Log.i("Position", String.valueOf(i));
            }


            /* Split the string to date and time value */
            final String Date = grouporderitems.getGODateTime();
            // The date-time is split on single spaces into date, time and an optional third part
            // for the marker, and the time needs at least three colon parts. For example, a time
            // of 6:30:00 followed by PM gives hour 6, minute 30 and marker PM. A time of 6:30,
            // with only two parts, leaves hour and minute from the previous row.
            if (Date != null && !Date.isEmpty()) {
                String[] separated = Date.split(" ");
                if (separated.length >= 2) {
                    dates = separated[0];
                    String times = separated[1];
                    AMorPM = separated.length > 2 ? separated[2] : "";
                    if (times != null && !times.isEmpty()) {
                        if (times.contains(":")) {
                            String[] Time = times.split(":");
                            if (Time.length >= 3) {
                                displayHour = Time[0]; //hour
                                displayMin = Time[1]; //minute
                            }
                        }
                    }
                }
            }

            // Validity comes from this position's date-time and site id. The branches below use it
            // to decide whether the expired button shows.
            if (grouporderitems.getGODateTime() != null && !grouporderitems.getGODateTime().equalsIgnoreCase("")) {
                isValid = BjsUtility.Companion.isGroupOrderExist(grouporderlist.get(i).getGODateTime(),
                        grouporderlist.get(i).getSiteId());
            }

            // Shown in whole dollars: "25.50" becomes "$25.00" with the cents dropped, and "0.00"
            // becomes "No Limit". A limit without a dot is used whole, and an empty limit leaves
            // finalOrderLimit as the previous row set it.
            if (!grouporderitems.getGOLimit().isEmpty()) {
                String order_limit = grouporderitems.getGOLimit();

                String[] parts = order_limit.split("\\.");

                String before_dot = parts[0];

                if (!before_dot.equalsIgnoreCase("0")) {
                    finalOrderLimit = "$" + before_dot + ".00";
                } else {
                    finalOrderLimit = "No Limit";
                }
            }

            // Pickup spellings become Take Out and dine-in spellings become the dinein string
            // resource, all compared ignoring case. Any other type is shown as given, and an empty
            // type keeps the previous row's label.
            if ((grouporderitems.getGOType() != null) && (!grouporderitems.getGOType().isEmpty())) {
                if (grouporderitems.getGOType().equalsIgnoreCase("Pickup") ||
                        grouporderitems.getGOType().equalsIgnoreCase("Pick up") ||
                        grouporderitems.getGOType().equalsIgnoreCase("Pick Up")) {
                    orderType = "Take Out";
                } else if (grouporderitems.getGOType().equalsIgnoreCase(getString(R.string.dinein)) ||
                        grouporderitems.getGOType().equalsIgnoreCase("DineIn") || grouporderitems.getGOType().equalsIgnoreCase("Dinein")) {
                    orderType = getString(R.string.dinein);
                } else {
                    orderType = grouporderitems.getGOType();
                }
            }

            // The note is hidden for a null or blank description. The branches below still set its
            // text, but it stays hidden.
            if ((grouporderitems.getGODesc() == null) || (grouporderitems.getGODesc().trim().equalsIgnoreCase("")) || (grouporderitems.getGODesc().trim().length() == 0)) {
                txt_note.setVisibility(View.GONE);
            }
            // Html.fromHtml lets the format strings and values carry markup. The organiser and
            // limit texts are built once here and reused by every branch.
            txt_ordertype_groupordering.setText(Html.fromHtml(getString(R.string.order_type_format_text) + orderType));
            Spanned organisername = Html.fromHtml(getString(R.string.organiser_format_text) + grouporderitems.getGOOwnerName());
            Spanned orderlimit = Html.fromHtml(getString(R.string.order_limit_format_text) + finalOrderLimit);
            // Status 0 rows show Accept and Decline while DateCheckOut is empty, and a finalized
            // layout once it is set.
            if (pStatus.equalsIgnoreCase("0")) {
                if (grouporderitems.getDateCheckOut().equalsIgnoreCase("")) {
                    //pending invitation that is not checked out yet

                    if (!isValid) {
                        btu_expired.setVisibility(View.VISIBLE);
                    }
                    txt_submitorder.setVisibility(View.GONE);
                    txt_groupnames.setText(grouporderitems.getGOName());
                    // dates must split on slashes into at least three parts, and the third part
                    // must be at least four characters. That part is cut to its third and fourth
                    // characters, so a four-digit year shows as its last two digits.
                    String[] datesplit = dates.split("/");
                    txt_dategroup.setText(datesplit[0] + "/" + datesplit[1] + "/" + datesplit[2].substring(2, 4));
                    txt_timegroup.setText(displayHour + ":" + displayMin + " " + AMorPM);
                    txt_groupcreater.setText(organisername);
                    txt_note.setText(Html.fromHtml(getString(R.string.description_format_text) + grouporderitems.getGODesc()));
                    // The car description shows only for Curbside orders that have one. For any
                    // other type the view is hidden. A Curbside order without a description keeps
                    // the layout's default visibility.
                    if (grouporderitems.getGOType().equalsIgnoreCase("Curbside")) {
                        if((!TextUtils.isEmpty(grouporderlist.get(i).getGOCarDescription()))) {
                            txt_car_desc.setText(Html.fromHtml(getString(R.string.car_desc_format) + grouporderitems.getGOCarDescription()));
                            txt_car_desc.setVisibility(View.VISIBLE);
                        }
                    } else {
                        txt_car_desc.setVisibility(View.GONE);
                    }                    txt_groupaddress.setText(grouporderitems.getSiteCity() + ", " + grouporderitems.getSiteState());
                    txt_sitename.setText(grouporderitems.getSiteName());
                    txt_site_city_state.setText(grouporderitems.getSiteAddress());

                    lineraccdecl.setVisibility(View.VISIBLE);
                    btu_accept.setText(ACCEPT);
                    btu_ignore.setText("Decline");
                    txt_orderlimit.setText(orderlimit);
                    lineracccheckin.setVisibility(View.VISIBLE);
                    lineracccheckin.setBackground(getActivity()
                            .getResources().getDrawable(R.drawable.new_invite));
                    linearSubmittedText.setVisibility(View.GONE);
                    // DateCheckOut is checked again when Accept is tapped. If it is no longer
                    // empty, the finalized text and a toast appear instead of the dialog. A null
                    // value does nothing.
                    btu_accept.setOnClickListener(v -> {
                        try {
                            if (grouporderitems.getDateCheckOut() != null) {
                                if (grouporderitems.getDateCheckOut().equalsIgnoreCase("")) {
                                    // The accept dialog goes into the shared dialog field and sets
                                    // checkParticipantStatus to 1 before it shows, so the
                                    // invitation task sends an acceptance.
                                    dialog = new Dialog(getActivity());
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setContentView(R.layout.go_grouporder_acceptignore_dialog);
                                    dialog.setCancelable(false);
                                    TextView txt_groupname = dialog.findViewById(R.id.txt_groupname);
                                    TextView txt_groupcreatedby = dialog.findViewById(R.id.txt_groupcreatedby);
                                    TextView txt_message = dialog.findViewById(R.id.txt_message);
                                    Button btu_send = dialog.findViewById(R.id.btu_send);
                                    final EditText edt_messagebody = dialog.findViewById(R.id.edt_messagebody);
                                    TextView txt_taptocontionue = dialog.findViewById(R.id.txt_taptocontionue);
                                    ImageView back_arrow = dialog.findViewById(R.id.img_close);
                                    btu_send.setText(CONTINUE);
                                    btu_send.setTypeface(typefaceBold);
                                    txt_groupname.setTypeface(typefaceBook);
                                    txt_groupcreatedby.setTypeface(typefaceBook);
                                    txt_message.setTypeface(typefaceBook);
                                    btu_send.setTypeface(typefaceBold);
                                    edt_messagebody.setTypeface(typefaceBook);
                                    txt_taptocontionue.setTypeface(typefaceBook);
                                    // The send button reads CONTINUE_SEND_MESSAGE while the box
                                    // has text and CONTINUE when the box is empty.
                                    edt_messagebody.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            if (edt_messagebody.getText().toString().length() > 0) {
                                                btu_send.setText(CONTINUE_SEND_MESSAGE);
                                            } else if (edt_messagebody.getText().toString().length() == 0) {
                                                btu_send.setText(CONTINUE);
                                            }
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {

                                        }
                                    });
                                    final String NameOfClubGoldCard = "<font color='#000000'><b>" + grouporderitems.getGOName() + "</b></font>";
                                    txt_groupname.setText(Html.fromHtml("Thank you for accepting " + NameOfClubGoldCard));
                                    String ownanme = "<font color='#000000'><b>" + grouporderitems.getGOOwnerName() + "</b></font>";
                                    txt_groupcreatedby.setText(Html.fromHtml("You can send a message to  " + ownanme));
                                    txt_taptocontionue.setText(Html.fromHtml("Tap" + " " + "<font color='#000000'><b>Continue</b></font>" + " " + "to Proceed"));
                                    checkParticipantStatus = "1";
                                    back_arrow.setOnClickListener(v1 -> {
                                        dialog.cancel();
                                        try {
                                            BjsUtility.Companion.hideKeyboardFrom(getActivity(), v1);
                                        } catch (Exception e) {
                                            AppLog.Companion.print("close V1", e);
                                        }
                                    });

                                    // Send copies the box text into messages, cancels this dialog
                                    // and starts GetUpdateGOInvitationStatus for getItem(i),
                                    // looked up when tapped. Without a network only the network
                                    // dialog appears and the accept dialog stays open.
                                    btu_send.setOnClickListener(v12 -> {
                                        try {
                                            BjsUtility.Companion.hideKeyboardFrom(getActivity(), v12);
                                        } catch (Exception e) {
                                            AppLog.Companion.print("close V12", e);
                                        }
                                        if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                                            messages = edt_messagebody.getText().toString();
                                            dialog.cancel();
                                            GetUpdateGOInvitationStatus goInvitationStatus = new GetUpdateGOInvitationStatus(getItem(i));
                                            goInvitationStatus.execute();
                                        } else {
                                            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                                        }


                                    });
                                    // The window is sized from the display metrics after show. For
                                    // example, on a 1080 by 1920 screen the width is 0.98 times
                                    // 1080 minus 50, which is 1008.4 and truncates to 1008. The
                                    // height is 0.85 times 1920 minus 10, which is 1622.
                                    dialog.show();
                                    WindowManager wm = (WindowManager) Objects.requireNonNull(getActivity()).getSystemService(Context.WINDOW_SERVICE);
                                    Display display = wm.getDefaultDisplay();
                                    DisplayMetrics metrics = new DisplayMetrics();
                                    display.getMetrics(metrics);
                                    double width = .98 * metrics.widthPixels - 50;
                                    double heigth = .85 * metrics.heightPixels - 10;
                                    dialog.getWindow().setLayout((int) width,
                                            (int) heigth);
                                } else {
                                    txt_submitorder.setVisibility(View.VISIBLE);
                                    Toast.makeText(getActivity(),
                                            "Sorry the group is already finalized.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while the dialog is built is only logged, and no
                            // dialog may appear.
                            logger.log(Level.INFO, MESSAGE, e);

                        }
                    });
                } else {
                    //order is checked out, show it as finalized
                    if (GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(getActivity())) {
                        // A checked-out order clears the saved group cart, the menu details and
                        // the cart count, but only when they belong to this same GOId and PId.
                        GO_GetGroupOrderEntity grouporderentitylocal = GroupOrderSharedPreference.getGroupOrderShoppingCartDetails(getActivity());
                        if (getItem(i).getGOId().equalsIgnoreCase(grouporderentitylocal.getGOId()) && getItem(i).getPId().equalsIgnoreCase(grouporderentitylocal.getPId())) {
                            GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
                            GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
                            GroupOrderSharedPreference.deleteGroupOrderShoppingCartCountDetails(getActivity());
                        }
                    }
                    txt_groupnames.setText(grouporderitems.getGOName());
                    String[] datesplit = dates.split("/");
                    txt_dategroup.setText(datesplit[0] + "/" + datesplit[1] + "/" + datesplit[2].substring(2, 4));
                    txt_timegroup.setText(displayHour + ":" + displayMin + " " + AMorPM);
                    txt_groupcreater.setText(organisername);
                    txt_note.setText(Html.fromHtml(getString(R.string.description_format_text) + grouporderitems.getGODesc()));
                    if (grouporderitems.getGOType().equalsIgnoreCase("Curbside")) {
                        if((!TextUtils.isEmpty(grouporderlist.get(i).getGOCarDescription()))) {
                            txt_car_desc.setText(Html.fromHtml(getString(R.string.car_desc_format) + grouporderitems.getGOCarDescription()));
                            txt_car_desc.setVisibility(View.VISIBLE);
                        }
                    } else {
                        txt_car_desc.setVisibility(View.GONE);
                    }
                    txt_groupaddress.setText(grouporderitems.getSiteCity() + ", " + grouporderitems.getSiteState());
                    txt_sitename.setText(grouporderitems.getSiteName());
                    txt_site_city_state.setText(grouporderitems.getSiteAddress());
                    lineraccdecl.setVisibility(View.VISIBLE);
                    btu_accept.setText(ACCEPT);
                    // Checked-out status 0 rows keep the bar visible with Accept and Declined
                    // labels but give Accept no listener. The shared decline listener does nothing
                    // here because DateCheckOut is set.
                    btu_ignore.setText("Declined");
                    txt_orderlimit.setText(orderlimit);
                    txt_submitorder.setVisibility(View.VISIBLE);
                    txt_submitorder.setTypeface(typefaceBold);
                    txt_submitorder.setText("Order  Finalized");
                    lineracccheckin.setVisibility(View.VISIBLE);
                    lineracccheckin.setBackground(getActivity()
                            .getResources().getDrawable(R.drawable.new_invite));
                    linearSubmittedText.setVisibility(View.GONE);
                }
            } else if (pStatus.equalsIgnoreCase("1")) {
                // Status 1 with a checkout date is shown as finalized. The sub-cases differ in
                // labels, background and which status text shows. Participants' buttons are
                // disabled.
                if (GoCheckout != null && !GoCheckout.equalsIgnoreCase("")) {
                    // pStatus is already 1 here, so only IsOwner decides. Owners see the submitted
                    // side text and no button bar.
                    if (pStatus.equalsIgnoreCase("1") && isOwner.equalsIgnoreCase("1")) {
                        //Owner
                        //bind Data here
                        txt_groupnames.setText(grouporderitems.getGOName());
                        String[] datesplit = dates.split("/");
                        txt_dategroup.setText(datesplit[0] + "/" + datesplit[1] + "/" + datesplit[2].substring(2, 4));
                        txt_timegroup.setText(displayHour + ":" + displayMin + " " + AMorPM);
                        txt_groupcreater.setText(organisername);
                        txt_note.setText(Html.fromHtml(getString(R.string.description_format_text) + grouporderitems.getGODesc()));
                        if (grouporderitems.getGOType().equalsIgnoreCase("Curbside")) {
                            if((!TextUtils.isEmpty(grouporderlist.get(i).getGOCarDescription()))) {
                                txt_car_desc.setText(Html.fromHtml(getString(R.string.car_desc_format) + grouporderitems.getGOCarDescription()));
                                txt_car_desc.setVisibility(View.VISIBLE);
                            }
                        } else {
                            txt_car_desc.setVisibility(View.GONE);
                        }
                        txt_groupaddress.setText(grouporderitems.getSiteCity() + ", " + grouporderitems.getSiteState());
                        txt_sitename.setText(grouporderitems.getSiteName());
                        txt_site_city_state.setText(grouporderitems.getSiteAddress());
                        lineraccdecl.setVisibility(View.GONE);
                        txt_orderlimit.setText(orderlimit);
                        txt_submitorder.setVisibility(View.VISIBLE);
                        txt_submitorder.setTypeface(typefaceBold);
                        txt_submitorder.setText("Order  Finalized");
                        lineracccheckin.setVisibility(View.GONE);
                        lineracccheckin.setBackground(getResources().getDrawable(R.drawable.submitted_horz));
                        linearSubmittedText.setVisibility(View.VISIBLE);
                    } else {
                        // A participant who had not submitted before checkout sees View Cart and
                        // Cancel Order, both disabled.
                        if (grouporderitems.getDateSubmitted().equalsIgnoreCase("")) {
                            txt_groupnames.setText(grouporderitems.getGOName());
                            String[] datesplit = dates.split("/");
                            txt_dategroup.setText(datesplit[0] + "/" + datesplit[1] + "/" + datesplit[2].substring(2, 4));
                            txt_timegroup.setText(displayHour + ":" + displayMin + " " + AMorPM);
                            txt_groupcreater.setText(organisername);
                            txt_note.setText(Html.fromHtml(getString(R.string.description_format_text) + grouporderitems.getGODesc()));
                            if (grouporderitems.getGOType().equalsIgnoreCase("Curbside")) {
                                if((!TextUtils.isEmpty(grouporderlist.get(i).getGOCarDescription()))) {
                                    txt_car_desc.setText(Html.fromHtml(getString(R.string.car_desc_format) + grouporderitems.getGOCarDescription()));
                                    txt_car_desc.setVisibility(View.VISIBLE);
                                }
                            } else {
                                txt_car_desc.setVisibility(View.GONE);
                            }
                            txt_groupaddress.setText(grouporderitems.getSiteCity() + ", " + grouporderitems.getSiteState());
                            txt_sitename.setText(grouporderitems.getSiteName());
                            txt_site_city_state.setText(grouporderitems.getSiteAddress());
                            lineraccdecl.setVisibility(View.VISIBLE);
                            txt_orderlimit.setText(orderlimit);
                            txt_submitorder.setVisibility(View.VISIBLE);
                            txt_submitorder.setTypeface(typefaceBold);
                            txt_submitorder.setText("Order  Finalized");
                            lineracccheckin.setVisibility(View.VISIBLE);
                            lineracccheckin.setBackground(getResources().getDrawable(R.drawable.orderinprogress_horz));
                            linearSubmittedText.setVisibility(View.GONE);
                            btu_accept.setText(VIEW_CART);
                            btu_ignore.setText(CANCEL_ORDER);
                            btu_accept.setEnabled(false);
                            btu_ignore.setEnabled(false);
                        } else {
                            //order is submitted and checked out, buttons stay disabled
                            txt_groupnames.setText(grouporderitems.getGOName());
                            String[] datesplit = dates.split("/");
                            txt_dategroup.setText(datesplit[0] + "/" + datesplit[1] + "/" + datesplit[2].substring(2, 4));
                            txt_timegroup.setText(displayHour + ":" + displayMin + " " + AMorPM);
                            txt_groupcreater.setText(organisername);
                            txt_note.setText(Html.fromHtml(getString(R.string.description_format_text) + grouporderitems.getGODesc()));
                            if (grouporderitems.getGOType().equalsIgnoreCase("Curbside")) {
                                if((!TextUtils.isEmpty(grouporderlist.get(i).getGOCarDescription()))) {
                                    txt_car_desc.setText(Html.fromHtml(getString(R.string.car_desc_format) + grouporderitems.getGOCarDescription()));
                                    txt_car_desc.setVisibility(View.VISIBLE);
                                }
                            } else {
                                txt_car_desc.setVisibility(View.GONE);
                            }
                            txt_groupaddress.setText(grouporderitems.getSiteCity() + ", " + grouporderitems.getSiteState());
                            txt_sitename.setText(grouporderitems.getSiteName());
                            txt_site_city_state.setText(grouporderitems.getSiteAddress());
                            lineraccdecl.setVisibility(View.VISIBLE);
                            txt_orderlimit.setText(orderlimit);
                            txt_submitorder.setVisibility(View.VISIBLE);
                            txt_submitorder.setTypeface(typefaceBold);
                            txt_submitorder.setText("Order  Finalized");
                            lineracccheckin.setVisibility(View.GONE);
                            lineracccheckin.setBackground(getResources().getDrawable(R.drawable.submitted_horz));
                            linearSubmittedText.setVisibility(View.VISIBLE);
                            btu_accept.setText(EDIT_ORDER);
                            btu_ignore.setText(CANCEL_ORDER);
                            btu_accept.setEnabled(false);
                            btu_ignore.setEnabled(false);
                        }
                    }


                } else {
                    // Not checked out: the expired button shows when the validity check failed,
                    // for owners and participants alike.
                    if (!isValid) {
                        btu_expired.setVisibility(View.VISIBLE);
                    }
                    if (pStatus.equalsIgnoreCase("1") && isOwner.equalsIgnoreCase("1")) {
                        // The owner's cart item count is parsed only when it is not null, empty, 0
                        // or a single space. A count above 0 switches on the in-progress
                        // background.
                        int count = 0;
                        String orderInProgressCount = grouporderitems.getGOSCItemCount();
                        if ((orderInProgressCount != null) && (!orderInProgressCount.equalsIgnoreCase("")) && (!orderInProgressCount.equalsIgnoreCase("0")) && (!orderInProgressCount.equalsIgnoreCase(" "))) {
                            count = Integer.parseInt(orderInProgressCount);
                        }
                        //Owner
                        //bind Data here

                        if (count != 0) {
                            lineracccheckin.setVisibility(View.VISIBLE);
                            lineracccheckin.setBackgroundResource(R.drawable.orderinprogress_horz);
                            linearSubmittedText.setVisibility(View.GONE);
                        }
                        // An owner with no submitted date sees the order without a button bar and
                        // acts through the row click set at the end of getView.
                        if (grouporderitems.getDateSubmitted().equalsIgnoreCase("")) {
                            if (grouporderitems.getDateCheckOut().equalsIgnoreCase("")) {
                                txt_groupnames.setText(grouporderitems.getGOName());
                                String[] datesplit = dates.split("/");
                                txt_dategroup.setText(datesplit[0] + "/" + datesplit[1] + "/" + datesplit[2].substring(2, 4));
                                txt_timegroup.setText(displayHour + ":" + displayMin + " " + AMorPM);
                                txt_groupcreater.setText(organisername);
                                txt_note.setText(Html.fromHtml(getString(R.string.description_format_text) + grouporderitems.getGODesc()));
                                if (grouporderitems.getGOType().equalsIgnoreCase("Curbside")) {
                                    if((!TextUtils.isEmpty(grouporderlist.get(i).getGOCarDescription()))) {
                                        txt_car_desc.setText(Html.fromHtml(getString(R.string.car_desc_format) + grouporderitems.getGOCarDescription()));
                                        txt_car_desc.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    txt_car_desc.setVisibility(View.GONE);
                                }
                                txt_groupaddress.setText(grouporderitems.getSiteCity() + ", " + grouporderitems.getSiteState());
                                txt_sitename.setText(grouporderitems.getSiteName());
                                txt_site_city_state.setText(grouporderitems.getSiteAddress());
                                lineraccdecl.setVisibility(View.GONE);
                                txt_orderlimit.setText(orderlimit);
                                lineracccheckin.setVisibility(View.VISIBLE);
                                linearSubmittedText.setVisibility(View.GONE);
                            } else {
                                if (GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(getActivity())) {
                                    GO_GetGroupOrderEntity grouporderentitylocal = GroupOrderSharedPreference.getGroupOrderShoppingCartDetails(getActivity());
                                    if (getItem(i).getGOId().equalsIgnoreCase(grouporderentitylocal.getGOId()) && getItem(i).getPId().equalsIgnoreCase(grouporderentitylocal.getPId())) {
                                        GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
                                        GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
                                        GroupOrderSharedPreference.deleteGroupOrderShoppingCartCountDetails(getActivity());
                                    }
                                }


                                lineracccheckin.setVisibility(View.GONE);
                                linearSubmittedText.setVisibility(View.GONE);

                                txt_groupnames.setText(grouporderitems.getGOName());
                                String[] datesplit = dates.split("/");
                                txt_dategroup.setText(datesplit[0] + "/" + datesplit[1] + "/" + datesplit[2].substring(2, 4));
                                txt_timegroup.setText(displayHour + ":" + displayMin + " " + AMorPM);
                                txt_groupcreater.setText(organisername);
                                txt_note.setText(Html.fromHtml(getString(R.string.description_format_text) + grouporderitems.getGODesc()));
                                if (grouporderitems.getGOType().equalsIgnoreCase("Curbside")) {
                                    if((!TextUtils.isEmpty(grouporderlist.get(i).getGOCarDescription()))) {
                                        txt_car_desc.setText(Html.fromHtml(getString(R.string.car_desc_format) + grouporderitems.getGOCarDescription()));
                                        txt_car_desc.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    txt_car_desc.setVisibility(View.GONE);
                                }
                                txt_groupaddress.setText(grouporderitems.getSiteCity() + ", " + grouporderitems.getSiteState());
                                txt_sitename.setText(grouporderitems.getSiteName());
                                txt_site_city_state.setText(grouporderitems.getSiteAddress());
                                lineraccdecl.setVisibility(View.GONE);
                                txt_orderlimit.setText(orderlimit);
                                txt_submitorder.setVisibility(View.VISIBLE);
                                txt_submitorder.setTypeface(typefaceBold);
                                txt_submitorder.setText("Order  Finalized");
                            }
                        } else {
                            // An owner with a submitted date sees the submitted side text in place
                            // of the in-progress bar.
                            txt_groupnames.setText(grouporderitems.getGOName());
                            String[] datesplit = dates.split("/");
                            txt_dategroup.setText(datesplit[0] + "/" + datesplit[1] + "/" + datesplit[2].substring(2, 4));
                            txt_timegroup.setText(displayHour + ":" + displayMin + " " + AMorPM);
                            txt_groupcreater.setText(organisername);
                            txt_note.setText(Html.fromHtml(getString(R.string.description_format_text) + grouporderitems.getGODesc()));
                            if (grouporderitems.getGOType().equalsIgnoreCase("Curbside")) {
                                if((!TextUtils.isEmpty(grouporderlist.get(i).getGOCarDescription()))) {
                                    txt_car_desc.setText(Html.fromHtml(getString(R.string.car_desc_format) + grouporderitems.getGOCarDescription()));
                                    txt_car_desc.setVisibility(View.VISIBLE);
                                }
                            } else {
                                txt_car_desc.setVisibility(View.GONE);
                            }
                            txt_groupaddress.setText(grouporderitems.getSiteCity() + ", " + grouporderitems.getSiteState());
                            txt_sitename.setText(grouporderitems.getSiteName());
                            txt_site_city_state.setText(grouporderitems.getSiteAddress());
                            lineraccdecl.setVisibility(View.GONE);
                            txt_orderlimit.setText(orderlimit);
                            lineracccheckin.setVisibility(View.GONE);
                            lineracccheckin.setBackgroundResource(R.drawable.submitted_horz);
                            linearSubmittedText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //participant: order is either in progress or submitted
                        txt_groupnames.setText(grouporderitems.getGOName());
                        // Participant not checked out: the enabled bar shows View Cart while
                        // DateSubmitted is empty and Edit Order once it is set.
                        String[] datesplit = dates.split("/");
                        txt_dategroup.setText(datesplit[0] + "/" + datesplit[1] + "/" + datesplit[2].substring(2, 4));
                        txt_timegroup.setText(displayHour + ":" + displayMin + " " + AMorPM);
                        txt_groupcreater.setText(organisername);
                        txt_note.setText(Html.fromHtml(getString(R.string.description_format_text) + grouporderitems.getGODesc()));
                        if (grouporderitems.getGOType().equalsIgnoreCase("Curbside")) {
                            if((!TextUtils.isEmpty(grouporderlist.get(i).getGOCarDescription()))) {
                                txt_car_desc.setText(Html.fromHtml(getString(R.string.car_desc_format) + grouporderitems.getGOCarDescription()));
                                txt_car_desc.setVisibility(View.VISIBLE);
                            }
                        } else {
                            txt_car_desc.setVisibility(View.GONE);
                        }
                        txt_groupaddress.setText(grouporderitems.getSiteCity() + ", " + grouporderitems.getSiteState());
                        txt_sitename.setText(grouporderitems.getSiteName());
                        txt_site_city_state.setText(grouporderitems.getSiteAddress());
                        lineraccdecl.setVisibility(View.VISIBLE);
                        txt_orderlimit.setText(orderlimit);

                        if (GoSubmitted.equalsIgnoreCase("")) {
                            lineracccheckin.setVisibility(View.VISIBLE);
                            lineracccheckin.setBackground(getResources().getDrawable(R.drawable.orderinprogress_horz));
                            linearSubmittedText.setVisibility(View.GONE);
                            btu_accept.setText(VIEW_CART);
                            btu_ignore.setText(CANCEL_ORDER);
                            btu_accept.setEnabled(true);
                            btu_ignore.setEnabled(true);
                            // Both View Cart and Edit Order listeners hold the same two paths and
                            // choose by DateSubmitted when tapped. First the cart context is
                            // rebuilt. Then an empty date turns on item edit mode and opens the
                            // cart, and a set date asks to unsubmit first.
                            btu_accept.setOnClickListener(v -> {
                                if (pStatus.equalsIgnoreCase("1")) {
                                    joinGroupUsingJoinButton = false;
                                    Utility.INSTANCE.setToggleStatusForGroupOrder(true);
                                    if (GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(getActivity())) {
                                        GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
                                        GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
                                    }
                                    final GO_GetGroupOrderEntity grouporderentitynew = new GO_GetGroupOrderEntity();
                                    grouporderentitynew.setGOId(grouporderitems.getGOId());
                                    grouporderentitynew.setPId(grouporderitems.getPId());
                                    grouporderentitynew.setSiteId(grouporderitems.getSiteId());
                                    GroupOrderSharedPreference.saveGroupOrderShoppingCartDetails(getActivity(), grouporderentitynew, getResources().getString(R.string.group_order_shopping_cart_text));

                                    if (grouporderitems.getGOType().equalsIgnoreCase("DineIn") || grouporderitems.getGOType().equalsIgnoreCase(getString(R.string.dinein))) {
                                        groupOrderMode = getString(R.string.dinein);
                                    } else {
                                        groupOrderMode = grouporderitems.getGOType();
                                    }

                                    GroupOrderSharedPreference.saveGroupOrderDetails_forDisplayin_menu(grouporderitems.getGOCode(), grouporderitems.getGODesc(), grouporderitems.getGOLimit(), grouporderitems.getGODateTime(), grouporderitems.getGOName(), groupOrderMode, grouporderitems.getGOOwnerName(), getActivity());
                                    GroupOrderSharedPreference.SaveShoppingCartOrderType(getActivity(), getResources().getString(R.string.group_order_shopping_cart_text), grouporderitems.getSiteId(), grouporderitems.getPId(), grouporderitems.getGOId());
                                }
                                if (pStatus.equalsIgnoreCase("1") && grouporderitems.getDateSubmitted().equalsIgnoreCase("")) {
                                    // Item edit mode is saved before the cart fragment is created.
                                    GroupOrderSharedPreference.saveShoppingItemEditMode(true, getActivity());
                                    Fragment shopping_cart_fragment = new ShoppingCartFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT", "grouporderempty");
                                    shopping_cart_fragment.setArguments(bundle);
                                    fragmentName = "shoppingcart";
                                    FragmentTransaction fragmentTransaction_home = getFragmentManager().beginTransaction().replace(R.id.frame_container, shopping_cart_fragment, fragmentName);
                                    fragmentTransaction_home.addToBackStack(null).commit();
                                } else if (pStatus.equalsIgnoreCase("1") && !grouporderitems.getDateSubmitted().equalsIgnoreCase("")) {
                                    // The confirmation cannot be cancelled by Back. Its close icon
                                    // and Cancel only dismiss it, while OK dismisses it and runs
                                    // UnSubmitGroupOrder with this row's PId and entity.
                                    commonDialog = new Dialog(getActivity());
                                    commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    commonDialog.setContentView(R.layout.common_alert_popup_two_buttons);
                                    TextView shopping_cart_cancel_message = commonDialog.findViewById(R.id.common_message_second);
                                    shopping_cart_cancel_message.setText("Would you like to unsubmit the shopping cart and edit this order?");
                                    shopping_cart_cancel_message.setTypeface(typefaceBook);
                                    TextView dialog_title = commonDialog.findViewById(R.id.info_title);
                                    ImageView cancel_popup = commonDialog.findViewById(R.id.close_imageView);
                                    cancel_popup.setOnClickListener(v16 -> commonDialog.dismiss());

                                    dialog_title.setTypeface(georgiaBold);

                                    Objects.requireNonNull(commonDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                    commonDialog.show();

                                    commonDialog.setCancelable(false);

                                    Button ok_button = commonDialog.findViewById(R.id.ok_btn);
                                    ok_button.setTypeface(typefaceBold);
                                    ok_button.setOnClickListener(v17 -> {
                                        commonDialog.dismiss();
                                        //The unsubmit order allows us to edit the order
                                        UnSubmitGroupOrder UnSubmitGO = new UnSubmitGroupOrder(grouporderitems.getPId(), grouporderitems);
                                        UnSubmitGO.execute();

                                    });
                                    Button cancel_button = commonDialog.findViewById(R.id.cancel_btn);
                                    cancel_button.setTypeface(typefaceBold);
                                    cancel_button.setOnClickListener(v18 -> commonDialog.dismiss());
                                }
                            });

                        } else {
                            // Submitted participant: the in-progress bar is hidden and the
                            // submitted side text is shown, and Edit Order offers the unsubmit
                            // path.
                            lineracccheckin.setVisibility(View.GONE);
                            lineracccheckin.setBackground(getResources().getDrawable(R.drawable.submitted_horz));
                            linearSubmittedText.setVisibility(View.VISIBLE);
                            btu_accept.setText(EDIT_ORDER);
                            btu_ignore.setText(CANCEL_ORDER);
                            btu_accept.setEnabled(true);
                            btu_ignore.setEnabled(true);
                            // Same tap logic as the View Cart listener. With DateSubmitted set, it
                            // leads to the unsubmit confirmation.
                            btu_accept.setOnClickListener(v -> {
                                if (pStatus.equalsIgnoreCase("1")) {
                                    joinGroupUsingJoinButton = false;
                                    Utility.INSTANCE.setToggleStatusForGroupOrder(true);
                                    if (GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(getActivity())) {
                                        GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
                                        GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
                                    }
                                    final GO_GetGroupOrderEntity grouporderentitynew = new GO_GetGroupOrderEntity();
                                    grouporderentitynew.setGOId(grouporderitems.getGOId());
                                    grouporderentitynew.setPId(grouporderitems.getPId());
                                    grouporderentitynew.setSiteId(grouporderitems.getSiteId());
                                    GroupOrderSharedPreference.saveGroupOrderShoppingCartDetails(getActivity(), grouporderentitynew, getResources().getString(R.string.group_order_shopping_cart_text));

                                    if (grouporderitems.getGOType().equalsIgnoreCase("DineIn") || grouporderitems.getGOType().equalsIgnoreCase(getString(R.string.dinein))) {
                                        groupOrderMode = getString(R.string.dinein);
                                    } else {
                                        groupOrderMode = grouporderitems.getGOType();
                                    }

                                    GroupOrderSharedPreference.saveGroupOrderDetails_forDisplayin_menu(grouporderitems.getGOCode(), grouporderitems.getGODesc(), grouporderitems.getGOLimit(), grouporderitems.getGODateTime(), grouporderitems.getGOName(), groupOrderMode, grouporderitems.getGOOwnerName(), getActivity());
                                    GroupOrderSharedPreference.SaveShoppingCartOrderType(getActivity(), getResources().getString(R.string.group_order_shopping_cart_text), grouporderitems.getSiteId(), grouporderitems.getPId(), grouporderitems.getGOId());
                                }
                                if (pStatus.equalsIgnoreCase("1") && grouporderitems.getDateSubmitted().equalsIgnoreCase("")) {
                                    GroupOrderSharedPreference.saveShoppingItemEditMode(true, getActivity());
                                    Fragment shopping_cart_fragment = new ShoppingCartFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT", "grouporderempty");
                                    shopping_cart_fragment.setArguments(bundle);
                                    fragmentName = "shoppingcart";
                                    FragmentTransaction fragmentTransaction_home = getFragmentManager().beginTransaction().replace(R.id.frame_container, shopping_cart_fragment, fragmentName);
                                    fragmentTransaction_home.addToBackStack(null).commit();
                                } else if (pStatus.equalsIgnoreCase("1") && !grouporderitems.getDateSubmitted().equalsIgnoreCase("")) {
                                    commonDialog = new Dialog(getActivity());
                                    commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    commonDialog.setContentView(R.layout.common_alert_popup_two_buttons);
                                    TextView shopping_cart_cancel_message = commonDialog.findViewById(R.id.common_message_second);
                                    shopping_cart_cancel_message.setText("Would you like to unsubmit the shopping cart and edit this order?");
                                    shopping_cart_cancel_message.setTypeface(typefaceBook);
                                    TextView dialog_title = commonDialog.findViewById(R.id.info_title);
                                    ImageView cancel_popup = commonDialog.findViewById(R.id.close_imageView);
                                    cancel_popup.setOnClickListener(v19 -> commonDialog.dismiss());

                                    dialog_title.setTypeface(georgiaBold);

                                    Objects.requireNonNull(commonDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                    commonDialog.show();

                                    commonDialog.setCancelable(false);

                                    Button ok_button = commonDialog.findViewById(R.id.ok_btn);
                                    ok_button.setTypeface(typefaceBold);
                                    ok_button.setOnClickListener(v20 -> {
                                        commonDialog.dismiss();
                                        //The unsubmit order allows us to edit the order
                                        UnSubmitGroupOrder UnSubmitGO = new UnSubmitGroupOrder(grouporderitems.getPId(), grouporderitems);
                                        UnSubmitGO.execute();

                                    });
                                    Button cancel_button = commonDialog.findViewById(R.id.cancel_btn);
                                    cancel_button.setTypeface(typefaceBold);
                                    cancel_button.setOnClickListener(v21 -> commonDialog.dismiss());
                                }
                            });

                        }
                    }
                }
            } else if (pStatus.equalsIgnoreCase("2")) {

                // Status 2 with no checkout date: Accept stays enabled so the answer can be
                // changed, while the Declined button is disabled and greyed.
                if (grouporderitems.getDateCheckOut().equalsIgnoreCase("")) {
                    //declined invitation that can still be accepted
                    if (!isValid) {
                        btu_expired.setVisibility(View.VISIBLE);
                    }
                    txt_groupnames.setText(grouporderitems.getGOName());
                    String[] datesplit = dates.split("/");
                    txt_dategroup.setText(datesplit[0] + "/" + datesplit[1] + "/" + datesplit[2].substring(2, 4));
                    txt_timegroup.setText(displayHour + ":" + displayMin + " " + AMorPM);
                    txt_groupcreater.setText(organisername);
                    txt_note.setText(Html.fromHtml(getString(R.string.description_format_text) + grouporderitems.getGODesc()));
                    if (grouporderitems.getGOType().equalsIgnoreCase("Curbside")) {
                        if((!TextUtils.isEmpty(grouporderlist.get(i).getGOCarDescription()))) {
                            txt_car_desc.setText(Html.fromHtml(getString(R.string.car_desc_format) + grouporderitems.getGOCarDescription()));
                            txt_car_desc.setVisibility(View.VISIBLE);
                        }
                    } else {
                        txt_car_desc.setVisibility(View.GONE);
                    }
                    txt_groupaddress.setText(grouporderitems.getSiteCity() + ", " + grouporderitems.getSiteState());
                    txt_sitename.setText(grouporderitems.getSiteName());
                    txt_site_city_state.setText(grouporderitems.getSiteAddress());
                    lineraccdecl.setVisibility(View.VISIBLE);
                    btu_accept.setText(ACCEPT);
                    btu_ignore.setText("Declined");
                    btu_accept.setEnabled(true);
                    btu_ignore.setEnabled(false);
                    btu_ignore.setBackground(getResources().getDrawable(R.drawable.but_graycurve));
                    txt_orderlimit.setText(orderlimit);
                    lineracccheckin.setVisibility(View.VISIBLE);
                    lineracccheckin.setBackground(getActivity()
                            .getResources().getDrawable(R.drawable.declined_horz));
                    linearSubmittedText.setVisibility(View.GONE);
                    // Unlike the status 0 accept dialog, this one is shown before its views are
                    // set up, is not resized, and is not cancelled on send. It stays open until
                    // the invitation task dismisses it.
                    btu_accept.setOnClickListener(v -> {
                        if (grouporderitems.getDateCheckOut() != null) {
                            if (grouporderitems.getDateCheckOut().equalsIgnoreCase("")) {
                                dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setContentView(R.layout.go_grouporder_acceptignore_dialog);
                                dialog.setCancelable(false);
                                dialog.show();

                                TextView txt_groupname = dialog.findViewById(R.id.txt_groupname);
                                TextView txt_groupcreatedby = dialog.findViewById(R.id.txt_groupcreatedby);
                                TextView txt_message = dialog.findViewById(R.id.txt_message);
                                Button btu_send = dialog.findViewById(R.id.btu_send);
                                final EditText edt_messagebody = dialog.findViewById(R.id.edt_messagebody);
                                TextView txt_taptocontionue = dialog.findViewById(R.id.txt_taptocontionue);
                                ImageView back_arrow = dialog.findViewById(R.id.img_close);
                                btu_send.setText(CONTINUE);
                                btu_send.setTypeface(typefaceBold);
                                txt_groupname.setTypeface(typefaceBook);
                                txt_groupcreatedby.setTypeface(typefaceBook);
                                txt_message.setTypeface(typefaceBook);
                                edt_messagebody.setTypeface(typefaceBook);
                                txt_taptocontionue.setTypeface(typefaceBook);
                                edt_messagebody.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        if (edt_messagebody.getText().toString().length() > 0) {
                                            btu_send.setText(CONTINUE_SEND_MESSAGE);
                                        } else if (edt_messagebody.getText().toString().length() == 0) {
                                            btu_send.setText(CONTINUE);
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                final String NameOfClubGoldCard = "<font color='#000000'><b>" + grouporderitems.getGOName() + "</b></font>";
                                txt_groupname.setText(Html.fromHtml("Thank you for accepting " + NameOfClubGoldCard));
                                String ownanme = "<font color='#000000'><b>" + grouporderitems.getGOOwnerName() + "</b></font>";
                                txt_groupcreatedby.setText(Html.fromHtml("You can send a message to  " + ownanme));
                                txt_taptocontionue.setText(Html.fromHtml("Tap" + " " + "<font color='#000000'><b>Continue</b></font>" + " " + "to Proceed"));
                                // Accepting a row with status 2 also sends status 1.
                                checkParticipantStatus = "1";
                                back_arrow.setOnClickListener(v2 -> {
                                    dialog.cancel();
                                    try {
                                        BjsUtility.Companion.hideKeyboardFrom(getActivity(),v2);
                                    } catch (Exception e) {
                                        AppLog.Companion.print("close V16", e);
                                    }
                                });

                                btu_send.setOnClickListener(v22 -> {
                                    try {
                                        BjsUtility.Companion.hideKeyboardFrom(getActivity(),v22);
                                    } catch (Exception e) {
                                        AppLog.Companion.print("close V15", e);
                                    }
                                    if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                                        messages = edt_messagebody.getText().toString();
                                        GetUpdateGOInvitationStatus goInvitationStatus = new GetUpdateGOInvitationStatus(getItem(i));
                                        goInvitationStatus.execute();
                                    } else {
                                        BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                                    }
                                });
                            } else {
                                txt_submitorder.setVisibility(View.VISIBLE);
                                Toast.makeText(getActivity(), "Sorry the group is already finalized.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } else {
                    //order is checked out, show it as finalized
                    if (GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(getActivity())) {
                        GO_GetGroupOrderEntity grouporderentitylocal = GroupOrderSharedPreference.getGroupOrderShoppingCartDetails(getActivity());
                        if (getItem(i).getGOId().equalsIgnoreCase(grouporderentitylocal.getGOId()) && getItem(i).getPId().equalsIgnoreCase(grouporderentitylocal.getPId())) {
                            GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
                            GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
                            GroupOrderSharedPreference.deleteGroupOrderShoppingCartCountDetails(getActivity());
                        }
                    }
                    txt_groupnames.setText(grouporderitems.getGOName());
                    String[] datesplit = dates.split("/");
                    txt_dategroup.setText(datesplit[0] + "/" + datesplit[1] + "/" + datesplit[2].substring(2, 4));
                    txt_timegroup.setText(displayHour + ":" + displayMin + " " + AMorPM);
                    txt_groupcreater.setText(organisername);
                    txt_note.setText(Html.fromHtml(getString(R.string.description_format_text) + grouporderitems.getGODesc()));
                    if (grouporderitems.getGOType().equalsIgnoreCase("Curbside")) {
                        if((!TextUtils.isEmpty(grouporderlist.get(i).getGOCarDescription()))) {
                            txt_car_desc.setText(Html.fromHtml(getString(R.string.car_desc_format) + grouporderitems.getGOCarDescription()));
                            txt_car_desc.setVisibility(View.VISIBLE);
                        }
                    } else {
                        txt_car_desc.setVisibility(View.GONE);
                    }
                    txt_groupaddress.setText(grouporderitems.getSiteCity() + ", " + grouporderitems.getSiteState());
                    txt_sitename.setText(grouporderitems.getSiteName());
                    txt_site_city_state.setText(grouporderitems.getSiteAddress());
                    lineraccdecl.setVisibility(View.GONE);
                    txt_submitorder.setVisibility(View.VISIBLE);
                    txt_orderlimit.setText(orderlimit);
                    txt_submitorder.setVisibility(View.VISIBLE);
                    txt_submitorder.setTypeface(typefaceBold);
                    txt_submitorder.setText("Order  Finalized");
                }
            }
            // Set on every row, but it acts only when DateCheckOut is empty. It opens the decline
            // dialog and sets checkParticipantStatus to 2. On enabled accepted-participant rows
            // this is the Cancel Order button, so cancelling also sends status 2.
            btu_ignore.setOnClickListener(v -> {
                if (grouporderitems.getDateCheckOut() != null) {
                    if (grouporderitems.getDateCheckOut().equalsIgnoreCase("")) {

                        dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.go_grouporder_acceptignore_dialog);
                        dialog.setCancelable(false);
                        dialog.show();
                        TextView txt_groupname = dialog.findViewById(R.id.txt_groupname);
                        TextView txt_groupcreatedby = dialog.findViewById(R.id.txt_groupcreatedby);
                        TextView txt_message = dialog.findViewById(R.id.txt_message);
                        Button btu_send = dialog.findViewById(R.id.btu_send);
                        final EditText edt_messagebody = dialog.findViewById(R.id.edt_messagebody);
                        ImageView back_arrow = dialog.findViewById(R.id.img_close);
                        TextView txt_taptocontionue = dialog.findViewById(R.id.txt_taptocontionue);
                        txt_taptocontionue.setTypeface(typefaceBook);
                        btu_send.setText(CONTINUE);
                        btu_send.setTypeface(typefaceBold);
                        txt_groupname.setTypeface(typefaceBook);
                        txt_groupcreatedby.setTypeface(typefaceBook);
                        txt_message.setTypeface(typefaceBook);
                        btu_send.setTypeface(typefaceBold);
                        edt_messagebody.setTypeface(typefaceBook);
                        edt_messagebody.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (edt_messagebody.getText().toString().length() > 0) {
                                    btu_send.setText(CONTINUE_SEND_MESSAGE);
                                } else if (edt_messagebody.getText().toString().length() == 0) {
                                    btu_send.setText(CONTINUE);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        final String NameOfGroup = "<font color='#000000'><b>" + grouporderitems.getGOName() + "</b></font>";
                        txt_groupname.setText(Html.fromHtml("Thank you for declining  " + NameOfGroup));
                        String ownername = "<font color='#000000'><b>" + grouporderitems.getGOOwnerName() + "</b></font>";
                        txt_groupcreatedby.setText(Html.fromHtml("You can send a message to  " + ownername));
                        txt_taptocontionue.setText(Html.fromHtml("Tap" + " " + "<font color='#000000'><b>Continue</b></font>" + " " + "to Proceed"));
                        checkParticipantStatus = "2";
                        back_arrow.setOnClickListener(v13 -> {
                            dialog.cancel();

                            try {
                                BjsUtility.Companion.hideKeyboardFrom(getActivity(),v13);
                            } catch (Exception e) {
                                AppLog.Companion.print("Cancel Group Order v18", e);
                            }
                        });
                        // Send copies the message and starts the task with the row entity captured
                        // at bind time. The dialog stays open until the task dismisses it.
                        btu_send.setOnClickListener(v1 -> {
                            try {
                                BjsUtility.Companion.hideKeyboardFrom(getActivity(),v1);
                            } catch (Exception e) {
                                AppLog.Companion.print("Cancel Group Order v17", e);
                            }
                            if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                                messages = edt_messagebody.getText().toString();
                                GetUpdateGOInvitationStatus goInvitationStatus = new GetUpdateGOInvitationStatus(grouporderitems);
                                goInvitationStatus.execute();
                            } else {
                                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                            }
                        });

                        // Sized like the status 0 accept dialog: 0.98 of the screen width minus 50
                        // pixels, and 0.85 of the height minus 10.
                        WindowManager wm = (WindowManager) Objects.requireNonNull(getActivity()).getSystemService(Context.WINDOW_SERVICE);
                        Display display = wm.getDefaultDisplay();
                        DisplayMetrics metrics = new DisplayMetrics();
                        display.getMetrics(metrics);
                        double width = .98 * metrics.widthPixels - 50;
                        double heigth = .85 * metrics.heightPixels - 10;
                        dialog.getWindow().setLayout((int) width,
                                (int) heigth);

                    }
                }
            });


            // Only owner rows with status 1 get a row click. Every other row is made unclickable
            // and unfocusable.
            if (pStatus.equalsIgnoreCase("1") && isOwner.equalsIgnoreCase("1")) {
                rowView.setOnClickListener(v -> {
                    // The entity is fetched again when tapped. Not checked out and not submitted:
                    // edit mode is saved, the cart context rebuilt and the cart opened. Not
                    // checked out and submitted: the unsubmit confirmation appears. Checked out:
                    // saved cart data for this GOId and PId is cleared and the finalized text
                    // shows.
                    final GO_GetGroupOrderEntity grouporderitems1 = getItem(i);
                    final String pStatus1 = grouporderitems1.getPStatus();
                    if (grouporderitems1.getDateCheckOut().equalsIgnoreCase("")) {
                        if (pStatus1.equalsIgnoreCase("1") && grouporderitems1.getDateSubmitted().equalsIgnoreCase("")) {
                            GroupOrderSharedPreference.saveShoppingItemEditMode(true, getActivity());
                            if (pStatus1.equalsIgnoreCase("1")) {
                                joinGroupUsingJoinButton = false;
                                Utility.INSTANCE.setToggleStatusForGroupOrder(true);
                                if (GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(getActivity())) {
                                    GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
                                    GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
                                }
                                final GO_GetGroupOrderEntity grouporderentitynew = new GO_GetGroupOrderEntity();
                                grouporderentitynew.setGOId(grouporderitems1.getGOId());
                                grouporderentitynew.setPId(grouporderitems1.getPId());
                                grouporderentitynew.setSiteId(grouporderitems1.getSiteId());
                                GroupOrderSharedPreference.saveGroupOrderShoppingCartDetails(getActivity(), grouporderentitynew, getResources().getString(R.string.group_order_shopping_cart_text));

                                if (grouporderitems1.getGOType().equalsIgnoreCase("DineIn") || grouporderitems1.getGOType().equalsIgnoreCase(getString(R.string.dinein))) {
                                    groupOrderMode = getString(R.string.dinein);
                                } else {
                                    groupOrderMode = grouporderitems1.getGOType();
                                }

                                GroupOrderSharedPreference.saveGroupOrderDetails_forDisplayin_menu(grouporderitems1.getGOCode(), grouporderitems1.getGODesc(), grouporderitems1.getGOLimit(), grouporderitems1.getGODateTime(), grouporderitems1.getGOName(), groupOrderMode, grouporderitems1.getGOOwnerName(), getActivity());
                                GroupOrderSharedPreference.SaveShoppingCartOrderType(getActivity(), getResources().getString(R.string.group_order_shopping_cart_text), grouporderitems1.getSiteId(), grouporderitems1.getPId(), grouporderitems1.getGOId());
                            }
                            Fragment shopping_cart_fragment = new ShoppingCartFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("NAVIGATE_TO_PREVIOUS_FRAGMENT", "grouporderempty");
                            shopping_cart_fragment.setArguments(bundle);
                            fragmentName = "shoppingcart";
                            FragmentTransaction fragmentTransaction_home = getFragmentManager().beginTransaction().replace(R.id.frame_container, shopping_cart_fragment, fragmentName);
                            fragmentTransaction_home.addToBackStack(null).commit();
                        } else if (pStatus1.equalsIgnoreCase("1") && !grouporderitems.getDateSubmitted().equalsIgnoreCase("")) {
                            commonDialog = new Dialog(getActivity());
                            commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            commonDialog.setContentView(R.layout.common_alert_popup_two_buttons);
                            TextView shopping_cart_cancel_message = commonDialog.findViewById(R.id.common_message_second);
                            shopping_cart_cancel_message.setText("Would you like to unsubmit the shopping cart and edit this order?");
                            shopping_cart_cancel_message.setTypeface(typefaceBook);
                            TextView dialog_title = commonDialog.findViewById(R.id.info_title);
                            ImageView cancel_popup = commonDialog.findViewById(R.id.close_imageView);
                            dialog_title.setTypeface(georgiaBold);
                            Objects.requireNonNull(commonDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            commonDialog.show();
                            cancel_popup.setOnClickListener(v12 -> commonDialog.dismiss());
                            commonDialog.setCancelable(false);
                            Button ok_button = commonDialog.findViewById(R.id.ok_btn);
                            ok_button.setOnClickListener(v1 -> {
                                commonDialog.dismiss();
                                //The unsubmit order allows us to edit the order
                                UnSubmitGroupOrder UnSubmitGO = new UnSubmitGroupOrder(grouporderitems.getPId(), grouporderitems);
                                UnSubmitGO.execute();
                            });
                            Button cancel_button = commonDialog.findViewById(R.id.cancel_btn);
                            cancel_button.setOnClickListener(v14 -> commonDialog.dismiss());
                        }
                    } else {
                        if (GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(getActivity())) {
                            GO_GetGroupOrderEntity grouporderentitylocal = GroupOrderSharedPreference.getGroupOrderShoppingCartDetails(getActivity());
                            if (getItem(i).getGOId().equalsIgnoreCase(grouporderentitylocal.getGOId()) && getItem(i).getPId().equalsIgnoreCase(grouporderentitylocal.getPId())) {
                                GroupOrderSharedPreference.deleteSavedGroupOrderShoppingCartDetails(getActivity());
                                GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(getActivity());
                                GroupOrderSharedPreference.deleteGroupOrderShoppingCartCountDetails(getActivity());
                            }
                        }
                        txt_submitorder.setVisibility(View.VISIBLE);
                    }

                });
            } else {
                rowView.setClickable(false);
                rowView.setFocusableInTouchMode(false);
                rowView.setFocusable(false);
            }
            return rowView;
        }
    }
}
