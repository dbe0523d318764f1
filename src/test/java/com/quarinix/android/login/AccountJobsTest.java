package com.quarinix.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarinix.android.bjsentities.CustomerLookUpEntity;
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
import org.robolectric.shadows.ShadowDialog;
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
        openWelcome(main).findViewById(button).performClick();
        AppRun.runUntil(() -> screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.frame_container)), 3000);
        return screen.cast(main.getSupportFragmentManager().findFragmentById(R.id.frame_container));
    }

    private static BjsLoginScreenFragment openLogin(BjsMainActivity main) throws Exception {
        return open(main, R.id.login_button_layout, BjsLoginScreenFragment.class);
    }

    private static void signIn(BjsLoginScreenFragment login, String email, String password) {
        ((EditText) login.requireView().findViewById(R.id.loginUserName)).setText(email);
        ((EditText) login.requireView().findViewById(R.id.loginPassword)).setText(password);
        login.requireView().findViewById(R.id.btnLogin).performClick();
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
        ((EditText) login.requireView().findViewById(R.id.loginUserName)).setText(EMAIL);
        login.requireView().findViewById(R.id.forgotPassword).performClick();
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("forgotpwdfragment") != null, 3000);
        View forgot = main.getSupportFragmentManager().findFragmentByTag("forgotpwdfragment").requireView();
        assertEquals(EMAIL, ((EditText) forgot.findViewById(R.id.login_email_textbox2)).getText().toString());
        forgot.findViewById(R.id.email_login_button2).performClick();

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
        ((Spinner) form.findViewById(R.id.spinner_most_visited_bj)).setSelection(1);
        AppRun.runUntil(() -> false, 300);
        form.findViewById(R.id.button_create_account).performClick();

        assertTrue(AppRun.runUntil(() -> AppRun.started(main, BjsMainActivity.class) != null, 20000));
    }

    @Test
    public void signingUpAgainOffersTheAccountFoundAndItsPasswordReset() throws Exception {
        AppRun.register("val.again@example.com", PASSWORD);
        BjsMainActivity main = AppRun.startApp().get();
        signUp(main, "val.again@example.com", 1);
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dont_know_password) != null, 20000));
        ShadowDialog.getLatestDialog().findViewById(R.id.dont_know_password).performClick();

        BjsForgotPasswordFragment forgot = AppRun.waitFor(main, BjsForgotPasswordFragment.class);
        assertEquals("val.again@example.com", forgot.requireArguments().getString("UNMASKED_USER_NAME"));
    }

    /** The welcome screen's sign-up form, filled in for the e-mail with the restaurant list's row (0 its prompt) and sent. */
    private static View signUp(BjsMainActivity main, String email, int restaurant) throws Exception {
        BjsSignUpFragment signUp = open(main, R.id.premier_account_layout, BjsSignUpFragment.class);
        View form = signUp.requireView();
        Spinner site = form.findViewById(R.id.spinner_most_visited_bj);
        assertTrue(AppRun.runUntil(() -> site.getCount() > 1, 20000));
        site.setSelection(restaurant);
        type(form, R.id.edit_first_name_et, "Sam");
        type(form, R.id.edit_last_name_et, "Ortiz");
        type(form, R.id.edit_email, email);
        type(form, R.id.edit_phone_et, "202-555-0177");
        form.findViewById(R.id.edit_birth_date).performClick();
        ViewGroup picker = (ViewGroup) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        ((DatePicker) picker.getChildAt(1)).updateDate(1990, 4, 17);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(1).performClick();
        type(form, R.id.edit_zip_code, "92647");
        type(form, R.id.edit_password, PASSWORD);
        type(form, R.id.edit_confirm_password, PASSWORD);
        form.findViewById(R.id.terms_conditions_check_box).performClick();
        AppRun.runUntil(() -> false, 300);
        form.findViewById(R.id.button_create_account).performClick();
        return form;
    }

    @Test
    public void aGuestsRewardsOfferTheLogIn() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        main.findViewById(R.id.bottom_rewards).performClick();
        AppRun.waitFor(main, BjsPremierRewardsFragmentGuestUser.class).requireView().findViewById(R.id.go_to_login).performClick();

        AppRun.waitFor(main, BjsLoginScreenFragment.class);
    }

    @Test
    public void findMyAccountByEmailListsTheMatchingAccount() throws Exception {
        AppRun.register(EMAIL, PASSWORD);
        BjsMainActivity main = AppRun.startApp().get();
        BjsFindMyAccountFragment find = open(main, R.id.reward_layout, BjsFindMyAccountFragment.class);
        type(find.requireView(), R.id.loyal_ed, EMAIL);
        find.requireView().findViewById(R.id.btu_login).performClick();

        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("UserDetails") != null, 20000));
        List<?> found = (List<?>) main.getSupportFragmentManager().findFragmentByTag("UserDetails").requireArguments().getSerializable("userDetails");
        assertEquals(1, found.size());
        assertEquals("Ann", ((CustomerLookUpEntity) found.get(0)).getFirstName());
    }

    @Test
    public void anAccountFoundByPhoneShowsItsMaskedEmailAndSendsTheReset() throws Exception {
        AppRun.post("Account.svc/RegisterP3", new JSONObject().put("Email", "noa.phone@example.com").put("Password", PASSWORD)
                .put("FirstName", "Noa").put("LastName", "Lee").put("Phone", "3124147790").put("SiteId", "101"));
        BjsMainActivity main = AppRun.startApp().get();
        BjsFindMyAccountFragment find = open(main, R.id.reward_layout, BjsFindMyAccountFragment.class);
        type(find.requireView(), R.id.loyal_ed, "3124147790");
        find.requireView().findViewById(R.id.btu_login).performClick();
        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("UserDetails") != null, 20000));
        View details = main.getSupportFragmentManager().findFragmentByTag("UserDetails").requireView();
        assertEquals("n********@example.com", ((TextView) details.findViewById(R.id.user_email)).getText().toString());
        details.findViewById(R.id.dont_know_password).performClick();
        View forgot = AppRun.waitFor(main, BjsForgotPasswordFragment.class).requireView();
        assertEquals("n********@example.com", ((TextView) forgot.findViewById(R.id.edt_forgot)).getText().toString());
        forgot.findViewById(R.id.btu_forgot).performClick();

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
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BjsNewChangePassword.class.getName(), next.getComponent().getClassName());
        BjsNewChangePassword reset = Robolectric.buildActivity(BjsNewChangePassword.class, next).setup().get();
        // A too-short password is refused with its message first.
        ((EditText) reset.findViewById(R.id.edit_new_password)).setText("abc");
        ((EditText) reset.findViewById(R.id.edit_confirm_password)).setText("abc");
        reset.findViewById(R.id.button_submit).performClick();
        assertEquals("New Password must be greater than 7 characters.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textDialog)).getText().toString().trim());
        ((EditText) reset.findViewById(R.id.edit_new_password)).setText("NewSecret#9");
        ((EditText) reset.findViewById(R.id.edit_confirm_password)).setText("NewSecret#9");
        reset.findViewById(R.id.button_submit).performClick();

        assertTrue(AppRun.runUntil(() -> "NewSecret#9".equals(reset.getSharedPreferences("forgot", 0).getString("Password", null)), 20000));
        assertTrue(AppRun.runUntil(() -> "Your password was changed.".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textDialog)).getText().toString().trim()), 20000));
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
        BjsMainActivity main = AppRun.signedIn(email, PASSWORD);
        AppRun.openDrawerEntry(main, "Settings");
        AppRun.waitFor(main, BjsSettingFragment.class).requireView().findViewById(R.id.passwordChange).performClick();
        AppRun.runUntil(() -> main.findViewById(R.id.edtOldPd) != null, 3000);
        type(main.getWindow().getDecorView(), R.id.edtOldPd, current);
        type(main.getWindow().getDecorView(), R.id.edtNewPd, "Changed#77");
        type(main.getWindow().getDecorView(), R.id.edtConfirmPd, "Changed#77");
        main.findViewById(R.id.btu_submit).performClick();
    }

    /** The signed-out home's Orders tile opens the account lookup, which finds the account by its e-mail. */
    @Test
    public void theSignedOutHomesOrdersTileLooksUpTheAccount() throws Exception {
        AppRun.register("kim.orders@example.com", PASSWORD);
        BjsMainActivity main = AppRun.signedIn("kim.orders@example.com", PASSWORD);
        AppRun.openDrawerEntry(main, "Logout");
        AppRun.waitFor(main, HomeFragment3.class).requireView().findViewById(R.id.ordersLayout).performClick();
        View lookup = AppRun.waitFor(main, com.quarinix.android.bjsrestaurant.CustomerLookupFragment.class).requireView();
        type(lookup, R.id.lookup_edit_text, "kim.orders@example.com");
        lookup.findViewById(R.id.btnGuest).performClick();

        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("UserDetails") != null, 20000));
    }

    @Test
    public void signOutFromTheDrawerStartsTheMainScreenAsAGuest() throws Exception {
        AppRun.register("kim.out@example.com", PASSWORD);
        BjsMainActivity main = AppRun.signedIn("kim.out@example.com", PASSWORD);
        AppRun.openDrawerEntry(main, "Logout");
        AppRun.waitFor(main, HomeFragment3.class).requireView().findViewById(R.id.locationLayout).performClick();

        assertTrue(AppRun.runUntil(() -> AppRun.started(main, BjsMainActivity.class) != null, 20000));
        assertFalse(main.getSharedPreferences("Memory", 0).getBoolean("loginflag", false));
    }

    @Test
    public void addressesAddedFromTheSettingsAreListed() throws Exception {
        AppRun.register("ada.home@example.com", PASSWORD);
        BjsMainActivity main = AppRun.signedIn("ada.home@example.com", PASSWORD);
        AppRun.openDrawerEntry(main, "Settings");
        AppRun.waitFor(main, BjsSettingFragment.class).requireView().findViewById(R.id.myAddressLayout).performClick();
        addAddress(main, AppRun.waitFor(main, BjsNoAddressFragment.class).requireView().findViewById(R.id.add_addressBtn), "12 Elm Street");
        View list = AppRun.waitFor(main, BjsAddressListFragment.class).requireView();
        assertTrue(AppRun.runUntil(() -> ((ListView) list.findViewById(R.id.address_list)).getChildCount() == 1, 20000));
        addAddress(main, list.findViewById(R.id.add_new_address_button), "7 Bay Road");

        ListView addresses = AppRun.waitFor(main, BjsAddressListFragment.class).requireView().findViewById(R.id.address_list);
        assertTrue(AppRun.runUntil(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 2, 20000));
    }

    /** The button opens the add-address form; an address at the street is typed into it and saved. */
    private static void addAddress(BjsMainActivity main, View button, String street) throws Exception {
        button.performClick();
        View form = AppRun.waitFor(main, BjsAddAddress.class).requireView();
        type(form, R.id.edt_name, street.substring(street.indexOf(' ') + 1));
        type(form, R.id.edt_street_address1, street);
        type(form, R.id.edt_city, "Springfield");
        type(form, R.id.edt_zipcode, "92647");
        type(form, R.id.edt_phonenumber, "312-414-7782");
        Spinner state = form.findViewById(R.id.state_spinner);
        assertTrue(AppRun.runUntil(() -> state.getCount() > 1, 20000));
        AppRun.runUntil(() -> false, 1000);
        state.setSelection(1);
        ((Spinner) form.findViewById(R.id.address_type_spinner)).setSelection(1);
        AppRun.runUntil(() -> false, 300);
        form.findViewById(R.id.save_address).performClick();
    }

    @Test
    public void anAddressEditedFromTheListIsSaved() throws Exception {
        String customer = AppRun.register("cy.move@example.com", PASSWORD).getString("CustomerId");
        AppRun.post("Account.svc/UpdateAddress", new JSONObject().put("CustomerId", customer).put("AddName", "Flat").put("AddType", "Home")
                .put("Address1", "9 Oak Road").put("City", "Irvine").put("State", "CA").put("Zip", "92618").put("Phone", "312-414-7782"));
        BjsMainActivity main = AppRun.signedIn("cy.move@example.com", PASSWORD);
        AppRun.openDrawerEntry(main, "Settings");
        AppRun.waitFor(main, BjsSettingFragment.class).requireView().findViewById(R.id.myAddressLayout).performClick();
        ListView list = AppRun.waitFor(main, BjsAddressListFragment.class).requireView().findViewById(R.id.address_list);
        assertTrue(AppRun.runUntil(() -> list.getChildCount() == 1, 20000));
        float y = list.getChildAt(0).getTop() + list.getChildAt(0).getHeight() / 2f;
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_UP, 20}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], step[1], y, 0));
        }
        ((ViewGroup) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        View form = AppRun.waitFor(main, BjsAddAddress.class).requireView();
        assertTrue(AppRun.runUntil(() -> ((Spinner) form.findViewById(R.id.state_spinner)).getCount() > 1, 20000));
        AppRun.runUntil(() -> false, 1000);
        type(form, R.id.edt_street_address1, "14 Pine Lane");
        form.findViewById(R.id.save_address).performClick();

        AppRun.waitFor(main, BjsAddressListFragment.class);
        assertTrue(AppRun.standIn("addresses").toString().contains("14 Pine Lane"));
        assertFalse(AppRun.standIn("addresses").toString().contains("9 Oak Road"));
    }

    @Test
    public void anAddressFormLeftBlankIsRefusedBeforeAnyCall() throws Exception {
        String customer = AppRun.register("bo.blank@example.com", PASSWORD).getString("CustomerId");
        BjsMainActivity main = AppRun.signedIn("bo.blank@example.com", PASSWORD);
        AppRun.openDrawerEntry(main, "Settings");
        AppRun.waitFor(main, BjsSettingFragment.class).requireView().findViewById(R.id.myAddressLayout).performClick();
        AppRun.waitFor(main, BjsNoAddressFragment.class).requireView().findViewById(R.id.add_addressBtn).performClick();
        AppRun.waitFor(main, BjsAddAddress.class).requireView().findViewById(R.id.save_address).performClick();
        AppRun.runUntil(() -> false, 1000);

        assertEquals("Please fill all mandatory fields.", ShadowToast.getTextOfLatestToast());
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
        help.findViewById(R.id.btu_send).performClick();

        assertTrue(AppRun.runUntil(() -> shows("Your message has been sent successfully and will be reviewed as soon as possible. Thank you."), 20000));
        assertTrue(AppRun.outbox().contains("More vegan dishes, please."));
    }

    @Test
    public void feedbackWithoutAMessageIsRefusedBeforeAnyCall() throws Exception {
        View help = help("gus.help@example.com");
        type(help, R.id.edt_sub, "Gus's subject");
        help.findViewById(R.id.btu_send).performClick();

        assertTrue(AppRun.runUntil(() -> shows("Please enter message to submit the feedback."), 3000));
        assertFalse(AppRun.outbox().contains("Gus's subject"));
    }

    @Test
    public void profileEditedFromTheSettingsIsSaved() throws Exception {
        AppRun.post("Account.svc/RegisterP3", new JSONObject().put("Email", "rae.profile@example.com").put("Password", PASSWORD)
                .put("FirstName", "Rae").put("LastName", "Lee").put("Phone", "3124147782").put("BirthDate", "05/17/1990").put("SiteId", "101"));
        BjsMainActivity main = AppRun.signedIn("rae.profile@example.com", PASSWORD);
        AppRun.openDrawerEntry(main, "Settings");
        AppRun.waitFor(main, BjsSettingFragment.class).requireView().findViewById(R.id.myAccount).performClick();
        Fragment[] profile = new Fragment[1];
        assertTrue(AppRun.runUntil(() -> (profile[0] = find(main.getSupportFragmentManager(), BjsProfileFragment.class)) != null && profile[0].getView() != null, 20000));
        View form = profile[0].requireView();
        form.findViewById(R.id.btu_editprofile).performClick();
        type(form, R.id.edt_firstname, "Robin");
        form.findViewById(R.id.btu_editprofile).performClick();

        assertTrue(AppRun.runUntil(() -> shows("Your profile was updated."), 20000));
        assertTrue(AppRun.standIn("accounts").toString().contains("\"FirstName\":\"Robin\""));
    }

    @Test
    @Config(shadows = {AccountJobsTest.DeviceGeocoder.class, AccountJobsTest.DeviceFilter.class})
    public void anAddressTypedInTheOrderIsCompletedFromASuggestion() throws Exception {
        BjsMainActivity main = AppRun.startApp().get();
        FinderJobsTest.search(main, "Austin, TX");
        main.findViewById(R.id.button_list).performClick();
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof MapListFragment, 10000);
        MapListFragment tab = (MapListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_container);
        ShadowMapFragment map = Shadow.extract(tab.getChildFragmentManager().findFragmentById(R.id.mapFragment));
        AppRun.runUntil(() -> !map.titles().isEmpty(), 10000);
        map.tapInfoWindow("1");
        AppRun.runUntil(() -> tab.dialog != null && tab.dialog.isShowing(), 20000);
        tab.dialog.findViewById(R.id.takeOutIB).performClick();
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof OrderFragment, 10000);
        OrderFragment order = (OrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        order.addressInput.setText("1200 Barton");
        assertTrue("the suggestions show", AppRun.runUntil(() -> order.suggestionList.getChildCount() == 1, 10000));
        View row = order.suggestionList.getChildAt(0);
        assertEquals(DeviceGeocoder.LINE, ((TextView) row.findViewById(R.id.place_full_text)).getText().toString());
        row.performClick();
        assertTrue("the address is filled", AppRun.runUntil(() -> DeviceGeocoder.LINE.equals(order.addressInput.getText().toString()), 10000));
        assertTrue(order.addressSelected);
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

    /** Whether one of the app's showing dialogs carries the message (BjsUtility.showAlert's common_message). */
    private static boolean shows(String message) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.common_message) instanceof TextView
                    && message.contentEquals(((TextView) dialog.findViewById(R.id.common_message)).getText())) {
                return true;
            }
        }
        return false;
    }

    private static void type(View form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }
}
