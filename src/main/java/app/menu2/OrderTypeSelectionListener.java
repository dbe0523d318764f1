/*
 * Responds to a choice in an order-type dropdown by reconfiguring a shared order screen held in an
 * OrderHistoryAdapter. onItemSelected saves the chosen label and position through PreferenceStore,
 * then takes one branch for "Dine In", "Take Out", "Curbside" or "Delivery". Each branch changes
 * views, flags and preference-backed values on the adapter and on its static fields. Curbside and
 * Delivery can refuse the choice with a toast and move the spinner back to its first entry.
 * Delivery also fills an address area, either from the application's pendingExtras or from saved
 * guest preferences. The method finishes by copying the label into orderType, which the next Dine
 * In selection reads as the previous type.
 */
package app.menu2;



import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.content.Context;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import com.quarinix.android.bjsrestaurant.R;

/**
 * Keeps no state of its own. All reads and writes go through the adapter's instance fields or
 * through OrderHistoryAdapter's static views and flags, so several listeners on different adapters
 * still share those static parts.
 */
public final class OrderTypeSelectionListener implements AdapterView.OnItemSelectedListener {
    /**
     * This is the screen whose fields are read and rewritten on each selection. Because the field
     * is final, the listener stays bound to the adapter it was built with.
     */
    public final OrderHistoryAdapter adapter;

    /**
     * No null check is made here. A null adapter fails only later, with a NullPointerException at
     * the first field access inside onItemSelected.
     */
    public OrderTypeSelectionListener(OrderHistoryAdapter orderHistoryAdapter) {
        this.adapter = orderHistoryAdapter;
    }

