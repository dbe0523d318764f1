/*
 * Runs the screen where the user enters a new delivery address or edits one passed in through
 * fragment arguments. onCreateView binds and prefills the fields, then starts two background
 * loads: the state list, delivered to onGetStateNameItemList to fill the state spinner, and the
 * inner address-list task, whose onPostExecute sets the starting state of the primary toggle. Text
 * watchers and spinner listeners enable the save button. onClick validates the fields, then either
 * stores the address in the application object and navigates, or sends it through
 * SaveAddressAsyncTask. A successful save reaches onSaveAddressResponseReceiver, which refreshes
 * the primary address and picks the next screen from flags read at creation.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.quarinix.android.async.GetPrimaryAddressAsyncTask;
import com.quarinix.android.async.GetStateListAsyncTask;
import com.quarinix.android.async.SaveAddressAsyncTask;
import com.quarinix.android.baseobject.GetAddressList;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.Data;
import com.quarinix.android.gsonParsing.GsonMenuItemList;
import com.quarinix.android.interfaces.OnGetStateListNamesResponse;
import com.quarinix.android.interfaces.PrimaryAddressInterface;
import com.quarinix.android.interfaces.SaveAddressListener;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PhoneNumberValidation;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * This class will intialize all the widgets that are used in Add address screen.
 * Calling service using AsynTask to get addresslist.
 * Setting the states list adapter to spinner.
 * Displays the address Field values while editing the address.
 * Toggle button clickListener switches the primary address flag on and off.
 * Validate Phone number by checking length.
 * SaveAddress Button will do the addAddres/EditAddress functionalities based on condition and also navigated to the corresponding screen.
 */
public class BjsAddAddress extends Fragment implements SaveAddressListener, View.OnClickListener, OnGetStateListNamesResponse,PrimaryAddressInterface {

    /**
     * Bound in onCreateView. onClick reads their text when saving, and the address1, city and zip
     * code watchers read those three fields to decide whether save is enabled.
     */
    public EditText userNameEdit, address1Edit, address2Edit, cityEdit, zipcodeEdit, phoneNumberEdit, instructionEdit;
    /**
     * checkloyalty comes from a stored preference. When it is false, onClick keeps the address in
     * the application object and navigates instead of calling the save service.
     * isFromAccountScreen is an application-level flag that sends a successful save back to the
     * rewards account screen.
     */
    private boolean checkloyalty = false,isFromAccountScreen=false;
    public Button saveButton;
    /**
     * onClick copies the *Entered values from the fields, and navigateToSubmitOrderScreen reuses
     * them. The get* values come from arguments when editing. getPhoneNo is reduced to digits
     * before it is shown. getAddressId becomes "0" when no ADDRESS_ID argument is given, and it is
     * sent with the save request.
     */
    private String usernameEntered, address1Entered, citynameEntered, zipcodeEntered, customerId, loyaltyId, getuserNameReceived, getStateName, getIsPrimaryAddressValue, getAddressId, getPhoneNo;
    /**
     * phone holds the ten digits that onClick rebuilds from the dashed field. primaryAddressValue
     * is "1" or "0". The toggle listeners, the primary popup and onClick all write it, and onClick
     * sets it last, from the toggle state, before saving. addressTypeSelected and
     * stateSelectedInSpinner follow the spinner listeners.
     */
    public String phone, addressTypeSelected, stateSelectedInSpinner, primaryAddressValue;
    public ToggleButton isPrimaryToggle;
    private Typeface typefaceBold;
    public Typeface typefaceBook;
    private static final String ADD_ADDRESS = "ADD ADDRESS";
    private Spinner selectStateNameSpinner;
    /**
     * Read from the arguments. They choose the heading, decide whether a save returns to the
     * account screen, and are forwarded to the address list screen.
     */
    private boolean fromMenuItemsFragment,fromSubmitOrderFragment, fromOrderAheadDeliveryFlow, fromOrderHistoryFragment,navigateToSpecificAddress;
    /**
     * Applies after a successful save when navigateToSpecificAddress is set: 1 opens the
     * order-ahead mode screen and 2 opens checkout. 0, the default, falls through to the address
     * list, and any other positive value opens nothing.
     */
    private int targetScreenRedirection;
    /**
     * Placeholder put at position 0 of the state list. While it is selected, the watchers keep
     * save disabled and onClick asks for a state.
     */
    public static final String STATE = "State";
    /**
     * An address type equal to this text, ignoring case, counts as no choice. It keeps save
     * disabled and onClick rejects it.
     */
    private static final String SELECT_ADDRESS_TYPE = "Select Address Type";
    /**
     * Hint for the description field. The starred HTML hint set near the end of onCreateView
     * replaces it.
     */
    private static final String ADDRESS_DESCRIPTION = "Address Description";
    /**
     * Each showOnePrimaryAddressPopUp call creates a new dialog here, and either of its buttons
     * sets the field back to null when closing it.
     */
    private Dialog primaryAddressDialog;
    private final Logger logger = Logger.getLogger(BjsAddAddress.class.getName());
    public static final String MESSAGE = "Unexpected Exception in processing!";
    /**
     * The inner task's doInBackground sets these two flags, on a 401 or on an SSL peer
     * verification failure. Its onPostExecute reads them, and they take priority over any toggle
     * setup there.
     */
    private boolean isSecurityTokenExceptionOccurred=false;
    private boolean isNetworkAccessibilityExceptionOccurred=false;

    // Creates a new instance of this fragment
    public static BjsAddAddress getInstance() {
        return new BjsAddAddress();
    }

    /**
     * onClick consults this only when the rebuilt phone has exactly ten characters. A result of
     * "notvalid" rejects the number.
     */
    private PhoneNumberValidation contactNumberValidator;

    /**
     * Backs the state spinner adapter built in onGetStateNameItemList. After a successful
     * non-empty load, position 0 holds STATE.
     */
    private ArrayList<String> totalStateNamesArrayList;

    /**
     * Starts empty. The inner task's background step replaces it with the parsed Data array when
     * the service reports Status "1" with at least one entry. onPostExecute reads its size to
     * preset the primary toggle.
     */
    private ArrayList<GetAddressList> addressListArrayListItem;

