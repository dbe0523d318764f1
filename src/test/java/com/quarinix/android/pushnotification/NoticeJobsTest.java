package com.quarinix.android.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.quarinix.android.bjsentities.NotificationItemEntity;
import com.quarinix.android.bjsrestaurant.AppRun;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Notifications and the app version: the signed-in customer's notices, and the version check from the settings. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {
    private static final String EMAIL = "kim.ash@example.com";
    private static final String PASSWORD = "Secret#456";

    /** A customer who signed up earlier (the stand-in greets each new customer with a notice), now signed in through the app. */
    private static BjsMainActivity signedIn() throws Exception {
        AppRun.register(EMAIL, PASSWORD);
        return AppRun.signedIn(EMAIL, PASSWORD);
    }

    @Test
    public void dealsAndNewsListsTheCustomersNotices() throws Exception {
        BjsMainActivity main = signedIn();
        AppRun.openDrawerEntry(main, "Deals and News");

        ListView notices = main.findViewById(R.id.notificationList);
        assertTrue(AppRun.runUntil(() -> notices.getAdapter() != null, 20000));
        assertEquals(1, notices.getAdapter().getCount());
        assertEquals("Welcome", ((NotificationItemEntity) notices.getAdapter().getItem(0)).getNotificationTitle());
    }

    @Test
    public void settingsChecksTheAppVersionWithTheService() throws Exception {
        BjsMainActivity main = signedIn();
        AppRun.openDrawerEntry(main, "Settings");
        main.findViewById(R.id.upgrade).performClick();

        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.app_version_text1) != null, 20000));
        assertEquals("Version Update: 4.1.5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.app_version_text1)).getText().toString());
    }
}
