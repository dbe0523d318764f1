package com.quarinix.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.quarinix.android.bjsrestaurant.AppRun;
import com.quarinix.android.bjsrestaurant.BjsFindMyAccountFragment;
import com.quarinix.android.bjsrestaurant.BjsForgotPasswordFragment;
import com.quarinix.android.bjsrestaurant.BjsPremierRewardsFragmentGuestUser;
import com.quarinix.android.bjsrestaurant.BjsAddAddress;
import com.quarinix.android.bjsrestaurant.BjsAddressListFragment;
import com.quarinix.android.bjsrestaurant.BjsHelpFragment;
import com.quarinix.android.bjsrestaurant.FinderJobsTest;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.BjsNoAddressFragment;
import com.quarinix.android.bjsrestaurant.BjsProfileFragment;
import com.quarinix.android.bjsrestaurant.BjsSettingFragment;
import com.quarinix.android.bjsrestaurant.HomeFragment3;
import com.quarinix.android.bjsrestaurant.MapListFragment;
import com.quarinix.android.bjsrestaurant.OrderFragment;
import com.quarinix.android.bjsrestaurant.ShadowMapFragment;
import com.quarinix.android.bjsrestaurant.BjsNewChangePassword;
import com.quarinix.android.linkActivity.LinkSplashScreen;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.signup.BjsSignUpFragment;
import com.quarinix.android.utils.BjsUtility;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

