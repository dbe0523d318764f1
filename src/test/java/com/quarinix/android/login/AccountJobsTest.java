package com.quarinix.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Accounts: sign in (and its wrong password), sign up, find my account, forgot password, profile, sign out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static final String EMAIL = "pat.lee@example.com";
    private static final String PASSWORD = "Secret#123";

    /** A customer who signed up earlier, straight at the stand-in. */
    private static void registered() throws Exception {
        AppRun.startServer();
        HttpURLConnection post = (HttpURLConnection) new URL("https://services1.restaurant-api.example/Service/Account.svc/RegisterP3").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("{\"FirstName\":\"Pat\",\"LastName\":\"Lee\",\"Email\":\"" + EMAIL + "\",\"Phone\":\"5555550101\",\"Password\":\"" + PASSWORD + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        post.getResponseCode();
    }

    /** The guest drawer's "Login / Sign Up" entry: the welcome screen. */
    private static View openWelcome(BjsMainActivity main) throws Exception {
        ExpandableListView drawer = main.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, Arrays.asList(main.getResources().getStringArray(R.array.nav_drawer_items_guest_user)).indexOf("Login / Sign Up"), 0);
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

    /** Whether the activity has started the given one (other intents, such as a permission request, are passed over). */
    private static boolean started(BjsMainActivity main, Class<?> activity) {
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void signInWithEmailAndPasswordOpensTheSignedInMainScreen() throws Exception {
        registered();
        BjsMainActivity main = AppRun.startApp().get();
        signIn(openLogin(main), EMAIL, PASSWORD);

        assertTrue(AppRun.runUntil(() -> started(main, BjsMainActivity.class), 20000));
        assertTrue(main.getSharedPreferences("Memory", 0).getBoolean("loginflag", false));
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        registered();
        BjsMainActivity main = AppRun.startApp().get();
        signIn(openLogin(main), EMAIL, "not-my-password");

        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 20000));
        assertEquals("The user name or password is not correct.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.getSharedPreferences("Memory", 0).getBoolean("loginflag", false));
    }

    @Test
    public void forgotPasswordSendsTheResetAndShowsItsConfirmation() throws Exception {
        registered();
        BjsMainActivity main = AppRun.startApp().get();
        BjsLoginScreenFragment login = openLogin(main);
        ((EditText) login.requireView().findViewById(R.id.loginUserName)).setText(EMAIL);
        login.requireView().findViewById(R.id.forgotPassword).performClick();
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("forgotpwdfragment") != null, 3000);
        View forgot = main.getSupportFragmentManager().findFragmentByTag("forgotpwdfragment").requireView();
        assertEquals(EMAIL, ((EditText) forgot.findViewById(R.id.login_email_textbox2)).getText().toString());
        forgot.findViewById(R.id.email_login_button2).performClick();

        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("forgotpasssuccess") != null, 20000));
    }
}
