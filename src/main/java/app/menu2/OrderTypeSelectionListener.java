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

/**
 * Reacts to a spinner choice of order type by updating the shared OrderHistoryAdapter: its fields,
 * several static flags and views, and stored preferences. Static members such as showHeader,
 * continueButton and addressButton are shared by every adapter instance, so a choice made here
 * affects all of them.
 */
public final class OrderTypeSelectionListener implements AdapterView.OnItemSelectedListener {
    public final OrderHistoryAdapter adapter;

    public OrderTypeSelectionListener(OrderHistoryAdapter orderHistoryAdapter) {
        this.adapter = orderHistoryAdapter;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        Intrinsics.checkNotNullParameter(adapterView, "arg0");
        // A null view argument throws, even though the item is read from adapterView.
        Intrinsics.checkNotNullParameter(view, "arg1");
        this.adapter.currentSearch = adapterView.getItemAtPosition(i).toString();
        String valueOf = String.valueOf(i);
        OrderHistoryAdapter orderHistoryAdapter = this.adapter;
        // The order type is first saved as the spinner label with its position as text, e.g.
        // position 2 is stored as "2". Only Curbside later replaces this with its own pair.
        PreferenceStore.saveOrderType(orderHistoryAdapter.context, orderHistoryAdapter.currentSearch, valueOf);
        // The search query is set for every selection, including Curbside or Delivery choices that
        // are rejected below.
        this.adapter.setSearchQuery(this.adapter.currentSearch);
        // Dine In, Take Out and Curbside are matched exactly and case-sensitively, while Delivery
        // ignores case. A label matching none of them only updates the search, the stored order
        // type and orderType.
        if (Intrinsics.areEqual(this.adapter.currentSearch, "Dine In")) {
            View view11 = this.adapter.dineInLayout;
            // Every view read through checkNotNull must already be bound. A null one throws
            // NullPointerException and stops the update partway, after the preference save and
            // search query have been applied.
            Intrinsics.checkNotNull(view11);
            view11.setVisibility(View.GONE);
            OrderHistoryAdapter.showHeader = true;
            View view12 = this.adapter.containerLayout;
            Intrinsics.checkNotNull(view12);
            view12.setVisibility(View.GONE);
            // continueButton is the only view allowed to be null when made visible. Further down,
            // where its background is set, it must be non-null.
            View view13 = OrderHistoryAdapter.continueButton;
            if (view13 != null) {
                view13.setVisibility(View.VISIBLE);
            }
            LinearLayout linearLayout = this.adapter.bottomLayout;
            Intrinsics.checkNotNull(linearLayout);
            linearLayout.setWeightSum(0.0f);
            View view14 = OrderHistoryAdapter.addressButton;
            Intrinsics.checkNotNull(view14);
            view14.setVisibility(View.GONE);
            OrderHistoryAdapter.showFooter = true;
            OrderHistoryAdapter orderHistoryAdapter3 = this.adapter;
            Context context = orderHistoryAdapter3.context;
            Intrinsics.checkNotNull(context);
            // The stored "time" is read again on each selection. The scheduled time is refreshed
            // only when that value is non-empty.
            orderHistoryAdapter3.selectedTime = context.getSharedPreferences("Memory", 0).getString("time", null);
            String str32 = this.adapter.selectedTime;
            if (str32 != null && str32.length() > 0) {
                this.adapter.updateScheduledTime();
            }
            Context context2 = this.adapter.context;
            Intrinsics.checkNotNull(context2);
            // A non-empty waitlist id other than "0" locks the seek bar in the block below, but
            // only when the previous order type was Dine In.
            String string = context2.getSharedPreferences("Memoryversion", 0).getString("SAVE_CHECKIN_WAITLISTID", null);
            Context context3 = this.adapter.context;
            Intrinsics.checkNotNull(context3);
            String string2 = context3.getSharedPreferences("Memory", 0).getString("seekbar", "1");
            Context context4 = this.adapter.context;
            Intrinsics.checkNotNull(context4);
            // The stored seek bar value, "1" when absent, is written back with the other three
            // arguments null.
            PreferenceStore.saveSeekbarTimeDate(context4, string2, null, null, null);
            // orderType here is the previous selection. When it is null, neither the seek bar nor
            // the clear icon is touched in this block.
            String str3 = this.adapter.orderType;
            if (str3 != null) {
                if (str3.equalsIgnoreCase("Dine In")) {
                    if (string != null && !string.equalsIgnoreCase("0") && string.length() != 0) {
                        View view15 = this.adapter.seekBar;
                        Intrinsics.checkNotNull(view15);
                        view15.setEnabled(false);
                    } else {
                        View view16 = this.adapter.seekBar;
                        Intrinsics.checkNotNull(view16);
                        view16.setEnabled(true);
                        View view17 = OrderHistoryAdapter.clearIcon;
                        Intrinsics.checkNotNull(view17);
                        view17.setClickable(true);
                        View view18 = OrderHistoryAdapter.clearIcon;
                        Intrinsics.checkNotNull(view18);
                        view18.setEnabled(true);
                    }
                } else {
                    View view24 = OrderHistoryAdapter.clearIcon;
                    Intrinsics.checkNotNull(view24);
                    view24.setClickable(true);
                    View view25 = OrderHistoryAdapter.clearIcon;
                    Intrinsics.checkNotNull(view25);
                    view25.setEnabled(true);
                }
            }
            View view19 = OrderHistoryAdapter.arrowIcon2;
            Intrinsics.checkNotNull(view19);
            view19.setBackgroundResource(2131231115);
            Context context5 = this.adapter.context;
            Intrinsics.checkNotNull(context5);
            String string3 = context5.getSharedPreferences("Memoryversion", 0).getString("SAVE_CHECKIN_WAITLISTID", null);
            View view20 = this.adapter.seekBar;
            Intrinsics.checkNotNull(view20);
            boolean z = TextUtils.isEmpty(string3);
            if (!TextUtils.isEmpty(string3)) {
                Intrinsics.checkNotNull(string3);
                if (string3.equalsIgnoreCase("0") && this.adapter.seekBar != null) {
                    z = true;
                }
            }
            // This sets the final enabled state of the seek bar for Dine In and overrides whatever
            // the orderType block above set. The bar is enabled when SAVE_CHECKIN_WAITLISTID
            // is null, empty or "0", ignoring case. Any other id leaves it disabled. The
            // clear icon changes above are not undone.
            view20.setEnabled(z);
            // Each order type sets its own code pair: Dine In "0", Take Out "1", Curbside "2",
            // Delivery "3". Curbside sets tableNumber only when curbsideAvailable is "1".
            this.adapter.reorderUrl = "Dine In";
            this.adapter.tableNumber = "0";
            View view21 = OrderHistoryAdapter.continueButton;
            Intrinsics.checkNotNull(view21);
            view21.setBackgroundResource(2131230972);
            View view22 = OrderHistoryAdapter.detailsLayout;
            Intrinsics.checkNotNull(view22);
            view22.setVisibility(View.GONE);
            View view23 = OrderHistoryAdapter.dateLayout;
            Intrinsics.checkNotNull(view23);
            // Only Dine In shows the date layout; every other order type hides it.
            view23.setVisibility(View.VISIBLE);
            ProgressBar progressBar = this.adapter.seekBar;
            Intrinsics.checkNotNull(progressBar);
            // parseInt throws NumberFormatException when dineInGuestLimit is null or not a whole
            // number. The max is one less than the limit because a ProgressBar starts at 0. For
            // example, "8" gives max 7, which is eight positions from 0 to 7.
            progressBar.setMax(Integer.parseInt(this.adapter.dineInGuestLimit) - 1);
        } else {
            String str35 = this.adapter.currentSearch;
            Intrinsics.checkNotNull(str35);
            if (Intrinsics.areEqual(str35.toString(), "Take Out")) {
                View view26 = OrderHistoryAdapter.arrowIcon2;
                Intrinsics.checkNotNull(view26);
                view26.setBackgroundResource(2131231116);
                View view27 = this.adapter.dineInLayout;
                Intrinsics.checkNotNull(view27);
                view27.setVisibility(View.GONE);
                View view28 = this.adapter.containerLayout;
                Intrinsics.checkNotNull(view28);
                view28.setVisibility(View.GONE);
                View view29 = OrderHistoryAdapter.continueButton;
                if (view29 != null) {
                    view29.setVisibility(View.VISIBLE);
                }
                LinearLayout linearLayout2 = this.adapter.bottomLayout;
                Intrinsics.checkNotNull(linearLayout2);
                linearLayout2.setWeightSum(0.0f);
                View view30 = OrderHistoryAdapter.addressButton;
                Intrinsics.checkNotNull(view30);
                view30.setVisibility(View.GONE);
                OrderHistoryAdapter.showHeader = true;
                OrderHistoryAdapter.showFooter = true;
                OrderHistoryAdapter orderHistoryAdapter4 = this.adapter;
                Context context6 = orderHistoryAdapter4.context;
                Intrinsics.checkNotNull(context6);
                orderHistoryAdapter4.selectedTime = context6.getSharedPreferences("Memory", 0).getString("time", null);
                String str36 = this.adapter.selectedTime;
                if (str36 != null && str36.length() > 0) {
                    this.adapter.updateScheduledTime();
                }
                this.adapter.reorderUrl = "Take Out";
                this.adapter.tableNumber = "1";
                View view31 = OrderHistoryAdapter.continueButton;
                Intrinsics.checkNotNull(view31);
                view31.setBackgroundResource(2131230972);
                View view32 = OrderHistoryAdapter.detailsLayout;
                Intrinsics.checkNotNull(view32);
                view32.setVisibility(View.GONE);
                View view33 = OrderHistoryAdapter.dateLayout;
                Intrinsics.checkNotNull(view33);
                view33.setVisibility(View.GONE);
            } else if (Intrinsics.areEqual(this.adapter.currentSearch, "Curbside")) {
                View view34 = OrderHistoryAdapter.arrowIcon2;
                Intrinsics.checkNotNull(view34);
                view34.setBackgroundResource(2131231113);
                View view35 = this.adapter.dineInLayout;
                Intrinsics.checkNotNull(view35);
                view35.setVisibility(View.VISIBLE);
                OrderHistoryAdapter orderHistoryAdapter5 = this.adapter;
                Context context7 = orderHistoryAdapter5.context;
                Intrinsics.checkNotNull(context7);
                String carModel = PreferenceStore.getCarModel(context7);
                Intrinsics.checkNotNullExpressionValue(carModel, "getCarModel(...)");
                orderHistoryAdapter5.emptyText = carModel;
                // The car model is copied into searchInput only when it is non-empty, so an empty
                // model leaves the previous text; emptyText is set either way. getCarModel must
                // not return null, or the expression check throws.
                if (!TextUtils.isEmpty(carModel)) {
                    TextView textView = this.adapter.searchInput;
                    Intrinsics.checkNotNull(textView);
                    textView.setText(this.adapter.emptyText);
                }
                this.adapter.reorderUrl = "Curbside";
                View view36 = this.adapter.containerLayout;
                Intrinsics.checkNotNull(view36);
                view36.setVisibility(View.GONE);
                View view37 = OrderHistoryAdapter.continueButton;
                if (view37 != null) {
                    view37.setVisibility(View.VISIBLE);
                }
                LinearLayout linearLayout3 = this.adapter.bottomLayout;
                Intrinsics.checkNotNull(linearLayout3);
                linearLayout3.setWeightSum(0.0f);
                View view38 = OrderHistoryAdapter.addressButton;
                Intrinsics.checkNotNull(view38);
                view38.setVisibility(View.GONE);
                View view39 = OrderHistoryAdapter.detailsLayout;
                Intrinsics.checkNotNull(view39);
                view39.setVisibility(View.GONE);
                View view40 = OrderHistoryAdapter.dateLayout;
                Intrinsics.checkNotNull(view40);
                view40.setVisibility(View.GONE);
                OrderHistoryAdapter orderHistoryAdapter6 = this.adapter;
                Context context8 = orderHistoryAdapter6.context;
                Intrinsics.checkNotNull(context8);
                orderHistoryAdapter6.selectedTime = context8.getSharedPreferences("Memory", 0).getString("time", null);
                String str38 = this.adapter.selectedTime;
                if (str38 != null && str38.length() > 0) {
                    this.adapter.updateScheduledTime();
                }
                // curbsideAvailable has three handled values. null hides header and footer and
                // swaps the continue button background. "0", ignoring case, rejects the choice.
                // "1" shows header and footer and stores the codes. Any other value changes none
                // of these, so showHeader and showFooter keep their earlier values.
                String curbsideAvailable = this.adapter.curbsideAvailable;
                if (curbsideAvailable == null) {
                    OrderHistoryAdapter.showHeader = false;
                    OrderHistoryAdapter.showFooter = false;
                    View view41 = OrderHistoryAdapter.continueButton;
                    Intrinsics.checkNotNull(view41);
                    view41.setBackgroundResource(2131231184);
                } else if (curbsideAvailable.equalsIgnoreCase("0")) {
                    AdapterView adapterView2 = this.adapter.orderSpinner;
                    Intrinsics.checkNotNull(adapterView2);
                    // When the position changes, resetting the spinner to 0 makes it report a new
                    // selection, so this listener runs again for the first item. The search query
                    // and the saved order type have already been set to "Curbside" by then.
                    adapterView2.setSelection(0);
                    Context context9 = this.adapter.context;
                    Intrinsics.checkNotNull(context9);
                    // AppUtils.context is assigned just before showToast, which takes no context
                    // argument.
                    AppUtils.context = context9;
                    AppUtils.AppUtilsHelper.showToast("Curbside is not available.");
                } else {
                    String curbsideFlag = this.adapter.curbsideAvailable;
                    Intrinsics.checkNotNull(curbsideFlag);
                    if (curbsideFlag.equalsIgnoreCase("1")) {
                        OrderHistoryAdapter.showHeader = true;
                        OrderHistoryAdapter.showFooter = true;
                        View view42 = OrderHistoryAdapter.continueButton;
                        Intrinsics.checkNotNull(view42);
                        view42.setBackgroundResource(2131230972);
                        if (Intrinsics.areEqual(adapterView.getItemAtPosition(i).toString(), "Curbside")) {
                            this.adapter.reorderUrl = "Curbside";
                            this.adapter.tableNumber = "2";
                            View view43 = OrderHistoryAdapter.detailsLayout;
                            Intrinsics.checkNotNull(view43);
                            view43.setVisibility(View.GONE);
                            View view44 = OrderHistoryAdapter.dateLayout;
                            Intrinsics.checkNotNull(view44);
                            view44.setVisibility(View.GONE);
                            OrderHistoryAdapter orderHistoryAdapter7 = this.adapter;
                            String str39 = orderHistoryAdapter7.reorderUrl;
                            String str40 = orderHistoryAdapter7.tableNumber;
                            Context context10 = orderHistoryAdapter7.context;
                            Intrinsics.checkNotNull(context10);
                            // This overwrites the order type saved at the top with the pair
                            // "Curbside" and "2" instead of the label and spinner position. Only
                            // the Curbside path saves a second time.
                            PreferenceStore.saveOrderType(context10, str39, str40);
                        }
                    }
                }
            } else {
                String str41 = this.adapter.currentSearch;
                Intrinsics.checkNotNull(str41);
                if (str41.equalsIgnoreCase("Delivery")) {
                    View view45 = OrderHistoryAdapter.arrowIcon2;
                    Intrinsics.checkNotNull(view45);
                    view45.setBackgroundResource(2131231114);
                    String str42 = this.adapter.cityName;
                    // cityName acts as the delivery flag here: only "1", ignoring case, lets
                    // delivery proceed. null, the literal text "null" or any other value resets
                    // the spinner and shows a toast, and no delivery layout is applied.
                    if (str42 == null || Intrinsics.areEqual(str42, "null") || !this.adapter.cityName.equalsIgnoreCase("1")) {
                        AdapterView adapterView4 = this.adapter.orderSpinner;
                        Intrinsics.checkNotNull(adapterView4);
                        // As with Curbside, the reset makes this listener run again for item 0,
                        // after "Delivery" was already saved and set as the search.
                        adapterView4.setSelection(0);
                        Context context12 = this.adapter.context;
                        Intrinsics.checkNotNull(context12);
                        AppUtils.context = context12;
                        AppUtils.AppUtilsHelper.showToast("Delivery service not available at the selected restaurant.");
                    } else {
                        // loadOrderDate runs only when delivery is available, and it runs before
                        // the layout is switched.
                        this.adapter.loadOrderDate();
                        View view46 = this.adapter.dineInLayout;
                        Intrinsics.checkNotNull(view46);
                        view46.setVisibility(View.GONE);
                        OrderHistoryAdapter.showHeader = true;
                        OrderHistoryAdapter.showFooter = true;
                        this.adapter.reorderUrl = "Delivery";
                        this.adapter.tableNumber = "3";
                        View view47 = OrderHistoryAdapter.continueButton;
                        Intrinsics.checkNotNull(view47);
                        view47.setBackgroundResource(2131230972);
                        View view48 = OrderHistoryAdapter.detailsLayout;
                        Intrinsics.checkNotNull(view48);
                        view48.setVisibility(View.GONE);
                        View view49 = OrderHistoryAdapter.dateLayout;
                        Intrinsics.checkNotNull(view49);
                        view49.setVisibility(View.GONE);
                        // Every accepted Delivery selection resets the stored delivery charge to
                        // "0.00".
                        PreferenceStore.saveDeliveryCharge(this.adapter.context, "0.00");
                        View view50 = this.adapter.containerLayout;
                        Intrinsics.checkNotNull(view50);
                        view50.setVisibility(View.VISIBLE);
                        View view51 = OrderHistoryAdapter.continueButton;
                        if (view51 != null) {
                            view51.setVisibility(View.VISIBLE);
                        }
                        LinearLayout linearLayout4 = this.adapter.bottomLayout;
                        Intrinsics.checkNotNull(linearLayout4);
                        // Delivery fixes the weight sum at 2 while also showing the address
                        // button. The other types set 0, and then LinearLayout falls back to the
                        // sum of its children's weights.
                        linearLayout4.setWeightSum(2.0f);
                        View view52 = OrderHistoryAdapter.addressButton;
                        Intrinsics.checkNotNull(view52);
                        view52.setVisibility(View.VISIBLE);
                        OrderHistoryAdapter orderHistoryAdapter8 = this.adapter;
                        Context context13 = orderHistoryAdapter8.context;
                        Intrinsics.checkNotNull(context13);
                        // isEditable comes from the "checkLoayality" preference and defaults to
                        // false. For a logged-out user it decides between the plain "Add new
                        // address" layout and the pendingExtras address.
                        orderHistoryAdapter8.isEditable = context13.getSharedPreferences("Memory", 0).getBoolean("checkLoayality", false);
                        boolean isLoggedIn = AppUtils.AppUtilsHelper.isLoggedIn(context13);
                        Typeface typeface = this.adapter.typefaceBook;
                        if (!isLoggedIn) {
                            if (!this.adapter.isEditable) {
                                View view56 = this.adapter.containerLayout;
                                Intrinsics.checkNotNull(view56);
                                view56.setVisibility(View.VISIBLE);
                                View view57 = OrderHistoryAdapter.continueButton;
                                if (view57 != null) {
                                    view57.setVisibility(View.VISIBLE);
                                }
                                LinearLayout linearLayout5 = this.adapter.bottomLayout;
                                Intrinsics.checkNotNull(linearLayout5);
                                linearLayout5.setWeightSum(2.0f);
                                View view58 = OrderHistoryAdapter.addressButton;
                                Intrinsics.checkNotNull(view58);
                                view58.setVisibility(View.VISIBLE);
                                View view59 = OrderHistoryAdapter.addressLayout;
                                Intrinsics.checkNotNull(view59);
                                view59.setVisibility(View.GONE);
                                TextView textView14 = OrderHistoryAdapter.addressButton;
                                Intrinsics.checkNotNull(textView14);
                                textView14.setText("Add new address");
                            } else {
                                // This is reached only for a logged-out user with isEditable set.
                                // Each field is read again through getInstance2, so every read
                                // requires both the application instance and pendingExtras to be
                                // non-null.
                                BjsApplication.AppHolder appHolder = BjsApplication.Companion;
                                BjsApplication instance2 = appHolder.getInstance2();
                                Intrinsics.checkNotNull(instance2);
                                // isprimary decides where the address fields go. When true, the
                                // title view is looked up again in rootView, and zip and phone go
                                // to views found by id. When false, the adapter's
                                // addressTitleView, discountLabel and phoneView are used. With
                                // isprimary true and pendingExtras null, nothing here changes,
                                // not even the address button text.
                                boolean z0 = instance2.isprimary;
                                if (z0) {
                                    BjsApplication instance28 = appHolder.getInstance2();
                                    Intrinsics.checkNotNull(instance28);
                                    if (instance28.pendingExtras != null) {
                                        View view53 = this.adapter.rootView;
                                        // rootView must be set before Delivery is chosen on this
                                        // path. When it is null, the access throws
                                        // UninitializedPropertyAccessException naming "dialog".
                                        if (view53 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("dialog");
                                            throw null;
                                        }
                                        // The found view has to exist and be a TextView; otherwise
                                        // checkNotNull or the cast fails.
                                        View findViewById = view53.findViewById(2131365480);
                                        Intrinsics.checkNotNull(findViewById);
                                        this.adapter.addressTitleView = (TextView) findViewById;
                                        TextView textView7 = this.adapter.addressTitleView;
                                        if (typeface == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("typefaceBook");
                                            throw null;
                                        }
                                        textView7.setTypeface(typeface);
                                        TextView textView8 = this.adapter.addressTitleView;
                                        Intrinsics.checkNotNull(textView8);
                                        BjsApplication instance29 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance29);
                                        BaseBundle baseBundle6 = instance29.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle6);
                                        String string6 = baseBundle6.getString("SelectedCity");
                                        // SelectedCity is required and a bundle without it throws
                                        // here. SelectedState is only concatenated at this point,
                                        // so a missing one would show as "null".
                                        Intrinsics.checkNotNull(string6);
                                        BjsApplication instance210 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance210);
                                        BaseBundle baseBundle7 = instance210.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle7);
                                        textView8.setText(string6 + ", " + baseBundle7.getString("SelectedState") + " ");
                                        View view54 = this.adapter.rootView;
                                        if (view54 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("dialog");
                                            throw null;
                                        }
                                        View findViewById2 = view54.findViewById(2131365578);
                                        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
                                        TextView textView9 = (TextView) findViewById2;
                                        View view55 = this.adapter.rootView;
                                        if (view55 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("dialog");
                                            throw null;
                                        }
                                        View findViewById3 = view55.findViewById(2131365622);
                                        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
                                        TextView textView10 = (TextView) findViewById3;
                                        TextView textView11 = OrderHistoryAdapter.addressButton;
                                        Intrinsics.checkNotNull(textView11);
                                        textView11.setText("Change address");
                                        TextView textView12 = this.adapter.addressTitleView;
                                        Intrinsics.checkNotNull(textView12);
                                        BjsApplication instance211 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance211);
                                        BaseBundle baseBundle8 = instance211.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle8);
                                        String string7 = baseBundle8.getString("SelectedCity");
                                        Intrinsics.checkNotNull(string7);
                                        BjsApplication instance212 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance212);
                                        BaseBundle baseBundle9 = instance212.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle9);
                                        String string8 = baseBundle9.getString("SelectedState");
                                        Intrinsics.checkNotNull(string8);
                                        // Split the state on "-", drop trailing empty parts and show the first part
                                        List split2 = StringsKt.split(string8, new String[]{"-"}, false, 0);
                                        List list2 = EmptyList.INSTANCE;
                                        if (!split2.isEmpty()) {
                                            // The iterator starts after the last element, so
                                            // previous() visits the parts from the end, and the
                                            // first non-empty one ends the loop.
                                            ListIterator listIterator2 = split2.listIterator(split2.size());
                                            while (listIterator2.hasPrevious()) {
                                                if (((String) listIterator2.previous()).length() != 0) {
                                                    list2 = CollectionsKt.take((Iterable) split2, listIterator2.nextIndex() + 1);
                                                    break;
                                                }
                                            }
                                        }
                                        // strArr2[0] needs list2 to hold at least one element. If
                                        // split2 is empty or every part has length 0, list2 stays
                                        // EmptyList and the index throws
                                        // ArrayIndexOutOfBoundsException.
                                        String[] strArr2 = (String[]) ((Collection) list2).toArray(new String[0]);
                                        textView12.setText(string7 + ", " + strArr2[0] + " ");
                                        TextView textView13 = this.adapter.addressView;
                                        Intrinsics.checkNotNull(textView13);
                                        BjsApplication instance213 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance213);
                                        BaseBundle baseBundle10 = instance213.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle10);
                                        // The key is spelled "SelctedAddress" and has to match the
                                        // key the bundle was filled with. Otherwise getString
                                        // returns null and the view shows no text.
                                        textView13.setText(baseBundle10.getString("SelctedAddress"));
                                        BjsApplication instance214 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance214);
                                        BaseBundle baseBundle11 = instance214.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle11);
                                        textView10.setText(baseBundle11.getString("zipcode"));
                                        BjsApplication instance215 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance215);
                                        BaseBundle baseBundle12 = instance215.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle12);
                                        textView9.setText(baseBundle12.getString("selectedphone"));
                                    }
                                } else {
                                    BjsApplication instance22 = appHolder.getInstance2();
                                    Intrinsics.checkNotNull(instance22);
                                    if (instance22.pendingExtras != null) {
                                        TextView textView4 = OrderHistoryAdapter.addressButton;
                                        Intrinsics.checkNotNull(textView4);
                                        textView4.setText("Change address");
                                        TextView textView5 = this.adapter.addressTitleView;
                                        Intrinsics.checkNotNull(textView5);
                                        BjsApplication instance25 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance25);
                                        BaseBundle baseBundle3 = instance25.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle3);
                                        String string4 = baseBundle3.getString("SelectedCity");
                                        Intrinsics.checkNotNull(string4);
                                        BjsApplication instance26 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance26);
                                        BaseBundle baseBundle4 = instance26.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle4);
                                        String string5 = baseBundle4.getString("SelectedState");
                                        Intrinsics.checkNotNull(string5);
                                        // Split the state on "-", drop trailing empty parts and show the first part
                                        List split = StringsKt.split(string5, new String[]{"-"}, false, 0);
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
                                        // This has the same precondition as the other address
                                        // branch: the state must yield at least one non-empty
                                        // part, or strArr[0] throws.
                                        String[] strArr = (String[]) ((Collection) list).toArray(new String[0]);
                                        textView5.setText(string4 + ", " + strArr[0] + " ");
                                        TextView textView6 = this.adapter.addressView;
                                        Intrinsics.checkNotNull(textView6);
                                        BjsApplication instance27 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance27);
                                        BaseBundle baseBundle5 = instance27.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle5);
                                        textView6.setText(baseBundle5.getString("SelctedAddress"));
                                        TextView textView2 = this.adapter.discountLabel;
                                        Intrinsics.checkNotNull(textView2);
                                        BjsApplication instance23 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance23);
                                        BaseBundle baseBundle = instance23.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle);
                                        textView2.setText(baseBundle.getString("zipcode"));
                                        TextView textView3 = this.adapter.phoneView;
                                        Intrinsics.checkNotNull(textView3);
                                        BjsApplication instance24 = appHolder.getInstance2();
                                        Intrinsics.checkNotNull(instance24);
                                        BaseBundle baseBundle2 = instance24.pendingExtras;
                                        Intrinsics.checkNotNull(baseBundle2);
                                        textView3.setText(baseBundle2.getString("selectedphone"));
                                    } else {
                                        TextView textView14 = OrderHistoryAdapter.addressButton;
                                        Intrinsics.checkNotNull(textView14);
                                        textView14.setText("Add new address");
                                        View view56 = this.adapter.containerLayout;
                                        Intrinsics.checkNotNull(view56);
                                        view56.setVisibility(View.VISIBLE);
                                        View view57 = OrderHistoryAdapter.continueButton;
                                        if (view57 != null) {
                                            view57.setVisibility(View.VISIBLE);
                                        }
                                        LinearLayout linearLayout5 = this.adapter.bottomLayout;
                                        Intrinsics.checkNotNull(linearLayout5);
                                        linearLayout5.setWeightSum(2.0f);
                                        View view58 = OrderHistoryAdapter.addressButton;
                                        Intrinsics.checkNotNull(view58);
                                        view58.setVisibility(View.VISIBLE);
                                        View view59 = OrderHistoryAdapter.addressLayout;
                                        Intrinsics.checkNotNull(view59);
                                        view59.setVisibility(View.GONE);
                                        View view6 = this.adapter.addressDetailsView;
                                        Intrinsics.checkNotNull(view6);
                                        view6.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            // The logged-in branch reads the address from the
                            // "prefNameForGuestUser" preferences, and each field defaults to "".
                            String string9 = context13.getSharedPreferences("prefNameForGuestUser", 0).getString("streetAddressOne", "");
                            String string10 = context13.getSharedPreferences("prefNameForGuestUser", 0).getString("streetAddressTwo", "");
                            String string11 = context13.getSharedPreferences("prefNameForGuestUser", 0).getString("city", "");
                            String string12 = context13.getSharedPreferences("prefNameForGuestUser", 0).getString("state", "");
                            String string13 = context13.getSharedPreferences("prefNameForGuestUser", 0).getString("zipcode", "");
                            String string14 = context13.getSharedPreferences("prefNameForGuestUser", 0).getString("phonenumber", "");
                            // The address block is shown only when street line one, city, state,
                            // zip and phone are all non-empty; street line two is optional. If any
                            // of them is empty, the block is hidden and the button offers to add
                            // an address.
                            if (!TextUtils.isEmpty(string9) && !TextUtils.isEmpty(string11) && !TextUtils.isEmpty(string12) && !TextUtils.isEmpty(string13) && !TextUtils.isEmpty(string14)) {
                                View view60 = OrderHistoryAdapter.addressLayout;
                                Intrinsics.checkNotNull(view60);
                                view60.setVisibility(View.VISIBLE);
                                TextView textView15 = OrderHistoryAdapter.addressButton;
                                Intrinsics.checkNotNull(textView15);
                                textView15.setText("Change Address");
                                TextView textView16 = this.adapter.cityView;
                                Intrinsics.checkNotNull(textView16);
                                // For example, city "C" and state "S" show as "C, S " with a
                                // trailing space, the same form as the other address branches.
                                textView16.setText(string11 + ", " + string12 + " ");
                                if (TextUtils.isEmpty(string10)) {
                                    TextView textView17 = this.adapter.addressView;
                                    Intrinsics.checkNotNull(textView17);
                                    textView17.setText(string9);
                                } else {
                                    TextView textView18 = this.adapter.addressView;
                                    Intrinsics.checkNotNull(textView18);
                                    // Line two is appended after a comma only when present. For
                                    // example, "A" and "B" give "A, B", and an empty line two
                                    // shows just "A".
                                    textView18.setText(string9 + ", " + string10);
                                }
                                TextView textView19 = this.adapter.discountLabel;
                                Intrinsics.checkNotNull(textView19);
                                textView19.setText(string13);
                                TextView textView20 = this.adapter.phoneView;
                                Intrinsics.checkNotNull(textView20);
                                textView20.setText(string14);
                                TextView textView21 = this.adapter.phoneView;
                                Intrinsics.checkNotNull(textView21);
                                // typefaceBook was read once before the branches. A null value
                                // throws UninitializedPropertyAccessException naming
                                // "typefaceBook" after the address text is already set.
                                if (typeface == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("typefaceBook");
                                    throw null;
                                }
                                textView21.setTypeface(typeface);
                                TextView textView22 = this.adapter.discountLabel;
                                Intrinsics.checkNotNull(textView22);
                                textView22.setTypeface(typeface);
                                TextView textView23 = OrderHistoryAdapter.addressButton;
                                Intrinsics.checkNotNull(textView23);
                                Typeface typeface4 = this.adapter.typefaceBold;
                                if (typeface4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("typefaceBold");
                                    throw null;
                                }
                                textView23.setTypeface(typeface4);
                            } else {
                                View view61 = OrderHistoryAdapter.addressLayout;
                                Intrinsics.checkNotNull(view61);
                                view61.setVisibility(View.GONE);
                                TextView textView24 = OrderHistoryAdapter.addressButton;
                                Intrinsics.checkNotNull(textView24);
                                textView24.setText("Add New Address");
                            }
                        }
                    }
                }
            }
        }
        OrderHistoryAdapter orderHistoryAdapter9 = this.adapter;
        // orderType is updated only here, at the end, so everywhere above it still holds the label
        // of the previous selection. Every path reaches this line, including the ones that reset
        // the spinner.
        orderHistoryAdapter9.orderType = orderHistoryAdapter9.currentSearch;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
        // Nothing changes when the selection is cleared, so the adapter keeps the state of the
        // last choice.
        Intrinsics.checkNotNullParameter(adapterView, "arg0");
    }
}
