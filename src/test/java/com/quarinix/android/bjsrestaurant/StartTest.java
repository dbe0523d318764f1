package com.quarinix.android.bjsrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The app's start: the splash, as the manifest launches it, leads to the main screen's home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule settled = AppRun.settled();

    @Test
    public void splashLeadsToHomeWithDrawerAndBottomBar() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof BjsMainMenuFragment);
        ExpandableListView drawer = main.findViewById(R.id.left_drawer);
        String[] guestEntries = main.getResources().getStringArray(R.array.nav_drawer_items_guest_user);
        assertEquals(guestEntries.length, drawer.getExpandableListAdapter().getGroupCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_bar).getVisibility());
    }

    /** Back at the home screen first tells; a second back within two seconds leaves, one after them tells again. */
    @Test
    public void backTwiceAtHomeLeavesTheApp() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Press back again to leave", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(main.isFinishing());

        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }
}