    /**
     * Runs once for each new spinner selection, on the thread that delivers the selection. It has
     * no return value: its result is the changed views, adapter fields, static flags and saved
     * preferences. Most view references go through Intrinsics.checkNotNull, so a view that is
     * still unset throws NullPointerException partway through. Changes made before that point stay
     * in place.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Both arguments must be non-null, or checkNotNullParameter throws before any state
        // changes. The position i and the id j are not validated beyond their use in
        // getItemAtPosition.
        Intrinsics.checkNotNullParameter(adapterView, "arg0");
        Intrinsics.checkNotNullParameter(view, "arg1");
        // The item's toString text drives every branch below, so the exact spinner labels matter.
        // "Dine In", "Take Out" and "Curbside" must match with exact case, while "Delivery" is
        // compared ignoring case. Any other label matches no branch and only changes the saved
        // values and orderType.
        this.adapter.currentSearch = adapterView.getItemAtPosition(i).toString();
        // The position is saved as its decimal text next to the label, so position 2 gives "2".
        // This save runs before any branch, so the value is stored even when Curbside or Delivery
        // is refused further down.
        String positionText = String.valueOf(i);
        OrderHistoryAdapter orderHistoryAdapter = this.adapter;
        PreferenceStore.saveOrderType(orderHistoryAdapter.context, orderHistoryAdapter.currentSearch, positionText);
        this.adapter.setSearchQuery(this.adapter.currentSearch);
        // Dine In, Take Out and Curbside all reset the layout the same way. They hide
        // containerLayout and the address button, show continueButton if it exists, and set the
        // bottom bar's weight sum to 0. Delivery sets that sum to 2 instead.
        if (Intrinsics.areEqual(this.adapter.currentSearch, "Dine In")) {
            View dineInLayout = this.adapter.dineInLayout;
            Intrinsics.checkNotNull(dineInLayout);
            dineInLayout.setVisibility(View.GONE);
            // showHeader, showFooter and every view read through the OrderHistoryAdapter class
            // name are static. These changes are therefore seen by every OrderHistoryAdapter
            // instance, not only this.adapter.
            OrderHistoryAdapter.showHeader = true;
            View containerLayout = this.adapter.containerLayout;
            Intrinsics.checkNotNull(containerLayout);
            containerLayout.setVisibility(View.GONE);
            // continueButton is only null-guarded here. The background change near the end of this
            // branch passes it through checkNotNull, so it must be set by then.
            View continueButton = OrderHistoryAdapter.continueButton;
            if (continueButton != null) {
                continueButton.setVisibility(View.VISIBLE);
            }
            LinearLayout bottomLayout = this.adapter.bottomLayout;
            Intrinsics.checkNotNull(bottomLayout);
            // A weight sum of 0 is not positive, so LinearLayout adds up the children's own layout
            // weights instead of using a fixed total.
            bottomLayout.setWeightSum(0.0f);
            View addressButton = OrderHistoryAdapter.addressButton;
            Intrinsics.checkNotNull(addressButton);
            addressButton.setVisibility(View.GONE);
            OrderHistoryAdapter.showFooter = true;
            OrderHistoryAdapter orderHistoryAdapter3 = this.adapter;
            Context context = orderHistoryAdapter3.context;
            Intrinsics.checkNotNull(context);
            // The saved time under "Memory"/"time" is applied again only when it is present and
            // non-empty. A null or "" value skips updateScheduledTime but still stores that null
            // or "" in selectedTime. Take Out and Curbside repeat this step, while Delivery calls
            // loadOrderDate instead.
            orderHistoryAdapter3.selectedTime = context.getSharedPreferences("Memory", 0).getString("time", null);
            String selectedTime = this.adapter.selectedTime;
            if (selectedTime != null && selectedTime.length() > 0) {
                this.adapter.updateScheduledTime();
            }
            Context context2 = this.adapter.context;
            Intrinsics.checkNotNull(context2);
            // A non-empty waitlist id other than "0" locks the seek bar in the block below, but
            // only when the previous order type was Dine In.
            String waitlistId = context2.getSharedPreferences("Memoryversion", 0).getString("SAVE_CHECKIN_WAITLISTID", null);
            Context context3 = this.adapter.context;
            Intrinsics.checkNotNull(context3);
            // The stored seek bar value defaults to "1" when it is absent. It is written back
            // through saveSeekbarTimeDate with the other three arguments null.
            String seekbarValue = context3.getSharedPreferences("Memory", 0).getString("seekbar", "1");
            Context context4 = this.adapter.context;
            Intrinsics.checkNotNull(context4);
            PreferenceStore.saveSeekbarTimeDate(context4, seekbarValue, null, null, null);
            // orderType still holds the label from the previous call at this point, because it is
            // only overwritten at the very end of the method. A null value skips this whole block
            // and leaves the clear icon as it was.
            String previousOrderType = this.adapter.orderType;
            if (previousOrderType != null) {
                // Coming from any type other than Dine In always re-enables the clear icon. Coming
                // from Dine In re-enables it only when no waitlist id is held. With a waitlist id
                // held, the icon is left untouched and only the seek bar is disabled.
                if (previousOrderType.equalsIgnoreCase("Dine In")) {
                    if (waitlistId != null && !waitlistId.equalsIgnoreCase("0") && waitlistId.length() != 0) {
                        View seekBar = this.adapter.seekBar;
                        Intrinsics.checkNotNull(seekBar);
                        seekBar.setEnabled(false);
                    } else {
                        View seekBar = this.adapter.seekBar;
                        Intrinsics.checkNotNull(seekBar);
                        seekBar.setEnabled(true);
                        View clearIcon = OrderHistoryAdapter.clearIcon;
                        Intrinsics.checkNotNull(clearIcon);
                        clearIcon.setClickable(true);
                        View clearIconAgain = OrderHistoryAdapter.clearIcon;
                        Intrinsics.checkNotNull(clearIconAgain);
                        clearIconAgain.setEnabled(true);
                    }
                } else {
                    View clearIcon = OrderHistoryAdapter.clearIcon;
                    Intrinsics.checkNotNull(clearIcon);
                    clearIcon.setClickable(true);
                    View clearIconAgain = OrderHistoryAdapter.clearIcon;
                    Intrinsics.checkNotNull(clearIconAgain);
                    clearIconAgain.setEnabled(true);
                }
            }
            View arrowIcon2 = OrderHistoryAdapter.arrowIcon2;
            Intrinsics.checkNotNull(arrowIcon2);
            // Each order type places its own drawable on arrowIcon2. The ids are raw resource
            // numbers rather than R references, so they have to be kept in step with the resources
            // by hand.
            arrowIcon2.setBackgroundResource(2131231115);
            Context context5 = this.adapter.context;
            Intrinsics.checkNotNull(context5);
            String waitlistIdAgain = context5.getSharedPreferences("Memoryversion", 0).getString("SAVE_CHECKIN_WAITLISTID", null);
            View seekBar = this.adapter.seekBar;
            Intrinsics.checkNotNull(seekBar);
            boolean seekBarEnabled = TextUtils.isEmpty(waitlistIdAgain);
            if (!TextUtils.isEmpty(waitlistIdAgain)) {
                Intrinsics.checkNotNull(waitlistIdAgain);
                if (waitlistIdAgain.equalsIgnoreCase("0") && this.adapter.seekBar != null) {
                    seekBarEnabled = true;
                }
            }
            // This sets the final enabled state of the seek bar for Dine In and overrides whatever
            // the orderType block above set. The bar is enabled when SAVE_CHECKIN_WAITLISTID
            // is null, empty or "0", ignoring case. Any other id leaves it disabled. The
            // clear icon changes above are not undone.
            seekBar.setEnabled(seekBarEnabled);
            // Each accepted type records its label in reorderUrl and a code in tableNumber: "0"
            // for Dine In, "1" for Take Out, "2" for Curbside and "3" for Delivery.
            this.adapter.reorderUrl = "Dine In";
            this.adapter.tableNumber = "0";
            View continueButtonAgain = OrderHistoryAdapter.continueButton;
            Intrinsics.checkNotNull(continueButtonAgain);
            continueButtonAgain.setBackgroundResource(R.drawable.tip_selected_background);
            View detailsLayout = OrderHistoryAdapter.detailsLayout;
            Intrinsics.checkNotNull(detailsLayout);
            detailsLayout.setVisibility(View.GONE);
            View dateLayout = OrderHistoryAdapter.dateLayout;
            Intrinsics.checkNotNull(dateLayout);
            // Only Dine In shows dateLayout. Every other accepted type hides it, along with
            // detailsLayout.
            dateLayout.setVisibility(View.VISIBLE);
            ProgressBar progressBar = this.adapter.seekBar;
            Intrinsics.checkNotNull(progressBar);
            // The seek bar runs from 0 to limit minus 1, so a dineInGuestLimit of "8" gives max 7,
            // which is eight positions. A null or non-numeric limit makes parseInt throw
            // NumberFormatException, after all the view and preference changes above have already
            // been made.
            progressBar.setMax(Integer.parseInt(this.adapter.dineInGuestLimit) - 1);
        } else {
            String currentSearch = this.adapter.currentSearch;
            Intrinsics.checkNotNull(currentSearch);
            // Take Out repeats the Dine In layout reset but hides dateLayout. It leaves the seek
            // bar, clear icon and stored seek bar value untouched.
            if (Intrinsics.areEqual(currentSearch.toString(), "Take Out")) {
                View arrowIcon2 = OrderHistoryAdapter.arrowIcon2;
                Intrinsics.checkNotNull(arrowIcon2);
                arrowIcon2.setBackgroundResource(2131231116);
                View dineInLayout = this.adapter.dineInLayout;
                Intrinsics.checkNotNull(dineInLayout);
                dineInLayout.setVisibility(View.GONE);
                View containerLayout = this.adapter.containerLayout;
                Intrinsics.checkNotNull(containerLayout);
                containerLayout.setVisibility(View.GONE);
                View continueButton = OrderHistoryAdapter.continueButton;
                if (continueButton != null) {
                    continueButton.setVisibility(View.VISIBLE);
                }
                LinearLayout bottomLayout = this.adapter.bottomLayout;
                Intrinsics.checkNotNull(bottomLayout);
                bottomLayout.setWeightSum(0.0f);
                View addressButton = OrderHistoryAdapter.addressButton;
                Intrinsics.checkNotNull(addressButton);
                addressButton.setVisibility(View.GONE);
                OrderHistoryAdapter.showHeader = true;
                OrderHistoryAdapter.showFooter = true;
                OrderHistoryAdapter orderHistoryAdapter4 = this.adapter;
                Context context6 = orderHistoryAdapter4.context;
                Intrinsics.checkNotNull(context6);
                orderHistoryAdapter4.selectedTime = context6.getSharedPreferences("Memory", 0).getString("time", null);
                String selectedTime = this.adapter.selectedTime;
                if (selectedTime != null && selectedTime.length() > 0) {
                    this.adapter.updateScheduledTime();
                }
                this.adapter.reorderUrl = "Take Out";
                this.adapter.tableNumber = "1";
                View continueButtonAgain = OrderHistoryAdapter.continueButton;
                Intrinsics.checkNotNull(continueButtonAgain);
                continueButtonAgain.setBackgroundResource(R.drawable.tip_selected_background);
                View detailsLayout = OrderHistoryAdapter.detailsLayout;
                Intrinsics.checkNotNull(detailsLayout);
                detailsLayout.setVisibility(View.GONE);
                View dateLayout = OrderHistoryAdapter.dateLayout;
                Intrinsics.checkNotNull(dateLayout);
                dateLayout.setVisibility(View.GONE);
            } else if (Intrinsics.areEqual(this.adapter.currentSearch, "Curbside")) {
                View arrowIcon2 = OrderHistoryAdapter.arrowIcon2;
                Intrinsics.checkNotNull(arrowIcon2);
                arrowIcon2.setBackgroundResource(2131231113);
                View dineInLayout = this.adapter.dineInLayout;
                Intrinsics.checkNotNull(dineInLayout);
                dineInLayout.setVisibility(View.VISIBLE);
                OrderHistoryAdapter orderHistoryAdapter5 = this.adapter;
                Context context7 = orderHistoryAdapter5.context;
                Intrinsics.checkNotNull(context7);
                // checkNotNullExpressionValue requires getCarModel to return non-null. The result
                // is kept in emptyText even when it is empty, but searchInput keeps its previous
                // text in that case.
                String carModel = PreferenceStore.getCarModel(context7);
                Intrinsics.checkNotNullExpressionValue(carModel, "getCarModel(...)");
                orderHistoryAdapter5.emptyText = carModel;
                if (!TextUtils.isEmpty(carModel)) {
                    TextView searchInput = this.adapter.searchInput;
                    Intrinsics.checkNotNull(searchInput);
                    searchInput.setText(this.adapter.emptyText);
                }
                this.adapter.reorderUrl = "Curbside";
                View containerLayout = this.adapter.containerLayout;
                Intrinsics.checkNotNull(containerLayout);
                containerLayout.setVisibility(View.GONE);
                View continueButton = OrderHistoryAdapter.continueButton;
                if (continueButton != null) {
                    continueButton.setVisibility(View.VISIBLE);
                }
                LinearLayout bottomLayout = this.adapter.bottomLayout;
                Intrinsics.checkNotNull(bottomLayout);
                bottomLayout.setWeightSum(0.0f);
                View addressButton = OrderHistoryAdapter.addressButton;
                Intrinsics.checkNotNull(addressButton);
                addressButton.setVisibility(View.GONE);
                View detailsLayout = OrderHistoryAdapter.detailsLayout;
                Intrinsics.checkNotNull(detailsLayout);
                detailsLayout.setVisibility(View.GONE);
                View dateLayout = OrderHistoryAdapter.dateLayout;
                Intrinsics.checkNotNull(dateLayout);
                dateLayout.setVisibility(View.GONE);
                OrderHistoryAdapter orderHistoryAdapter6 = this.adapter;
                Context context8 = orderHistoryAdapter6.context;
                Intrinsics.checkNotNull(context8);
                orderHistoryAdapter6.selectedTime = context8.getSharedPreferences("Memory", 0).getString("time", null);
                String selectedTime = this.adapter.selectedTime;
                if (selectedTime != null && selectedTime.length() > 0) {
                    this.adapter.updateScheduledTime();
                }
                // curbsideAvailable picks the outcome. Null keeps the choice with both static
                // flags false and a different continue drawable. "0" refuses the choice. "1"
                // accepts it with both flags true. Any other value, such as "2", leaves the flags
                // and the continue background as they were and records no tableNumber.
                String curbsideAvailable = this.adapter.curbsideAvailable;
                if (curbsideAvailable == null) {
                    OrderHistoryAdapter.showHeader = false;
                    OrderHistoryAdapter.showFooter = false;
                    View continueButtonAgain = OrderHistoryAdapter.continueButton;
                    Intrinsics.checkNotNull(continueButtonAgain);
                    continueButtonAgain.setBackgroundResource(2131231184);
                } else if (curbsideAvailable.equalsIgnoreCase("0")) {
                    AdapterView orderSpinner = this.adapter.orderSpinner;
                    Intrinsics.checkNotNull(orderSpinner);
                    // Moving the spinner back to its first entry changes the selection, and
                    // Android then reports that change to this listener, which runs the branch for
                    // entry 0. AppUtils.context is assigned right before showToast, which is given
                    // only the message text.
                    orderSpinner.setSelection(0);
                    Context context9 = this.adapter.context;
                    Intrinsics.checkNotNull(context9);
                    AppUtils.context = context9;
                    AppUtils.AppUtilsHelper.showToast("Curbside is not available.");
                } else {
                    String curbsideFlag = this.adapter.curbsideAvailable;
                    Intrinsics.checkNotNull(curbsideFlag);
                    if (curbsideFlag.equalsIgnoreCase("1")) {
                        OrderHistoryAdapter.showHeader = true;
                        OrderHistoryAdapter.showFooter = true;
                        View continueButtonAgain = OrderHistoryAdapter.continueButton;
                        Intrinsics.checkNotNull(continueButtonAgain);
                        continueButtonAgain.setBackgroundResource(R.drawable.tip_selected_background);
                        if (Intrinsics.areEqual(adapterView.getItemAtPosition(i).toString(), "Curbside")) {
                            this.adapter.reorderUrl = "Curbside";
                            this.adapter.tableNumber = "2";
                            View detailsLayoutAgain = OrderHistoryAdapter.detailsLayout;
                            Intrinsics.checkNotNull(detailsLayoutAgain);
                            detailsLayoutAgain.setVisibility(View.GONE);
                            View dateLayoutAgain = OrderHistoryAdapter.dateLayout;
                            Intrinsics.checkNotNull(dateLayoutAgain);
                            dateLayoutAgain.setVisibility(View.GONE);
                            OrderHistoryAdapter orderHistoryAdapter7 = this.adapter;
                            // saveOrderType runs a second time, now with the label and code "2"
                            // instead of the spinner position saved at the start of the method.
                            String reorderUrl = orderHistoryAdapter7.reorderUrl;
                            String tableNumber = orderHistoryAdapter7.tableNumber;
                            Context context10 = orderHistoryAdapter7.context;
                            Intrinsics.checkNotNull(context10);
                            PreferenceStore.saveOrderType(context10, reorderUrl, tableNumber);
                        }
                    }
                }
            } else {
                String currentSearchAgain = this.adapter.currentSearch;
                Intrinsics.checkNotNull(currentSearchAgain);
                // Delivery goes ahead only when cityName equals "1" ignoring case. A null value,
                // the literal text "null" and every other value reset the spinner to entry 0 and
                // show the unavailable toast, with no layout changes.
                if (currentSearchAgain.equalsIgnoreCase("Delivery")) {
                    View arrowIcon2 = OrderHistoryAdapter.arrowIcon2;
                    Intrinsics.checkNotNull(arrowIcon2);
                    arrowIcon2.setBackgroundResource(2131231114);
                    String cityName = this.adapter.cityName;
                    if (cityName == null || Intrinsics.areEqual(cityName, "null") || !this.adapter.cityName.equalsIgnoreCase("1")) {
                        AdapterView orderSpinner = this.adapter.orderSpinner;
                        Intrinsics.checkNotNull(orderSpinner);
                        orderSpinner.setSelection(0);
                        Context context12 = this.adapter.context;
                        Intrinsics.checkNotNull(context12);
                        AppUtils.context = context12;
                        AppUtils.AppUtilsHelper.showToast("Delivery service not available at the selected restaurant.");
                    } else {
                        // On acceptance, loadOrderDate runs before any view changes, and the
                        // delivery charge is reset to "0.00" each time Delivery is chosen.
                        this.adapter.loadOrderDate();
                        View dineInLayout = this.adapter.dineInLayout;
                        Intrinsics.checkNotNull(dineInLayout);
                        dineInLayout.setVisibility(View.GONE);
                        OrderHistoryAdapter.showHeader = true;
                        OrderHistoryAdapter.showFooter = true;
                        this.adapter.reorderUrl = "Delivery";
                        this.adapter.tableNumber = "3";
                        View continueButton = OrderHistoryAdapter.continueButton;
                        Intrinsics.checkNotNull(continueButton);
                        continueButton.setBackgroundResource(R.drawable.tip_selected_background);
                        View detailsLayout = OrderHistoryAdapter.detailsLayout;
                        Intrinsics.checkNotNull(detailsLayout);
                        detailsLayout.setVisibility(View.GONE);
                        View dateLayout = OrderHistoryAdapter.dateLayout;
                        Intrinsics.checkNotNull(dateLayout);
                        dateLayout.setVisibility(View.GONE);
                        PreferenceStore.saveDeliveryCharge(this.adapter.context, "0.00");
                        // Delivery is the only type that shows containerLayout and the address
                        // button, and it sets the bottom bar's weight sum to the fixed total 2.
                        View containerLayout = this.adapter.containerLayout;
                        Intrinsics.checkNotNull(containerLayout);
                        containerLayout.setVisibility(View.VISIBLE);
                        View continueButtonAgain = OrderHistoryAdapter.continueButton;
                        if (continueButtonAgain != null) {
                            continueButtonAgain.setVisibility(View.VISIBLE);
                        }
                        LinearLayout bottomLayout = this.adapter.bottomLayout;
                        Intrinsics.checkNotNull(bottomLayout);
                        bottomLayout.setWeightSum(2.0f);
                        View addressButton = OrderHistoryAdapter.addressButton;
                        Intrinsics.checkNotNull(addressButton);
                        addressButton.setVisibility(View.VISIBLE);
                        OrderHistoryAdapter orderHistoryAdapter8 = this.adapter;
                        Context context13 = orderHistoryAdapter8.context;
                        Intrinsics.checkNotNull(context13);
                        // isEditable comes from the boolean "checkLoayality" in "Memory" and is
                        // false when missing. Together with isLoggedIn it picks the address
                        // source. A logged-in user reads the "prefNameForGuestUser" fields. A
                        // logged-out user reads the application's pendingExtras when isEditable is
                        // true, or gets an empty add-address state when it is false.
                        orderHistoryAdapter8.isEditable = context13.getSharedPreferences("Memory", 0).getBoolean("checkLoayality", false);
                        boolean isLoggedIn = AppUtils.AppUtilsHelper.isLoggedIn(context13);
                        // typeface is read once here and null-checked only on the paths that apply
                        // it. Null throws UninitializedPropertyAccessException naming
                        // typefaceBook.
                        Typeface typeface = this.adapter.typefaceBook;
                        if (!isLoggedIn) {
                            if (!this.adapter.isEditable) {
                                // This branch repeats the visibility settings made just above,
                                // then hides addressLayout and labels the button "Add new
                                // address". No address text is written.
                                View containerLayoutAgain = this.adapter.containerLayout;
                                Intrinsics.checkNotNull(containerLayoutAgain);
                                containerLayoutAgain.setVisibility(View.VISIBLE);
                                View continueButtonThirdRead = OrderHistoryAdapter.continueButton;
                                if (continueButtonThirdRead != null) {
                                    continueButtonThirdRead.setVisibility(View.VISIBLE);
                                }
                                LinearLayout bottomLayoutAgain = this.adapter.bottomLayout;
                                Intrinsics.checkNotNull(bottomLayoutAgain);
                                bottomLayoutAgain.setWeightSum(2.0f);
                                View addressButtonAgain = OrderHistoryAdapter.addressButton;
                                Intrinsics.checkNotNull(addressButtonAgain);
                                addressButtonAgain.setVisibility(View.VISIBLE);
                                View addressLayout = OrderHistoryAdapter.addressLayout;
                                Intrinsics.checkNotNull(addressLayout);
                                addressLayout.setVisibility(View.GONE);
                                TextView addressButtonThirdRead = OrderHistoryAdapter.addressButton;
                                Intrinsics.checkNotNull(addressButtonThirdRead);
                                addressButtonThirdRead.setText("Add new address");
                            } else {
                                // Each pendingExtras access goes back through getInstance2 with a
                                // new checkNotNull. A null application instance therefore fails
                                // with NullPointerException at the first of these accesses.
                                BjsApplication.AppHolder appHolder = BjsApplication.Companion;
                                BjsApplication instance2 = appHolder.getInstance2();
                                Intrinsics.checkNotNull(instance2);
                                // isprimary decides where the address fields go. When true, the
                                // title view is looked up again in rootView, and zip and phone go
                                // to views found by id. When false, the adapter's
                                // addressTitleView, discountLabel and phoneView are used. With
                                // isprimary true and pendingExtras null, nothing here changes,
                                // not even the address button text.
                                boolean isPrimary = instance2.isprimary;
                                if (isPrimary) {
                                    BjsApplication instance28 = appHolder.getInstance2();
                                    Intrinsics.checkNotNull(instance28);
                                    if (instance28.pendingExtras != null) {
                                        // A null rootView throws
                                        // UninitializedPropertyAccessException, and its message
                                        // names "dialog", not rootView.
                                        View rootView = this.adapter.rootView;
                                        if (rootView == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("dialog");
                                            throw null;
                                        }
                                        // The view found here replaces the adapter's
                                        // addressTitleView, so later calls use it too. Each id
                                        // must resolve to a TextView inside rootView, or the null
                                        // checks or casts throw.
                                        View findViewById = rootView.findViewById(2131365480);
                                        Intrinsics.checkNotNull(findViewById);
                                        this.adapter.addressTitleView = (TextView) findViewById;
                                        TextView addressTitleView = this.adapter.addressTitleView;
                                        if (typeface == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("typefaceBook");
                                            throw null;
                                        }
                                        addressTitleView.setTypeface(typeface);
                                        TextView addressTitleViewAgain = this.adapter.addressTitleView;
                                        Intrinsics.checkNotNull(addressTitleViewAgain);
                                        BjsApplication instance29 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance29);
                                        BaseBundle baseBundle6 = instance29.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle6);
                                        String selectedCity = baseBundle6.getString("SelectedCity");
                                        Intrinsics.checkNotNull(selectedCity);
                                        BjsApplication instance210 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance210);
                                        BaseBundle baseBundle7 = instance210.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle7);
                                        // This "City, State " text is replaced further down by the
                                        // version whose state is cut at "-". It stays visible only
                                        // if that later step throws.
                                        addressTitleViewAgain.setText(selectedCity + ", " + baseBundle7.getString("SelectedState") + " ");
                                        View rootViewAgain = this.adapter.rootView;
                                        if (rootViewAgain == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("dialog");
                                            throw null;
                                        }
                                        View findViewById2 = rootViewAgain.findViewById(2131365578);
                                        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
                                        TextView foundPhoneView = (TextView) findViewById2;
                                        View rootViewThirdRead = this.adapter.rootView;
                                        if (rootViewThirdRead == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("dialog");
                                            throw null;
                                        }
                                        View findViewById3 = rootViewThirdRead.findViewById(2131365622);
                                        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
                                        TextView foundZipView = (TextView) findViewById3;
                                        TextView addressButtonAgain = OrderHistoryAdapter.addressButton;
                                        Intrinsics.checkNotNull(addressButtonAgain);
                                        addressButtonAgain.setText("Change address");
                                        TextView addressTitleViewThirdRead = this.adapter.addressTitleView;
                                        Intrinsics.checkNotNull(addressTitleViewThirdRead);
                                        BjsApplication instance211 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance211);
                                        BaseBundle baseBundle8 = instance211.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle8);
                                        String selectedCityAgain = baseBundle8.getString("SelectedCity");
                                        Intrinsics.checkNotNull(selectedCityAgain);
                                        BjsApplication instance212 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance212);
                                        BaseBundle baseBundle9 = instance212.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle9);
                                        String selectedState = baseBundle9.getString("SelectedState");
                                        Intrinsics.checkNotNull(selectedState);
                                        // Split the state on "-", drop trailing empty parts and show the first part
                                        List split = StringsKt.split(selectedState, new String[]{"-"}, false, 0);
                                        List list = EmptyList.INSTANCE;
                                        if (!split.isEmpty()) {
                                            ListIterator listIterator = split.listIterator(split.size());
                                            while (listIterator.hasPrevious()) {
                                                // The loop walks backward from the end, and the
                                                // first non-empty part decides the cut. For "TX-"
                                                // the parts are "TX" and "". previous() skips "" and
                                                // then returns "TX" at index 0, nextIndex() is 0,
                                                // and take(1) keeps ["TX"]. For "-TX" the last part
                                                // is non-empty, so both parts stay and strArr[0] is
                                                // "", which gives "City,  ".
                                                if (((String) listIterator.previous()).length() != 0) {
                                                    list = CollectionsKt.take((Iterable) split, listIterator.nextIndex() + 1);
                                                    break;
                                                }
                                            }
                                        }
                                        // strArr[0] needs list to hold at least one element. If
                                        // split is empty or every part has length 0, list stays
                                        // EmptyList and the index throws
                                        // ArrayIndexOutOfBoundsException.
                                        String[] strArr = (String[]) ((Collection) list).toArray(new String[0]);
                                        addressTitleViewThirdRead.setText(selectedCityAgain + ", " + strArr[0] + " ");
                                        TextView addressView = this.adapter.addressView;
                                        Intrinsics.checkNotNull(addressView);
                                        BjsApplication instance213 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance213);
                                        BaseBundle baseBundle10 = instance213.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle10);
                                        // The address, zip and phone come from the pendingExtras
                                        // keys "SelctedAddress", "zipcode" and "selectedphone".
                                        // getString returns null for a missing key, which leaves
                                        // that TextView empty.
                                        addressView.setText(baseBundle10.getString("SelctedAddress"));
                                        BjsApplication instance214 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance214);
                                        BaseBundle baseBundle11 = instance214.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle11);
                                        foundZipView.setText(baseBundle11.getString("zipcode"));
                                        BjsApplication instance215 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance215);
                                        BaseBundle baseBundle12 = instance215.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle12);
                                        foundPhoneView.setText(baseBundle12.getString("selectedphone"));
                                    }
                                } else {
                                    // This path writes into the adapter's existing
                                    // addressTitleView, discountLabel and phoneView without
                                    // looking any views up or applying a typeface. The button text
                                    // is changed first, so it reads "Change address" even if a
                                    // later checkNotNull throws.
                                    BjsApplication instance22 = appHolder.getInstance2();
                                    Intrinsics.checkNotNull(instance22);
                                    if (instance22.pendingExtras != null) {
                                        TextView addressButtonAgain = OrderHistoryAdapter.addressButton;
                                        Intrinsics.checkNotNull(addressButtonAgain);
                                        addressButtonAgain.setText("Change address");
                                        TextView addressTitleView = this.adapter.addressTitleView;
                                        Intrinsics.checkNotNull(addressTitleView);
                                        BjsApplication instance25 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance25);
                                        BaseBundle baseBundle3 = instance25.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle3);
                                        String selectedCity = baseBundle3.getString("SelectedCity");
                                        Intrinsics.checkNotNull(selectedCity);
                                        BjsApplication instance26 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance26);
                                        BaseBundle baseBundle4 = instance26.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle4);
                                        String selectedState = baseBundle4.getString("SelectedState");
                                        Intrinsics.checkNotNull(selectedState);
                                        // Split the state on "-", drop trailing empty parts and show the first part
                                        List split = StringsKt.split(selectedState, new String[]{"-"}, false, 0);
                                        List list = EmptyList.INSTANCE;
                                        if (!split.isEmpty()) {
                                            ListIterator listIterator = split.listIterator(split.size());
                                            while (listIterator.hasPrevious()) {
                                                if (((String) listIterator.previous()).length() != 0) {
                                                    list = CollectionsKt.take((Iterable) split, listIterator.nextIndex() + 1);
                                                    break;
                                                }
                                            }
                                        }
                                        // This is the same trailing-part cut as in the primary
                                        // path, with the same exception when every part is empty.
                                        String[] strArr = (String[]) ((Collection) list).toArray(new String[0]);
                                        addressTitleView.setText(selectedCity + ", " + strArr[0] + " ");
                                        TextView addressView = this.adapter.addressView;
                                        Intrinsics.checkNotNull(addressView);
                                        BjsApplication instance27 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance27);
                                        BaseBundle baseBundle5 = instance27.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle5);
                                        addressView.setText(baseBundle5.getString("SelctedAddress"));
                                        TextView discountLabel = this.adapter.discountLabel;
                                        Intrinsics.checkNotNull(discountLabel);
                                        BjsApplication instance23 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance23);
                                        BaseBundle baseBundle = instance23.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle);
                                        discountLabel.setText(baseBundle.getString("zipcode"));
                                        TextView phoneView = this.adapter.phoneView;
                                        Intrinsics.checkNotNull(phoneView);
                                        BjsApplication instance24 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance24);
                                        BaseBundle baseBundle2 = instance24.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle2);
                                        phoneView.setText(baseBundle2.getString("selectedphone"));
                                    } else {
                                        TextView addressButtonAgain = OrderHistoryAdapter.addressButton;
                                        Intrinsics.checkNotNull(addressButtonAgain);
                                        addressButtonAgain.setText("Add new address");
                                        View containerLayoutAgain = this.adapter.containerLayout;
                                        Intrinsics.checkNotNull(containerLayoutAgain);
                                        containerLayoutAgain.setVisibility(View.VISIBLE);
                                        View continueButtonThirdRead = OrderHistoryAdapter.continueButton;
                                        if (continueButtonThirdRead != null) {
                                            continueButtonThirdRead.setVisibility(View.VISIBLE);
                                        }
                                        LinearLayout bottomLayoutAgain = this.adapter.bottomLayout;
                                        Intrinsics.checkNotNull(bottomLayoutAgain);
                                        bottomLayoutAgain.setWeightSum(2.0f);
                                        View addressButtonThirdRead = OrderHistoryAdapter.addressButton;
                                        Intrinsics.checkNotNull(addressButtonThirdRead);
                                        addressButtonThirdRead.setVisibility(View.VISIBLE);
                                        View addressLayout = OrderHistoryAdapter.addressLayout;
                                        Intrinsics.checkNotNull(addressLayout);
                                        addressLayout.setVisibility(View.GONE);
                                        View addressDetailsView = this.adapter.addressDetailsView;
                                        Intrinsics.checkNotNull(addressDetailsView);
                                        addressDetailsView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            // Six fields are read from "prefNameForGuestUser", each defaulting to
                            // "" so none is null. streetAddressTwo is the only optional one.
                            String streetAddressOne = context13.getSharedPreferences("prefNameForGuestUser", 0).getString("streetAddressOne", "");
                            String streetAddressTwo = context13.getSharedPreferences("prefNameForGuestUser", 0).getString("streetAddressTwo", "");
                            String city = context13.getSharedPreferences("prefNameForGuestUser", 0).getString("city", "");
                            String state = context13.getSharedPreferences("prefNameForGuestUser", 0).getString("state", "");
                            String zipcode = context13.getSharedPreferences("prefNameForGuestUser", 0).getString("zipcode", "");
                            String phoneNumber = context13.getSharedPreferences("prefNameForGuestUser", 0).getString("phonenumber", "");
                            // The block is shown only when street line one, city, state, zipcode
                            // and phone are all non-empty. For example, "Springfield", "IL" and an
                            // empty second line give "Springfield, IL " in cityView and line one
                            // alone in addressView. A second line "Apt 2" would be appended after
                            // ", ".
                            if (!TextUtils.isEmpty(streetAddressOne) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(state) && !TextUtils.isEmpty(zipcode) && !TextUtils.isEmpty(phoneNumber)) {
                                View addressLayout = OrderHistoryAdapter.addressLayout;
                                Intrinsics.checkNotNull(addressLayout);
                                addressLayout.setVisibility(View.VISIBLE);
                                TextView addressButtonAgain = OrderHistoryAdapter.addressButton;
                                Intrinsics.checkNotNull(addressButtonAgain);
                                // The button text here is "Change Address" with a capital A, while
                                // the pendingExtras paths use "Change address".
                                addressButtonAgain.setText("Change Address");
                                TextView cityView = this.adapter.cityView;
                                Intrinsics.checkNotNull(cityView);
                                cityView.setText(city + ", " + state + " ");
                                if (TextUtils.isEmpty(streetAddressTwo)) {
                                    TextView addressView = this.adapter.addressView;
                                    Intrinsics.checkNotNull(addressView);
                                    addressView.setText(streetAddressOne);
                                } else {
                                    TextView addressView = this.adapter.addressView;
                                    Intrinsics.checkNotNull(addressView);
                                    addressView.setText(streetAddressOne + ", " + streetAddressTwo);
                                }
                                TextView discountLabel = this.adapter.discountLabel;
                                Intrinsics.checkNotNull(discountLabel);
                                discountLabel.setText(zipcode);
                                TextView phoneView = this.adapter.phoneView;
                                Intrinsics.checkNotNull(phoneView);
                                phoneView.setText(phoneNumber);
                                TextView phoneViewAgain = this.adapter.phoneView;
                                Intrinsics.checkNotNull(phoneViewAgain);
                                if (typeface == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("typefaceBook");
                                    throw null;
                                }
                                // typefaceBook goes on the phone and zip views and typefaceBold on
                                // the button. Either one being null throws
                                // UninitializedPropertyAccessException after all the address texts
                                // have already been set.
                                phoneViewAgain.setTypeface(typeface);
                                TextView discountLabelAgain = this.adapter.discountLabel;
                                Intrinsics.checkNotNull(discountLabelAgain);
                                discountLabelAgain.setTypeface(typeface);
                                TextView addressButtonThirdRead = OrderHistoryAdapter.addressButton;
                                Intrinsics.checkNotNull(addressButtonThirdRead);
                                Typeface typefaceBold = this.adapter.typefaceBold;
                                if (typefaceBold == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("typefaceBold");
                                    throw null;
                                }
                                addressButtonThirdRead.setTypeface(typefaceBold);
                            } else {
                                // Any missing required field hides the whole address block and
                                // offers "Add New Address", even when the other fields hold
                                // values.
                                View addressLayout = OrderHistoryAdapter.addressLayout;
                                Intrinsics.checkNotNull(addressLayout);
                                addressLayout.setVisibility(View.GONE);
                                TextView addressButtonAgain = OrderHistoryAdapter.addressButton;
                                Intrinsics.checkNotNull(addressButtonAgain);
                                addressButtonAgain.setText("Add New Address");
                            }
                        }
                    }
                }
            }
        }
        // orderType is overwritten on every path that returns normally, including refused Curbside
        // and Delivery choices. It therefore holds this call's label when the next selection
        // reaches the Dine In check for the previous type.
        OrderHistoryAdapter orderHistoryAdapter9 = this.adapter;
        orderHistoryAdapter9.orderType = orderHistoryAdapter9.currentSearch;
    }

    /**
     * Only validates its argument. When the selection becomes empty, every view, flag and saved
     * preference is left as it was.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
        Intrinsics.checkNotNullParameter(adapterView, "arg0");
    }
}
