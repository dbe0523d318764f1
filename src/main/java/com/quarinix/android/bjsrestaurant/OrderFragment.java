package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.menu2.PlacesAddressAdapter;

/** Order details form: order type, delivery address, phone and order time. */
public class OrderFragment extends Fragment implements app.callbacks.PlacesCallback {
    public TextView addressHint;
    public EditText addressInput;
    public TextView addressLabel;
    public View addressLine;
    public TextView deliveryMessageText;
    public static boolean deliveryMode;
    public static OrderFragment instance;
    public static String orderFlag;
    public app.menu2.OrderHistoryAdapter orderHistoryAdapter;
    public java.util.ArrayList orderHistoryList;
    public android.widget.ListView orderListView;
    public View orderTimeLayout;
    public View orderTimeNote;
    public String orderType;
    public TextView orderTypeHintText;
    public TextView phoneHint;
    public EditText phoneInput;
    public TextView phoneLabel;
    public View phoneLine;
    public String pickupStatus;
    public PlacesAddressAdapter placesAdapter;
    public TextView secondaryHint;
    public EditText secondaryInput;
    public TextView secondaryLabel;
    public View secondaryLine;
    public java.util.ArrayList sites;
    public androidx.recyclerview.widget.RecyclerView suggestionList;

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order, container, false);
        bindViews(root);
        instance = this;
        placesAdapter = new PlacesAddressAdapter(requireContext());
        placesAdapter.placesCallback = this;
        suggestionList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext()));
        suggestionList.setAdapter(placesAdapter);
        orderType = requireActivity().getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("OrderType", "Dine In");
        addressInput.addTextChangedListener(new app.listeners3.InputTextWatcher2(this, 0));
        secondaryInput.addTextChangedListener(new app.listeners3.InputTextWatcher2(this, 1));
        phoneInput.addTextChangedListener(new app.listeners3.InputTextWatcher2(this, 2));
        phoneInput.addTextChangedListener(new app.listeners3.InputTextWatcher2(this, 3));
        suggestionList.setVisibility(View.GONE);
        refreshOrder();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (instance == this) {
            instance = null;
        }
    }

    /** Looks up the views of fragment_order.xml. */
    public void bindViews(View root) {
        addressHint = root.findViewById(R.id.address_hint);
        addressInput = root.findViewById(R.id.address_input);
        addressLabel = root.findViewById(R.id.address_label);
        addressLine = root.findViewById(R.id.address_line);
        deliveryMessageText = root.findViewById(R.id.delivery_message_text);
        orderListView = root.findViewById(R.id.order_list_view);
        orderTimeLayout = root.findViewById(R.id.order_time_layout);
        orderTimeNote = root.findViewById(R.id.order_time_note);
        orderTypeHintText = root.findViewById(R.id.order_type_hint_text);
        phoneHint = root.findViewById(R.id.phone_hint);
        phoneInput = root.findViewById(R.id.phone_input);
        phoneLabel = root.findViewById(R.id.phone_label);
        phoneLine = root.findViewById(R.id.phone_line);
        secondaryHint = root.findViewById(R.id.secondary_hint);
        secondaryInput = root.findViewById(R.id.secondary_input);
        secondaryLabel = root.findViewById(R.id.secondary_label);
        secondaryLine = root.findViewById(R.id.secondary_line);
        suggestionList = root.findViewById(R.id.suggestion_list);
    }

    /** Decompiled static-initialiser marker read by DispatchingListener. */
    public static int classInit;

    /** Tells the screen that the order type changed and must be shown again. */
    public static final class RefreshState {
        public Boolean value = Boolean.FALSE;

        public void update(Boolean value) {
            this.value = value;
        }
    }

    public final RefreshState refreshState = new RefreshState();
    public boolean addressSelected;

    /** Shows the delivery / pickup state again after the order-type dialog closes. */
    public void refreshOrder() {
        deliveryMode = "Delivery".equalsIgnoreCase(orderType);
        if (orderTimeLayout != null) {
            orderTimeLayout.setVisibility(deliveryMode ? View.GONE : View.VISIBLE);
        }
        if (orderTimeNote != null) {
            orderTimeNote.setVisibility(deliveryMode ? View.GONE : View.VISIBLE);
        }
        if (deliveryMessageText != null) {
            deliveryMessageText.setVisibility(deliveryMode ? View.VISIBLE : View.GONE);
        }
    }

    /** A picked suggestion fills the address; a fill longer than one character keeps it selected (InputTextWatcher2). */
    @Override
    public void applyPlace(com.google.android.libraries.places.api.model.Place place) {
        addressInput.setText(place.getAddress());
        setAddressSelected(true);
        suggestionList.setVisibility(View.GONE);
    }

    public void setAddressSelected(boolean selected) {
        this.addressSelected = selected;
    }

    /** An empty field shows its hint inside the box while it has no focus. */
    public static void updateEmptyFieldState(boolean hasFocus, EditText input, TextView hint) {
        hint.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        input.setHint(hasFocus ? "" : hint.getText());
    }

    /** A filled field shows its label above the text and the underline. */
    public static void updateFilledFieldState(OrderFragment fragment, TextView label, View line) {
        label.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }

    public String orderTime;
    public static String orderDate;
    public static String selectedDate;
}
