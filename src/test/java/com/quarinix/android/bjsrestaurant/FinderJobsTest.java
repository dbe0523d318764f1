package com.quarinix.android.bjsrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.getdirection.BjsDirectionsFragment;
import com.quarinix.android.newLocation.GeoFenceLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLocationManager;

import app.directions.DirectionFragment;

/** Restaurant finder (issue 6): search, choose the current restaurant, directions to it. */
@RunWith(RobolectricTestRunner.class)
public class FinderJobsTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule settled = AppRun.settled();


    /** Opens the finder from the bottom bar and searches for text as the user types it. */
    public static RestaurantListFragment search(BjsMainActivity main, String text) throws Exception {
        finder(main, text);
        assertTrue("the list shows the restaurants found", AppRun.runUntil(() -> adapter(main) != null, 20000));
        return (RestaurantListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_container);
    }

    /** Opens the finder by the bottom bar's shown button, types the text into its search field and presses the keyboard's Done. */
    private static void finder(BjsMainActivity main, String text) throws Exception {
        AppRun.tap(main.findViewById(R.id.bottom_locator));
        assertTrue("the finder opens", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("location") != null
                && main.getSupportFragmentManager().findFragmentByTag("location").getView() != null, 10000));
        BjsLocatorFragment finder = (BjsLocatorFragment) main.getSupportFragmentManager().findFragmentByTag("location");
        AppRun.type(finder.searchField, text);
        finder.searchField.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    static ListAdapter adapter(BjsMainActivity main) {
        Fragment list = main.getSupportFragmentManager().findFragmentById(R.id.content_container);
        return list instanceof RestaurantListFragment && ((RestaurantListFragment) list).listView != null
                ? ((RestaurantListFragment) list).listView.getAdapter() : null;
    }

    /** The device's location is on, with its last fix a few miles from Harbor Point. */
    static void deviceNearLongBeach(Context context) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager location = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.PASSIVE_PROVIDER);
        here.setLatitude(33.80);
        here.setLongitude(-118.15);
        location.setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, here);
    }

    @Test
    public void aZipCodeListsTheRestaurantsNearIt() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        search(main, "90802");
        ListAdapter sites = adapter(main);
        assertEquals(1, sites.getCount());
        assertEquals("Harbor Point", ((SiteEntity) sites.getItem(0)).getSiteName());
    }

    @Test
    public void aTappedRestaurantBecomesTheCurrentOne() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        RestaurantListFragment list = search(main, "Austin, TX");
        AppRun.tapRow(list.listView, 0);
        AppRun.runUntil(() -> false, 500);
        assertEquals("103", main.getSharedPreferences("Memory", 0).getString("siteid", null));
        assertEquals("Lakeside Commons", AppRun.words(AppRun.onTop(R.id.site_action_title)));
    }

    @Test
    public void tappingARowsPhoneOpensTheDialer() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        RestaurantListFragment list = search(main, "90802");
        AppRun.tap(AppRun.shownRow(list.listView, 0).findViewById(R.id.phone));
        Intent dial;
        do {
            dial = shadowOf(main).getNextStartedActivity();
        } while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction()));
        assertEquals("tel:" + ((SiteEntity) list.listView.getAdapter().getItem(0)).getPhone(), dial.getData().toString());
    }

    @Test
    public void directionsLeadFromTheDeviceToTheChosenRestaurant() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        RestaurantListFragment list = search(main, "90802");
        AppRun.tapRow(list.listView, 0);
        deviceNearLongBeach(main);
        AppRun.tap(AppRun.onTop(R.id.site_action_more));
        AppRun.tap(AppRun.onTop(R.id.site_option_directions));
        assertTrue("the route shows", AppRun.runUntil(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            return shown instanceof DirectionFragment && ((DirectionFragment) shown).stepsList.getAdapter() != null;
        }, 20000));
        DirectionFragment directions = (DirectionFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals(2, directions.stepsList.getAdapter().getCount());
        // The route lies on top (the site's sheet closed): its steps as a user reads them.
        assertEquals("Head southwest", AppRun.words(AppRun.shownRow(directions.stepsList, 0).findViewById(R.id.instruction)));
        assertEquals("Continue to the destination", AppRun.words(AppRun.shownRow(directions.stepsList, 1).findViewById(R.id.instruction)));
        // The first step runs 3434 m (2.1 mi) and takes 4 mins.
        assertEquals("Distance: 2.13 mi", AppRun.words(AppRun.shownRow(directions.stepsList, 0).findViewById(R.id.distance)));
        assertTrue(AppRun.words(AppRun.reach(directions.destinationText)).contains("33.76830,-118.19560"));
        assertEquals("Back", AppRun.words(AppRun.reach(directions.requireView().findViewById(R.id.iv_backBtn))));
    }

    @Test
    public void aRestaurantsViewMenuOpensItsMenu() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        RestaurantListFragment list = search(main, "90802");
        AppRun.tapRow(list.listView, 0);
        AppRun.tap(AppRun.onTop(R.id.site_action_menu));
        androidx.recyclerview.widget.RecyclerView items = AppRun.waitFor(main, MenuItemsFragment.class).requireView().findViewById(R.id.mif_items);
        assertTrue("the menu shows its items", AppRun.runUntil(() -> MenuCartJobsTest.menuRow(items, "Wings") != null, 20000));
        assertEquals("101", main.getSharedPreferences("Memory", 0).getString("siteid", null));
    }

    @Test
    public void aSearchWithoutTextAsksForAZipOrCity() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        finder(main, " ");
        AppRun.runUntil(() -> false, 500);
        assertEquals("Please Enter ZIP or City & State.", AppRun.words(AppRun.onTop(R.id.common_message)));
    }

    @Test
    public void aRestaurantsWaitListOpensWithItsCurrentWait() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        RestaurantListFragment list = search(main, "90802");
        AppRun.tapRow(list.listView, 0);
        String wait = AppRun.words(AppRun.onTop(R.id.site_action_wait));
        AppRun.tap(AppRun.onTop(R.id.site_action_waitlist));
        assertTrue("the wait list opens", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("waitlist") != null
                && main.getSupportFragmentManager().findFragmentByTag("waitlist").isResumed(), 20000));
        View form = main.getSupportFragmentManager().findFragmentByTag("waitlist").requireView();
        assertTrue(form.findViewById(R.id.approx_wait_time_layout).isShown());
        assertEquals(wait, AppRun.words(form.findViewById(R.id.txt_waittime)));
    }

    /** A member who joined a restaurant's wait list finds the entry by the sheet's More > Wait List Status; the sheet closes. */
    @Test
    public void aMembersWaitListStatusShowsTheEntry() throws Exception {
        AppRun.register("lee.status@example.com", "Secret#789");
        BjsMainActivity main = AppRun.signedIn("lee.status@example.com", "Secret#789");
        WaitListJobsTest.join(main);
        RestaurantListFragment list = search(main, "90802");
        AppRun.tapRow(list.listView, 0);
        AppRun.tap(AppRun.onTop(R.id.site_action_more));
        AppRun.tap(AppRun.onTop(R.id.site_option_waitstatus));
        View status = AppRun.waitFor(main, BjsConfirmWaitingList.class).requireView();
        assertEquals("Thank you Ann.", AppRun.words(AppRun.reach(status.findViewById(R.id.thnkText))));
        assertEquals("Acme's Harbor Point", AppRun.words(status.findViewById(R.id.location_tv)));
    }

    @Test
    public void theMapTabsMarkerOpensTheSiteSheetWhoseTakeOutStartsAnOrder() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        search(main, "Austin, TX");
        int sites = adapter(main).getCount();
        AppRun.tap(main.findViewById(R.id.button_list));
        assertTrue("the map tab opens", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof MapListFragment, 10000));
        MapListFragment tab = (MapListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_container);
        ShadowMapFragment map = Shadow.extract(tab.getChildFragmentManager().findFragmentById(R.id.mapFragment));
        assertTrue("the sites' markers show", AppRun.runUntil(() -> map.titles().size() >= sites, 10000));
        assertEquals("1", map.titles().get(0));
        map.tapInfoWindow("1");
        assertTrue("the site's sheet opens", AppRun.runUntil(() -> tab.dialog != null && tab.dialog.isShowing(), 20000));
        assertEquals("Lakeside Commons", AppRun.words(tab.dialog.findViewById(R.id.frnchsTitleTV)));
        String today = AppRun.words(tab.dialog.findViewById(R.id.frnchsgbjTV));
        assertTrue(today, today.matches("Open Today \\d\\d:\\d\\d[AP]M to \\d\\d:\\d\\d[AP]M"));
        AppRun.tap(tab.dialog.findViewById(R.id.takeOutIB));
        assertTrue("an order starts", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof OrderFragment, 10000));
        assertEquals("Take Out", main.getSharedPreferences("Memory", 0).getString("OrderType", null));
    }

    /** On a device set to German (a decimal comma, German day names), the row and the marker's sheet show today's hours. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void onAGermanDeviceTheRowAndTheMapTabsMarkerShowTodaysHours() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        RestaurantListFragment list = search(main, "Austin, TX");
        String row = AppRun.words(AppRun.shownRow(list.listView, 0).findViewById(R.id.open));
        assertTrue(row, row.matches("Open Today: \\d\\d:\\d\\d[AP]M - \\d\\d:\\d\\d[AP]M"));
        AppRun.tap(main.findViewById(R.id.button_list));
        assertTrue("the map tab opens", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof MapListFragment, 10000));
        MapListFragment tab = (MapListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_container);
        ShadowMapFragment map = Shadow.extract(tab.getChildFragmentManager().findFragmentById(R.id.mapFragment));
        assertTrue("the site's marker shows", AppRun.runUntil(() -> map.titles().contains("1"), 10000));
        map.tapInfoWindow("1");
        assertTrue("the site's sheet opens", AppRun.runUntil(() -> tab.dialog != null && tab.dialog.isShowing(), 20000));
        String today = AppRun.words(tab.dialog.findViewById(R.id.frnchsgbjTV));
        assertTrue(today, today.matches("Open Today \\d\\d:\\d\\d[AP]M to \\d\\d:\\d\\d[AP]M"));
    }

    /** A street corner typed with "&" is looked up whole, and the restaurants near it are listed. */
    @Test
    public void aStreetCornerTypedWithAnAmpersandListsTheRestaurantsNearIt() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        search(main, "Pine Ave & Ocean Blvd, Long Beach");
        assertEquals("Harbor Point", ((SiteEntity) adapter(main).getItem(0)).getSiteName());
    }

    @Test
    public void aComingSoonRestaurantsMarkerTellsWhereAndWhenItOpens() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        search(main, "Boise, ID");
        AppRun.tap(main.findViewById(R.id.button_list));
        assertTrue("the map tab opens", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof MapListFragment, 10000));
        MapListFragment tab = (MapListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_container);
        ShadowMapFragment map = Shadow.extract(tab.getChildFragmentManager().findFragmentById(R.id.mapFragment));
        assertTrue("the site's marker shows", AppRun.runUntil(() -> map.titles().contains("1"), 10000));
        map.tapInfoWindow("1");
        assertTrue("the coming-soon notice opens", AppRun.runUntil(() -> AppRun.onTop(R.id.first_text) != null, 10000));
        View notice = AppRun.onTop(R.id.first_text).getRootView();
        assertEquals("A new restaurant is opening soon in ID, Boise.", AppRun.words(notice.findViewById(R.id.first_text)));
        assertTrue(AppRun.words(notice.findViewById(R.id.second_text)).contains("2031"));
        assertEquals("400 River Street, Boise, ID, 83702", AppRun.words(notice.findViewById(R.id.address)));
        AppRun.tap(notice.findViewById(R.id.new_restaurant_ok));
        assertNull(AppRun.onTop(R.id.first_text));
    }

    @Test
    public void aComingSoonRestaurantsRowOffersNoOrdering() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        RestaurantListFragment list = search(main, "83702");
        assertEquals("Riverside Landing", ((SiteEntity) list.listView.getAdapter().getItem(0)).getSiteName());
        AppRun.tapRow(list.listView, 0);
        assertNull("no site sheet opens", list.dialog);
        assertNull(main.getSharedPreferences("Memory", 0).getString("siteid", null));
    }

    @Test
    public void aRestaurantClosedTodayForAHolidayRefusesTheWaitList() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        RestaurantListFragment list = search(main, "80202");
        AppRun.tapRow(list.listView, 0);
        AppRun.tap(AppRun.onTop(R.id.site_action_waitlist));
        assertTrue("the wait list opens", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("waitlist") != null
                && main.getSupportFragmentManager().findFragmentByTag("waitlist").isResumed(), 20000));
        AppRun.tap(main.getSupportFragmentManager().findFragmentByTag("waitlist").requireView().findViewById(R.id.btu_arrival_time));
        assertTrue("the notice opens", AppRun.runUntil(() -> AppRun.onTop(R.id.common_message) != null, 10000));
        assertEquals("Summit Park is closed today for its staff day.", AppRun.words(AppRun.onTop(R.id.common_message)));
    }

    @Test
    public void theWaitListConfirmationsDirectionsRouteToTheRestaurant() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        BjsConfirmWaitingList confirmation = WaitListJobsTest.join(main);
        deviceNearLongBeach(main);
        AppRun.tap(confirmation.requireView().findViewById(R.id.getdirection_btn));
        assertTrue("the route shows", AppRun.runUntil(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            return shown instanceof BjsDirectionsFragment && ((ListView) shown.requireView().findViewById(R.id.routepathlist)).getAdapter() != null;
        }, 20000));
        View route = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).requireView();
        assertEquals(2, ((ListView) route.findViewById(R.id.routepathlist)).getAdapter().getCount());
        assertTrue(AppRun.words(route.findViewById(R.id.designationlocation)).contains("33.76830,-118.19560"));
        // The first step runs 3434 m (2.1 mi) and takes 4 mins.
        assertEquals("Distance : 2.13 mi", AppRun.words(AppRun.shownRow((ListView) route.findViewById(R.id.routepathlist), 0).findViewById(R.id.distance)));
    }

    @Test
    public void startingTheAppWithLocationOnRegistersTheNearbyRestaurantsGeofences() throws Exception {
        deviceNearLongBeach(RuntimeEnvironment.getApplication());
        BjsMainActivity main = AppRun.startApp().get();
        Intent[] started = new Intent[1];
        assertTrue("the geofence service starts", AppRun.runUntil(() -> {
            for (Intent intent : shadowOf(main.getApplication()).getAllStartedServices()) {
                if (new ComponentName(main, GeoFenceLocationService.class).equals(intent.getComponent())) {
                    started[0] = intent;
                }
            }
            return started[0] != null;
        }, 5000));
        GeoFenceLocationService service = Robolectric.buildService(GeoFenceLocationService.class, started[0]).create().startCommand(0, 1).get();
        // Play services reports the client it connected (ShadowPlayServices' client is connected from the start).
        service.onConnected(null);
        assertTrue("the geofences are added", AppRun.runUntil(() -> ShadowLocationServices.geofences != null, 10000));
        assertEquals("101", ShadowLocationServices.geofences.getGeofences().get(0).getRequestId());
        assertEquals(1, ShadowLocationServices.geofences.getGeofences().size());
        // The device's next fix is far from every restaurant: Play services reports the client again, and no geofence is added.
        Location far = new Location(LocationManager.PASSIVE_PROVIDER);
        far.setLatitude(10.000005);
        far.setLongitude(20.000005);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, far);
        ShadowLocationServices.geofences = null;
        service.onConnected(null);
        assertFalse("no geofence far from the restaurants", AppRun.runUntil(() -> ShadowLocationServices.geofences != null, 5000));
    }
}
