/*
 * Fetches the previous participants of a group order, stores each as a row through
 * GO_PreviousInviteeDB, and reports the outcome to InviteeFragment. onPreExecute shows a
 * LoadingDialog. doInBackground GETs the list for groupOrderId, parses it with Gson and inserts
 * one entity per participant. onPostExecute dismisses the dialog and shows a session or network
 * message. Otherwise it calls onPreviousInviteesLoaded on success, or shows a long toast of
 * errorMessage on failure. previousFetchedListenerObject must be assigned before the task runs,
 * since that last branch uses it without a check.
 */
package app.loyalty;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.GO_PreviousInviteeDetailedEntity;
import com.quarinix.android.bjsentities.GO_PreviousInviteeEntityFromResponse;
import com.quarinix.android.bjsentities.GO_PreviousInviteeListResponse;
import com.quarinix.android.bjsrestaurant.InviteeFragment;
import com.quarinix.android.db.GO_PreviousInviteeDB;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PreviousInviteesTask extends AsyncTask<Void, Void, Boolean> {

    static {
        new Companion(null);
    }

    public final Context context;

    /**
     * Starts as a string resource read in the constructor and is replaced by the server's
     * description when Status is not "1". Every FALSE result outside the session and network cases
     * shows it in a toast.
     */
    public String errorMessage;

    public final String groupOrderId;
    public boolean networkError;
    public InviteeFragment previousFetchedListenerObject;

    public List<GO_PreviousInviteeEntityFromResponse> previousInviteeList;
    public boolean sessionExpired;

    public final Logger logger;
    /**
     * Starts at 0 and numbers the stored rows, giving identifiers "PI : 0", "PI : 1" and so on.
     */
    public int entityIndex;

    public final GO_PreviousInviteeDB previousInviteeDBObject;

    public LoadingDialog previousInvitessDialog;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    /**
     * The second argument is kept as groupOrderId and becomes the last path segment of the
     * request.
     */
    public PreviousInviteesTask(Context appContext, String customedID, GO_PreviousInviteeDB previousInviteeDBObject) {
        this.context = appContext;
        this.groupOrderId = customedID;
        this.previousInviteeDBObject = previousInviteeDBObject;
        this.logger = Logger.getLogger(PreviousInviteesTask.class.getName());
        this.errorMessage = appContext.getResources().getString(2131887084);
    }

    @Override
    public Boolean doInBackground(Void... params) {
        try {
            // lets the catch below name this checked exception
            if (false) {
                throw (SSLPeerUnverifiedException) null;
            }
            // For an id of "G7", the %s is replaced so the path ends in
            // "/GetGOPrevParticipantList/G7". Arrays.copyOf only builds the one-element argument
            // array.
            BjsHttpResponse response = BjsHTTPClient.doGet(this.context,
                    String.format("https://services1.orderhub.example/API/GroupOrder.svc/GetGOPrevParticipantList/%s",
                    Arrays.copyOf(new Object[]{this.groupOrderId}, 1)), true);
            if (response.getStatusCode() == 200) {
                AppUtils.helper.storeHeaders(this.context, response.getHeaders());
                GO_PreviousInviteeListResponse previousInviteeData = (GO_PreviousInviteeListResponse) new Gson()
                        .fromJson(response.getResponseJson(), GO_PreviousInviteeListResponse.class);
                // Status is compared to "1" ignoring case; any other value is a refusal.
                if (!StringsKt.equals(previousInviteeData.getPreviousInviteeResponse().getResponseStatus(), "1", true)) {
                    this.errorMessage = previousInviteeData.getPreviousInviteeResponse().getErrorOccured().getErrorDescription();
                    return Boolean.FALSE;
                }
                List<GO_PreviousInviteeEntityFromResponse> previousInviteeDetailList = previousInviteeData.getPreviousInviteeResponse()
                        .getPreviousInviteeDetailList();
                this.previousInviteeList = previousInviteeDetailList;
                // An empty list falls through to the final FALSE, so the fragment shows a toast
                // with the constructor's default message.
                if (!previousInviteeDetailList.isEmpty()) {
                    for (GO_PreviousInviteeEntityFromResponse invitee : this.previousInviteeList) {
                        GO_PreviousInviteeDetailedEntity entity = new GO_PreviousInviteeDetailedEntity();
                        entity.setInviteeName(invitee.getParticipantName());
                        // A null email is stored as null.
                        if (invitee.getParticipantEmailID() != null) {
                            String participantEmailID = invitee.getParticipantEmailID();
                            // Blank or whitespace-only emails are stored unchanged. Others are
                            // lowercased with the root locale, so the stored text is the same in
                            // every locale.
                            if (participantEmailID.trim().length() > 0) {
                                String lowerCaseEmail = invitee.getParticipantEmailID().toLowerCase(Locale.ROOT);
                                entity.setInviteeEmail(lowerCaseEmail);
                            } else {
                                entity.setInviteeEmail(invitee.getParticipantEmailID());
                            }
                        } else {
                            entity.setInviteeEmail(invitee.getParticipantEmailID());
                        }
                        entity.setInviteeNumber(invitee.getParticipantContactNumber());
                        // Each stored row starts unselected, using the text "false" rather than a
                        // boolean.
                        entity.setPreviousInviteeSelected("false");
                        entity.setInviteeIdentifier("PI : " + this.entityIndex);
                        // Rows are inserted one by one. If an insert throws, earlier rows stay in
                        // the database and the task returns FALSE.
                        this.previousInviteeDBObject.insertPreviousInviteeDetails(entity);
                        this.entityIndex++;
                    }
                    return Boolean.TRUE;
                }
            } else if (response.getStatusCode() == 401) {
                // A 401 sets sessionExpired, which onPostExecute checks before any other outcome.
                this.sessionExpired = true;
                return Boolean.FALSE;
            }
        } catch (SSLPeerUnverifiedException e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            // An SSL peer failure sets networkError and falls through to the final FALSE.
            this.networkError = true;
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            e.printStackTrace();
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    @Override
    public void onPostExecute(Boolean bool) {
        super.onPostExecute(bool);
        // The dialog was assigned in onPreExecute, which always runs before this method.
        this.previousInvitessDialog.dismiss();
        if (this.sessionExpired) {
            AppUtils.helper.showSessionExpired(this.context);
        } else if (this.networkError) {
            AppUtils.helper.showNetworkError(this.context);
        } else {
            InviteeFragment inviteeFragment = this.previousFetchedListenerObject;
            Intrinsics.checkNotNull(bool);
            boolean booleanValue = bool.booleanValue();
            String str = this.errorMessage;
            if (booleanValue) {
                inviteeFragment.onPreviousInviteesLoaded();
            } else {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(inviteeFragment.getActivity(), str, 1).show();
            }
        }
    }

    @Override
    public void onPreExecute() {
        LoadingDialog dialog = LoadingDialog.obtain(this.context);
        this.previousInvitessDialog = dialog;
        dialog.show();
    }
}
