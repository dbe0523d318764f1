/*
 * Shows a cart review dialog. onCreateView opens the restaurant and menu databases, saves site
 * details for the SITE_ID argument, binds CartStore.items to the list and computes the displayed
 * total. onViewCreated makes the window background transparent and caps the list height for long
 * carts. submitOrder starts at most one running SubmitOrderTask, whose result goes to a
 * DispatchAdapter. loadCustomerInfo fills siteId, customerId and loyaltyId from preferences.
 * buildOrderSummary turns the same cart list into a single delimited string.
 * CheckDialogs.checkList supplies the open check whose subtotal is added to the cart sum.
 */
package app.order2;


import kotlin.text.StringsKt;
import app.menu2.UiUtils;
import app.menu2.MenuItemAdapter2;

import app.loyalty.SubmitOrderTask;

import app.listeners3.BackKeyListener;

import app.order.OpenCheck;
import app.order.OrderItem;

import app.dialogs.CartStore;
import app.dialogs.CheckDialogs;

import com.quarinix.android.splitpayment.PayNowGroupCheck;

import app.dispatch2.DispatchAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog that lists the cart from CartStore.items and shows the last open check's subtotal
 * together with the combined new subtotal. The logo and the checkout block both dispatch through
 * ConfirmClickListener, with ids 0 and 1.
 */
@SuppressLint({"SetTextI18n", "UseRequireInsteadOfGet"})
public final class OrderDialogFragment2 extends DialogFragment {

    public static final Companion2 Companion = new Companion2(null);

    public static final String TAG = OrderDialogFragment2.class.getSimpleName();

    public TextView deliveryView;
    public TextView headerView;
    public TextView nameView;
    public RecyclerView itemsList;
    public ImageView logoView;
    public TextView totalView;
    public TextView noteView;
    public TextView emptyView;
    public TextView subtotalLabel;
    public LinearLayout checkoutLayout;

    // Subtotal text of the last check in CheckDialogs.checkList. It stays null when that list is
    // empty, and then adds zero to the total.
    public String extraAmount;
    // Set from the table number of the last open check.
    public String discount;
    // Set from the check number of the last open check.
    public String serviceFee;
    public BJSRestaurantDB restaurantDb;
    public String siteId;
    // Cached from getArguments and must contain SITE_ID; without arguments, onCreateView throws.
    public Bundle arguments;
    public MenuList menuList;
    // Kept so that submitOrder can tell whether an earlier submission is still running.
    public SubmitOrderTask submitTask;
    public String customerId;
    public String loyaltyId;

    // Carts with more than this many items get their list capped to half the screen height in
    // onViewCreated.
    public final int itemLimit = 7;

    // Starts a submission only when no task exists or the previous one is not RUNNING. A call made
    // while a task runs is silently dropped, while PENDING or FINISHED tasks are replaced. Every
    // argument except orderJson must be non-null, or checkNotNull throws before any task is
    // created.
    public final void submitOrder(String customerId, String loyaltyId, String siteId, String checkId, String locationName, String orderJson) {
        AsyncTask task = submitTask;
        if (task == null || task.getStatus() != AsyncTask.Status.RUNNING) {
            FragmentActivity activity = getActivity();
            Intrinsics.checkNotNull(activity);
            Intrinsics.checkNotNull(customerId);
            Intrinsics.checkNotNull(loyaltyId);
            Intrinsics.checkNotNull(siteId);
            Intrinsics.checkNotNull(checkId);
            Intrinsics.checkNotNull(locationName);
            SubmitOrderTask orderTask = new SubmitOrderTask(
                    activity, customerId, loyaltyId, siteId, checkId, locationName, orderJson
            );
            submitTask = orderTask;
            // The callback is attached before execute so the task already has it when it
            // completes.
            orderTask.callback = new DispatchAdapter(15, this);
            orderTask.execute();
        }
    }

