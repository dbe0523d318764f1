package com.quarinix.android.bjsrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners2.SplitEvenlyFragment;
import app.listeners2.SplitEvenlyFragment2;
import app.listeners2.SplitEvenlyFragment3;
import app.listeners2.SplitPaymentFragment;

import com.quarinix.android.atthetable.BjsAtTheTableFragment;
import com.quarinix.android.linkActivity.LinkSplashScreen;
import com.quarinix.android.quickserve.BjsQuickServeSubmitSuccessFragment;
import com.quarinix.android.utils.PreferenceStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Paying at the table (issue 11): a guest finds the open check of their table and pays it; a member links a check, pays one with a coupon, splits a group's check, sees and e-mails their payments. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule settled = AppRun.settled();


    @Test
    public void aGuestFindsTheOpenCheckOfTheirTable() throws Exception {
        Dialog check = theCheckOfTable(AppRun.startApp().get(), "12");
        assertEquals(2, ((ListView) check.findViewById(R.id.items_ordered_list_view)).getAdapter().getCount());
        assertEquals("$48.51", AppRun.words(check.findViewById(R.id.total_value)));
    }

    @Test
    public void aGuestPaysTheFoundCheckByCardWithATip() throws Exception {
        // A guest as the table's link leaves one (no name or phone given), at the restaurant, pays from the check of the table.
        BjsMainActivity main = tableLink("12");
        View table = AppRun.waitFor(main, BjsAtTheTableFragment.class).requireView();
        WaitListJobsTest.enterGeofence("101", 33.7683, -118.1956);
        AppRun.tap(table.findViewById(R.id.quick_serve_view_your_check));
        String yourCheck = "BjsQuickServeYourCheckDialogFragment";
        assertTrue("the check shows", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(yourCheck) != null
                && main.getSupportFragmentManager().findFragmentByTag(yourCheck).getView() != null, 10000));
        // What the check reads, in order: a row for each item, the amounts under their labels, the two buttons' words (the close image hidden).
        View check = main.getSupportFragmentManager().findFragmentByTag(yourCheck).requireView();
        java.util.function.Supplier<String> reads = () -> LoyaltyJobsTest.views(check, v -> v instanceof TextView && v.isShown())
                .stream().map(v -> ((TextView) v).getText().toString()).collect(java.util.stream.Collectors.joining("|"));
        String shows = "Check #5001 | Table #12|Items ordered|House Burger|$31.00|House Lager|$13.00|Subtotal|$44.00|Tax|$4.51|Total|$48.51|Pay Your Order|Close";
        AppRun.runUntil(() -> shows.equals(reads.get()), 5000);
        assertEquals(shows, reads.get());
        assertTrue(!check.findViewById(R.id.close_imageView).isShown() && check.findViewById(R.id.pay_your_order).isShown());
        AppRun.tap(check.findViewById(R.id.pay_your_order));
        AppRun.tap(findTheCheck(main, "12").findViewById(R.id.guestcheck_btn_yes));
        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("PendingPayNow") instanceof PayNow
                && main.getSupportFragmentManager().findFragmentByTag("PendingPayNow").getView() != null, 10000));
        View found = main.getSupportFragmentManager().findFragmentByTag("PendingPayNow").requireView();
        loaded();
        double due = amountDue(found);
        // A coupon of $5 off $25 or more is taken off the check: the pay screen shows it again, its amount due less the coupon.
        AppRun.type(found.findViewById(R.id.payNowCouponET), "WELCOME5");
        AppRun.tap(found.findViewById(R.id.payNowApplyCouponTV));
        assertTrue("the pay screen shows the check again", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MobilePayNow") != null
                && main.getSupportFragmentManager().findFragmentByTag("MobilePayNow").getView() != null, 20000));
        View pay = main.getSupportFragmentManager().findFragmentByTag("MobilePayNow").requireView();
        assertEquals("the amount due drops by the coupon", due - 5.0, amountDue(pay), 0.001);
        Dialog applied = dialogOf(R.id.common_message);
        assertEquals("Reward/Coupon applied successfully to the check.", AppRun.words(applied.findViewById(R.id.common_message)));
        AppRun.tap(applied.findViewById(R.id.ok_btn));
        assertTrue(AppRun.runUntil(() -> dialogOf(R.id.common_message) == null, 5000));
        card(pay, "");
        // The check asks for the card's ZIP: left empty, Pay now is refused with the card form's message, and nothing is charged.
        AppRun.tap(pay.findViewById(R.id.pay_now_button));
        assertEquals("Please Enter Zip Code.", String.valueOf(((EditText) pay.findViewById(R.id.zip_code_edit_text)).getError()));
        assertTrue("nothing is charged", !AppRun.runUntil(() -> paymentOf("5001") != null, 3000));
        AppRun.type(pay.findViewById(R.id.zip_code_edit_text), "90802");
        AppRun.type(pay.findViewById(R.id.tip_edit_text), "8.00");
        double shown = amountDue(pay);
        AppRun.tap(pay.findViewById(R.id.pay_now_button));
        assertTrue("the stand-in's answer shows", AppRun.runUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.common_message) != null;
        }, 20000));
        assertEquals("Thank you, your check is paid.", AppRun.words(ShadowDialog.getLatestDialog().findViewById(R.id.common_message)));
        assertEquals("the amount shown is the amount paid", shown, Double.parseDouble(paymentOf("5001").getString("PaymentAmt")), 0.001);
        assertEquals("8.00", paymentOf("5001").getString("TipAmt"));
        // PreferenceStore keeps its preferences from test to test: the next one starts as no guest.
        PreferenceStore.getInstance(main).putBoolean("is_guest_user", false);
    }

    @Test
    public void aMemberLinksTheCheckOfTheirTableToTheirAccount() throws Exception {
        linked("link@example.com", "12", "5001");
    }

    /** A member who signed up earlier signs in, finds the open check of their table and links it with Yes: the link is confirmed, and its OK closes the message. */
    private static BjsMainActivity linked(String email, String table, String check) throws Exception {
        String loyaltyId = AppRun.register(email, "Secret12").getString("LoyaltyId");
        BjsMainActivity main = AppRun.signedIn(email, "Secret12");
        AppRun.tap(theCheckOfTable(main, table).findViewById(R.id.guestcheck_btn_yes));
        assertTrue("the link is confirmed", AppRun.runUntil(() -> shownView(R.id.txt_welcome) != null
                && AppRun.words(shownView(R.id.txt_welcome)).startsWith("Check linked."), 20000));
        assertEquals(loyaltyId, AppRun.standIn("checks").get("101/" + check).getString("LoyaltyId"));
        AppRun.tap(shownView(R.id.button_ok));
        return main;
    }

    @Test
    public void aCheckLinkedToAnotherAccountIsNotLinkedAgain() throws Exception {
        String first = AppRun.register("first@example.com", "Secret12").getString("LoyaltyId");
        AppRun.post("MobilePay.svc/LinkCheckToLoyalty", new JSONObject().put("SiteId", "101").put("CheckNumber", "5009").put("LoyaltyId", first));
        AppRun.register("second@example.com", "Secret12");
        AppRun.tap(theCheckOfTable(AppRun.signedIn("second@example.com", "Secret12"), "17").findViewById(R.id.guestcheck_btn_yes));
        assertTrue("the refusal shows", AppRun.runUntil(() -> shownView(R.id.txt_welcome) != null, 20000));
        assertEquals("This check is already linked to an account.", AppRun.words(shownView(R.id.txt_welcome)));
        assertEquals(first, AppRun.standIn("checks").get("101/5009").getString("LoyaltyId"));
    }

    @Test
    public void aMemberEmailsTheReceiptOfAPayment() throws Exception {
        String loyaltyId = AppRun.register("receipt@example.com", "Secret12").getString("LoyaltyId");
        AppRun.post("MobilePay.svc/ProcessPaymentP3", new JSONObject().put("SiteId", "103").put("CheckNumber", "7001")
                .put("CCNumber", "4111111111111111").put("CCAmt", "2.00").put("LoyaltyId", loyaltyId));
        BjsMainActivity main = AppRun.signedIn("receipt@example.com", "Secret12");
        ListView payments = paymentHistory(main);
        AppRun.tap(AppRun.shownRow(payments, 0).findViewById(R.id.emailReceipt));
        assertTrue("the receipt is sent", AppRun.runUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.common_message) != null;
        }, 20000));
        assertEquals("The receipt was sent to receipt@example.com.", AppRun.words(ShadowDialog.getLatestDialog().findViewById(R.id.common_message)));
        assertTrue(AppRun.outbox().contains("receipt@example.com"));
    }

    @Test
    public void aMemberSplitsTheirGroupsCheckEvenlyAndPaysTheirShare() throws Exception {
        BjsMainActivity before = splitOptions("split@example.com", "9", "5003");
        AppRun.tap(shownView(R.id.split_evenly_button));
        AppRun.runUntil(() -> shownView(R.id.split_count_spinner) != null, 5000);
        // The spinner's list drops down in its own window: its fifth row is tapped.
        AppRun.tap(shownView(R.id.split_count_spinner));
        AppRun.tapRow(LoyaltyJobsTest.views(AppRun.windows().get(AppRun.windows().size() - 1), v -> v instanceof ListView).stream()
                .map(v -> (ListView) v).findFirst().orElseThrow(), 4);
        AppRun.runUntil(() -> shownView(R.id.split_ok_button).isEnabled(), 5000);
        AppRun.tap(shownView(R.id.split_ok_button));
        assertTrue("the even split shows", AppRun.runUntil(() -> AppRun.shown(before) instanceof SplitEvenlyFragment3 && AppRun.shown(before).getView() != null, 20000));
        messagesClosed(before);
        BjsMainActivity main = rebuilt(before);
        assertTrue("the even split shows again", AppRun.runUntil(() -> AppRun.shown(main) instanceof SplitEvenlyFragment3 && AppRun.shown(main).getView() != null, 20000));
        // A quarter of the check's $82.58, its tax included.
        assertEquals("$20.65", AppRun.words(AppRun.shown(main).requireView().findViewById(R.id.totalView)));
        AppRun.tap(AppRun.shown(main).requireView().findViewById(R.id.payNowButton));
        assertEquals("Paid $20.65, $61.93 left.", payTheShare(main, "$20.65"));
        assertEquals("20.65", paymentOf("5003").getString("PaymentAmt"));
    }

    @Test
    public void aMemberSplitsTheirGroupsCheckByAmountAndPaysTheirShare() throws Exception {
        BjsMainActivity before = splitOptions("amount@example.com", "14", "5006");
        AppRun.tap(shownView(R.id.split_amount_button));
        assertTrue("the split by amount shows", AppRun.runUntil(() -> AppRun.shown(before) instanceof SplitEvenlyFragment2 && AppRun.shown(before).getView() != null, 20000));
        messagesClosed(before);
        BjsMainActivity byAmount = rebuilt(before);
        assertTrue("the split by amount shows again", AppRun.runUntil(() -> AppRun.shown(byAmount) instanceof SplitEvenlyFragment2 && AppRun.shown(byAmount).getView() != null, 20000));
        View screen = AppRun.shown(byAmount).requireView();
        assertEquals("$82.58", AppRun.words(screen.findViewById(R.id.totalAmount)));
        AppRun.type(screen.findViewById(R.id.amount), "$20.00");
        // The keyboard closing lays the screen out again: the split reads the typed amount then (AmountLayoutListener).
        screen.requestLayout();
        AppRun.runUntil(() -> false, 500);
        AppRun.tap(screen.findViewById(R.id.payNow));
        // The pay screen lies over the split's own controls (its Pay Now, title and amount), not above them.
        assertTrue("the pay screen covers the split's Pay Now", AppRun.runUntil(() -> {
            Fragment pay = byAmount.getSupportFragmentManager().findFragmentByTag("PayNowGroupCheck");
            Rect payNow = onScreen(screen.findViewById(R.id.payNow));
            return pay != null && pay.getView() != null && !payNow.isEmpty() && onScreen(pay.requireView()).contains(payNow);
        }, 20000));
        assertEquals("Paid $20.00, $62.58 left.", payTheShare(byAmount, "$20.00"));
        assertEquals("20.00", paymentOf("5006").getString("PaymentAmt"));
    }

    @Test
    public void aMemberWhoseDeviceWritesDecimalCommasSplitsByAmount() throws Exception {
        // A device set to German writes 20,00 where the split's own text needs 20.00 (issue 66).
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            BjsMainActivity byAmount = splitOptions("komma@example.com", "21", "5012");
            AppRun.tap(shownView(R.id.split_amount_button));
            assertTrue("the split by amount shows", AppRun.runUntil(() -> AppRun.shown(byAmount) instanceof SplitEvenlyFragment2 && AppRun.shown(byAmount).getView() != null, 20000));
            messagesClosed(byAmount);
            View screen = AppRun.shown(byAmount).requireView();
            AppRun.type(screen.findViewById(R.id.amount), "$20.00");
            screen.requestLayout();
            AppRun.runUntil(() -> false, 500);
            AppRun.tap(screen.findViewById(R.id.payNow));
            assertTrue("the share's pay screen shows", AppRun.runUntil(() -> byAmount.getSupportFragmentManager().findFragmentByTag("PayNowGroupCheck") != null, 20000));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void aMemberWhoseDeviceWritesDecimalCommasSplitsEvenly() throws Exception {
        // A device set to German shows the share as $20,65; Pay Now pays it.
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            BjsMainActivity main = splitOptions("gleich@example.com", "22", "5013");
            AppRun.tap(shownView(R.id.split_evenly_button));
            AppRun.runUntil(() -> shownView(R.id.split_count_spinner) != null, 5000);
            AppRun.tap(shownView(R.id.split_count_spinner));
            AppRun.tapRow(LoyaltyJobsTest.views(AppRun.windows().get(AppRun.windows().size() - 1), v -> v instanceof ListView).stream()
                    .map(v -> (ListView) v).findFirst().orElseThrow(), 4);
            AppRun.runUntil(() -> shownView(R.id.split_ok_button).isEnabled(), 5000);
            AppRun.tap(shownView(R.id.split_ok_button));
            assertTrue("the even split shows", AppRun.runUntil(() -> AppRun.shown(main) instanceof SplitEvenlyFragment3 && AppRun.shown(main).getView() != null, 20000));
            messagesClosed(main);
            assertEquals("$20,65", AppRun.words(AppRun.shown(main).requireView().findViewById(R.id.totalView)));
            AppRun.tap(AppRun.shown(main).requireView().findViewById(R.id.payNowButton));
            assertTrue("the share's pay screen shows", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("PayNowGroupCheck") != null, 20000));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aMemberSplitsTheirGroupsCheckByPercentageAndPaysTheirShare() throws Exception {
        BjsMainActivity before = splitOptions("percent@example.com", "15", "5007");
        AppRun.tap(shownView(R.id.split_percent_button));
        assertTrue("the split by percentage shows", AppRun.runUntil(() -> AppRun.shown(before) instanceof SplitPaymentFragment && AppRun.shown(before).getView() != null, 20000));
        messagesClosed(before);
        BjsMainActivity byPercentage = rebuilt(before);
        assertTrue("the split by percentage shows again", AppRun.runUntil(() -> AppRun.shown(byPercentage) instanceof SplitPaymentFragment && AppRun.shown(byPercentage).getView() != null, 20000));
        View screen = AppRun.shown(byPercentage).requireView();
        // The member drags the bar to a quarter of its track.
        SeekBar bar = AppRun.reach(screen.findViewById(R.id.seekBar));
        float quarter = bar.getPaddingLeft() + 0.25f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = android.os.SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, 1}, {android.view.MotionEvent.ACTION_UP, 1}}) {
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step[1] * 100, step[0], step[1] == 0 ? bar.getPaddingLeft() : quarter, bar.getHeight() / 2f, 0));
        }
        assertEquals(25, bar.getProgress());
        AppRun.tap(screen.findViewById(R.id.next_btn));
        // The split under way, which the stand-in answers to Next, shows its words as this member's share is set.
        assertTrue("the split's message shows", AppRun.runUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.common_message) != null
                && "This check is being split by percentage: pay your share.".equals(((TextView) d.findViewById(R.id.common_message)).getText().toString())), 20000));
        // The pay screen lies over the split, not below its own Next and Prev: its Pay now shows without scrolling.
        assertTrue("the pay screen's Pay now shows", AppRun.runUntil(() -> {
            Fragment pay = byPercentage.getSupportFragmentManager().findFragmentByTag("PayNowGroupCheck");
            View payNow = pay == null || pay.getView() == null ? null : pay.requireView().findViewById(R.id.pay_now_button);
            return payNow != null && payNow.isShown() && !onScreen(payNow).isEmpty()
                    && onScreen(byPercentage.getWindow().getDecorView()).contains(onScreen(payNow));
        }, 20000));
        assertEquals("Paid $20.65, $61.93 left.", payTheShare(byPercentage, "$20.65"));
        assertEquals("20.65", paymentOf("5007").getString("PaymentAmt"));
    }

    @Test
    public void aMemberSplitsTheirGroupsCheckByItemsAndPaysTheirShare() throws Exception {
        BjsMainActivity before = splitOptions("items@example.com", "16", "5008");
        AppRun.tap(shownView(R.id.lEvenSplitText));
        assertTrue("the split by items shows", AppRun.runUntil(() -> AppRun.shown(before) instanceof SplitEvenlyFragment && AppRun.shown(before).getView() != null, 20000));
        messagesClosed(before);
        BjsMainActivity byItems = rebuilt(before);
        assertTrue("the split by items shows again", AppRun.runUntil(() -> AppRun.shown(byItems) instanceof SplitEvenlyFragment && AppRun.shown(byItems).getView() != null, 20000));
        ListView items = AppRun.shown(byItems).requireView().findViewById(R.id.split_items_list);
        assertEquals(2, items.getAdapter().getCount());
        AppRun.tap(AppRun.shownRow(items, 0).findViewById(R.id.checkBox));
        AppRun.tap(AppRun.shown(byItems).requireView().findViewById(R.id.next_btn));
        // The first line, two burgers at $31.00, with its tax.
        assertEquals("Paid $34.18, $48.40 left.", payTheShare(byItems, "$34.18"));
        assertEquals("34.18", paymentOf("5008").getString("PaymentAmt"));
    }

    /** The member leaves the app, which the system ends while they are away, and comes back: the system rebuilds the activity and its screens from what they saved. */
    private static BjsMainActivity rebuilt(BjsMainActivity main) throws Exception {
        ActivityController<BjsMainActivity> phone = ReflectionHelpers.getField(shadowOf(main), "controller");
        Bundle saved = new Bundle();
        phone.pause().stop().saveInstanceState(saved).destroy();
        BjsMainActivity back = Robolectric.buildActivity(BjsMainActivity.class, main.getIntent()).setup(saved).get();
        AppRun.runUntil(AppRun::tasksDone, 20000);
        return back;
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** On the pay screen a split opened, showing the share, pays by card: the stand-in's answer. */
    private static String payTheShare(BjsMainActivity main, String share) throws Exception {
        assertTrue("the share's pay screen shows", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("PayNowGroupCheck") != null
                && main.getSupportFragmentManager().findFragmentByTag("PayNowGroupCheck").getView() != null, 20000));
        View pay = main.getSupportFragmentManager().findFragmentByTag("PayNowGroupCheck").requireView();
        // A message the split left open is read and closed with its OK.
        for (Dialog d; (d = dialogOf(R.id.common_message)) != null; ) {
            AppRun.tap(d.findViewById(R.id.ok_btn));
        }
        assertEquals(share, AppRun.words(pay.findViewById(R.id.you_pay_text)));
        card(pay, "90802");
        AppRun.tap(pay.findViewById(R.id.pay_now_button));
        assertTrue("the payment is answered", AppRun.runUntil(() -> shownView(R.id.common_message) != null, 20000));
        return AppRun.words(shownView(R.id.common_message));
    }

    /** At the table's screen, the guest views the check and taps its Pay Your Order: Mobile Pay opens. */
    private static void payFromTheCheck(BjsMainActivity main, View table) throws Exception {
        AppRun.tap(table.findViewById(R.id.quick_serve_view_your_check));
        String yourCheck = "BjsQuickServeYourCheckDialogFragment";
        assertTrue("the check shows", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(yourCheck) != null
                && main.getSupportFragmentManager().findFragmentByTag(yourCheck).getView() != null, 10000));
        AppRun.tap(main.getSupportFragmentManager().findFragmentByTag(yourCheck).requireView().findViewById(R.id.pay_your_order));
    }

    /** The split's message ("The check is split among ...") lies over its screen: the member reads it and closes it with its OK. */
    private static void messagesClosed(BjsMainActivity main) throws Exception {
        for (Dialog d; (d = dialogOf(R.id.common_message)) != null; ) {
            assertTrue(AppRun.words(d.findViewById(R.id.common_message)).startsWith("The check is split among "));
            AppRun.tap(d.findViewById(R.id.ok_btn));
        }
    }

    /** The member types the card (and its ZIP, unless empty) into the pay screen. */
    private static void card(View pay, String zip) {
        AppRun.type(pay.findViewById(R.id.card_number_edit_text), "4111-1111-1111-1111");
        AppRun.type(pay.findViewById(R.id.expiry_date_edit_text), "12/2030");
        AppRun.type(pay.findViewById(R.id.cvv_edit_text), "123");
        if (!zip.isEmpty()) {
            AppRun.type(pay.findViewById(R.id.zip_code_edit_text), zip);
        }
    }

    @Test
    public void aGuestOpensTheLinkOfTheirTableSeesItsCheckAndOrdersADrink() throws Exception {
        BjsMainActivity main = tableLink("20");
        View table = AppRun.waitFor(main, BjsAtTheTableFragment.class).requireView();
        AppRun.tap(table.findViewById(R.id.quick_serve_view_your_check));
        assertTrue("the check shows", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("BjsQuickServeYourCheckDialogFragment") != null, 10000));
        View check = main.getSupportFragmentManager().findFragmentByTag("BjsQuickServeYourCheckDialogFragment").requireView();
        assertEquals(2, ((RecyclerView) check.findViewById(R.id.quick_serve_item_ordered_list_view)).getAdapter().getItemCount());
        AppRun.tap(check.findViewById(R.id.close));
        // The drinks tab lists the restaurant's drinks under their header: the first is picked.
        RecyclerView grid = table.findViewById(R.id.quick_serve_recyclerview);
        AppRun.tap(AppRun.shownRow(grid, 1).itemView.findViewById(R.id.item_layout_bg));
        // The picked count and its price, from the quantity format.
        assertTrue(AppRun.words(table.findViewById(R.id.selected_items_text)).startsWith("1 item | $"));
        // A second drink opens its customisation dialog (its quantity), whose accept adds it.
        AppRun.tap(AppRun.shownRow(grid, 2).itemView.findViewById(R.id.item_layout_bg));
        String customise = "BjsQuickServeCustomizationDialogFragment";
        assertTrue("the second drink's dialog shows", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(customise) != null
                && main.getSupportFragmentManager().findFragmentByTag(customise).getView() != null, 10000));
        AppRun.tap(main.getSupportFragmentManager().findFragmentByTag(customise).requireView().findViewById(R.id.quick_serve_accept));
        AppRun.tap(table.findViewById(R.id.quick_serve_add_items_to_check));
        assertTrue("the order is confirmed", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("BjsQuickServeConfirmOrderDialogFragment") != null, 10000));
        AppRun.tap(main.getSupportFragmentManager().findFragmentByTag("BjsQuickServeConfirmOrderDialogFragment").requireView().findViewById(R.id.add_items));
        assertTrue("the order is sent", AppRun.runUntil(() -> AppRun.shown(main) instanceof BjsQuickServeSubmitSuccessFragment, 20000));
        assertEquals(4, AppRun.standIn("checks").get("101/5011").getJSONArray("lines").length());
    }

    /** Once the drink is ordered, the guest views the order twice: its estimated tax reads the same both times. */
    @Test
    public void theOrderedDrinksEstimatedTaxStaysWhenTheOrderIsViewedAgain() throws Exception {
        // Table 18's check, whose items no other case counts.
        BjsMainActivity main = tableLink("18");
        View table = AppRun.waitFor(main, BjsAtTheTableFragment.class).requireView();
        RecyclerView grid = table.findViewById(R.id.quick_serve_recyclerview);
        AppRun.tap(AppRun.shownRow(grid, 1).itemView.findViewById(R.id.item_layout_bg));
        AppRun.tap(table.findViewById(R.id.quick_serve_add_items_to_check));
        assertTrue("the order is confirmed", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("BjsQuickServeConfirmOrderDialogFragment") != null, 10000));
        AppRun.tap(main.getSupportFragmentManager().findFragmentByTag("BjsQuickServeConfirmOrderDialogFragment").requireView().findViewById(R.id.add_items));
        assertTrue("the order is sent", AppRun.runUntil(() -> AppRun.shown(main) instanceof BjsQuickServeSubmitSuccessFragment, 20000));
        View success = AppRun.shown(main).requireView();
        String yourCheck = "BjsQuickServeYourCheckDialogFragment";
        String[] tax = new String[2];
        for (int i = 0; i < 2; i++) {
            AppRun.tap(success.findViewById(R.id.view_your_order_layout));
            assertTrue("the order shows", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(yourCheck) != null
                    && main.getSupportFragmentManager().findFragmentByTag(yourCheck).getView() != null, 10000));
            View check = main.getSupportFragmentManager().findFragmentByTag(yourCheck).requireView();
            tax[i] = AppRun.words(check.findViewById(R.id.quick_server_tax_value));
            AppRun.tap(check.findViewById(R.id.close));
            assertTrue("the order closes", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(yourCheck) == null, 5000));
        }
        assertEquals("$0.40", tax[0]);
        assertEquals(tax[0], tax[1]);
    }

    @Test
    public void aDrinkPickedAtTheTableShowsItsOwnPrice() throws Exception {
        BjsMainActivity main = tableLink("20");
        View table = AppRun.waitFor(main, BjsAtTheTableFragment.class).requireView();
        RecyclerView grid = table.findViewById(R.id.quick_serve_recyclerview);
        AppRun.tap(AppRun.shownRow(grid, 1).itemView.findViewById(R.id.item_layout_bg));
        // The lemonade costs $3.95: the sum is not rounded up to the next cent.
        assertEquals("1 item | $3.95", AppRun.words(table.findViewById(R.id.selected_items_text)));
    }

    @Test
    public void aGuestWhoseDeviceWritesDecimalCommasLeavesAPickedDrinkToPayTheCheck() throws Exception {
        // A device set to German writes 3,95 where the warning's sum of the picked items is read back as a number.
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            BjsMainActivity main = tableLink("20");
            View table = AppRun.waitFor(main, BjsAtTheTableFragment.class).requireView();
            RecyclerView grid = table.findViewById(R.id.quick_serve_recyclerview);
            AppRun.tap(AppRun.shownRow(grid, 1).itemView.findViewById(R.id.item_layout_bg));
            AppRun.tap(table.findViewById(R.id.quick_serve_pay_your_check));
            String warning = "BjsAtTheTableWarningDialogFragment";
            assertTrue("the warning shows", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(warning) != null
                    && main.getSupportFragmentManager().findFragmentByTag(warning).getView() != null, 10000));
            AppRun.tap(main.getSupportFragmentManager().findFragmentByTag(warning).requireView().findViewById(R.id.leave_adding_items));
            AppRun.waitFor(main, BjsPaymentFragment.class);
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void aTableWithoutAnOpenCheckSaysSo() throws Exception {
        BjsMainActivity main = tableLink("29");
        assertTrue(AppRun.runUntil(() -> main.findViewById(R.id.no_open_check_text) != null && main.findViewById(R.id.no_open_check_text).isShown()
                && main.getString(R.string.quick_serve_text_no_check).equals(AppRun.words(main.findViewById(R.id.no_open_check_text))), 20000));
    }

    /** Opens a table's QR code link the way a browser or camera hands it to the app, and returns the main screen it leads to. */
    private static BjsMainActivity tableLink(String table) throws Exception {
        AppRun.startApp();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.restaurant.example/qrcode?siteid=101&tableno=" + table));
        assertEquals(LinkSplashScreen.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        LinkSplashScreen splash = Robolectric.buildActivity(LinkSplashScreen.class, link).setup().get();
        Intent[] next = new Intent[1];
        assertTrue(AppRun.runUntil(() -> (next[0] = AppRun.started(splash, BjsMainActivity.class)) != null, 20000));
        return Robolectric.buildActivity(BjsMainActivity.class, next[0]).setup().get();
    }

    /** A member of a group whose check is linked to them opens it in Mobile Pay and asks to split it: the split options show. */
    private static BjsMainActivity splitOptions(String email, String table, String check) throws Exception {
        BjsMainActivity main = linked(email, table, check);
        ListView checks = openChecks(main);
        // The row's own pay buttons lie below the screen's end: the screen's Pay Now stands for them.
        assertTrue("the screen's Pay Now shows", AppRun.runUntil(() -> main.findViewById(R.id.checkPayNowButton).isShown(), 10000));
        AppRun.tap(main.findViewById(R.id.checkPayNowButton));
        assertTrue("the split options show", AppRun.runUntil(() -> shownView(R.id.split_evenly_button) != null, 20000));
        return main;
    }

    /** A dialog that shows, with the view. */
    private static Dialog dialogOf(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** A view of a dialog that shows. */
    private static View shownView(int id) {
        Dialog d = dialogOf(id);
        return d == null ? null : d.findViewById(id);
    }

    /** Waits for Mobile Pay's list of the member's open checks, with its rows shown. */
    private static ListView openChecks(BjsMainActivity main) throws Exception {
        assertTrue("the open checks are listed", AppRun.runUntil(() -> {
            Fragment checks = main.getSupportFragmentManager().findFragmentById(R.id.frame_payment);
            return checks instanceof BjsPendingCheckFragment && checks.getView() != null
                    && ((ListView) checks.requireView().findViewById(R.id.openchecklist)).getChildCount() > 0;
        }, 20000));
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_payment).requireView().findViewById(R.id.openchecklist);
    }

    /** Opens Mobile Pay's payment history and waits for its list. */
    private static ListView paymentHistory(BjsMainActivity main) throws Exception {
        AppRun.openDrawerEntry(main, "Mobile Pay");
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("payment") != null, 10000);
        AppRun.tap(main.getSupportFragmentManager().findFragmentByTag("payment").requireView().findViewById(R.id.btu_paymenthistory));
        assertTrue("the payments are listed", AppRun.runUntil(() -> {
            Fragment history = main.getSupportFragmentManager().findFragmentById(R.id.frame_payment);
            return history instanceof BjsPaymentHistoryFragment && history.getView() != null
                    && ((ListView) history.requireView().findViewById(R.id.paymentlist)).getChildCount() > 0;
        }, 20000));
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_payment).requireView().findViewById(R.id.paymentlist);
    }

    /** Picks the restaurant in the finder (to dine in), comes into its geofence, opens Mobile Pay from the drawer and finds the open check of the table: the dialog that lists it. */
    private static Dialog theCheckOfTable(BjsMainActivity main, String table) throws Exception {
        MenuCartJobsTest.atTheFinder(main, R.id.site_action_dinein);
        WaitListJobsTest.enterGeofence("101", 33.7683, -118.1956);
        AppRun.openDrawerEntry(main, "Mobile Pay");
        return findTheCheck(main, table);
    }

    /** On Mobile Pay's open checks, inside the restaurant's geofence, types the table and finds its check: the dialog that lists it. */
    private static Dialog findTheCheck(BjsMainActivity main, String table) throws Exception {
        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_payment) instanceof BjsPendingCheckFragment, 10000));
        Fragment checks = main.getSupportFragmentManager().findFragmentById(R.id.frame_payment);
        AppRun.runUntil(() -> false, 1000);
        AppRun.type(checks.requireView().findViewById(R.id.enter_table_number_guest_user), table);
        AppRun.tap(checks.requireView().findViewById(R.id.find_my_check_button));
        assertTrue("the check's items show", AppRun.runUntil(() -> shownView(R.id.items_ordered_list_view) != null, 20000));
        return dialogOf(R.id.items_ordered_list_view);
    }

    @Test
    public void aMembersPaymentIsInTheirPaymentHistory() throws Exception {
        String loyaltyId = AppRun.register("history@example.com", "Secret12").getString("LoyaltyId");
        AppRun.post("MobilePay.svc/ProcessPaymentP3", new JSONObject().put("SiteId", "103").put("CheckNumber", "7001")
                .put("CCNumber", "4111111111111111").put("CCAmt", "5.00").put("LoyaltyId", loyaltyId));
        assertEquals(1, paymentHistory(AppRun.signedIn("history@example.com", "Secret12")).getAdapter().getCount());
    }

    @Test
    public void backFromThePaymentHistoryLeavesMobilePay() throws Exception {
        String loyaltyId = AppRun.register("back@example.com", "Secret12").getString("LoyaltyId");
        AppRun.post("MobilePay.svc/ProcessPaymentP3", new JSONObject().put("SiteId", "103").put("CheckNumber", "7001")
                .put("CCNumber", "4111111111111111").put("CCAmt", "5.00").put("LoyaltyId", loyaltyId));
        BjsMainActivity main = AppRun.signedIn("back@example.com", "Secret12");
        paymentHistory(main);
        AppRun.tap(main.findViewById(R.id.back_icon));
        assertTrue("Mobile Pay is left", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("payment") == null, 5000));
    }

    @Test
    public void aMembersLinkedCheckIsAmongTheirOpenChecks() throws Exception {
        // A check of no group opens straight on the pay screen, with its total.
        View pay = payNow(linked("checks@example.com", "7", "5002"));
        assertEquals("$49.34", AppRun.words(pay.findViewById(R.id.you_pay_text)));
    }

    @Test
    public void aMemberTakesACouponOffTheirCheck() throws Exception {
        BjsMainActivity main = linked("coupon@example.com", "10", "5004");
        View pay = payNow(main);
        double due = amountDue(pay);
        AppRun.type(pay.findViewById(R.id.payNowCouponET), "WELCOME5");
        AppRun.tap(pay.findViewById(R.id.payNowApplyCouponTV));
        assertTrue("the coupon is taken off the check", AppRun.runUntil(() -> discountOf("101/5004") == 5.0, 20000));
        assertTrue("the pay screen shows the check again", AppRun.runUntil(() -> payNowView(main) != null && payNowView(main) != pay, 20000));
        View discounted = payNowView(main);
        assertEquals("the amount due drops by the coupon", due - 5.0, amountDue(discounted), 0.001);
        for (Dialog d; (d = dialogOf(R.id.common_message)) != null; ) {
            AppRun.tap(d.findViewById(R.id.ok_btn));
        }
        card(discounted, "90802");
        double shown = amountDue(discounted);
        AppRun.tap(discounted.findViewById(R.id.pay_now_button));
        assertTrue("the check is paid", AppRun.runUntil(() -> paymentOf("5004") != null, 20000));
        assertEquals("the amount shown is the amount charged", shown, Double.parseDouble(paymentOf("5004").getString("PaymentAmt")), 0.001);
    }

    /** The stand-in's recorded payment of the check, or null. */
    private static JSONObject paymentOf(String check) {
        try {
            return AppRun.standIn("payments").values().stream().filter(p -> check.equals(p.optString("CheckNumber"))).findFirst().orElse(null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static double amountDue(View pay) {
        return Double.parseDouble(AppRun.words(pay.findViewById(R.id.you_pay_text)).replace("$", ""));
    }

    @Test
    public void aCouponIsRefusedBeforeItIsSentUnlessTheRestaurantHasIt() throws Exception {
        BjsMainActivity main = linked("nocoupon@example.com", "11", "5005");
        View pay = payNow(main);
        String[][] refusals = {{"", main.getString(R.string.invalid_coupon_message)}, {"ZZ1234", "Invalid coupon"}};
        for (String[] refusal : refusals) {
            AppRun.type(pay.findViewById(R.id.payNowCouponET), refusal[0]);
            AppRun.tap(pay.findViewById(R.id.payNowApplyCouponTV));
            assertTrue(AppRun.runUntil(() -> shownView(R.id.common_message) != null, 5000));
            assertEquals(refusal[1], AppRun.words(shownView(R.id.common_message)));
            AppRun.tap(dialogOf(R.id.common_message).findViewById(R.id.ok_btn));
        }
        assertEquals(0.0, discountOf("101/5005"), 0.001);
    }

    /** What has been taken off the stand-in's check. */
    private static double discountOf(String check) {
        try {
            return AppRun.standIn("checks").get(check).getDouble("discount");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for Mobile Pay's pay screen of the member's open check, which it shows once the check is linked. */
    private static View payNow(BjsMainActivity main) throws Exception {
        assertTrue("the check's pay screen shows", AppRun.runUntil(() -> payNowView(main) != null, 20000));
        AppRun.runUntil(() -> false, 1000);
        loaded();
        return payNowView(main);
    }

    /** Waits, as a user reads the pay screen, for what it loads in the background (its coupon list) to land. */
    private static void loaded() throws InterruptedException {
        assertTrue(AppRun.runUntil(AppRun::tasksDone, 20000));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View payNowView(BjsMainActivity main) {
        Fragment checks = main.getSupportFragmentManager().findFragmentById(R.id.frame_payment);
        Fragment pay = checks == null ? null : checks.getParentFragmentManager().findFragmentByTag("PayNowFragment");
        return pay == null ? null : pay.getView();
    }

    @Test
    public void aGuestsCouponThatTheirCheckDoesNotQualifyForGetsTheServicesAnswer() throws Exception {
        // A guest by the table's link, at the restaurant, pays table 11's check ($17.09) with a coupon for orders of $25 or more.
        BjsMainActivity main = tableLink("11");
        View table = AppRun.waitFor(main, BjsAtTheTableFragment.class).requireView();
        WaitListJobsTest.enterGeofence("101", 33.7683, -118.1956);
        payFromTheCheck(main, table);
        AppRun.tap(findTheCheck(main, "11").findViewById(R.id.guestcheck_btn_yes));
        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("PendingPayNow") instanceof PayNow
                && main.getSupportFragmentManager().findFragmentByTag("PendingPayNow").getView() != null, 10000));
        View pay = main.getSupportFragmentManager().findFragmentByTag("PendingPayNow").requireView();
        loaded();
        AppRun.type(pay.findViewById(R.id.payNowCouponET), "WELCOME5");
        AppRun.tap(pay.findViewById(R.id.payNowApplyCouponTV));
        assertTrue("the service's answer shows", AppRun.runUntil(() -> shownView(R.id.common_message) != null, 20000));
        assertEquals("This coupon needs a total of $25.00.", AppRun.words(shownView(R.id.common_message)));
        assertEquals(0.0, discountOf("101/5005"), 0.001);
        PreferenceStore.getInstance(main).putBoolean("is_guest_user", false);
    }
}