    /**
     * Steps run in this order: bind views, read stored flags and ids, start the state load,
     * install the phone watcher, prefill from arguments, disable save, install the other watchers,
     * start the address-list load, then add the spinner listeners. The phone watcher is installed
     * before the prefills, so setting the phone text runs it. The address watchers come after the
     * prefills and react only to later changes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bjs_add_address, container,
                false);
        // With SOFT_INPUT_ADJUST_RESIZE, the window resizes when the soft keyboard opens, so the
        // lower fields and the save button can still be reached while typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        userNameEdit = view.findViewById(R.id.edt_name);
        address1Edit = view.findViewById(R.id.edt_street_address1);
        address2Edit = view.findViewById(R.id.edt_street_address2);
        cityEdit = view.findViewById(R.id.edt_city);
        zipcodeEdit = view.findViewById(R.id.edt_zipcode);
        phoneNumberEdit = view.findViewById(R.id.edt_phonenumber);
        instructionEdit = view.findViewById(R.id.edt_instructions);
        saveButton = view.findViewById(R.id.save_address);
        Spinner addressTypeSpinner = view.findViewById(R.id.address_type_spinner);
        selectStateNameSpinner = view.findViewById(R.id.state_spinner);
        EditText mandatoryField = view.findViewById(R.id.text_mandatoryfield_indicator);
        TextView primaryAddressText = view.findViewById(R.id.toggle_primaryaddress_text);
        TextView headingText = view.findViewById(R.id.heading_myaddress);
        isPrimaryToggle = view.findViewById(R.id.primary_toggleButton);
        // Both typefaces are kept in fields because showOnePrimaryAddressPopUp styles its message
        // and OK button with them.
        typefaceBold = Typeface.createFromAsset(getActivity().getAssets(),
                "Gotham-Bold.ttf");
        typefaceBook = Typeface.createFromAsset(getActivity().getAssets(),
                "Gotham-Book.ttf");
        // Defaults to false when the preference is missing, which sends saves down the branch of
        // onClick that makes no service call.
        checkloyalty = SharedPreferenceData.getcheckLoality(getActivity()).getBoolean("checkLoayality", false);
        // Both flags are read from the application object. When the settings flag is set, the form
        // is prefilled as a blank add form.
        isFromAccountScreen = BjsApplication.Companion.getInstance().getMyAccountFlag();
        boolean isFromSettingDrawerAddAddresss = BjsApplication.Companion.getInstance().isFromSettings();
        contactNumberValidator = new PhoneNumberValidation();
        //Gotham Book Font
        Typeface typefaceBook = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf");
        // Like the typefaceBook local just above, which shadows the field of the same name, this
        // loads an asset that is also held in a field. The rest of onCreateView uses these locals.
        Typeface gothamBold = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");
        headingText.setTypeface(gothamBold);

        // This loyalty id from customer details is overwritten near the end of onCreateView,
        // before anything sends it.
        loyaltyId = SharedPreferenceData.getCustomerDetails(getActivity()).getString("loyltyid", null);
        customerId = SharedPreferenceData.getCustomerDetails(getActivity()).getString("customerid", null);

        totalStateNamesArrayList = new ArrayList<>();
        addressListArrayListItem = new ArrayList<>();

        // Without a network, only the dialog is shown, and this call gives the state spinner no
        // adapter.
        if(BjsUtility.Companion.isNetworkAviable(getActivity())) {
            GetStateListAsyncTask getStateListAsyncTask = new GetStateListAsyncTask(getActivity(),
                    true,false);
            // The task reports back through onGetStateNameItemList, which builds the spinner
            // adapter.
            getStateListAsyncTask.setStateListItemListInterfaceObject(this);
            getStateListAsyncTask.execute();
        }
        else {
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }

        //Add filter for apply '-' after the 3rd and 6th count digits  (ex:111-222-3333)
        phoneNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rebuilt on every text change and installed at the end of this watcher. A digit
                // typed at offset 3 or 7 gets a dash in front of it. Anything that would run past
                // offset 12 is dropped, and a leading non-digit or any character other than a
                // digit or dash is rejected. Deletions have an
                // empty source, so they pass through. Typing 1112223333 ends as 111-222-3333,
                // exactly 12 characters.
                InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {

                    // Example: with "111" in the field, typing 2 arrives with dstart 3 and one
                    // character. 3+1+1 = 5 is within 12, so "-2" is inserted and the field reads
                    // "111-2". With 12 characters already present, a digit at dstart 12 gives 13
                    // and is dropped. Pasting 1112223333 at offset 0 passes through unchanged,
                    // with no dashes, because only offsets 3 and 7 add one.
                    if (source.length() > 0 ) {
                        // The digit test looks at the first character of the whole source, while
                        // the start-to-end slice must hold only digits and dashes. So pasting "-5"
                        // is dropped and "5-" is kept.
                        if (!Character.isDigit(source.charAt(0)) || !source.subSequence(start, end).toString().matches("[\\d-]*")) {
                            return "";
                        }
                        if(dstart == 3 || dstart == 7) {
                            return dstart + 1 + end - start > 12 ? "" : "-" + source;
                        }
                        if(dstart + end - start > 12) {
                            return "";
                        }

                    }
                    // Returning null keeps the proposed text as typed, as the InputFilter contract
                    // defines.
                    return null;
                };

                //Enable the save button only when the phone number is complete
                if (phoneNumberEdit.length() < 12) {
                    // The length is checked before the filter is installed, so the filter only
                    // shapes later edits. 12 is the length of a full dashed number such as
                    // 111-222-3333.
                    saveButton.setEnabled(false);
                    saveButton.setBackgroundResource(R.drawable.but_graycurve);
                } else {
                    saveButton.setEnabled(true);
                    saveButton.setBackgroundResource(R.drawable.buttoncurve);
                }
                // setFilters swaps the field's whole filter array for this single filter, so each
                // change leaves exactly one filter in place. The first text change, which can be
                // one of the prefills below, installs it.
                phoneNumberEdit.setFilters(new InputFilter[]{inputFilter});
            }
        });

        //Toggle click listener (if you click it will get ON/OFF)
        isPrimaryToggle.setOnClickListener(view1 -> {
            // Records the new state of the toggle. The address-list task's onPostExecute may
            // replace this listener with one that shows the single-primary popup.
            if (isPrimaryToggle.isChecked()) {
                primaryAddressValue = "1";
            } else {
                primaryAddressValue = "0";
            }
        });
        // Arguments mark where the screen was opened from. When USER_NAME is present, they also
        // carry the address being edited.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A second state load. Each successful non-empty response clears and rebuilds the
            // state list and sets a new adapter, so the spinner shows the last response received.
            if(BjsUtility.Companion.isNetworkAviable(getActivity())) {
                GetStateListAsyncTask getStateListAsyncTask = new GetStateListAsyncTask(getActivity(),
                        true,false);
                getStateListAsyncTask.setStateListItemListInterfaceObject(this);
                getStateListAsyncTask.execute();
            }
            else {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            }

            // Missing keys read as false, so a bundle with none of these flags gets the EDIT
            // ADDRESS heading below.
            fromSubmitOrderFragment = bundle.getBoolean("fromSubmitOrderFragment");
            fromOrderAheadDeliveryFlow = bundle.getBoolean("fromOrderAheadDeliveryFlow");
            fromMenuItemsFragment = bundle.getBoolean("frommenuItemsFragment");
            boolean fromAddAddressFragment = bundle.getBoolean("from_my_address_add");
            fromOrderHistoryFragment = bundle.getBoolean("fromOrderHistoryFragment");
            //Target screen to navigate to after saving the address
            navigateToSpecificAddress = bundle.getBoolean("navigateToSpecificAddress",false);
            targetScreenRedirection = bundle.getInt("targetScreenRedirection",0);

            //Set Heading from Add Address to Edit Address.
            if (!fromOrderAheadDeliveryFlow && !fromSubmitOrderFragment && !fromMenuItemsFragment && !fromAddAddressFragment && !fromOrderHistoryFragment) {
                // The settings, USER_NAME and IS_FIRST_ADDRESS branches below can overwrite this
                // heading. They run in that order, so the last matching one decides.
                headingText.setText("EDIT ADDRESS");
            } else {
                headingText.setText(ADD_ADDRESS);
            }

            //ADD ADDRESS when from setting drawer Action Item Clicked.
            if (isFromSettingDrawerAddAddresss) {
                // Builds a blank add form. getPhoneNo is only assigned further down, from the
                // PHONE argument, so unless it already holds a value, the phone comes from the
                // stored account details.
                headingText.setText(ADD_ADDRESS);
                String pnumber;
                if (TextUtils.isEmpty(getPhoneNo)) {
                    pnumber = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("Phone", null);
                } else {
                    pnumber = getPhoneNo;
                }
                userNameEdit.setHint(ADDRESS_DESCRIPTION);
                if (pnumber != null && pnumber.length() > 0) {
                    // Only the digits count: "(111) 222 3333" becomes 1112223333 and is shown as
                    // 111-222-3333. Any digit count other than ten leaves the field empty.
                    final String pn = pnumber.replaceAll("\\D+","");
                    final StringBuilder sb = new StringBuilder(pn);
                    String formattedPhone = null;
                    if (sb.length() == 10)
                    {
                        formattedPhone = String.format("%s-%s-%s", sb.substring(0, 3), sb.substring(3, 6),
                                sb.substring((6), 10));
                    }

                    if (formattedPhone == null || formattedPhone.trim().length() == 0)
                        phoneNumberEdit.setText("");
                    else
                        phoneNumberEdit.setText(formattedPhone);
                }
                address1Edit.setText("");
                address2Edit.setText("");
                cityEdit.setText("");
                zipcodeEdit.setText("");
                instructionEdit.setText("");
            }
            //EDIT ADDRESS when an existing address is passed in.
            getuserNameReceived = bundle.getString("USER_NAME");
            // A USER_NAME argument means an existing address is being edited. Its values fill the
            // form, and getAddressId keeps the id that the save request sends.
            if (getuserNameReceived != null) {
                headingText.setText("EDIT ADDRESS");
                String getType = bundle.getString("ADDRESS_TYPE");
                String getStreetAddress1 = bundle.getString("STREET_ADDRESS1");
                String getStreetAddress2 = bundle.getString("STREET_ADDRESS2");
                String getCityName = bundle.getString("CITY");
                getStateName = bundle.getString("STATE");
                String getZipCode = bundle.getString("ZIPCODE");
                getPhoneNo = bundle.getString("PHONE");
                String getInstruction = bundle.getString("INSTRUCTION");
                getIsPrimaryAddressValue = bundle.getString("IS_PRIMARY_FLAG");
                getAddressId = bundle.getString("ADDRESS_ID");
                userNameEdit.setText(getuserNameReceived);
                address1Edit.setText(getStreetAddress1);
                address2Edit.setText(getStreetAddress2);
                cityEdit.setText(getCityName);
                zipcodeEdit.setText(getZipCode);
                instructionEdit.setText(getInstruction);
                // Home, Office and Others, matched ignoring case, select spinner positions 1, 2
                // and 3. Any other type leaves the spinner on its current item.
                if (getType.equalsIgnoreCase("Home")) {
                    addressTypeSpinner.setSelection(1);
                } else if (getType.equalsIgnoreCase("Office")) {
                    addressTypeSpinner.setSelection(2);
                } else if (getType.equalsIgnoreCase("Others")) {
                    addressTypeSpinner.setSelection(3);
                }

                if (getPhoneNo != null && getPhoneNo.length() > 0) {
                    // getPhoneNo itself is reduced to digits here, and the shared phone prefill
                    // after the arguments block reuses it.
                    final String pn = getPhoneNo= getPhoneNo.replaceAll("\\D+","");
                    final StringBuilder sb = new StringBuilder(pn);
                    String formattedPhone = null;
                    if (sb.length() == 10)
                    {
                        formattedPhone = String.format("%s-%s-%s", sb.substring(0, 3), sb.substring(3, 6),
                                sb.substring((6), 10));
                    }

                    if (formattedPhone == null || formattedPhone.trim().length() == 0)
                        phoneNumberEdit.setText("");
                    else
                        phoneNumberEdit.setText(formattedPhone);

                }
            }
            //First address is turned on as primary by default
            if (bundle.containsKey("IS_FIRST_ADDRESS")) {
                String isFirstAddress = bundle.getString("IS_FIRST_ADDRESS");
                if (isFirstAddress != null && !TextUtils.isEmpty(isFirstAddress) && isFirstAddress.equalsIgnoreCase("FIRST_ADDRESS")) {
                    isPrimaryToggle.setChecked(true);
                    headingText.setText(ADD_ADDRESS);
                } else {
                    isPrimaryToggle.setChecked(false);
                }
            }
        } else {
            // Without arguments, the form starts blank except for the stored account phone, which
            // is formatted the same way.
            final String pn;
            pn = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("Phone", null);
            userNameEdit.setHint(ADDRESS_DESCRIPTION);
            if (pn != null && pn.length() > 0) {
                final String pna = pn.replaceAll("\\D+","");
                final StringBuilder sb = new StringBuilder(pna);
                String formattedPhone = null;
                if (sb.length() == 10)
                {
                    formattedPhone = String.format("%s-%s-%s", sb.substring(0, 3), sb.substring(3, 6),
                            sb.substring((6), 10));
                }

                if (formattedPhone == null || formattedPhone.trim().length() == 0)
                    phoneNumberEdit.setText("");
                else
                    phoneNumberEdit.setText(formattedPhone);
            }
            address1Edit.setText("");
            address2Edit.setText("");
            cityEdit.setText("");
            zipcodeEdit.setText("");
            instructionEdit.setText("");
        }

        // "0" is sent as the address id when no existing one was passed in.
        if (getAddressId == null) {
            getAddressId = "0";
        }
        userNameEdit.setHint(ADDRESS_DESCRIPTION);
        // Runs on every path and overwrites the phone set above. It uses the edit phone if one was
        // given, otherwise the stored account phone. A ten-digit value such as 1112223333 is shown
        // as 111-222-3333.
        final String pn;
        if (TextUtils.isEmpty(getPhoneNo)) {
            pn = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("Phone", null);
        } else {
            pn = getPhoneNo;
        }
        if (pn != null && pn.length() > 0) {
            final String pna = pn.replaceAll("\\D+","");
            final StringBuilder sb = new StringBuilder(pna);
            String formattedPhone = null;
            if (sb.length() == 10)
            {
                formattedPhone = String.format("%s-%s-%s", sb.substring(0, 3), sb.substring(3, 6),
                        sb.substring((6), 10));
            }

            if (formattedPhone == null || formattedPhone.trim().length() == 0)
                phoneNumberEdit.setText("");
            else
                phoneNumberEdit.setText(formattedPhone);


        }

        // Save is disabled after the prefills, so a full phone set above does not leave it on. It
        // turns on again only in two ways: a later phone edit reaching 12 characters, or a watcher
        // or spinner listener finding every required field and choice filled.
        saveButton.setEnabled(false);

        //Address1 editext watcher which enables and disables save button.
        address1Edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing changes until the address type spinner has reported a selection, because
                // addressTypeSelected is null until then. A field that matches "" is empty, and
                // STATE used as a regex matches only the exact placeholder.
                if (address1Edit.getText() != null && cityEdit.getText() != null && zipcodeEdit.getText() != null && addressTypeSelected != null && selectStateNameSpinner.getSelectedItem() != null) {
                    if ((address1Edit.getText().toString().matches("")) || (cityEdit.getText().toString().matches("")) || (zipcodeEdit.getText().toString().matches("")) || (addressTypeSelected.equalsIgnoreCase(SELECT_ADDRESS_TYPE)) || (selectStateNameSpinner.getSelectedItem().toString().matches(STATE))) {
                        saveButton.setEnabled(false);
                    } else {
                        saveButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        //Zip code editext watcher which enables and disables save button.
        zipcodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {


                // Same check as the other watchers. The zip code length itself is not tested here;
                // onClick requires at least four characters.
                if (address1Edit.getText() != null && cityEdit.getText() != null && zipcodeEdit.getText() != null && addressTypeSelected != null && selectStateNameSpinner.getSelectedItem() != null) {
                    if ((address1Edit.getText().toString().matches("")) || (cityEdit.getText().toString().matches("")) || (zipcodeEdit.getText().toString().matches("")) || (addressTypeSelected.equalsIgnoreCase(SELECT_ADDRESS_TYPE)) || (selectStateNameSpinner.getSelectedItem().toString().matches(STATE))) {
                        saveButton.setEnabled(false);

                    } else {

                        saveButton.setEnabled(true);
                    }

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        //City editext watcher which enables and disables save button.
        cityEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Same required-field check, run after each city edit.
                if (address1Edit.getText() != null && cityEdit.getText() != null && zipcodeEdit.getText() != null && addressTypeSelected != null && selectStateNameSpinner.getSelectedItem() != null) {
                    if ((address1Edit.getText().toString().matches("")) || (cityEdit.getText().toString().matches("")) || (zipcodeEdit.getText().toString().matches("")) || (addressTypeSelected.equalsIgnoreCase(SELECT_ADDRESS_TYPE)) || (selectStateNameSpinner.getSelectedItem().toString().matches(STATE))) {
                        saveButton.setEnabled(false);
                    } else {
                        saveButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        //SaveAddress button clcklistener which will call SaveAddress api and Edit,Add address details and it will navigate to corresponding tab or screen..
        saveButton.setOnClickListener(this);

        // Replaces the loyalty id read earlier from customer details with the one stored at
        // account creation. The address-list fetch and the save request send this later value.
        loyaltyId = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("loyltyid", null);
        customerId = SharedPreferenceData.getCustomerDetails(getActivity()).getString("customerid", null);

        // The task reads customerId and loyaltyId when it runs in the background, so it uses the
        // values assigned just above.
        new GetAddressListAsyntask(getActivity()).execute();

        //Using html tag to set  * as color to hint text (*)
        address1Edit.setHint(Html.fromHtml("Street Address 1" + "<font color='#b02c2c'>" + "<sup>" + "*" + "</sup>" + "</font>"));
        address1Edit.setTypeface(typefaceBook);
        cityEdit.setHint(Html.fromHtml("City" + "<font color='#b02c2c'>" + "<sup>" + "*" + "</sup>" + "</font>"));
        cityEdit.setTypeface(typefaceBook);
        zipcodeEdit.setHint(Html.fromHtml("Zip Code" + "<font color='#b02c2c'>" + "<sup>" + "*" + "</sup>" + "</font>"));
        mandatoryField.setText(Html.fromHtml("Mandatory Fields" + "<font color='#b02c2c'>" + "<sup>" + "*" + "</sup>" + "</font>"));
        userNameEdit.setHint(Html.fromHtml("Address Description " + "<font color='#b02c2c'>" + "<sup>" + "*" + "</sup>" + "</font>"));
        phoneNumberEdit.setHint(Html.fromHtml("Phone " + "<font color='#b02c2c'>" + "<sup>" + "*" + "</sup>" + "</font>"));

        //Assigning Book font to address edittext,city,zipcode,phone number
        phoneNumberEdit.setTypeface(typefaceBook);
        mandatoryField.setTypeface(gothamBold);
        zipcodeEdit.setTypeface(typefaceBook);
        userNameEdit.setTypeface(typefaceBook);
        address2Edit.setTypeface(typefaceBook);
        instructionEdit.setTypeface(typefaceBook);
        primaryAddressText.setTypeface(typefaceBook);

        //Address type spinner items event click which will populates the which type of address.
        addressTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the type for the watchers and onClick. The same required-field check then
                // runs, so choosing a type can turn save on or off.
                addressTypeSelected = parent.getItemAtPosition(position).toString();
                if (address1Edit.getText() != null && cityEdit.getText() != null && zipcodeEdit.getText() != null && addressTypeSelected != null && selectStateNameSpinner.getSelectedItem() != null) {
                    if ((address1Edit.getText().toString().matches("")) || (cityEdit.getText().toString().matches("")) || (zipcodeEdit.getText().toString().matches("")) || (addressTypeSelected.equalsIgnoreCase(SELECT_ADDRESS_TYPE)) || (selectStateNameSpinner.getSelectedItem().toString().matches(STATE))) {
                        saveButton.setEnabled(false);
                    } else {
                        saveButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Adress states listname spinner items event click which will populates the which state need to select.
        selectStateNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the other checks, this one tests the spinner reference rather than its
                // selected item, which the listener has just read.
                stateSelectedInSpinner = selectStateNameSpinner.getSelectedItem().toString();
                if (address1Edit.getText() != null && cityEdit.getText() != null && zipcodeEdit.getText() != null && addressTypeSelected != null && selectStateNameSpinner != null) {
                    if ((address1Edit.getText().toString().matches("")) || (cityEdit.getText().toString().matches("")) || (zipcodeEdit.getText().toString().matches("")) || (addressTypeSelected.equalsIgnoreCase(SELECT_ADDRESS_TYPE)) || (selectStateNameSpinner.getSelectedItem().toString().matches(STATE))) {
                        saveButton.setEnabled(false);
                    } else {
                        saveButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    /**
     * Reads both ids fresh from preferences. Objects.requireNonNull throws a NullPointerException
     * if the fragment has no activity or either id is missing. The task's result comes back
     * through getPrimaryAddressListUsingInterface.
     */
    private void callGetAddresslist() {
        Context context = Objects.requireNonNull(getActivity());
        String customerid = SharedPreferenceData.getCustomerDetails(getActivity()).getString("customerid", null);
        String loyaltyid = SharedPreferenceData.getCreateAccountDetails(getActivity()).getString("loyltyid", null);
        GetPrimaryAddressAsyncTask getPrimaryAddressAsyncTask = new GetPrimaryAddressAsyncTask(context, Objects.requireNonNull(customerid), Objects.requireNonNull(loyaltyid), true);
        getPrimaryAddressAsyncTask.setPrimaryAddressInterface(this);
        getPrimaryAddressAsyncTask.execute();
    }

