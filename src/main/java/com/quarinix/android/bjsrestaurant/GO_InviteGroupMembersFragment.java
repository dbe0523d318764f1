/*
 * Lets a group order owner build an invitee list and then create the group order on the server.
 * Invitees come from manual name and email or phone entry, from a device-contacts import screen,
 * or from a previous-invitees screen. Each selected invitee is stored in a local imported-contacts
 * table, and the list view is always rebuilt from that table rather than kept in memory. Order
 * settings and owner details are read from shared preferences in onCreateView, which also opens
 * the three database handles that every click handler and callback here relies on. Creation runs
 * asynchronously and reports back through onCreateGroupOrder, which clears the local selections on
 * success and shows a result dialog.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.quarinix.android.adapter.GoInviteeListAdapter;
import com.quarinix.android.async.GoCreateGroupOrderTask;
import com.quarinix.android.async.GoGetPreviousInviteListTask;
import com.quarinix.android.bjsentities.GO_InviteDetailEntity;
import com.quarinix.android.bjsentities.GroupOrderImportedContactDetailEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.GO_ImportedContactDB;
import com.quarinix.android.db.GO_PreviousInviteeDB;
import com.quarinix.android.interfaces.GO_GroupOrderCreationListener;
import com.quarinix.android.interfaces.GO_InviteeListModifiedListener;
import com.quarinix.android.interfaces.GO_PreviousInviteeFetchedListener;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.GroupOrderSharedPreference;
import com.quarinix.android.utils.PermissionUtil;
import com.quarinix.android.utils.PhoneNumberValidation;
import com.quarinix.android.utils.SharedPreferenceData;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import static android.Manifest.permission.READ_CONTACTS;

/**
 * Besides handling its own clicks, this fragment receives three kinds of callbacks: the
 * create-group-order task's result, deletions from the invitee list adapter, and the
 * previous-invitee fetch result. Each one acts on the database handles opened in onCreateView.
 */
public class GO_InviteGroupMembersFragment extends Fragment implements View.OnClickListener, GO_GroupOrderCreationListener, GO_InviteeListModifiedListener, GO_PreviousInviteeFetchedListener {

    /**
     * Order settings filled from preferences in onCreateView and sent as-is to the create task.
     * The three owner fields can be overwritten by the registration dialog before creation.
     */
    private String ownerName = "", ownerEmailID = "", ownerContactNumber = "",groupOrderAmountLimit = "",groupOrderName = "",
            groupOrderSiteSelected = "",groupOrderModeSelected = "",groupOrderTime = "",groupOrderDate = "",groupOrderDescription = "",
            groupOrderCarDescription = "", customerId,deviceUUID,deviceOSVersion,appVersion;
    private EditText contactNameEditText, contactDetailEditText;
    private ImageButton enterEmailButton, enterNumberButton;
    private ListView inviteeSelectedListView;
    private GO_PreviousInviteeDB previousInviteeDBObject;
    private BJSRestaurantDB siteDetailsDBObject;
    /**
     * isManualDetailEmail selects email mode (true) or phone mode (false) for the manual detail
     * field, and every validation branch checks it. isValid holds the last expiry check result,
     * and it starts false.
     */
    private boolean isManualDetailEmail = true, isValid;
    /**
     * The counter supplies the numeric suffix of manually entered invitee identifiers. The guest
     * limit is kept one below the site's configured value.
     */
    private int identifierForDetailEnteredManually = 0,groupOrderDineInGuestLimitForSelectedSiteID;
    private PhoneNumberValidation contactNumberValidator;
    /**
     * enterDetailErrorMessage is swapped by the email and phone mode buttons, so the empty-field
     * alert matches the current mode.
     */
    private String enterDetailErrorMessage,userContactNumber,userEmailID;
    private GO_ImportedContactDB importedContactsDBObject;
    /**
     * Refers to the host activity's device-contact list, fetched again each time it is updated
     * after a selection change.
     */
    private List<GroupOrderImportedContactDetailEntity> importedContactsList;
    private InputMethodManager inputManager;
    /**
     * Becomes false when the fragment is opened with the IS_INFO_POP_TO_BE_DISPLAYED argument, and
     * that stops the info pop-up from opening automatically.
     */
    private boolean isInviteeListFragmentOpenedFirstTime = true;
    /**
     * Static, so its value is shared by all instances of this fragment. "1" selects the
     * expired-order variant of the result dialog.
     */
    static String isInvitesGroupOrderValid="0";
    /**
     * Only the presence of this argument key is checked. Its value is never read.
     */
    static final String IS_INFO_POP_TO_BE_DISPLAYED="IS_INFO_POP_TO_BE_DISPLAYED";
    private Typeface typeface_bold,typeface_geoeigia,typeface_book,typeface_geoeigia_bold;

