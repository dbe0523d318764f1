/*
 * Shows the customer's notifications in a list and acts on taps. onCreateView reads customer and
 * device details from shared preferences and starts GetNotificationItemListTask. That task calls
 * back into onNotificationResponse, which either fills the list through NotificationListAdapter or
 * shows the error text. Tapping an unread item starts UpdateNotificationStatus on a worker thread,
 * which posts the viewed state to the server and then, on the UI thread, marks the row read and
 * lowers the stored unread count. Every tap is also routed by its action string; the my-account
 * route may first fetch account menu data through GetBjsMenuAccountListTask, which reports back
 * through onGetMenuAccountList before navigating.
 */
package com.quarinix.android.pushnotification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quarinix.android.adapter.NotificationListAdapter;
import com.quarinix.android.async.GetBjsMenuAccountListTask;
import com.quarinix.android.async.GetNotificationItemListTask;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.NotificationItemEntity;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.BjsProfileFragment;
import com.quarinix.android.bjsrestaurant.BjsPremierRewardsFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.db.MenuAccountListDBHelper;
import com.quarinix.android.interfaces.GetMenuAccountListInterface;
import com.quarinix.android.interfaces.NotificationItemListInterface;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.SharedPreferenceData;
import com.quarinix.android.whatsnew.BjsWhatNewFragment;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both callback interfaces so the two async tasks report straight back to this
 * fragment. The fields below are shared by onCreateView, those callbacks, the tap handler and the
 * background status update.
 */
