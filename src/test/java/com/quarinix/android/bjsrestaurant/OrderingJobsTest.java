package com.quarinix.android.bjsrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarinix.android.bjsentities.OrderHistoryEntity;
import com.quarinix.android.utils.SharedPreferenceData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Issue 8: how and when to order, checking out the cart, submitting it, the confirmation and the order history. */
@RunWith(RobolectricTestRunner.class)
public class OrderingJobsTest {

    @Test
    public void theCartIsCheckedOutSubmittedAndConfirmed() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.signedInAtARestaurant();
        String order = submitWings(main);
        JSONObject placed = MenuCartJobsTest.standIn("orders").get(order);
        assertEquals("Pickup", placed.getString("OrderType"));
        assertEquals("Wings", placed.getJSONArray("lines").getJSONObject(0).getString("ItemName"));
    }

    @Test
    public void aSubmittedOrderIsInTheOrderHistory() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.signedInAtARestaurant();
        String order = submitWings(main);
        MenuCartJobsTest.openTile(main, "Favorites & Order History");
        AppRun.runUntil(() -> history(main) != null && history(main).getAdapter() != null && history(main).getAdapter().getCount() > 0, 20000);
        assertEquals(1, history(main).getAdapter().getCount());
        assertEquals(order, ((OrderHistoryEntity) history(main).getAdapter().getItem(0)).getOrderId());
    }

    /** Wings into the cart, the cart checked out and submitted; the order number the confirmation shows. */
    static String submitWings(BjsMainActivity main) throws Exception {
        MenuCartJobsTest.openItem(main, "Wings").getView().findViewById(R.id.customisation_add_to_cart).performClick();
        MenuCartJobsTest.cartLines(main, 1);
        MenuCartJobsTest.shown(main).getView().findViewById(R.id.shopping_cart_checkout).performClick();
        MenuCartJobsTest.waitFor(main, CheckoutFragment.class).getView().findViewById(R.id.submit_button).performClick();
        AppRun.runUntil(() -> confirmation(main) != null && confirmation(main).getView() != null, 30000);
        assertTrue("the confirmation is shown", confirmation(main) != null);
        return ((TextView) confirmation(main).getView().findViewById(R.id.ordervalue)).getText().toString();
    }

    private static ListView history(BjsMainActivity main) {
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.frame_fav_orderhisory);
        return tab instanceof BjsOrderHistoryFragment && tab.getView() != null ? tab.getView().findViewById(R.id.orderlist) : null;
    }

    @Test
    public void curbsideIsChosenForTheOrderAndTheMenuFollows() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.signedInAtARestaurant();
        main.swapFragment(new BjsSelectModeFragment(), "selectmodefragment");
        View mode = MenuCartJobsTest.waitFor(main, BjsSelectModeFragment.class).getView();
        mode.findViewById(R.id.txt_curb).performClick();
        ((EditText) mode.findViewById(R.id.edt_carmodel)).setText("Blue sedan");
        mode.findViewById(R.id.btu_leteast).performClick();
        MenuCartJobsTest.waitFor(main, BjsMenuItemsFragment.class);
        assertEquals("Curbside", SharedPreferenceData.getSaveModeSelect(main).getString("OrderType", null));
    }

    private static Fragment confirmation(BjsMainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("confirmorder");
    }
}
