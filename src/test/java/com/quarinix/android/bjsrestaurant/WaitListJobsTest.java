package com.quarinix.android.bjsrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wait list (issue 10): a guest joins the chosen restaurant's list, then leaves it. */
@RunWith(RobolectricTestRunner.class)
public class WaitListJobsTest {

    /** Chooses the restaurant in the finder, opens the wait list from the drawer and fills it in with the phone given. */
    static Fragment fillIn(BjsMainActivity main, String phone) throws Exception {
        RestaurantListFragment list = FinderJobsTest.search(main, "90802");
        list.listView.getAdapter().getView(0, null, list.listView).performClick();
        ShadowDialog.getLatestDialog().dismiss();

        main.navigateToScreen("Preferred Waitlist");
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("waitlist") != null, 10000);
        Fragment form = main.getSupportFragmentManager().findFragmentByTag("waitlist");
        AppRun.runUntil(() -> false, 1000);
        ((EditText) form.requireView().findViewById(R.id.first_name_guest_user)).setText("Ann");
        ((EditText) form.requireView().findViewById(R.id.last_name_guest_user)).setText("Lee");
        ((EditText) form.requireView().findViewById(R.id.email_et)).setText("ann.lee@example.com");
        ((EditText) form.requireView().findViewById(R.id.phone_et)).setText(phone);
        form.requireView().findViewById(R.id.btu_waitlist).performClick();
        return form;
    }

    /** Joins with a valid form and confirms. */
    static BjsConfirmWaitingList join(BjsMainActivity main) throws Exception {
        fillIn(main, "562-555-0177");
        assertTrue("the wait list asks to confirm", AppRun.runUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.button1) != null;
        }, 20000));
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue("the confirmation shows", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("waitinglistfragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("waitinglistfragment").isResumed(), 20000));
        return (BjsConfirmWaitingList) main.getSupportFragmentManager().findFragmentByTag("waitinglistfragment");
    }

    @Test
    public void aGuestJoinsTheChosenRestaurantsWaitList() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        BjsConfirmWaitingList confirmation = join(main);
        assertEquals("Thank you Ann.", ((TextView) confirmation.requireView().findViewById(R.id.thnkText)).getText().toString());
        assertEquals("Acme's Harbor Point", ((TextView) confirmation.requireView().findViewById(R.id.location_tv)).getText().toString());
    }

    @Test
    public void removingTheEntryTakesItOffTheList() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        BjsConfirmWaitingList confirmation = join(main);
        confirmation.requireView().findViewById(R.id.btu_remove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btu_cancle).performClick();
        assertTrue("the screen says so", AppRun.runUntil(() -> ShadowToast.getLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("You have been removed from the waitlist"), 20000));
    }

    @Test
    public void aPhoneNotInTheDashedFormIsRefusedBeforeAnyCall() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        fillIn(main, "5625550177");
        AppRun.runUntil(() -> false, 2000);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.common_message) != null
                && "Please enter a valid phone number.".equals(((TextView) d.findViewById(R.id.common_message)).getText().toString())));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.button1) != null));
    }
}
