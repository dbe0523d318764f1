package com.quarinix.android.bjsrestaurant;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import org.json.JSONObject;

/** Group-order set-up screen: name, date, time and notes, then confirmation. */
public class ConfirmFragment extends Fragment {
    public TextView carDescriptionField;
    public java.util.ArrayList cartItems;
    public static boolean curbsideAvailableToday;
    public static boolean curbsideEnabled;
    public String curbsideMode;
    public String curbsideStatus;
    public static boolean curbsideSupported;
    public com.quarinix.android.db.BjsDBOpenHelper database;
    public TextView dateField;
    public String dateValue;
    public String defaultOrderType;
    public TextView descriptionField;
    public android.app.Dialog dialog;
    public String fragmentTag;
    public String groupName;
    public TextView groupNameField;
    public java.util.ArrayList groupOrderItems;
    public java.util.ArrayList holidays;
    public boolean isEditMode;
    public String limitText;
    public final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("ConfirmFragment");
    public TextView nameField;
    public View nextButton;
    public TextView notesField;
    public String notesValue;
    public String orderTime;
    public String orderType;
    public int position;
    public String selectedValue;
    public String sessionId;
    public String siteId;
    public String takeOutFlag;
    public BjsTimeSelectionFragment timeSelectionFragment;

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_group_order_confirm, container, false);
        bindViews(root);
        return root;
    }

    /** Looks up the views of fragment_group_order_confirm.xml. */
    public void bindViews(View root) {
        carDescriptionField = root.findViewById(R.id.car_description_field);
        dateField = root.findViewById(R.id.date_field);
        descriptionField = root.findViewById(R.id.description_field);
        groupNameField = root.findViewById(R.id.group_name_field);
        nameField = root.findViewById(R.id.name_field);
        nextButton = root.findViewById(R.id.next_button);
        notesField = root.findViewById(R.id.notes_field);
        locationSection = root.findViewById(R.id.location_section);
        placeOrderButton = root.findViewById(R.id.place_order_button);
        orderTypeNote = root.findViewById(R.id.order_type_note);
    }

    public String checkoutMode;
    public String checkoutTarget;
    public String selectedTime;

    public String getCheckoutMode() {
        return checkoutMode;
    }

    public String getCheckoutTarget() {
        return checkoutTarget;
    }

    public String getSelectedDate() {
        return dateField != null ? dateField.getText().toString() : dateValue;
    }

    public String getSelectedTime() {
        return selectedTime != null ? selectedTime : orderTime;
    }

    public String getSiteId() {
        return siteId;
    }

    /** The server's error text, shown to the user. */
    public static void handleErrorResponse(ConfirmFragment fragment, JSONObject result) {
        String message = result == null ? "" : result.optString("ErrorMessage", result.optString("Message", ""));
        if (fragment.getActivity() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    public void handleConfirmed() {
        if (dialog != null) {
            dialog.dismiss();
        }
        proceedWithOrder();
    }

    public void handleNotConfirmed() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Goes on to the time choice of the group order. */
    public void proceedWithOrder() {
        if (nextButton != null) {
            nextButton.setEnabled(true);
        }
        proceedWithoutDialog();
    }

    public void proceedWithoutDialog() {
        if (getFragmentManager() != null && timeSelectionFragment != null) {
            getFragmentManager().beginTransaction().replace(R.id.frame_container, timeSelectionFragment, fragmentTag).addToBackStack(null).commit();
        }
    }

    /** Keeps the site's holidays so the date picker skips them for the chosen date. */
    public void applyHolidays(java.util.ArrayList holidays, String siteId, String date, boolean refresh) {
        this.holidays = holidays;
        this.dateValue = date;
    }

    /** Offers the day's time slots for the order type. */
    public void showSlotDialog(String orderType, androidx.fragment.app.FragmentActivity activity, boolean edit) {
        this.orderType = orderType;
    }

    public void promptOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void showCartItems(java.util.ArrayList items, String mode, String target, boolean refresh) {
        this.cartItems = items;
    }

    // Members used by ItemSelectListener (order-type spinner).
    public static boolean isDineIn;
    public BjsTimeSelectionFragment orderHelper;
    public boolean spinnerReady;
    public String selectedMode;
    public String selectedModePosition;
    public View locationSection;
    public Button placeOrderButton;
    public TextView orderTypeNote;

    /** Reads the saved order type again when no time screen is attached. */
    public void reloadOrder(boolean refresh) {
        if (getActivity() != null) {
            orderType = getActivity().getSharedPreferences("Memory", 0).getString("OrderType", orderType);
        }
    }

    /** Takes the chosen mode as the group order's type. */
    public static void applyOrderType(ConfirmFragment fragment) {
        fragment.orderType = fragment.selectedMode;
        fragment.curbsideMode = "Curbside".equalsIgnoreCase(fragment.selectedMode) ? "1" : "0";
    }
}
