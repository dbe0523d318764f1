package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import org.json.JSONObject;

/**
 * The group order's set-up form as its first-commit callers use it (UpdateGroupOrderTask,
 * ItemSelectListener's order-type spinner, SpinnerSelectionListener, ActionRunnable kind 11).
 * Nothing opens it: GO_CreateGroup is that screen, so it holds only the members they read and write.
 */
public class ConfirmFragment extends Fragment {
    public TextView carDescriptionField;
    public java.util.ArrayList cartItems;
    public TextView dateField;
    public TextView descriptionField;
    public String limitText;
    public final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("ConfirmFragment");
    public TextView nameField;
    public String orderType;
    public String selectedValue;
    public String siteId;
    public String takeOutFlag;
    public String checkoutMode;
    public String checkoutTarget;
    public String selectedTime;

    public String getCheckoutMode() {
        return checkoutMode;
    }

    public String getCheckoutTarget() {
        return checkoutTarget;
    }

    public String getSelectedTime() {
        return selectedTime;
    }

    /** The server's error text, shown to the user. */
    public static void handleErrorResponse(ConfirmFragment fragment, JSONObject result) {
        String message = result == null ? "" : result.optString("ErrorMessage", result.optString("Message", ""));
        if (fragment.getActivity() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
        }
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
            orderType = getActivity().getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("OrderType", orderType);
        }
    }

    /** Takes the chosen mode as the group order's type. */
    public static void applyOrderType(ConfirmFragment fragment) {
        fragment.orderType = fragment.selectedMode;
    }
}
