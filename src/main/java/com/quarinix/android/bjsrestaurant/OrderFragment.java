package com.quarinix.android.bjsrestaurant;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import app.menu2.PlacesAddressAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Order details form: order type, delivery address, phone and order time. */
public class OrderFragment extends Fragment {
    public android.widget.TextView addressHint;
    public android.widget.EditText addressInput;
    public android.widget.TextView addressLabel;
    public android.view.View addressLine;
    public android.widget.TextView deliveryMessageText;
    public static boolean deliveryMode;
    public static OrderFragment instance;
    public static String orderFlag;
    public app.menu2.OrderHistoryAdapter orderHistoryAdapter;
    public java.util.ArrayList orderHistoryList;
    public android.widget.ListView orderListView;
    public android.view.View orderTimeLayout;
    public android.view.View orderTimeNote;
    public String orderType;
    public android.widget.TextView orderTypeHintText;
    public android.widget.TextView phoneHint;
    public android.widget.EditText phoneInput;
    public android.widget.TextView phoneLabel;
    public android.view.View phoneLine;
    public String pickupStatus;
    public PlacesAddressAdapter placesAdapter;
    public android.widget.TextView secondaryHint;
    public android.widget.EditText secondaryInput;
    public android.widget.TextView secondaryLabel;
    public android.view.View secondaryLine;
    public java.util.ArrayList sites;
    public android.view.View suggestionList;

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
}
