/*
 * Collects a phone number for a wait-list lookup and reacts to the lookup result through the
 * WaitListCallback method onWaitListResponse. onCreateView prefills the phone field from the
 * rewards or guest preference store, reformats a ten-digit number as XXX-XXX-XXXX, and wires a
 * shared PhoneVerifyClickListener to the continue button. When a response arrives, details from
 * the first returned entity are copied into, or cleared from, the application singleton. A bottom
 * sheet or a name-confirmation dialog is then shown, depending on the wait-list request id. The
 * dialogs and the prepared next fragment are held in public fields, and the dialog buttons get
 * listener objects built with this fragment.
 */
package com.quarinix.android.bjsrestaurant;

import app.listeners3.DialogButtonClickListener2;
import app.listeners3.PhoneVerifyClickListener;

import app.listeners2.ClickDispatcher;
import app.listeners.MultiTextWatcher;
import app.ui.PhoneNumberNormalizer;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import callbacks.WaitListCallback;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsentities.WaitListDataEntity;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import android.graphics.drawable.ColorDrawable;

import java.util.ArrayList;

public class WaitListFragment extends Fragment implements WaitListCallback {

    /**
     * Phone input; prefilled from preferences in onCreateView and then watched by a
     * MultiTextWatcher.
     */
    public EditText phoneEditText;


    /**
     * Created only when the request id is "0", and replaced on each such response.
     */
    public BottomSheetDialog bottomSheetDialog;
    /**
     * Created for any other non-empty request id, and replaced on each such response.
     */
    public Dialog dialog;
    /**
     * Fresh WaitListFragment given the full wait-list arguments when the id is "0". It is only
     * prepared with setArguments here, not shown.
     */
    public Fragment waitListFragment;


    public String lastPhone = "";


    public String checkInDate;
    public String dineInOrderId;
    public String checkInId;


    /**
     * One listener per fragment, created at construction with this fragment and attached to the
     * continue button in onCreateView.
     */
    public final PhoneVerifyClickListener continueClickListener = new PhoneVerifyClickListener(this);


