package com.quarinix.android.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarinix.android.bjsentities.NotificationItemEntity;
import com.quarinix.android.bjsrestaurant.AppRun;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Notifications and the app version: the signed-in customer's notices, and the version check from the settings. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {
    private static final String EMAIL = "kim.ash@example.com";
    private static final String PASSWORD = "Secret#456";

    /** A customer who signed up earlier (the stand-in greets each new customer with a notice), now signed in through the app. */
    private static BjsMainActivity signedIn() throws Exception {
        AppRun.startServer();
        HttpURLConnection post = (HttpURLConnection) new URL("https://services1.restaurant-api.example/Service/Account.svc/RegisterP3").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("{\"FirstName\":\"Kim\",\"LastName\":\"Ash\",\"Email\":\"" + EMAIL + "\",\"Phone\":\"2025550188\",\"Password\":\"" + PASSWORD + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        post.getResponseCode();
        BjsMainActivity guest = AppRun.startApp().get();
        openDrawerEntry(guest, R.array.nav_drawer_items_guest_user, "Login / Sign Up");
        guest.findViewById(R.id.login_button_layout).performClick();
        AppRun.runUntil(() -> guest.findViewById(R.id.loginUserName) != null, 3000);
        ((EditText) guest.findViewById(R.id.loginUserName)).setText(EMAIL);
        ((EditText) guest.findViewById(R.id.loginPassword)).setText(PASSWORD);
        guest.findViewById(R.id.btnLogin).performClick();
        Intent[] main = new Intent[1];
        AppRun.runUntil(() -> {
            for (Intent next; (next = shadowOf(guest).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(BjsMainActivity.class.getName())) {
                    main[0] = next;
                }
            }
            return main[0] != null;
        }, 20000);
        return Robolectric.buildActivity(BjsMainActivity.class, main[0]).setup().get();
    }

    private static void openDrawerEntry(BjsMainActivity main, int entries, String title) throws Exception {
        ExpandableListView drawer = main.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, Arrays.asList(main.getResources().getStringArray(entries)).indexOf(title), 0);
        AppRun.runUntil(() -> false, 500);
    }

    @Test
    public void dealsAndNewsListsTheCustomersNotices() throws Exception {
        BjsMainActivity main = signedIn();
        openDrawerEntry(main, R.array.nav_drawer_items, "Deals and News");

        ListView notices = main.findViewById(R.id.notificationList);
        assertTrue(AppRun.runUntil(() -> notices.getAdapter() != null, 20000));
        assertEquals(1, notices.getAdapter().getCount());
        assertEquals("Welcome", ((NotificationItemEntity) notices.getAdapter().getItem(0)).getNotificationTitle());
    }

    @Test
    public void settingsChecksTheAppVersionWithTheService() throws Exception {
        BjsMainActivity main = signedIn();
        openDrawerEntry(main, R.array.nav_drawer_items, "Settings");
        main.findViewById(R.id.upgrade).performClick();

        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.app_version_text1) != null, 20000));
        assertEquals("Version Update: 4.1.5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.app_version_text1)).getText().toString());
    }
}
