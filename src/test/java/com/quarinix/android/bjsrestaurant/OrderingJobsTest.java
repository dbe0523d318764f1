package com.quarinix.android.bjsrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quarinix.android.bjsentities.OrderHistoryEntity;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Ordering (issue 8): how and when to order, the order history, cancelling and e-mailing an order. */
@RunWith(RobolectricTestRunner.class)
public class OrderingJobsTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule settled = AppRun.settled();


    /**
     * The finder's Curbside button keeps the member signed in: the cart checks out as the member, the order is curbside,
     * and the history shows it pending and cancels it.
     */
    @Test
    public void aMemberWhoChoseCurbsideInTheFinderChecksOutSignedInAndCancelsFromTheHistory() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.atTheFinder(MenuCartJobsTest.signedIn(), R.id.site_action_curbside);
        String order = AppRun.words(confirmed(main).findViewById(R.id.ordervalue));
        assertEquals("Curbside", AppRun.standIn("orders").get(order).getString("OrderType"));
        ListView list = ordersTab(main);
        AppRun.runUntil(() -> status(list).matches(" Curbside on .+ - PENDING"), 20000);
        assertTrue(status(list), status(list).matches(" Curbside on .+ - PENDING"));
        AppRun.tap(row(list).findViewById(R.id.cancel_order));
        AppRun.tap(AppRun.onTop(R.id.okBtn));
        assertTrue("the cancellation is confirmed", AppRun.runUntil(() ->
                "Your Order has been cancelled successfully.".equals(message(ShadowDialog.getLatestDialog(), R.id.txt_description1)), 20000));
        assertFalse(AppRun.standIn("orders").containsKey(order));
    }

    /** The member who ordered curbside through the finder orders it again from the history, then checks that order in at the curb. */
    @Test
    public void aMemberWhoChoseCurbsideInTheFinderReordersFromTheHistoryAndChecksIn() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.atTheFinder(MenuCartJobsTest.signedIn(), R.id.site_action_curbside);
        String order = AppRun.words(confirmed(main).findViewById(R.id.ordervalue));
        ListView list = ordersTab(main);
        assertTrue("the history shows its status", AppRun.runUntil(() -> status(list).matches(" Curbside on .+ - PENDING"), 20000));
        assertEquals("1 x Wings", MenuCartJobsTest.groupText(orderedAgain(main, list, "Curbside"), 0, R.id.shopping_cart_item_name));
        assertEquals("Curbside", com.quarinix.android.utils.SharedPreferenceData.getSaveModeSelect(main)
                .getString(com.quarinix.android.utils.SharedPreferenceData.ORDERTYPE, null));
        checkedIn(main, order);
    }

    /** Wings, then the cart's Check Out. */
    static void checkingOut(BjsMainActivity main, String... items) throws Exception {
        for (int i = 0; i < items.length; i++) {
            AppRun.tap(MenuCartJobsTest.openItem(main, items[i]).requireView().findViewById(R.id.customisation_add_to_cart));
            MenuCartJobsTest.cartLines(main, i + 1);
        }
        AppRun.tap(AppRun.shown(main).requireView().findViewById(R.id.cart_checkout));
    }

    /** The guest's contact form, filled in and continued: the checkout. */
    static View guestCheckout(BjsMainActivity main, String email) throws Exception {
        View form = AppRun.waitFor(main, BjsGuestUserCheckOutFragment.class).requireView();
        AppRun.type(form.findViewById(R.id.first_name_edit_text), "Ann");
        AppRun.type(form.findViewById(R.id.second_name_edit_text), "Lee");
        AppRun.type(form.findViewById(R.id.email_address_edit_text), email);
        AppRun.type(form.findViewById(R.id.phone_edit_text), "562-555-0177");
        AppRun.runUntil(() -> false, 300);
        // A typed field's underline is a thin line.
        assertTrue(form.findViewById(R.id.view_first_name_guest_user).getHeight() <= 2 * form.getResources().getDisplayMetrics().density);
        AppRun.tap(form.findViewById(R.id.continue_guest_check_out));
        return AppRun.waitFor(main, CheckoutFragment.class).requireView();
    }

    /** The confirmation screen once it shows. */
    static View confirmation(BjsMainActivity main) throws Exception {
        assertTrue("the confirmation shows", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("confirmorder") != null
                && main.getSupportFragmentManager().findFragmentByTag("confirmorder").getView() != null, 30000));
        return main.getSupportFragmentManager().findFragmentByTag("confirmorder").requireView();
    }

    /** A guest's two items: the checkout after the guest's contact form totals them; the confirmation offers a guest Premier Rewards. */
    @Test
    public void aGuestsCheckoutTotalsTheCart() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.atTheFinder(guest(), R.id.site_action_takeout);
        checkingOut(main, "Wings", "Spinach Dip");
        View checkout = guestCheckout(main, "total-guest@example.com");
        assertEquals("$26.96", AppRun.words(checkout.findViewById(R.id.amount_text)));
        AppRun.tap(checkout.findViewById(R.id.submit_button));
        View confirmation = confirmation(main);
        String order = AppRun.words(confirmation.findViewById(R.id.ordervalue));
        assertEquals(2, AppRun.standIn("orders").get(order).getJSONArray("lines").length());
        AppRun.tap(confirmation.findViewById(R.id.premier_account_layout));
        AppRun.waitFor(main, com.quarinix.android.signup.BjsSignUpFragment.class);
    }

    /** A signed-in member's take-out order of wings, checked out and submitted: the confirmation screen. */
    static View confirmed(BjsMainActivity main) throws Exception {
        checkingOut(main, "Wings");
        AppRun.tap(AppRun.waitFor(main, CheckoutFragment.class).requireView().findViewById(R.id.submit_button));
        return confirmation(main);
    }

    /** The confirmation's rate link: Ask Me Later closes the rating popup, and Rate Now opens the app's page in the store. */
    @Test
    public void rateTheAppFromTheOrderConfirmationOpensTheStore() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.atTheFinder(MenuCartJobsTest.signedIn(), R.id.site_action_takeout);
        View rateUs = confirmed(main).findViewById(R.id.rate_bjs_text);
        AppRun.tap(rateUs);
        Dialog later = ShadowDialog.getLatestDialog();
        AppRun.tap(later.findViewById(R.id.ask_me_later_layout));
        assertFalse(later.isShowing());
        AppRun.tap(rateUs);
        Dialog rate = ShadowDialog.getLatestDialog();
        AppRun.tap(rate.findViewById(R.id.rate_now_tv));

        assertFalse(rate.isShowing());
        Intent store = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) {
            store = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }

    @Test
    public void theCartIsCheckedOutSubmittedAndConfirmed() throws Exception {
        String order = AppRun.words(confirmed(MenuCartJobsTest.signedInAtARestaurant()).findViewById(R.id.ordervalue));
        JSONObject placed = AppRun.standIn("orders").get(order);
        assertEquals("Pickup", placed.getString("OrderType"));
        assertEquals("Wings", placed.getJSONArray("lines").getJSONObject(0).getString("ItemName"));
    }

    @Test
    public void theConfirmationSignsTheOrderUpForTextUpdates() throws Exception {
        View confirmation = confirmed(MenuCartJobsTest.signedInAtARestaurant());
        AppRun.type(confirmation.findViewById(R.id.phone_number_edit_text), "(562) 555-0177");
        AppRun.tap(confirmation.findViewById(R.id.send_message));
        assertTrue("the opt-in is confirmed", AppRun.runUntil(() -> confirmation.findViewById(R.id.success_sms_layout).isShown(), 20000));
        String order = AppRun.words(confirmation.findViewById(R.id.ordervalue));
        assertEquals("562-555-0177", AppRun.standIn("orders").get(order).getString("SMSPhone"));
    }

    @Test
    public void aGuestChecksOutWithTheirContactDetails() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.atTheFinder(guest(), R.id.site_action_takeout);
        checkingOut(main, "Wings");
        guestCheckout(main, "order-guest@example.com");
        assertTrue("the stand-in holds the guest's account", AppRun.standIn("accounts").values().stream()
                .anyMatch(a -> a.optBoolean("guest") && "order-guest@example.com".equals(a.optString("Email"))));
    }

    /** A member whose earlier take-out order of two wings at site 101 is seeded at the stand-in, signed in. */
    static BjsMainActivity memberWithAnOrder(String email) throws Exception {
        JSONObject member = AppRun.register(email, "Secret123");
        AppRun.post("OOS.svc/SubmitOrder", new JSONObject().put("CustomerId", member.getString("CustomerId"))
                .put("LoyaltyId", member.getString("LoyaltyId")).put("SiteId", "101").put("OrderType", "Take Out")
                .put("ItemList", "1002|Wings|2|13.50|<Attributes/>").put("PartyDateTime", "").put("OrderNotes", ""));
        return AppRun.signedIn(email, "Secret123");
    }

    /** That member's orders tab of the history that the rewards' points screen opens. */
    static ListView history(String email) throws Exception {
        return ordersTab(memberWithAnOrder(email));
    }

    /** The orders tab of the history that the rewards' points screen opens. */
    static ListView ordersTab(BjsMainActivity main) throws Exception {
        AppRun.tap(main.findViewById(R.id.bottom_rewards));
        AppRun.runUntil(() -> main.findViewById(R.id.history_layout) != null && main.findViewById(R.id.history_layout).isShown(), 20000);
        AppRun.runUntil(AppRun::tasksDone, 10000);
        // A member asked to opt in to the loyalty program answers No.
        if (AppRun.onTop(android.R.id.button2) != null && AppRun.onTop(android.R.id.button2).isShown()) {
            AppRun.tap(AppRun.onTop(android.R.id.button2));
        }
        AppRun.tap(main.findViewById(R.id.history_layout));
        AppRun.runUntil(() -> main.findViewById(R.id.orders_tab) != null && main.findViewById(R.id.orders_tab).isShown(), 20000);
        // The history loads behind its progress window.
        AppRun.runUntil(() -> AppRun.windows().get(AppRun.windows().size() - 1) == main.getWindow().getDecorView(), 20000);
        AppRun.tap(main.findViewById(R.id.orders_tab));
        assertTrue("the history lists the order", AppRun.runUntil(() -> main.findViewById(R.id.orderlist) != null
                && ((ListView) main.findViewById(R.id.orderlist)).getChildCount() > 0, 20000));
        return main.findViewById(R.id.orderlist);
    }

    /** The list's first row as the screen shows it. */
    static View row(ListView list) {
        return AppRun.shownRow(list, 0);
    }

    /** The order type, date and status the first row shows. */
    static String status(ListView list) {
        return AppRun.words(row(list).findViewById(R.id.ordertypevalue));
    }

    /** The message on top closed by its shown OK. */
    static void closeMessage() throws Exception {
        View ok = AppRun.onTop(R.id.ok_btn);
        AppRun.tap(ok != null ? ok : AppRun.onTop(android.R.id.button1));
    }

    /** The words of the label in the dialog, or null while the dialog does not show them. */
    static String message(Dialog dialog, int id) {
        View label = dialog == null ? null : dialog.findViewById(id);
        return label == null || !label.isShown() ? null : AppRun.words(label);
    }

    @Test
    public void anEarlierOrderIsInTheOrderHistory() throws Exception {
        ListView list = history("order-history@example.com");
        assertEquals(1, list.getAdapter().getCount());
        // The row opens its details.
        AppRun.tap(row(list).findViewById(R.id.relativeMain));
        assertEquals("WINGS  (2)", AppRun.words(row(list).findViewById(R.id.itemName)));
        assertTrue(status(list).matches(" Take Out on .+ - PENDING"));
    }

    @Test
    public void aPendingOrderIsCancelledFromTheHistory() throws Exception {
        ListView list = history("order-cancel@example.com");
        String order = ((OrderHistoryEntity) list.getAdapter().getItem(0)).getOrderId();
        AppRun.tap(row(list).findViewById(R.id.cancel_order));
        AppRun.tap(AppRun.onTop(R.id.okBtn));
        assertTrue("the cancellation is confirmed", AppRun.runUntil(() ->
                "Your Order has been cancelled successfully.".equals(message(ShadowDialog.getLatestDialog(), R.id.txt_description1)), 20000));
        assertFalse(AppRun.standIn("orders").containsKey(order));
    }

    /** An order the service no longer has (cancelled meanwhile, e.g. on the web site) is not reported cancelled by the history. */
    @Test
    public void anOrderTheServiceNoLongerHasIsNotReportedCancelled() throws Exception {
        ListView list = history("order-gone@example.com");
        String order = ((OrderHistoryEntity) list.getAdapter().getItem(0)).getOrderId();
        AppRun.post("OOS.svc/RemoveOrder", new JSONObject().put("OrderId", order).put("RemoveWaitList", "0"));
        AppRun.tap(row(list).findViewById(R.id.cancel_order));
        AppRun.tap(AppRun.onTop(R.id.okBtn));
        assertFalse("the refused cancellation is reported as done", AppRun.runUntil(() ->
                "Your Order has been cancelled successfully.".equals(message(ShadowDialog.getLatestDialog(), R.id.txt_description1)), 10000));
    }

    @Test
    public void theOrderIsEmailedFromTheHistory() throws Exception {
        View row = row(history("order-mail@example.com"));
        AppRun.tap(row.findViewById(R.id.relativeMain));
        AppRun.tap(row.findViewById(R.id.emailreceipt));
        assertTrue("the stand-in's answer is shown", AppRun.runUntil(() ->
                "The order details were sent to order-mail@example.com.".equals(message(ShadowDialog.getLatestDialog(), R.id.common_message)), 20000));
        assertTrue(AppRun.outbox().contains("\"to\":\"order-mail@example.com\""));
    }

    /** Starts the app and goes on as a guest: the drawer's Login / Sign Up, then the welcome screen's Continue as Guest. */
    static BjsMainActivity guest() throws Exception {
        BjsMainActivity start = AppRun.startApp().get();
        AppRun.openDrawerEntry(start, "Login / Sign Up");
        AppRun.runUntil(() -> start.findViewById(R.id.txt_guest_login) != null, 10000);
        AppRun.tap(start.findViewById(R.id.txt_guest_login));
        Intent[] next = new Intent[1];
        AppRun.runUntil(() -> (next[0] = AppRun.started(start, BjsMainActivity.class)) != null, 20000);
        return Robolectric.buildActivity(BjsMainActivity.class, next[0]).setup().get();
    }

    /**
     * The menu's order header (bjs_category_main) once Harbor Point is picked in the finder by the sheet's mode button: the
     * bottom bar's Menu, its offer for the mode (car, party size) closed by its Cancel. No control a user reaches opens the
     * order-mode screen (bjs_selectmode) on these paths: the menu's delivery button takes a guest to its own address popup and
     * a member to the address list, which goes back to the menu; its other openers are a non-member's new address and the beer
     * club's order ahead. The menu's date and clock are where the order's time is picked.
     */
    static View menuHeader(BjsMainActivity main, int modeButton) throws Exception {
        MenuCartJobsTest.atTheFinder(main, modeButton);
        AppRun.tap(main.findViewById(R.id.bottom_menu));
        View menu = AppRun.waitFor(main, BjsMenuItemsFragment.class).requireView();
        cancelOffer();
        AppRun.runUntil(() -> menu.findViewById(R.id.icon_button) != null && menu.findViewById(R.id.icon_button).isShown(), 10000);
        return menu;
    }

    /** The first list in the view's tree. */
    static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** A user opens the spinner and taps the row that reads text in the list it drops down. */
    static void choose(Spinner spinner, String text) throws Exception {
        AppRun.tap(spinner);
        List<View> windows = AppRun.windows();
        ListView rows = listIn(windows.get(windows.size() - 1));
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            if (text.equals(String.valueOf(rows.getItemAtPosition(i)))) {
                AppRun.tapRow(rows, i);
                AppRun.runUntil(() -> false, 500);
                return;
            }
        }
        throw new AssertionError(text + " is not offered");
    }

    /** Picks tomorrow (on Christmas Eve the day after: the stand-in's restaurants close on Christmas Day) in the date picker that the button opens; returns that date as the screens show it. */
    static String pickTomorrow(BjsMainActivity main, View button) throws Exception {
        AppRun.tap(button);
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("DatePicker") != null, 5000);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DatePicker")).requireDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, tomorrow.get(Calendar.MONTH) == Calendar.DECEMBER && tomorrow.get(Calendar.DAY_OF_MONTH) == 24 ? 2 : 1);
        // The day set on the picker's calendar, as a user turns it; then its shown OK.
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        AppRun.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.runUntil(() -> false, 1000);
        return String.format("%1$tm/%1$td/%1$ty", tomorrow);
    }

    /** The clock the button opens set to the hour, then its shown OK. */
    static void pickHour(View button, int hour) throws Exception {
        AppRun.tap(button);
        android.app.TimePickerDialog clock = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(hour, 0);
        AppRun.tap(clock.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A guest's curbside order for tomorrow (Curbside picked in the finder), on the menu's date and clock: 7 AM is before opening, so the clock keeps its time. */
    @Test
    public void aCurbsideTimeBeforeOpeningIsRefusedAndTheShownTimeStands() throws Exception {
        BjsMainActivity main = guest();
        View menu = menuHeader(main, R.id.site_action_curbside);
        String date = pickTomorrow(main, menu.findViewById(R.id.date_layout));
        TextView time = menu.findViewById(R.id.time_text);
        String shown = AppRun.words(time).replace(" (ASAP)", "");
        pickHour(menu.findViewById(R.id.icon_button), 7);
        assertEquals(shown, AppRun.words(time).replace(" (ASAP)", ""));
        android.content.SharedPreferences order = com.quarinix.android.utils.SharedPreferenceData.getForSubmitOrder(main);
        assertEquals("Curbside", order.getString("OrderType", null));
        assertEquals(date, order.getString("orderdate", null));
        // The menu's order-type spinner changes the order's type.
        for (String type : new String[] {"Dine In", "Take Out", "Curbside"}) {
            cancelOffer();
            choose(menu.findViewById(R.id.spinnerId), type);
            assertTrue(type, AppRun.runUntil(() -> type.equals(com.quarinix.android.utils.SharedPreferenceData.getSaveModeSelect(main)
                    .getString(com.quarinix.android.utils.SharedPreferenceData.ORDERTYPE, null)), 10000));
        }
    }

    /** The popup the menu offers for its mode (the car's description for curbside, the party size for dine-in), closed by its shown Cancel. */
    static void cancelOffer() throws Exception {
        AppRun.runUntil(() -> false, 500);
        for (int id : new int[] {R.id.car_description_cancel_btn, R.id.cancel_btn}) {
            View cancel = AppRun.onTop(id);
            if (cancel != null && cancel.isShown()) {
                AppRun.tap(cancel);
            }
        }
    }

    /** The history's first order ordered again for tomorrow at 1 PM (its Order Again dialog, the type picked there unless null, on to the menu): the cart that holds it. */
    static android.widget.ExpandableListView orderedAgain(BjsMainActivity main, ListView list, String type) throws Exception {
        AppRun.tap(row(list).findViewById(R.id.orderagain));
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("reorderDialogFragment") instanceof DialogFragment
                && ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("reorderDialogFragment")).getView() != null, 10000);
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("reorderDialogFragment")).requireView();
        if (type != null) {
            // The spinner picks as a device's does: laid out, it tells its listener with the chosen row's view.
            System.setProperty("robolectric.useRealSpinnerSelection", "true");
            try {
                choose(dialog.findViewById(R.id.spinnerId), type);
            } finally {
                System.clearProperty("robolectric.useRealSpinnerSelection");
            }
        }
        pickTomorrow(main, dialog.findViewById(R.id.btu_date));
        // 1 PM from the timer's clock, inside every restaurant's hours: the clock opens at the time of day it is now.
        pickHour(dialog.findViewById(R.id.icon_button), 13);
        AppRun.tap(dialog.findViewById(R.id.btu_continutomenu));
        android.widget.ExpandableListView cart = MenuCartJobsTest.cartLines(main, 1);
        assertTrue("the app says so", AppRun.runUntil(() ->
                "1 item is added to Shopping cart successfully.".equals(message(ShadowDialog.getLatestDialog(), R.id.common_message)), 10000));
        closeMessage();
        return cart;
    }

    @Test
    public void anEarlierOrderIsOrderedAgainFromTheHistory() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.atTheFinder(memberWithAnOrder("order-again@example.com"), R.id.site_action_takeout);
        android.widget.ExpandableListView cart = orderedAgain(main, ordersTab(main), null);
        assertEquals("2 x Wings", MenuCartJobsTest.groupText(cart, 0, R.id.shopping_cart_item_name));
    }

    /** An order the service no longer has (cancelled meanwhile, e.g. on the web site) ordered again: the app says the service failed. */
    @Test
    public void anOrderTheServiceNoLongerHasIsNotOrderedAgain() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.atTheFinder(memberWithAnOrder("order-again-gone@example.com"), R.id.site_action_takeout);
        ListView list = ordersTab(main);
        String order = ((OrderHistoryEntity) list.getAdapter().getItem(0)).getOrderId();
        AppRun.post("OOS.svc/RemoveOrder", new JSONObject().put("OrderId", order).put("RemoveWaitList", "0"));
        AppRun.tap(row(list).findViewById(R.id.orderagain));
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("reorderDialogFragment") instanceof DialogFragment
                && ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("reorderDialogFragment")).getView() != null, 10000);
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("reorderDialogFragment")).requireView();
        pickTomorrow(main, dialog.findViewById(R.id.btu_date));
        pickHour(dialog.findViewById(R.id.icon_button), 13);
        AppRun.tap(dialog.findViewById(R.id.btu_continutomenu));
        assertTrue("the failure is shown", AppRun.runUntil(() ->
                "Problem with the service try later.".equals(message(ShadowDialog.getLatestDialog(), R.id.common_message)), 10000));
    }

    /**
     * A guest's delivery to an address outside Harbor Point's area: Delivery on the menu's order-type spinner, its popup's
     * address button, the guest's address form (the address inside the area is MenuCartJobsTest's delivery job) refused with
     * the stand-in's answer.
     */
    @Test
    public void anAddressOutsideTheDeliveryAreaIsRefused() throws Exception {
        BjsMainActivity main = guest();
        Spinner modes = menuHeader(main, R.id.site_action_takeout).findViewById(R.id.spinnerId);
        AppRun.runUntil(() -> modes.getAdapter() != null && modes.getAdapter().getCount() == 4, 20000);
        MenuCartJobsTest.choose(modes, 3);
        AppRun.runUntil(() -> AppRun.onTop(R.id.delivery_select_address_btn) != null, 20000);
        // Late in the day no delivery slot is left today: the app says so over the popup, and the message's Ok closes it.
        List<View> top = AppRun.windows();
        if (LoyaltyJobsTest.shows(top.get(top.size() - 1), "Delivery slot not available for selected date. Please select different date.")) {
            AppRun.tap(LoyaltyJobsTest.views(top.get(top.size() - 1), v -> v instanceof TextView && v.isShown() && "Ok".equals(((TextView) v).getText().toString())).get(0));
        }
        AppRun.tap(AppRun.onTop(R.id.delivery_select_address_btn));
        AppRun.runUntil(() -> AppRun.onTop(R.id.state_id) != null && ((Spinner) AppRun.onTop(R.id.state_id)).getCount() > 2, 20000);
        AppRun.type(AppRun.onTop(R.id.street_address_first), "1 Congress Ave");
        AppRun.type(AppRun.onTop(R.id.city), "Austin");
        MenuCartJobsTest.choose(AppRun.onTop(R.id.state_id), 2);
        AppRun.type(AppRun.onTop(R.id.phone_guest_user), "562-555-0177");
        AppRun.type(AppRun.onTop(R.id.zip_guest_user), "78701");
        AppRun.tap(AppRun.onTop(R.id.continue_button_id));
        assertTrue("the stand-in's refusal is shown", AppRun.runUntil(() -> "This address is outside the delivery area of Harbor Point."
                .equals(message(ShadowDialog.getLatestDialog(), R.id.common_message)), 20000));
        // Its OK closes it over the guest's form, shown again with the address to mend.
        closeMessage();
        assertEquals("78701", AppRun.words(AppRun.onTop(R.id.zip_guest_user)));
    }

    /** A signed-in member's take-out wings ($13.50) at checkout. */
    static View atCheckout(BjsMainActivity main) throws Exception {
        checkingOut(main, "Wings");
        return AppRun.waitFor(main, CheckoutFragment.class).requireView();
    }

    /** Pay by card opens the card's fields (its ZIP marked as required); the card and its ZIP typed in. */
    static View cardTyped(BjsMainActivity main, String card) throws Exception {
        View checkout = atCheckout(main);
        AppRun.tap(checkout.findViewById(R.id.card_prompt_layout));
        assertEquals("Zip Code*", AppRun.words(checkout.findViewById(R.id.zip_code_label)));
        assertTrue(checkout.findViewById(R.id.zip_code_error).isShown());
        AppRun.type(checkout.findViewById(R.id.card_number_field), card);
        AppRun.type(checkout.findViewById(R.id.field2), "90802");
        return checkout;
    }

    static boolean paid(BjsMainActivity main, String method, String tip) throws Exception {
        String member = com.quarinix.android.utils.PreferenceStore.getLoyaltyId(main);
        return AppRun.standIn("payments").values().stream().anyMatch(p -> member.equals(p.optString("LoyaltyId"))
                && method.equals(p.optString("PaymentMethod")) && (tip == null || tip.equals(p.optString("TipAmt"))));
    }

    /** The subtotal, tax, tip and total of the checkout, as its value views show them. */
    static String totals(View checkout) {
        String shown = "";
        for (int id : new int[] {R.id.subtotal_view, R.id.tax_view, R.id.tip_amount_view, R.id.total_view}) {
            shown += AppRun.words(checkout.findViewById(id)) + " ";
        }
        return shown.trim();
    }

    /** The tip: a preset share of the subtotal, then an amount typed in; the card is charged the total shown, tax and tip included. */
    @Test
    public void anOrderPaidByCardWithATipIsChargedThenConfirmed() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.atTheFinder(MenuCartJobsTest.signedIn(), R.id.site_action_takeout);
        View checkout = cardTyped(main, "4111111111111111");
        AppRun.tap(checkout.findViewById(R.id.tip_option2));
        assertEquals("$13.50 $1.38 $2.43 $17.31", totals(checkout));
        AppRun.tap(checkout.findViewById(R.id.tip_button));
        AppRun.type(checkout.findViewById(R.id.custom_tip_input), "3");
        assertEquals("$13.50 $1.38 $3.00 $17.88", totals(checkout));
        // Without its billing ZIP the card is refused with the card form's message, and nothing is charged.
        AppRun.type(checkout.findViewById(R.id.field2), "");
        AppRun.tap(checkout.findViewById(R.id.submit_button));
        AppRun.runUntil(() -> false, 2000);
        assertEquals("Please Enter Zip Code.", String.valueOf(((android.widget.EditText) checkout.findViewById(R.id.field2)).getError()));
        assertFalse(paid(main, "Card 1111", null));
        AppRun.type(checkout.findViewById(R.id.field2), "90802");
        AppRun.tap(checkout.findViewById(R.id.submit_button));
        confirmation(main);
        assertTrue("the stand-in charged the card with the tip", paid(main, "Card 1111", "3.00"));
        String member = com.quarinix.android.utils.PreferenceStore.getLoyaltyId(main);
        assertEquals(17.88, AppRun.standIn("payments").values().stream().filter(p -> member.equals(p.optString("LoyaltyId")))
                .mapToDouble(p -> Double.parseDouble(p.optString("PaymentAmt")) + Double.parseDouble(p.optString("TipAmt"))).sum(), 0.001);
    }

    /** A tip typed as a lone decimal point is no tip; one typed with more than two decimals is cut to cents. */
    @Test
    public void aTipOfALoneDecimalPointIsNoTipAndExtraDecimalsAreCut() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.atTheFinder(MenuCartJobsTest.signedIn(), R.id.site_action_takeout);
        View checkout = atCheckout(main);
        AppRun.tap(checkout.findViewById(R.id.tip_button));
        AppRun.type(checkout.findViewById(R.id.custom_tip_input), ".");
        assertEquals("$13.50 $1.38 $0.00 $14.88", totals(checkout));
        AppRun.type(checkout.findViewById(R.id.custom_tip_input), "111.111");
        assertEquals("$13.50 $1.38 $111.11 $125.99", totals(checkout));
    }

    /** An order from the finder's Take Out menu carries its date and time to the stand-in, as an Order Now order does. */
    @Test
    public void aTakeOutOrderFromTheFinderCarriesItsDateAndTime() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.atTheFinder(MenuCartJobsTest.signedIn(), R.id.site_action_takeout);
        androidx.recyclerview.widget.RecyclerView items = AppRun.waitFor(main, MenuItemsFragment.class).requireView().findViewById(R.id.mif_items);
        AppRun.runUntil(() -> MenuCartJobsTest.menuRow(items, "Wings") != null, 20000);
        AppRun.tap(MenuCartJobsTest.menuRow(items, "Wings").itemView.findViewById(R.id.card_item));
        AppRun.tap(AppRun.waitFor(main, BjsCustomisationFragment.class).requireView().findViewById(R.id.customisation_add_to_cart));
        MenuCartJobsTest.cartLines(main, 1);
        AppRun.tap(AppRun.shown(main).requireView().findViewById(R.id.cart_checkout));
        AppRun.tap(AppRun.waitFor(main, CheckoutFragment.class).requireView().findViewById(R.id.submit_button));
        String order = AppRun.words(confirmation(main).findViewById(R.id.ordervalue));
        String date = AppRun.standIn("orders").get(order).getString("DateOrder");
        assertTrue(date, date.matches("\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d[AP]M"));
        // A time the restaurant takes orders for, as an Order Now order's: within its hours that day ("HH:mm" open and close).
        java.time.LocalDateTime when = java.time.LocalDateTime.parse(date, java.time.format.DateTimeFormatter.ofPattern("MM/dd/yy hh:mma", java.util.Locale.US));
        org.json.JSONArray hours = AppRun.standIn("sites").get("101").getJSONObject("hours")
                .getJSONArray(when.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.US));
        String time = when.toLocalTime().toString();
        assertTrue(date + " " + hours, time.compareTo(hours.getString(0)) >= 0 && time.compareTo(hours.getString(1)) <= 0);
    }

    /** A card number typed digit by digit is grouped in fours with dashes (CardNumberTextWatcher). */
    @Test
    public void aCardNumberTypedDigitByDigitIsGroupedInFours() throws Exception {
        View checkout = atCheckout(MenuCartJobsTest.signedInAtARestaurant());
        AppRun.tap(checkout.findViewById(R.id.card_prompt_layout));
        android.widget.EditText card = checkout.findViewById(R.id.card_number_field);
        for (char digit : "4111111111111111".toCharArray()) {
            AppRun.reach(card).append(String.valueOf(digit));
        }
        assertEquals("4111-1111-1111-1111", AppRun.words(card));
    }

    @Test
    public void aCardTheServiceRefusesLeavesTheOrderUnsubmitted() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.signedInAtARestaurant();
        AppRun.tap(cardTyped(main, "4111").findViewById(R.id.submit_button));
        assertTrue("the refusal is shown", AppRun.runUntil(() -> "The card number is not valid."
                .equals(message(ShadowDialog.getLatestDialog(), R.id.common_message)), 30000));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("confirmorder") == null);
    }

    /** The checkout's PayPal button opens the payment sheet; its toggle starts the PayPal payment. */
    static void payPalToggled(View checkout) throws Exception {
        AppRun.tap(checkout.findViewById(R.id.paypal_button));
        AppRun.tap(AppRun.onTop(R.id.paypal_toggle));
    }

    @Test
    public void anOrderPayPalDoesNotPayIsNotSubmitted() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.signedInAtARestaurant();
        payPalToggled(atCheckout(main));
        assertTrue("the app says so", AppRun.runUntil(() -> "PayPal is not available".equals(message(ShadowDialog.getLatestDialog(), R.id.common_message)), 10000));
        AppRun.runUntil(() -> false, 2000);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("confirmorder") == null);
        assertFalse(paid(main, "PayPal", null));
    }

    @Test
    public void anOrderPaidWithPayPalIsSubmitted() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.signedInAtARestaurant();
        View checkout = atCheckout(main);
        paypal.PaymentClient.answerWith(new paypal.PayPalRequest.Ready());
        try {
            payPalToggled(checkout);
        } finally {
            paypal.PaymentClient.answerWith(null);
        }
        // The payer approves on PayPal and comes back to the app.
        android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(main);
        device.callActivityOnResume(main);
        assertTrue("the confirmation shows", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("confirmorder") != null, 30000));
        assertTrue("the stand-in charged PayPal", paid(main, "PayPal", null));
    }

    /** A member's take-out order of wings (the restaurant and Take Out picked in the finder), shown in the cart. */
    static BjsMainActivity wingsInTheCart() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.atTheFinder(MenuCartJobsTest.signedIn(), R.id.site_action_takeout);
        AppRun.tap(MenuCartJobsTest.openItem(main, "Wings").requireView().findViewById(R.id.customisation_add_to_cart));
        MenuCartJobsTest.cartLines(main, 1);
        return main;
    }

    /** Types the code into the cart's coupon field and applies it; true once the stand-in's answer is shown. */
    static boolean applied(View cart, String code, String answer) throws Exception {
        AppRun.type(cart.findViewById(R.id.cart_coupon), code);
        AppRun.tap(cart.findViewById(R.id.cart_apply));
        return AppRun.runUntil(() -> answer.equals(message(ShadowDialog.getLatestDialog(), R.id.common_message)), 20000);
    }

    @Test
    public void aCouponAppliedInTheCartLowersTheTotalAtCheckout() throws Exception {
        BjsMainActivity main = wingsInTheCart();
        View cart = AppRun.shown(main).requireView();
        assertTrue(applied(cart, "PIZZA10", "Reward/Coupon applied successfully to the order."));
        closeMessage();
        TextView total = cart.findViewById(R.id.cart_total);
        assertTrue("the cart shows 10% off, with the tax", AppRun.runUntil(() -> "$13.53".equals(total.getText().toString()), 20000));
        AppRun.tap(cart.findViewById(R.id.cart_checkout));
        assertEquals("$13.53", AppRun.words(AppRun.waitFor(main, CheckoutFragment.class).requireView().findViewById(R.id.amount_text)));
    }

    @Test
    public void anUnknownCouponShowsTheServersRefusal() throws Exception {
        View cart = AppRun.shown(wingsInTheCart()).requireView();
        assertTrue(applied(cart, "NOSUCHCODE", "This reward or coupon is not valid."));
        assertEquals("$14.88", AppRun.words(cart.findViewById(R.id.cart_total)));
    }

    /** At the restaurant (its geofence) the home's tracker offers the curbside check-in; the car and spot typed, checked in. */
    static void checkedIn(BjsMainActivity main, String order) throws Exception {
        AppRun.tap(main.findViewById(R.id.bottom_home));
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("home").getView() != null, 5000);
        WaitListJobsTest.enterGeofence("101", 33.7683, -118.1956);
        assertTrue("the tracker offers the check-in", AppRun.runUntil(() -> main.findViewById(R.id.check_in_curbside_btn) != null
                && main.findViewById(R.id.check_in_curbside_btn).isShown(), 20000));
        AppRun.type(main.findViewById(R.id.check_in_notes), "Blue hatchback");
        AppRun.type(main.findViewById(R.id.parking_spot), "12");
        AppRun.tap(main.findViewById(R.id.check_in_curbside_btn));
        assertTrue("the stand-in's answer is shown", AppRun.runUntil(() -> ("Thanks, we are bringing order " + order + " out to you.")
                .equals(message(ShadowDialog.getLatestDialog(), R.id.common_message)), 20000));
        assertEquals("Blue hatchback | 12", AppRun.standIn("orders").get(order).getString("CarNotes"));
    }

    /** A member's curbside order (Curbside picked in the finder): at the restaurant (its geofence) the home's tracker offers the check-in, which reaches the stand-in. */
    @Test
    public void aCurbsideOrderIsCheckedInFromTheTrackerAtTheRestaurant() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.atTheFinder(MenuCartJobsTest.signedIn(), R.id.site_action_curbside);
        String order = AppRun.words(confirmed(main).findViewById(R.id.ordervalue));
        checkedIn(main, order);
        // The answer's OK opens the tracker again on the new status: checked in, with the note.
        AppRun.tap(AppRun.onTop(R.id.ok_btn));
        assertTrue("the tracker shows the check-in", AppRun.runUntil(() -> main.findViewById(R.id.additional_comments_tickmark_value3) != null
                && main.findViewById(R.id.additional_comments_tickmark_value3).isShown()
                && "Blue hatchback | 12".equals(AppRun.words(main.findViewById(R.id.additional_comments_tickmark_value3))), 20000));
        assertFalse(main.findViewById(R.id.check_in_curbside_btn).isShown());
    }

    /** The tracker's other branch: a member without a pending order who reaches the restaurant gets the welcome panel. */
    @Test
    public void aMemberWithoutPendingOrdersIsWelcomedByTheTracker() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.signedInAtARestaurant();
        AppRun.tap(main.findViewById(R.id.bottom_home));
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("home").getView() != null, 5000);
        WaitListJobsTest.enterGeofence("101", 33.7683, -118.1956);
        assertTrue("the welcome panel shows", AppRun.runUntil(() -> main.findViewById(R.id.et_welcome_text) != null
                && main.findViewById(R.id.et_welcome_text).isShown(), 20000));
        assertTrue("it names the restaurant", AppRun.words(main.findViewById(R.id.et_welcome_text)).endsWith(" Harbor Point"));
        assertFalse(main.findViewById(R.id.map_list_display).isShown());
    }

    /** A member's take-out order for 1 PM tomorrow (Take Out picked in the finder), the time picked on the menu's date and clock: the stand-in receives the order with that time. */
    @Test
    public void theOrderIsSubmittedWithThePickedTime() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.signedIn();
        View menu = menuHeader(main, R.id.site_action_takeout);
        String date = pickTomorrow(main, menu.findViewById(R.id.date_layout));
        pickHour(menu.findViewById(R.id.icon_button), 13);
        String order = AppRun.words(confirmed(main).findViewById(R.id.ordervalue));
        assertEquals(date + " 01:00PM", AppRun.standIn("orders").get(order).getString("DateOrder"));
    }
}
