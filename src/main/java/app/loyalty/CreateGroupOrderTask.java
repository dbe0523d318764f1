/*
 * Creates a group order by posting owner, device, schedule and participant details to a
 * group-order service, then stores the new order's code and ID and hands off to the invitee
 * screen. The constructor only stores its inputs, and onPreExecute shows a loading dialog.
 * doInBackground normalizes the order mode, builds the request with a participant string from
 * buildParticipantList, and either records orderId and orderCode or appends server text to
 * errorMessage. onPostExecute reads those fields and the unauthorized and sslFailed flags on the
 * UI thread. createGroupOrderListener must be set before execution, because onPostExecute
 * dereferences it whenever neither flag is set.
 */
package app.loyalty;

import app.ui.GroupOrderPrefs;
import app.ui.LoadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsentities.GO_InviteDetailEntity;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.InviteeFragment;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreateGroupOrderTask extends AsyncTask<Void, Void, Boolean> {

    public final String amountLimit;

    public final Context appContext;

    /**
     * Supplies the contact and invitee databases, the hosting activity, and the order fields shown
     * after creation. It is assigned from outside the constructor.
     */
    public InviteeFragment createGroupOrderListener;

    public final String customerId;

    public final String deviceOsVersion;

    public final String appVersion;

    public final String deviceUuid;

    public final String groupOrderName;

    public final List<? extends GO_InviteDetailEntity> invitees;

    public LoadingDialog progressDialog;

    public final String ownerPhone;

    public final String carDetails;

    public final String description;

    public final String ownerName;

    public final String ownerEmail;
    public final String siteId;

    /**
     * Starts empty and is filled, together with orderId, only when the first Data entry has
     * ResultCode "1".
     */
    public String orderCode;
    /**
     * Not final because doInBackground rewrites it to the service's spelling before sending.
     */
    public String orderMode;
    public final String orderTime;
    public final String orderDate;
    public String orderId;
    /**
     * Starts with a fixed prefix; the server's ResultMessage or ErrorDesc is appended to it. On
     * other failures it stays as the bare prefix.
     */
    public String errorMessage;
    /**
     * Set on HTTP 401. onPostExecute checks it before sslFailed and the result.
     */
    public boolean unauthorized;
    public boolean sslFailed;
    public final Logger logger;

    public CreateGroupOrderTask(Context context, List<? extends GO_InviteDetailEntity> invitees, String customerId, String ownerName,
                                String ownerEmail, String ownerPhone, String deviceUuid,
                                String deviceOsVersion, String appVersion, String amountLimit,
                                String groupOrderName, String siteId, String carDetails,
                                String description, String orderMode, String orderTime, String orderDate) {
        super();
        this.orderId = "";
        this.orderCode = "";
        this.errorMessage = "Error while creating Group Order : ";
        this.appContext = context;
        this.invitees = invitees;
        this.customerId = customerId;
        this.ownerName = ownerName;
        this.ownerEmail = ownerEmail;
        this.ownerPhone = ownerPhone;
        this.deviceUuid = deviceUuid;
        this.deviceOsVersion = deviceOsVersion;
        this.appVersion = appVersion;
        this.amountLimit = amountLimit;
        this.groupOrderName = groupOrderName;
        this.siteId = siteId;
        this.carDetails = carDetails;
        this.description = description;
        this.orderMode = orderMode;
        this.orderTime = orderTime;
        this.orderDate = orderDate;
        this.logger = Logger.getLogger(CreateGroupOrderTask.class.getName());
    }

    /**
     * Owner first, then each invitee after a "~", each as name|phone|email with empty fields kept.
     * Example: owner O with phone "12345" and email e, plus invitee B with phone "5551234567" and
     * no email, gives "O||e~B|5551234567|".
     */
    public final String buildParticipantList() {
        String partList;
        String str = this.ownerPhone;
        String email = this.ownerEmail;
        String name = this.ownerName;
        // The owner phone must be non-null. A phone shorter than 10 characters is dropped, just
        // like an empty one, leaving an empty middle field.
        if (str.equalsIgnoreCase("")) {
            partList = name + "||" + email;
        } else if (str.length() >= 10) {
            partList = name + "|" + str + "|" + email;
        } else {
            partList = name + "||" + email;
        }
        // An invitee with neither email nor phone contributes only "~" and the name, with no
        // separators.
        for (GO_InviteDetailEntity detail : this.invitees) {
            String mName = detail.getInviteeName();
            String mEmail = detail.getInviteeEmail();
            String mPhone = detail.getInviteeNumber();
            partList = partList + "~" + mName;
            // Blankness goes through isNotBlank, so a whitespace-only email or phone counts as
            // absent.
            if (isNotBlank(mEmail) && isNotBlank(mPhone)) {
                partList = partList + "|" + mPhone + "|" +
                        mEmail;
            } else {
                if (!isNotBlank(mEmail) && isNotBlank(mPhone)) {
                    partList = partList + "|" + mPhone + "|";
                } else {
                    if (isNotBlank(mEmail) && !isNotBlank(mPhone)) {
                        partList = partList + "||" + mEmail;
                    }
                }
            }
        }
        return partList;
    }

    @Override
    public final Boolean doInBackground(Void... arg0) {
        boolean result;
        try {
            result = true;
            // Maps "Take Out" or "TakeOut" to "Pickup" and "Dine In" or "DineIn" to "DineIn",
            // ignoring case, and fixes the case of "Delivery". Other modes, such as "Curbside",
            // pass through unchanged. A null mode throws, which the generic catch turns into
            // false.
            if (orderMode.equalsIgnoreCase("Take Out") || orderMode.equalsIgnoreCase("TakeOut"))
                orderMode = "Pickup";
            if (orderMode.equalsIgnoreCase("Dine In") || orderMode.equalsIgnoreCase("DineIn"))
                orderMode = "DineIn";
            if (orderMode.equalsIgnoreCase("Delivery"))
                orderMode = "Delivery";

            BjsPOSTRequest request = new BjsPOSTRequest();
            String requestUrl = "https://services1.dining.example/Services/GroupOrder.svc/CreateGroupOrder";
            // trims characters <= ' ' from both ends of the url
            int start = 0;
            int end = requestUrl.length() - 1;
            boolean startFound = false;

            // Uses a labeled block: "break skipLeading" leaves the block to reach ++start, while
            // each continue re-tests the loop. Once startFound is set, only end moves, until a
            // non-blank last character breaks out.
            while (start <= end) {
                int index;
                skipLeading:
                {
                    if (!startFound) {
                        index = start;
                    } else {
                        index = end;
                    }

                    char ch = requestUrl.charAt(index);
                    boolean blank = ch <= ' ';
                    if (!startFound) {
                        if (blank) {
                            break skipLeading;
                        }

                        startFound = true;
                        continue;
                    } else if (!blank) {
                        break;
                    }

                    end += -1;
                    continue;
                }

                ++start;
            }

            // end + 1 because the end index is exclusive; an all-blank string gives an empty URL.
            requestUrl = requestUrl.subSequence(start, end + 1).toString();
            request.setRequestUrl(requestUrl);
            JSONObject requestParamsObj = new JSONObject();
            requestParamsObj.accumulate("CustomerId", this.customerId);
            requestParamsObj.accumulate("DeviceType", "phone");
            requestParamsObj.accumulate("DeviceName", "android");
            requestParamsObj.accumulate("AppVersion", this.appVersion);
            requestParamsObj.accumulate("DeviceUUID", this.deviceUuid);
            requestParamsObj.accumulate("DeviceOSVersion", this.deviceOsVersion);
            requestParamsObj.accumulate("SiteId", this.siteId);
            requestParamsObj.accumulate("GOType", this.orderMode);
            requestParamsObj.accumulate("GOName", this.groupOrderName);
            requestParamsObj.accumulate("GODesc", this.description);
            // Combines the date and time with one space, e.g. date D and time T give "D T".
            StringBuilder gODateTime = new StringBuilder();
            gODateTime.append(this.orderDate);
            gODateTime.append(" ");
            gODateTime.append(this.orderTime);
            requestParamsObj.accumulate("GODateTime", gODateTime.toString());
            requestParamsObj.accumulate("GOLimit", this.amountLimit);
            requestParamsObj.accumulate("GOParticipantList", this.buildParticipantList());
            // The car description is sent only for curbside orders, matched without case.
            if (this.orderMode.equalsIgnoreCase("Curbside")) {
                requestParamsObj.accumulate("GOCarDescription", this.carDetails);
            }

            // The same variable now holds the JSON body, not the URL.
            requestUrl = requestParamsObj.toString();
            request.setRequestJson(requestUrl);
            request.setHeadersRequired(true);
            request.setLoginOrRegToBePerformed(false);
            BjsHttpResponse obj = BjsHTTPClient.doPost(this.appContext, request);
            if (obj.getStatusCode() == 200) {
                AppUtils.Companion.saveResponseHeaders(this.appContext, obj.getHeaders());

                JSONObject responseObject = (new JSONObject(obj.getResponseJson())).getJSONObject("CreateGroupOrderResult");
                String value = responseObject.getString("Status");
                if (value.equalsIgnoreCase("1")) {
                    // Only the first Data entry is read; any further entries are ignored.
                    responseObject = responseObject.getJSONArray("Data").getJSONObject(0);
                    value = responseObject.getString("ResultCode");
                    if (value.equalsIgnoreCase("1")) {
                        value = responseObject.getString("GOId");
                        this.orderId = value;
                        value = responseObject.getString("GOCode");
                        this.orderCode = value;
                    } else {
                        StringBuilder resultMessage = new StringBuilder(this.errorMessage);
                        resultMessage.append(responseObject.getString("ResultMessage"));
                        this.errorMessage = resultMessage.toString();
                        result = false;
                    }
                } else {
                    // Kept in its own try so that a response without an Error object still returns
                    // false, with errorMessage left as the bare prefix.
                    try {
                        responseObject = responseObject.getJSONObject("Error");
                        value = responseObject.getString("ErrorDesc");
                        StringBuilder errorDesc = new StringBuilder(this.errorMessage);
                        errorDesc.append(value);
                        this.errorMessage = errorDesc.toString();
                    } catch (JSONException jsonEx) {
                        this.logger.log(Level.INFO,
                                "Unexpected Exception in processing!", jsonEx);
                    }

                    result = false;
                }
            } else {
                // A non-200 status other than 401 fails without extra text, so the user sees only
                // the prefix in the alert.
                if (obj.getStatusCode() == 401) {
                    this.unauthorized = true;
                }

                result = false;
            }
        } catch (SSLPeerUnverifiedException sslPeerEx) {
            this.logger.log(Level.INFO,
                    "Unexpected Exception in processing!", sslPeerEx);

            this.sslFailed = true;

            result = false;

        } catch (Exception ex) {
            this.logger.log(Level.INFO,
                    "Unexpected Exception in processing!", ex);

            ex.printStackTrace();

            result = false;
        }

        return result;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        Dialog dialog = this.progressDialog;
        // Dismisses only a dialog still on screen, then drops the reference.
        if (dialog != null && dialog.isShowing()) {
            LoadingDialog loadingDialog = this.progressDialog;
            loadingDialog.dismiss();
            this.progressDialog = null;
        }

        Context context;
        if (this.unauthorized) {
            context = this.appContext;
            AppUtils.Companion.handleUnauthorized(context);
        } else {
            if (this.sslFailed) {
                AppUtils.Companion.showServiceError(this.appContext);
            } else {
                // result cannot be null here because doInBackground returns a primitive boolean
                // that is boxed.
                boolean success = result.booleanValue();
                String goId = this.orderId;
                String goCode = this.orderCode;
                String error = this.errorMessage;
                if (success) {
                    // Contacts chosen from the device are copied into the main activity's pending
                    // items before the imported-contacts database is deleted and closed below.
                    // getActivity must be a BjsMainActivity for the cast.
                    if (this.createGroupOrderListener.importedContactsDb.isParticipantListSelectedFromDeviceContactsAvailable()) {
                        Iterator iterator = (this.createGroupOrderListener.importedContactsDb.getParticipantListSelectedFromDeviceContacts()).iterator();

                        while (iterator.hasNext()) {
                            GO_InviteDetailEntity entity = (GO_InviteDetailEntity) iterator.next();
                            Context activity = this.createGroupOrderListener.getActivity();
                            Objects.requireNonNull(activity);
                            AppUtils.Companion.addInvitee(((BjsMainActivity) activity).pendingItems, entity);
                        }
                    }

                    this.createGroupOrderListener.importedContactsDb.deleteImportedContactsDB();
                    this.createGroupOrderListener.importedContactsDb.close();
                    this.createGroupOrderListener.inviteeDetailsDb.deletePreviousInviteeDetailsTable();
                    this.createGroupOrderListener.inviteeDetailsDb.close();
                    this.createGroupOrderListener.groupOrderDb.close();
                    context = this.createGroupOrderListener.getActivity();
                    Objects.requireNonNull(context);
                    String custGroupOrderCode = context.getSharedPreferences("grouporder", 0).
                            getString("GROUP_ORDER_CODE", null);
                    SharedPreferences.Editor labelPrefs;
                    // Any saved code and ID are removed in one edit, and then the new pair is
                    // written in a second edit.
                    if (custGroupOrderCode != null) {
                        labelPrefs = this.createGroupOrderListener.getActivity().getSharedPreferences("grouporder", 0).edit();
                        labelPrefs.remove("GROUP_ORDER_ID");
                        labelPrefs.remove("GROUP_ORDER_CODE");
                        labelPrefs.apply();
                    }

                    SharedPreferences.Editor editor = this.createGroupOrderListener.getActivity().getSharedPreferences("grouporder", 0).edit();
                    editor.putString("GROUP_ORDER_CODE", goCode);
                    editor.putString("GROUP_ORDER_ID", goId);
                    editor.apply();

                    // Uses the date and time held by the fragment, not this task's orderDate and
                    // orderTime, for the saved menu details.
                    StringBuilder dateTime = new StringBuilder();
                    dateTime.append(this.createGroupOrderListener.orderDate);
                    dateTime.append(" ");
                    dateTime.append(this.createGroupOrderListener.orderTime);
                    custGroupOrderCode = dateTime.toString();
                    GroupOrderPrefs.saveMenuDetails(this.createGroupOrderListener.getActivity(), goCode,
                            this.createGroupOrderListener.orderName,
                            this.createGroupOrderListener.siteName,
                            custGroupOrderCode,
                            this.createGroupOrderListener.orderType,
                            this.createGroupOrderListener.orderLimit,
                            "");
                    // Called only after the preferences and menu details are written, so the
                    // screen it opens can read them.
                    this.createGroupOrderListener.showGroupOrderCreated(goCode);
                } else if (error.equalsIgnoreCase(
                        "Problem with the service try later.")) {
                    AppUtils.Companion.showServiceError(this.createGroupOrderListener.getActivity());
                } else {
                    // The alert context must be set before showAlert, which displays the
                    // accumulated errorMessage.
                    AppUtils.alertContext = Objects.requireNonNull(this.createGroupOrderListener.getActivity());
                    AppUtils.Companion.showAlert(error);
                }
            }
        }
    }

    @Override
    public final void onPreExecute() {
        // Stored so onPostExecute can check whether the dialog is showing and dismiss it.
        LoadingDialog loadingDialog = LoadingDialog.obtain(this.appContext);
        this.progressDialog = loadingDialog;
        loadingDialog.show();
    }

    /**
     * Returns false for null and true when at least one character above ' ' remains after trimming
     * both ends. For example, "  " gives false and " a " gives true.
     */
    public static boolean isNotBlank(String value) {
        if (value == null) {
            return false;
        }

        // trims characters <= ' ' from both ends and checks what is left
        int start = 0;
        int end = value.length() - 1;
        boolean startFound = false;

        // Same two-phase trim as the URL loop: start advances past leading blanks, then end
        // retreats past trailing ones.
        while (start <= end) {
            boolean blank;
            if (!startFound) {
                blank = value.charAt(start) <= ' ';
            } else {
                blank = value.charAt(end) <= ' ';
            }

            if (!startFound) {
                if (blank) {
                    start++;
                } else {
                    startFound = true;
                }
            } else {
                if (blank) {
                    end--;
                } else {
                    break;
                }
            }
        }

        // For an all-blank value, start ends past end and the sub-range is empty, so the length is
        // 0.
        return value.subSequence(start, end + 1).length() > 0;
    }

    public static final class DefaultsMarker {
        public DefaultsMarker() {
        }
    }

    static {
        new CreateGroupOrderTask.DefaultsMarker();
    }
}
