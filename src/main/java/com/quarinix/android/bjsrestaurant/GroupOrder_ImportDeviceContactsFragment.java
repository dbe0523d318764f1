/*
 * Shows the device's contacts in a list with an A to Z side index and lets the user pick an email
 * or a number per contact as group-order invitees. Contacts come from the activity's cached list
 * when it has any; otherwise a background task fetches them and onContactsFetchedListener sorts
 * them, caches them on the activity and builds the adapter. The adapter reports picks and removals
 * through the listener callbacks, which edit currentlySelectedInviteList. That list starts as the
 * invitees already stored in the imported-contact DB, and a second list keeps that starting set.
 * Pressing the select button deletes the starting set from the DB, inserts the current set and
 * replaces this fragment with GO_InviteGroupMembersFragment.
 */
package com.quarinix.android.bjsrestaurant;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quarinix.android.adapter.GoDeviceContactsListViewAdapter;
import com.quarinix.android.async.GoFetchDeviceContactsTask;
import com.quarinix.android.bjsentities.GO_InviteDetailEntity;
import com.quarinix.android.bjsentities.GroupOrderImportedContactDetailEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.GO_ImportedContactDB;
import com.quarinix.android.interfaces.GO_DeviceContactsModifiedListener;
import com.quarinix.android.interfaces.GroupOrderDeviceContactsFetchedListener;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.SharedPreferenceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * GroupOrder_ImportDeviceContactsFragment implements
 * {@link GroupOrderDeviceContactsFetchedListener}, it display list of contacts
 * available on device. Each Item has list preferences which can be selected.
 */
