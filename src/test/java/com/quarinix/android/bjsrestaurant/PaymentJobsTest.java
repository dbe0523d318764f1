package com.quarinix.android.bjsrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarinix.android.bjsentities.OpenCheckEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Paying at the table (issue 11): a guest finds the open check of their table; a member's open checks and payment history. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @Test
    public void aGuestFindsTheOpenCheckOfTheirTable() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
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
        Dialog check = ShadowDialog.getLatestDialog();
        assertEquals(2, ((ListView) check.findViewById(R.id.items_ordered_list_view)).getAdapter().getCount());
        assertEquals("$48.51", ((TextView) check.findViewById(R.id.total_value)).getText().toString());
    }

    @Test
    public void aMembersPaymentIsInTheirPaymentHistory() throws Exception {
        String loyaltyId = LoyaltyJobsTest.signedInMember("history@example.com", "10");
        LoyaltyJobsTest.post("MobilePay.svc/ProcessPaymentP3", new JSONObject().put("SiteId", "103").put("CheckNumber", "7001")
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
        LoyaltyJobsTest.post("MobilePay.svc/LinkCheckToLoyalty", new JSONObject().put("SiteId", "101").put("CheckNumber", "5002").put("LoyaltyId", loyaltyId));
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
