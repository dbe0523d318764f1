package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarinix.android.utils.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.listeners2.SeekBarListener;
import app.listeners2.TouchDispatcher;

/**
 * Order details before submitting: the delivery address handed on by the address list, the
 * quantity slider, the coupon code and the delivery time (DeliveryTimePickerListener checks the
 * picked time against the site's slots). The values are kept in the "Memory" preferences, as
 * SeekBarListener saves them. Written from its callers.
 */
public class CartFragment extends Fragment {
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;

    public static final class Companion {
    }

    public String seekbarValue;
    public String dateTime;
    public String couponCode;
    public String orderDate;
    public String orderType;
    public String formattedTime;
    public String siteId3;
    public Date selectedDate2;
    public Long endMillis;
    public TextView deliveryTimeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        SharedPreferences memory = requireActivity().getSharedPreferences("Memory", Context.MODE_PRIVATE);
        orderDate = memory.getString("orderdate", new SimpleDateFormat("MM/dd/yy", Locale.US).format(new Date()));
        formattedTime = memory.getString("time", null);
        dateTime = formattedTime;
        seekbarValue = memory.getString("seekbar", "1");
        orderType = memory.getString("OrderType", "Delivery");
        siteId3 = PreferenceStore.getMemoryPrefsForTable(getActivity()).getString("siteid", "");
        couponCode = "";

        TextView addressView = view.findViewById(R.id.cart_address);
        Bundle args = getArguments();
        if (args != null && args.getString("SelctedAddress") != null) {
            StringBuilder address = new StringBuilder(args.getString("SelctedAddress"));
            if (!TextUtils.isEmpty(args.getString("addressTwo"))) {
                address.append(", ").append(args.getString("addressTwo"));
            }
            address.append("\n").append(args.getString("SelectedCity", "")).append(", ")
                    .append(args.getString("SelectedState", "")).append(" ").append(args.getString("zipcode", ""));
            if (!TextUtils.isEmpty(args.getString("selectedphone"))) {
                address.append("\n").append(args.getString("selectedphone"));
            }
            addressView.setText(address);
        }

        ((TextView) view.findViewById(R.id.cart_order_date)).setText(orderDate);
        deliveryTimeView = view.findViewById(R.id.cart_delivery_time);
        if (formattedTime != null) {
            deliveryTimeView.setText(formattedTime);
        }
        deliveryTimeView.setOnClickListener(v -> showTimePicker());

        SeekBar seekBar = view.findViewById(R.id.cart_seekbar);
        int quantity = 1;
        try {
            quantity = Integer.parseInt(seekbarValue);
        } catch (NumberFormatException ignored) {
        }
        seekBar.setProgress(Math.max(quantity - 1, 0));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(3, this));
        seekBar.setOnTouchListener(new TouchDispatcher(12));

        EditText couponField = view.findViewById(R.id.cart_coupon);
        couponField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                couponCode = s.toString().trim();
                PreferenceStore.saveSeekbarTimeDate(getActivity(), seekbarValue, dateTime, couponCode, "");
            }
        });
        return view;
    }

    /** The order date that picked times are read against. */
    public String getTimeText() {
        return orderDate;
    }

    /** Opens the time picker at the time shown; the listener moves it to a valid slot. */
    private void showTimePicker() {
        Calendar calendar = Calendar.getInstance();
        if (formattedTime != null) {
            try {
                Date shown = new SimpleDateFormat("h:mm a", Locale.US).parse(formattedTime);
                Calendar time = Calendar.getInstance();
                time.setTime(shown);
                calendar.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
            } catch (Exception ignored) {
            }
        }
        endMillis = calendar.getTimeInMillis();
        new TimePickerDialog(requireContext(), new DeliveryTimePickerListener(this),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
    }
}
