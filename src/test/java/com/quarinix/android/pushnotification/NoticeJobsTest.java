package com.quarinix.android.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Settings;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.listeners3.HelpBottomSheet;
import com.quarinix.android.bjsentities.NotificationItemEntity;
import com.quarinix.android.bjsrestaurant.AppRun;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.BjsOrderHistoryFragment;
import com.quarinix.android.bjsrestaurant.BjsPaymentFragment;
import com.quarinix.android.bjsrestaurant.BjsPendingCheckFragment;
import com.quarinix.android.bjsrestaurant.BjsWelcomeScreenFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.TutorialActivity;
import com.quarinix.android.linkActivity.LinkSplashScreen;
import com.quarinix.android.whatsnew.BjsDetailsFragment;
import com.quarinix.android.whatsnew.BjsWhatNewFragment;
import com.quarinix.android.whatsnew.WhatsNewVideoPlayerActivity;


import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Notifications and the app version: the signed-in customer's notices, and the version check from the settings. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule settled = AppRun.settled();

    private static final String EMAIL = "kim.ash@example.com";
    private static final String PASSWORD = "Secret#456";

    /** A customer who signed up earlier (the stand-in greets each new customer with a notice), now signed in through the app. */
    private static BjsMainActivity signedIn() throws Exception {
        AppRun.register(EMAIL, PASSWORD);
        return AppRun.signedIn(EMAIL, PASSWORD);
    }

    /** Deals and News, once its list of the customer's notices shows. */
    private static ListView notices(BjsMainActivity main) throws Exception {
        AppRun.openDrawerEntry(main, "Deals and News");
        ListView notices = main.findViewById(R.id.notificationList);
        assertTrue(AppRun.runUntil(() -> notices.getAdapter() != null && notices.getChildCount() > 0, 20000));
        return notices;
    }

    /** Deals and News of a new customer, whose welcome notice's action names the What's New list: the notice is tapped. */
    private static ListView whatsNewFromTheWelcomeNotice(BjsMainActivity main) throws Exception {
        AppRun.tapRow(notices(main), 0);
        ListView items = AppRun.waitFor(main, BjsWhatNewFragment.class).getView().findViewById(R.id.listview);
        assertTrue(AppRun.runUntil(() -> items.getAdapter() != null && items.getChildCount() > 0, 20000));
        return items;
    }

    @Test
    public void aNoticesActionOpensWhatsNewAndTheNoticeIsMarkedRead() throws Exception {
        JSONObject account = AppRun.register("lee.notice@example.com", PASSWORD);
        ListView items = whatsNewFromTheWelcomeNotice(AppRun.signedIn("lee.notice@example.com", PASSWORD));

        assertEquals(3, items.getAdapter().getCount());
        assertEquals("Group ordering", AppRun.words(items.getChildAt(0).findViewById(R.id.tvtitle)));
        assertTrue(AppRun.runUntil(() -> {
            try {
                return AppRun.standIn("notifications").values().stream().anyMatch(n -> n.optString("CustomerId").equals(account.optString("CustomerId"))
                        && n.optString("NotificationViewed").equals("1"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 20000));
    }

    /** The wait list's notice names no screen that the list routes to: tapping it only tells so, and the list stays. */
    @Test
    public void aNoticeWithoutAScreenOnlyTellsSo() throws Exception {
        JSONObject account = AppRun.register("lee.waits@example.com", PASSWORD);
        AppRun.post("WaitList.svc/PutOnWaitListP4", new JSONObject().put("SiteId", "101").put("PartySize", "2")
                .put("CustomerId", account.getString("CustomerId")).put("GuestName", "Ann Lee").put("GuestPhone", "5625550100"));
        BjsMainActivity main = AppRun.signedIn("lee.waits@example.com", PASSWORD);
        ListView notices = notices(main);
        assertTrue(AppRun.words(notices.getChildAt(1).findViewById(R.id.notificationdescription)).startsWith("Party of 2 at "));
        AppRun.tapRow(notices, 1);
        AppRun.runUntil(() -> false, 1000);

        assertEquals("Sorry, this notification is for display purposes only", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.shown(main) instanceof BjsNotificationListFragment);
    }

    /** The item names the apps it may be shared with; the device has one of them (a mail app). */
    @Test
    public void aWhatsNewItemsDetailsShareAndPlayItsVideo() throws Exception {
        AppRun.register("lee.video@example.com", PASSWORD);
        BjsMainActivity main = AppRun.signedIn("lee.video@example.com", PASSWORD);
        ComponentName mail = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivity");
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
        sends.addCategory(Intent.CATEGORY_DEFAULT);
        sends.addDataType("*/*");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(mail, sends);
        ListView items = whatsNewFromTheWelcomeNotice(main);
        assertNotNull(((ImageView) AppRun.reach(items.getChildAt(2).findViewById(R.id.img_share))).getDrawable());
        AppRun.tapRow(items, 2);

        BjsDetailsFragment details = AppRun.waitFor(main, BjsDetailsFragment.class);
        assertEquals("Brewhouse tour", AppRun.words(details.getView().findViewById(R.id.tvtitle)));
        AppRun.tap(details.getView().findViewById(R.id.share_image));
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", share.getPackage());
        assertEquals("Brewhouse tour\n\nWatch how we brew\n\nhttps://www.youtube.com/embed/brew2026", share.getStringExtra(Intent.EXTRA_TEXT));

        AppRun.tap(details.getView().findViewById(R.id.imgdesc));
        Intent play = AppRun.started(main, WhatsNewVideoPlayerActivity.class);
        WhatsNewVideoPlayerActivity player = Robolectric.buildActivity(WhatsNewVideoPlayerActivity.class, play).setup().get();
        assertEquals("brew2026", player.videoUrl);
        assertEquals("The video player could not start (SERVICE_MISSING).", ShadowToast.getTextOfLatestToast());
    }

    /** A link in a What's New description: the app's own words open their screens (news, pay, welcome, order history), waiting asks for a restaurant first, a web address goes to the browser. */
    @Test
    public void linksInWhatsNewOpenTheirScreens() throws Exception {
        AppRun.register("lee.links@example.com", PASSWORD);
        BjsMainActivity main = AppRun.signedIn("lee.links@example.com", PASSWORD);
        ListView items = whatsNewFromTheWelcomeNotice(main);
        AppRun.tapRow(items, 0);
        // The description's links are tapped inside its web page, which hands them to the screen's WebViewClient.
        WebView description = AppRun.waitFor(main, BjsDetailsFragment.class).getView().findViewById(R.id.tvdesc);
        assertTrue(description.isShown());
        WebViewClient links = shadowOf(description).getWebViewClient();

        links.shouldOverrideUrlLoading(description, "http://applink/news");
        AppRun.waitFor(Robolectric.buildActivity(BjsMainActivity.class, AppRun.started(main, BjsMainActivity.class)).setup().get(), BjsNotificationListFragment.class);
        links.shouldOverrideUrlLoading(description, "http://applink/MobilePay");
        AppRun.waitFor(Robolectric.buildActivity(BjsMainActivity.class, AppRun.started(main, BjsMainActivity.class)).setup().get(), BjsPaymentFragment.class);
        links.shouldOverrideUrlLoading(description, "http://applink/welcome");
        AppRun.waitFor(Robolectric.buildActivity(BjsMainActivity.class, AppRun.started(main, BjsMainActivity.class)).setup().get(), BjsWelcomeScreenFragment.class);
        links.shouldOverrideUrlLoading(description, "http://applink/orderhistory");
        AppRun.waitFor(Robolectric.buildActivity(BjsMainActivity.class, AppRun.started(main, BjsMainActivity.class)).setup().get(), BjsOrderHistoryFragment.class);

        links.shouldOverrideUrlLoading(description, "http://applink/waitlist");
        assertNull(AppRun.started(main, BjsMainActivity.class));
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btu_findrestaur) != null);

        links.shouldOverrideUrlLoading(description, "[WebLinkURL]https://www.restaurant.example/menu");
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.restaurant.example/menu", browser.getDataString());
    }

    /** Mobile Pay's "rate us" link, shown once a check is paid, asks for a rating; a tap on Ask Me Later closes it; Rate Now closes the dialog and opens the app's page in the store. */
    @Test
    public void aNewsLinkOpensDealsAndNews() throws Exception {
        AppRun.startApp();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.restaurant.example/news/spring"));
        assertEquals(LinkSplashScreen.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);

        LinkSplashScreen splash = Robolectric.buildActivity(LinkSplashScreen.class, link).setup().get();
        Intent next = AppRun.started(splash, BjsMainActivity.class);
        BjsMainActivity main = Robolectric.buildActivity(BjsMainActivity.class, next).setup().get();
        AppRun.waitFor(main, BjsNotificationListFragment.class);
        // The splash's delayed start (3 s) passes: it opens no second main screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        AppRun.runUntil(AppRun::tasksDone, 20000);
        assertNull(AppRun.started(splash, BjsMainActivity.class));
    }

    @Test
    public void dealsAndNewsListsTheCustomersNotices() throws Exception {
        BjsMainActivity main = signedIn();
        AppRun.openDrawerEntry(main, "Deals and News");

        ListView notices = main.findViewById(R.id.notificationList);
        assertTrue(AppRun.runUntil(() -> notices.getAdapter() != null && notices.getChildCount() > 0, 20000));
        assertEquals(1, notices.getAdapter().getCount());
        assertEquals("Thanks for joining, Ann. See what's new.", AppRun.words(notices.getChildAt(0).findViewById(R.id.notificationdescription)));
    }

    /** The stand-in's seed gives this customer an HTML promo banner: the signed-in main screen's status check shows it, once a run. */
    @Test
    public void aCustomersPromoBannerShowsOnceFromTheStatusCheck() throws Exception {
        AppRun.register("lee.promo@example.com", PASSWORD);
        AppRun.signedIn("lee.promo@example.com", PASSWORD);

        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.oldPointsPopupWebView) != null, 20000));
        Dialog promo = ShadowDialog.getLatestDialog();
        WebView banner = promo.findViewById(R.id.oldPointsPopupWebView);
        assertTrue(shadowOf(banner).getLastLoadDataWithBaseURL().data.contains("<b>Double points</b> on every pizza this week"));
        AppRun.tap(promo.findViewById(R.id.dialog_close_icon_iv));
        // The main screen starts again: its status check answers with the banner, which stays closed.
        Robolectric.buildActivity(BjsMainActivity.class).setup();
        AppRun.runUntil(() -> false, 3000);
        assertTrue(ShadowDialog.getLatestDialog() == promo && !promo.isShowing());
    }

    /**
     * The login screen tells the telemetry service it was shown (the SDK sends its buffer after
     * 30 s). The app starts once the stand-in is up and the device has its id, as the SDK fetches
     * its config and takes the device id while the app starts.
     */
    @Test
    @LazyApplication(LazyLoad.ON)
    public void theLoginScreenIsReportedToTelemetry() throws Exception {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "0123456789abcdef");
        AppRun.startServer();
        BjsMainActivity main = AppRun.startApp().get();
        AppRun.openDrawerEntry(main, "Login / Sign Up");
        AppRun.runUntil(() -> main.findViewById(R.id.login_button_layout) != null, 10000);
        AppRun.tap(main.findViewById(R.id.login_button_layout));

        assertTrue(AppRun.runUntil(() -> {
            try {
                return AppRun.standIn("events").values().toString().contains("\"pageTitle\":\"com.quarinix.android.login.BjsLoginScreenFragment\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 60000));
    }

    @Test
    public void settingsChecksTheAppVersionWithTheService() throws Exception {
        BjsMainActivity main = signedIn();
        AppRun.openDrawerEntry(main, "Settings");
        AppRun.tap(main.findViewById(R.id.upgrade));

        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.app_version_text1) != null, 20000));
        assertEquals("Version Update: 4.1.5", AppRun.words(ShadowDialog.getLatestDialog().findViewById(R.id.app_version_text1)));
    }

    /** An app older than the service's current version is offered the update as it starts. */
    @Test
    public void theStartOffersANewerVersion() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "4.0.9";
        AppRun.startApp();

        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.app_version_number) != null, 20000));
        assertEquals("Version Update:4.1.5", AppRun.words(ShadowDialog.getLatestDialog().findViewById(R.id.app_version_number)));
        assertEquals("A newer version of the app is available.", AppRun.words(ShadowDialog.getLatestDialog().findViewById(R.id.app_version_text)));
    }

    @Test
    public void theFirstStartShowsTheTutorialWithTheHelpTopicsAndTheNextDoesNot() throws Exception {
        AppRun.startServer();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("TUTORIAL_ALREADY_LOADED", false).commit();
        Intent tutorial = AppRun.started(AppRun.startApp().get(), TutorialActivity.class);
        TutorialActivity shown = Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get();
        HelpBottomSheet sheet = (HelpBottomSheet) shown.getSupportFragmentManager().findFragmentByTag("tutorial_fragment");
        // The questions' page, then a page a topic.
        assertTrue(AppRun.runUntil(() -> sheet.viewPager.getAdapter() != null, 20000));
        assertEquals(sheet.helpResponse.getGetHelpTopicsResult().getData().size() + 1, sheet.viewPager.getAdapter().getCount());
        assertNull(AppRun.started(AppRun.startApp().get(), TutorialActivity.class));
    }
}
