package com.quarinix.android.bjsrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarinix.android.bjsentities.OpenCheckEntity;
import com.quarinix.android.utils.PreferenceStore;
import com.quarinix.android.utils.SharedPreferenceData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Paying at the table (issue 11): a guest finds the open check of their table and pays it; a member's open checks and payment history. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @Test
    public void aGuestFindsTheOpenCheckOfTheirTable() throws Exception {
        Dialog check = theCheckOfTable12(AppRun.startApp().get());
        assertEquals(2, ((ListView) check.findViewById(R.id.items_ordered_list_view)).getAdapter().getCount());
        assertEquals("$48.51", ((TextView) check.findViewById(R.id.total_value)).getText().toString());
    }

    @Test
    public void aGuestPaysTheFoundCheckByCardWithATip() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        // A guest, as the login screen's guest button and the wait list leave one: the payment sends the name and phone.
        PreferenceStore.getInstance(main).putBoolean("is_guest_user", true);
        SharedPreferenceData.saveUserInfoForGuestUser("Ann", "Lee", "ann@example.com", "562-555-0100", main);
        theCheckOfTable12(main).findViewById(R.id.guestcheck_btn_yes).performClick();
        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("PendingPayNow") instanceof PayNow
                && main.getSupportFragmentManager().findFragmentByTag("PendingPayNow").getView() != null, 10000));
        View pay = main.getSupportFragmentManager().findFragmentByTag("PendingPayNow").requireView();
        ((EditText) pay.findViewById(R.id.card_number_edit_text)).setText("4111-1111-1111-1111");
        ((EditText) pay.findViewById(R.id.expiry_date_edit_text)).setText("12/2030");
        ((EditText) pay.findViewById(R.id.cvv_edit_text)).setText("123");
        ((EditText) pay.findViewById(R.id.zip_code_edit_text)).setText("90802");
        ((EditText) pay.findViewById(R.id.tip_edit_text)).setText("8.00");
        pay.findViewById(R.id.pay_now_button).performClick();
        assertTrue("the stand-in's answer shows", AppRun.runUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.common_message) != null;
        }, 20000));
        assertEquals("Thank you, your check is paid.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_message)).getText().toString());
        // PreferenceStore keeps its preferences from test to test: the next one starts as no guest.
        PreferenceStore.getInstance(main).putBoolean("is_guest_user", false);
    }

    /** Picks the restaurant, opens Mobile Pay as a guest and finds the open check of table 12: the dialog that lists it. */
    private static Dialog theCheckOfTable12(BjsMainActivity main) throws Exception {
        RestaurantListFragment list = FinderJobsTest.search(main, "90802");
        list.listView.getAdapter().getView(0, null, list.listView).performClick();
        ShadowDialog.getLatestDialog().dismiss();

        main.navigateToScreen("Mobile Pay");
        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_payment) instanceof BjsPendingCheckFragment, 10000));
        Fragment checks = main.getSupportFragmentManager().findFragmentById(R.id.frame_payment);
        AppRun.runUntil(() -> false, 1000);
        ((EditText) checks.requireView().findViewById(R.id.enter_table_number_guest_user)).setText("12");
        checks.requireView().findViewById(R.id.find_my_check_button).performClick();
        assertTrue("the check's items show", AppRun.runUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.items_ordered_list_view) != null;
        }, 20000));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aMembersPaymentIsInTheirPaymentHistory() throws Exception {
        String loyaltyId = LoyaltyJobsTest.signedInMember("history@example.com", "10");
        AppRun.post("MobilePay.svc/ProcessPaymentP3", new JSONObject().put("SiteId", "103").put("CheckNumber", "7001")
                .put("CCNumber", "4111111111111111").put("CCAmt", "5.00").put("LoyaltyId", loyaltyId));
        BjsMainActivity main = AppRun.startApp().get();
        main.navigateToScreen("Mobile Pay");
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("payment") != null, 10000);
        main.getSupportFragmentManager().findFragmentByTag("payment").requireView().findViewById(R.id.btu_paymenthistory).performClick();
        assertTrue("the payment is listed", AppRun.runUntil(() -> {
            Fragment history = main.getSupportFragmentManager().findFragmentById(R.id.frame_payment);
            return history instanceof BjsPaymentHistoryFragment && history.getView() != null
                    && ((ListView) history.requireView().findViewById(R.id.paymentlist)).getAdapter() != null;
        }, 20000));
        ListView payments = main.getSupportFragmentManager().findFragmentById(R.id.frame_payment).requireView().findViewById(R.id.paymentlist);
        assertEquals(1, payments.getAdapter().getCount());
    }

    @Test
    public void aMembersLinkedCheckIsAmongTheirOpenChecks() throws Exception {
        String loyaltyId = LoyaltyJobsTest.signedInMember("checks@example.com", "10");
        AppRun.post("MobilePay.svc/LinkCheckToLoyalty", new JSONObject().put("SiteId", "101").put("CheckNumber", "5002").put("LoyaltyId", loyaltyId));
        BjsMainActivity main = AppRun.startApp().get();
        main.navigateToScreen("Mobile Pay");
        assertTrue("the open check is listed", AppRun.runUntil(() -> {
            Fragment checks = main.getSupportFragmentManager().findFragmentById(R.id.frame_payment);
            return checks instanceof BjsPendingCheckFragment && checks.getView() != null
                    && ((ListView) checks.requireView().findViewById(R.id.openchecklist)).getAdapter() != null;
        }, 20000));
        ListAdapter checks = ((ListView) main.getSupportFragmentManager().findFragmentById(R.id.frame_payment).requireView().findViewById(R.id.openchecklist)).getAdapter();
        assertEquals(1, checks.getCount());
        assertEquals("5002", ((OpenCheckEntity) checks.getItem(0)).getCheckNumber());
    }
}
