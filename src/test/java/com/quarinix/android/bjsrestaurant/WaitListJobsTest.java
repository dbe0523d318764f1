package com.quarinix.android.bjsrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.Geofence;
import com.quarinix.android.geofencing.GeofenceTransitionsIntentService;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** Wait list (issue 10): a guest joins the chosen restaurant's list, then leaves it. */
@RunWith(RobolectricTestRunner.class)
public class WaitListJobsTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule settled = AppRun.settled();


    /** Chooses the restaurant in the finder, opens its wait list and fills in the fields shown with the phone given. */
    static Fragment fillIn(BjsMainActivity main, String phone) throws Exception {
        View form = form(main).requireView();
        AppRun.type(form.findViewById(R.id.first_name_guest_user), "Ann");
        AppRun.type(form.findViewById(R.id.last_name_guest_user), "Lee");
        // The e-mail is asked of a guest, not of someone who has not signed in.
        if (form.findViewById(R.id.email_et).isShown()) {
            AppRun.type(form.findViewById(R.id.email_et), "ann.lee@example.com");
        }
        AppRun.type(form.findViewById(R.id.phone_et), phone);
        AppRun.tap(form.findViewById(R.id.btu_waitlist));
        return main.getSupportFragmentManager().findFragmentByTag("waitlist");
    }

    /** Chooses the restaurant in the finder and opens the wait list's form by its sheet's Wait List. */
    static Fragment form(BjsMainActivity main) throws Exception {
        RestaurantListFragment list = FinderJobsTest.search(main, "90802");
        AppRun.tapRow(list.listView, 0);
        AppRun.tap(AppRun.onTop(R.id.site_action_waitlist));
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("waitlist") != null, 10000);
        Fragment form = main.getSupportFragmentManager().findFragmentByTag("waitlist");
        assertTrue("the form shows the current wait", AppRun.runUntil(() -> form.getView() != null
                && form.requireView().findViewById(R.id.approx_wait_time_layout).isShown(), 10000));
        assertFalse(AppRun.words(form.requireView().findViewById(R.id.txt_waittime)).isEmpty());
        return form;
    }

    /** Joins with a valid form and confirms. */
    static BjsConfirmWaitingList join(BjsMainActivity main) throws Exception {
        fillIn(main, "562-555-0177");
        assertTrue("the wait list asks to confirm", AppRun.runUntil(() -> AppRun.onTop(R.id.button1) != null, 20000));
        AppRun.tap(AppRun.onTop(R.id.button1));
        assertTrue("the confirmation shows", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("waitinglistfragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("waitinglistfragment").isResumed(), 20000));
        return (BjsConfirmWaitingList) main.getSupportFragmentManager().findFragmentByTag("waitinglistfragment");
    }

    @Test
    public void aGuestJoinsTheChosenRestaurantsWaitList() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        BjsConfirmWaitingList confirmation = join(main);
        assertEquals("Thank you Ann.", AppRun.words(confirmation.requireView().findViewById(R.id.thnkText)));
        assertEquals("Acme's Harbor Point", AppRun.words(confirmation.requireView().findViewById(R.id.location_tv)));
        // The time the entry was made, as the stand-in recorded it ("MM/dd/yyyy hh:mm:ss a"), read as hours and minutes.
        String[] created = new ArrayList<>(AppRun.standIn("waitList").values()).get(AppRun.standIn("waitList").size() - 1).getString("WaitListRequestDateCreated").split(" ");
        assertEquals(created[1].substring(0, 5) + " " + created[2], AppRun.words(confirmation.requireView().findViewById(R.id.time)));
    }

    @Test
    public void removingTheEntryTakesItOffTheList() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        BjsConfirmWaitingList confirmation = join(main);
        AppRun.tap(confirmation.requireView().findViewById(R.id.btu_remove));
        AppRun.tap(AppRun.onTop(R.id.btu_cancle));
        assertTrue("the screen says so", AppRun.runUntil(() -> ShadowToast.getLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("You have been removed from the waitlist"), 20000));
    }

    @Test
    public void aPhoneNotInTheDashedFormIsRefusedBeforeAnyCall() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        fillIn(main, "5625550177");
        AppRun.runUntil(() -> false, 2000);
        assertEquals("Please enter a valid phone number.", AppRun.words(AppRun.onTop(R.id.common_message)));
        assertTrue(AppRun.windows().stream().noneMatch(w -> w != main.getWindow().getDecorView() && w.findViewById(R.id.button1) != null));
    }

    /** Sets every day's hours of a stand-in site ("HH:mm" open and close, its seed's "hours") and returns the ones it had. */
    static String siteHours(String siteId, String open, String close) throws Exception {
        ClassLoader loader = (ClassLoader) System.getProperties().get("standin.loader");
        Object store = loader.loadClass("stubs.server.StandInServer").getMethod("store").invoke(null);
        Object site = ((java.util.Map<?, ?>) store.getClass().getField("sites").get(store)).get(siteId);
        synchronized (store) {
            String had = String.valueOf(site.getClass().getMethod("get", String.class).invoke(site, "hours"));
            JSONObject hours = new JSONObject(close == null ? open : had);
            for (int i = 0; close != null && i < hours.names().length(); i++) {
                hours.put(hours.names().getString(i), new org.json.JSONArray().put(open).put(close));
            }
            site.getClass().getMethod("put", String.class, Object.class).invoke(site, "hours",
                    loader.loadClass("org.json.JSONObject").getConstructor(String.class).newInstance(hours.toString()));
            return had;
        }
    }

    /**
     * Arrival time from an hour after the site opened: the times left before it closes (its hours set around now, within
     * today), for a party whose earliest arrival (now, to the next 5 minutes, plus the wait of the parties ahead put on
     * the list before) falls in an hour's last five minutes: the range ends after it starts. In the day's last hour, and
     * its first two minutes, the site's hours (00:00 to 21:00) have it closed: refused.
     */
    @Test
    public void theArrivalTimeOffersTheTimesLeftWhileTheSiteIsOpen() throws Exception {
        AppRun.startServer();
        // BjsUtility keeps the database it first opened (one per app on a device): this test's app has its own.
        java.lang.reflect.Field kept = com.quarinix.android.utils.BjsUtility.class.getDeclaredField("helper");
        kept.setAccessible(true);
        kept.set(null, null);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar open = (java.util.Calendar) now.clone();
        java.util.Calendar close = (java.util.Calendar) now.clone();
        open.add(java.util.Calendar.HOUR_OF_DAY, -1);
        close.add(java.util.Calendar.HOUR_OF_DAY, 4);
        boolean closed = now.get(java.util.Calendar.HOUR_OF_DAY) == 23 || now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE) < 2;
        java.text.SimpleDateFormat hhmm = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.US);
        String had = siteHours("101", closed || open.get(java.util.Calendar.DATE) != now.get(java.util.Calendar.DATE) ? "00:00" : hhmm.format(open.getTime()),
                closed ? "21:00" : close.get(java.util.Calendar.DATE) != now.get(java.util.Calendar.DATE) ? "23:59" : hhmm.format(close.getTime()));
        Object store = ((ClassLoader) System.getProperties().get("standin.loader")).loadClass("stubs.server.StandInServer").getMethod("store").invoke(null);
        int per = new JSONObject(String.valueOf(store.getClass().getField("seed").get(store))).getInt("waitMinutesPerParty");
        long waiting = AppRun.standIn("waitList").values().stream().filter(w -> "101".equals(w.optString("SiteId"))).count();
        java.util.List<String> ahead = new ArrayList<>();
        try {
            BjsMainActivity main = AppRun.startApp().get();
            int minute = java.util.Calendar.getInstance().get(java.util.Calendar.MINUTE);
            while (!closed && ahead.size() < 12 && ((minute + 4) / 5 * 5 + per * (waiting + ahead.size())) % 60 < 55) {
                ahead.add(AppRun.post("WaitList.svc/PutOnWaitListP4", new JSONObject().put("SiteId", "101").put("CustomerId", "0").put("LoyaltyId", "0")
                        .put("GuestName", "Al Ng").put("GuestPhone", "5625550150").put("PartySize", 2).put("Notes", "").put("ArrivalTime", "")).getString("WaitListRequestId"));
            }
            Fragment form = form(main);
            AppRun.tap(form.requireView().findViewById(R.id.btu_arrival_time));
            String shown = AppRun.words(AppRun.onTop(AppRun.onTop(R.id.txt_toatmeassage) != null ? R.id.txt_toatmeassage : R.id.common_message));
            java.util.regex.Matcher range = java.util.regex.Pattern.compile("You can select the arrival time from (\\d\\d:\\d\\d) ?([AP]M) to (\\d\\d:\\d\\d) ?([AP]M)").matcher(shown);
            assertTrue(shown, closed ? shown.equals("The restaurant is currently closed.") : range.matches());
            java.text.SimpleDateFormat clock = new java.text.SimpleDateFormat("hh:mm a", java.util.Locale.US);
            assertTrue(shown, closed || clock.parse(range.group(3) + " " + range.group(4)).after(clock.parse(range.group(1) + " " + range.group(2))));
        } finally {
            siteHours("101", had, null);
            synchronized (store) {
                ((java.util.Map<?, ?>) store.getClass().getField("waitList").get(store)).keySet().removeAll(ahead);
            }
        }
    }

    /** Play services delivers a transition into the site's fence to the service that GeofenceRegistrationTask registered. */
    static void enterGeofence(String siteId, double latitude, double longitude) {
        Geofence fence = new Geofence.Builder().setRequestId(siteId).setCircularRegion(latitude, longitude, 200f)
                .setExpirationDuration(3600000L).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build();
        Location here = new Location("fused");
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        Intent event = new Intent().putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list",
                        new ArrayList<>(Collections.singletonList(SafeParcelableSerializer.serializeToBytes((SafeParcelable) fence))))
                .putExtra("com.google.android.location.intent.extra.triggering_location", here);
        Robolectric.buildIntentService(GeofenceTransitionsIntentService.class, event).create().handleIntent();
    }

    @Test
    public void enteringTheRestaurantsGeofenceLetsTheGuestCheckIn() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        BjsConfirmWaitingList confirmation = join(main);
        View checkIn = confirmation.requireView().findViewById(R.id.chech_in_btn);
        TextView text = confirmation.requireView().findViewById(R.id.text_desc1);
        assertTrue("before arriving, the text says what to do on arrival", AppRun.words(text).startsWith("When you arrive"));
        enterGeofence("101", 33.7683, -118.1956);
        assertTrue("check-in opens near the restaurant", AppRun.runUntil(checkIn::isClickable, 5000));
        assertTrue(AppRun.words(text).contains("tap the Check In button"));
        assertEquals("1", BjsMainActivity.mCheckIn);
        AppRun.tap(checkIn);
        assertTrue("the guest is checked in", AppRun.runUntil(() -> confirmation.requireView().findViewById(R.id.secondlayout).getVisibility() == View.VISIBLE, 20000));
        assertEquals("Check In Confirmation", AppRun.words(confirmation.requireView().findViewById(R.id.header)));
        for (int id : new int[] {R.id.checkintext, R.id.text_desc1, R.id.please_enable_text1}) {
            assertFalse("the check-in's controls and notices are gone", confirmation.requireView().findViewById(id).isShown());
        }
    }

    @Test
    public void turningLocationOffClosesTheCheckIn() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        BjsConfirmWaitingList confirmation = join(main);
        View checkIn = confirmation.requireView().findViewById(R.id.chech_in_btn);
        enterGeofence("101", 33.7683, -118.1956);
        AppRun.runUntil(checkIn::isClickable, 5000);
        ShadowLocationManager location = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setLocationEnabled(false);
        Settings.Secure.putInt(main.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        main.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        assertTrue("check-in closes", AppRun.runUntil(() -> !checkIn.isClickable(), 5000));
        assertEquals("Location services are turned off.", AppRun.words(confirmation.requireView().findViewById(R.id.disable_text)));
    }

    /** At the restaurant, someone whom the host put on the list by phone finds the entry on the wait list entry screen. */
    @Test
    public void anEntryMadeAtTheRestaurantIsFoundByItsPhone() throws Exception {
        AppRun.post("WaitList.svc/PutOnWaitListP4", new JSONObject().put("SiteId", "101").put("CustomerId", "0").put("LoyaltyId", "0")
                .put("GuestName", "Bo Kim").put("GuestPhone", "5625550191").put("PartySize", 3).put("Notes", "").put("ArrivalTime", ""));
        View entry = entryScreen(AppRun.startApp().get());
        lookUp(entry, "602-555-0109");
        assertTrue("a phone that joined no list is told so", AppRun.runUntil(() ->
                "No wait list entry found for this phone number.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20000));
        foundByPhone(entry, "562-555-0191");
    }

    /** The wait list's form at the restaurant, then its wait list entry screen. */
    static View entryScreen(BjsMainActivity main) throws Exception {
        View find = form(main).requireView().findViewById(R.id.wait_list_entry_btn);
        enterGeofence("101", 33.7683, -118.1956);
        assertTrue("the entry screen's button shows at the restaurant", AppRun.runUntil(find::isShown, 5000));
        AppRun.tap(find);
        return AppRun.waitFor(main, WaitListEntryFragment.class).requireView();
    }

    /** On the wait list entry screen, the phone typed, then OK. */
    static void lookUp(View entry, String phone) throws Exception {
        AppRun.type(entry.findViewById(R.id.phone_editText), phone);
        AppRun.tap(entry.findViewById(R.id.ok_button));
    }

    /** The phone looked up on the entry screen: the entry is found, with no account to link it to. */
    static void foundByPhone(View entry, String phone) throws Exception {
        lookUp(entry, phone);
        assertTrue("the entry is found", AppRun.runUntil(() -> AppRun.onTop(R.id.txt_description_message) != null, 20000));
        assertEquals("We will text you when your table is ready.", AppRun.words(AppRun.onTop(R.id.txt_description_message)));
    }

    /** A guest (the login screen's Continue as guest) who joined the list finds the entry by the same phone. */
    @Test
    public void aGuestWhoJoinedFindsTheEntryByItsPhone() throws Exception {
        BjsMainActivity main = OrderingJobsTest.guest();
        join(main);
        foundByPhone(entryScreen(main), "562-555-0177");
    }

    @Test
    public void anotherRestaurantsGeofenceLeavesCheckInClosed() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        BjsConfirmWaitingList confirmation = join(main);
        enterGeofence("103", 30.2672, -97.7431);
        AppRun.runUntil(() -> false, 1000);
        assertFalse(confirmation.requireView().findViewById(R.id.chech_in_btn).isClickable());
    }
}
