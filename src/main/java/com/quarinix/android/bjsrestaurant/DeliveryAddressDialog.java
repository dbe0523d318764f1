package com.quarinix.android.bjsrestaurant;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;

import app.delivery.CartDataListener;
import app.listeners.InputFormatFilter;
import app.listeners3.DialogButtonClickListener;
import app.listeners3.ResultCallback3;
import app.listeners3.TextChangeWatcher;
import app.menu2.PlacesAddressAdapter;
import app.ui.AddressParser;

/**
 * Dialog for a delivery address: street (with place suggestions), apartment, phone and date.
 * Written from its callers (DialogButtonClickListener, TextChangeWatcher, ResultCallbackListener).
 * dialogValue 1 hands the parsed address to the listener; 2 asks the server for the delivery
 * charge first (DeliveryChargeTask) and hands the address on when the charge comes back.
 */
public class DeliveryAddressDialog extends DialogFragment
        implements CartDataListener, BjsCustomDateFragment.CustomDateSelectListener {
    public static final int ZERO_VALUE = 0;
    public static final int PHONE_LENGTH = 12;

    public int dialogValue;
    public ResultCallback3 listener;
    public String fullAddress;
    public String aptNumber;
    public String savedPhone;
    public String streetAddressOne;
    public String streetAddressTwo;
    public String phoneNumber;
    public String city;
    public String state;
    public String zipCode;
    public AddressParser selectedAddress;
    public ArrayList deliverySites;

    public EditText streetEditText;
    public EditText aptEditText;
    public EditText phoneEditText;
    public TextView dateView;
    public Button submitButton;
    public RecyclerView suggestionList;
    public PlacesAddressAdapter placesAdapter;

    public static DeliveryAddressDialog newInstance(int dialogValue, String address, String apt, String phone,
                                                    ResultCallback3 listener) {
        DeliveryAddressDialog dialog = new DeliveryAddressDialog();
        Bundle args = new Bundle();
        args.putInt("dialogValue", dialogValue);
        args.putString("address", address);
        args.putString("apt", apt);
        args.putString("phone", phone);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_delivery_address, container, false);
        Bundle args = getArguments();
        if (args != null) {
            dialogValue = args.getInt("dialogValue", 2);
            fullAddress = args.getString("address");
            aptNumber = args.getString("apt");
            savedPhone = args.getString("phone");
        }
        streetEditText = view.findViewById(R.id.delivery_street);
        aptEditText = view.findViewById(R.id.delivery_apt);
        phoneEditText = view.findViewById(R.id.delivery_phone);
        dateView = view.findViewById(R.id.delivery_date);
        submitButton = view.findViewById(R.id.delivery_submit);
        suggestionList = view.findViewById(R.id.delivery_suggestions);

        streetEditText.setText(fullAddress);
        aptEditText.setText(aptNumber);
        phoneEditText.setText(savedPhone);
        phoneEditText.setFilters(new InputFilter[]{new InputFormatFilter(10)});
        String orderDate = PreferenceStore.getMemoryPrefs(getActivity()).getString("orderdate", null);
        if (orderDate != null) {
            dateView.setText(orderDate);
        }

        placesAdapter = new PlacesAddressAdapter(requireContext());
        suggestionList.setLayoutManager(new LinearLayoutManager(getContext()));
        suggestionList.setAdapter(placesAdapter);
        suggestionList.setVisibility(View.GONE);

        streetEditText.addTextChangedListener(new TextChangeWatcher(this, 1));
        phoneEditText.addTextChangedListener(new TextChangeWatcher(this, 0));
        view.findViewById(R.id.delivery_close).setOnClickListener(new DialogButtonClickListener(this, 0));
        submitButton.setOnClickListener(new DialogButtonClickListener(this, 1));
        dateView.setOnClickListener(new DialogButtonClickListener(this, 2));
        updateSubmitState();
        return view;
    }

    /** Submit is on while a street is typed and the phone is empty or complete. */
    public void updateSubmitState() {
        if (submitButton == null) {
            return;
        }
        String street = streetEditText.getText().toString().trim();
        String phone = phoneEditText.getText().toString().trim();
        submitButton.setEnabled(!TextUtils.isEmpty(street) && (phone.isEmpty() || phone.length() == PHONE_LENGTH));
    }

    public void disableSubmitButton() {
        if (submitButton != null) {
            submitButton.setEnabled(false);
        }
    }

    public String getSelectedSiteId() {
        return PreferenceStore.getMemoryPrefs(getActivity()).getString("siteid", "");
    }

    @Override
    public void onDateSelected(String date) {
        dateView.setText(date);
    }

    /** The charge answer: success hands the address on and closes; failure shows the message. */
    @Override
    public void onDeliveryChargeResult(String resultCode, String message, String deliveryCharge, boolean isRequestSuccessful) {
        if (!isAdded()) {
            return;
        }
        updateSubmitState();
        if (isRequestSuccessful && "0".equals(resultCode)) {
            if (listener != null) {
                listener.onResult(selectedAddress, "1");
            }
            dismiss();
        } else if (listener != null) {
            listener.showMessage(message);
        }
    }
}
