package app.order2;


import kotlin.text.StringsKt;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.CartStore;
import app.dialogs.CheckDialogs;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import com.quarinix.android.splitpayment.PayNowGroupCheck;
import app.listeners3.BackKeyListener;
import app.dispatch2.DispatchAdapter;
import app.loyalty.SubmitOrderTask;
import app.menu2.MenuItemAdapter2;
import app.menu2.UiUtils;
import app.order.OpenCheck;
import app.order.OrderItem;

import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.bjsrestaurant.PaymentTabsFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;


/**
 * Dialog to show order items details in quick order tab
 *
 */

public final class OrderDialogFragment extends DialogFragment {

    public static final Companion Companion = new Companion(null);

    public static final String TAG = OrderDialogFragment.class.getSimpleName();
    /** Submit button of dialog*/
    public LinearLayout submitButton;
    /** Continue button of dialog*/
    public LinearLayout continueButton;

    /** Text field for title of dialog */
    public TextView titleView;

    /** Text field for price label of dialog */
    public TextView priceLabel;

    /** Text field for tax value of dialog */
    public TextView taxView;

    /** Text field for subtotal label of dialog */
    public TextView subtotalLabel;

    /** Text field for subtotal value of dialog */
    public TextView subtotalValue;

    /** Text field for note of dialog */
    public TextView noteView;

    /** Text field for submit button label of dialog */
    public TextView submitLabel;

    /** Text field for continue button label of dialog */
    public TextView footerView;

    /** Text field for header part of dialog */
    public TextView headerView;

    /** Text field for total value of dialog */
    public TextView totalView;

    /** Close image of dialog*/
    public ImageView closeImage;

    /** List to show order item's details*/
    public  RecyclerView itemsList;

    /** Menu list opened for the items adapter*/
    public MenuList menuList;

    /** HomeFragment object to navigate from quick order to home screen*/
    public HomeFragment homeFragment;

    /** Selected siteId*/
    public String siteId;

    /** orderRef*/
    public String orderRef;

    /** fee*/
    public String fee;

    /** CustomerId of user*/
    public String customerId;

    /** Passed arguments to dialog*/
    public Bundle arguments;

    /** Loyaltyid of user*/
    public String loyaltyId;

    /** Table number of user*/
    public String tableNumber;

    /** Task submitting the quick order*/
    public SubmitOrderTask currentTask;

    /** Database holding the site details*/
    public BJSRestaurantDB database;

    /**
     * Above this many cart items, onViewCreated caps the height of the list.
     */
    public final int maxVisibleItems = 4;

    public ActionBar actionBar;

    public boolean fromQuickServe;

