package com.quarinix.android.bjsrestaurant;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.BjsViewUtility;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.BjsDBOpenHelper;
import com.quarinix.android.interfaces.BjsTimeListener;
import com.quarinix.android.interfaces.CategoryItem;
import com.quarinix.android.interfaces.DeliveryTimeListener;
import com.quarinix.android.interfaces.GetTokenAuthInterface;
import com.quarinix.android.interfaces.OnGetStateListNamesResponse;
import com.quarinix.android.interfaces.OrderTypeInterface;
import com.quarinix.android.interfaces.TimerViewICreatedInterface;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.SharedPreferenceData;
import java.util.Calendar;
import java.util.Objects;

/**
 * {@link BjsMenuItemsFragment } - The fragment hosting BjsRestaurant menu items
 */
public class BjsMenuItemsFragment extends Fragment implements CategoryItem, OnGetStateListNamesResponse, OnGetCustomerStatusP4Response, BjsCustomDateFragment.CustomDateSelectListener, BjsTimeListener, OrderTypeInterface, DeliveryTimeListener, TimerViewICreatedInterface, GetTokenAuthInterface {
    private boolean frommenuItemsFragment = false;

    private boolean isprimary = false;
    private boolean mdatebutton;
    private boolean mTimeutton;
    private boolean checkLoyalty = false;
    private Button delivery_select_address_btn;
    private TextView txt_getaddress_delivery, txt_city_delivery, txt_phone_delivery, txt_zip_delivery;
    private LinearLayout txt_delivery_layout;
    private TextView txt_date;
    private ImageView btu_date;
    private boolean deliveryDateSetFlag;
    private DeliveryDialogFragment deliveryDialogFragment;

    private Calendar calendar;
    private String city;
    private String state;
    private int day;
    private String daystring;
    private int hour;
    private int hournew;
    private int minutes;
    private int month;
    private String monthstring;
    private int year;
    private String guestUserContactNumber;
    private String mDisplaydate;
    private String mPartySize;
    private BJSRestaurantDB map;
    private BjsDBOpenHelper mHelper;
    private TextView txt_seekbar;
    private SeekBar seekBar;
    private String seek;
    private String seekbartext;
    private String timezoneTiming;
    private String msheardate;
    private Typeface georgiaBold;
    private Typeface typefaceBold;
    private Typeface typefaceBook;
    private Typeface typefaceMedium;

