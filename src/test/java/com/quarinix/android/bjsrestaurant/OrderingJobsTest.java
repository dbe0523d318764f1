package com.quarinix.android.bjsrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quarinix.android.bjsentities.OrderHistoryEntity;

import java.util.Calendar;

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
        String order = ((TextView) confirmed(main).findViewById(R.id.ordervalue)).getText().toString();
        assertEquals("Curbside", AppRun.standIn("orders").get(order).getString("OrderType"));
        ListView list = ordersTab(main);
        AppRun.runUntil(() -> ((TextView) row(list).findViewById(R.id.ordertypevalue)).getText().toString().matches(" Curbside on .+ - PENDING"), 20000);
        View row = row(list);
        String status = ((TextView) row.findViewById(R.id.ordertypevalue)).getText().toString();
        assertTrue(status, status.matches(" Curbside on .+ - PENDING"));
        row.findViewById(R.id.cancel_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        assertTrue("the cancellation is confirmed", AppRun.runUntil(() ->
                "Your Order has been cancelled successfully.".equals(message(ShadowDialog.getLatestDialog(), R.id.txt_description1)), 20000));
        assertFalse(AppRun.standIn("orders").containsKey(order));
    }

    /** The member who ordered curbside through the finder orders it again from the history, then checks that order in at the curb. */
    @Test
    public void aMemberWhoChoseCurbsideInTheFinderReordersFromTheHistoryAndChecksIn() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.atTheFinder(MenuCartJobsTest.signedIn(), R.id.site_action_curbside);
        String order = ((TextView) confirmed(main).findViewById(R.id.ordervalue)).getText().toString();
        ListView list = ordersTab(main);
        assertTrue("the history shows its status", AppRun.runUntil(() -> ((TextView) row(list).findViewById(R.id.ordertypevalue)).getText().toString()
                .matches(" Curbside on .+ - PENDING"), 20000));
        assertEquals("1 x Wings", MenuCartJobsTest.groupText(orderedAgain(main, list, "Curbside"), 0, R.id.shopping_cart_item_name));
        assertEquals("Curbside", com.quarinix.android.utils.SharedPreferenceData.getSaveModeSelect(main)
                .getString(com.quarinix.android.utils.SharedPreferenceData.ORDERTYPE, null));
        checkedIn(main, order);
    }

    /** A guest's two items: the checkout after the guest's contact form totals them. */
    @Test
    public void aGuestsCheckoutTotalsTheCart() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.atTheFinder(guest(), R.id.site_action_takeout);
        MenuCartJobsTest.openItem(main, "Wings").requireView().findViewById(R.id.customisation_add_to_cart).performClick();
        MenuCartJobsTest.cartLines(main, 1);
        MenuCartJobsTest.openItem(main, "Spinach Dip").requireView().findViewById(R.id.customisation_add_to_cart).performClick();
        MenuCartJobsTest.cartLines(main, 2);
        AppRun.shown(main).requireView().findViewById(R.id.cart_checkout).performClick();
        View form = AppRun.waitFor(main, BjsGuestUserCheckOutFragment.class).requireView();
        ((EditText) form.findViewById(R.id.first_name_edit_text)).setText("Ann");
        ((EditText) form.findViewById(R.id.second_name_edit_text)).setText("Lee");
        ((EditText) form.findViewById(R.id.email_address_edit_text)).setText("total-guest@example.com");
        ((EditText) form.findViewById(R.id.phone_edit_text)).setText("562-555-0177");
        form.findViewById(R.id.continue_guest_check_out).performClick();
        View checkout = AppRun.waitFor(main, CheckoutFragment.class).requireView();
        assertEquals("$26.96", ((TextView) checkout.findViewById(R.id.amount_text)).getText().toString());
        checkout.findViewById(R.id.submit_button).performClick();
        assertTrue("the confirmation shows", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("confirmorder") != null
                && main.getSupportFragmentManager().findFragmentByTag("confirmorder").getView() != null, 30000));
        String order = ((TextView) main.getSupportFragmentManager().findFragmentByTag("confirmorder").requireView().findViewById(R.id.ordervalue)).getText().toString();
        assertEquals(2, AppRun.standIn("orders").get(order).getJSONArray("lines").length());
    }

    /** A signed-in member's take-out order of wings, checked out and submitted: the confirmation screen. */
    static View confirmed(BjsMainActivity main) throws Exception {
        MenuCartJobsTest.openItem(main, "Wings").requireView().findViewById(R.id.customisation_add_to_cart).performClick();
        MenuCartJobsTest.cartLines(main, 1);
        AppRun.shown(main).requireView().findViewById(R.id.cart_checkout).performClick();
        AppRun.waitFor(main, CheckoutFragment.class).requireView().findViewById(R.id.submit_button).performClick();
        assertTrue("the confirmation shows", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("confirmorder") != null
                && main.getSupportFragmentManager().findFragmentByTag("confirmorder").getView() != null, 30000));
        return main.getSupportFragmentManager().findFragmentByTag("confirmorder").requireView();
    }

    @Test
    public void theCartIsCheckedOutSubmittedAndConfirmed() throws Exception {
        String order = ((TextView) confirmed(MenuCartJobsTest.signedInAtARestaurant()).findViewById(R.id.ordervalue)).getText().toString();
        JSONObject placed = AppRun.standIn("orders").get(order);
        assertEquals("Pickup", placed.getString("OrderType"));
        assertEquals("Wings", placed.getJSONArray("lines").getJSONObject(0).getString("ItemName"));
    }

    @Test
    public void theConfirmationSignsTheOrderUpForTextUpdates() throws Exception {
        View confirmation = confirmed(MenuCartJobsTest.signedInAtARestaurant());
        ((EditText) confirmation.findViewById(R.id.phone_number_edit_text)).setText("(562) 555-0177");
        confirmation.findViewById(R.id.send_message).performClick();
        assertTrue("the opt-in is confirmed", AppRun.runUntil(() -> confirmation.findViewById(R.id.success_sms_layout).getVisibility() == View.VISIBLE, 20000));
        String order = ((TextView) confirmation.findViewById(R.id.ordervalue)).getText().toString();
        assertEquals("562-555-0177", AppRun.standIn("orders").get(order).getString("SMSPhone"));
    }

    @Test
    public void aGuestChecksOutWithTheirContactDetails() throws Exception {
        BjsMainActivity main = AppRun.atARestaurant(guest());
        MenuCartJobsTest.openItem(main, "Wings").requireView().findViewById(R.id.customisation_add_to_cart).performClick();
        MenuCartJobsTest.cartLines(main, 1);
        AppRun.shown(main).requireView().findViewById(R.id.cart_checkout).performClick();
        View form = AppRun.waitFor(main, BjsGuestUserCheckOutFragment.class).requireView();
        ((EditText) form.findViewById(R.id.first_name_edit_text)).setText("Ann");
        ((EditText) form.findViewById(R.id.second_name_edit_text)).setText("Lee");
        ((EditText) form.findViewById(R.id.email_address_edit_text)).setText("order-guest@example.com");
        ((EditText) form.findViewById(R.id.phone_edit_text)).setText("562-555-0177");
        AppRun.runUntil(() -> false, 300);
        // A typed field's underline is a thin line.
        assertTrue(form.findViewById(R.id.view_first_name_guest_user).getHeight() <= 2 * form.getResources().getDisplayMetrics().density);
        form.findViewById(R.id.continue_guest_check_out).performClick();
        AppRun.waitFor(main, CheckoutFragment.class);
        assertTrue("the stand-in holds the guest's account", AppRun.standIn("accounts").values().stream()
                .anyMatch(a -> a.optBoolean("guest") && "order-guest@example.com".equals(a.optString("Email"))));
    }

    /**
     * A member whose earlier take-out order of two wings at site 101 is seeded at the stand-in,
     * signed in; the orders tab of the history that the rewards' points screen opens.
     */
    static ListView history(String email) throws Exception {
        JSONObject member = AppRun.register(email, "Secret123");
        AppRun.post("OOS.svc/SubmitOrder", new JSONObject().put("CustomerId", member.getString("CustomerId"))
                .put("LoyaltyId", member.getString("LoyaltyId")).put("SiteId", "101").put("OrderType", "Take Out")
                .put("ItemList", "1002|Wings|2|13.50|<Attributes/>").put("PartyDateTime", "").put("OrderNotes", ""));
        return ordersTab(AppRun.signedIn(email, "Secret123"));
    }

    /** The orders tab of the history that the rewards' points screen opens. */
    static ListView ordersTab(BjsMainActivity main) throws Exception {
        main.findViewById(R.id.bottom_rewards).performClick();
        AppRun.runUntil(() -> main.findViewById(R.id.history_layout) != null, 20000);
        main.findViewById(R.id.history_layout).performClick();
        AppRun.runUntil(() -> main.findViewById(R.id.orders_tab) != null, 20000);
        main.findViewById(R.id.orders_tab).performClick();
        assertTrue("the history lists the order", AppRun.runUntil(() -> main.findViewById(R.id.orderlist) != null
                && ((ListView) main.findViewById(R.id.orderlist)).getAdapter() != null, 20000));
        return main.findViewById(R.id.orderlist);
    }

    /** The list's first row as shown (one view, so the listeners a click sets stay on it). */
    static View row(ListView list) {
        return list.getChildCount() > 0 ? list.getChildAt(0) : list.getAdapter().getView(0, null, list);
    }

    static String message(Dialog dialog, int id) {
        return dialog == null || dialog.findViewById(id) == null ? null : ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void anEarlierOrderIsInTheOrderHistory() throws Exception {
        ListView list = history("order-history@example.com");
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list);
        assertEquals("WINGS  (2)", ((TextView) row.findViewById(R.id.itemName)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.ordertypevalue)).getText().toString().matches(" Take Out on .+ - PENDING"));
    }

    @Test
    public void aPendingOrderIsCancelledFromTheHistory() throws Exception {
        ListView list = history("order-cancel@example.com");
        String order = ((OrderHistoryEntity) list.getAdapter().getItem(0)).getOrderId();
        row(list).findViewById(R.id.cancel_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        assertTrue("the cancellation is confirmed", AppRun.runUntil(() ->
                "Your Order has been cancelled successfully.".equals(message(ShadowDialog.getLatestDialog(), R.id.txt_description1)), 20000));
        assertFalse(AppRun.standIn("orders").containsKey(order));
    }

    @Test
    public void theOrderIsEmailedFromTheHistory() throws Exception {
        View row = row(history("order-mail@example.com"));
        row.findViewById(R.id.relativeMain).performClick();
        row.findViewById(R.id.emailreceipt).performClick();
        assertTrue("the stand-in's answer is shown", AppRun.runUntil(() ->
                "The order details were sent to order-mail@example.com.".equals(message(ShadowDialog.getLatestDialog(), R.id.common_message)), 20000));
        assertTrue(AppRun.outbox().contains("\"to\":\"order-mail@example.com\""));
    }

    /** Starts the app and goes on as a guest: the drawer's Login / Sign Up, then the login screen's guest button. */
    static BjsMainActivity guest() throws Exception {
        BjsMainActivity start = AppRun.startApp().get();
        AppRun.openDrawerEntry(start, "Login / Sign Up");
        AppRun.runUntil(() -> start.findViewById(R.id.login_button_layout) != null, 10000);
        start.findViewById(R.id.login_button_layout).performClick();
        AppRun.runUntil(() -> start.findViewById(R.id.btnGuest) != null, 10000);
        start.findViewById(R.id.btnGuest).performClick();
        Intent[] next = new Intent[1];
        AppRun.runUntil(() -> (next[0] = AppRun.started(start, BjsMainActivity.class)) != null, 20000);
        return Robolectric.buildActivity(BjsMainActivity.class, next[0]).setup().get();
    }

    /** A guest at the chosen restaurant picks delivery on the order-mode screen and types the address. */
    static BjsMainActivity delivery(String zip, String phone) throws Exception {
        BjsMainActivity main = AppRun.atARestaurant(guest());
        main.swapFragment(new BjsSelectModeFragment(), "selectmodefragment");
        View mode = AppRun.waitFor(main, BjsSelectModeFragment.class).requireView();
        mode.findViewById(R.id.txt_delivery).performClick();
        AppRun.runUntil(() -> ((Spinner) mode.findViewById(R.id.state_id)).getCount() > 2, 20000);
        // Tomorrow, from the date picker: today's delivery slots run out in the evening.
        assertEquals(pickTomorrow(main, mode.findViewById(R.id.img_btu_date)), ((TextView) mode.findViewById(R.id.txt_date)).getText().toString());
        ((EditText) mode.findViewById(R.id.street_address_first)).setText("1 Pine Ave");
        ((EditText) mode.findViewById(R.id.city_guest_user)).setText("Long Beach");
        ((Spinner) mode.findViewById(R.id.state_id)).setSelection(2);
        ((EditText) mode.findViewById(R.id.zip_guest_user)).setText(zip);
        ((EditText) mode.findViewById(R.id.phone_guest_user)).setText(phone);
        mode.findViewById(R.id.btu_leteast).performClick();
        return main;
    }

    /** Picks tomorrow (on Christmas Eve the day after: the stand-in's restaurants close on Christmas Day) in the date picker that the button opens; returns that date as the screens show it. */
    static String pickTomorrow(BjsMainActivity main, View button) throws Exception {
        button.performClick();
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("DatePicker") != null, 5000);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DatePicker")).requireDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, tomorrow.get(Calendar.MONTH) == Calendar.DECEMBER && tomorrow.get(Calendar.DAY_OF_MONTH) == 24 ? 2 : 1);
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.runUntil(() -> false, 1000);
        return String.format("%1$tm/%1$td/%1$ty", tomorrow);
    }

    /** Tomorrow's curbside order: 7 AM on the clock is before opening, so the timer keeps its time; Let's Eat goes on to the menu. */
    @Test
    public void aCurbsideTimeBeforeOpeningIsRefusedAndTheShownTimeStands() throws Exception {
        BjsMainActivity main = AppRun.atARestaurant(guest());
        main.swapFragment(new BjsSelectModeFragment(), "selectmodefragment");
        View mode = AppRun.waitFor(main, BjsSelectModeFragment.class).requireView();
        mode.findViewById(R.id.txt_curb).performClick();
        String date = pickTomorrow(main, mode.findViewById(R.id.img_btu_date));
        TextView time = mode.findViewById(R.id.time_text);
        String shown = time.getText().toString().replace(" (ASAP)", "");
        mode.findViewById(R.id.icon_button).performClick();
        android.app.TimePickerDialog clock = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(7, 0);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(shown, time.getText().toString().replace(" (ASAP)", ""));
        mode.findViewById(R.id.btu_leteast).performClick();
        View menu = AppRun.waitFor(main, BjsMenuItemsFragment.class).requireView();
        android.content.SharedPreferences order = com.quarinix.android.utils.SharedPreferenceData.getForSubmitOrder(main);
        assertEquals("Curbside", order.getString("OrderType", null));
        assertEquals(date, order.getString("orderdate", null));
        // The menu's order-type spinner changes the order's type.
        android.widget.Spinner types = menu.findViewById(R.id.spinnerId);
        for (String type : new String[] {"Dine In", "Take Out", "Curbside"}) {
            for (int i = 0; i < types.getCount(); i++) {
                if (type.equals(String.valueOf(types.getItemAtPosition(i)))) {
                    types.setSelection(i);
                }
            }
            assertTrue(type, AppRun.runUntil(() -> type.equals(com.quarinix.android.utils.SharedPreferenceData.getSaveModeSelect(main)
                    .getString(com.quarinix.android.utils.SharedPreferenceData.ORDERTYPE, null)), 10000));
        }
    }

    /** The history's first order ordered again for tomorrow at 1 PM (its Order Again dialog, the type picked there unless null, on to the menu): the cart that holds it. */
    static android.widget.ExpandableListView orderedAgain(BjsMainActivity main, ListView list, String type) throws Exception {
        row(list).findViewById(R.id.orderagain).performClick();
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("reorderDialogFragment") instanceof DialogFragment
                && ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("reorderDialogFragment")).getView() != null, 10000);
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("reorderDialogFragment")).requireView();
        // The spinner picks as a device's does: laid out, it tells its listener with the chosen row's view.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            Spinner types = dialog.findViewById(R.id.spinnerId);
            for (int i = 0; type != null && i < types.getCount(); i++) {
                if (type.equals(String.valueOf(types.getItemAtPosition(i)))) {
                    types.setSelection(i);
                    AppRun.runUntil(() -> false, 500);
                }
            }
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        pickTomorrow(main, dialog.findViewById(R.id.btu_date));
        // 1 PM from the timer's clock, inside every restaurant's hours: the clock opens at the time of day it is now.
        dialog.findViewById(R.id.icon_button).performClick();
        android.app.TimePickerDialog clock = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(13, 0);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog.findViewById(R.id.btu_continutomenu).performClick();
        return MenuCartJobsTest.cartLines(main, 1);
    }

    @Test
    public void anEarlierOrderIsOrderedAgainFromTheHistory() throws Exception {
        ListView list = history("order-again@example.com");
        BjsMainActivity main = AppRun.atARestaurant((BjsMainActivity) list.getContext());
        android.widget.ExpandableListView cart = orderedAgain(main, list, null);
        assertEquals("2 x Wings", MenuCartJobsTest.groupText(cart, 0, R.id.shopping_cart_item_name));
        assertEquals("1 item is added to Shopping cart successfully.", message(ShadowDialog.getLatestDialog(), R.id.common_message));
    }

    @Test
    public void aGuestsDeliveryAddressIsCheckedAndTheMenuFollows() throws Exception {
        BjsMainActivity main = delivery("90802", "562-555-0177");
        AppRun.waitFor(main, BjsMenuItemsFragment.class);
        assertEquals("90802", BjsApplication.Companion.getInstance().getAddress().getString("zipcode"));
    }

    @Test
    public void anAddressOutsideTheDeliveryAreaIsRefused() throws Exception {
        delivery("78701", "562-555-0177");
        assertTrue("the stand-in's refusal is shown", AppRun.runUntil(() -> "This address is outside the delivery area of Harbor Point."
                .equals(message(ShadowDialog.getLatestDialog(), R.id.common_message)), 20000));
    }

    /** A signed-in member's take-out wings ($13.50) at checkout. */
    static View atCheckout(BjsMainActivity main) throws Exception {
        MenuCartJobsTest.openItem(main, "Wings").requireView().findViewById(R.id.customisation_add_to_cart).performClick();
        MenuCartJobsTest.cartLines(main, 1);
        AppRun.shown(main).requireView().findViewById(R.id.cart_checkout).performClick();
        return AppRun.waitFor(main, CheckoutFragment.class).requireView();
    }

    /** Pay by card opens the card's fields (its ZIP marked as required); the card and its ZIP typed in. */
    static View cardTyped(BjsMainActivity main, String card) throws Exception {
        View checkout = atCheckout(main);
        checkout.findViewById(R.id.card_prompt_layout).performClick();
        assertEquals("Zip Code*", ((TextView) checkout.findViewById(R.id.zip_code_label)).getText().toString());
        assertTrue(checkout.findViewById(R.id.zip_code_error).isShown());
        ((EditText) checkout.findViewById(R.id.card_number_field)).setText(card);
        ((EditText) checkout.findViewById(R.id.field2)).setText("90802");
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
            shown += ((TextView) checkout.findViewById(id)).getText() + " ";
        }
        return shown.trim();
    }

    /** The tip: a preset share of the subtotal, then an amount typed in; the card is charged the total shown, tax and tip included. */
    @Test
    public void anOrderPaidByCardWithATipIsChargedThenConfirmed() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.atTheFinder(MenuCartJobsTest.signedIn(), R.id.site_action_takeout);
        View checkout = cardTyped(main, "4111111111111111");
        checkout.findViewById(R.id.tip_option2).performClick();
        assertEquals("$13.50 $1.38 $2.43 $17.31", totals(checkout));
        checkout.findViewById(R.id.tip_button).performClick();
        ((EditText) checkout.findViewById(R.id.custom_tip_input)).setText("3");
        assertEquals("$13.50 $1.38 $3.00 $17.88", totals(checkout));
        // Without its billing ZIP the card is refused with the card form's message, and nothing is charged.
        ((EditText) checkout.findViewById(R.id.field2)).setText("");
        checkout.findViewById(R.id.submit_button).performClick();
        AppRun.runUntil(() -> false, 2000);
        assertEquals("Please Enter Zip Code.", String.valueOf(((EditText) checkout.findViewById(R.id.field2)).getError()));
        assertFalse(paid(main, "Card 1111", null));
        ((EditText) checkout.findViewById(R.id.field2)).setText("90802");
        checkout.findViewById(R.id.submit_button).performClick();
        assertTrue("the confirmation shows", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("confirmorder") != null, 30000));
        assertTrue("the stand-in charged the card with the tip", paid(main, "Card 1111", "3.00"));
        String member = com.quarinix.android.utils.PreferenceStore.getLoyaltyId(main);
        assertEquals(17.88, AppRun.standIn("payments").values().stream().filter(p -> member.equals(p.optString("LoyaltyId")))
                .mapToDouble(p -> Double.parseDouble(p.optString("PaymentAmt")) + Double.parseDouble(p.optString("TipAmt"))).sum(), 0.001);
    }

    /** An order from the finder's Take Out menu carries its date and time to the stand-in, as an Order Now order does. */
    @Test
    public void aTakeOutOrderFromTheFinderCarriesItsDateAndTime() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.atTheFinder(MenuCartJobsTest.signedIn(), R.id.site_action_takeout);
        androidx.recyclerview.widget.RecyclerView items = AppRun.waitFor(main, MenuItemsFragment.class).requireView().findViewById(R.id.mif_items);
        AppRun.runUntil(() -> MenuCartJobsTest.menuRow(items, "Wings") != null, 20000);
        MenuCartJobsTest.menuRow(items, "Wings").itemView.findViewById(R.id.card_item).performClick();
        AppRun.waitFor(main, BjsCustomisationFragment.class).requireView().findViewById(R.id.customisation_add_to_cart).performClick();
        MenuCartJobsTest.cartLines(main, 1);
        AppRun.shown(main).requireView().findViewById(R.id.cart_checkout).performClick();
        AppRun.waitFor(main, CheckoutFragment.class).requireView().findViewById(R.id.submit_button).performClick();
        assertTrue("the confirmation shows", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("confirmorder") != null
                && main.getSupportFragmentManager().findFragmentByTag("confirmorder").getView() != null, 30000));
        String order = ((TextView) main.getSupportFragmentManager().findFragmentByTag("confirmorder").requireView().findViewById(R.id.ordervalue)).getText().toString();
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
        checkout.findViewById(R.id.card_prompt_layout).performClick();
        EditText card = checkout.findViewById(R.id.card_number_field);
        for (char digit : "4111111111111111".toCharArray()) {
            card.append(String.valueOf(digit));
        }
        assertEquals("4111-1111-1111-1111", card.getText().toString());
    }

    @Test
    public void aCardTheServiceRefusesLeavesTheOrderUnsubmitted() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.signedInAtARestaurant();
        cardTyped(main, "4111").findViewById(R.id.submit_button).performClick();
        assertTrue("the refusal is shown", AppRun.runUntil(() -> "The card number is not valid."
                .equals(message(ShadowDialog.getLatestDialog(), R.id.common_message)), 30000));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("confirmorder") == null);
    }

    /** The checkout's PayPal button opens the payment sheet; its toggle starts the PayPal payment. */
    static void payPalToggled(View checkout) {
        checkout.findViewById(R.id.paypal_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.paypal_toggle).performClick();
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

    /** A signed-in member's order mode (its button on the order-mode screen) for tomorrow, on to the menu. */
    static BjsMainActivity forTomorrow(int modeButton) throws Exception {
        BjsMainActivity main = MenuCartJobsTest.signedInAtARestaurant();
        main.swapFragment(new BjsSelectModeFragment(), "selectmodefragment");
        View mode = AppRun.waitFor(main, BjsSelectModeFragment.class).requireView();
        mode.findViewById(modeButton).performClick();
        pickTomorrow(main, mode.findViewById(R.id.img_btu_date));
        mode.findViewById(R.id.btu_leteast).performClick();
        AppRun.waitFor(main, BjsMenuItemsFragment.class);
        return main;
    }

    /** A member's take-out order of wings for tomorrow (chosen on the order-mode screen), shown in the cart. */
    static BjsMainActivity wingsInTheCart() throws Exception {
        BjsMainActivity main = forTomorrow(R.id.txt_pick);
        MenuCartJobsTest.openItem(main, "Wings").requireView().findViewById(R.id.customisation_add_to_cart).performClick();
        MenuCartJobsTest.cartLines(main, 1);
        return main;
    }

    /** Types the code into the cart's coupon field and applies it; true once the stand-in's answer is shown. */
    static boolean applied(View cart, String code, String answer) throws Exception {
        ((EditText) cart.findViewById(R.id.cart_coupon)).setText(code);
        cart.findViewById(R.id.cart_apply).performClick();
        return AppRun.runUntil(() -> answer.equals(message(ShadowDialog.getLatestDialog(), R.id.common_message)), 20000);
    }

    @Test
    public void aCouponAppliedInTheCartLowersTheTotalAtCheckout() throws Exception {
        BjsMainActivity main = wingsInTheCart();
        View cart = AppRun.shown(main).requireView();
        assertTrue(applied(cart, "PIZZA10", "Reward/Coupon applied successfully to the order."));
        TextView total = cart.findViewById(R.id.cart_total);
        assertTrue("the cart shows 10% off, with the tax", AppRun.runUntil(() -> "$13.53".equals(total.getText().toString()), 20000));
        cart.findViewById(R.id.cart_checkout).performClick();
        assertEquals("$13.53", ((TextView) AppRun.waitFor(main, CheckoutFragment.class).requireView().findViewById(R.id.amount_text)).getText().toString());
    }

    @Test
    public void anUnknownCouponShowsTheServersRefusal() throws Exception {
        View cart = AppRun.shown(wingsInTheCart()).requireView();
        assertTrue(applied(cart, "NOSUCHCODE", "This reward or coupon is not valid."));
        assertEquals("$14.88", ((TextView) cart.findViewById(R.id.cart_total)).getText().toString());
    }

    /** At the restaurant (its geofence) the home's tracker offers the curbside check-in; the car and spot typed, checked in. */
    static void checkedIn(BjsMainActivity main, String order) throws Exception {
        main.findViewById(R.id.bottom_home).performClick();
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("home").getView() != null, 5000);
        WaitListJobsTest.enterGeofence("101", 33.7683, -118.1956);
        assertTrue("the tracker offers the check-in", AppRun.runUntil(() -> main.findViewById(R.id.check_in_curbside_btn) != null
                && main.findViewById(R.id.check_in_curbside_btn).isShown(), 20000));
        ((EditText) main.findViewById(R.id.check_in_notes)).setText("Blue hatchback");
        ((EditText) main.findViewById(R.id.parking_spot)).setText("12");
        main.findViewById(R.id.check_in_curbside_btn).performClick();
        assertTrue("the stand-in's answer is shown", AppRun.runUntil(() -> ("Thanks, we are bringing order " + order + " out to you.")
                .equals(message(ShadowDialog.getLatestDialog(), R.id.common_message)), 20000));
        assertEquals("Blue hatchback | 12", AppRun.standIn("orders").get(order).getString("CarNotes"));
    }

    /** A member's curbside order from checkout: at the restaurant (its geofence) the home's tracker offers the check-in, which reaches the stand-in. */
    @Test
    public void aCurbsideOrderIsCheckedInFromTheTrackerAtTheRestaurant() throws Exception {
        BjsMainActivity main = forTomorrow(R.id.txt_curb);
        View confirmation = confirmed(main);
        String order = ((TextView) confirmation.findViewById(R.id.ordervalue)).getText().toString();
        checkedIn(main, order);
        // The answer's OK opens the tracker again on the new status: checked in, with the note.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue("the tracker shows the check-in", AppRun.runUntil(() -> main.findViewById(R.id.additional_comments_tickmark_value3) != null
                && "Blue hatchback | 12".equals(((TextView) main.findViewById(R.id.additional_comments_tickmark_value3)).getText().toString()), 20000));
        assertFalse(main.findViewById(R.id.check_in_curbside_btn).isShown());
    }

    /** The tracker's other branch: a member without a pending order who reaches the restaurant gets the welcome panel. */
    @Test
    public void aMemberWithoutPendingOrdersIsWelcomedByTheTracker() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.signedInAtARestaurant();
        WaitListJobsTest.enterGeofence("101", 33.7683, -118.1956);
        assertTrue("the welcome panel shows", AppRun.runUntil(() -> main.findViewById(R.id.et_welcome_text) != null
                && main.findViewById(R.id.et_welcome_text).isShown(), 20000));
        assertTrue("it names the restaurant", ((TextView) main.findViewById(R.id.et_welcome_text)).getText().toString().endsWith(" Harbor Point"));
        assertFalse(main.findViewById(R.id.map_list_display).isShown());
    }

    /** A member's take-out order for 1 PM tomorrow, the time picked on the order-mode screen's clock: the stand-in receives the order with that time. */
    @Test
    public void theOrderIsSubmittedWithThePickedTime() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.signedInAtARestaurant();
        main.swapFragment(new BjsSelectModeFragment(), "selectmodefragment");
        View mode = AppRun.waitFor(main, BjsSelectModeFragment.class).requireView();
        String date = pickTomorrow(main, mode.findViewById(R.id.img_btu_date));
        mode.findViewById(R.id.icon_button).performClick();
        android.app.TimePickerDialog clock = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(13, 0);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mode.findViewById(R.id.btu_leteast).performClick();
        AppRun.waitFor(main, BjsMenuItemsFragment.class);
        String order = ((TextView) confirmed(main).findViewById(R.id.ordervalue)).getText().toString();
        assertEquals(date + " 01:00PM", AppRun.standIn("orders").get(order).getString("DateOrder"));
    }
}