    /**
     * The action bar is required because it is reset and shown again when the flow returns to
     * quick serve.
     */
    public OrderDialogFragment(boolean fromQuickServe, ActionBar actionBarHost) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actionBarHost, "actionBar");
        this.fromQuickServe = fromQuickServe;
        actionBar = actionBarHost;
    }

    /**
     * The system rebuilds the dialog through this one when the activity is recreated; onCreate
     * then restores the quick-serve flag and takes the activity's action bar.
     */
    public OrderDialogFragment() {
    }

    /**
     * Joins the cart items into one detail string; every item but the last ends with "~"
     */
    public static String encodeItems() {
        // An empty cart yields an empty string. Every entry ends with "||||", and all but the last
        // add "~" as a separator between items.
        ArrayList<String> modifierItems = new ArrayList<>();

        for (int i = 0; i < CartStore.items.size(); i++) {
            // A single item is also the last one, so it takes the same form as the final entry.
            if (CartStore.items.size() == 1) {
                modifierItems.add(new StringBuilder().append(CartStore.items.get(i).getItemId()).append("|").append(CartStore.items.get(i).modifierGroup).append("|").append(CartStore.items.get(i).description).append("||||").toString());
            } else if (i == CartStore.items.size() - 1) {
                modifierItems.add(new StringBuilder().append(CartStore.items.get(i).getItemId()).append("|").append(CartStore.items.get(i).modifierGroup).append("|").append(CartStore.items.get(i).description).append("||||").toString());
            } else {
                modifierItems.add(new StringBuilder().append(CartStore.items.get(i).getItemId()).append("|").append(CartStore.items.get(i).modifierGroup).append("|").append(CartStore.items.get(i).description).append("||||~").toString());
            }
        }

        String itemIDs = "";

        for (String cartID : modifierItems) {
            itemIDs = itemIDs + cartID;
        }
        return itemIDs;
    }


    /**
     * To submit order at quick order tab
     * Starts a SubmitOrderTask with all details unless one is already running
     */
    public final void submitOrder(String customerId, String loyaltyId, String siteId, String orderRef, String tableNumber, String detail) {
        // A PENDING or FINISHED task is replaced. Only a RUNNING one blocks a new submission, so
        // repeated taps during a submission do nothing.
        if (currentTask == null || currentTask.getStatus() != AsyncTask.Status.RUNNING) {
            FragmentActivity activity = getActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNull(customerId);
            kotlin.jvm.internal.Intrinsics.checkNotNull(loyaltyId);
            kotlin.jvm.internal.Intrinsics.checkNotNull(siteId);
            kotlin.jvm.internal.Intrinsics.checkNotNull(orderRef);
            kotlin.jvm.internal.Intrinsics.checkNotNull(tableNumber);
            currentTask = new SubmitOrderTask(activity,customerId,loyaltyId,siteId,
                    orderRef, tableNumber,detail);
            // The reported value is not checked. The dialog closes and the order summary follows,
            // whose continue button empties the cart and navigates on.
            currentTask.callback = new DispatchAdapter(14, this);
            currentTask.execute();
        }
    }

    /**
     * To fetch site id, customer id and loyalty id from preferences
     * Guest users get the guest customer id and loyalty id "0"
     */
    public final void loadCustomerInfo() {
        SharedPreferences preferences = PreferenceStore.getMemoryPrefsForTable(getActivity());
        // This overwrites the site id read from the arguments in onCreateView.
        siteId = preferences.getString("siteid", null);

        if (!AppUtils.AppUtilsHelper.isGuestUser(getActivity())) {
            customerId = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("customerid", null);
            // The key is read as spelled. Under any other spelling the lookup returns null.
            loyaltyId = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("loyltyid", null);
        } else {
            SharedPreferences preferencesGuestUser = PreferenceStore.getGuestCustomerPrefs(getActivity());
            // Guests without a stored id get "0". Guests always get loyalty id "0".
            customerId = preferencesGuestUser.getString("customerIdGuestUser", "0");
            loyaltyId = "0";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fromQuickServe = savedInstanceState.getBoolean("fromQuickServe");
            actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        }
        setStyle(STYLE_NO_TITLE, 2131951920);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("fromQuickServe", fromQuickServe);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        kotlin.jvm.internal.Intrinsics.checkNotNull(dialog);
        Window window = dialog.getWindow();
        kotlin.jvm.internal.Intrinsics.checkNotNull(window);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(2131558496,container,false);
        // The database is opened here, before getAllDetails is queried below.
        database = new BJSRestaurantDB(getActivity());
        database.open();
        closeImage = view.findViewById(R.id.close);
        titleView = view.findViewById(R.id.title);
        priceLabel = view.findViewById(R.id.price_label);
        taxView = view.findViewById(R.id.tax);
        subtotalLabel = view.findViewById(R.id.subtotal_label);
        subtotalValue = view.findViewById(R.id.subtotal_value);
        noteView = view.findViewById(R.id.note);
        submitButton = view.findViewById(R.id.submit_btn);
        submitLabel = view.findViewById(R.id.submit_text);
        continueButton = view.findViewById(R.id.continue_btn);
        footerView = view.findViewById(R.id.footer);
        headerView = view.findViewById(R.id.header);
        totalView = view.findViewById(R.id.total);

        //Initialize the fonts
        Typeface head_font = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Bold.ttf");
        Typeface sub_header = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Medium.ttf");
        Typeface total_font = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Bold.ttf");

        //Setting fonts to the text fields
        titleView.setTypeface(head_font);
        footerView.setTypeface(head_font);
        priceLabel.setTypeface(head_font);
        taxView.setTypeface(head_font);
        subtotalLabel.setTypeface(head_font);
        subtotalValue.setTypeface(head_font);
        noteView.setTypeface(sub_header);
        submitLabel.setTypeface(head_font);
        totalView.setTypeface(total_font);
        headerView.setTypeface(head_font);

        //text item list
        itemsList = (RecyclerView) view.findViewById(R.id.order_content);

        //Read the site id from the arguments
        arguments = getArguments();
        kotlin.jvm.internal.Intrinsics.checkNotNull(arguments);
        // This id is replaced when loadCustomerInfo runs on submit.
        siteId = arguments.getString("SITE_ID");

        SiteEntity site;
        String siteDetails = null ;
        Iterator<SiteEntity> iterator = database.getAllDetails().iterator();

        while (iterator.hasNext()) {
            site = iterator.next();
            // siteDetails stays null when no site matches, and it is saved that way.
            if (StringsKt.equals(site.getSiteId(), siteId, true)) {
                siteDetails = (new StringBuilder().append(site.getCity()).append(".").append(site.getAddress()).append(site.getState()).append(" ,") + site.getZipCode() + "\n" + site.getPhone());
                break;
            }
        }

        PreferenceStore.saveSiteDetails(getActivity(), siteId, siteDetails, "0");
        //Initialize menuList
        menuList = new MenuList(getActivity());
        //Open the menu list
        menuList.open();
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        itemsList.setLayoutManager(layout);

        //Initialize adapter to bind items into UI
        MenuItemAdapter2 itemsAdapter = new MenuItemAdapter2(getActivity(), siteId, CartStore.items, menuList, false, true);
        itemsList.setAdapter(itemsAdapter);


        // Only the last open check's subtotal, number and table survive the loop. With no checks,
        // fee, orderRef and tableNumber keep their previous values.
        for (OpenCheck openCheck : CheckDialogs.checkList) {
            fee = openCheck.getCheckSubTotal();
            orderRef = openCheck.getCheckNumber();
            tableNumber = openCheck.getTableNumber();
        }

        // taxView keeps its layout text when fee is empty.
        if (!TextUtils.isEmpty(fee)) {
            UiUtils.setConcatenatedText("$", fee, taxView);
        }

        float totalOrderItemPrice = 0;
        String itemPrice;
        for (OrderItem item : CartStore.items) {
            itemPrice = item.getItemPrice();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemPrice,  "getItemPrice(...)");
            // Prices are summed unrounded and rounded once below.
            totalOrderItemPrice += Float.parseFloat(itemPrice);
        }

        // Formatted with a fixed locale because the result is parsed back as a number
        String result1 = String.format(Locale.US, "%.2f", PayNowGroupCheck.round(totalOrderItemPrice, 2));

        // The displayed total uses the device locale.
        String result = String.format(Locale.getDefault(), "%.2f", PayNowGroupCheck.round(Float.parseFloat(TextUtils.isEmpty(fee) ? "0" : fee) + Float.parseFloat(result1), 2));
        subtotalValue.setText("$" + result + "*");
        // The label is padded by the length of the subtotal text so amounts line up. "$12.34*" has
        // 7 characters and gets six spaces, "$123.45*" gets four, and longer text gets none.
        if (subtotalValue.getText().length() <= 7) {
            subtotalLabel.setText("      New Order SubTotal:");
        } else if (subtotalValue.getText().length() <= 8) {
            subtotalLabel.setText("    New Order SubTotal:");
        } else {
            subtotalLabel.setText("New Order SubTotal:");
        }

        // These action codes select the DialogClickListener branch: 0 is continue, 1 is close and
        // 2 is submit.
        continueButton.setOnClickListener(new DialogClickListener(this,0));
        closeImage.setOnClickListener(new DialogClickListener(this,1));
        submitButton.setOnClickListener(new DialogClickListener(this,2));
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        //Back button functionality
        view.setOnKeyListener(new BackKeyListener(2));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        try {
            Dialog dialog = getDialog();
            kotlin.jvm.internal.Intrinsics.checkNotNull(dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog = getDialog();
            kotlin.jvm.internal.Intrinsics.checkNotNull(dialog);
            Window window = dialog.getWindow();
            kotlin.jvm.internal.Intrinsics.checkNotNull(window);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setStyle(STYLE_NO_FRAME, android.R.style.Theme);
            // With more than four items, the list is capped at 20% of the screen height. For
            // example, a 2000 px screen gives 400 px.
            if (CartStore.items.size() > maxVisibleItems) {
                Activity activity = getActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                Display display = activity.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int screenHeight = size.y;
                View view1 = itemsList;
                kotlin.jvm.internal.Intrinsics.checkNotNull(view1);
                ViewGroup.LayoutParams params = view1.getLayoutParams();
                params.height = (int) (screenHeight * 0.2);
            }
        } catch (Exception e) {
            String error = e.getMessage();
            if (error != null) {
                Log.e(OrderDialogFragment2.TAG, error);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (menuList != null) {
            menuList.close();
        }
        if (database != null) {
            database.close();
        }
        super.onDestroyView();
    }

    public static final class Companion {

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }

}