    /**
     * Fills the delivery version of the order-ahead popup: it hides the curbside, spinner, seek
     * bar and party-size rows, and fills the address block according to the user type and which
     * address is set. It requires mPartySize to hold a decimal integer.
     */
    private void createDeliveryPopUp(View view) {
        txt_date = (TextView) view.findViewById(R.id.txtdate);
        TextView txtorder = (TextView) view.findViewById(R.id.txtorder);
        seekBar = (SeekBar) view.findViewById(R.id.seekBarinorderhistory);
        Spinner spiner = (Spinner) view.findViewById(R.id.spinnerId);
        spiner.setVisibility(View.GONE);

        txt_seekbar = (TextView) view.findViewById(R.id.txt_seekbar);
        btu_date = (ImageView) view.findViewById(R.id.btu_date);
        TextView txt_locatinoid = (TextView) view.findViewById(R.id.locationId);
        TextView txt_selectedlocation = (TextView) view.findViewById(R.id.selectedLocation);
        TextView txt_orderaheadType = (TextView) view.findViewById(R.id.odertype);
        TextView txtroder = (TextView) view.findViewById(R.id.textView3);
        TextView txt_chooseydate = (TextView) view.findViewById(R.id.textView2);
        TextView txt_deliverySavedAddress = (TextView) view.findViewById(R.id.textView4);
        TextView txt_partysize = (TextView) view.findViewById(R.id.txt_partysize);
        TextView txt_partysizenumber = (TextView) view.findViewById(R.id.txt_maxpepole);
        LinearLayout linearLayout_curbside = (LinearLayout) view.findViewById(R.id.linercurbside);
        LinearLayout linearLayout_seekbar = (LinearLayout) view.findViewById(R.id.linearseekbar);
        LinearLayout liear_partysize = (LinearLayout) view.findViewById(R.id.liear_partysize);
        RelativeLayout rl_delivery = (RelativeLayout) view.findViewById(R.id.delivery_layout);
        rl_delivery.setVisibility(View.VISIBLE);
        LinearLayout delivery_ll = (LinearLayout) view.findViewById(R.id.delivery_ll);

        delivery_select_address_btn = (Button) view.findViewById(R.id.delivery_select_address_btn);
        delivery_select_address_btn.setTypeface(typefaceBold);
        // The branches differ in whether the dialog is dismissed and where they navigate. A guest
        // reopens the delivery popup. A signed-in user goes to add an address, the no-address
        // screen, or the address list.
        delivery_select_address_btn.setOnClickListener(view1 -> {


            if (!checkLoyalty) {
                // Without checkLoyalty, the dialog is dismissed before the guest popup is shown. A
                // signed-in user is sent to the add-address screen first and the dialog is
                // dismissed afterwards.
                if (BjsUtility.Companion.isGuestUser(getActivity())) {
                    deliveryDialogFragment.dismiss();
                    showDeliveryPopup();
                } else {
                    navigateToBjsAddAddressFragment();
                    deliveryDialogFragment.dismiss();
                }
            } else {
                if (BjsUtility.Companion.isGuestUser(getActivity())) {
                    showDeliveryPopup();
                } else {
                    if (BjsApplication.Companion.getInstance().getAddress() == null) {
                        Fragment navigateScreen = new BjsNoAddressFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("frommenuItemsFragment", true);
                        // Clearing the my-account flag and passing frommenuItemsFragment=true lets
                        // the no-address screen tell that it was opened from this popup.
                        BjsApplication.Companion.getInstance().setMyAccountFlag(false);
                        navigateScreen.setArguments(bundle);
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, navigateScreen).addToBackStack(null).commit();
                    } else {
                        // Stores the chosen time and the displayed date before leaving, so they
                        // are still in preferences after the address list is left.
                        SharedPreferenceData.saveForSubmitOrder(getCurrentlySelectedTime(), txt_date.getText().toString(), getActivity());
                        Fragment navigateScreen = new BjsAddressListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fromMyAddress", true);
                        bundle.putBoolean("frommenuItemsFragment", frommenuItemsFragment);
                        bundle.putBoolean("fromOrderAheadDeliveryFlow", true);
                        navigateScreen.setArguments(bundle);
                        // commitAllowingStateLoss does not throw if the activity has already saved
                        // its state. The branch above uses commit, which does throw in that case.
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, navigateScreen).addToBackStack(null).commitAllowingStateLoss();
                    }
                    deliveryDialogFragment.dismiss();
                }


            }
        });
        TextView txt_dinning_delivery = (TextView) view.findViewById(R.id.txt_dinning_delivery);
        txt_delivery_layout = (LinearLayout) view.findViewById(R.id.txt_delivery_layout);
        txt_dinning_delivery.setTypeface(georgiaBold);
        txt_getaddress_delivery = (TextView) view.findViewById(R.id.txt_getaddress_delivery);
        txt_getaddress_delivery.setTypeface(typefaceBook);
        txt_getaddress_delivery.setText(city + ", ");
        txt_city_delivery = (TextView) view.findViewById(R.id.txt_city_delivery);
        txt_city_delivery.setTypeface(typefaceBook);
        txt_city_delivery.setText("state" + ", ");
        txt_zip_delivery = (TextView) view.findViewById(R.id.txt_zip_delivery);
        txt_zip_delivery.setTypeface(typefaceBook);
        txt_phone_delivery = (TextView) view.findViewById(R.id.txt_phone_delivery);
        txt_phone_delivery.setTypeface(typefaceBook);
        txt_partysizenumber.setText(mPartySize + "2131755744");
        // Seek bar progress is zero-based and the shown count is progress + 1. For example,
        // mPartySize "8" gives a max of 7 and counts 1 to 8. A null or non-numeric mPartySize
        // throws NumberFormatException here.
        seekBar.setMax(Integer.parseInt(mPartySize) - 1);
        // Checks run in order: signed-in without checkLoyalty, then any other signed-in user, then
        // guests with the app address, then guests with the address saved in preferences. Any case
        // with no address hides the block and offers "Add New Address".
        if (!BjsUtility.Companion.isGuestUser(getActivity()) && !checkLoyalty) {
            if (BjsApplication.Companion.getInstance().getLoyalityaddress() == null) {
                txt_dinning_delivery.setVisibility(View.GONE);
                txt_delivery_layout.setVisibility(View.GONE);
            } else {
                txt_delivery_layout.setVisibility(View.VISIBLE);
                // split("-")[0] keeps the text before the first hyphen, so "AB-xyz" shows "AB". A
                // value without a hyphen is kept whole. A missing key returns null from
                // Bundle.getString, and the split then throws.
                txt_city_delivery.setText(BjsApplication.Companion.getInstance().getLoyalityaddress().getString("SelectedCity") + ", " + BjsApplication.Companion.getInstance().getAddress().getString("SelectedState").split("-")[0] + " ");
                txt_getaddress_delivery.setText(BjsApplication.Companion.getInstance().getLoyalityaddress().getString("SelctedAddress"));
                txt_zip_delivery.setText(BjsApplication.Companion.getInstance().getLoyalityaddress().getString("zipcode"));
                txt_phone_delivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("selectedphone"));
            }
            delivery_select_address_btn.setText("Add New Address");
        } else if (!BjsUtility.Companion.isGuestUser(getActivity())) {
            // Both signed-in branches fill the block the same way when an address exists. They
            // differ only when there is none: with isprimary nothing changes, and otherwise the
            // block is hidden.
            if (isprimary) {
                if (BjsApplication.Companion.getInstance().getAddress() != null) {
                    delivery_select_address_btn.setText("Change Address");
                    txt_city_delivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("SelectedCity") + ", " + BjsApplication.Companion.getInstance().getAddress().getString("SelectedState").split("-")[0] + " ");
                    txt_getaddress_delivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("SelctedAddress"));
                    txt_zip_delivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("zipcode"));
                    txt_phone_delivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("selectedphone"));
                }
            } else if (BjsApplication.Companion.getInstance().getAddress() != null) {
                delivery_select_address_btn.setText("Change Address");
                txt_city_delivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("SelectedCity") + ", " + BjsApplication.Companion.getInstance().getAddress().getString("SelectedState").split("-")[0] + " ");
                txt_getaddress_delivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("SelctedAddress"));
                txt_zip_delivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("zipcode"));
                txt_phone_delivery.setText(BjsApplication.Companion.getInstance().getAddress().getString("selectedphone"));

            } else {
                delivery_select_address_btn.setText("Add New Address");
                txt_delivery_layout.setVisibility(View.GONE);
                delivery_ll.setVisibility(View.GONE);
            }
        } else if (isprimary) {
            if (BjsApplication.Companion.getInstance().getAddress() != null) {
                delivery_select_address_btn.setText("Change Address");
                String address = BjsApplication.Companion.getInstance().getAddress().getString("SelctedAddress");
                String city = BjsApplication.Companion.getInstance().getAddress().getString("SelectedCity");
                String state = BjsApplication.Companion.getInstance().getAddress().getString("SelectedState");
                String zipCode = BjsApplication.Companion.getInstance().getAddress().getString("zipcode");
                if (BjsApplication.Companion.getInstance().getAddress() != null) {
                    guestUserContactNumber = BjsApplication.Companion.getInstance().getAddress().getString("selectedphone");
                } else {
                    guestUserContactNumber = "";
                }
                if (!TextUtils.isEmpty(guestUserContactNumber)) {
                    txt_phone_delivery.setText(guestUserContactNumber);
                }
                txt_city_delivery.setText(city + ", " + state + " ");
                txt_getaddress_delivery.setText(address);
                txt_zip_delivery.setText(zipCode);

            }
        } else if (BjsApplication.Companion.getInstance().getAddress() != null) {
            delivery_select_address_btn.setText("Change Address");
            String address = BjsApplication.Companion.getInstance().getAddress().getString("SelctedAddress");
            String city = BjsApplication.Companion.getInstance().getAddress().getString("SelectedCity");
            String state = BjsApplication.Companion.getInstance().getAddress().getString("SelectedState");
            String zipCode = BjsApplication.Companion.getInstance().getAddress().getString("zipcode");
            if (BjsApplication.Companion.getInstance().getAddress() != null) {
                guestUserContactNumber = BjsApplication.Companion.getInstance().getAddress().getString("selectedphone");
            } else {
                guestUserContactNumber = "";
            }
            if (!TextUtils.isEmpty(guestUserContactNumber)) {
                txt_phone_delivery.setText(guestUserContactNumber);
            }
            txt_city_delivery.setText(city + ", " + state + " ");
            txt_getaddress_delivery.setText(address);
            txt_zip_delivery.setText(zipCode);

        } else if (!TextUtils.isEmpty(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("streetAddressOne", ""))
                && !TextUtils.isEmpty(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("city", ""))
                && !TextUtils.isEmpty(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("zipcode", ""))
                && !TextUtils.isEmpty(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("state", ""))
                && !TextUtils.isEmpty(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("phonenumber", ""))) {
            // Guest user without an app address: fall back to the address saved in preferences
            txt_city_delivery.setText(String.format("%s, %s ",
                    SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("city", ""),
                    SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("state", "")));
            txt_getaddress_delivery.setText(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("streetAddressOne", ""));
            txt_zip_delivery.setText(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("zipcode", ""));
            txt_phone_delivery.setText(SharedPreferenceData.getAddressForGuestUser(getActivity()).getString("phonenumber", ""));
        } else {
            delivery_select_address_btn.setText("Add New Address");
            txt_delivery_layout.setVisibility(View.GONE);
            delivery_ll.setVisibility(View.GONE);
        }
        // These rows are hidden on every path, so the delivery popup never shows the party-size
        // control even though it is set up below.
        linearLayout_curbside.setVisibility(View.GONE);
        linearLayout_seekbar.setVisibility(View.GONE);
        liear_partysize.setVisibility(View.GONE);
        txt_deliverySavedAddress.setVisibility(View.VISIBLE);
        txt_deliverySavedAddress.setText("Delivery");
        txt_selectedlocation.setTypeface(typefaceBold);
        txt_orderaheadType.setTypeface(typefaceBold);
        txtroder.setTypeface(typefaceBook);
        txt_chooseydate.setTypeface(typefaceBook);
        txt_partysize.setTypeface(typefaceBook);
        txt_partysizenumber.setTypeface(typefaceBook);
        txt_deliverySavedAddress.setTypeface(typefaceMedium);
        // city and state here are the fields. The same-named locals in the guest branches are out
        // of scope at this point.
        String cityState = city + ", " + state;

        txt_locatinoid.setText(cityState);
        Button Btucontinuetomenu = (Button) view.findViewById(R.id.btu_continutomenu);
        Btucontinuetomenu.setText(getString(R.string.continue_menu));

        // The database wrapper and helper are created only once and then reused whenever the popup
        // is built again.
        if (map == null) {
            map = new BJSRestaurantDB(getActivity());
            map.open();
        }
        if (mHelper == null) {
            mHelper = new BjsDBOpenHelper(getActivity(), null);
        }

        // Takes a snapshot of the current time when the popup is built. Calendar.MONTH is
        // zero-based, so March gives month 2 and monthstring "3".
        calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minutes = calendar.get(Calendar.MINUTE);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        daystring = Integer.toString(day);
        monthstring = Integer.toString(month + 1);
        hournew = hour;
        // If no order date has been saved yet, today's date string is used.
        msheardate = SharedPreferenceData.getForSubmitOrder(getActivity()).getString("orderdate", BjsUtility.Companion.getCurrentDateString());
        txt_date.setTypeface(typefaceBook);
        txtorder.setTypeface(typefaceBook);
        txt_locatinoid.setTypeface(typefaceMedium);
        Btucontinuetomenu.setTypeface(typefaceBold);
        txt_seekbar.setTypeface(typefaceBook);
        txt_date.setText(getCurrentlySelectedDate());
        btu_date.setOnClickListener(v -> {
            // Taps are ignored until both mdatebutton and mTimeutton are true.
            if (mdatebutton && mTimeutton) {
                deliveryDateSetFlag = true;
                showDatePickerDialog();
            }

        });
        if (SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE", null) != null) {
            if (Objects.requireNonNull(SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE", null)).equalsIgnoreCase("")) {
                seek = SharedPreferenceData.getCheckInAvailable(getActivity()).getString("SAVE_CHECKIN_PARTYSIZE", null);
            } else {
                seek = SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar", "1");
            }
        } else {
            // "1" is the default party size when neither the check-in nor the order-ahead
            // preferences hold a value.
            seek = SharedPreferenceData.getSaveOrderAhead(getActivity()).getString("seekbar", "1");
        }

        if (seek != null && !TextUtils.isEmpty(seek)) {
            txt_seekbar.setText(seek);
            if (seek != null && !seek.equals("")) {
                // A saved "3" gives progress 2, and the thumb shows 3. A non-numeric value throws
                // NumberFormatException.
                int s = Integer.parseInt(seek) - 1;
                seekBar.setProgress(s);
                BjsViewUtility.setSeekBarThumbText(seekBar, Integer.toString(seekBar.getProgress() + 1),
                        R.drawable.drag_bar, 14);
            }
        } else {
            // With no saved value, progress stays where it is. The label shows seekbartext, and
            // the thumb shows progress + 1.
            if (seek == null || TextUtils.isEmpty(seek)) {
                txt_seekbar.setText(seekbartext);
                BjsViewUtility.setSeekBarThumbText(seekBar, Integer.toString(seekBar.getProgress() + 1),
                        R.drawable.drag_bar, 14);
            }
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {



            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean arg2) {
                // Progress 0 is stored and shown as "1". Each change is written to the order-ahead
                // preferences together with the current timing and display date.
                seekbartext = "" + (progress + 1);
                txt_seekbar.setText(seekbartext);
                SharedPreferenceData.saveOrderahead(seekbartext, timezoneTiming, mDisplaydate, "", getActivity());
                BjsViewUtility.setSeekBarThumbText(bar, Integer.toString(bar.getProgress() + 1),
                        R.drawable.drag_bar, 14);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // This runs before any change in the drag, so it writes the value left by the
                // previous drag, or the initial seekbartext.
                SharedPreferenceData.saveOrderahead(seekbartext, timezoneTiming, mDisplaydate, "", getActivity());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves again when the drag ends, so the stored value matches the final thumb
                // position.
                SharedPreferenceData.saveOrderahead(seekbartext, timezoneTiming, mDisplaydate, "", getActivity());
            }
        });
        // The continue button hands off to handleDeliveryPopupContinue and does no checks of its
        // own here.
        Btucontinuetomenu.setOnClickListener(view12 -> handleDeliveryPopupContinue());
    }

}