/** Accounts: sign in (and its wrong password), sign up, find my account, forgot password, profile, sign out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule settled = AppRun.settled();

    private static final String EMAIL = "pat.lee@example.com";
    private static final String PASSWORD = "Secret#123";

    /** The guest drawer's "Login / Sign Up" entry: the welcome screen. */
    private static View openWelcome(BjsMainActivity main) throws Exception {
        AppRun.openDrawerEntry(main, "Login / Sign Up");
        String tag = main.getString(R.string.newlogintag);
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null, 3000);
        return main.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    /** The welcome screen's button that opens the given screen in frame_container. */
    private static <T extends Fragment> T open(BjsMainActivity main, int button, Class<T> screen) throws Exception {
        AppRun.tap(openWelcome(main).findViewById(button));
        AppRun.runUntil(() -> screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.frame_container)), 3000);
        return screen.cast(main.getSupportFragmentManager().findFragmentById(R.id.frame_container));
    }

    private static BjsLoginScreenFragment openLogin(BjsMainActivity main) throws Exception {
        return open(main, R.id.login_button_layout, BjsLoginScreenFragment.class);
    }

    private static void signIn(BjsLoginScreenFragment login, String email, String password) throws Exception {
        type(login.requireView(), R.id.loginUserName, email);
        type(login.requireView(), R.id.loginPassword, password);
        AppRun.tap(login.requireView().findViewById(R.id.btnLogin));
    }

    @Test
    public void signInWithEmailAndPasswordOpensTheSignedInMainScreen() throws Exception {
        AppRun.register(EMAIL, PASSWORD);
        BjsMainActivity main = AppRun.startApp().get();
        signIn(openLogin(main), EMAIL, PASSWORD);

        assertTrue(AppRun.runUntil(() -> AppRun.started(main, BjsMainActivity.class) != null, 20000));
        assertTrue(main.getSharedPreferences("Memory", 0).getBoolean("loginflag", false));
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        AppRun.register(EMAIL, PASSWORD);
        BjsMainActivity main = AppRun.startApp().get();
        signIn(openLogin(main), EMAIL, "not-my-password");

        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 20000));
        assertEquals("The user name or password is not correct.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.getSharedPreferences("Memory", 0).getBoolean("loginflag", false));
    }

    @Test
    public void forgotPasswordSendsTheResetAndShowsItsConfirmation() throws Exception {
        AppRun.register(EMAIL, PASSWORD);
        BjsMainActivity main = AppRun.startApp().get();
        BjsLoginScreenFragment login = openLogin(main);
        type(login.requireView(), R.id.loginUserName, EMAIL);
        AppRun.tap(login.requireView().findViewById(R.id.forgotPassword));
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("forgotpwdfragment") != null, 3000);
        View forgot = main.getSupportFragmentManager().findFragmentByTag("forgotpwdfragment").requireView();
        assertEquals(EMAIL, AppRun.words(forgot.findViewById(R.id.login_email_textbox2)));
        AppRun.tap(forgot.findViewById(R.id.email_login_button2));

        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("forgotpasssuccess") != null, 20000));
        assertSame("the confirmation is the screen on top", main.getSupportFragmentManager().findFragmentByTag("forgotpasssuccess"), AppRun.shown(main));
    }

    @Test
    public void signUpCreatesTheAccountAndOpensTheSignedInMainScreen() throws Exception {
        AppRun.startServer();
        BjsMainActivity main = AppRun.startApp().get();
        // The restaurant left at its list's prompt row: the form asks for one.
        View form = signUp(main, "sam.ortiz@example.com", 0);
        assertEquals(main.getString(R.string.pls_select_your_most_visited_bjs_location), ShadowToast.getTextOfLatestToast());
        pick(form.findViewById(R.id.spinner_most_visited_bj), 1);
        AppRun.tap(form.findViewById(R.id.button_create_account));

        assertTrue(AppRun.runUntil(() -> AppRun.started(main, BjsMainActivity.class) != null, 20000));
    }

    @Test
    public void signingUpAgainOffersTheAccountFoundAndItsPasswordReset() throws Exception {
        AppRun.register("val.again@example.com", PASSWORD);
        BjsMainActivity main = AppRun.startApp().get();
        signUp(main, "val.again@example.com", 1);
        assertTrue(AppRun.runUntil(() -> AppRun.onTop(R.id.dont_know_password) != null, 20000));
        AppRun.tap(AppRun.onTop(R.id.dont_know_password));

        View forgot = AppRun.waitFor(main, BjsForgotPasswordFragment.class).requireView();
        assertEquals("val.again@example.com", AppRun.words(forgot.findViewById(R.id.edt_forgot)));
        AppRun.tap(forgot.findViewById(R.id.btu_forgot));
        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("forgotpasssuccess") != null, 20000));
        JSONArray sent = new JSONArray(AppRun.outbox());
        assertEquals("val.again@example.com", sent.getJSONObject(sent.length() - 1).getString("to"));
    }

    /** The sign-up form's card: its expiry field opens the month and year picker, whose OK (this month) fills it. */
    @Test
    public void theSignUpCardsExpiryPickerFillsThePickedMonth() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        View form = open(main, R.id.premier_account_layout, BjsSignUpFragment.class).requireView();
        AppRun.tap(form.findViewById(R.id.save_credit_card_layout));
        AppRun.tap(form.findViewById(R.id.credit_card_edit_exp_date));
        assertTrue(AppRun.runUntil(() -> AppRun.onTop(android.R.id.button1) != null, 5000));
        AppRun.tap(AppRun.onTop(android.R.id.button1));
        assertEquals(String.format("%1$tm/%1$tY", java.util.Calendar.getInstance()), AppRun.words(form.findViewById(R.id.credit_card_edit_exp_date)));
    }

    /** The welcome screen's sign-up form, filled in for the e-mail with the restaurant list's row (0 its prompt) and sent. */
    private static View signUp(BjsMainActivity main, String email, int restaurant) throws Exception {
        BjsSignUpFragment signUp = open(main, R.id.premier_account_layout, BjsSignUpFragment.class);
        View form = signUp.requireView();
        Spinner site = form.findViewById(R.id.spinner_most_visited_bj);
        assertTrue(AppRun.runUntil(() -> site.getCount() > 1, 20000));
        pick(site, restaurant);
        type(form, R.id.edit_first_name_et, "Sam");
        type(form, R.id.edit_last_name_et, "Ortiz");
        type(form, R.id.edit_email, email);
        type(form, R.id.edit_phone_et, "202-555-0177");
        AppRun.tap(form.findViewById(R.id.edit_birth_date));
        ViewGroup picker = (ViewGroup) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        AppRun.reach((DatePicker) picker.getChildAt(1)).updateDate(1990, 4, 17);
        AppRun.tap(((ViewGroup) picker.getChildAt(0)).getChildAt(1));
        type(form, R.id.edit_zip_code, "92647");
        type(form, R.id.edit_password, PASSWORD);
        type(form, R.id.edit_confirm_password, PASSWORD);
        AppRun.tap(form.findViewById(R.id.terms_conditions_check_box));
        AppRun.tap(form.findViewById(R.id.button_create_account));
        return form;
    }

    @Test
    public void aGuestsRewardsOfferTheLogIn() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        AppRun.tap(main.findViewById(R.id.bottom_rewards));
        AppRun.tap(AppRun.waitFor(main, BjsPremierRewardsFragmentGuestUser.class).requireView().findViewById(R.id.go_to_login));

        AppRun.waitFor(main, BjsLoginScreenFragment.class);
    }

    @Test
    public void findMyAccountByEmailListsTheMatchingAccount() throws Exception {
        AppRun.register(EMAIL, PASSWORD);
        BjsMainActivity main = AppRun.startApp().get();
        BjsFindMyAccountFragment find = open(main, R.id.reward_layout, BjsFindMyAccountFragment.class);
        type(find.requireView(), R.id.loyal_ed, EMAIL);
        AppRun.tap(find.requireView().findViewById(R.id.btu_login));

        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("UserDetails") != null, 20000));
        AppRun.runUntil(() -> false, 300);
        View details = main.getSupportFragmentManager().findFragmentByTag("UserDetails").requireView();
        assertEquals("Ann", AppRun.words(details.findViewById(R.id.user_FirstName)));
    }

    @Test
    public void anAccountFoundByPhoneShowsItsMaskedEmailAndSendsTheReset() throws Exception {
        AppRun.post("Account.svc/RegisterP3", new JSONObject().put("Email", "noa.phone@example.com").put("Password", PASSWORD)
                .put("FirstName", "Noa").put("LastName", "Lee").put("Phone", "3124147790").put("SiteId", "101"));
        BjsMainActivity main = AppRun.startApp().get();
        BjsFindMyAccountFragment find = open(main, R.id.reward_layout, BjsFindMyAccountFragment.class);
        type(find.requireView(), R.id.loyal_ed, "3124147790");
        AppRun.tap(find.requireView().findViewById(R.id.btu_login));
        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("UserDetails") != null, 20000));
        AppRun.runUntil(() -> false, 300);
        View details = main.getSupportFragmentManager().findFragmentByTag("UserDetails").requireView();
        assertEquals("n********@example.com", AppRun.words(details.findViewById(R.id.user_email)));
        AppRun.tap(details.findViewById(R.id.dont_know_password));
        View forgot = AppRun.waitFor(main, BjsForgotPasswordFragment.class).requireView();
        assertEquals("n********@example.com", AppRun.words(forgot.findViewById(R.id.edt_forgot)));
        AppRun.tap(forgot.findViewById(R.id.btu_forgot));

        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("forgotpasssuccess") != null, 20000));
        JSONArray sent = new JSONArray(AppRun.outbox());
        assertEquals("noa.phone@example.com", sent.getJSONObject(sent.length() - 1).getString("to"));
    }

    @Test
    public void resetLinkFromTheEmailSetsTheNewPassword() throws Exception {
        String email = "lee.reset@example.com";
        AppRun.register(email, PASSWORD);
        AppRun.post("Account.svc/ResetPasswordP3", new JSONObject().put("UserName", email));
        String token = null;
        JSONArray sent = new JSONArray(AppRun.outbox());
        for (int i = 0; i < sent.length(); i++) {
            if (email.equals(sent.getJSONObject(i).optString("to"))) {
                token = sent.getJSONObject(i).optString("ResetToken", token);
            }
        }
        AppRun.device();
        Uri link = Uri.parse("https://www.restaurant.example/account/reset-password?email=" + email + "&token=" + token);
        LinkSplashScreen splash = Robolectric.buildActivity(LinkSplashScreen.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // The user reads the form a while, and the splash's delayed start (3 s) passes: the screen on top, the one last started, is the form.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        AppRun.runUntil(AppRun::tasksDone, 20000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BjsNewChangePassword.class.getName(), next.getComponent().getClassName());
        BjsNewChangePassword reset = Robolectric.buildActivity(BjsNewChangePassword.class, next).setup().get();
        // A too-short password is refused with its message first; the user closes it by its Try Again.
        newPassword(reset, "abc");
        assertEquals("New Password must be greater than 7 characters.", AppRun.words(AppRun.onTop(R.id.textDialog)).trim());
        AppRun.tap(AppRun.onTop(R.id.declineButton));
        newPassword(reset, "NewSecret#9");
        assertTrue(AppRun.runUntil(() -> AppRun.onTop(R.id.textDialog) != null
                && "Your password was changed.".equals(AppRun.words(AppRun.onTop(R.id.textDialog)).trim()), 20000));

        // Its Continue to Sign In opens the main screen's login, where the new password signs in.
        Button onward = AppRun.onTop(R.id.declineButton);
        assertEquals("Continue to Sign In", AppRun.words(onward));
        AppRun.tap(onward);
        // The main screen last started (the first one the record gives back) is the one on top.
        Intent login = AppRun.started(reset, BjsMainActivity.class);
        assertTrue("the main screen starts", login != null);
        BjsMainActivity main = Robolectric.buildActivity(BjsMainActivity.class, login).setup().get();
        signIn(AppRun.waitFor(main, BjsLoginScreenFragment.class), email, "NewSecret#9");
        assertTrue(AppRun.runUntil(() -> AppRun.started(main, BjsMainActivity.class) != null, 20000));
        assertTrue(main.getSharedPreferences("Memory", 0).getBoolean("loginflag", false));
    }

    /** A link that comes while the link screen still shows is read as a first one: a table's link with a "d" that is not the change-password one goes on to the main screen, a reset link opens the form. */
    @Test
    public void aLinkThatComesWhileTheLinkScreenShowsIsReadAsAFirstOne() throws Exception {
        AppRun.startServer();
        Intent first = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.restaurant.example/qrcode?siteid=101&tableno=21"));
        org.robolectric.android.controller.ActivityController<LinkSplashScreen> link = Robolectric.buildActivity(LinkSplashScreen.class, first).setup();
        String table = "https://www.restaurant.example/qrcode?siteid=101&tableno=20&d=menu";
        link.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(table)));
        Intent[] main = new Intent[1];
        assertTrue(AppRun.runUntil(() -> (main[0] = AppRun.started(link.get(), BjsMainActivity.class)) != null, 20000));
        assertEquals(table, main[0].getStringExtra("Link"));

        org.robolectric.android.controller.ActivityController<LinkSplashScreen> again = Robolectric.buildActivity(LinkSplashScreen.class, first).setup();
        again.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.restaurant.example/account/reset-password?email=lee@example.com&token=t1")));
        assertTrue("the reset form opens", AppRun.started(again.get(), BjsNewChangePassword.class) != null);
    }

    private static void newPassword(BjsNewChangePassword reset, String password) throws Exception {
        AppRun.type(reset.findViewById(R.id.edit_new_password), password);
        AppRun.type(reset.findViewById(R.id.edit_confirm_password), password);
        AppRun.tap(reset.findViewById(R.id.button_submit));
    }

    @Test
    public void changePasswordFromTheSettingsSetsTheNewOne() throws Exception {
        changePassword("jo.change@example.com", PASSWORD);

        assertTrue(AppRun.runUntil(() -> shows("Your password has been changed successfully."), 20000));
    }

    @Test
    public void changePasswordWithAWrongCurrentOneShowsTheRefusal() throws Exception {
        changePassword("lu.wrong@example.com", "Guessed#11");

        assertTrue(AppRun.runUntil(() -> shows("Password change failed! Please check the credentials."), 20000));
    }

    /** Signs in and changes the password from the settings, giving the current one as typed. */
    private static void changePassword(String email, String current) throws Exception {
        AppRun.register(email, PASSWORD);
        BjsMainActivity main = settings(email);
        assertEquals("Change password", AppRun.words(main.findViewById(R.id.txt_changepassword)));
        AppRun.tap(main.findViewById(R.id.passwordChange));
        AppRun.runUntil(() -> main.findViewById(R.id.edtOldPd) != null, 3000);
        type(main.getWindow().getDecorView(), R.id.edtOldPd, current);
        type(main.getWindow().getDecorView(), R.id.edtNewPd, "Changed#77");
        type(main.getWindow().getDecorView(), R.id.edtConfirmPd, "Changed#77");
        AppRun.tap(main.findViewById(R.id.btu_submit));
    }

    /** The customer who signed up earlier signs in and opens Settings from the drawer. */
    private static BjsMainActivity settings(String email) throws Exception {
        BjsMainActivity main = AppRun.signedIn(email, PASSWORD);
        AppRun.openDrawerEntry(main, "Settings");
        AppRun.waitFor(main, BjsSettingFragment.class);
        return main;
    }

    /** The signed-up customer's Settings row "My Addresses", tapped. */
    private static BjsMainActivity myAddresses(String email) throws Exception {
        BjsMainActivity main = settings(email);
        assertEquals("My Addresses", AppRun.words(main.findViewById(R.id.txt_myAddress)));
        AppRun.tap(main.findViewById(R.id.myAddressLayout));
        return main;
    }

    /** Settings' other rows: Privacy policy and Terms of use open their pages in the browser, Upgrade tells the version is current, Help opens its form. */
    @Test
    public void settingsRowsOpenThePagesTheVersionCheckAndHelp() throws Exception {
        String privacy = "https://www.dining-app.example/privacy-policy";
        String terms = "https://www.dining-app.example/terms-and-conditions";
        for (String page : new String[] {privacy, terms}) {
            android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
            browser.activityInfo = new android.content.pm.ActivityInfo();
            browser.activityInfo.packageName = "com.android.browser";
            browser.activityInfo.name = "com.android.browser.Browser";
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        }
        AppRun.register("tia.rows@example.com", PASSWORD);
        BjsMainActivity main = settings("tia.rows@example.com");
        assertEquals(privacy, opened(main, R.id.privacy, R.id.txt_privacy, "Privacy policy"));
        assertEquals(terms, opened(main, R.id.termAndCondition, R.id.txt_term, "Terms of use"));

        assertEquals("Upgrade", AppRun.words(main.findViewById(R.id.txt_upgrade)));
        AppRun.tap(main.findViewById(R.id.upgrade));
        assertTrue(AppRun.runUntil(() -> AppRun.onTop(R.id.app_version_text1) != null, 20000));
        assertEquals("Version Update: " + main.getString(R.string.version), AppRun.words(AppRun.onTop(R.id.app_version_text1)));
        AppRun.tap(AppRun.onTop(R.id.button_ok));

        assertEquals("Help", AppRun.words(main.findViewById(R.id.txt_help)));
        AppRun.tap(main.findViewById(R.id.help));
        AppRun.waitFor(main, BjsHelpFragment.class);
    }

    /** Taps the Settings row that shows the word and returns the page the browser was asked to open. */
    private static String opened(BjsMainActivity main, int row, int label, String word) throws Exception {
        assertEquals(word, AppRun.words(main.findViewById(label)));
        AppRun.tap(main.findViewById(row));
        for (Intent next; (next = shadowOf(main.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return String.valueOf(next.getData());
            }
        }
        return null;
    }

    /** The signed-out home's Orders tile opens the account lookup, which finds the account by its e-mail. */
    @Test
    public void theSignedOutHomesOrdersTileLooksUpTheAccount() throws Exception {
        AppRun.register("kim.orders@example.com", PASSWORD);
        BjsMainActivity main = AppRun.signedIn("kim.orders@example.com", PASSWORD);
        AppRun.openDrawerEntry(main, "Logout");
        AppRun.tap(AppRun.waitFor(main, HomeFragment3.class).requireView().findViewById(R.id.ordersLayout));
        View lookup = AppRun.waitFor(main, com.quarinix.android.bjsrestaurant.CustomerLookupFragment.class).requireView();
        type(lookup, R.id.lookup_edit_text, "kim.orders@example.com");
        AppRun.tap(lookup.findViewById(R.id.btnGuest));

        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("UserDetails") != null, 20000));
        AppRun.runUntil(() -> false, 300);
        assertEquals("Ann", AppRun.words(main.getSupportFragmentManager().findFragmentByTag("UserDetails").requireView().findViewById(R.id.txtFirstValue)));
    }

    @Test
    public void signOutFromTheDrawerStartsTheMainScreenAsAGuest() throws Exception {
        AppRun.register("kim.out@example.com", PASSWORD);
        BjsMainActivity main = AppRun.signedOut(AppRun.signedIn("kim.out@example.com", PASSWORD));
        assertFalse(main.getSharedPreferences("Memory", 0).getBoolean("loginflag", false));

        // Its Sign In without a password: the message opens on top, on the main screen shown (not on one left behind).
        signIn(openLogin(main), "kim.out@example.com", "");
        alertOnTop(main, "Please enter your password.");
        assertFalse(main.isFinishing());
    }

    @Test
    public void findMyAccountWithAnEmptyIdShowsItsMessageOnTheMainScreen() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        BjsFindMyAccountFragment find = open(main, R.id.reward_layout, BjsFindMyAccountFragment.class);
        AppRun.tap(find.requireView().findViewById(R.id.btu_login));

        alertOnTop(main, "Please check your Loyalty ID");
    }

    /** BjsUtility.showAlert's message lies on top, reads the text, and opens on the main screen shown (not on the application or a screen left behind). */
    private static void alertOnTop(BjsMainActivity main, String text) {
        Dialog message = BjsUtility.Companion.getCommonDialog();
        assertSame("the message lies on top", message.getWindow().getDecorView(), AppRun.windows().get(AppRun.windows().size() - 1));
        assertEquals(text, AppRun.words(message.findViewById(R.id.common_message)));
        Context shownOn = message.getContext();
        while (shownOn instanceof ContextWrapper && !(shownOn instanceof Activity)) {
            shownOn = ((ContextWrapper) shownOn).getBaseContext();
        }
        assertSame("the message opens on the main screen shown", main, shownOn);
    }

    @Test
    public void addressesAddedFromTheSettingsAreListed() throws Exception {
        AppRun.register("ada.home@example.com", PASSWORD);
        BjsMainActivity main = myAddresses("ada.home@example.com");
        addAddress(main, AppRun.waitFor(main, BjsNoAddressFragment.class).requireView().findViewById(R.id.add_addressBtn), "12 Elm Street");
        View list = AppRun.waitFor(main, BjsAddressListFragment.class).requireView();
        assertTrue(AppRun.runUntil(() -> ((ListView) list.findViewById(R.id.address_list)).getChildCount() == 1, 20000));
        addAddress(main, list.findViewById(R.id.add_new_address_button), "7 Bay Road");

        ListView addresses = AppRun.waitFor(main, BjsAddressListFragment.class).requireView().findViewById(R.id.address_list);
        assertTrue(AppRun.runUntil(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 2, 20000));
    }

    /** Settings' My Addresses, opened again once the customer's only address is gone (swiped left and removed by its menu's Delete), offers to add one. */
    @Test
    public void myAddressesOfferToAddOneOnceTheLastIsRemoved() throws Exception {
        String customer = AppRun.register("di.gone@example.com", PASSWORD).getString("CustomerId");
        String address = AppRun.post("Account.svc/UpdateAddress", new JSONObject().put("CustomerId", customer).put("AddName", "Flat").put("AddType", "Home")
                .put("Address1", "9 Oak Road").put("City", "Irvine").put("State", "CA").put("Zip", "92618").put("Phone", "312-414-7782")).getString("AddId");
        BjsMainActivity main = myAddresses("di.gone@example.com");
        ListView list = AppRun.waitFor(main, BjsAddressListFragment.class).requireView().findViewById(R.id.address_list);
        AppRun.tap(labelled(swipedMenu(list, 0), "Delete"));
        assertTrue(AppRun.runUntil(() -> shows("Address removed."), 20000));
        AppRun.tap(AppRun.onTop(R.id.ok_btn));
        assertFalse("the address is removed", AppRun.standIn("addresses").containsKey(address));
        main.getOnBackPressedDispatcher().onBackPressed();
        AppRun.tap(AppRun.waitFor(main, BjsSettingFragment.class).requireView().findViewById(R.id.myAddressLayout));
        AppRun.waitFor(main, BjsNoAddressFragment.class);
    }

    /** A finger swipes the list's row to the left, away from its edit icon; the row's menu that shows then. */
    private static View swipedMenu(ListView list, int position) throws InterruptedException {
        View row = AppRun.shownRow(list, position);
        float x = row.getLeft() + row.getWidth() * 0.8f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, 1}, {android.view.MotionEvent.ACTION_MOVE, 2}, {android.view.MotionEvent.ACTION_UP, 2}}) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step[1] * 50, step[0], x - step[1] * row.getWidth() * 0.25f, y, 0));
        }
        AppRun.runUntil(() -> false, 300);
        View menu = AppRun.windows().get(AppRun.windows().size() - 1);
        assertTrue("the row's menu shows: " + AppRun.windows(), menu != list.getRootView());
        return menu;
    }

    /** The button opens the add-address form; an address at the street is typed into it and saved, and the popup that confirms it closed by its OK. */
    private static void addAddress(BjsMainActivity main, View button, String street) throws Exception {
        AppRun.tap(button);
        View form = AppRun.waitFor(main, BjsAddAddress.class).requireView();
        type(form, R.id.edt_name, street.substring(street.indexOf(' ') + 1));
        type(form, R.id.edt_street_address1, street);
        type(form, R.id.edt_city, "Springfield");
        type(form, R.id.edt_zipcode, "92647");
        type(form, R.id.edt_phonenumber, "312-414-7782");
        Spinner state = form.findViewById(R.id.state_spinner);
        assertTrue(AppRun.runUntil(() -> state.getCount() > 1, 20000));
        AppRun.runUntil(() -> false, 1000);
        pick(state, 1);
        pick(form.findViewById(R.id.address_type_spinner), 1);
        AppRun.tap(form.findViewById(R.id.save_address));
        assertTrue(AppRun.windows().toString(), AppRun.runUntil(() -> AppRun.onTop(R.id.ok_btn) != null, 20000));
        AppRun.tap(AppRun.onTop(R.id.ok_btn));
    }

    @Test
    public void anAddressEditedFromTheListIsSaved() throws Exception {
        String customer = AppRun.register("cy.move@example.com", PASSWORD).getString("CustomerId");
        AppRun.post("Account.svc/UpdateAddress", new JSONObject().put("CustomerId", customer).put("AddName", "Flat").put("AddType", "Home")
                .put("Address1", "9 Oak Road").put("City", "Irvine").put("State", "CA").put("Zip", "92618").put("Phone", "312-414-7782"));
        BjsMainActivity main = myAddresses("cy.move@example.com");
        ListView list = AppRun.waitFor(main, BjsAddressListFragment.class).requireView().findViewById(R.id.address_list);
        assertTrue(AppRun.runUntil(() -> list.getChildCount() == 1, 20000));
        // Opened from the settings, not from an order, the list offers no Done.
        assertFalse("no Done outside an order", ((View) list.getParent()).findViewById(R.id.done_button).isShown());
        // The row's edit icon opens its address's form.
        AppRun.tap(list.getChildAt(0).findViewById(R.id.edit_address));
        View form = AppRun.waitFor(main, BjsAddAddress.class).requireView();
        assertTrue(AppRun.runUntil(() -> ((Spinner) form.findViewById(R.id.state_spinner)).getCount() > 1, 20000));
        AppRun.runUntil(() -> false, 1000);
        assertEquals("9 Oak Road", AppRun.words(form.findViewById(R.id.edt_street_address1)));
        type(form, R.id.edt_street_address1, "14 Pine Lane");
        AppRun.tap(form.findViewById(R.id.save_address));

        AppRun.waitFor(main, BjsAddressListFragment.class);
        assertTrue(AppRun.standIn("addresses").toString().contains("14 Pine Lane"));
        assertFalse(AppRun.standIn("addresses").toString().contains("9 Oak Road"));
    }

    /** An address added beside a primary one that the list doesn't end with: the primary stays primary, and its row's swipe Edit then opens it as primary. */
    @Test
    public void anAddressAddedBesideThePrimaryOneLeavesItPrimary() throws Exception {
        String customer = AppRun.register("di.primary@example.com", PASSWORD).getString("CustomerId");
        for (String street : new String[] {"1 Main Street", "2 Side Street"}) {
            AppRun.post("Account.svc/UpdateAddress", new JSONObject().put("CustomerId", customer).put("AddName", "Flat").put("AddType", "Home")
                    .put("Address1", street).put("City", "Irvine").put("State", "CA").put("Zip", "92618").put("Phone", "312-414-7782")
                    .put("isPrimary", street.startsWith("1") ? "1" : "0"));
        }
        BjsMainActivity main = myAddresses("di.primary@example.com");
        View list = AppRun.waitFor(main, BjsAddressListFragment.class).requireView();
        assertTrue(AppRun.runUntil(() -> ((ListView) list.findViewById(R.id.address_list)).getChildCount() == 2, 20000));
        addAddress(main, list.findViewById(R.id.add_new_address_button), "3 Bay Road");

        AppRun.waitFor(main, BjsAddressListFragment.class);
        assertTrue(AppRun.standIn("addresses").toString().contains("3 Bay Road"));
        assertEquals("1", AppRun.standIn("addresses").values().stream().filter(a -> "1 Main Street".equals(a.optString("Address1"))).findFirst().get().getString("isPrimary"));
        ListView addresses = AppRun.waitFor(main, BjsAddressListFragment.class).requireView().findViewById(R.id.address_list);
        assertTrue(AppRun.runUntil(() -> addresses.getChildCount() == 3, 20000));
        AppRun.tap(labelled(swipedMenu(addresses, 0), "Edit"));
        View form = AppRun.waitFor(main, BjsAddAddress.class).requireView();
        assertEquals("1 Main Street", AppRun.words(form.findViewById(R.id.edt_street_address1)));
        assertTrue("the primary address is edited as primary", AppRun.runUntil(() -> ((android.widget.ToggleButton) form.findViewById(R.id.primary_toggleButton)).isChecked(), 10000));
    }

    @Test
    public void anAddressFormLeftBlankIsRefusedBeforeAnyCall() throws Exception {
        String customer = AppRun.register("bo.blank@example.com", PASSWORD).getString("CustomerId");
        // Settings' My Account, its My Address tab: no address yet, its Add address opens the form.
        BjsMainActivity main = settings("bo.blank@example.com");
        AppRun.tap(main.findViewById(R.id.myAccount));
        AppRun.runUntil(() -> main.findViewById(R.id.my_address) != null, 20000);
        AppRun.tap(main.findViewById(R.id.my_address));
        Fragment[] none = new Fragment[1];
        assertTrue(AppRun.runUntil(() -> (none[0] = find(main.getSupportFragmentManager(), BjsNoAddressFragment.class)) != null && none[0].getView() != null, 20000));
        // The profile form stays under the empty screen: a tap on the empty screen where its button or fields lie is the empty screen's.
        View profile = find(main.getSupportFragmentManager(), BjsProfileFragment.class).requireView();
        for (int id : new int[] {R.id.btu_editprofile, R.id.edt_firstname, R.id.edt_lastname}) {
            int[] at = new int[2];
            View under = profile.findViewById(id);
            under.getLocationOnScreen(at);
            View taker = AppRun.takesTouch(main.getWindow().getDecorView(), at[0] + under.getWidth() / 2, at[1] + under.getHeight() / 2);
            View in = taker;
            while (in != null && in != none[0].requireView()) {
                in = in.getParent() instanceof View ? (View) in.getParent() : null;
            }
            assertSame("a tap on the empty screen reaches " + taker, none[0].requireView(), in);
        }
        AppRun.tap(none[0].requireView().findViewById(R.id.add_addressBtn));
        View form = AppRun.waitFor(main, BjsAddAddress.class).requireView();
        View save = form.findViewById(R.id.save_address);
        assertFalse("the blank form's Save is off", save.isEnabled());
        // The address filled in, its description and phone left blank: Save takes it, the form refuses it.
        type(form, R.id.edt_city, "Springfield");
        type(form, R.id.edt_zipcode, "92647");
        Spinner state = form.findViewById(R.id.state_spinner);
        assertTrue(AppRun.runUntil(() -> state.getCount() > 1, 20000));
        AppRun.runUntil(() -> false, 1000);
        pick(state, 1);
        pick(form.findViewById(R.id.address_type_spinner), 1);
        type(form, R.id.edt_street_address1, "3 Blank Row");
        AppRun.tap(save);
        AppRun.runUntil(() -> false, 1000);

        assertEquals("Please enter a address description.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRun.standIn("addresses").toString().contains(customer));
    }

    /** A signed-in customer's Help screen, from the drawer. */
    private static View help(String email) throws Exception {
        AppRun.register(email, PASSWORD);
        BjsMainActivity main = AppRun.signedIn(email, PASSWORD);
        AppRun.openDrawerEntry(main, "Help");
        return AppRun.waitFor(main, BjsHelpFragment.class).requireView();
    }

    @Test
    public void feedbackFromHelpIsSentAndConfirmed() throws Exception {
        View help = help("fay.help@example.com");
        type(help, R.id.edt_sub, "Menu");
        type(help, R.id.edt_note, "More vegan dishes, please.");
        AppRun.tap(help.findViewById(R.id.btu_send));

        assertTrue(AppRun.runUntil(() -> shows("Your message has been sent successfully and will be reviewed as soon as possible. Thank you."), 20000));
        assertTrue(AppRun.outbox().contains("More vegan dishes, please."));
    }

    @Test
    public void feedbackWithoutAMessageIsRefusedBeforeAnyCall() throws Exception {
        View help = help("gus.help@example.com");
        type(help, R.id.edt_sub, "Gus's subject");
        AppRun.tap(help.findViewById(R.id.btu_send));

        assertTrue(AppRun.runUntil(() -> shows("Please enter message to submit the feedback."), 3000));
        assertFalse(AppRun.outbox().contains("Gus's subject"));
    }

    @Test
    public void profileEditedFromTheSettingsIsSaved() throws Exception {
        // No birth date on file: the form's birth date field takes one from its picker.
        AppRun.post("Account.svc/RegisterP3", new JSONObject().put("Email", "rae.profile@example.com").put("Password", PASSWORD)
                .put("FirstName", "Rae").put("LastName", "Lee").put("Phone", "3124147782").put("SiteId", "101"));
        BjsMainActivity main = settings("rae.profile@example.com");
        assertEquals("My Account", AppRun.words(main.findViewById(R.id.txt_myaccount)));
        AppRun.tap(main.findViewById(R.id.myAccount));
        Fragment[] profile = new Fragment[1];
        assertTrue(AppRun.runUntil(() -> (profile[0] = find(main.getSupportFragmentManager(), BjsProfileFragment.class)) != null && profile[0].getView() != null, 20000));
        View form = profile[0].requireView();
        // The restaurant list loads behind the form (its button waits for it): no Connection Error shows over it.
        assertTrue(AppRun.runUntil(() -> form.findViewById(R.id.btu_editprofile).isEnabled(), 20000));
        AppRun.runUntil(() -> false, 500);
        assertSame("no popup over the profile", main.getWindow().getDecorView(), AppRun.windows().get(AppRun.windows().size() - 1));
        // The form takes the screen's height down to the bottom bar; its last field is reached by scrolling it.
        View screen = AppRun.shown(main).requireView();
        int[] formAt = new int[2];
        int[] screenAt = new int[2];
        form.getLocationOnScreen(formAt);
        screen.getLocationOnScreen(screenAt);
        assertEquals(screenAt[1] + screen.getHeight(), formAt[1] + form.getHeight());
        AppRun.tap(form.findViewById(R.id.btu_editprofile));
        type(form, R.id.edt_firstname, "Robin");
        type(form, R.id.special_requests_edittext, "A quiet booth");
        AppRun.tap(form.findViewById(R.id.edt_dateofbirth));
        ViewGroup picker = (ViewGroup) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        AppRun.reach((DatePicker) picker.getChildAt(1)).updateDate(1990, 4, 17);
        AppRun.tap(((ViewGroup) picker.getChildAt(0)).getChildAt(1));
        assertEquals("05/17/1990", AppRun.words(form.findViewById(R.id.edt_dateofbirth)));
        AppRun.tap(form.findViewById(R.id.btu_editprofile));

        assertTrue(AppRun.runUntil(() -> shows("Your profile was updated."), 20000));
        assertTrue(AppRun.standIn("accounts").toString().contains("\"FirstName\":\"Robin\""));
        assertTrue(AppRun.standIn("accounts").toString().contains("\"SpecialRequest\":\"A quiet booth\""));
    }

    @Test
    @Config(shadows = {AccountJobsTest.DeviceGeocoder.class, AccountJobsTest.DeviceFilter.class})
    public void anAddressTypedInTheOrderIsCompletedFromASuggestion() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        FinderJobsTest.search(main, "Austin, TX");
        AppRun.tap(main.findViewById(R.id.button_list));
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof MapListFragment, 10000);
        MapListFragment tab = (MapListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_container);
        ShadowMapFragment map = Shadow.extract(tab.getChildFragmentManager().findFragmentById(R.id.mapFragment));
        AppRun.runUntil(() -> !map.titles().isEmpty(), 10000);
        map.tapInfoWindow("1");
        AppRun.runUntil(() -> tab.dialog != null && tab.dialog.isShowing(), 20000);
        AppRun.tap(tab.dialog.findViewById(R.id.takeOutIB));
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof OrderFragment, 10000);
        OrderFragment order = (OrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        AppRun.type(order.addressInput, "1200 Barton");
        assertTrue("the suggestions show", AppRun.runUntil(() -> order.suggestionList.getChildCount() == 1, 10000));
        View row = order.suggestionList.getChildAt(0);
        assertEquals(DeviceGeocoder.LINE, AppRun.words(row.findViewById(R.id.place_full_text)));
        AppRun.tap(row);
        assertTrue("the address is filled", AppRun.runUntil(() -> DeviceGeocoder.LINE.equals(AppRun.words(order.addressInput)), 10000));
    }

    /** A filter filters on its own worker thread, as on a device (Robolectric's ShadowFilter runs it on the caller's). */
    @Implements(android.widget.Filter.class)
    public static class DeviceFilter {
    }

    /** The device's geocoder (a precondition of the Places stand-in): it knows one street address, found by any part of it. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static final String LINE = "1200 Barton Springs Rd, Austin, TX 78704";

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, LINE);
            address.setCountryCode("US");
            return LINE.toLowerCase().contains(name.toLowerCase()) ? List.of(address) : List.of();
        }
    }

    /** The shown fragment of the type, among the manager's fragments and theirs. */
    private static Fragment find(androidx.fragment.app.FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            Fragment found = type.isInstance(fragment) ? fragment : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether the popup on top shows the message (BjsUtility.showAlert's common_message). */
    private static boolean shows(String message) {
        View shown = AppRun.onTop(R.id.common_message);
        return shown != null && shown.isShown() && message.equals(AppRun.words(shown));
    }

    private static void type(View form, int field, String text) {
        AppRun.type(form.findViewById(field), text);
    }

    /** A user opens the spinner and taps its row at the position in the list it shows. */
    private static void pick(Spinner spinner, int position) throws Exception {
        AppRun.tap(spinner);
        List<View> windows = AppRun.windows();
        AppRun.tapRow(list(windows.get(windows.size() - 1)), position);
        AppRun.runUntil(() -> false, 300);
    }

    /** The first label under the view that shows the words, or null. */
    private static View labelled(View view, String words) {
        if (view instanceof android.widget.TextView && words.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = labelled(((ViewGroup) view).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first list under the view. */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
