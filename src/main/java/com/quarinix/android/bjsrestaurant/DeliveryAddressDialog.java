package com.quarinix.android.bjsrestaurant;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;

import app.delivery.CartDataListener;
import app.listeners3.ResultCallback3;
import app.menu2.PlacesAddressAdapter;
import app.ui.AddressParser;

/**
 * The delivery address dialog as its first-commit callers use it (DialogButtonClickListener,
 * TextChangeWatcher, ResultCallbackListener, InputFormatFilter): nothing opens it, so it holds only
 * the members they read and write. dialogValue 1 hands the parsed address to the listener; 2 asks
 * the server for the delivery charge first (DeliveryChargeTask) and hands it on when the charge
 * comes back.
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