    public GO_InviteGroupMembersFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.bjs_initiate_group_order, container, false);
        // A caller that passes the key, with any value, stops the automatic info pop-up on this
        // visit.
        if(getArguments() != null && getArguments().containsKey(IS_INFO_POP_TO_BE_DISPLAYED))
            isInviteeListFragmentOpenedFirstTime = false;
        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        userEmailID = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("email", null);
        userContactNumber=SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("Phone",null);
        // Sets the activity window so the layout is neither resized nor panned when the keyboard
        // opens. The setting is on the activity window, so it stays after this fragment is gone
        // unless something else changes it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        customerId = SharedPreferenceData.getCustomerDetails(getActivity()).getString("customerid", null);
        // First and last name are joined with one space. If both are missing, the owner name
        // becomes a single space, not an empty string.
        ownerName = SharedPreferenceData.getCustomerDetails(getActivity()).getString("firstname","") + " " + SharedPreferenceData.getCustomerDetails(getActivity()).getString("lastname","");
        ownerEmailID = SharedPreferenceData.getCustomerDetails(getActivity()).getString("email","");
        ownerContactNumber = SharedPreferenceData.getCustomerDetails(getActivity()).getString("Phone","");
        deviceUUID = SharedPreferenceData.DeviceUUID(getActivity());
        deviceOSVersion = SharedPreferenceData.OsName_Version(getActivity());
        appVersion = getActivity().getResources().getString(R.string.version);
        // The order mode read here decides later whether the dine-in guest limit applies.
        groupOrderModeSelected = GroupOrderSharedPreference.getgroupmode(getActivity()).getString("OrderType", null);
        // Null, "Dine In" and "DineIn" (any case) all become "DineIn". Any other stored value
        // passes through unchanged, and the guest limit check compares against "DineIn".
        if(groupOrderModeSelected == null || groupOrderModeSelected.equalsIgnoreCase("Dine In") || groupOrderModeSelected.equalsIgnoreCase("DineIn"))
            groupOrderModeSelected = "DineIn";
        groupOrderSiteSelected = GroupOrderSharedPreference.getsaveGroupSite(getActivity()).getString("SITE_ID_FOR_GROUP_ORDER", null);
        groupOrderTime = GroupOrderSharedPreference.getgroupordettimeanddate(getActivity()).getString("ordertime", null);
        groupOrderDate = GroupOrderSharedPreference.getgroupordettimeanddate(getActivity()).getString("orderdate", null);
        groupOrderAmountLimit = GroupOrderSharedPreference.getGroupOrder(getActivity()).getString("amount_limit_perperson", null);
        // Drops everything up to and including the first dollar sign, so "$25" becomes "25" and
        // "USD$25" also becomes "25". A value with no dollar sign is kept as stored.
        if(groupOrderAmountLimit.contains("$"))
            groupOrderAmountLimit = groupOrderAmountLimit.substring(groupOrderAmountLimit.indexOf("$")+1);
        groupOrderName = GroupOrderSharedPreference.getGroupOrder(getActivity()).getString("group_name", null);
        groupOrderDescription = GroupOrderSharedPreference.getGroupOrder(getActivity()).getString("group_description", null);
        groupOrderCarDescription = GroupOrderSharedPreference.getGroupOrder(getActivity()).getString("GOCarDescription", null);
        // Both tables are opened here and stay open until a group order is created successfully
        // or the view is destroyed.
        importedContactsDBObject = new GO_ImportedContactDB(getActivity());
        importedContactsDBObject.open();
        previousInviteeDBObject = new GO_PreviousInviteeDB(getActivity());
        previousInviteeDBObject.open();
        // Views are bound before the list adapter is set below, because
        // setImportedContactListAdapter writes to the list view field.
        initializeView(rootView);
        // Selections made earlier, for example on the import or previous-invitee screens, are
        // still in the table. They are shown again when this view is created.
        if(importedContactsDBObject.isImportedContactListAvailable())
            setImportedContactListAdapter(importedContactsDBObject.getImportedContactList());
        enterDetailErrorMessage = getActivity().getResources().getString(R.string.enter_proper_email);
        siteDetailsDBObject = new BJSRestaurantDB(getActivity());
        siteDetailsDBObject.open();
        // Looks up the dine-in guest limit for the chosen site ID. A non-numeric stored value
        // makes Integer.parseInt below throw NumberFormatException.
        String groupOrderDineInLimit = siteDetailsDBObject.getGroupOrderDineInGuestLimit(groupOrderSiteSelected);
        // Falls back to 10 guests when the site has no limit configured
        groupOrderDineInGuestLimitForSelectedSiteID =(groupOrderDineInLimit == null || groupOrderDineInLimit.equalsIgnoreCase("") || groupOrderDineInLimit.equalsIgnoreCase(" ") ? 10 : Integer.parseInt(groupOrderDineInLimit));
        // The kept limit is one less than the site value, so a site value of 10 allows 9 invitees
        // in the add check. A value of 0 stays 0 instead of becoming -1.
        if(groupOrderDineInGuestLimitForSelectedSiteID != 0){
            groupOrderDineInGuestLimitForSelectedSiteID --;
        }
        contactNumberValidator = new PhoneNumberValidation();
        // Opens automatically only while the stored flag is false and the fragment was not opened
        // with the info argument. Ticking the pop-up's checkbox stores true, and that stops the
        // automatic display on later visits.
        if(!GroupOrderSharedPreference.isCreateOrderPopUpAutoDisplayEnabled(getActivity()) && isInviteeListFragmentOpenedFirstTime){
            displayInviteeSelectionInfoPopUp(getActivity());
        }
        // The cast to the main activity is inside try, so a host of another type only logs the
        // exception and the view is still returned.
        try{
            ((BjsMainActivity)getActivity()).showNavDrawer();
        }catch(Exception ex){
            Log.e("InviteGroupMember", "Unexpected Exception in processing!", ex);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Closes the handles opened in onCreateView. A newly created view opens fresh ones, so no
        // handle is carried across view recreation.
        importedContactsDBObject.close();
        previousInviteeDBObject.close();
        siteDetailsDBObject.close();
        super.onDestroyView();
    }

    /**
     * Finds the screen's views, sends every button click to onClick, and loads the typefaces that
     * the dialogs use later. The detail field starts in email mode to match the initial value of
     * isManualDetailEmail.
     */
    private void initializeView(View rootView) {
        TextView textView_crte_GrpOrd = (TextView) rootView.findViewById(R.id.txt_create_group_order);
        Button fetchPreviousInvitesButton = (Button) rootView.findViewById(R.id.fetchPreviousInvitesButton);
        Button importContactDetailFromDeviceButton = (Button) rootView.findViewById(R.id.importContactsFromDeviceButton);
        enterEmailButton = (ImageButton) rootView.findViewById(R.id.enterEmailButton);
        enterNumberButton = (ImageButton) rootView.findViewById(R.id.enterNumberButton);
        Button addManuallyEnteredContactDetailButton = (Button) rootView.findViewById(R.id.addManuallyEnteredContact);
        Button initiateGroupOrderButton = (Button) rootView.findViewById(R.id.initiateGroupOrderButton);
        inviteeSelectedListView = (ListView) rootView.findViewById(R.id.contactsImportedListView);
        contactNameEditText = (EditText) rootView.findViewById(R.id.enterContactNameEditText);
        contactDetailEditText = (EditText) rootView.findViewById(R.id.enterContactDetailEditText);
        Button infoButtonForInviteeSelectionScreen = (Button) rootView.findViewById(R.id.invitee_selected_info_button);
        TextView text_currentInvitees = (TextView) rootView.findViewById(R.id.text_current_invitees);
        // The red superscript asterisk in the hint marks each field as required.
        contactNameEditText.setHint(Html.fromHtml("Name"+"<font color='#FF0000'><sup>*</sup></font>"));
        contactDetailEditText.setHint(Html.fromHtml("Email"+"<font color='#FF0000'><sup>*</sup></font>"));
        contactDetailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        fetchPreviousInvitesButton.setOnClickListener(this);
        importContactDetailFromDeviceButton.setOnClickListener(this);
        enterEmailButton.setOnClickListener(this);
        enterNumberButton.setOnClickListener(this);
        addManuallyEnteredContactDetailButton.setOnClickListener(this);
        initiateGroupOrderButton.setOnClickListener(this);
        infoButtonForInviteeSelectionScreen.setOnClickListener(this);
        // Four typefaces are loaded from assets once per view. displayGroupOrderCreationAlert and
        // displayInviteeSelectionInfoPopUp reuse these fields, so those dialogs depend on this
        // method having run.
        typeface_book = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf");
        typeface_bold = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");
        typeface_geoeigia = Typeface.createFromAsset(getActivity().getAssets(), "georgia.ttf");
        typeface_geoeigia_bold = Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf");
        textView_crte_GrpOrd.setTypeface(typeface_bold);
        contactNameEditText.setTypeface(typeface_book);
        contactDetailEditText.setTypeface(typeface_book);
        initiateGroupOrderButton.setTypeface(typeface_bold);
        text_currentInvitees.setTypeface(typeface_bold);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's ID. Unknown IDs fall through to the default case and do
        // nothing.
        switch (view.getId()) {
            case R.id.fetchPreviousInvitesButton:
                inputManager.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // If previous invitees are already in the local table, the server is not called.
                // Otherwise the task fetches them into previousInviteeDBObject and calls
                // onGetPreviousInviteeList, which then navigates.
                if(previousInviteeDBObject.isPreviousInviteeListAvailable())
                    navigateToPreviousInviteeFragment();
                else{
                    // Needs both a network connection and a stored customer ID. If either is
                    // missing, the network dialog is shown, including when only the customer ID is
                    // absent.
                    if (BjsUtility.Companion.isNetworkAviable(getActivity()) && customerId != null) {
                        GoGetPreviousInviteListTask goGetPreviousInviteeTaskObject = new GoGetPreviousInviteListTask(getActivity(),customerId,previousInviteeDBObject);
                        goGetPreviousInviteeTaskObject.setPreviousFetchedListenerObject(this);
                        goGetPreviousInviteeTaskObject.execute();
                    } else {
                        BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                    }
                }
                break;

            case R.id.importContactsFromDeviceButton:
                handleAddContactsClick();
                break;

            // The manual-add checks run in a fixed order, and only the first failing check shows a
            // message: empty name, empty detail, email format, phone length, duplicate, the user's
            // own email, the user's own number, the dine-in limit, and finally the phone
            // validator.
            case R.id.addManuallyEnteredContact:
                inputManager.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String contactNameEditTextEnteredText = contactNameEditText.getText().toString().trim();
                String contactDetailEditTextEnteredText = contactDetailEditText.getText().toString().trim();
                // In phone mode the entry is normalized first, so the length, duplicate and
                // own-number checks, and the stored value, all use the normalized form.
                if(!isManualDetailEmail)
                    contactDetailEditTextEnteredText = BjsUtility.Companion.getValidNumber(contactDetailEditTextEnteredText);
                // The validator runs in both modes, but its result is used only in the final
                // phone-mode branch.
                String validatedNumber = contactNumberValidator.validatePhoneNo(contactDetailEditTextEnteredText);
                if (TextUtils.isEmpty(contactNameEditTextEnteredText)) {
                    BjsUtility.Companion.setCurrentContext(getActivity());
                    BjsUtility.Companion.showAlertWithNoJustifiedText("Please enter a participant name.");
                    contactNameEditText.requestFocus();
                } else if (TextUtils.isEmpty(contactDetailEditTextEnteredText)) {
                    BjsUtility.Companion.setCurrentContext(getActivity());
                    BjsUtility.Companion.showAlertWithNoJustifiedText(enterDetailErrorMessage);
                    contactDetailEditText.requestFocus();
                } else if(isManualDetailEmail && !BjsUtility.Companion.isEmail(contactDetailEditTextEnteredText)){
                    BjsUtility.Companion.setCurrentContext(getActivity());
                    BjsUtility.Companion.showAlert("Please enter a valid email address.");
                    contactDetailEditText.setText("");
                    contactDetailEditText.requestFocus();
                }else if(!isManualDetailEmail && contactDetailEditTextEnteredText.length() < 10){
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.enter_proper_number),Toast.LENGTH_LONG).show();
                    contactDetailEditText.setText("");
                    contactDetailEditText.requestFocus();
                }else if (isEntryExists(contactDetailEditTextEnteredText)) {
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.entry_available),Toast.LENGTH_LONG).show();
                    contactNameEditText.setText("");
                    contactDetailEditText.setText("");
                    contactNameEditText.requestFocus();
                }else if(userEmailID.equalsIgnoreCase(contactDetailEditTextEnteredText)){
                    BjsUtility.Companion.setCurrentContext(getActivity());
                    BjsUtility.Companion.showAlert(getActivity().getResources().getString(R.string.login_with_same_id_error_popup));
                    contactNameEditText.setText("");
                    contactDetailEditText.setText("");
                    contactNameEditText.requestFocus();
                }else if(!isManualDetailEmail && userContactNumber.equalsIgnoreCase(contactDetailEditTextEnteredText)) {
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.login_with_same_number_error_popup),Toast.LENGTH_LONG).show();
                    contactNameEditText.setText("");
                    contactDetailEditText.setText("");
                    contactNameEditText.requestFocus();
                } else if(importedContactsDBObject.isImportedContactListAvailable() && importedContactsDBObject.getImportedContactList().size() == groupOrderDineInGuestLimitForSelectedSiteID && groupOrderModeSelected.equalsIgnoreCase("DineIn")){
                    Toast.makeText(getActivity(),String.format(getActivity().getResources().getString(R.string.group_order_participant_limit_exceeded),groupOrderDineInGuestLimitForSelectedSiteID,groupOrderDineInGuestLimitForSelectedSiteID),Toast.LENGTH_LONG).show();
                    contactNameEditText.setText("");
                    contactDetailEditText.setText("");
                    contactNameEditText.requestFocus();
                } else {
                    // In phone mode, only the validator result "notvalid" blocks the add. A null,
                    // empty or any other result adds the entry. The entered text is stored, not
                    // the validator's output, and email mode always adds here.
                    if(!isManualDetailEmail && validatedNumber != null && validatedNumber.length()>0){
                        if(validatedNumber.equalsIgnoreCase("notvalid")){
                            Toast.makeText(getActivity(),"Please select a valid number.",Toast.LENGTH_LONG).show();
                        }else{
                            addManualEnteredInviteeEntry(contactNameEditTextEnteredText,contactDetailEditTextEnteredText);
                        }
                    }else{
                        addManualEnteredInviteeEntry(contactNameEditTextEnteredText,contactDetailEditTextEnteredText);
                    }
                }
                break;

            case R.id.initiateGroupOrderButton:
                ((BjsApplication)BjsApplication.Companion.getInstance()).setCallGetCustomerStatusAPIIfRequired(true);
                // Date and time are joined with no separator for the check. If either one is
                // empty, isValid keeps its earlier value, which starts false, and the expired
                // dialog is shown.
                if(!groupOrderDate.equalsIgnoreCase("") && !groupOrderTime.equalsIgnoreCase("")){
                    isValid = BjsUtility.Companion.isinvitesGroupOrderExpired(groupOrderDate + groupOrderTime);
                }
                // A true result from the expiry check lets creation go ahead. A false result shows
                // the expired-order dialog.
                if(isValid){
                    try {
                        inputManager.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }catch (Exception e){
                        AppLog.Companion.print("Group Order Invite", e);
                    }
                    // Creation needs at least one invitee in the table. Otherwise an alert asks
                    // for participants.
                    if(importedContactsDBObject.isImportedContactListAvailable()) {
                        // An empty owner email means the owner details were not in preferences, so
                        // they are collected in the dialog below. Otherwise the order is created
                        // straight away.
                        if(ownerEmailID.equalsIgnoreCase("")){
                            // Owner details are missing, so collect them before creating the group order
                            final Dialog dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setContentView(R.layout.go_registeration_dialog);
                            // The dialog is not cancelable, so the back key does not close it. It
                            // ends only through the close icon or a successful Proceed.
                            dialog.setCancelable(false);
                            ImageView closeImageView = (ImageView) dialog.findViewById(R.id.close_join_button);
                            Button proceedButton = (Button) dialog.findViewById(R.id.btu_proceed);
                            EditText fnameEditText =(EditText) dialog.findViewById(R.id.edt_go_firstname);
                            EditText lnameEditText = (EditText) dialog.findViewById(R.id.edt_go_lastname);
                            EditText emailId = (EditText) dialog.findViewById(R.id.edt_go_email);
                            EditText pNoEditText = (EditText) dialog.findViewById(R.id.edi_go_phone);
                            fnameEditText.setHint(Html.fromHtml("First Name"+"<font color='#FF0000'><sup>*</sup></font>"));
                            lnameEditText.setHint(Html.fromHtml("Last Name"+"<font color='#FF0000'><sup>*</sup></font>"));
                            emailId.setHint(Html.fromHtml("Email"+"<font color='#FF0000'><sup>*</sup></font>"));
                            emailId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            // Caps email input at 100 characters.
                            emailId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                            pNoEditText.setHint("Contact Number");
                            pNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                            // Caps the phone field at 10 characters and sets a phone keypad. The
                            // phone number is optional in this dialog.
                            pNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                            closeImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    inputManager.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    dialog.dismiss();
                                }
                            });
                            proceedButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    inputManager.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    String fname = fnameEditText.getText().toString().trim();
                                    String lname = lnameEditText.getText().toString().trim();
                                    String email = emailId.getText().toString().trim();
                                    String pno = pNoEditText.getText().toString();
                                    // Proceed needs first name, last name and a well-formed email.
                                    // The owner fields are then overwritten on the fragment, so
                                    // later taps find a non-empty owner email and skip this
                                    // dialog. The phone number is normalized and may be empty.
                                    if(fname.length()>0 && lname.length()>0 && email.length()>0 && BjsUtility.Companion.isEmail(email)){
                                        ownerName = fname+" "+lname;
                                        ownerEmailID = email;
                                        ownerContactNumber = BjsUtility.Companion.getValidNumber(pno);
                                        // The create task runs asynchronously, so the dialog is
                                        // dismissed right after it starts. The result arrives
                                        // later in onCreateGroupOrder.
                                        createGroupOrder();
                                        dialog.dismiss();
                                    }else{
                                        Toast.makeText(getActivity(),"Please fill all the details.",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            dialog.show();
                        }else{
                            createGroupOrder();
                        }
                    } else {
                        // Shown when the invitee table has no rows.
                        BjsUtility.Companion.setCurrentContext(getActivity());
                        BjsUtility.Companion.showCustomizeDialog("Alert",getActivity().getResources().getString(R.string.participant_list_unavailable));
                    }
                }else {
                    // This static flag is shared by every instance and survives recreation of the
                    // fragment. "1" makes displayGroupOrderCreationAlert show the expired variant,
                    // and that dialog's OK button or close icon puts it back to "0".
                    isInvitesGroupOrderValid = "1";
                    displayGroupOrderCreationAlert("");
                }
                break;

            // Switches to email mode. Setting a single length filter replaces the digit-formatting
            // filter that the phone watcher installs, and removing the watcher stops that filter
            // from being put back on the next keystroke.
            case R.id.enterEmailButton:
                contactDetailEditText.setText("");
                enterEmailButton.setBackgroundResource(R.drawable.enter_email_button_selected);
                enterNumberButton.setBackgroundResource(R.drawable.enter_phone_button_white_unselected);
                contactDetailEditText.setHint(Html.fromHtml("Email"+"<font color='#FF0000'><sup>*</sup></font>"));
                contactDetailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                contactDetailEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                enterDetailErrorMessage = getActivity().getResources().getString(R.string.enter_proper_email);
                contactDetailEditText.removeTextChangedListener(contactDetailNumberTextWatcher);
                isManualDetailEmail = true;
                break;

            // Switches to phone mode. Removing the watcher before adding it keeps it from being
            // registered twice when this button is tapped again. The digit filter takes effect
            // only after the watcher first fires on a text change.
            case R.id.enterNumberButton:
                contactDetailEditText.setText("");
                enterEmailButton.setBackgroundResource(R.drawable.enter_email_button_unselected);
                enterNumberButton.setBackgroundResource(R.drawable.enter_phone_button_white_selected);
                contactDetailEditText.setHint(Html.fromHtml("Mobile No"+"<font color='#FF0000'><sup>*</sup></font>"));
                contactDetailEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                enterDetailErrorMessage = getActivity().getResources().getString(R.string.enter_proper_number);
                contactDetailEditText.removeTextChangedListener(contactDetailNumberTextWatcher);
                contactDetailEditText.addTextChangedListener(contactDetailNumberTextWatcher);
                isManualDetailEmail = false;
                break;

            case R.id.invitee_selected_info_button:
                displayInviteeSelectionInfoPopUp(getActivity());
                break;

            default:
                break;
        }

    }

    /**
     * Requires the contacts permission. When granted, it clears the manual fields and replaces
     * this screen with the import fragment, committed with allowed state loss. When not granted,
     * it asks once using request code 115, and after that only shows the permission alert.
     */
    private void handleAddContactsClick(){
        if (PermissionUtil.checkForPermission(getActivity(), READ_CONTACTS)) {
            inputManager.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            contactNameEditText.setText("");
            contactDetailEditText.setText("");
            GroupOrder_ImportDeviceContactsFragment groupOrder_importDeviceContactsFragment = new GroupOrder_ImportDeviceContactsFragment();
            getFragmentManager().beginTransaction().replace(R.id.frame_container, groupOrder_importDeviceContactsFragment, getActivity().getResources().getString(R.string.import_device_contact_fetched_fragment)).addToBackStack(null).commitAllowingStateLoss();
        } else{
            if(!PermissionUtil.hasAlreadyRequested(getActivity(), READ_CONTACTS)){
                requestPermissions(new String[] {READ_CONTACTS},115);
            } else{
                PermissionUtil.showPermissionAlert(getActivity(), getString(R.string.contacts_permission_text));
            }
        }
    }

    /**
     * A grant for request code 115 runs handleAddContactsClick again, and this time its permission
     * check passes. Any other outcome, including other request codes or an empty result, shows the
     * permission alert.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array is treated as a denial.
        if (requestCode == 115 && grantResults.length > 0  && grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
            handleAddContactsClick();
        } else{
            PermissionUtil.showPermissionAlert(getActivity(), getString(R.string.contacts_permission_text));
        }
    }

    /**
     * Only afterTextChanged does any work. Each text change sets a new one-element filter array on
     * the detail field, replacing any earlier filters.
     */
    private TextWatcher contactDetailNumberTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Accepts digits only, inserts dashes at positions 3 and 7 and stops input at 12 characters
            InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
                // Deletions have empty source text and fall through to null, which keeps the
                // change. Removing characters is therefore always allowed.
                if (source.length() > 0) {
                    // Only the first inserted character is tested, so a pasted run is judged by
                    // its first character.
                    boolean isNumber = Character.isDigit(source.charAt(0));
                    if (isNumber) {
                        // Typing 5551234567 gives "555-123-4567": inserting at offset 3 yields
                        // "-1" and at offset 7 yields "-4". At offset 12 or beyond, input is
                        // dropped.
                        if (dstart == 3 || dstart == 7) {
                            return "-" + String.valueOf(source);
                        } else if(dstart >= 12){
                            return "";
                        }
                    }else
                        return "";
                }
                // Null tells the framework to keep the source text unchanged, for example a digit
                // typed at offset 0 or 5.
                return null;
            };
            contactDetailEditText.setFilters(new InputFilter[]{inputFilter});
        }
    };

    /**
     * Sends the current table contents and all order and owner fields to the create task. The
     * listener is set before execute so the result reaches onCreateGroupOrder. It needs network
     * and a customer ID, and otherwise shows the network dialog.
     */
    private void createGroupOrder(){
        if (BjsUtility.Companion.isNetworkAviable(getActivity()) && customerId != null) {
            // Logs the start time in epoch seconds, only when debug output is on.
            if(BjsUtility.Companion.getDEBUG())
                Log.v("BJS Restaurant","GO Create Group API Initialized in Invite Fragment : "+(int) (System.currentTimeMillis() / 1000L));
            GoCreateGroupOrderTask goCreateGroupOrderTaskObject = new GoCreateGroupOrderTask(getActivity(), importedContactsDBObject.getImportedContactList(),customerId,ownerName,ownerEmailID,ownerContactNumber,deviceUUID,deviceOSVersion,appVersion,groupOrderAmountLimit,groupOrderName,groupOrderSiteSelected,groupOrderCarDescription,groupOrderDescription,groupOrderModeSelected,groupOrderTime,groupOrderDate);
            goCreateGroupOrderTaskObject.setCreateGroupOrderListener(this);
            goCreateGroupOrderTaskObject.execute();
        } else {
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }
    }

    /**
     * Clears the inputs and stores a new invitee whose email or number follows the current mode,
     * with both source flags set to "false". Identifiers run "ME : 0", "ME : 1" and so on. The
     * counter resets to 0 with each new fragment instance. The list is then rebuilt from the
     * table.
     */
    private void addManualEnteredInviteeEntry(String contactName, String contactDetail){
        contactNameEditText.setText("");
        contactDetailEditText.setText("");
        contactNameEditText.requestFocus();
        GO_InviteDetailEntity manualEnteredInviteDetailEntity = new GO_InviteDetailEntity();
        manualEnteredInviteDetailEntity.setInviteeName(contactName);
        if(isManualDetailEmail){
            manualEnteredInviteDetailEntity.setInviteeEmail(contactDetail);
        }else
            manualEnteredInviteDetailEntity.setInviteeNumber(contactDetail);
        manualEnteredInviteDetailEntity.setIsPreviousInvitee("false");
        manualEnteredInviteDetailEntity.setIsDeviceContactImported("false");
        // The counter increments only after the insert, so the first manual entry gets suffix 0.
        manualEnteredInviteDetailEntity.setInviteeIdentifier("ME"+" : "+identifierForDetailEnteredManually);
        importedContactsDBObject.insertContactSelectedForGroupOrder(manualEnteredInviteDetailEntity);
        identifierForDetailEnteredManually ++;
        setImportedContactListAdapter(importedContactsDBObject.getImportedContactList());
    }

    /**
     * Builds a new adapter on every refresh and registers this fragment for deletion callbacks. It
     * makes the list visible again because onParticipantDeleted hides it when the list empties.
     */
    private void setImportedContactListAdapter(ArrayList<GO_InviteDetailEntity> goInviteeDetailEntitiesList){
        inviteeSelectedListView.setVisibility(View.VISIBLE);
        GoInviteeListAdapter goInviteeListAdapterObject = new GoInviteeListAdapter(getActivity(), goInviteeDetailEntitiesList);
        goInviteeListAdapterObject.setParticipantListModifiedObject(this);
        inviteeSelectedListView.setAdapter(goInviteeListAdapterObject);
    }

    /**
     * In email mode the query is lowercased with Locale.ROOT, so the result does not depend on the
     * device locale. Phone queries are passed unchanged. An empty table returns false without
     * querying.
     */
    private boolean isEntryExists(String contactDetails){
        if(isManualDetailEmail)
            contactDetails = contactDetails.toLowerCase(Locale.ROOT);
        if(importedContactsDBObject.isImportedContactListAvailable())
            return importedContactsDBObject.isAnyInviteeAvailableWithSameDetail(contactDetails,isManualDetailEmail);
        return false;
    }

    /**
     * On success, updates the activity's device-contact list for each participant taken from
     * device contacts, empties both selection tables, stores the new group order ID and code, and
     * shows the created dialog. On failure, one specific service message opens the network dialog,
     * and any other message is shown as an alert.
     */
    @Override
    public void onCreateGroupOrder(boolean isValidResponse, String group_orderCode, String group_orderID, String message) {
        if(isValidResponse) {
            if(importedContactsDBObject.isParticipantListSelectedFromDeviceContactsAvailable()){
                List<GO_InviteDetailEntity> participantListSelectedFromDeviceContacts = importedContactsDBObject.getParticipantListSelectedFromDeviceContacts();
                for(GO_InviteDetailEntity participantsEntity:participantListSelectedFromDeviceContacts){
                    // The activity's list is fetched again on each pass, and each participant
                    // entity is applied to it in turn.
                    importedContactsList = ((BjsMainActivity)getActivity()).getDeviceContactImportedList();
                    BjsUtility.Companion.modifiyDeviceContactsListBasedOnParticipantsSelected(importedContactsList,participantsEntity);
                }
            }
            // The selection tables are cleared and the databases closed here only on success. On
            // failure they stay open so the user can retry.
            importedContactsDBObject.deleteImportedContactsDB();
            importedContactsDBObject.close();
            previousInviteeDBObject.deletePreviousInviteeDetailsTable();
            previousInviteeDBObject.close();
            siteDetailsDBObject.close();
            // Any stored group order code is deleted before the new ID and code are saved.
            if (GroupOrderSharedPreference.getGroupOrderCode(getActivity())!=null)
            {
                GroupOrderSharedPreference.deleteGroupOrderCode(getActivity());
            }
            GroupOrderSharedPreference.saveGroupOrderDetails(getActivity(), group_orderID, group_orderCode);
            // The display copy joins time and date with a space, unlike the expiry check, which
            // joins date then time with no separator. The empty string fills one of the stored
            // values.
            GroupOrderSharedPreference.saveGroupOrderDetails_forDisplayin_menu(group_orderID,groupOrderDescription,groupOrderAmountLimit,groupOrderTime+" "+groupOrderDate,groupOrderName,groupOrderModeSelected,"",getActivity());
            displayGroupOrderCreationAlert(group_orderID);
        }
        else {
            if(message.equalsIgnoreCase("Problem with the service try later.")){
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            }else {
                BjsUtility.Companion.setCurrentContext(getActivity());
                BjsUtility.Companion.showAlert(message);
            }
        }
    }

    /**
     * Shows one of two variants, chosen by the static isInvitesGroupOrderValid flag. "1" gives the
     * expired notice, which ignores groupID (callers pass an empty string). Any other value gives
     * the created message with the group ID in bold black.
     */
    private void displayGroupOrderCreationAlert(final String groupID){
        String groupId;
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.go_invitedialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the back key cannot bypass the OK and close handlers that reset the
        // flag or navigate away.
        dialog.setCancelable(false);
        dialog.show();
        LinearLayout alertLayout = (LinearLayout) dialog.findViewById(R.id.alert_layout);
        final Button okBtn = (Button) dialog.findViewById(R.id.okBtn);
        JustifiedTextView message = (JustifiedTextView) dialog.findViewById(R.id.message);
        TextView txt_popuptitle = (TextView) dialog.findViewById(R.id.txt_popuptitle);
        ImageView close_join_button = (ImageView) dialog.findViewById(R.id.close_join_button);
        close_join_button.setOnClickListener((v) -> {
            dialog.dismiss();
            // In the expired variant, closing dismisses the dialog and resets the flag. In the created variant,
            // closing clears the stored group order and leaves the screen, the same as OK does.
            if (!isInvitesGroupOrderValid.equalsIgnoreCase("1")) {
                GroupOrderSharedPreference.deleteGroupOrder(getActivity());
                navigateToGroupOrderScreen();
            } else {
                isInvitesGroupOrderValid = "0";
            }
        });
        message.setTypeface(typeface_book);
        okBtn.setTypeface(typeface_book);
        txt_popuptitle.setTypeface(typeface_geoeigia);
        // In the expired variant, the extra alert layout is hidden. OK resets the flag and opens
        // the create-group screen so a new time can be picked.
        if(isInvitesGroupOrderValid.equalsIgnoreCase("1")){
            alertLayout.setVisibility(View.GONE);
            txt_popuptitle.setText("Information");
            message.setText("Order is expired, please change the time");
            okBtn.setOnClickListener((v) ->  {
                dialog.dismiss();
                isInvitesGroupOrderValid = "0";
                GO_CreateGroup goCreateGroup=new GO_CreateGroup();
                getFragmentManager().beginTransaction().replace(R.id.frame_container, goCreateGroup, getActivity().getResources().getString(R.string.create_group_order_fragment)).addToBackStack(null).commit();
            });
        }else {
            // The ID is wrapped in HTML bold and color tags, and Html.fromHtml renders them in the
            // message.
            groupId = "<font color='#000000'><b>"+groupID+"</b></font>";
            message.setText(Html.fromHtml("Your order has been created (Group ID: " + groupId + "). To enter your order, tap View Cart then expand your name and choose edit, or tap on your order on the Participant tab."));
            txt_popuptitle.setText("Group Order Created");
            txt_popuptitle.setTypeface(typeface_geoeigia_bold);
            okBtn.setTypeface(typeface_bold);
            // OK sets the application menu-spinner flag, deletes the stored group order
            // preferences, and leaves for the order-type screen. The close icon does the same
            // except for the spinner flag.
            okBtn.setOnClickListener((v) -> {
                dialog.dismiss();
                final BjsApplication mainActivityObject = (BjsApplication) BjsApplication.Companion.getInstance();
                mainActivityObject.setmenuSpinnerClick(true);
                GroupOrderSharedPreference.deleteGroupOrder(getActivity());
                navigateToGroupOrderScreen();
            });
        }
    }

    /**
     * Sets the static owner flag on the target fragment class before the transaction. It then
     * replaces the container under the tag "grouporder", removes this fragment too, and adds the
     * change to the back stack.
     */
    private void navigateToGroupOrderScreen(){
        GO_OrderTypeFragments goOrderTypeFragments = new GO_OrderTypeFragments();
        GO_OrderTypeFragments.setIsGroupOwnerFlag(true);
        getFragmentManager().beginTransaction().replace(R.id.frame_container, goOrderTypeFragments, "grouporder").remove(this).addToBackStack(null).commit();
    }

    /**
     * Removes the invitee's row from the table by identifier. A previous invitee has its row in
     * the previous-invitee table set to "false" when one exists for that identifier. A device
     * contact is applied to the activity's device-contact list. The list is then rebuilt, or
     * hidden when empty.
     */
    @Override
    public void onParticipantDeleted(GO_InviteDetailEntity inviteeEntity) {
        // Opens the imported-contacts handle again before any table access in this callback.
        importedContactsDBObject.open();
        importedContactsDBObject.removeInviteeSelectedForGroupOrder(inviteeEntity.getInviteeIdentifier());
        if(inviteeEntity.getIsPreviousInvitee().equalsIgnoreCase("true") && previousInviteeDBObject.isPreviousInviteeListAvailable())
            if(previousInviteeDBObject.isAnyPreviousInviteeAvailableForDesiredIdentifier(inviteeEntity.getInviteeIdentifier()))
                previousInviteeDBObject.updatePreviousInviteeDetail(inviteeEntity.getInviteeIdentifier(),"false");
        if(inviteeEntity.getIsDeviceContactImported().equalsIgnoreCase("true")){
            importedContactsList = ((BjsMainActivity)getActivity()).getDeviceContactImportedList();
            BjsUtility.Companion.modifiyDeviceContactsListBasedOnParticipantsSelected(importedContactsList,inviteeEntity);
        }
        // INVISIBLE hides the empty list but keeps its layout space, unlike GONE.
        if(importedContactsDBObject.isImportedContactListAvailable() && importedContactsDBObject.getImportedContactList().size() > 0) {
            setImportedContactListAdapter(importedContactsDBObject.getImportedContactList());
        } else
            inviteeSelectedListView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onGetPreviousInviteeList(boolean isValid, String response) {
        if(isValid)
            navigateToPreviousInviteeFragment();
        else
            Toast.makeText(getActivity(),response, Toast.LENGTH_LONG).show();
    }

    /**
     * Replaces the container with the previous-invitee screen and adds it to the back stack, so
     * Back returns here with a newly created view.
     */
    private void navigateToPreviousInviteeFragment(){
        GO_PreviousInviteeFragment goPreviousInviteeFragment = new GO_PreviousInviteeFragment();
        getFragmentManager().beginTransaction().replace(R.id.frame_container, goPreviousInviteeFragment, getActivity().getResources().getString(R.string.previous_invitee_fragment_name)).addToBackStack(null).commit();
    }

    /**
     * Unlike the other dialogs, this one can be canceled. Its window is sized from the display:
     * 98% of the width minus 50 px and 85% of the height minus 10 px. On a 1080 x 1920 display
     * that gives 1058.4 - 50 = 1008 and 1632 - 10 = 1622 after truncation.
     */
    private void displayInviteeSelectionInfoPopUp(final Context activityContext){
        double screenHeight, screenWidth;
        final Dialog dialog = new Dialog(activityContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bjs_informationdialog_grouporder);
        dialog.setCancelable(true);
        dialog.show();
        TextView do_not_show = (TextView) dialog.findViewById(R.id.do_not_show);
        // This label's typeface is created from assets here rather than taken from the cached
        // fields.
        do_not_show.setTypeface(Typeface.createFromAsset(activityContext.getAssets(),"Gotham-Book.ttf"));
        Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
        TextView messageTextView = (TextView) dialog.findViewById(R.id.textDialog);
        TextView text_topic = (TextView) dialog.findViewById(R.id.info_title);
        CheckBox infoPopUpCheckBox = (CheckBox) dialog.findViewById(R.id.infoPopUpCheckBox);
        messageTextView.setText(activityContext.getResources().getString(R.string.invitee_selection_info_popup_text));
        ImageView imageImageView = (ImageView) dialog.findViewById(R.id.close_imageView_grouporder);
        // Uses getContext() rather than the passed context, and Objects.requireNonNull throws
        // NullPointerException when the fragment has no context.
        Display display = ((WindowManager) Objects.requireNonNull(getContext()).getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        double rate=0.98;
        double heightrate=0.85;
        screenWidth=(outMetrics.widthPixels*rate)-50;
        screenHeight=(outMetrics.heightPixels*heightrate)-10;
        Window window = dialog.getWindow();
        // The double sizes are truncated toward zero by the int casts.
        window.setLayout((int)screenWidth, (int)screenHeight);
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setBackgroundDrawableResource(R.drawable.dialog_background_tutorial);
        text_topic.setTypeface(typeface_geoeigia_bold);
        messageTextView.setTypeface(typeface_book);
        declineButton.setTypeface(typeface_bold);
        infoPopUpCheckBox.setTypeface(typeface_book);
        // The checkbox starts from the stored flag. Every change is written straight back, and
        // onCreateView reads that flag to decide on the automatic display.
        infoPopUpCheckBox.setChecked(GroupOrderSharedPreference.isCreateOrderPopUpAutoDisplayEnabled(activityContext));
        imageImageView.setOnClickListener((v) -> dialog.dismiss());
        declineButton.setOnClickListener((v) -> dialog.dismiss());
        infoPopUpCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> GroupOrderSharedPreference.updateCreateGroupOrderPopUpAutoDisplay(activityContext,isChecked));
    }
}
