package com.quarinix.android.bjsrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarinix.android.bjsentities.SiteEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Restaurant finder (issue 6): search, choose the current restaurant. */
@RunWith(RobolectricTestRunner.class)
public class FinderJobsTest {

    /** Opens the finder from the bottom bar and searches for text as the user types it. */
    static RestaurantListFragment search(BjsMainActivity main, String text) throws Exception {
        main.findViewById(R.id.bottom_locator).performClick();
        assertTrue("the finder opens", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("location") != null, 10000));
        BjsLocatorFragment finder = (BjsLocatorFragment) main.getSupportFragmentManager().findFragmentByTag("location");
        finder.searchField.setText(text);
        finder.searchField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue("the list shows the restaurants found", AppRun.runUntil(() -> adapter(main) != null, 20000));
        return (RestaurantListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_container);
    }

    static ListAdapter adapter(BjsMainActivity main) {
        Fragment list = main.getSupportFragmentManager().findFragmentById(R.id.content_container);
        return list instanceof RestaurantListFragment && ((RestaurantListFragment) list).listView != null
                ? ((RestaurantListFragment) list).listView.getAdapter() : null;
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
        list.listView.getAdapter().getView(0, null, list.listView).performClick();
        AppRun.runUntil(() -> false, 500);
        assertEquals("103", main.getSharedPreferences("Memory", 0).getString("siteid", null));
        Dialog actions = ShadowDialog.getLatestDialog();
        assertEquals("Lakeside Commons", ((TextView) actions.findViewById(R.id.site_action_title)).getText().toString());
    }
}