    //This class will call getAddresslist
    private class GetAddressListAsyntask extends AsyncTask<Void, Void, Boolean> {

        private final Context context;
        private ProgressDialog pDialog;
        /**
         * Holds the raw Data array. addressListResult is the value doInBackground returns, and it
         * starts false.
         */
        JSONArray bjsAddresssJSONArray;
        private boolean addressListResult;




        GetAddressListAsyntask(Context context) {
            this.context = context;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown on the UI thread before the request; onPostExecute dismisses it.
            pDialog = PizzaProgressDialog.getInstance(getActivity());
            pDialog.show();

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doGet(getActivity(), String.format("https://services1.ordering.example/api/Account.svc/GetAddressList/%1$s/%2$s", customerId, loyaltyId), true);
                // Any 200 returns true, even when Status is not "1" and the list stays as it was.
                // The response headers are saved only on 200. A 401 sets the security flag, and
                // any other status code returns false.
                if (bjsHttpResponse.getStatusCode() == 200) {

                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), bjsHttpResponse.getHeaders());

                    // The body must hold a GetAddressListResult object. A missing key or bad JSON
                    // throws into the generic catch, and the task returns false.
                    JSONObject jsonResponse = new JSONObject(bjsHttpResponse.getResponseJson());

                    JSONObject address = jsonResponse.getJSONObject("GetAddressListResult");
                    if (address.getString("Status").equals("1")) {
                         bjsAddresssJSONArray = address.getJSONArray("Data");
                         if (bjsAddresssJSONArray.length() > 0)
                         {
                             addressListArrayListItem = GsonMenuItemList.GetAddressListParsing(bjsAddresssJSONArray,getActivity());
                         }
                    }
                    addressListResult = true;
                } else if (bjsHttpResponse.getStatusCode() == 401) {

                    isSecurityTokenExceptionOccurred = true;
                    addressListResult = false;
                }

            } catch(SSLPeerUnverifiedException e)
            {
                // An SSL peer verification failure is reported as a network problem, and
                // addressListResult stays false.
                logger.log(Level.INFO,MESSAGE,e);
                isNetworkAccessibilityExceptionOccurred = true;
            }
            catch (Exception e) {
                logger.log(Level.INFO,MESSAGE,e);
                addressListResult =false;
            }
            return addressListResult;
        }

        @Override
        protected void onPostExecute(Boolean isAddressListStatus) {
            super.onPostExecute(isAddressListStatus);

            // Any exception from dismissing is only logged, so the toggle setup below still runs.
            try {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            } catch (Exception e) {
                logger.log(Level.INFO,MESSAGE,e);
            }

            // Checks run in this order: session error, network error, edit mode, then the size of
            // the fetched list. Only the first that applies acts.
            if (isSecurityTokenExceptionOccurred)
            {
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(context);
            }
            else if(isNetworkAccessibilityExceptionOccurred)
            {
                BjsUtility.Companion.displayNetworkAccessibleDialog(context);
            }
            else if (BjsApplication.Companion.getInstance().getEditFlag()) {
                // In edit mode the toggle mirrors the IS_PRIMARY_FLAG argument. If it ends up on,
                // clicks open the popup, whose buttons turn it back on, so the edited address
                // stays primary.
                if (getuserNameReceived != null) {
                    if ((getIsPrimaryAddressValue).equalsIgnoreCase("1")) {
                        isPrimaryToggle.setChecked(true);
                        primaryAddressValue = "1";
                    } else {
                        isPrimaryToggle.setChecked(false);
                        primaryAddressValue = "0";
                    }
                }
                if (isPrimaryToggle.isChecked()) {
                    isPrimaryToggle.setOnClickListener(view1 -> showOnePrimaryAddressPopUp());

                }
            } else if (!addressListArrayListItem.isEmpty() && addressListArrayListItem.size() > 1) {
                // Passes turn the toggle on until an address flagged primary is found, which turns
                // it off and ends the loop.
                for (int i = 0; i < addressListArrayListItem.size(); i++) {
                    // Example: for flags 0, 1, 0, the first pass turns the toggle on, and the
                    // second turns it off and stops. For flags 0, 0, the toggle ends on and
                    // getIsPrimaryAddressValue is "0".
                    if (((String) addressListArrayListItem.get(i).getIsPrimary()).equalsIgnoreCase("1")) {
                        isPrimaryToggle.setChecked(false);
                        break;
                    } else {
                        isPrimaryToggle.setChecked(true);
                        getIsPrimaryAddressValue = "0";

                    }
                }
            } else {
                // Exactly one existing address, or a failed fetch, leaves the toggle off. An empty
                // list from a completed fetch makes the new address primary: the toggle starts on,
                // and any click runs the popup, which turns it back on.
                if (addressListArrayListItem.size() == 1 || !isAddressListStatus) {
                    isPrimaryToggle.setChecked(false);
                } else {
                    isPrimaryToggle.setChecked(true);
                    isPrimaryToggle.setOnClickListener(view -> {
                        isPrimaryToggle.setChecked(false);
                        showOnePrimaryAddressPopUp();
                    });
                }
            }
        }
    }

    //Returns the position of the state equal to the given name, else of the last state whose first two letters appear in it.
    private int getAdapterPositionByName(ArrayAdapter<String> adapter, String compareValue) {
        // Example: with items State, Nevada, Ohio and the name "Nev.", no item matches exactly,
        // but "Ne" is contained, so 1 is returned. With no match at all the result is 0, the
        // placeholder. contains is case-sensitive, and an item shorter than two characters makes
        // substring throw.
        int count = adapter.getCount();
        int position = 0;
        for (int i = 0; i < count; i++) {
            String stateName = adapter.getItem(i);
            if (Objects.requireNonNull(stateName).equalsIgnoreCase(compareValue))
                return i;
            if (compareValue.contains(Objects.requireNonNull(stateName).substring(0, 2)))
                position = i;
        }
        return position;
    }

    /**
     * Receives the save result through the listener that onClick sets on SaveAddressAsyncTask.
     */
    @Override
    public void onSaveAddressResponseReceiver(boolean isSaveAddressStatus, String primaryMessage, String secondaryMessage) {
        if (isSaveAddressStatus) {
            if (getActivity() != null) {
                BjsUtility.Companion.setCurrentContext(getActivity());
                // The alert shows the service's secondary message before the screen changes.
                BjsUtility.Companion.showAlert(secondaryMessage);
            }
            // Refreshes the stored primary address in the background. Its callback updates the
            // application address bundle and preferences, separately from the navigation below.
            callGetAddresslist();
            //condition for if address list done from Myaccount-MyAddress tab and navigate to premier rewards fragment if from myaccount -Myaddress only.
            if (isFromAccountScreen && !fromOrderAheadDeliveryFlow && !fromSubmitOrderFragment && !fromMenuItemsFragment && !fromOrderHistoryFragment) {
                Fragment premierRewardsFragment = new BjsPremierRewardsFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("myAddressTabHighlightedInAccountScreen",true);
                // Whether the account screen was opened from the settings drawer decides which set
                // of flags goes to the rewards screen.
                if(BjsPremierRewardsFragment.Companion.isFromSettingDrawer_MYACCOUNT())
                {
                    bundle.putBoolean("IS_FROM_ACTION_DRAWER__PREMIER_REWARDS_PROFILE_ADDRESSES", true);
                    bundle.putBoolean("IS_FROM_PREMIER_REWARDS_PROFILE_ADDRESSES", false);
                    bundle.putBoolean("IS_NAVIGATION_TO_MY_ACCOUNT_FRAGMENT",true);
                    bundle.putInt("notFromSettingNavigation",1);
                    bundle.putBoolean("IsFRomReward",false);
                }
                else
                {
                    bundle.putBoolean("IS_FROM_ACTION_DRAWER__PREMIER_REWARDS_PROFILE_ADDRESSES", false);
                    bundle.putBoolean("IS_FROM_PREMIER_REWARDS_PROFILE_ADDRESSES", true);
                    bundle.putInt("notFromSettingNavigation",2);
                    bundle.putBoolean("IS_NAVIGATION_TO_MY_ACCOUNT_FRAGMENT",false);
                }
                premierRewardsFragment.setArguments(bundle);
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, premierRewardsFragment)
                        .addToBackStack(null).commit();
            }
            else
            {
                //condition for navigate to appropriate after saveing  address from corresponding tab (ex if navigate to ordeaehad it will not come address list directly like that).
                if(navigateToSpecificAddress && targetScreenRedirection > 0) {
                    if (targetScreenRedirection == 1) {
                        navigateToOrderAheadScreen();
                    } else if (targetScreenRedirection == 2) {
                        navigateToSubmitOrderScreen();
                    }
                }
                else {

                    navigateToBJsGetAddressListFragment();
                }
            }
        }
        else {
            // Only this exact message, ignoring case, is shown as a network problem. Any other
            // failure text is shown as an alert.
            if (secondaryMessage.equalsIgnoreCase("Problem with the service try later.")) {
                if (getActivity() != null) {
                    BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
                }
            } else {
                if (getActivity() != null) {
                    BjsUtility.Companion.setCurrentContext(getActivity());
                    BjsUtility.Companion.showAlert(secondaryMessage);
                }
            }
        }
    }

    /**
     * Hands the entered address to checkout through the application object, and merges any stored
     * cart details into the checkout arguments. Unlike the other routes, this replace is not added
     * to the back stack.
     */
    private void navigateToSubmitOrderScreen() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("SelectedState", stateSelectedInSpinner);
            bundle.putString("SelctedAddress", address1Entered);
            bundle.putString("SelectedCity", citynameEntered);
            bundle.putString("selectedphone", phone);
            bundle.putString("zipcode", zipcodeEntered);
            bundle.putString("name", usernameEntered);
            bundle.putString("type", addressTypeSelected);
            BjsApplication.Companion.getInstance().setAddress(bundle);
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("addressflag", true);
            if (BjsApplication.Companion.getInstance().getShoppingcartdetails() != null) {
                bundle1.putAll(BjsApplication.Companion.getInstance().getShoppingcartdetails());
            }
            CheckoutFragment bjssubmitorderfragment = new CheckoutFragment();
            bjssubmitorderfragment.setArguments(bundle1);
            getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, bjssubmitorderfragment, "submitorder").commit();
        } catch (Exception exception) {
            logger.log(Level.INFO,MESSAGE,exception);
        }
    }

    /**
     * Exceptions from the transaction are logged, and this screen stays in place.
     */
    private void navigateToOrderAheadScreen() {
        try {
            BjsSelectModeFragment selectModeFragment = new BjsSelectModeFragment();
            getFragmentManager().beginTransaction().replace(R.id.frame_container, selectModeFragment,
                    "selectmodefragment").addToBackStack(null).commit();
        } catch (Exception exception) {
            logger.log(Level.INFO,MESSAGE,exception);
        }
    }

    //navigate to addresslist  from Addadress screen if Differed navigation not available
    private void navigateToBJsGetAddressListFragment() {
        Fragment addressListFragment = new BjsAddressListFragment();
        Bundle bundle = new Bundle();
        // The four source flags are forwarded unchanged to the address list screen.
        bundle.putBoolean("fromOrderAheadDeliveryFlow", fromOrderAheadDeliveryFlow);
        bundle.putBoolean("fromSubmitOrderFragment", fromSubmitOrderFragment);
        bundle.putBoolean("frommenuItemsFragment", fromMenuItemsFragment);
        bundle.putBoolean("fromOrderHistoryFragment", fromOrderHistoryFragment);
        addressListFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction run even after the activity has saved its
        // state. If that state is later restored, the change can be lost.
        getFragmentManager().beginTransaction()
                .replace(R.id.frame_container,
                        addressListFragment, "AddressList")
                .addToBackStack(null).commitAllowingStateLoss();
    }

    //SaveAddress service call will do inside onclick method
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.save_address) {
            try {
                // Hides the keyboard before validation; any failure here is only logged.
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                View v = getActivity().getCurrentFocus();
                if (v != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }catch (Exception e){
                AppLog.Companion.print("BjsAddress",e);
            }
            usernameEntered = userNameEdit.getText().toString();
            address1Entered = address1Edit.getText().toString();
            String address2Entered = address2Edit.getText().toString();
            citynameEntered = cityEdit.getText().toString();
            zipcodeEntered = zipcodeEdit.getText().toString();
            String phoneNoEntered = phoneNumberEdit.getText().toString();
            // Moves the cursor to the end of the phone text.
            phoneNumberEdit.setSelection((phoneNumberEdit.getText()).length());
            String instructionEntered = instructionEdit.getText().toString();
            if (isPrimaryToggle.isChecked()) {
                primaryAddressValue = "1";
            } else {
                primaryAddressValue = "0";
            }
            // Rebuilds ten digits from the dashed text: 111-222-3333 splits into 111, 222 and
            // 3333, each longer than two characters, giving 1112223333. Text without a dash clears
            // phone. Dashed text with fewer than three parts, or with a part of two characters or
            // less, leaves phone as it was.
            if (phoneNoEntered.contains("-")) {
                String[] phone = phoneNoEntered.split("-");
                int first = phone.length;
                if (first >= 3) {

                    if (phone[0].length() > 2 && phone[1].length() > 2 && phone[2].length() > 2) {
                        this.phone = phone[0] + (phone[1] + phone[2]);
                    }
                }
            } else {
                this.phone = "";
            }
            String phoneValidation = "";
            // The validator runs only on exactly ten characters. Otherwise phoneValidation stays
            // empty, and below only an empty phone is rejected.
            if (phone != null && !phone.equalsIgnoreCase("") && phone.length() == 10) {
                phoneValidation = contactNumberValidator.validatePhoneNo(phone);
            }
            // If all four text fields are empty, one general message is shown. Otherwise the first
            // failing check, in the order below, shows its message and focuses its field.
            if (usernameEntered != null && usernameEntered.equals("") && address1Entered != null && address1Entered.equals("") &&
                    citynameEntered != null && citynameEntered.equals("") &&
                    zipcodeEntered != null && zipcodeEntered.equals("")) {
                Toast.makeText(getActivity(), "Please fill all mandatory fields.", Toast.LENGTH_LONG).show();
            } else {
                if (usernameEntered != null && usernameEntered.equals("")) {
                    userNameEdit.requestFocus();
                    Toast.makeText(getActivity(), "Please enter a address description.", Toast.LENGTH_LONG).show();
                } else if (address1Entered != null && address1Entered.equals("")) {
                    address1Edit.requestFocus();
                    Toast.makeText(getActivity(), "Please enter your address1.", Toast.LENGTH_LONG).show();
                } else if (citynameEntered != null && citynameEntered.equals("")) {
                    cityEdit.requestFocus();

                    Toast.makeText(getActivity(), "Please enter a valid cityname.", Toast.LENGTH_LONG).show();
                } else if ((phone != null && phone.equals("")) || phoneValidation.equalsIgnoreCase("notvalid")) {
                    phoneNumberEdit.setText("");
                    phoneNumberEdit.requestFocus();

                    Toast.makeText(getActivity(), "Please enter a valid phone number.", Toast.LENGTH_LONG).show();
                } else if (zipcodeEntered != null && (TextUtils.isEmpty(zipcodeEntered) || zipcodeEntered.length() < 4)) {
                    // Reached when the zip code is empty or shorter than four characters: 123
                    // fails, 1234 passes.
                    zipcodeEdit.requestFocus();
                    Toast.makeText(getActivity(), "Please enter a valid zipcode.", Toast.LENGTH_LONG).show();
                } else if (addressTypeSelected != null && (addressTypeSelected.equalsIgnoreCase(SELECT_ADDRESS_TYPE))) {
                    Toast.makeText(getActivity(), "Please select address Type.", Toast.LENGTH_LONG).show();
                } else if (stateSelectedInSpinner != null && (stateSelectedInSpinner.equalsIgnoreCase(STATE))) {
                    Toast.makeText(getActivity(), "Please select a State.", Toast.LENGTH_LONG).show();
                } else {
                    // Without a network, this click does nothing further.
                    if(BjsUtility.Companion.isNetworkAviable(getActivity())) {
                        // Without the loyalty flag, no service call is made. The address goes into
                        // the application object as both the loyalty and the delivery address.
                        // Each application flag that is set then commits its own screen
                        // replacement, and the last one committed ends on top.
                        if (!checkloyalty) {
                            Bundle bundle = new Bundle();
                            bundle.putString("SelectedState", stateSelectedInSpinner);
                            bundle.putString("SelctedAddress", address1Entered);
                            bundle.putString("SelectedCity", citynameEntered);
                            bundle.putString("selectedphone", phone);
                            bundle.putString("zipcode", zipcodeEntered);
                            bundle.putString("name", usernameEntered);
                            bundle.putString("type", addressTypeSelected);

                            BjsApplication.Companion.getInstance().setLoyalityaddress(bundle);
                            BjsApplication.Companion.getInstance().setAddress(bundle);
                            if (BjsApplication.Companion.getInstance().isIsfromorderhead()) {
                                BjsSelectModeFragment bjsselectScreenFragment = new BjsSelectModeFragment();
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.frame_container, bjsselectScreenFragment).addToBackStack(null)
                                        .commit();

                            }
                            if (BjsApplication.Companion.getInstance().isIsfromRepeatOrder()) {
                                Fragment bjsOrderHistoryFragment = new BjsOrderHistoryFragment();
                                Bundle bundle1 = new Bundle();
                                bundle1.putBoolean("fromAddressListFragment", true);
                                bjsOrderHistoryFragment.setArguments(bundle1);
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.frame_container,
                                                bjsOrderHistoryFragment).
                                        addToBackStack(null)
                                        .commit();
                            }
                            if (BjsApplication.Companion.getInstance().isIsfromsumbitorder()) {
                                CheckoutFragment bjsSubmitOrderFragment = new CheckoutFragment();
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.frame_container, bjsSubmitOrderFragment)
                                        .addToBackStack(null)
                                        .commit();
                            }
                        } else {
                            // The save request sends the dashed phone text as typed, not the
                            // rebuilt digits. It also sends the toggle value and getAddressId,
                            // which is "0" for a new address. The result arrives in
                            // onSaveAddressResponseReceiver.
                            SaveAddressAsyncTask saveAddressAsyncTask = new SaveAddressAsyncTask(getActivity(), usernameEntered, addressTypeSelected, address1Entered,
                                    address2Entered, citynameEntered, stateSelectedInSpinner, zipcodeEntered, phoneNoEntered, instructionEntered, primaryAddressValue, customerId,
                                    loyaltyId, getAddressId);
                            saveAddressAsyncTask.setSaveAddressListener(this);
                            saveAddressAsyncTask.execute();
                        }
                    }
                }
            }
        }
    }

    //this will call when service called and response is received from service.
    @Override
    public void onGetStateNameItemList(boolean status, String message,  List<Data> DataArrayList) {
        // On success, a non-empty list becomes STATE followed by each state name. An empty list
        // appends an error entry without clearing. A failed load only shows the network dialog.
        if (status) {
            if (DataArrayList.size()!= 0) {
                totalStateNamesArrayList.clear();
                totalStateNamesArrayList.add(0, STATE);
                for (int i = 0; i < DataArrayList.size(); i++) {

                    totalStateNamesArrayList.add(DataArrayList.get(i).getStateName());
                }
            } else {
                totalStateNamesArrayList.add("Error from Server");
            }
            // The adapter is built only while the fragment is attached to an activity.
            if (getActivity() != null) {

                ArrayAdapter<String> stateNamesAdapter = new ArrayAdapter<>(
                        getActivity(), android.R.layout.simple_list_item_1,
                        totalStateNamesArrayList);
                stateNamesAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                selectStateNameSpinner.setAdapter(stateNamesAdapter);
                // When editing, getAdapterPositionByName selects the passed state, and falls back
                // to position 0 if nothing matches.
                if (getStateName != null)
                    selectStateNameSpinner.setSelection(getAdapterPositionByName(stateNamesAdapter, getStateName));
            }
        } else {
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }

    }

    @Override
    public void getPrimaryAddressListUsingInterface(List<GetAddressList> objGetPrimaryAddressList) {
        // Stops at the first address flagged "1". It marks the application as having a primary
        // address and stores that address as the current delivery bundle. It also saves the
        // address's state, street, city, zip and phone to preferences. Each non-primary entry
        // before it sets the flag to false, and an empty list changes nothing.
        for (int i = 0; i < objGetPrimaryAddressList.size(); i++) {
            if (objGetPrimaryAddressList.get(i).getIsPrimary().equalsIgnoreCase("1")) {
                BjsApplication.Companion.getInstance().setIsprimary(true);
                Bundle bundle = new Bundle();
                bundle.putString("SelectedState", (objGetPrimaryAddressList.get(i).getState()));
                bundle.putString("SelctedAddress", (objGetPrimaryAddressList.get(i).getAddress1()));
                bundle.putString("SelectedCity", objGetPrimaryAddressList.get(i).getCity());
                bundle.putString("selectedphone", objGetPrimaryAddressList.get(i).getPhone());
                bundle.putString("zipcode", objGetPrimaryAddressList.get(i).getZip());
                bundle.putString("name", objGetPrimaryAddressList.get(i).getAddName());
                bundle.putString("type", objGetPrimaryAddressList.get(i).getAddType());

                BjsApplication.Companion.getInstance().setAddress(bundle);
                SharedPreferenceData.savePrimaryAddressState(getActivity(), objGetPrimaryAddressList.get(i).getState());
                SharedPreferenceData.savePrimaryAddressTotalAddress(getActivity(), objGetPrimaryAddressList.get(i).getAddress1());
                SharedPreferenceData.savePrimaryAddressCity(getActivity(),objGetPrimaryAddressList.get(i).getCity());
                SharedPreferenceData.savePrimaryAddressZipCode(getActivity(),objGetPrimaryAddressList.get(i).getZip());
                SharedPreferenceData.savePrimaryAddressPhone(getActivity(),objGetPrimaryAddressList.get(i).getPhone());

                break;
            } else {
                BjsApplication.Companion.getInstance().setIsprimary(false);
            }
        }
    }
    //Information dialog telling the user that one primary address is required; closing it keeps the toggle on
    private void showOnePrimaryAddressPopUp(){
        //Setting dialog ...
        primaryAddressDialog = new Dialog(Objects.requireNonNull(getActivity()));
        // Each call builds a fresh dialog with no title and a transparent window background, so
        // only the layout's own drawing shows.
        primaryAddressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        primaryAddressDialog.setContentView(R.layout.bjs_primaryaddress_dialog);
        Objects.requireNonNull(primaryAddressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        primaryAddressDialog.show();
        // setCancelable(false) stops Back and outside taps from closing the dialog, so only the
        // two buttons below can close it.
        primaryAddressDialog.setCancelable(false);
        TextView primaryAddressDialogMessageText = primaryAddressDialog.findViewById(R.id.common_message);
        TextView alertText = primaryAddressDialog.findViewById(R.id.info_title);
        Typeface tfDescription = Typeface.createFromAsset(getActivity().getAssets(), "georgiaz.ttf");
        alertText.setTypeface(tfDescription);
        String primaryAddressDailogMessageTextInString = "You should have one Primary Address.";

        primaryAddressDialogMessageText.setText(primaryAddressDailogMessageTextInString);
        Button toggleButtonDialogOkButton = primaryAddressDialog.findViewById(R.id.ok_btn);
        primaryAddressDialogMessageText.setTypeface(typefaceBook);
        toggleButtonDialogOkButton.setTypeface(typefaceBold);
        // The OK button and the close icon end the same way: the toggle is turned back on and
        // primaryAddressValue becomes "1".
        toggleButtonDialogOkButton.setOnClickListener(v -> {
            primaryAddressDialog.dismiss();
            primaryAddressDialog =null;
            isPrimaryToggle.setChecked(true);
            primaryAddressValue = "1";
        });
        ImageView dialogCancel = primaryAddressDialog.findViewById(R.id.close_imageView_without_title);

        dialogCancel.setOnClickListener(v -> {
            primaryAddressDialog.dismiss();
            primaryAddressDialog = null;
            isPrimaryToggle.setChecked(true);
            primaryAddressValue = "1";
        });
    }


}

//end of BjsAddAddress
