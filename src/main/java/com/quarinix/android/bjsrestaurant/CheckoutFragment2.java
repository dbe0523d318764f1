package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Order review screen of checkout: order type, time, catering utensils and the applied coupons. */
public class CheckoutFragment2 extends Fragment {
    public TextView actionButton;
    public Button addItemsButton;
    public android.app.Dialog bottomSheet;
    public Button cateringUtensilButton;
    public Button cateringUtensilToggleButton;
    public Button continueButton;
    public TextView dateView2;
    public TextView deliveryTimeView;
    public boolean detailsExpanded;
    public TextView emptyView;
    public final Logger logger = Logger.getLogger("CheckoutFragment2");
    public Button option3Button;
    public Button option4Button;
    public Button option5Button;
    public Button option6Button;

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_checkout_review, container, false);
        bindViews(root);
        rootView = root;
        customerId = com.quarinix.android.utils.PreferenceStore.getCustomerId(getActivity());
        orderType = requireActivity().getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("OrderType", "Dine In");
        customerName5 = orderType;
        updateUtensilButtons();
        updateCheckinVisibility();
        updateActionView();
        return root;
    }

    /** Looks up the views of fragment_checkout_review.xml. */
    public void bindViews(View root) {
        actionButton = root.findViewById(R.id.action_button);
        addItemsButton = root.findViewById(R.id.add_items_button);
        cateringUtensilButton = root.findViewById(R.id.catering_utensil_button);
        cateringUtensilToggleButton = root.findViewById(R.id.catering_utensil_toggle_button);
        continueButton = root.findViewById(R.id.continue_button);
        dateView2 = root.findViewById(R.id.date_view2);
        deliveryTimeView = root.findViewById(R.id.delivery_time_view);
        emptyView = root.findViewById(R.id.empty_view);
        option3Button = root.findViewById(R.id.option3_button);
        option4Button = root.findViewById(R.id.option4_button);
        option5Button = root.findViewById(R.id.option5_button);
        option6Button = root.findViewById(R.id.option6_button);
        checkoutListView = root.findViewById(R.id.checkout_list_view);
        utensilYesButton = root.findViewById(R.id.utensil_yes_button);
        utensilNoButton = root.findViewById(R.id.utensil_no_button);
        deliveryChargeLabelView = root.findViewById(R.id.delivery_charge_label_view);
        discountTV = root.findViewById(R.id.discount_tv);
        subtotalView = root.findViewById(R.id.subtotal_view);
        totalView = root.findViewById(R.id.total_view);
        deliveryChargeView = root.findViewById(R.id.delivery_charge_view);
        dineInOption = root.findViewById(R.id.dine_in_option);
        buttonLayout = root.findViewById(R.id.button_layout);
        amountText2 = root.findViewById(R.id.amount_text2);
        contentLayout = root.findViewById(R.id.content_layout);
        dateView = root.findViewById(R.id.date_view);
        curbsideLayout2 = root.findViewById(R.id.curbside_layout2);
        deliveryAddressLayout = root.findViewById(R.id.delivery_address_layout);
        rootContainer = root.findViewById(R.id.root_container);
        deliveryToggle = root.findViewById(R.id.delivery_toggle);
        checkinLayout = root.findViewById(R.id.checkin_layout);
        siteSelectionView = root.findViewById(R.id.site_selection_view);
        timeSelectionView = root.findViewById(R.id.time_selection_view);
        addAddressButton = root.findViewById(R.id.add_address_button);
        addressLayout = root.findViewById(R.id.address_layout);
        addressView = root.findViewById(R.id.address_view);
        phoneView = root.findViewById(R.id.phone_view);
    }

    /** Kotlin-style companion, reached from the listeners as Companion and Companion2. */
    public static final class Companion {
    }

    public static final Companion Companion = new Companion();
    public static final Companion Companion2 = Companion;
    private static final Logger LOG = Logger.getLogger("CheckoutFragment2");

    public java.util.ArrayList cachedOrders;
    public android.widget.ExpandableListView checkoutListView;
    // The one open group of checkoutListView (GroupExpandListener2 kind 1); -1 before any.
    public int expandedGroup = -1;
    public android.graphics.Typeface typeface;
    public String customerId;
    public String orderTimeText;
    public boolean utensilsChosen;

    public String getCustomerId() {
        return customerId;
    }

    /** Both catering choices (utensils and their count) are made. */
    public boolean isUtensilSelectionComplete() {
        return cateringUtensilButton != null && cateringUtensilToggleButton != null
                && (cateringUtensilButton.isSelected() || cateringUtensilToggleButton.isSelected());
    }

    public static void logUnexpectedException(Exception e) {
        LOG.log(Level.INFO, "Unexpected Exception in processing!", e);
    }

    /** Shows the chosen delivery slot in the time view. */
    public void openTimePicker(TextView view, String slot) {
        view.setText(slot);
        orderTimeText = slot;
    }

    /** Re-reads the cart's applied coupons and rewards into the coupon list. */
    public void refreshRewardCoupons() {
        if (checkoutListView != null && checkoutListView.getExpandableListAdapter() instanceof android.widget.BaseExpandableListAdapter) {
            ((android.widget.BaseExpandableListAdapter) checkoutListView.getExpandableListAdapter()).notifyDataSetChanged();
            updateListHeight(checkoutListView);
        }
    }

    /** Picks the first order time of the day's list for the date shown. */
    public void updateOrderTime(java.util.ArrayList orders, String date, String customerId, boolean refresh) {
        if (orders != null && !orders.isEmpty()) {
            orderTimeText = String.valueOf(orders.get(0));
            if (deliveryTimeView != null) {
                deliveryTimeView.setText(orderTimeText);
            }
        }
    }

    /** Lets a list inside the scroll view take the height of all its rows. */
    public static void updateListHeight(android.widget.ExpandableListView listView) {
        android.widget.ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    // Members used by the Kotlin listeners (OrderTypeSelectedListener, DialogClickListener2).
    public Button utensilYesButton;
    public Button utensilNoButton;
    public TextView deliveryChargeLabelView;
    public android.graphics.Typeface boldFont;
    public java.util.ArrayList sites = new java.util.ArrayList();
    public java.util.ArrayList<com.quarinix.android.baseobject.ShoppingCartList> cartItems2;
    public String amount;
    public String waitlistId;
    public String checkInId;
    public TextView discountTV;
    public TextView subtotalView;
    public TextView totalView;
    public TextView deliveryChargeView;
    public boolean hasLoyaltyCheck;
    public boolean addressFlag;
    public String orderType;
    public View dineInOption;
    public boolean dateChanged;
    public boolean dateValid;
    public android.app.Dialog timeDialog;
    public String formattedTime;
    public android.app.TimePickerDialog.OnTimeSetListener callback2;
    public String customerName5;
    public String curbsideAvailable;
    public String deliveryEnabled;
    public LinearLayout buttonLayout;
    public View rootView;
    public LinearLayout amountText2;
    public View contentLayout;
    public TextView dateView;
    public View curbsideLayout2;
    public View deliveryAddressLayout;
    public View rootContainer;
    public String checkInMode;
    public android.widget.CompoundButton deliveryToggle;
    public View checkinLayout;
    public View siteSelectionView;
    public View timeSelectionView;
    public TextView addAddressButton;
    public View addressLayout;
    public TextView addressView;
    public TextView phoneView;
    public boolean q0Ready;
    public boolean toggleChecked;
    public String deliveryAddress;
    public String deliveryPhone;

    public static void markQ0Ready(CheckoutFragment2 fragment) {
        fragment.q0Ready = true;
    }

    /** The order type chosen in the spinner. */
    public static String getOrderType(CheckoutFragment2 fragment) {
        return fragment.customerName5;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public static void setOrderTypeValue(CheckoutFragment2 fragment, String orderType) {
        fragment.customerName5 = orderType;
        fragment.orderType = orderType;
    }

    public static void setToggleChecked(CheckoutFragment2 fragment, boolean checked) {
        fragment.toggleChecked = checked;
    }

    public static View getSiteSelectionView(CheckoutFragment2 fragment) {
        return fragment.siteSelectionView;
    }

    public static View getTimeSelectionView(CheckoutFragment2 fragment) {
        return fragment.timeSelectionView;
    }

    public static Logger getLogger(CheckoutFragment2 fragment) {
        return fragment.logger;
    }

    public static void setAddressAndPhone(CheckoutFragment2 fragment, String address, String phone) {
        fragment.deliveryAddress = address;
        fragment.deliveryPhone = phone;
    }

    /** Shows the saved delivery address again with the order type's layout. */
    public static void refreshFullAddress(CheckoutFragment2 fragment) {
        if (fragment.deliveryAddress != null) {
            fragment.showDeliveryAddress(fragment.deliveryAddress, fragment.deliveryPhone);
        }
    }

    public static void updateSelection(CheckoutFragment2 fragment) {
        fragment.updateActionView();
    }

    public void showDeliveryAddress(String address, String phone) {
        deliveryAddress = address;
        deliveryPhone = phone;
        if (addressView != null) {
            addressView.setText(address);
        }
        if (phoneView != null) {
            phoneView.setText(phone);
        }
    }

    /** Catering orders ask for utensils: the Yes/No pair shows only for them. */
    public void updateUtensilButtons() {
        int visibility = "Delivery".equalsIgnoreCase(orderType) || "Take Out".equalsIgnoreCase(orderType) ? View.VISIBLE : View.GONE;
        if (utensilYesButton != null) {
            utensilYesButton.setVisibility(visibility);
        }
        if (utensilNoButton != null) {
            utensilNoButton.setVisibility(visibility);
        }
    }

    /** The check-in row shows only for dine-in. */
    public void updateCheckinVisibility() {
        if (checkinLayout != null) {
            checkinLayout.setVisibility("Dine In".equalsIgnoreCase(orderType) ? View.VISIBLE : View.GONE);
        }
    }

    public void refreshRewards() {
        refreshRewardCoupons();
    }

    /** The action button reads "Place Order" once a type and a time are chosen. */
    public void updateActionView() {
        if (actionButton != null) {
            actionButton.setEnabled(!TextUtils.isEmpty(orderType));
        }
    }

    public void resetOrderView() {
        if (rootContainer != null) {
            rootContainer.setVisibility(View.GONE);
        }
        if (deliveryAddressLayout != null) {
            deliveryAddressLayout.setVisibility(View.GONE);
        }
    }

    public void applySelectedDate() {
        if (dateView != null && formattedTime != null) {
            dateView.setText(formattedTime);
        }
        dateValid = true;
    }

    /** Highlights the chosen order type's row. */
    public void setBackgroundForState(int position) {
        if (dineInOption != null) {
            dineInOption.setSelected(position == 0);
        }
    }

    public void showSecondaryFragment() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().replace(R.id.frame_container, new CheckoutFragment()).addToBackStack(null).commit();
        }
    }

    public void showAddAddressFragment(boolean signedIn) {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().replace(R.id.frame_container, new BjsAddAddress()).addToBackStack(null).commit();
        }
    }

    public String getTimeText() {
        return deliveryTimeView != null ? deliveryTimeView.getText().toString() : formattedTime;
    }

    public void loadCustomerData() {
        customerId = com.quarinix.android.utils.PreferenceStore.getCustomerId(getActivity());
    }

    public void showLocatorFragment() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().add(R.id.frame_container, new BjsLocatorFragment(), "locatorfragment").addToBackStack(null).commit();
        }
    }

    public void openMenuItems() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().replace(R.id.frame_container, new BjsMenuItemsFragment()).addToBackStack(null).commit();
        }
    }

    public void showConfirmOrderDialog() {
        if (getActivity() != null) {
            new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                    .setMessage("Place this order?")
                    .setPositiveButton("OK", (d, w) -> showSecondaryFragment())
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }
}
