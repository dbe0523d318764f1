/*
 * Lets the user pick people from earlier group orders and copy them into the imported-contact
 * store that the invite screen uses. On creation it opens the previous-invitee and
 * imported-contact databases, re-marks as selected any previous invitee already present among the
 * imported contacts, and fills the list through GoPreviousInviteeListAdapter, which reports each
 * row toggle back through onPreviousInviteeSelected and onPreviousInviteeUnselected. Selection is
 * kept as a "true" or "false" flag on the previous-invitee row. A selection is refused for the
 * user's own email or number, at the dine-in guest limit, or for a duplicate. The re-invite button
 * copies the selected rows that are not yet imported and returns to GO_InviteGroupMembersFragment.
 */
package com.quarinix.android.bjsrestaurant;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.adapter.GoPreviousInviteeListAdapter;
import com.quarinix.android.bjsentities.GO_InviteDetailEntity;
import com.quarinix.android.bjsentities.GO_PreviousInviteeDetailedEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.GO_ImportedContactDB;
import com.quarinix.android.db.GO_PreviousInviteeDB;
import com.quarinix.android.interfaces.GO_PreviousInviteeModifiedListener;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.SharedPreferenceData;

import java.util.List;
import java.util.Locale;

/**
 * This Class governs the behaviour for previous invitee screen. Layout file associated is go_previous_invitee_layout.
 * The entities previously invited can be quickly reinvited by selecting participants of interest and clicking
 * on the re_invite CTA.
 *
 */

public class GO_PreviousInviteeFragment extends Fragment implements GO_PreviousInviteeModifiedListener{

    /**
     * The three database handles are opened in onCreateView and closed in onDestroyView, and the
     * button handler and the list callbacks query them in between.
     */
    GO_PreviousInviteeDB previousInviteeDBObject;
    BJSRestaurantDB siteDetailsDBObject;
    GO_ImportedContactDB importedContactsDBObject;

    List<GO_PreviousInviteeDetailedEntity> previousInviteeList;

    ListView previousInviteeListView;
    GoPreviousInviteeListAdapter previousInviteeAdapter;

    Button reInviteContactButton;

    TextView text_reinvitee_participant;
    TextView noPreviousInviteesAvailable;

    /**
     * Filled from the account preferences in onCreateView with a null default; the self-invite
     * checks test for null before comparing.
     */
    private String userEmailID = "";
    /**
     * Normalized in onCreateView so that a missing value or either dine-in spelling becomes
     * "DineIn", the only form the limit checks compare against.
     */
    private String groupOrderModeSelected = "";

    private String userContactNumber = "";
    /**
     * The site's dine-in guest limit less one slot, or zero when the site limit is zero; the limit
     * checks compare invitee counts to it for equality.
     */
    int groupOrderDineInGuestLimitForSelectedSiteID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Number of guest slots taken off a non-zero site limit
        int residualAvailableDineInGuestCount = 1;

        View view = null;
        view = inflater.inflate(R.layout.go_previous_invitee_layout, container, false);

        // Both databases are opened before the listeners are set and before the restoring step
        // below, which reads them at once.
        previousInviteeDBObject = new GO_PreviousInviteeDB(getActivity());
        previousInviteeDBObject.open();

        importedContactsDBObject = new GO_ImportedContactDB(getActivity());
        importedContactsDBObject.open();

        previousInviteeListView = (ListView)view.findViewById(R.id.previousInviteeListView);
        reInviteContactButton = (Button) view.findViewById(R.id.selectPreviousInviteeButton);

