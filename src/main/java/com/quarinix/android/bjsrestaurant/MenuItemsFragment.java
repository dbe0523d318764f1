package com.quarinix.android.bjsrestaurant;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners3.ActionClickListener4;
import app.listeners3.CategoryListCallback;
import app.listeners3.CategoryScrollListener;
import app.listeners3.MenuItemClickHandler;
import app.listeners3.OrderOptionsClickListener;
import app.listeners3.TimePickerClickListener;
import app.loyalty.CategoryLoadTask;
import app.loyalty.MenuLoadTask;
import app.loyalty.OutOfStockItemsTask;
import app.menu2.CategoryAdapter;
import app.menu2.MenuAdapter;
import app.menu2.SubCategoryModel;

import com.quarinix.android.bjsentities.DeliveryAllTimeList;
import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.quarinix.android.utils.SharedPreferenceData;
import com.quarinix.android.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

/**
 * The menu of the chosen site for the chosen order mode: a strip of categories over the list of
 * items. Categories and items are loaded through CategoryLoadTask and MenuLoadTask, the site's out-of-stock items
 * through OutOfStockItemsTask.
 */
public class MenuItemsFragment extends Fragment {
    public static final Logger logger = Logger.getLogger(MenuItemsFragment.class.getName());

    public static boolean Recipt;
    public static boolean initialized;
    public static boolean isActive;
    public static boolean isMenuLoaded;
    public static boolean isMenuActive;
    public static boolean isFromActionDrawer;
    public static boolean menuFlag;
    public static boolean orderAheadFlag;
    public static boolean refreshRequested;
    public static ArrayList menuItemList = new ArrayList();
    public static ArrayList selectedItems = new ArrayList();

    public FragmentActivity hostActivity;
    public Context context;
    public Context activityContext;
    public Context fragmentContext;

    public String siteId = "";
    public String restaurantId = "";
    public String orderType = "Dine In";
    public String selectedDate;
    public String selectedTime;
    public Integer selectedHour = 0;
    public String openTime;
    public String closeTime;
    public String prepTime = "0";
    public String readyDate;
    public String readyTime;
    public String readyTime24;
    public long availableMillis;
    public Long thresholdMinutes = 0L;
    public boolean canSelectDate = true;
    public boolean canSelectTime = true;
    public boolean customDateRequested;
    public boolean addressTouched;
    public boolean isDeliveryAvailable = true;
    public String deliveryMessage = "";
    public String refreshMenu;

    public String carName = "";
    public String selectedPartySize = "";
    public String orderOption = "";
    public String orderDetail = "";
    public Dialog carDialog;
    public EditText carEditText;
    public Button carSaveButton;
    public Dialog partySizeDialog;
    public SeekBar partySizeSeekBar;

    public TextView optionLabel;
    public TextView optionValueLabel;
    public TextView timeTextView;
    public TextView pickupTimeText;
    public EditText searchInput;
    public TimePickerDialog.OnTimeSetListener timeSetListener;

    public RecyclerView menuRecyclerView;
    public RecyclerView recyclerView;
    public RecyclerView itemsRecyclerView;
    public LinearLayoutManager layoutManager;
    public LinearLayoutManager menuLayoutManager;
    public CategoryAdapter categoryAdapter;
    public CategoryAdapter subCategoryAdapter;
    public MenuAdapter menuAdapter;

    public final ArrayList menuItems = new ArrayList();
    public final ArrayList<SubCategoryModel> sectionItems = new ArrayList<>();
    public final List subCategories = sectionItems;
    public final ArrayList items = new ArrayList();
    public final List flatItems = items;
    public boolean hasSelectedCategory;
    public String selectedCategory = "";
    public int currentScrollPos = -1;