    // siteId read here overwrites the value onCreateView took from the arguments, and is null when
    // the preference is unset. Guests get their stored guest customer id (default "0") and loyalty
    // id "0". Signed-in users get both ids from the rewards preferences, which are null when
    // absent.
    public final void loadCustomerInfo() {
        SharedPreferences prefs = PreferenceStore.getMemoryPrefsForTable(getActivity());
        siteId = prefs.getString("siteid", null);
        if(AppUtils.helper.isGuest(getActivity())){
            customerId = PreferenceStore.getGuestCustomerPrefs(getActivity()).getString("customerIdGuestUser", "0");
            loyaltyId = "0";
        }else{
            customerId = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("customerid", null);
            loyaltyId = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("loyltyid", null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_TITLE, 2131951920);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = this.getDialog();
        Intrinsics.checkNotNull(dialog);
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // The no-title feature is requested before the view is inflated, because window features
        // must be set before content is added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(2131558822, container, false);

        FragmentActivity activity = getActivity();
        Intrinsics.checkNotNull(activity);
        restaurantDb = new BJSRestaurantDB(activity);
        restaurantDb.open();

        this.logoView = root.findViewById(R.id.logoImage);
        this.headerView = root.findViewById(R.id.headerLabel);
        this.nameView = root.findViewById(R.id.storeNameLabel);
        this.deliveryView = root.findViewById(R.id.guestNameLabel);
        this.subtotalLabel = root.findViewById(R.id.tv_subtotal);
        this.totalView = root.findViewById(R.id.amountLabel);
        this.noteView = root.findViewById(R.id.footnoteLabel);
        this.emptyView = root.findViewById(R.id.emptyLabel);
        this.checkoutLayout = root.findViewById(R.id.checkoutBlock);

        Context context = this.getActivity();Intrinsics.checkNotNull(context);
        Typeface regularFont = Typeface.createFromAsset(context.getAssets(), "Metropolis-Book.ttf");
        context = this.getActivity();Intrinsics.checkNotNull(context);
        Typeface boldFont = Typeface.createFromAsset(context.getAssets(), "Metropolis-Bold.ttf");
        context = this.getActivity();Intrinsics.checkNotNull(context);
        Typeface mediumFont = Typeface.createFromAsset(context.getAssets(), "Metropolis-Medium.ttf");

        TextView headerTextView = this.headerView;
        Intrinsics.checkNotNull(headerTextView);
        headerTextView.setTypeface(boldFont);

        TextView storeTextView = this.nameView;
        Intrinsics.checkNotNull(storeTextView);
        storeTextView.setTypeface(boldFont);

        TextView deliveryTextView = this.deliveryView;
        Intrinsics.checkNotNull(deliveryTextView);
        deliveryTextView.setTypeface(boldFont);

        TextView ttt = subtotalLabel;
        Intrinsics.checkNotNull(ttt);
        ttt.setTypeface(boldFont);

        TextView amountTextView = totalView;
        Intrinsics.checkNotNull(amountTextView);
        amountTextView.setTypeface(boldFont);

        TextView footnoteTextView = noteView;
        Intrinsics.checkNotNull(footnoteTextView);
        footnoteTextView.setTypeface(mediumFont);

        TextView emptyTextView = emptyView;
        Intrinsics.checkNotNull(emptyTextView);
        emptyTextView.setTypeface(boldFont);

        itemsList = root.findViewById(R.id.itemList);

        // Throws when the dialog was shown without arguments.
        arguments = this.getArguments();
        Intrinsics.checkNotNull(arguments);
        siteId = arguments.getString("SITE_ID");

        BJSRestaurantDB databaseHelper = this.restaurantDb;
        Intrinsics.checkNotNull(databaseHelper);
        List<SiteEntity> siteEntityList = databaseHelper.getAllDetails();

        String restaurantDetails = null;
        // Site ids are compared ignoring case, and the loop stops at the first match. With no
        // match, restaurantDetails stays null and null is saved as the site name. Example: city
        // "Austin", address "1 Main St", state "TX", zip "78701", phone "555" gives "Austin.1 Main
        // StTX ,78701\n555".
        for (SiteEntity siteEntity : siteEntityList) {
            if (!StringsKt.equals(siteEntity.getSiteId(), this.siteId, true)) continue;

            restaurantDetails = (new StringBuilder().append(siteEntity.getCity()).append(".").append(siteEntity.getAddress()).append(siteEntity.getState()).append(" ,") + siteEntity.getZipCode() + "\n" + siteEntity.getPhone());
            break;
        }

        FragmentActivity activityRef = this.getActivity();
        Intrinsics.checkNotNull(activityRef);
        PreferenceStore.saveSiteDetails(activityRef, siteId, restaurantDetails, "0");

        FragmentActivity menuActivity = this.getActivity();
        Intrinsics.checkNotNull(menuActivity);
        menuList = new MenuList(menuActivity);
        menuList.open();

        FragmentActivity activityRef2 = this.getActivity();
        Intrinsics.checkNotNull(activityRef2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityRef2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        Boolean isEditMode = false;
        Boolean vvv = true;

        RecyclerView recyclerView2 = this.itemsList;
        Intrinsics.checkNotNull(recyclerView2);
        recyclerView2.setLayoutManager(layoutManager);

        FragmentActivity activityRef3 = this.getActivity();
        Intrinsics.checkNotNull(activityRef3);

        MenuItemAdapter2 orderAdapter =
                new MenuItemAdapter2(activityRef3,siteId,
                        CartStore.items,menuList,isEditMode,vvv);

        RecyclerView recyclerView3 = itemsList;
        Intrinsics.checkNotNull(recyclerView3);
        recyclerView3.setAdapter(orderAdapter);


        // A null checkList throws. The loop overwrites the three fields on every pass, so only the
        // last check's values remain.
        List<? extends OpenCheck> openChecks = CheckDialogs.checkList;
        Intrinsics.checkNotNull(openChecks);
        Iterator<? extends OpenCheck> iterator4 = openChecks.iterator();

        OpenCheck checkInfo;
        float fltt = 0.0f;
        while (iterator4.hasNext()) {
            checkInfo = iterator4.next();
            extraAmount = checkInfo.getCheckSubTotal();
            serviceFee = checkInfo.getCheckNumber();
            discount = checkInfo.getTableNumber();
        }

        // The subtotal is shown with a "$" prefix only when there is one. Otherwise the view keeps
        // its layout text.
        if (!TextUtils.isEmpty(extraAmount)) {
            TextView deliverytv = deliveryView;
            Intrinsics.checkNotNull(deliverytv);
            UiUtils.setConcatenatedText("$", extraAmount, deliverytv);
        }

        var fltt2 = 0.0f;
        // Each cart price is parsed as a float, and a non-numeric price throws
        // NumberFormatException out of onCreateView. An empty cart sums to 0.
        for (OrderItem orderItem: (ArrayList<OrderItem>) CartStore.items){
            String price = orderItem.getItemPrice();
            Intrinsics.checkNotNullExpressionValue(price, "getItemPrice(...)");
            fltt2 += Float.parseFloat(price);
        }

        // The cart sum is rounded to cents, then the check subtotal is added and the result is
        // rounded again. Example: cart 12.50 + 8.25 = 20.75, check subtotal 30.00, total 50.75,
        // shown as "$50.75*". A null or empty extraAmount counts as zero; other non-numeric text
        // makes parseFloat throw.
        fltt = Float.parseFloat(String.format(Locale.US, "%.2f", new Object[]{PayNowGroupCheck.round(fltt2, 2)}));
        fltt = PayNowGroupCheck.round((TextUtils.isEmpty(extraAmount) ? 0.0f : Float.parseFloat(extraAmount)) + fltt, 2);
        String ttt2 = String.format(Locale.US, "%.2f", new Object[]{fltt});

        TextView amountStr = totalView;
        Intrinsics.checkNotNull(amountStr);
        amountStr.setText("$" + ttt2 + '*');

        TextView tatt = totalView;
        Intrinsics.checkNotNull(tatt);
        // Padding is chosen by the length of the total text, counting "$" and "*". Up to 7
        // characters (for example "$50.75*") gets six leading spaces, 8 characters ("$150.75*")
        // gets four, and longer text gets none.
        if (tatt.getText().length() <= 7){
            TextView tttv = subtotalLabel;
            Intrinsics.checkNotNull(tttv);
            tttv.setText("      New Order SubTotal:");
        }else{
            TextView tatt2 = totalView;
            Intrinsics.checkNotNull(tatt2);
            if (tatt2.getText().length() <= 8) {
                TextView tttv = subtotalLabel;
                Intrinsics.checkNotNull(tttv);
                tttv.setText("    New Order SubTotal:");
            }else {
                TextView tttv = subtotalLabel;
                Intrinsics.checkNotNull(tttv);
                tttv.setText("New Order SubTotal:");
            }
        }

        View ivv = logoView;
        Intrinsics.checkNotNull(ivv);
        ivv.setOnClickListener(new ConfirmClickListener(this, 0));
        LinearLayout linearlay = checkoutLayout;
        Intrinsics.checkNotNull(linearlay);
        linearlay.setOnClickListener(new ConfirmClickListener(this, 1));

        // The root must be focusable and hold focus, or the key listener never receives the back
        // key.
        root.setFocusableInTouchMode(true);
        root.requestFocus();
        root.setOnKeyListener(new BackKeyListener(3));

        return root;
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Every failure in this setup is caught and logged by message only. An exception without a
        // message is dropped with nothing logged.
        try {
            Dialog dialog = this.getDialog();
            Intrinsics.checkNotNull(dialog);
            dialog.requestWindowFeature(1);

            Dialog dialog2 = this.getDialog();
            Intrinsics.checkNotNull(dialog2);
            Window window = dialog2.getWindow();
            Intrinsics.checkNotNull(window);
            window.setBackgroundDrawable(new ColorDrawable(0));

            this.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);

            // Only carts with more than itemLimit items are capped. For example, a display 1920
            // pixels tall gives a list height of 960, while shorter carts keep the height from the
            // layout.
            if (CartStore.items.size() > itemLimit) {
                Activity activity = this.getActivity();
                Intrinsics.checkNotNull(activity);
                Display windowManager = activity.getWindowManager().getDefaultDisplay();
                Point point = new Point();
                Display display = windowManager;
                display.getSize(point);
                int height = point.y;
                View orderItemsTv = this.itemsList;
                Intrinsics.checkNotNull(orderItemsTv);
                ViewGroup.LayoutParams layoutParams = orderItemsTv.getLayoutParams();
                layoutParams.height = (int) (height * 0.5);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            if (message != null) {
                Log.e(TAG, message);
            }
        }
    }


    public static final class Companion2 {
        public Companion2(DefaultConstructorMarker $constructor_marker) {
        }
    }

    // Builds "itemId|modifierGroup|description||||" entries, separated by "~"
    public static String buildOrderSummary() {
        // Each item becomes "id|modifierGroup|description||||", with "~" added to every entry but
        // the last. Two items give "A|g|d||||~B|g|d||||", and an empty cart gives "". Null fields
        // appear as the text "null".
        ArrayList list = new ArrayList();
        int itemsSize = CartStore.items.size();
        for (int i = 0; i < itemsSize; i++) {
            OrderItem item = (OrderItem) CartStore.items.get(i);
            // A single item produces the same text as the last-item branch below.
            if (CartStore.items.size() == 1) {
                list.add(new StringBuilder().append(item.getItemId()).append("|").append(item.modifierGroup).append("|").append(item.description).append("||||").toString());
            }
            else {
                if (i == CartStore.items.size() - 1) {
                    list.add(new StringBuilder().append(item.getItemId()).append("|").append(item.modifierGroup).append("|").append(item.description).append("||||").toString());
                } else {
                    list.add(new StringBuilder().append(item.getItemId()).append("|").append(item.modifierGroup).append("|").append(item.description).append("||||~").toString());
                }
            }
        }

        String itemString = "";
        // Entries are joined in cart order.
        for (String itemString2 : (ArrayList<String>) list) {
            itemString = itemString + itemString2;
        }
        return itemString;
    }
}
