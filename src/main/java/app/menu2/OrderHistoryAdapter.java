package app.menu2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.callbacks.CartCallback;
import app.callbacks.CartItemCallback;
import app.callbacks.OnSlotSelectedListener;
import app.carousel.ClickHandler;
import app.loyalty.AddReorderToCartTask;
import app.loyalty.ReorderTask;
import app.loyalty.SendOrderEmailTask;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.interfaces.OrderTypeInterface;
import com.quarinix.android.bjsentities.ItemList;
import com.quarinix.android.bjsentities.OrderHistoryEntity;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;
import com.quarinix.android.bjsrestaurant.BjsTimeSelectionFragment;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.utils.BjsDateTimeUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

/**
 * Order history state for re-order into the cart (ReorderTask and AddReorderToCartTask), the
 * receipt by e-mail (SendOrderEmailTask) and the date, time and address for the re-order. The click
 * listeners of app.menu2 and app.carousel read and write its fields; it holds only the members they
 * use. Nothing constructs it: the history screen uses OrderHistoryCustomAdapter.
 */
public class OrderHistoryAdapter extends ArrayAdapter<OrderHistoryEntity>
        implements CartItemCallback, OnSlotSelectedListener, CartCallback, CompoundButton.OnCheckedChangeListener, OrderTypeInterface {

    /** Shared access to the order list shown by the adapter. */
    public static final class Companion {
        public final ArrayList<OrderHistoryEntity> getOrderHistoryList() {
            return orderItems;
        }
    }

    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;

    // The list of the adapter built last; the row listeners reach it by position.
    static ArrayList<OrderHistoryEntity> orderItems = new ArrayList<>();
    public static OrderHistoryEntity selectedOrder;
    public static TextView dateView;
    public static TextView addressButton;
    public static View addressLayout;
    public static View arrowIcon2;
    public static TextView changeAddressText;
    public static View clearIcon;
    public static View continueButton;
    public static View dateLayout;
    public static View detailsLayout;
    public static boolean showHeader;
    public static boolean showFooter;

    public static OrderHistoryEntity getOrderAt(int position) {
        return orderItems.get(position);
    }

    public static ArrayList<OrderHistoryEntity> getOrderItems() {
        return orderItems;
    }

    /** The date picked for the re-order, as stored by the time selection. */
    public static String getCurrentDate() {
        return BjsDateTimeUtils.getCurrentSelectedDate(BjsApplication.getContext());
    }

    public Context context;
    public FragmentManager fragmentManager;
    public Fragment fragment;
    public BJSRestaurantDB database;
    public final Logger logger = Logger.getLogger(OrderHistoryAdapter.class.getName());
    public Typeface typefaceBook;
    public Typeface typefaceBold;
    public List<OrderHistoryEntity> listOlists;
    public ArrayList<ItemList> items = new ArrayList<>();
    public OrderHistoryEntity currentOrder;
    public List<SiteEntity> siteList;
    public int selectedIndex;
    public int lastSelectedIndex = -1;
    public boolean cartReady;
    public boolean cartRedirectDisabled;
    public boolean isLoading;
    public boolean isEditable;
    public BjsTimeSelectionFragment cartHelper;
    public BottomSheetDialogFragment customDateSheet;

    // Order and site details
    public String customerId;
    public String siteId;
    public String orderType;
    public String reorderUrl;
    public String selectedTime;
    public String currentSearch;
    public String tableNumber;
    public String dineInGuestLimit = "10";
    public String curbsideAvailable;
    public String curbsideStartTime;
    public String curbsideEndTime;
    public String cityName;
    public String currency;
    public String emptyText;
    public String email;

    // Delivery address form values
    public String address;
    public String city;
    public String state;
    public String detail;
    public String note;
    public String notes;
    public String cityName2;
    public String cardType;
    public String cardLast4;
    public String countryCode;
    public String phoneNumber;
    public String phoneNumber2;
    public String storePhone;
    public String taxAmount;
    public String filterStart;
    public String filterEnd;

    // Dialogs and their views
    public Dialog bottomSheet;
    public Dialog emailDialog;
    public Dialog alertDialog;
    public Dialog addressDialog;
    public Dialog confirmDialog;
    public Dialog loadingDialog;
    public EditText nameInput;
    public EditText nameField;
    public EditText nameEdit;
    public EditText emailEditText;
    public EditText phoneInput;
    public EditText cityInput;
    public EditText searchInput;
    public AdapterView stateId;
    public AdapterView orderSpinner;
    public Button applyButton;
    public Button submitButton;
    public ImageView arrowIcon;
    public CompoundButton asapCheckBox;
    public CompoundButton checkButton;
    public ProgressBar seekBar;
    public TextView dateLabel;
    public TextView noteLabel;
    public TextView noteText;
    public TextView detailText;
    public TextView addressText;
    public TextView cityStateText;
    public TextView addressTitleView;
    public TextView addressView;
    public TextView cityView;
    public TextView phoneView;
    public TextView discountLabel;
    public View addressDetailsView;
    public View containerLayout;
    public View dineInLayout;
    public View rootView;
    public LinearLayout bottomLayout;

    public OrderHistoryAdapter(Context context, ArrayList<OrderHistoryEntity> orders, FragmentManager fragmentManager, String customerId) {
        super(context, R.layout.bjs_order_history_row, orders);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.customerId = customerId;
        this.database = new BJSRestaurantDB(context);
        this.typefaceBook = Typeface.createFromAsset(context.getAssets(), "Metropolis-Book.ttf");
        this.typefaceBold = Typeface.createFromAsset(context.getAssets(), "Metropolis-Bold.ttf");
        this.listOlists = new ArrayList<>(orders);
        orderItems = orders;
    }

    /** Holds the row's re-order button, which ClickHandler reads to choose re-order or cancel. */
    public static class OrderViewHolder {
        public Button OrderAgain;
    }

    /** The views of one order history row; OrderClickListener expands and collapses them. */
    public static class OrderHistoryViewHolder extends OrderViewHolder {
        public Button clickButton;
        public TextView groupName;
        public TextView checkTaxName;
        public TextView checkTax;
        public TextView emailReceipt;
        public View v1;
        public View v2;
        public View rel4;
        public View rel5;
    }

    /** Lists the saved group carts the re-order can go into; ClickHandler kind 3 handles a pick. */
    public static class RepeatOrderAdapter extends ArrayAdapter<GO_GetGroupOrderEntity> {
        private final Dialog groupDialog;
        private final OrderHistoryAdapter owner;

        public RepeatOrderAdapter(Context context, ArrayList<GO_GetGroupOrderEntity> carts, Dialog groupDialog, OrderHistoryAdapter owner) {
            super(context, android.R.layout.simple_list_item_1, carts);
            this.groupDialog = groupDialog;
            this.owner = owner;
        }

        public Dialog getGroupDialog() {
            return groupDialog;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) super.getView(position, convertView, parent);
            row.setText(getItem(position).getGOName());
            row.setOnClickListener(new ClickHandler(this, position, owner, 3));
            return row;
        }
    }

    /** The row view at position, whether or not it is on screen. */
    public View getViewByPosition(ListView listView, int position) {
        int first = listView.getFirstVisiblePosition();
        int last = first + listView.getChildCount() - 1;
        if (position < first || position > last) {
            return listView.getAdapter().getView(position, null, listView);
        }
        return listView.getChildAt(position - first);
    }

    /** The time chosen for the re-order: the open time picker first, else the stored time. */
    public String getStoreNumber() {
        if (cartHelper != null) {
            return cartHelper.getSelectedTime();
        }
        return BjsDateTimeUtils.getCurrentSelectedTime(BjsApplication.getInstance());
    }

    /** Whether the chosen curbside time lies inside the site's curbside window (HH:mm). */
    public boolean isCurbsideTimeValid(String time) {
        if (TextUtils.isEmpty(curbsideStartTime) || TextUtils.isEmpty(curbsideEndTime) || TextUtils.isEmpty(time)) {
            return true;
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("hh:mm a", Locale.US);
            SimpleDateFormat window = new SimpleDateFormat("HH:mm", Locale.US);
            Date t = window.parse(window.format(in.parse(time.trim())));
            return !t.before(window.parse(curbsideStartTime)) && !t.after(window.parse(curbsideEndTime));
        } catch (Exception e) {
            return true;
        }
    }

    /** Sends the receipt of the current order to the address in email. */
    public void resendOrderEmail() {
        if (currentOrder == null || TextUtils.isEmpty(email)) {
            return;
        }
        new SendOrderEmailTask(currentOrder.getOrderId(), email, context).execute();
        if (emailDialog != null) {
            emailDialog.dismiss();
        }
    }

    /** Re-orders the selected order, or clears the re-order when it was cancelled. */
    public void processOrder(int position, boolean cartReady) {
        if (selectedOrder == null) {
            notifyDataSetChanged();
            return;
        }
        currentOrder = getOrderAt(position);
        showOrderChoiceDialog(position);
    }

    /** Asks the customer for the order type, date and time of the re-order. */
    public void showOrderChoiceDialog(int position) {
        showReorderDialog(position);
    }

    /** Opens the re-order sheet for the whole order. */
    public void showReorderDialog(int position) {
        isLoading = false;
        openReorderSheet(position);
    }

    /** Opens the re-order sheet for the items checked in the item sheet. */
    public void showReorderDialog2(int position) {
        isLoading = true;
        openReorderSheet(position);
    }

    private void openReorderSheet(int position) {
        ReorderSheet sheet = new ReorderSheet();
        sheet.adapter = this;
        sheet.position = position;
        customDateSheet = sheet;
        sheet.show(fragmentManager, "reorderDialogFragment");
    }

    /** The re-order sheet: order type, party size, car model, date and address, then continue. */
    public static class ReorderSheet extends BottomSheetDialogFragment {
        OrderHistoryAdapter adapter;
        int position;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.f5_reorder_sheet, container, false);
            OrderHistoryAdapter a = adapter;
            a.rootView = v;
            a.dineInLayout = v.findViewById(R.id.f5_dine_in_layout);
            a.seekBar = v.findViewById(R.id.f5_party_size);
            a.seekBar.setMax(Integer.parseInt(a.dineInGuestLimit) - 1);
            a.containerLayout = v.findViewById(R.id.f5_container_layout);
            a.searchInput = v.findViewById(R.id.f5_car_model);
            dateLayout = v.findViewById(R.id.f5_date_layout);
            a.dateLabel = v.findViewById(R.id.f5_date_label);
            a.asapCheckBox = v.findViewById(R.id.f5_asap);
            a.asapCheckBox.setOnCheckedChangeListener(a);
            dateView = v.findViewById(R.id.f5_date);
            arrowIcon2 = v.findViewById(R.id.f5_arrow);
            detailsLayout = v.findViewById(R.id.f5_details_layout);
            a.addressTitleView = v.findViewById(R.id.f5_address_title);
            a.addressView = v.findViewById(R.id.f5_address);
            a.cityView = v.findViewById(R.id.f5_city);
            a.phoneView = v.findViewById(R.id.f5_phone);
            a.discountLabel = v.findViewById(R.id.f5_discount);
            addressLayout = v.findViewById(R.id.f5_address_layout);
            changeAddressText = v.findViewById(R.id.f5_change_address);
            a.addressText = v.findViewById(R.id.f5_address_text);
            a.detailText = v.findViewById(R.id.f5_detail_text);
            a.cityStateText = v.findViewById(R.id.f5_city_state);
            a.noteText = v.findViewById(R.id.f5_note_text);
            clearIcon = v.findViewById(R.id.f5_clear);
            a.bottomLayout = v.findViewById(R.id.f5_bottom_layout);
            addressButton = v.findViewById(R.id.f5_address_button);
            addressButton.setOnClickListener(new DialogClickListener(a, 6));
            continueButton = v.findViewById(R.id.f5_continue);
            continueButton.setOnClickListener(new OrderActionClickListener(a, position, 0));
            android.widget.Spinner spinner = v.findViewById(R.id.f5_order_type);
            spinner.setAdapter(ArrayAdapter.createFromResource(v.getContext(), R.array.f5_order_types, android.R.layout.simple_spinner_item));
            a.orderSpinner = spinner;
            spinner.setOnItemSelectedListener(new OrderTypeSelectionListener(a));
            a.loadOrderDate();
            return v;
        }
    }

    /** Offers the saved group carts; a pick reaches handleCartResult. */
    public void showCartChooser(Context context, ArrayList<GO_GetGroupOrderEntity> carts) {
        Dialog dialog = new Dialog(context);
        ListView list = new ListView(context);
        dialog.setContentView(list);
        list.setAdapter(new RepeatOrderAdapter(context, carts, dialog, this));
        dialog.show();
    }

    /** Adds the current order to the chosen cart: mode 0 the own cart, mode 1 the group cart pId. */
    public void handleCartResult(int mode, String pId, Context context, GO_GetGroupOrderEntity cart) {
        loadGroupOrderSummary(mode, pId);
    }

    public void loadGroupOrderSummary(int mode, String pId) {
        if (currentOrder == null) {
            return;
        }
        if (mode == 0) {
            ReorderTask task = new ReorderTask(currentOrder.getOrderId(), context, isLoading ? rollupItems() : "");
            task.listener = this;
            task.execute();
        } else {
            AddReorderToCartTask task = new AddReorderToCartTask(currentOrder.getOrderId(), pId, context, isLoading ? rollupItems() : "", 0, 0);
            task.listener = this;
            task.execute();
        }
    }

    /** The checked items as "itemID|comboGroupId" joined by "~". */
    public String rollupItems() {
        StringBuilder sb = new StringBuilder();
        for (ItemList item : items) {
            if (!item.getChecked()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('~');
            }
            sb.append(item.getItemID()).append('|');
            if (item.getComboGroupId() != null) {
                sb.append(item.getComboGroupId());
            }
        }
        return sb.toString();
    }

    /** Opens the cart that the re-order went into. */
    public void handleCartState(String cartText) {
        if ("GroupItemIsOnCart".equals(cartText) || "IndividualItemIsOnCart".equals(cartText)) {
            fragmentManager.beginTransaction().replace(R.id.frame_container, new ShoppingCartFragment(), "shoppingcart").commit();
        }
    }

    @Override
    public void onCartMessage(String message) {
        handleCartState(message);
    }

    /** The cancel task finished: the list shows the orders that are left. */
    @Override
    public void onSlotSelected() {
        notifyDataSetChanged();
    }

    /** A code that ends the re-order flow with a message. */
    public void handleOrderChoice(int code) {
        Toast.makeText(context, R.string.f5_time_not_available, Toast.LENGTH_LONG).show();
    }

    /**
     * The no-time popup offered another order type: the sheet's spinner switches to it, which runs
     * OrderTypeSelectionListener, and the date shows the offered one ("Today" shows today).
     */
    @Override
    public void onOrderTypeSet(String orderType, String sendValidDate, String buttonText) {
        if (orderSpinner != null) {
            for (int i = 0; i < orderSpinner.getCount(); i++) {
                if (orderSpinner.getItemAtPosition(i).toString().equalsIgnoreCase(orderType)) {
                    orderSpinner.setSelection(i);
                }
            }
        }
        if (dateView != null) {
            dateView.setText(buttonText.contains("Today") ? getCurrentDate() : sendValidDate);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        isLoading = checked;
    }

    /** Shows the stored re-order date and time. */
    public void loadOrderDate() {
        if (dateView != null) {
            dateView.setText(getCurrentDate());
        }
        selectedTime = getStoreNumber();
    }

    public void updateScheduledTime() {
        loadOrderDate();
    }

    /** The order type label chosen in the re-order sheet. */
    public void setSearchQuery(String query) {
        currentSearch = query;
        orderType = query;
    }

    /** Shows the delivery address fields that are filled. */
    public void refreshDeliveryDetails() {
        if (addressView != null) {
            addressView.setText(address);
        }
        if (cityView != null) {
            cityView.setText(city);
        }
        if (phoneView != null) {
            phoneView.setText(phoneNumber);
        }
    }

    public void showStep(int step) {
        if (detailsLayout != null) {
            detailsLayout.setVisibility(step == 0 ? View.VISIBLE : View.GONE);
        }
        if (addressLayout != null) {
            addressLayout.setVisibility(step == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /** Opens the delivery address form; its continue button checks and keeps the address. */
    public void showAddressDialog() {
        addressDialog = new Dialog(context);
        addressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addressDialog.setContentView(R.layout.delivery_popup);
        nameField = addressDialog.findViewById(R.id.street_address_first);
        nameEdit = addressDialog.findViewById(R.id.street_address_second);
        cityInput = addressDialog.findViewById(R.id.city);
        phoneInput = addressDialog.findViewById(R.id.phone_guest_user);
        stateId = addressDialog.findViewById(R.id.state_id);
        emailEditText = addressDialog.findViewById(R.id.zip_guest_user);
        phoneInput.setFilters(new android.text.InputFilter[]{new app.listeners.InputFormatFilter(1)});
        submitButton = addressDialog.findViewById(R.id.continue_button_id);
        loadingDialog = new Dialog(context);
        loadingDialog.setContentView(new ProgressBar(context));
        submitButton.setOnClickListener(new DialogClickListener(this, 9));
        addressDialog.findViewById(R.id.close_imageView).setOnClickListener(new DialogClickListener(this, 8));
        addressDialog.show();
    }
}