    public ArrayList<String> outOfStockItemList = new ArrayList<>();
    public ArrayList<String> outOfStockAttrList = new ArrayList<>();
    public ArrayList<String> outOfStockSubAttrList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = requireActivity();
        context = activityContext = fragmentContext = hostActivity;
        siteId = SharedPreferenceData.getSaveSiteDetails(hostActivity).getString("siteid", "");
        restaurantId = siteId;
        orderType = PreferenceStore.getSessionPrefs(hostActivity).getString("OrderType", "Dine In");
        selectedDate = PreferenceStore.getOrderPrefs(hostActivity).getString("orderdate", AppUtils.helper.getCurrentDate());
        selectedTime = PreferenceStore.getOrderPrefs(hostActivity).getString("ordertime", AppUtils.helper.getCurrentTime());
        // With no time chosen (or a delivery window), a pickup takes the restaurant's next slot, as the Order Now
        // menu's timer (BjsTimeSelectionFragment) takes it from the day's hours ("hh:mma"); hours not known leave the time as it is.
        try {
            String[] hours = ("Curbside".equals(orderType) ? TimeUtils.getCurbsideTimeRange(hostActivity, siteId, selectedDate)
                    : AppUtils.getSiteHoursText(hostActivity, AppUtils.toCalendar(selectedDate).get(Calendar.DAY_OF_WEEK), siteId)).split("::");
            openTime = hours[0];
            closeTime = hours[1];
            if (!"Delivery".equals(orderType)) {
                selectedTime = TimeUtils.getCurrentSelectedTime(hostActivity, orderType, selectedDate,
                        TimeUtils.adjustTimeForWindow(TimeUtils.getTotalOrderTime(), selectedDate, hours[0]), hours[1], false).replace(" ", "");
            }
        } catch (Exception e) {
            logger.log(java.util.logging.Level.INFO, "Unexpected Exception in processing!", e);
        }
        // The order's date and time, stored as the order-mode screen (Order Now) stores them for the order's tasks.
        SharedPreferenceData.saveForSubmitOrder(selectedTime, selectedDate, hostActivity);
        timeSetListener = new TimePickerListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_items, container, false);
        optionLabel = view.findViewById(R.id.mif_option_label);
        optionValueLabel = view.findViewById(R.id.mif_option_value);
        timeTextView = view.findViewById(R.id.mif_time);
        optionLabel.setText("Curbside".equals(orderType) ? "Your Car:" : "Dine In".equals(orderType) ? "Party Size:" : "");
        searchInput = view.findViewById(R.id.mif_search);
        menuRecyclerView = recyclerView = view.findViewById(R.id.mif_categories);
        itemsRecyclerView = view.findViewById(R.id.mif_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false));
        layoutManager = menuLayoutManager = new LinearLayoutManager(hostActivity);
        itemsRecyclerView.setLayoutManager(layoutManager);
        itemsRecyclerView.addOnScrollListener(new CategoryScrollListener(this));
        optionLabel.setOnClickListener(new OrderOptionsClickListener(this, 1));
        timeTextView.setOnClickListener(new TimePickerClickListener(this));
        view.findViewById(R.id.mif_refresh).setOnClickListener(new ActionClickListener4(this, 0));
        searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                refreshMenu();
            }
        });
        TextView modeText = view.findViewById(R.id.mif_order_type);
        modeText.setText(orderType);
        refreshTimeSlots();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isActive = isMenuActive = true;
        initialized = true;
        CategoryLoadTask task = new CategoryLoadTask(hostActivity, false);
        task.listener = this;
        CategoryLoadTask.securityExceptionInterface = new CategoryListCallback(this);
        task.execute(siteId);
        OutOfStockItemsTask outOfStock = new OutOfStockItemsTask(hostActivity);
        outOfStock.setListener(new CategoryListCallback(this));
        outOfStock.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshRequested) {
            refreshRequested = false;
            onCategoriesLoaded();
        }
    }

    @Override
    public void onDestroyView() {
        isActive = false;
        super.onDestroyView();
    }

    /** Categories are in the database: load the items of the site and order mode. */
    public void onCategoriesLoaded() {
        if (!isAdded()) {
            return;
        }
        MenuLoadTask task = new MenuLoadTask(hostActivity, true, new ArrayList<>());
        task.host = new CategoryListCallback(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) new Void[0]);
    }

    /** The session has ended: the menu is emptied. */
    public void onSecurityException() {
        menuItems.clear();
        sectionItems.clear();
        refreshMenu();
    }

    public void refreshMenu() {
        isMenuLoaded = !menuItems.isEmpty();
        menuItemList = menuItems;
        String query = searchInput == null ? "" : searchInput.getText().toString();
        showItems(menuItems, query, hasSelectedCategory ? selectedCategory : getCurrentCategory(), false);
    }

    /** Shows the headers and the items whose name holds the query. */
    public void showItems(ArrayList result, String query, String category, boolean scroll) {
        String needle = query.toLowerCase(Locale.ROOT);
        items.clear();
        for (Object row : result) {
            if (!(row instanceof MenuEntity) || needle.isEmpty()
                    || ((MenuEntity) row).getItemName().toLowerCase(Locale.ROOT).contains(needle)) {
                items.add(row);
            }
        }
        selectedCategory = category;
        if (itemsRecyclerView == null) {
            return;
        }
        menuAdapter = new MenuAdapter(hostActivity, items, outOfStockItemList, new MenuItemClickHandler(this));
        itemsRecyclerView.setAdapter(menuAdapter);
        if (subCategoryAdapter == null) {
            subCategoryAdapter = categoryAdapter;
        }
    }

    public String getCurrentCategory() {
        int position = Math.max(currentScrollPos, 0);
        if (position < sectionItems.size()) {
            return sectionItems.get(position).baseCategory.getName();
        }
        return "";
    }

    public void updateOutOfStockState() {
        if (menuAdapter != null) {
            menuAdapter.setOutOfStockItemLst(outOfStockItemList);
        }
    }

    /** Takes the chosen date and time for the selected items and shows the menu again. */
    public void updateItems(ArrayList selected, String orderDate, String orderTime, boolean scroll) {
        selectedItems = selected;
        selectedDate = orderDate;
        selectedTime = orderTime;
        refreshMenu();
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderDate() {
        return selectedDate;
    }

    public String getOrderTime() {
        return selectedTime;
    }

    public String getDateRange() {
        return selectedDate;
    }

    public void refreshTimeSlots() {
        String time = PreferenceStore.getOrderPrefs(hostActivity).getString("ordertime", null);
        if (time != null) {
            selectedTime = time;
        }
        if (timeTextView != null) {
            timeTextView.setText(selectedTime == null ? "" : selectedTime);
        }
    }

    /** An item flagged for some order modes has a notice. */
    public static boolean hasOrderTypeNotice(MenuEntity item, String mode) {
        return item.getDineInOnly().contains("1") || item.getTakeOutOnly().contains("1")
                || item.getCurbsideOnly().contains("1") || item.getDeliveryOnly().contains("1");
    }

    /** A flagged item is offered only for the modes it is flagged for. */
    public boolean isNotOfferedFor(MenuEntity item, String mode) {
        if (!hasOrderTypeNotice(item, mode)) {
            return false;
        }
        boolean offered = item.getDineInOnly().contains("1") && mode.contentEquals("Dine In")
                || item.getTakeOutOnly().contains("1") && mode.contentEquals("Take Out")
                || item.getCurbsideOnly().contains("1") && mode.contentEquals("Curbside")
                || item.getDeliveryOnly().contains("1") && mode.contentEquals("Delivery");
        return !offered;
    }

    /** Opens the customisation screen of the item. */
    public void openMenuItem(MenuEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_IS_FROM_MENU_ITEM_LIST_FRAGMENT", true);
        bundle.putString("MENUITEMID", entity.getItemId());
        bundle.putString("ItemName", entity.getItemName());
        bundle.putString("ItemPrice", entity.getItemPrice());
        bundle.putString("CatId", entity.getCatId());
        bundle.putString("SizeCatId", "");
        bundle.putString("SizeCatName", "");
        bundle.putStringArrayList("OutOfStockList", outOfStockItemList);
        bundle.putStringArrayList("OutOfStockAttributeList", outOfStockAttrList);
        bundle.putStringArrayList("OutOfStockSubAttributeList", outOfStockSubAttrList);
        Fragment fragment = new BjsCustomisationFragment();
        fragment.setArguments(bundle);
        getParentFragmentManager().beginTransaction().replace(R.id.frame_container, fragment)
                .addToBackStack(null).commit();
    }

    /** Delivery was chosen without an address: the address screen opens. */
    public void promptDeliveryAddress() {
        new OrderOptionsClickListener(this, 15).onClick(null);
    }

    public void onOptionsClicked() {
        if ("Curbside".equals(orderType)) {
            showCarDialog();
        } else if ("Dine In".equals(orderType)) {
            showPartySizeDialog();
        }
    }

    public void showCarDialog() {
        carEditText = new EditText(hostActivity);
        carEditText.setText(carName);
        carDialog = optionDialog(carEditText, 5, 7);
        carDialog.show();
    }

    public void showPartySizeDialog() {
        partySizeSeekBar = new SeekBar(hostActivity);
        partySizeSeekBar.setMax(19);
        partySizeDialog = optionDialog(partySizeSeekBar, 10, 9);
        partySizeDialog.show();
    }

    private Dialog optionDialog(View input, int cancelAction, int saveAction) {
        Dialog dialog = new Dialog(hostActivity);
        LinearLayout column = new LinearLayout(hostActivity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(input);
        Button cancel = new Button(hostActivity);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new OrderOptionsClickListener(this, cancelAction));
        Button save = new Button(hostActivity);
        save.setText(android.R.string.ok);
        save.setOnClickListener(new OrderOptionsClickListener(this, saveAction));
        if (input == carEditText) {
            carSaveButton = save;
        }
        column.addView(cancel);
        column.addView(save);
        dialog.setContentView(column);
        return dialog;
    }

    /** Delivery orders choose one of the saved delivery slots. */
    public void showDeliveryTimeOptions() {
        final ArrayList slots = PreferenceStore.getDeliveryTimes(hostActivity);
        String[] labels = new String[slots.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ((DeliveryAllTimeList) slots.get(i)).getDeliveryTime();
        }
        new AlertDialog.Builder(hostActivity).setItems(labels, (dialog, which) -> {
            selectedTime = labels[which];
            PreferenceStore.saveDeliverySlotIndex(hostActivity, String.valueOf(which));
            PreferenceStore.saveOrderTime(hostActivity, selectedTime, selectedDate);
            TextView target = pickupTimeText != null ? pickupTimeText : timeTextView;
            target.setText(selectedTime);
        }).show();
    }
}
