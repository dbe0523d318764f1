package com.quarinix.android.bjsrestaurant;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import org.json.JSONObject;

/** Group-order set-up screen: name, date, time and notes, then confirmation. */
public class ConfirmFragment extends Fragment {
    public android.widget.TextView carDescriptionField;
    public java.util.ArrayList cartItems;
    public static boolean curbsideAvailableToday;
    public static boolean curbsideEnabled;
    public String curbsideMode;
    public String curbsideStatus;
    public static boolean curbsideSupported;
    public com.quarinix.android.db.BjsDBOpenHelper database;
    public android.widget.TextView dateField;
    public String dateValue;
    public String defaultOrderType;
    public android.widget.TextView descriptionField;
    public android.app.Dialog dialog;
    public String fragmentTag;
    public String groupName;
    public android.widget.TextView groupNameField;
    public java.util.ArrayList groupOrderItems;
    public java.util.ArrayList holidays;
    public boolean isEditMode;
    public String limitText;
    public final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("ConfirmFragment");
    public android.widget.TextView nameField;
    public android.view.View nextButton;
    public android.widget.TextView notesField;
    public String notesValue;
    public String orderTime;
    public String orderType;
    public int position;
    public String selectedValue;
    public String sessionId;
    public String siteId;
    public String takeOutFlag;
    public BjsTimeSelectionFragment timeSelectionFragment;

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
            getFragmentManager().beginTransaction().replace(2131363237, timeSelectionFragment, fragmentTag).addToBackStack(null).commit();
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
}
