package com.quarinix.android.bjsrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarinix.android.utils.SharedPreferenceData;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ordering (issue 8): how and when to order, checking out, the order history. */
@RunWith(RobolectricTestRunner.class)
public class OrderingJobsTest {

    /** A member with an earlier take-out order of wings at site 101, signed in; the history's orders tab opened from the rewards' history. */
    static ListView history(String email) throws Exception {
        JSONObject member = AppRun.register(email, "Secret123");
        AppRun.post("OOS.svc/SubmitOrder", new JSONObject().put("CustomerId", member.getString("CustomerId")).put("LoyaltyId", member.getString("LoyaltyId"))
                .put("SiteId", "101").put("OrderType", "Take Out").put("ItemList", "1002|Wings|2|13.50|<Attributes/>").put("PartyDateTime", "").put("OrderNotes", ""));
        BjsMainActivity main = AppRun.signedIn(email, "Secret123");
        main.findViewById(R.id.bottom_rewards).performClick();
        AppRun.runUntil(() -> main.findViewById(R.id.history_layout) != null, 20000);
        main.findViewById(R.id.history_layout).performClick();
        AppRun.runUntil(() -> main.findViewById(R.id.orders_tab) != null, 20000);
        main.findViewById(R.id.orders_tab).performClick();
        AppRun.runUntil(() -> main.findViewById(R.id.orderlist) != null && ((ListView) main.findViewById(R.id.orderlist)).getAdapter() != null, 20000);
        AppRun.saveScreen(main, new File("/tmp/order/hist.png"));
        System.out.println("SHOWN " + AppRun.shown(main) + " dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        return main.findViewById(R.id.orderlist);
    }

    @Test
    public void anEarlierOrderIsInTheOrderHistory() throws Exception {
        ListView list = history("hist@example.com");
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        System.out.println("ROW items " + ((TextView) row.findViewById(R.id.itemName)).getText());
    }

    /** Starts the app and goes on as a guest from the drawer's Login / Sign Up (the login screen's guest button). */
    static BjsMainActivity guest() throws Exception {
        BjsMainActivity start = AppRun.startApp().get();
        AppRun.openDrawerEntry(start, "Login / Sign Up");
        AppRun.runUntil(() -> start.findViewById(R.id.login_button_layout) != null, 10000);
        start.findViewById(R.id.login_button_layout).performClick();
        AppRun.runUntil(() -> start.findViewById(R.id.btnGuest) != null, 10000);
        start.findViewById(R.id.btnGuest).performClick();
        android.content.Intent[] next = new android.content.Intent[1];
        AppRun.runUntil(() -> (next[0] = AppRun.started(start, BjsMainActivity.class)) != null, 20000);
        return org.robolectric.Robolectric.buildActivity(BjsMainActivity.class, next[0]).setup().get();
    }

    static View row(ListView list) {
        return list.getChildCount() > 0 ? list.getChildAt(0) : list.getAdapter().getView(0, null, list);
    }

    @Test
    public void aPendingOrderIsCancelledFromTheHistory() throws Exception {
        ListView list = history("cancel@example.com");
        row(list).findViewById(R.id.cancel_order).performClick();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.okBtn).performClick();
        AppRun.runUntil(() -> false, 4000);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("CANCEL " + d + " " + (d.findViewById(R.id.txt_description1) != null ? ((TextView) d.findViewById(R.id.txt_description1)).getText() : "") + " orders " + AppRun.standIn("orders").size());
    }

    @Test
    public void theOrderIsEmailedFromTheHistory() throws Exception {
        ListView list = history("mail@example.com");
        row(list).findViewById(R.id.relativeMain).performClick();
        row(list).findViewById(R.id.emailreceipt).performClick();
        AppRun.runUntil(() -> false, 4000);
        System.out.println("OUTBOX " + AppRun.outbox());
    }

    @Test
    public void aGuestsDeliveryAddressIsCheckedAndTheMenuFollows() throws Exception {
        BjsMainActivity main = AppRun.atARestaurant(guest());
        main.swapFragment(new BjsSelectModeFragment(), "selectmodefragment");
        View mode = AppRun.waitFor(main, BjsSelectModeFragment.class).getView();
        mode.findViewById(R.id.txt_delivery).performClick();
        AppRun.runUntil(() -> false, 3000);
        ((EditText) mode.findViewById(R.id.street_address_first)).setText("1 Pine Ave");
        ((EditText) mode.findViewById(R.id.city_guest_user)).setText("Long Beach");
        ((EditText) mode.findViewById(R.id.zip_guest_user)).setText("90802");
        ((EditText) mode.findViewById(R.id.phone_guest_user)).setText("562-555-0177");
        android.widget.Spinner states = mode.findViewById(R.id.state_id);
        System.out.println("STATES " + (states.getAdapter() == null ? -1 : states.getAdapter().getCount()));
        for (int i = 0; states.getAdapter() != null && i < states.getAdapter().getCount(); i++) {
            if (String.valueOf(states.getAdapter().getItem(i)).startsWith("C")) System.out.println("STATE " + i + " " + states.getAdapter().getItem(i));
        }
        AppRun.saveScreen(main, new File("/tmp/order/deliv1.png"));
        mode.findViewById(R.id.btu_leteast).performClick();
        AppRun.runUntil(() -> false, 5000);
        AppRun.saveScreen(main, new File("/tmp/order/deliv2.png"));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DSHOWN " + AppRun.shown(main) + " dialog " + d + " " + (d != null && d.findViewById(R.id.common_message) != null ? ((TextView) d.findViewById(R.id.common_message)).getText() : ""));
    }

    @Test
    public void curbsideIsChosenForTheOrderAndTheMenuFollows() throws Exception {
        AppRun.register("curb@example.com", "Secret123");
        BjsMainActivity main = AppRun.atARestaurant(AppRun.signedIn("curb@example.com", "Secret123"));
        main.swapFragment(new BjsSelectModeFragment(), "selectmodefragment");
        View mode = AppRun.waitFor(main, BjsSelectModeFragment.class).getView();
        AppRun.runUntil(() -> false, 3000);
        AppRun.saveScreen(main, new File("/tmp/order/mode1.png"));
        mode.findViewById(R.id.txt_curb).performClick();
        ((EditText) mode.findViewById(R.id.edt_carmodel)).setText("Blue sedan");
        AppRun.runUntil(() -> false, 1000);
        AppRun.saveScreen(main, new File("/tmp/order/mode2.png"));
        mode.findViewById(R.id.btu_leteast).performClick();
        AppRun.runUntil(() -> false, 3000);
        AppRun.saveScreen(main, new File("/tmp/order/mode3.png"));
        System.out.println("SHOWN " + AppRun.shown(main) + " dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        AppRun.waitFor(main, BjsMenuItemsFragment.class);
        assertEquals("Curbside", SharedPreferenceData.getSaveModeSelect(main).getString("OrderType", null));
    }
}