public class BjsNotificationListFragment extends Fragment implements NotificationItemListInterface,
        GetMenuAccountListInterface {
    private ListView notificationlistView;
    private TextView notificationListErrorTextView;
    /**
     * Replaced by the list handed to onNotificationResponse. UpdateNotificationStatus indexes into
     * it by the tapped position, so it must stay the same list the adapter was built on.
     */
    private List<NotificationItemEntity> notificationArrayListFetched;
    /**
     * customerID is null when the preference is absent. siteID is set to "0" when it is missing or
     * blank, so the account menu lookup always gets a value.
     */
    private String customerID, deviceUUID, deviceOSAndVersion, siteID;
    private NotificationListAdapter notificationAdapter;
    /**
     * Number of items whose viewed status is "0". It is computed when the adapter is set and
     * lowered by one for each successful status update, never below zero.
     */
    private int unreadNotificationCount = 0;
    private MenuAccountListDBHelper menuAccountListDBObject;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bjs_notificationlist, container, false);
        // requireNonNull throws at once if the fragment has no activity, rather than failing later
        // on the cast or the action bar call.
        AppCompatActivity appCompatActivity = ((AppCompatActivity) Objects.requireNonNull(getActivity()));
        appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Opened once per view. The my-account path closes it, either directly or in
        // onGetMenuAccountList, and onDestroyView closes it otherwise.
        menuAccountListDBObject = new MenuAccountListDBHelper(getActivity());
        menuAccountListDBObject.open();
        notificationlistView = view.findViewById(R.id.notificationList);
        notificationListErrorTextView = view.findViewById(R.id.noNotificationTextView);
        notificationArrayListFetched = new ArrayList<>();
        // customerid is read with null as its default, so the task below may receive a null
        // customer id.
        android.content.SharedPreferences bundle = SharedPreferenceData.getCustomerDetails(getActivity());
        customerID = bundle.getString("customerid", null);
        deviceUUID = SharedPreferenceData.DeviceUUID(getActivity());
        deviceOSAndVersion = SharedPreferenceData.OsName_Version(getActivity());

        // The fetch starts only when a network is available. Otherwise a dialog is shown and
        // onNotificationResponse never runs, so the list and error text keep their inflated state.
        if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
            GetNotificationItemListTask getNotificationItemListTask = new GetNotificationItemListTask(
                    getActivity(), customerID);
            getNotificationItemListTask.setNotificationInterfaceObject(this);
            getNotificationItemListTask.execute();
        } else {
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }
        // The item is taken from the adapter at the tapped position. Only unread items (status
        // "0") trigger a server update, which runs on a plain thread because it blocks on network
        // I/O. Navigation happens right away and does not wait for that update.
        notificationlistView.setOnItemClickListener((parent, view1, position, id) -> {
            NotificationItemEntity itemClicked = (NotificationItemEntity) parent.getAdapter().getItem(position);
            if (itemClicked.getNotificationViewedStatus().equalsIgnoreCase("0")) {
                new Thread(new UpdateNotificationStatus(itemClicked, position)).start();
            }
            // Trimmed so that surrounding whitespace cannot defeat the case-insensitive matching
            // in handleNotificationItemClickAction.
            handleNotificationItemClickAction(itemClicked.getNotificationAction().trim());

        });
        // The default "0" covers an absent key. The check below also maps null, "" and " " to "0",
        // so a stored " " becomes "0".
        siteID = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString(
                "mostvisited_bj_location", "0");
        if (siteID == null || siteID.equalsIgnoreCase("") || siteID.equalsIgnoreCase(" ")) {
            siteID = "0";
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null only if onCreateView never ran for this view.
        if (menuAccountListDBObject != null) {
            menuAccountListDBObject.close();
        }
    }


    /**
     * Callback from GetNotificationItemListTask with three outcomes. A successful non-empty list
     * replaces the stored list and builds the adapter. A successful null or empty list shows the
     * error view with its layout text. A failure shows the error view with the supplied message.
     */
    @Override
    public void onNotificationResponse(boolean isApiSuccessful, String messageToBeDisplayed,
                                       List<NotificationItemEntity> notificationItemEntityList) {
        if (isApiSuccessful) {
            if (notificationItemEntityList != null && notificationItemEntityList.size() > 0) {
                this.notificationArrayListFetched = notificationItemEntityList;
                notificationListErrorTextView.setVisibility(View.GONE);
                notificationlistView.setVisibility(View.VISIBLE);
                setNotificationAdapter();
            } else {
                notificationListErrorTextView.setVisibility(View.VISIBLE);
                notificationlistView.setVisibility(View.GONE);
            }
        } else {
            notificationListErrorTextView.setVisibility(View.VISIBLE);
            notificationListErrorTextView.setText(messageToBeDisplayed);
            notificationlistView.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after notificationArrayListFetched is assigned, because both the adapter and the
     * unread count are derived from it. For statuses "0", "1", "0" the count becomes 2.
     */
    private void setNotificationAdapter() {
        notificationAdapter = new NotificationListAdapter(
                Objects.requireNonNull(getActivity()),
                notificationArrayListFetched);
        unreadNotificationCount = getUnreadNotificationCount(notificationArrayListFetched);
        notificationlistView.setAdapter(notificationAdapter);
    }

    /**
     * Counts statuses equal to "0", ignoring case; any other value, such as "1", counts as read.
     */
    private int getUnreadNotificationCount(List<NotificationItemEntity> list) {
        int unreadNotificationCount = 0;
        for (NotificationItemEntity notificationItemEntity : list) {
            if (notificationItemEntity.getNotificationViewedStatus().equalsIgnoreCase("0")) {
                unreadNotificationCount++;
            }
        }
        return unreadNotificationCount;
    }

    /**
     * Handles one tapped unread item. run() posts the viewed update, records the outcome in the
     * flags and then hands them to the UI thread. There exactly one branch runs, checked in this
     * order: token, network, error, success.
     */
    private class UpdateNotificationStatus implements Runnable {
        public static final String MESSAGE = "Unexpected Exception in processing!";
        /**
         * Default toast text. A failure status replaces it with the server's ErrorDesc. Success
         * also sets it to the result message, but only the error branch shows a toast.
         */
        String toastMessage = "Error while updating notification viewed status";
        boolean isErrorOccured = false;
        boolean isSecurityTokenExceptionOccurred = false;
        boolean isNetworkAccessibilityExceptionOccurred = false;
        NotificationItemEntity notificaitonEntity;
        Logger logger = Logger.getLogger(BjsNotificationListFragment.class.getName());
        int itemPositionClicked;

        UpdateNotificationStatus(NotificationItemEntity notificationItemEntity, int position) {
            this.itemPositionClicked = position;
            notificaitonEntity = notificationItemEntity;
        }

        @Override
        public void run() {
            try {
                // Builds the request body. On a fresh object, each accumulate call stores its key
                // the same way put would. If the fragment has detached, requireNonNull below
                // throws and the general catch turns that into an error.
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("CustomerId", customerID);
                jsonObject.accumulate("NotificationId", notificaitonEntity.getNotificationID());
                jsonObject.accumulate("DeviceType", "phone");
                jsonObject.accumulate("DeviceName", "android");
                jsonObject.accumulate("AppVersion", Objects.requireNonNull(getActivity()).getResources().
                        getString(R.string.version));
                jsonObject.accumulate("DeviceUUID", deviceUUID);
                jsonObject.accumulate("DeviceOSVersion", deviceOSAndVersion);
                String requestJson = jsonObject.toString();
                BjsPOSTRequest request = new BjsPOSTRequest();
                request.setRequestUrl("https://services1.example/api/Notification.svc/UpdateNotificationCustomer");
                request.setHeadersRequired(true);
                request.setLoginOrRegToBePerformed(false);
                request.setRequestJson(requestJson);
                // Blocking network call, which is why run() executes off the UI thread.
                BjsHttpResponse httpResponse = BjsHTTPClient.doPost(getActivity(), request);
                int statusCode = httpResponse.getStatusCode();
                // On 200, the response headers are saved as the security token before the body is
                // parsed. Then only Status "1" together with ResultCode "0" in the first Data
                // entry counts as success. A missing key throws, and the general catch marks that
                // as an error.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(
                            getActivity(), httpResponse.getHeaders());
                    JSONObject responseJsonObject = new JSONObject(httpResponse.getResponseJson());
                    responseJsonObject = responseJsonObject.getJSONObject("UpdateNotificationCustomerResult");
                    String status = responseJsonObject.getString("Status");
                    if (status.equalsIgnoreCase("1")) {
                        JSONArray jsonArray = responseJsonObject.getJSONArray("Data");
                        responseJsonObject = jsonArray.getJSONObject(0);
                        String resultCode = responseJsonObject.getString("ResultCode");
                        if (resultCode.equalsIgnoreCase("0")) {
                            //Sucessfully Updated on the server
                            toastMessage = responseJsonObject.getString("ResultMessage");
                            toastMessage = "Notification Viewed/NotViewed Status " + toastMessage;
                        } else {
                            isErrorOccured = true;
                        }
                    } else {
                        // Any Status other than "1" takes its toast text from the first Error
                        // entry's ErrorDesc.
                        JSONArray jsonArray = responseJsonObject.getJSONArray("Error");
                        responseJsonObject = jsonArray.getJSONObject(0);
                        toastMessage = responseJsonObject.getString("ErrorDesc");
                        isErrorOccured = true;
                    }
                } else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    isSecurityTokenExceptionOccurred = true;
                } else {
                    isErrorOccured = true;
                }
            } catch (SSLPeerUnverifiedException exception) {
                this.logger.log(Level.INFO, "Unexpected Exception in processing!", exception);
                isNetworkAccessibilityExceptionOccurred = true;
            } catch (Exception exception) {
                this.logger.log(Level.INFO, "Unexpected Exception in processing!", exception);
                isErrorOccured = true;
            }

            // The flags are read on the UI thread only after the network work ends. If the
            // activity is no longer attached, nothing is posted.
            android.app.Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                if (isSecurityTokenExceptionOccurred) {
                    BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence
                            (getActivity());
                } else if (isNetworkAccessibilityExceptionOccurred) {
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                } else if (isErrorOccured) {
                    Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_LONG).show();
                } else {
                    // Success path. The same list backs the adapter, so notifyDataSetChanged
                    // redraws the row as read. For example, a count of 3 becomes 2, is stored as
                    // "2" and the main activity refreshes its badge. The cast requires the host to
                    // be BjsMainActivity.
                    notificationArrayListFetched.get(itemPositionClicked).setNotificationViewedStatus("1");
                    notificationAdapter.notifyDataSetChanged();
                    if (unreadNotificationCount > 0) {
                        unreadNotificationCount--;
                        SharedPreferenceData.updateUnreadNotificationCount(getActivity(),
                                String.valueOf(unreadNotificationCount));
                        ((BjsMainActivity) getActivity())
                                .updateNotificationBadgeLayout();
                    }
                }
            });
        }
    }


    /**
     * Compares the action with three constants, ignoring case. Any other action, including the
     * other values in PushNotificationConstants, only shows the display-only toast.
     */
    private void handleNotificationItemClickAction(String notificationAction) {
        if (notificationAction.equalsIgnoreCase(
                PushNotificationConstants.NOTIFICATION_PREMIER_REWARDS_REWARD_CATALOG)) {
            navigateToRewardsFragment();
        } else if (notificationAction.equalsIgnoreCase(
                PushNotificationConstants.NOTIFICATION_WHATSNEW_LISTING_ID)) {
            navigateToWhatsNewFragment();
        } else if (notificationAction.equalsIgnoreCase(
                PushNotificationConstants.NOTIFICATION_SETTINGS_MY_ACCOUNT)) {
            // My-account access depends on the stored checkLoayality flag, which defaults to
            // false. Without it, the restricted-access message is shown.
            if (SharedPreferenceData.getcheckLoality(getActivity())
                    .getBoolean("checkLoayality", false)) {
                // If account menu items for siteID are already stored, the helper is closed and
                // navigation happens now. Otherwise GetBjsMenuAccountListTask uses the same open
                // helper and reports through onGetMenuAccountList, which closes it.
                if (menuAccountListDBObject.isAccountsMenuItemsAvailableForDesiredSite(siteID)) {
                    //Simply Navigate to MyAccount
                    menuAccountListDBObject.close();
                    navigateToMyAccountFragment();
                } else {
                    if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
                        GetBjsMenuAccountListTask getMenuAccountListTask = new GetBjsMenuAccountListTask(
                                getActivity(), menuAccountListDBObject, siteID);
                        getMenuAccountListTask.setAccountMenuListInterfaceObject(this);
                        getMenuAccountListTask.execute();
                    } else {
                        BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                    }
                }
            } else {
                Toast.makeText(getActivity(), Objects.requireNonNull(getActivity())
                        .getResources().getString(R.string.account_access_restricted), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), "Sorry, this notification is for display purposes only",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Flags the profile fragment as opened from this list through its arguments. Like the other
     * two routes, it replaces frame_container and adds to the back stack, so Back returns to this
     * list.
     */
    private void navigateToMyAccountFragment() {
        Fragment fragment = new BjsProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(PushNotificationConstants.IS_FROM_NOTIFICATION_FRAGMENT, true);
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction().
                replace(R.id.frame_container, fragment).addToBackStack(null).
                commit();
    }

    private void navigateToRewardsFragment() {
        BjsPremierRewardsFragment appLoylityFragment = new BjsPremierRewardsFragment();
        getFragmentManager().beginTransaction().
                replace(R.id.frame_container, appLoylityFragment, "loyalityfragment").
                addToBackStack(null).commit();
    }

    private void navigateToWhatsNewFragment() {
        BjsWhatNewFragment whatsnewFragment = new BjsWhatNewFragment();
        getFragmentManager().beginTransaction().
                replace(R.id.frame_container, whatsnewFragment, "whatsnewfragment").
                addToBackStack(null).commit();
    }

    /**
     * Closes the helper first on both outcomes, since the task is done with it. Success then
     * navigates to my account, and failure shows the task's message.
     */
    @Override
    public void onGetMenuAccountList(boolean isSuccessFul, String message) {
        menuAccountListDBObject.close();
        if (!isSuccessFul) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        } else {
            navigateToMyAccountFragment();
        }
    }
}