    /**
     * On success only the first element of data is read, so a successful call must carry at least
     * one WaitListDataEntity. On failure msg must be non-null because equalsIgnoreCase is called
     * on it.
     */
    @Override
    public void onWaitListResponse(boolean success, String msg, ArrayList data) {


        if (success) {

            WaitListDataEntity model = (WaitListDataEntity) data.get(0);


            // A non-empty request id copies the dine-in time, check-in time and city into the app
            // singleton. A null or empty id instead sets those, plus the request id and guest
            // name, to empty strings.
            if (model.getWaitListRequestId() != null && model.getWaitListRequestId().length() > 0) {
                BjsApplication.Companion.getInstance2().dineInOrderCreated = model.getDineInOrderCreated();

                BjsApplication.Companion.getInstance2().checkInDateCreated = model.getCheckInDateCreated();
                // When the check-in time is empty, the request's own creation time is used
                // instead. isEmpty is called on both values, so neither getter may return null.
                if (BjsApplication.Companion.getInstance2().checkInDateCreated.isEmpty() && !model.getWaitListRequestDateCreated().isEmpty()) {
                    BjsApplication.Companion.getInstance2().checkInDateCreated = model.getWaitListRequestDateCreated();
                }


                BjsApplication.Companion.getInstance2().city = model.getCity();
            } else {

                BjsApplication.Companion.getInstance2().waitListRequestId = "";
                BjsApplication.Companion.getInstance2().dineInOrderCreated = "";
                BjsApplication.Companion.getInstance2().city = "";

                BjsApplication.Companion.getInstance2().guestName = "";

                BjsApplication.Companion.getInstance2().checkInDateCreated = "";

            }

            // The same id test is repeated here, so a null or empty id shows no dialog at all.
            if (model.getWaitListRequestId() != null && model.getWaitListRequestId().length() > 0) {

                Bundle args = new Bundle();

                // The id "0", compared ignoring case, selects the bottom sheet built from the
                // wait-list-required strings. Any other id opens the dialog asking the guest to
                // confirm their name.
                if (model.getWaitListRequestId().equalsIgnoreCase("0")) {

                    bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.NotificationSheetDialogTheme);
                    bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View promptsView = inflater.inflate(R.layout.fragment_waitlist_required_layout, null);

                    TextView txtHeader = (TextView) (promptsView.findViewById(R.id.txtHeader));

                    TextView txtPleaseupdateinfo = (TextView) (promptsView.findViewById(R.id.txtPleaseupdateinfo));
                    Button btnGotIt = (Button) (promptsView.findViewById(R.id.btnGotIt));
                    TextView txtMsg = (TextView) (promptsView.findViewById(R.id.txtMsg));

                    ImageView img_Back = (ImageView) (promptsView.findViewById(R.id.img_Back));
                    img_Back.setOnClickListener(new DialogButtonClickListener2(this, 0));

                    // args receives "main" = "check" and every wait-time, range, address and visit
                    // field, and is then attached to this fresh fragment.
                    waitListFragment = new WaitListFragment();
                    args.putString("main", "check");

                    txtHeader.setText(getResources().getString(R.string.rw_wait_list_required));
                    txtPleaseupdateinfo.setText(getResources().getString(R.string.rw_pleseupdateinnfo));
                    btnGotIt.setText(R.string.rw_got_it);


                    args.putString("mWaitListRequestId", model.getWaitListRequestId());
                    args.putString("mWaitListRequestDateCreated", model.getWaitListRequestDateCreated());

                    args.putString("mWaitTimeGC2", model.getWaitTimeGC2());
                    args.putString("mWaitTimeGC3", model.getWaitTimeGC3());
                    args.putString("mWaitTimeGC4", model.getWaitTimeGC4());
                    args.putString("mWaitTimeGC5", model.getWaitTimeGC5());
                    args.putString("mWaitTimeGC6", model.getWaitTimeGC6());
                    args.putString("mWaitTimeGC7", model.getWaitTimeGC7());
                    args.putString("mWaitTimeGC8", model.getWaitTimeGC8());
                    args.putString("mWaitTimeGC9", model.getWaitTimeGC9());
                    args.putString("mWaitTimeGC10", model.getWaitTimeGC10());

                    args.putString("mWaitListPlus", model.getWaitListPlus());

                    args.putString("mWaitListPlusMinGC2", model.getWaitListPlusMinGC2());
                    args.putString("mWaitListPlusMaxGC2", model.getWaitListPlusMaxGC2());

                    args.putString("mWaitListPlusMinGC3", model.getWaitListPlusMinGC3());
                    args.putString("mWaitListPlusMaxGC3", model.getWaitListPlusMaxGC3());

                    args.putString("mWaitListPlusMinGC4", model.getWaitListPlusMinGC4());
                    args.putString("mWaitListPlusMaxGC4", model.getWaitListPlusMaxGC4());

                    args.putString("mWaitListPlusMinGC5", model.getWaitListPlusMinGC5());
                    args.putString("mWaitListPlusMaxGC5", model.getWaitListPlusMaxGC5());


                    args.putString("mWaitListPlusMinGC6", model.getWaitListPlusMinGC6());
                    args.putString("mWaitListPlusMaxGC6", model.getWaitListPlusMaxGC6());

                    args.putString("mWaitListPlusMinGC7", model.getWaitListPlusMinGC7());
                    args.putString("mWaitListPlusMaxGC7", model.getWaitListPlusMaxGC7());


                    args.putString("mWaitListPlusMinGC8", model.getWaitListPlusMinGC8());
                    args.putString("mWaitListPlusMaxGC8", model.getWaitListPlusMaxGC8());

                    args.putString("mWaitListPlusMinGC9", model.getWaitListPlusMinGC9());
                    args.putString("mWaitListPlusMaxGC9", model.getWaitListPlusMaxGC9());

                    args.putString("mWaitListPlusMinGC10", model.getWaitListPlusMinGC10());
                    args.putString("mWaitListPlusMaxGC10", model.getWaitListPlusMaxGC10());


                    // The party size picks one wait time. "1" uses getWaitTime, and "2" to "10"
                    // use the matching GC getter, so "4" gives getWaitTimeGC4. Any other value,
                    // such as "11", leaves "mWaitTime" absent, and a null party size throws.
                    if (model.getPartySize().equalsIgnoreCase("1")) {
                        args.putString("mWaitTime", model.getWaitTime());
                    } else if (model.getPartySize().equalsIgnoreCase("2")) {
                        args.putString("mWaitTime", model.getWaitTimeGC2());
                    } else if (model.getPartySize().equalsIgnoreCase("3")) {
                        args.putString("mWaitTime", model.getWaitTimeGC3());
                    } else if (model.getPartySize().equalsIgnoreCase("4")) {
                        args.putString("mWaitTime", model.getWaitTimeGC4());
                    } else if (model.getPartySize().equalsIgnoreCase("5")) {
                        args.putString("mWaitTime", model.getWaitTimeGC5());
                    } else if (model.getPartySize().equalsIgnoreCase("6")) {
                        args.putString("mWaitTime", model.getWaitTimeGC6());
                    } else if (model.getPartySize().equalsIgnoreCase("7")) {
                        args.putString("mWaitTime", model.getWaitTimeGC7());
                    } else if (model.getPartySize().equalsIgnoreCase("8")) {
                        args.putString("mWaitTime", model.getWaitTimeGC8());
                    } else if (model.getPartySize().equalsIgnoreCase("9")) {
                        args.putString("mWaitTime", model.getWaitTimeGC9());
                    } else if (model.getPartySize().equalsIgnoreCase("10")) {
                        args.putString("mWaitTime", model.getWaitTimeGC10());
                    }


                    args.putString("mPartysize", model.getPartySize());
                    args.putString("name", model.getGuestName());
                    args.putString("specialInst", model.getNotes());

                    args.putString("mCity", model.getCity());

                    args.putString("mAddress", model.getAddress());
                    args.putString("mState", model.getState());


                    args.putString("mPhone", model.getPhone());
                    args.putString("mZipCode", model.getZipCode());
                    args.putString("mArrivalTime", model.getArrivalTime());
                    args.putString("mDineInOrderId", model.getDineInOrderId());
                    args.putString("mDineInOrderCreated", model.getDineInOrderCreated());
                    args.putString("mCheckInId", model.getCheckInId());
                    model.getCheckInId();
                    args.putString("mCheckInDateCreated", model.getCheckInDateCreated());
                    args.putString("mWaitListPosition", model.getWaitListPosition());
                    waitListFragment.setArguments(args);

                    // The sheet's back arrow and button use codes 0 and 1 of
                    // DialogButtonClickListener2; the No button in the other dialog uses code 2.
                    btnGotIt.setOnClickListener(new DialogButtonClickListener2(this, 1));

                    bottomSheetDialog.setContentView(promptsView);
                    // A transparent window background lets only the inflated layout's own drawing
                    // show; the same is done for the name dialog below.
                    bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    bottomSheetDialog.show();


                } else {

                    dialog = new Dialog(getActivity());
                    // removing the top bar
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View promptsView = inflater.inflate(R.layout.name_confirmation_dialog, null);

                    TextView txt_Name = (TextView) (promptsView.findViewById(R.id.txt_Name));
                    txt_Name.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Book.ttf"));
                    Button btnNo = (Button) (promptsView.findViewById(R.id.btnNo));
                    Button btnYes = (Button) (promptsView.findViewById(R.id.btnYes));
                    btnYes.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Bold.ttf"));
                    txt_Name.setTextSize(18);

                    // The first name is read from the rewards preference store in every case,
                    // guest or not.
                    SharedPreferences sharedPreferences = PreferenceStore.getMemoryPrefsForRewards(getActivity());

                    // A missing or empty "firstname" leaves the name blank. For
                    // example, "chris" becomes "Is this Chris?".
                    String firstName = sharedPreferences.getString("firstname", null);
                    if (firstName == null) {
                        firstName = "";
                    }
                    String first = firstName.isEmpty() ? "" : firstName.substring(0, 1).toUpperCase();
                    String nameDetail = firstName.isEmpty() ? "" : firstName.substring(1);

                    txt_Name.setText("Is this " + first + nameDetail + "?");

                    // In this branch args was never filled, so the dispatcher receives an empty
                    // Bundle together with the model and code 13.
                    btnYes.setOnClickListener(new ClickDispatcher(WaitListFragment.this, args, model, 13));


                    btnNo.setOnClickListener(new DialogButtonClickListener2(this, 2));

                    // These later calls replace the typefaces set just after inflating, so both
                    // the name and the Yes button end up in the Medium face.
                    btnYes.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Medium.ttf"));

                    txt_Name.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Medium.ttf"));


                    dialog.setContentView(promptsView);

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                    dialog.show();


                }


            }


        } else {

            // Only this exact message, ignoring case, goes to AppUtils.helper.showServiceError.
            // Any other message is shown as a long toast.
            if (msg.equalsIgnoreCase("Problem with the service try later.")) {
                AppUtils.helper.showServiceError(getActivity());
            } else {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            }


        }


    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.waitlist_phone_search, container,
                false);


        PhoneNumberNormalizer phoneNumberNormalizer = new PhoneNumberNormalizer();

        phoneEditText = (EditText) view.findViewById(R.id.txtPhoneSearch);


        TextView txtSignInPhoneHeader = (TextView) view.findViewById(R.id.txtSignInPhoneHeader);
        TextView txtSignInPhoneSubHeader = (TextView) view.findViewById(R.id.txtSignInPhoneSubHeader);


        Button btnPhoneSearchContinue = (Button) view.findViewById(R.id.btnPhoneSearchContinue);


        String phone = "";


        // Signed-in users' phone comes from the rewards store under "Phone", and guests' from the
        // guest store under "phonenumber". Either may be null, which leaves the field empty.
        if (!AppUtils.helper.isGuestUser(getActivity())) {


            SharedPreferences sharedPreferences = PreferenceStore.getMemoryPrefsForRewards(getActivity());

            phone = sharedPreferences.getString("Phone", null);
        } else {

            SharedPreferences sharedPreferences = PreferenceStore.getGuestUserPrefs(getActivity());

            phone = sharedPreferences.getString("phonenumber", null);
        }


        phoneEditText.setText(phone);


        // getSupportActionBar must return non-null. invalidateOptionsMenu makes the activity
        // rebuild its options menu for this screen.
        ActionBar ab = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.show();
        requireActivity().invalidateOptionsMenu();


        // The raw stored value is shown first and then replaced. All non-digits are stripped, and
        // exactly 10 digits are regrouped: "(555) 123 4567" becomes "5551234567" and then
        // "555-123-4567". Any other digit count, such as 11 with a leading country code, clears
        // the field.
        if (phone != null && phone.length() > 0) {

            String pn = phone.replaceAll("\\D+", "");
            StringBuilder p = new StringBuilder(pn);


            if (p.length() == 10) {


                String formattedInput = p.substring(0, 3) + "-" + p.substring(3, 6) + "-" + p.substring(6, 10);


                phone = formattedInput;
            } else {

                phone = null;

            }


            if (phone != null && phone.trim().length() >= 0 && phone.trim().length() != 0) {


                phoneEditText.setText(phone);
            } else {

                phoneEditText.setText("");

            }


        }


        // The watcher is added after prefilling, so setting the stored number above does not
        // trigger it.
        phoneEditText.addTextChangedListener(new MultiTextWatcher(13, this));


        // The same listener instance created with the field is reused on every view creation.
        btnPhoneSearchContinue.setOnClickListener(continueClickListener);


        return view;


    }


}