public class GroupOrder_ImportDeviceContactsFragment extends
        androidx.fragment.app.Fragment implements
        GroupOrderDeviceContactsFetchedListener,
        GO_DeviceContactsModifiedListener {

    /**
     * Target of the adapter; the side index scrolls it with setSelection.
     */
    private ListView deviceContactsListView;
    private GoDeviceContactsListViewAdapter deviceContactAdapter;
    /**
     * Contacts being shown, kept sorted by setListAdapter so that each index letter's contacts
     * form one run.
     */
    private List<GroupOrderImportedContactDetailEntity> importedContactsList;
    /**
     * Invitees stored for the current group order. It is opened in onCreateView and closed in
     * onDestroyView, and it seeds both selection lists, backs the duplicate check and receives the
     * saved selection.
     */
    private GO_ImportedContactDB importedContactsDBObject;
    /**
     * Only used to read the dine-in guest limit of the group order's site.
     */
    private BJSRestaurantDB siteDetailsDBObject;

    /**
     * Holds the A to Z letter views added by displayIndexedListView.
     */
    private LinearLayout indexLayout;

    private final String TAG = GroupOrder_ImportDeviceContactsFragment.class
            .getSimpleName();

    /**
     * Invitees stored when the screen opened. On save their identifiers are deleted from the DB
     * before the current selection is inserted, so an invitee removed on this screen is not
     * written back.
     */
    private ArrayList<GO_InviteDetailEntity> previouslySelectedInviteList;
    /**
     * Working selection edited by the callbacks. Its size is what is counted against the dine-in
     * limit.
     */
    private ArrayList<GO_InviteDetailEntity> currentlySelectedInviteList;
    /**
     * Read in onCreateView and compared with the selected email so that the user cannot invite
     * themselves.
     */
    private String userEmailID = "";
    /**
     * Normalised in onCreateView: null, "Dine In" and "DineIn" all become "DineIn", and other
     * values stay as stored. The limit check only applies when it equals "DineIn".
     */
    private String groupOrderModeSelected = "";
    private String userContactNumber = "";
    /**
     * Limit after the reduction in onCreateView. A value of 0 turns the limit off, because the
     * check requires it to be above 0.
     */
    private int groupOrderDineInGuestLimitForSelectedSiteID;

    /**
     * Creates the two selection lists once per fragment instance.
     * initializeCurrentlySelectedInvitees then clears and refills them each time the view is
     * created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        previouslySelectedInviteList = new ArrayList<GO_InviteDetailEntity>();
        currentlySelectedInviteList = new ArrayList<GO_InviteDetailEntity>();
    }

    /**
     * Reads the user's identity and the order mode, opens both DBs, wires the select button, gets
     * the contacts, loads the stored selection and works out the dine-in limit.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View importLayoutView = inflater.inflate(
                R.layout.import_contacts_from_device_layout, container, false);

        // Defaults to null when no email is saved. The same applies to the phone number below.
        userEmailID = SharedPreferenceData
                .getCreateAccountDetails(getActivity()).getString(
                        "email", null);

        userContactNumber = SharedPreferenceData
                .getCreateAccountDetails(getActivity()).getString(
                        "Phone", null);

        groupOrderModeSelected = GroupOrderSharedPreference
                .getgroupmode(getActivity()).getString("OrderType",
                        null);

        if (groupOrderModeSelected == null || groupOrderModeSelected.equalsIgnoreCase("Dine In")
                || groupOrderModeSelected.equalsIgnoreCase("DineIn")) {
            groupOrderModeSelected = "DineIn";
        }

        importedContactsDBObject = new GO_ImportedContactDB(
                getActivity());
        // Must be open before setListAdapter and initializeCurrentlySelectedInvitees, which both
        // query it.
        importedContactsDBObject.open();

        deviceContactsListView = (ListView) importLayoutView
                .findViewById(R.id.deviceContactsImportedListView);
        indexLayout = (LinearLayout) importLayoutView
                .findViewById(R.id.side_index);

        Button selectContactButton = (Button) importLayoutView
                .findViewById(R.id.selectContactButton);
        Typeface typeFaceBold = Typeface.createFromAsset(getActivity().getAssets(),
                "Gotham-Bold.ttf");

        selectContactButton.setTypeface(typeFaceBold);

        selectContactButton.setOnClickListener(view ->
        {
            handleAddToInviteClick();

        });

        // The cast requires the host activity to be BjsMainActivity. The cached list avoids
        // fetching again when the screen is reopened.
        importedContactsList = ((BjsMainActivity) getActivity())
                .getDeviceContactImportedList();

        // With nothing cached, the contacts are fetched in the background and the adapter is built
        // later in onContactsFetchedListener. Until then the list view has no adapter.
        if (importedContactsList == null || importedContactsList.isEmpty()) {

            GoFetchDeviceContactsTask fetchDeviceContactsTask = new GoFetchDeviceContactsTask(
                    getActivity(), true);
            fetchDeviceContactsTask
                    .setContactsFetchedListener(GroupOrder_ImportDeviceContactsFragment.this);
            fetchDeviceContactsTask.execute();

        } else {

            importedContactsList.size();

            setListAdapter();

        }

        siteDetailsDBObject = new BJSRestaurantDB((getActivity()));
        // Opened after any setListAdapter call above, which only uses the imported-contact DB.
        siteDetailsDBObject.open();

        // Runs whether or not the contacts are ready, because the selection comes from the DB and
        // not from the contact list.
        initializeCurrentlySelectedInvitees();

        String selectedSiteID = GroupOrderSharedPreference.getsaveGroupSite(
                        getActivity())
                .getString("SITE_ID_FOR_GROUP_ORDER", null);

        // A missing, empty or single-space value falls back to "10". For example, with no stored
        // limit the field becomes 10 and then 9 after the reduction below.
        String siteDineInLimit = siteDetailsDBObject.getGroupOrderDineInGuestLimit(selectedSiteID);
        if (siteDineInLimit == null || siteDineInLimit.equalsIgnoreCase("") || siteDineInLimit.equalsIgnoreCase(" ")) {
            siteDineInLimit = "10";
        }
        groupOrderDineInGuestLimitForSelectedSiteID = Integer.parseInt(siteDineInLimit);
        // Reduce by one unless it is zero. For example, "10" gives 9, so the dine-in check blocks
        // a new invitee once 9 are selected. "0" stays 0.
        groupOrderDineInGuestLimitForSelectedSiteID = (groupOrderDineInGuestLimitForSelectedSiteID == 0) ? groupOrderDineInGuestLimitForSelectedSiteID : --groupOrderDineInGuestLimitForSelectedSiteID;

        return importLayoutView;

    }

    /**
     * Closes the two DBs that onCreateView opened, so each opening of the view is paired with a
     * close.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        importedContactsDBObject.close();
        siteDetailsDBObject.close();
    }

    /**
     * Add previously invitees added for current group order from GO_InviteeTable to
     * corresponding array lists.
     */

    private void initializeCurrentlySelectedInvitees() {

        // addAll copies references, so both lists hold the same entity objects. Edits made through
        // the current list change email or number only, never the identifier, so the deletion on
        // save still finds each original identifier.
        ArrayList<GO_InviteDetailEntity> previouslySelectedInviteeList = importedContactsDBObject
                .getImportedContactList();

        // Clearing first keeps entries from doubling when the view is created again on the same
        // fragment.
        previouslySelectedInviteList.clear();
        currentlySelectedInviteList.clear();
        previouslySelectedInviteList.addAll(previouslySelectedInviteeList);
        currentlySelectedInviteList.addAll(previouslySelectedInviteeList);

    }

    /**
     * Navigate to {@link GO_InviteGroupMembersFragment}.
     */

    private void navigateToPreviousFragment() {

        // Also closed here, before the transaction, in addition to the close in onDestroyView.
        siteDetailsDBObject.close();

        Fragment invitesGroupFragment = new GO_InviteGroupMembersFragment();
        Bundle passedData = new Bundle();
        // The next fragment receives this flag as true.
        passedData.putBoolean("IS_INFO_POP_TO_BE_DISPLAYED", true);

        invitesGroupFragment.setArguments(passedData);

        // Puts the invite fragment into frame_container under the tag from the string resource,
        // removes this fragment and adds the change to the back stack.
        getFragmentManager()
                .beginTransaction()
                .replace(
                        R.id.frame_container,
                        invitesGroupFragment,
                        getActivity()
                                .getResources()
                                .getString(R.string.initiate_group_order_fragment))
                .remove(this).addToBackStack(null).commit();
    }

    /**
     * Called by the fetch task. On failure it shows a toast and goes back. On success it sorts the
     * contacts, caches them on the activity and shows them.
     */
    @Override
    public void onContactsFetchedListener(boolean isContactsFethced,
                                          List<GroupOrderImportedContactDetailEntity> contactListFetched) {

        if (!isContactsFethced) {

            Toast.makeText(
                    getActivity(),
                    getActivity().getResources().getString(
                            R.string.no_contacts_available), Toast.LENGTH_LONG)
                    .show();

            navigateToPreviousFragment();

        } else {

            // Uses the contact entity's natural ordering. setListAdapter sorts the same list
            // again.
            Collections.sort(contactListFetched);

            ((BjsMainActivity) getActivity())
                    .setDeviceContactImportedList(contactListFetched);

            importedContactsList = contactListFetched;

            setListAdapter();

        }

    }

    /**
     * Sort the list fetched and prepare for display.
     */

    private void setListAdapter() {

        // The sort keeps contacts with the same indicator next to each other, so the first match
        // found for an index letter is where that letter's run begins.
        Collections.sort(importedContactsList);

        deviceContactAdapter = new GoDeviceContactsListViewAdapter(
                getActivity(), importedContactsList);

        // The first marking comes from the DB-stored invitees. Every later callback hands the
        // adapter currentlySelectedInviteList instead.
        if (importedContactsDBObject.isImportedContactListAvailable()) {
            deviceContactAdapter
                    .setParticipantSelectedList(importedContactsDBObject
                            .getImportedContactList());
        } else {
            deviceContactAdapter.setParticipantSelectedList(null);
        }

        // Registers this fragment to receive the selection and removal callbacks from the list
        // items.
        deviceContactAdapter
                .setContactPreferenceInterfaceObject(GroupOrder_ImportDeviceContactsFragment.this);

        deviceContactsListView.setAdapter(deviceContactAdapter);

        // Adds a new set of letter views to indexLayout on each call.
        displayIndexedListView();

    }

    /**
     * Here user preference selected is received via interface
     * GO_DeviceContactsModifiedListener. preferenceIdentifier is a tag
     * assigned to each item. preferenceData can both email id or contact number
     * based on isPreferenceEmail. isExisteingInvite let us know its
     * new(selected from list) or previous(already selected invite being updated).
     */

    @Override
    public void onPreferenceSelected(String preferenceIdentifier,
                                     String preferenceName, String preferenceData, boolean isPreferenceEmail,
                                     boolean isExisteingInvite) {

        // Lower case email input
        if(isPreferenceEmail)
        preferenceData = preferenceData.toLowerCase(Locale.ROOT);

        // If selected by user itself
        boolean sameIdAReadyLoggedIn = (isPreferenceEmail)
                && userEmailID.equalsIgnoreCase(preferenceData);
        // The check runs on the number as given. Only emails are lowercased above.
        boolean sameNumberAReadyLoggedIn = (!isPreferenceEmail)
                && userContactNumber.equalsIgnoreCase(preferenceData);

        boolean allowedLimitExceeded = false;
        boolean invitePreviouslyExistingWithSameId = false;

        // The duplicate and limit checks run only when the pick is not the user's own email or
        // number. A self pick ends in one of the two error toasts below.
        if (!sameIdAReadyLoggedIn && !sameNumberAReadyLoggedIn) {
            // Check for limit. Continue only if given invite not exceeds dine
            // in limit in case of dine.
            // Check for the redundancy. Continues only if nInvites less than
            // DineInLimit or its a take out.
            int nInvites = importedContactsDBObject.getImportedContactList()
                    .size();

            // The duplicate check looks at invitees stored in the DB.
            if (nInvites > 0) {

                // Looks for an email match when the pick is an email and a number match otherwise.
                // The lookup is skipped when the DB holds no invitees.
                invitePreviouslyExistingWithSameId = (isPreferenceEmail && importedContactsDBObject
                        .isAnyInviteeAvailableWithSameDetail(preferenceData,
                                true))
                        || (!isPreferenceEmail && importedContactsDBObject
                        .isAnyInviteeAvailableWithSameDetail(
                                preferenceData, false));

            }

            // The limit applies only to dine-in orders and counts the selection on this screen,
            // saved or not, against the reduced limit from onCreateView.
            allowedLimitExceeded = (groupOrderDineInGuestLimitForSelectedSiteID > 0
                    && currentlySelectedInviteList.size() >= groupOrderDineInGuestLimitForSelectedSiteID
                    && getCurrentItem(preferenceIdentifier) == null && groupOrderModeSelected
                    .equalsIgnoreCase("DineIn"));
        }

        // Notify Failures
        if (sameIdAReadyLoggedIn) // User adding itself check.
        {

            // Each error branch only shows a toast and leaves the selection unchanged.
            Toast.makeText(
                    getActivity(),
                    getActivity()
                            .getResources()
                            .getString(
                                    R.string.login_with_same_id_error_popup),
                    Toast.LENGTH_LONG).show();

        } else if (sameNumberAReadyLoggedIn) // User adding own number check.
        {
            Toast.makeText(
                    getActivity(),
                    getActivity()
                            .getResources()
                            .getString(
                                    R.string.login_with_same_number_error_popup),
                    Toast.LENGTH_LONG).show();

        } else if (allowedLimitExceeded) {

            // Both format arguments are the reduced limit. For example, a site limit of "10" shows
            // 9 in both places.
            Toast.makeText(
                    getActivity(),
                    String.format(
                            getActivity()
                                    .getResources()
                                    .getString(
                                            R.string.group_order_participant_limit_exceeded),
                            groupOrderDineInGuestLimitForSelectedSiteID,
                            groupOrderDineInGuestLimitForSelectedSiteID),
                    Toast.LENGTH_LONG).show();

        }

        // No errors
        else {

            // If an invitee with the same detail already exists, add or
            // update it.
            if (invitePreviouslyExistingWithSameId) {

                // A pick whose data matches a stored invitee is not rejected. It is merged by
                // identifier, either updating the existing entry or adding a new one.
                addOrUpdateToCurrentItemList(preferenceIdentifier,
                        preferenceName, preferenceData, isPreferenceEmail);
                deviceContactAdapter
                        .setParticipantSelectedList(currentlySelectedInviteList);
                deviceContactAdapter.notifyDataSetChanged();

            }

            // If existing invite get updated again, update the corresponding
            // arraylist.
            else if (isExisteingInvite) {

                // Changes the matching entry in place. If no entry has this identifier, nothing is
                // added, but the adapter is still refreshed.
                GO_InviteDetailEntity inviteDetailEntity = getCurrentItem(preferenceIdentifier);

                if (inviteDetailEntity != null) {

                    if (isPreferenceEmail) {
                        inviteDetailEntity.setInviteeEmail(preferenceData);
                    } else {
                        inviteDetailEntity.setInviteeNumber(preferenceData);
                    }

                }

                deviceContactAdapter
                        .setParticipantSelectedList(currentlySelectedInviteList);
                deviceContactAdapter.notifyDataSetChanged();
            }

            // In new selected from list case
            else {

                // The new entry is marked as not a previous invitee and as imported from the
                // device, using the strings "false" and "true".
                GO_InviteDetailEntity inviteDetailEntity = new GO_InviteDetailEntity();
                inviteDetailEntity.setInviteeName(preferenceName);

                if (isPreferenceEmail) {
                    inviteDetailEntity.setInviteeEmail(preferenceData);
                } else {

                    inviteDetailEntity.setInviteeNumber(preferenceData);
                }

                inviteDetailEntity
                        .setInviteeIdentifier(preferenceIdentifier);
                inviteDetailEntity.setIsPreviousInvitee("false");
                inviteDetailEntity.setIsDeviceContactImported("true");

                // Appended without looking for an entry with the same identifier. Only the limit
                // check consults getCurrentItem.
                currentlySelectedInviteList.add(inviteDetailEntity);

                deviceContactAdapter
                        .setParticipantSelectedList(currentlySelectedInviteList);
                deviceContactAdapter.notifyDataSetChanged();

            }

        }

    }

    /**
     * Called upon removing invites from adapter. If the removal is approved by
     * user, only the email or number of the invite is cleared, otherwise the
     * invite is removed.
     */

    @Override
    public void onPreferenceRemoved(String preferenceIdentifier,
                                    boolean isPreferenceDataEmail, boolean isRemovalApprovedByUser) {

        // If the user approves the removal, only the chosen email or number is cleared and the
        // entry stays. Otherwise the whole entry is removed. In both cases the adapter is
        // refreshed afterwards.
        try {

            for (GO_InviteDetailEntity rsvpTemp : currentlySelectedInviteList) {

                // Identifiers are compared ignoring case, the same way getCurrentItem compares
                // them.
                if (rsvpTemp.getInviteeIdentifier().equalsIgnoreCase(
                        preferenceIdentifier)) {

                    if (isRemovalApprovedByUser) {

                        if (isPreferenceDataEmail) {
                            rsvpTemp.setInviteeEmail("");
                        } else {
                            rsvpTemp.setInviteeNumber("");
                        }

                    } else {
                        currentlySelectedInviteList.remove(rsvpTemp);
                    }
                    // Leaving the loop straight after remove stops the for-each iterator from
                    // moving on over a modified list, which would throw
                    // ConcurrentModificationException.
                    break;

                }

            }

            deviceContactAdapter
                    .setParticipantSelectedList(currentlySelectedInviteList);
            deviceContactAdapter.notifyDataSetChanged();

        } catch (Exception exception) {

            // Any exception is logged and the selection is left in whatever state it reached.
            Log.e(TAG, "Unexpected Exception in processing!", exception);
        }
    }

    /**
     * Fetches GO_InviteDetailEntity whose identifier matches.
     *
     * @param preferenceIdentifier
     * @return : GO_InviteDetailEntity if available, otherwise null.
     */
    private GO_InviteDetailEntity getCurrentItem(String preferenceIdentifier) {

        // Linear scan ignoring case. Entries with an empty identifier are skipped, and the first
        // match is returned.
        for (GO_InviteDetailEntity rsvpClass : currentlySelectedInviteList) {
            if (!TextUtils.isEmpty(rsvpClass.getInviteeIdentifier())) {
                if (preferenceIdentifier.equalsIgnoreCase(rsvpClass
                        .getInviteeIdentifier())) {
                    return rsvpClass;
                }
            }

        }

        return null;
    }

    /**
     * Update existing entity or adds details to arraylist with details fetched.
     *
     * @param preferenceIdentifier
     * @param preferenceName
     * @param preferenceData
     * @param isPreferenceEmail
     */
    private void addOrUpdateToCurrentItemList(String preferenceIdentifier,
                                              String preferenceName, String preferenceData,
                                              boolean isPreferenceEmail) {
        try {

            // Without a match a new entry is built with the same flags as a fresh pick in
            // onPreferenceSelected. With a match only the email or number is replaced.
            GO_InviteDetailEntity inviteDetailEntity = getCurrentItem(preferenceIdentifier);

            if (inviteDetailEntity == null) {

                GO_InviteDetailEntity newInviteeDetailEntity = new GO_InviteDetailEntity();
                newInviteeDetailEntity.setInviteeName(preferenceName);

                if (isPreferenceEmail) {
                    newInviteeDetailEntity.setInviteeEmail(preferenceData);
                } else {
                    newInviteeDetailEntity.setInviteeNumber(preferenceData);
                }

                newInviteeDetailEntity
                        .setInviteeIdentifier(preferenceIdentifier);
                newInviteeDetailEntity.setIsPreviousInvitee("false");
                newInviteeDetailEntity.setIsDeviceContactImported("true");
                currentlySelectedInviteList.add(newInviteeDetailEntity);

            } else {

                if (isPreferenceEmail) {
                    inviteDetailEntity.setInviteeEmail(preferenceData);
                } else {
                    inviteDetailEntity.setInviteeNumber(preferenceData);
                }
            }

            // Refreshes the adapter itself. The caller in onPreferenceSelected refreshes it again
            // afterwards.
            deviceContactAdapter
                    .setParticipantSelectedList(currentlySelectedInviteList);
            deviceContactAdapter.notifyDataSetChanged();

        } catch (Exception exception) {

            Log.e(TAG, "Unexpected Exception in processing!", exception);
        }

    }

    /**
     * Method called to refresh the invitees available in GO_InviteeTable with
     * decision made (added invites, invitee removal made) and navigates back to
     * previous fragment in fragment stack.
     */

    private void handleAddToInviteClick() {

        // Saves by deleting every starting invitee and then inserting every current one. An
        // invitee kept on both lists is therefore deleted and inserted again with any edits.
        try {

            // Remove All Previously Added Preferences
            for (GO_InviteDetailEntity previouslySelectedInvite : previouslySelectedInviteList) {
                importedContactsDBObject
                        .removeInviteeSelectedForGroupOrder(previouslySelectedInvite
                                .getInviteeIdentifier());
            }

            // Insert All User Selected Details
            for (GO_InviteDetailEntity currentlySelectedInvite : currentlySelectedInviteList) {
                importedContactsDBObject
                        .insertContactSelectedForGroupOrder(currentlySelectedInvite);
            }

            // Reached only when both loops finish. If an exception is thrown it is logged, and the
            // screen stays open with the DB possibly partly updated.
            navigateToPreviousFragment();

        } catch (Exception exception) {

            Log.e(TAG, "Unexpected Exception in processing!", exception);
        }
    }

    /**
     * Generates Arraylist to Display list View.
     *
     * @return the index characters A to Z
     */

    private ArrayList<String> getIndexedCharacterList() {

        // Builds the side-index letters.
        ArrayList<String> indexList = new ArrayList<String>();

        // Codes 65 to 90 are 'A' to 'Z'. Each code gives a different letter, so the result is the
        // 26 letters in order.
        for (int i = 65; i <= 90; i++) {

            boolean indexAvailable = false;
            if (!indexList.isEmpty()) {

                for (String availableIndex : indexList) {

                    if (availableIndex.equalsIgnoreCase(Character
                            .toString((char) i))) {
                        indexAvailable = true;
                    }

                }

            }

            if (!indexAvailable) {

                indexList.add(Character.toString((char) i));
            }

        }

        return indexList;
    }

    /**
     * Method to Create View for Sidebar.
     */
    private void displayIndexedListView() {

        // One inflated TextView per letter is appended to indexLayout, each with a click handler
        // that scrolls the list.
        for (String indexedKey : getIndexedCharacterList()) {

            TextView indexItemView = (TextView) getActivity()
                    .getLayoutInflater().inflate(
                            R.layout.index_textview_layout, null);

            indexItemView.setText(indexedKey);
            indexItemView.setOnClickListener(view ->
            {
                TextView selectedIndex = (TextView) view;
                // Set only when some contact has the tapped letter. Letters without contacts do
                // nothing when tapped.
                int selectedItemPosition = 0;
                if (isSelectedIndexListAvailable(selectedIndex.getText()
                        .toString())) {

                    for (GroupOrderImportedContactDetailEntity inviteDetailEntity : importedContactsList) {

                        if (inviteDetailEntity
                                .getIndicator()
                                .equalsIgnoreCase(
                                        selectedIndex.getText()
                                                .toString())) {

                            // Finds the first contact with the tapped letter. Because the list is
                            // sorted, this is the top of that letter's run.
                            selectedItemPosition = importedContactsList
                                    .indexOf(inviteDetailEntity);
                            break;
                        }

                    }

                    deviceContactsListView
                            .setSelection(selectedItemPosition);

                }

            });

            indexLayout.addView(indexItemView);
        }

    }

    /**
     * Returns true if any contact's indicator equals the letter, ignoring case. An empty contact
     * list gives false.
     */
    private boolean isSelectedIndexListAvailable(String indexCharacter) {

        boolean isAvailable = false;

        for (GroupOrderImportedContactDetailEntity inviteDetailEntity : importedContactsList) {

            if (inviteDetailEntity.getIndicator().equalsIgnoreCase(
                    indexCharacter)) {
                isAvailable = true;
                break;
            }

        }
        return isAvailable;
    }

}