        text_reinvitee_participant = view.findViewById(R.id.text_reinvitee_participant);
        text_reinvitee_participant.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));

        reInviteContactButton.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf"));

        noPreviousInviteesAvailable = view.findViewById(R.id.text_no_previous_inviees);

        // Copies each selected previous invitee into the imported contacts unless one with the
        // same email or number is already there, then leaves the screen whether or not anything
        // was selected.
        reInviteContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(previousInviteeDBObject.isAnyPreviousInviteeSelectedForGroupOrderAvailable()) {
                    final List<GO_InviteDetailEntity> selectecPreivousInviteeList = previousInviteeDBObject.getPreviousInviteesSelectedForGroupOrder();

                    for(GO_InviteDetailEntity inviteeDetailEntityObject : selectecPreivousInviteeList) {
                        final String inviteeEmailID = inviteeDetailEntityObject.getInviteeEmail();
                        final String inviteeMobileNumber = inviteeDetailEntityObject.getInviteeNumber();

                        // A null or blank email or number is not looked up, so an invitee with
                        // neither is always inserted.
                        boolean isAnyInviteeOrParticipantWithSameEntryAvailable = false;
                        if(inviteeEmailID != null && inviteeEmailID.trim().length() > 0) {
                            isAnyInviteeOrParticipantWithSameEntryAvailable = importedContactsDBObject.isAnyInviteeAvailableWithSameDetail(inviteeEmailID, true);
                        }

                        if(inviteeMobileNumber != null && inviteeMobileNumber.trim().length() > 0) {
                            // The || short-circuits, so the number lookup is skipped once the
                            // email has already matched.
                            isAnyInviteeOrParticipantWithSameEntryAvailable = isAnyInviteeOrParticipantWithSameEntryAvailable || importedContactsDBObject.isAnyInviteeAvailableWithSameDetail(inviteeMobileNumber, false);
                        }

                        if(!isAnyInviteeOrParticipantWithSameEntryAvailable) {
                            importedContactsDBObject.insertContactSelectedForGroupOrder(inviteeDetailEntityObject);
                        }
                    }
                }

                navigateToPreviousFragment();
            }
        });

        // Restores selection state: a previous invitee already present among the imported contacts
        // is flagged "true", so coming back to this screen shows it ticked. Imported identifiers
        // with no previous-invitee row are skipped.
        if(importedContactsDBObject.isImportedContactListAvailable() && importedContactsDBObject.isPreviousInviteeSelected()) {
            final List<GO_InviteDetailEntity> selectectedImportedPreviousInviteeList = importedContactsDBObject.getPreviousInviteesSelectedList();
            for(GO_InviteDetailEntity importedContactDetailObject : selectectedImportedPreviousInviteeList) {
                if(previousInviteeDBObject.isAnyPreviousInviteeAvailableForDesiredIdentifier(importedContactDetailObject.getInviteeIdentifier())) {
                    previousInviteeDBObject.updatePreviousInviteeDetail(importedContactDetailObject.getInviteeIdentifier(), "true");
                }
            }
        }

        // With no rows the adapter is never created; the empty message shows and the button is
        // only recoloured grey, so a tap still runs the handler above and returns to the invite
        // screen.
        if(previousInviteeDBObject.isPreviousInviteeListAvailable()) {
            setPreviousFragmentAdapter();
        }
        else {
            noPreviousInviteesAvailable.setVisibility(View.VISIBLE);
            previousInviteeListView.setVisibility(View.GONE);
            reInviteContactButton.setBackgroundColor(getActivity().getResources().getColor(R.color.grey));
            reInviteContactButton.setTextColor(getActivity().getResources().getColor(R.color.black));
        }

        userEmailID = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("email", null);
        userContactNumber = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("Phone", null);

        // A missing order type counts as dine-in, and "Dine In" is folded into "DineIn" so the
        // later equalsIgnoreCase checks need only one spelling.
        groupOrderModeSelected = GroupOrderSharedPreference.getgroupmode(getActivity()).getString("OrderType", null);
        if(groupOrderModeSelected == null || groupOrderModeSelected.equalsIgnoreCase("Dine In") ||
                groupOrderModeSelected.equalsIgnoreCase("DineIn")) {
            groupOrderModeSelected = "DineIn";
        }

        siteDetailsDBObject = new BJSRestaurantDB(getActivity());
        siteDetailsDBObject.open();
        // The site chosen for the group order decides which guest limit is read.
        final String selectedSiteID = GroupOrderSharedPreference.getsaveGroupSite(getActivity()).getString("SITE_ID_FOR_GROUP_ORDER", null);
        final String groupOrderDineInGuestLimitForSite = siteDetailsDBObject.getGroupOrderDineInGuestLimit(selectedSiteID);
        // A null, empty or single-space limit falls back to "10"; any other text is parsed as it
        // is, so a non-numeric value makes parseInt throw NumberFormatException.
        groupOrderDineInGuestLimitForSelectedSiteID = Integer.parseInt((groupOrderDineInGuestLimitForSite == null || groupOrderDineInGuestLimitForSite.equalsIgnoreCase("") ||
                groupOrderDineInGuestLimitForSite.equalsIgnoreCase(" ") ? "10" : groupOrderDineInGuestLimitForSite));

        // One slot is held back from a non-zero limit: a site limit of 10 becomes 9, while 0 stays
        // 0.
        if(groupOrderDineInGuestLimitForSelectedSiteID != 0) {
            groupOrderDineInGuestLimitForSelectedSiteID -= residualAvailableDineInGuestCount;
        }

        return view;
    }

    /**
     * Closes the site database, then replaces frame_container with the invite screen, asking it to
     * show its info pop-up, removes this fragment and pushes the change onto the back stack.
     */
    private void navigateToPreviousFragment(){

        siteDetailsDBObject.close();

        Fragment fragment = new GO_InviteGroupMembersFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_INFO_POP_TO_BE_DISPLAYED", true);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, getActivity().getResources().
                getString(R.string.initiate_group_order_fragment)).remove(this).addToBackStack(null).commit();
    }

    /**
     * The checks run in order: own email, own number, imported-contact count at the limit,
     * selected invitees together with the imported contacts (each counted once) at the limit,
     * then duplicates. Only the first failing check shows a toast. The row is marked selected
     * only when all checks pass.
     */
    @Override
    public void onPreviousInviteeSelected(String inviteeIdentifier, String inviteeEmailID, String inviteeMobileNumber,
                                          boolean inviteeEmailIDSelected, boolean inviteeMobileNumberSelected) {

        final boolean isUserAttemptingToInviteHimself;
        final boolean isUserAttemptingMobileNumberWhichBelongsToHimself;

        final String inviteeDetail;

        // A selected email is lower-cased with Locale.ROOT before the self and duplicate checks;
        // an unselected email passes through unchanged and those checks never read it.
        if(inviteeEmailIDSelected)
            inviteeDetail = inviteeEmailID.toLowerCase(Locale.ROOT);
        else
            inviteeDetail = inviteeEmailID;

        // The number is tested only when the email did not match the user, so at most one of the
        // two self flags is true and at most one self toast shows.
        if(inviteeEmailIDSelected && userEmailID != null && userEmailID.equalsIgnoreCase(inviteeDetail)) {
            isUserAttemptingToInviteHimself = true;
            isUserAttemptingMobileNumberWhichBelongsToHimself = false;
        }
        else {
            isUserAttemptingToInviteHimself = false;

            if(inviteeMobileNumberSelected && userContactNumber != null && userContactNumber.equalsIgnoreCase(inviteeMobileNumber))
                isUserAttemptingMobileNumberWhichBelongsToHimself = true;
            else
                isUserAttemptingMobileNumberWhichBelongsToHimself = false;
        }

        boolean isLimitExceeded = false;

        if(isUserAttemptingToInviteHimself) {
            Toast.makeText(getActivity(), getActivity().getResources().
                    getString(R.string.login_with_same_id_error_popup), Toast.LENGTH_LONG).show();
        }
        else if(isUserAttemptingMobileNumberWhichBelongsToHimself) {
            Toast.makeText(getActivity(), getActivity().getResources().
                    getString(R.string.login_with_same_number_error_popup), Toast.LENGTH_LONG).show();
        }
        else if(importedContactsDBObject.isImportedContactListAvailable() &&
                (importedContactsDBObject.getImportedContactList().size() == groupOrderDineInGuestLimitForSelectedSiteID) &&
                groupOrderModeSelected.equalsIgnoreCase("DineIn")) {

            // Example: a site limit of 10 gives 9 here, so with nine imported contacts in dine-in
            // mode this toast shows and nothing is marked. The limit fills both format arguments
            // of the message.
            Toast.makeText(getActivity(), String.format(getActivity().getResources().getString
                            (R.string.group_order_participant_limit_exceeded), groupOrderDineInGuestLimitForSelectedSiteID, groupOrderDineInGuestLimitForSelectedSiteID),
                    Toast.LENGTH_LONG).show();
        }
        else if (previousInviteeDBObject.isAnyPreviousInviteeSelectedForGroupOrderAvailable() &&
                (previousInviteeDBObject.getPreviousInviteesSelectedForGroupOrder().size() + importedContactsDBObject.getImportedContactList().size()
                        - importedContactsDBObject.getPreviousInviteesSelectedList().size() == groupOrderDineInGuestLimitForSelectedSiteID) &&
                groupOrderModeSelected.equalsIgnoreCase("DineIn")) {

            // The sum counts each person once: with 3 previous invitees selected, 8 imported
            // contacts and 2 of those imported being previous invitees, 3 + 8 - 2 = 9, which meets
            // a limit of 9.
            Toast.makeText(getActivity(), String.format(getActivity().getResources().getString
                            (R.string.group_order_participant_limit_exceeded), groupOrderDineInGuestLimitForSelectedSiteID, groupOrderDineInGuestLimitForSelectedSiteID),
                    Toast.LENGTH_LONG).show();
        }
        else {
            // The email or number counts as a duplicate if either database reports a match for it;
            // a field that is not selected is never looked up.
            final boolean isAnyPreviousInviteeIsAvailableWithSameIdentity =
                    (inviteeEmailIDSelected && (previousInviteeDBObject.isAnyPreviousInviteeWithSameDetailsAvailable(inviteeDetail, true) || importedContactsDBObject.isAnyInviteeAvailableWithSameDetail(inviteeDetail, true)));

            final boolean isAnyPreviousInviteeAssociatedWithSameMobileNumberIsAvailable =
                    (inviteeMobileNumberSelected && (previousInviteeDBObject.isAnyPreviousInviteeWithSameDetailsAvailable(inviteeMobileNumber, false) || importedContactsDBObject.isAnyInviteeAvailableWithSameDetail(inviteeMobileNumber, false)));

            if(isAnyPreviousInviteeIsAvailableWithSameIdentity || isAnyPreviousInviteeAssociatedWithSameMobileNumberIsAvailable) {
                isLimitExceeded = true;
            }

            // On success the row is flagged "true" and notifyDataSetChanged asks the list to
            // redraw; on a duplicate the row stays unmarked and only the toast shows.
            if(!isLimitExceeded) {
                previousInviteeDBObject.updatePreviousInviteeDetail(inviteeIdentifier, "true");
                previousInviteeAdapter.notifyDataSetChanged();
            }
            else {
                Toast.makeText(getActivity(), getActivity().getResources().
                        getString(R.string.entry_available), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Clears the row's flag and also takes the same identifier out of the imported contacts, so an
     * invitee copied there by an earlier re-invite is dropped too. The list is then redrawn.
     */
    @Override
    public void onPreviousInviteeUnselected(String inviteeIdentifier) {
        if(previousInviteeDBObject.isPreviousInviteeListAvailable()) {
            previousInviteeDBObject.updatePreviousInviteeDetail(inviteeIdentifier, "false");
        }

        if(importedContactsDBObject.isImportedContactListAvailable() && importedContactsDBObject.isAnyInviteeAvailableForGroupOrderWithDesiredIdentifier(inviteeIdentifier)) {
            importedContactsDBObject.removeInviteeSelectedForGroupOrder(inviteeIdentifier);
        }

        previousInviteeAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter gets the previous-invitee database handle along with the rows, and this fragment
     * as its listener, so row toggles come back to the two callbacks above.
     */
    private void setPreviousFragmentAdapter(){
        previousInviteeAdapter = new GoPreviousInviteeListAdapter(getActivity(), previousInviteeDBObject.getPreviousInviteesListAvailable(), previousInviteeDBObject);
        previousInviteeAdapter.setPreviousInviteeModificationListener(this);
        previousInviteeListView.setAdapter(previousInviteeAdapter);
    }

    /**
     * Closes all three handles opened in onCreateView, after the view itself has been torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        previousInviteeDBObject.close();
        importedContactsDBObject.close();
        siteDetailsDBObject.close();
    }
}
