package com.quarinix.android.bjsrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;


import app.checkout.BeerClubFragment;
import app.checkout.BeerClubFragment2;
import app.checkout.BeerClubRedeemFragment;
import app.checkout.CheckoutFormFragment;

import com.quarinix.android.linkActivity.LinkSplashScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Loyalty (issue 12): a signed-in member's points and offers. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyJobsTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule settled = AppRun.settled();


    /**
     * A member who joined earlier (password Secret12) and has earned points, made at the stand-in; its loyalty id.
     * The member then signs in as a user does: AppRun.signedIn(email, "Secret12").
     */
    static String signedInMember(String email, String checkTotal) throws Exception {
        String loyaltyId = AppRun.register(email, "Secret12").getString("LoyaltyId");
        AppRun.post("Account.svc/AddMissingPoints", new JSONObject().put("LoyaltyId", loyaltyId).put("SiteId", "101")
                .put("CheckNumber", email).put("CheckTotal", checkTotal));
        return loyaltyId;
    }

    /** A user opens the spinner, once its screen is on top, and picks the row at the position in the list it drops down. */
    static void pick(Spinner spinner, int position) throws Exception {
        AppRun.runUntil(() -> AppRun.windows().get(AppRun.windows().size() - 1) == spinner.getRootView(), 20000);
        MenuCartJobsTest.choose(spinner, position);
    }

    /** A tap on the row at the position of the list that the window on top shows (a spinner's or a field's drop-down). */
    static void pickShown(int position) throws Exception {
        List<View> windows = AppRun.windows();
        AppRun.tapRow((ListView) views(windows.get(windows.size() - 1), v -> v instanceof ListView).get(0), position);
    }

    /** From the signed-out home: the beer-club card, the club's sign-up, and its form with a pickup site of the loaded list picked. */
    static View clubForm(BjsMainActivity main) throws Exception {
        AppRun.openDrawerEntry(main, "Logout");
        AppRun.tap(AppRun.waitFor(main, HomeFragment3.class).requireView().findViewById(R.id.beer_club_card_top));
        AppRun.tap(AppRun.waitFor(main, BeerClubFragment.class).requireView().findViewById(R.id.signUp));
        View form = AppRun.waitFor(main, CheckoutFormFragment.class).requireView();
        android.widget.Spinner pickup = form.findViewById(R.id.cf_country_spinner);
        assertTrue(AppRun.runUntil(() -> pickup.getCount() > 1 && pickup.getSelectedView() != null, 20000));
        pick(pickup, 1);
        assertTrue(AppRun.runUntil(() -> form.findViewById(R.id.cf_hint_label).getVisibility() == View.VISIBLE, 20000));
        return form;
    }

    /** Fills the beer club's form for a new member: name, e-mail, phone, then the same state (CA), birth date, address, card and password; the plan chosen and the terms accepted. */
    static void fillClubForm(View form, String first, String last, String email, String phone) throws Exception {
        // The state box lists the states the service has, after its "State*".
        android.widget.Spinner state = form.findViewById(R.id.cf_state_spinner);
        assertTrue(AppRun.runUntil(() -> state.getCount() > 2 && state.getSelectedView() != null, 20000));
        pick(state, 2);
        assertEquals("CA", AppRun.words(state.getSelectedView().findViewById(R.id.items_list_address)));
        assertTrue(AppRun.runUntil(() -> form.findViewById(R.id.cf_hint_layout).isShown(), 20000));
        int[] ids = {R.id.etHeight, R.id.etStatusBody, R.id.etGender, R.id.etStatusBio, R.id.etFirstName, R.id.etWeight, R.id.etLastName,
            R.id.etStatusSecret, R.id.etCSSResetPassword, R.id.et_username, R.id.etMobile, R.id.etCSSUsername, R.id.etSearch, R.id.etPassword};
        String[] values = {first, last, email, phone, "01/01/1980", "1 Main St", "Brea", "92821",
            "4111-1111-1111-1111", "12/2040", "123", "92821", "Secret123", "Secret123"};
        for (int i = 0; i < ids.length; i++) {
            AppRun.type(form.findViewById(ids[i]), values[i]);
        }
        AppRun.tap(form.findViewById(R.id.txt_payment_title));
        // The box a user ticks to accept the terms, found by its label.
        AppRun.tap(views(form, v -> v instanceof CheckBox && "I accept the Beer Club Terms and Conditions".equals(((CheckBox) v).getText().toString())).get(0));
    }

    @Test
    public void theRewardsTabShowsTheMembersPointBalance() throws Exception {
        signedInMember("points@example.com", "1234");
        assertEquals("1,234", AppRun.words(pointsTab(AppRun.signedIn("points@example.com", "Secret12")).findViewById(R.id.points_tv)));
    }

    /** Opens the offers from the bottom bar's rewards and its rewards tab (an opted-in member's, which shows the offers alone). */
    static View openOffers(BjsMainActivity main) throws Exception {
        pointsTab(main);
        AppRun.runUntil(() -> AppRun.windows().get(AppRun.windows().size() - 1) == main.getWindow().getDecorView(), 20000);
        AppRun.tap(main.getSupportFragmentManager().findFragmentByTag("rewards").requireView().findViewById(R.id.rewards_offers_tab));
        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_offers) instanceof BjsOffersFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.frame_offers).getView() != null, 20000));
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_offers).requireView();
    }

    @Test
    public void anOfferCodeTheMemberAddsIsListedAmongTheirOffers() throws Exception {
        signedInMember("offers@example.com", "10");
        View offers = openOffers(AppRun.signedIn("offers@example.com", "Secret12"));
        AppRun.type(offers.findViewById(R.id.id_search_EditText), "WELCOME5");
        AppRun.tap(offers.findViewById(R.id.add));
        assertTrue("the offer is listed", AppRun.runUntil(() -> listed(offers, "WELCOME5"), 20000));
    }

    /** The offers list shows one row, of the code. */
    static boolean listed(View offers, String code) {
        ListView list = offers.findViewById(R.id.couponlistview);
        return list.getAdapter() != null && list.getAdapter().getCount() == 1 && list.getChildCount() == 1 && list.getChildAt(0).isShown()
                && code.equals(((com.quarinix.android.bjsentities.CouponList) list.getAdapter().getItem(0)).getCouponCode());
    }

    @Test
    public void anUnknownOfferCodeShowsTheServersAnswer() throws Exception {
        signedInMember("nocode@example.com", "10");
        View offers = openOffers(AppRun.signedIn("nocode@example.com", "Secret12"));
        AppRun.type(offers.findViewById(R.id.id_search_EditText), "NOSUCHCODE");
        AppRun.tap(offers.findViewById(R.id.add));
        assertTrue(AppRun.runUntil(() -> AppRun.onTop(R.id.common_message) != null, 20000));
        assertEquals("This coupon code is not valid.", AppRun.words(AppRun.onTop(R.id.common_message)));
        // The shared alert shows its own views only, none that other callers look up in its layout.
        assertEquals(new TreeSet<>(Arrays.asList("close_imageView_without_title", "info_title", "imageView2", "common_message", "imageView3", "ok_btn")),
                shownIds(ShadowDialog.getLatestDialog()));
    }

    /** The bottom bar's rewards: its points tab, shown once the balance has loaded. */
    static View pointsTab(BjsMainActivity main) throws Exception {
        AppRun.tap(main.findViewById(R.id.bottom_rewards));
        View[] points = new View[1];
        assertTrue(AppRun.runUntil(() -> {
            Fragment rewards = main.getSupportFragmentManager().findFragmentByTag("rewards");
            Fragment tab = rewards == null ? null : rewards.getChildFragmentManager().findFragmentById(R.id.frame_rewards);
            return tab != null && (points[0] = tab.getView()) != null && ((TextView) points[0].findViewById(R.id.points_tv)).getText().length() > 0;
        }, 20000));
        return points[0];
    }

    /** The views under the root that match. */
    static List<View> views(View root, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        if (match.test(root)) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), match));
        }
        return found;
    }

    /** The ids of the views a dialog's layout shows. */
    static Set<String> shownIds(Dialog dialog) {
        View layout = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        Set<String> shown = new TreeSet<>();
        for (View view : views(layout, v -> v != layout && v.isShown() && v.getId() != View.NO_ID)) {
            shown.add(view.getResources().getResourceEntryName(view.getId()));
        }
        return shown;
    }

    static boolean shows(View root, String text) {
        return !views(root, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())).isEmpty();
    }

    @Test
    public void theHistoryListsTheMembersEarnedPoints() throws Exception {
        signedInMember("earned@example.com", "40");
        BjsMainActivity main = AppRun.signedIn("earned@example.com", "Secret12");
        AppRun.tap(pointsTab(main).findViewById(R.id.history_layout));
        assertTrue(AppRun.runUntil(() -> AppRun.shown(main) instanceof BjsHistoryFragment && AppRun.shown(main).getView() != null
                && ((RecyclerView) AppRun.shown(main).requireView().findViewById(R.id.transactions_recycler_view)).getAdapter() != null
                && ((RecyclerView) AppRun.shown(main).requireView().findViewById(R.id.transactions_recycler_view)).getAdapter().getItemCount() == 1, 20000));
    }

    /** With the device's drawing, whose windows are shown (Robolectric marks them so in native graphics only): a field's suggestions drop down in its window. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void missingPointsForACheckAreAddedToTheBalance() throws Exception {
        signedInMember("missing@example.com", "100");
        BjsMainActivity main = AppRun.signedIn("missing@example.com", "Secret12");
        AppRun.tap(pointsTab(main).findViewById(R.id.button_add_missing_points));
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.location_autocomplete_tv) != null
                && ((AutoCompleteTextView) ShadowDialog.getLatestDialog().findViewById(R.id.location_autocomplete_tv)).getAdapter() != null, 20000));
        Dialog form = ShadowDialog.getLatestDialog();
        // The form names what it asks for: its title, each field's hint, the unknown check number's toggle.
        assertEquals(List.of("Add missing points", "Restaurant", "Subtotal on the receipt ($)", "Receipt date", "Check number", "I don't know the check number"),
                IntStream.of(R.id.missing_points_title, R.id.location_autocomplete_tv, R.id.subtotal_edit_text, R.id.date_of_receipt_edit_text, R.id.check_number_edit_text, R.id.toggle_button_title)
                        .mapToObj(id -> { TextView v = AppRun.reach(form.findViewById(id)); return String.valueOf(v.length() > 0 ? v.getText() : v.getHint()); }).collect(Collectors.toList()));
        // The restaurant typed in part, then its suggestion tapped in the list that drops down.
        AppRun.type(form.findViewById(R.id.location_autocomplete_tv), "Harb");
        AppRun.runUntil(() -> ((AutoCompleteTextView) form.findViewById(R.id.location_autocomplete_tv)).isPopupShowing(), 5000);
        pickShown(0);
        AppRun.type(form.findViewById(R.id.subtotal_edit_text), "25.50");
        AppRun.tap(form.findViewById(R.id.date_of_receipt_edit_text));
        AppRun.tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.runUntil(() -> ((EditText) form.findViewById(R.id.date_of_receipt_edit_text)).length() > 0, 5000);
        AppRun.type(form.findViewById(R.id.check_number_edit_text), "4321");
        AppRun.tap(form.findViewById(R.id.add_points_button));
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> shows(d.getWindow().getDecorView(), "Points added. Your balance is 125.")), 20000));
        Dialog answer = ShadowDialog.getShownDialogs().stream().filter(d -> shows(d.getWindow().getDecorView(), "Points added. Your balance is 125.")).findFirst().get();
        assertEquals(new TreeSet<>(Arrays.asList("popup_close_image", "popup_title_text", "dotted_image_view1", "popup_description_text", "dotted_image_view2",
                "popup_positive_button", "popup_negative_button")), shownIds(answer));
    }

    /** Answers "No" to the rewards program's offer where it shows: to a member not opted in, as a screen of points or offers loads. */
    static void declineOffer() throws Exception {
        if (AppRun.runUntil(() -> AppRun.onTop(android.R.id.button2) != null, 3000)) {
            AppRun.tap(AppRun.onTop(android.R.id.button2));
        }
    }

    /**
     * The points rewards, for a member of the program before its new one (not opted in to it), who earned 1200 points and has
     * no offers, so the rewards tab opens on the points list without the offers screen before it. Opened from the Rewards tab
     * the list has no +/- column (incredecrementTitleFlag: only the cart's and pay-now's arguments, which no file puts, show it).
     */
    @Test
    public void theRewardListShowsTheRewardsTheMembersPointsReach() throws Exception {
        // A fresh app has shown no offers screen yet (Robolectric keeps the statics that earlier tests' offers screens set).
        BjsOffersFragment.offerLayout = null;
        String loyaltyId = AppRun.post("Account.svc/RegisterP3", new JSONObject().put("Email", "reward@example.com").put("Password", "Secret12")
                .put("FirstName", "Ann").put("LastName", "Lee").put("Phone", "").put("SiteId", "101").put("NewLoyaltyProgramFlag", "0")).getString("LoyaltyId");
        AppRun.post("Account.svc/AddMissingPoints", new JSONObject().put("LoyaltyId", loyaltyId).put("SiteId", "101")
                .put("CheckNumber", "reward").put("CheckTotal", "1200"));
        BjsMainActivity main = AppRun.signedIn("reward@example.com", "Secret12");
        pointsTab(main);
        declineOffer();
        Fragment rewards = main.getSupportFragmentManager().findFragmentByTag("rewards");
        AppRun.tap(rewards.requireView().findViewById(R.id.rewards_offers_tab));
        assertTrue(AppRun.runUntil(() -> rewards.getChildFragmentManager().findFragmentById(R.id.frame_rewards) instanceof BjsRewardOfferFragment
                && rewards.getChildFragmentManager().findFragmentById(R.id.frame_rewards).getView() != null, 20000));
        declineOffer();
        AppRun.tap(rewards.getChildFragmentManager().findFragmentById(R.id.frame_rewards).requireView().findViewById(R.id.rewardpoints));
        View[] list = new View[1];
        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_offers) instanceof BjsRewardListFragment
                && (list[0] = main.getSupportFragmentManager().findFragmentById(R.id.frame_offers).getView()) != null && shows(list[0], "1000 Points"), 20000));
    }

    /** Opens a beer club redeem link the way a browser hands it to the app, and returns the intent that the link screen starts the main screen with. */
    static Intent redeemLink(String code) throws Exception {
        LinkSplashScreen link = Robolectric.buildActivity(LinkSplashScreen.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.diner.example/beerclubredeem?c=" + code))).setup().get();
        Intent[] main = new Intent[1];
        AppRun.runUntil(() -> (main[0] = AppRun.started(link, BjsMainActivity.class)) != null, 20000);
        return main[0];
    }

    static long dialogsShowing(String text) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> shows(d.getWindow().getDecorView(), text)).count();
    }

    /** A gift-code link opens the main screen's redeem screen: an unknown code with the service's answer, a valid one in its field, and Enter takes it to the beer club's sign-up form. */
    @Test
    public void aGiftCodeLinkOpensTheRedeemScreenWithTheVerifiedCodeOrWhyItIsNotValid() throws Exception {
        AppRun.startServer();
        AppRun.device();
        String code = AppRun.post("Account.svc/BeerClubPurchase", new JSONObject().put("RecipientFName", "Bo").put("RecipientLName", "Ray")
                .put("RecipientEmail", "bo@example.com").put("PaymentOption", "1").put("PickupLocation", "101")).getString("GiftCode");
        Intent unknown = redeemLink("BC0");
        assertEquals("This gift code is not valid.", unknown.getStringExtra("invalidGiftCode"));
        BjsMainActivity refused = Robolectric.buildActivity(BjsMainActivity.class, unknown).setup().get();
        assertTrue(AppRun.waitFor(refused, BeerClubRedeemFragment.class) != null && AppRun.runUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && ((android.content.ContextWrapper) d.getContext()).getBaseContext() == refused && shows(d.getWindow().getDecorView(), "This gift code is not valid.")), 10000));
        // The region lookup that follows the check made the beer club available here; a device that has no club yet.
        RuntimeEnvironment.getApplication().getSharedPreferences("MemoryBa", 0).edit().clear().commit();
        Intent valid = redeemLink(code);
        assertEquals(code, valid.getStringExtra("giftCode"));
        assertNull(valid.getStringExtra("invalidGiftCode"));
        BjsMainActivity main = Robolectric.buildActivity(BjsMainActivity.class, valid).setup().get();
        View redeem = AppRun.waitFor(main, BeerClubRedeemFragment.class).requireView();
        assertEquals(code, AppRun.words(redeem.findViewById(R.id.fields)));
        AppRun.tap(redeem.findViewById(R.id.enterButton));
        assertTrue(AppRun.runUntil(() -> AppRun.shown(main) instanceof CheckoutFormFragment && AppRun.shown(main).getView() != null, 20000));
        // The form knows it came from the redeem screen: its button places the gift's order.
        assertEquals(main.getString(R.string.place_order), AppRun.words(AppRun.shown(main).requireView().findViewById(R.id.btn_create)));
    }

    /** The beer club's form, filled in with the e-mail of an account there is already: the app shows that account, to sign in with. */
    @Test
    public void theBeerClubFormShowsTheAccountItsEmailAlreadyHas() throws Exception {
        signedInMember("clubfound@example.com", "10");
        BjsMainActivity main = AppRun.signedIn("clubfound@example.com", "Secret12");
        View form = clubForm(main);
        fillClubForm(form, "Ann", "Lee", "clubfound@example.com", "562-555-0143");
        AppRun.tap(form.findViewById(R.id.btn_create));
        assertTrue("the account found shows", AppRun.runUntil(() -> AppRun.onTop(R.id.user_email) != null, 20000));
        assertEquals("clubfound@example.com", AppRun.words(AppRun.onTop(R.id.user_email)));
        assertEquals("Ann", AppRun.words(AppRun.onTop(R.id.user_FirstName)));
        assertTrue(AppRun.words(AppRun.onTop(R.id.found_acc_text)).startsWith("We found an account matching your information."));
        // Not knowing the password: the forgot-password form, with the e-mail, sends the reset link.
        AppRun.tap(AppRun.onTop(R.id.dont_know_password));
        View forgot = AppRun.waitFor(main, app.listeners3.ForgotPasswordFragment2.class).requireView();
        assertEquals("clubfound@example.com", AppRun.words(forgot.findViewById(R.id.forgot_email_input)));
        AppRun.tap(forgot.findViewById(R.id.forgot_send_button));
        assertTrue("the reset link is sent", AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("forgotpasssuccess") != null, 20000));
        assertTrue(AppRun.outbox().contains("clubfound@example.com"));
    }

    /**
     * A member who signed out: the signed-out home's beer-club card opens the club's page, its sign-up (straight, for a
     * member still signed in) the beer club's form, whose filled-in form registers a new club member.
     */
    @Test
    public void theSignedOutHomesBeerClubCardOpensTheClubAndItsSignUpForm() throws Exception {
        signedInMember("beerclub@example.com", "10");
        BjsMainActivity main = AppRun.signedIn("beerclub@example.com", "Secret12");
        View form = clubForm(main);
        // The form shows its own fields, plan, card and terms controls, and none of another screen's.
        List<String> controls = List.of("Email", "Mobile phone (555-555-5555)", "First name", "Last name", "Birth date (DD/MM/YYYY)", "Address",
                "Apartment or suite (optional)", "City", "null" /* the state's message line */, "Zip code", "Password (7 to 15 characters)", "Confirm password", "Every two months",
                "Annual $49.00 + Tax ($54.02)", "Scan card", "How to scan a card", "Card number", "Expiry date (MM/YYYY)", "Billing zip code",
                "Security code (CVV)", "I accept the Beer Club Terms and Conditions", "Join the Beer Club");
        java.util.function.Supplier<List<String>> shown = () -> views(form, v -> v.isShown() && (v instanceof EditText || v instanceof android.widget.Button)).stream()
                .map(v -> String.valueOf(v instanceof EditText ? ((EditText) v).getHint() : ((TextView) v).getText())).collect(Collectors.toList());
        AppRun.runUntil(() -> controls.equals(shown.get()), 20000);
        assertEquals(controls, shown.get());
        // Nothing typed yet: the form asks for the e-mail first, in its message dialog.
        AppRun.tap(form.findViewById(R.id.btn_create));
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.email), AppRun.words(message.findViewById(R.id.message_text)));
        AppRun.tap(message.findViewById(R.id.message_ok));
        fillClubForm(form, "Bo", "Ray", "newbeer@example.com", "562-555-0142");
        AppRun.tap(form.findViewById(R.id.btn_create));
        // The new member lands on the club's page, which welcomes them in its sign-up sheet; the stand-in counts them in.
        assertTrue(AppRun.runUntil(() -> AppRun.shown(main) instanceof BeerClubFragment2
                && main.getSupportFragmentManager().findFragmentByTag("r") instanceof app.checkout.BeerClubDialog, 20000));
        assertTrue(AppRun.standIn("accounts").values().stream()
                .anyMatch(a -> "newbeer@example.com".equals(a.optString("Email")) && "1".equals(a.optString("BeerClubMember")) && "CA".equals(a.optString("BCState"))));
        // The club's page: its info panel, its pickup schedule and the member's profile each open.
        AppRun.tap(AppRun.onTop(R.id.LinearLayout_not_now));
        View club = AppRun.shown(main).requireView();
        assertTrue("the club's status came", AppRun.runUntil(() -> OrderHelper.beerClubHelp2 != null && !OrderHelper.beerClubHelp2.isEmpty(), 20000));
        // A member with no pickup yet: its schedule shows (not its own pickup), and the gift panel shows as the others do.
        assertEquals(List.of(true, false, true), IntStream.of(R.id.rightPanel, R.id.bottomLayout, R.id.errorLayout)
                .mapToObj(id -> club.findViewById(id).isShown()).collect(Collectors.toList()));
        int[] panels = {R.id.centerPanel, R.id.rightPanel, R.id.emptyLayout};
        String[] tags = {"r", "k", "myprofile"};
        Class<?>[] screens = {app.checkout.BeerClubInfoFragment.class, app.checkout.PickUpTimeFragment.class, com.quarinix.android.myprofile.BjsMyProfileFragment.class};
        for (int i = 0; i < panels.length; i++) {
            AppRun.tap(club.findViewById(panels[i]));
            String tag = tags[i];
            Class<?> screen = screens[i];
            assertTrue(tag, AppRun.runUntil(() -> screen.isInstance(main.getSupportFragmentManager().findFragmentByTag(tag))
                    && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null, 20000));
            if (i < 2) {
                AppRun.tap(AppRun.onTop(R.id.llInfoCancel));
                assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) == null, 5000));
            }
        }
        // The profile takes the whole club page, over the page's own views.
        View profile = main.getSupportFragmentManager().findFragmentByTag("myprofile").requireView();
        AppRun.runUntil(() -> profile.getHeight() == club.getHeight(), 5000);
        assertEquals(club.getHeight(), profile.getHeight());
        // The profile shows its title, its sections and its own controls; its edit forms and other dialogs' views stay hidden.
        assertEquals(List.of("My Profile", "Contact info", "Saved card for ordering", "Change password", "Text alerts", "OFF", "My addresses", "History"),
                views(main.getSupportFragmentManager().findFragmentByTag("myprofile").requireView(), v -> v instanceof TextView && v.isShown()).stream()
                        .map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList()));
    }

    /** The club's form with no state chosen says so under the state box; with one, a birth date typed day first, as its hint asks, joins. */
    @Test
    public void theBeerClubFormAsksForTheStateAndTakesABirthDateDayFirst() throws Exception {
        signedInMember("dayfirst@example.com", "10");
        BjsMainActivity main = AppRun.signedIn("dayfirst@example.com", "Secret12");
        View form = clubForm(main);
        fillClubForm(form, "Cy", "Day", "dayfirst.club@example.com", "562-555-0144");
        AppRun.type(form.findViewById(R.id.etFirstName), "14/03/1988");
        android.widget.Spinner state = form.findViewById(R.id.cf_state_spinner);
        pick(state, 0);
        AppRun.runUntil(() -> "State*".equals(state.getSelectedItem()), 5000);
        AppRun.tap(form.findViewById(R.id.btn_create));
        String message = main.getString(R.string.state_select_message);
        Dialog shown = ShadowDialog.getLatestDialog();
        TextView text = shown.findViewById(R.id.message_text);
        assertEquals(message, AppRun.words(text));
        // The popup is wide enough for the whole message, on one line, and its OK.
        AppRun.runUntil(() -> !text.getRootView().isLayoutRequested(), 2000);
        assertTrue(text.getLineCount() == 1 && text.getWidth() >= android.text.Layout.getDesiredWidth(message, text.getPaint()));
        EditText line = form.findViewById(R.id.etDfdZipCode);
        assertEquals(message, String.valueOf(line.getError()));
        int[] box = new int[2];
        int[] under = new int[2];
        state.getLocationOnScreen(box);
        line.getLocationOnScreen(under);
        assertTrue("the message shows under the state box", line.isShown() && under[1] >= box[1] + state.getHeight());
        AppRun.tap(shown.findViewById(R.id.message_ok));
        pick(state, 2);
        assertTrue(AppRun.runUntil(() -> form.findViewById(R.id.cf_hint_layout).isShown(), 20000));
        AppRun.tap(form.findViewById(R.id.btn_create));
        assertTrue(AppRun.runUntil(() -> AppRun.shown(main) instanceof BeerClubFragment2, 20000));
        assertTrue(AppRun.standIn("accounts").values().stream().anyMatch(a -> "dayfirst.club@example.com".equals(a.optString("Email"))
                && "1".equals(a.optString("BeerClubMember")) && "14/03/1988".equals(a.optString("BirthDate"))));
    }

    /** A birth date typed day first that makes the applicant 18 stops the club's form with its age message; nobody joins. */
    @Test
    public void theBeerClubFormRefusesABirthDateUnderTwentyOne() throws Exception {
        signedInMember("young@example.com", "10");
        BjsMainActivity main = AppRun.signedIn("young@example.com", "Secret12");
        View form = clubForm(main);
        fillClubForm(form, "Al", "Young", "young.club@example.com", "562-555-0145");
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.add(java.util.Calendar.YEAR, -18);
        AppRun.type(form.findViewById(R.id.etFirstName), new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US).format(born.getTime()));
        AppRun.tap(form.findViewById(R.id.btn_create));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.age_validation), AppRun.words(shown.findViewById(R.id.message_text)));
        assertTrue(AppRun.standIn("accounts").values().stream().noneMatch(a -> "young.club@example.com".equals(a.optString("Email"))));
    }

    /**
     * A new club member schedules the pickup in the club page's sheet (a day two days on, the time it offers): the answer gives its
     * time and place, as the stand-in keeps them (the place as its site id), above its options, and the page shows "Your pickup".
     * Cancelled from there, it is scheduled again; the answer's "Take out" opens the order form, each field with one label.
     * The answer's "Cancel" and the pickup sheet's Cancel close them.
     */
    /** In the calendar that opened (tagged DatePicker), the user turns to the day so many days ahead, then taps its OK; that day. */
    static java.util.Calendar pickDay(BjsMainActivity main, int days) throws Exception {
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("DatePicker") != null, 5000);
        DatePickerDialog picker = (DatePickerDialog) ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DatePicker")).requireDialog();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, days);
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        AppRun.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        return day;
    }

    @Test
    public void aClubMemberSchedulesThePickupAndAgainOnceItIsCancelled() throws Exception {
        signedInMember("pickup@example.com", "10");
        // The member's restaurant, picked in the finder, has the pickup times.
        BjsMainActivity main = MenuCartJobsTest.atTheFinder(AppRun.signedIn("pickup@example.com", "Secret12"), R.id.site_action_takeout);
        View form = clubForm(main);
        fillClubForm(form, "Di", "Lo", "pickup.club@example.com", "562-555-0146");
        AppRun.tap(form.findViewById(R.id.btn_create));
        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("r") instanceof app.checkout.BeerClubDialog
                && AppRun.onTop(R.id.LinearLayout_not_now) != null, 20000));
        AppRun.tap(AppRun.onTop(R.id.LinearLayout_not_now));
        View club = AppRun.shown(main).requireView();
        // The panel that opens the club's pickup help (its second text) says so.
        assertEquals("How pickup works", AppRun.words(club.findViewById(R.id.centerPanelText)));
        for (int days = 2; days <= 3; days++) {
            assertTrue(AppRun.runUntil(() -> club.findViewById(R.id.rightPanel).isShown(), 20000));
            AppRun.tap(club.findViewById(R.id.rightPanel));
            AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("k") != null
                    && main.getSupportFragmentManager().findFragmentByTag("k").getView() != null, 10000);
            View sheet = main.getSupportFragmentManager().findFragmentByTag("k").requireView();
            AppRun.tap(sheet.findViewById(R.id.imCalendar));
            java.util.Calendar day = pickDay(main, days);
            AppRun.runUntil(() -> false, 1000);
            // Schedule pickup and Cancel each have a button's room (48 dp).
            float dp = main.getResources().getDisplayMetrics().density;
            assertTrue(sheet.findViewById(R.id.llCheckStatus).getHeight() >= 48 * dp && sheet.findViewById(R.id.llInfoCancel).getHeight() >= 48 * dp);
            assertTrue(AppRun.runUntil(() -> views(sheet.findViewById(R.id.time_layout), v -> v instanceof TextView && v.isShown() && ((TextView) v).length() > 0).size() > 0, 10000));
            List<View> time = views(sheet.findViewById(R.id.time_layout), v -> v instanceof TextView && v.isShown() && ((TextView) v).length() > 0);
            String when = String.format("%1$tm/%1$td/%1$ty", day) + " " + AppRun.words(time.get(time.size() - 1));
            AppRun.tap(sheet.findViewById(R.id.llCheckStatus));
            assertTrue(when, AppRun.runUntil(() -> dialogsShowing("Pick up at Harbor Point on " + when + ".") > 0
                    && club.findViewById(R.id.bottomLayout).isShown() && !club.findViewById(R.id.rightPanel).isShown(), 20000));
            // The answer sheet's message sits above its options.
            View answer = main.getSupportFragmentManager().findFragmentByTag("h").requireView();
            int[] message = new int[2];
            int[] takeOut = new int[2];
            answer.findViewById(R.id.date_time_text).getLocationOnScreen(message);
            answer.findViewById(R.id.take_out_option).getLocationOnScreen(takeOut);
            assertTrue("the message sits above the options", message[1] + answer.findViewById(R.id.date_time_text).getHeight() <= takeOut[1]);
            JSONObject member = AppRun.standIn("accounts").values().stream().filter(a -> "pickup.club@example.com".equals(a.optString("Email"))).findFirst().get();
            assertEquals(List.of(when, "101"), List.of(member.getString("BeerClubPickupTime"), member.getString("BeerClubPickupLocation")));
            if (days == 3) {
                break;
            }
            // The first time, a tap on the answer's word "Cancel" closes it.
            tap(answer.findViewById(R.id.cancel_text));
            assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("h") == null, 5000));
            AppRun.tap(club.findViewById(R.id.bottomLayout));
            // "Your pickup" says what its buttons do, has art on its close image and shows none of the club page's views.
            assertEquals(List.of("Cancel pickup", "Close"), List.of(AppRun.words(AppRun.onTop(R.id.trueBtn)), AppRun.words(AppRun.onTop(R.id.falseBtn))));
            assertTrue(((android.widget.ImageView) AppRun.onTop(R.id.tickImageView)).getDrawable() != null && !AppRun.onTop(R.id.clubTitle).isShown());
            AppRun.tap(AppRun.onTop(R.id.trueBtn));
            assertTrue(AppRun.runUntil(() -> dialogsShowing("Your pickup at Harbor Point on " + when + " is cancelled.") > 0, 20000));
            AppRun.tap(AppRun.onTop(R.id.tickImageView));
            // The pickup sheet's Cancel closes it, as its X does.
            assertTrue(AppRun.runUntil(() -> club.findViewById(R.id.rightPanel).isShown(), 20000));
            AppRun.tap(club.findViewById(R.id.rightPanel));
            assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("k") != null
                    && main.getSupportFragmentManager().findFragmentByTag("k").getView() != null, 10000));
            tap(main.getSupportFragmentManager().findFragmentByTag("k").requireView().findViewById(R.id.llInfoCancel));
            assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("k") == null, 5000));
        }
        // The last answer's word "Take out" lies on its option: a tap starts a take out order on the main screen,
        // whose empty fields each show one word, their hint.
        tap(main.getSupportFragmentManager().findFragmentByTag("h").requireView().findViewById(R.id.take_out_text));
        View order = AppRun.waitFor(main, com.quarinix.android.bjsrestaurant.OrderFragment.class).requireView();
        assertEquals(List.of("Address", "Order type", "Phone", "Apartment or suite"), views(order, v -> v instanceof TextView && v.isShown()).stream()
                .map(v -> String.valueOf(v instanceof EditText ? ((EditText) v).getHint() : ((TextView) v).getText())).collect(Collectors.toList()));
    }

    @Test
    public void aScannedOfferCodeFillsTheOfferFieldAndIsAdded() throws Exception {
        signedInMember("scan@example.com", "10");
        BjsMainActivity main = AppRun.signedIn("scan@example.com", "Secret12");
        View offers = openOffers(main);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppRun.tap(offers.findViewById(R.id.id_search_button));
        // The scanner the app starts reads the code and hands it back.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "WELCOME5"));
        assertEquals("WELCOME5", AppRun.words(offers.findViewById(R.id.id_search_EditText)));
        AppRun.tap(offers.findViewById(R.id.add));
        assertTrue(AppRun.runUntil(() -> listed(offers, "WELCOME5"), 20000));
    }

    @Test
    public void aMemberWhoHasNotOptedInJoinsTheProgramFromThePointsTab() throws Exception {
        // A member from before the program, not opted in to it.
        AppRun.post("Account.svc/RegisterP3", new JSONObject().put("Email", "optin@example.com").put("Password", "Secret12")
                .put("FirstName", "Ann").put("LastName", "Lee").put("Phone", "").put("SiteId", "101").put("NewLoyaltyProgramFlag", "0"));
        BjsMainActivity main = AppRun.signedIn("optin@example.com", "Secret12");
        View points = pointsTab(main);
        // The program is offered as the points load: "No" for now, then the tab's own button, and "Yes".
        assertTrue(AppRun.runUntil(() -> AppRun.onTop(android.R.id.button2) != null, 10000));
        AppRun.tap(AppRun.onTop(android.R.id.button2));
        AppRun.tap(points.findViewById(R.id.optin_button));
        AppRun.tap(AppRun.onTop(android.R.id.button1));
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> shows(d.getWindow().getDecorView(), "You are enrolled in the rewards program.")), 20000));
    }

    @Test
    public void aCheckFoundByItsTableIsLinkedToTheMembersLoyaltyId() throws Exception {
        String loyaltyId = signedInMember("linkcheck@example.com", "10");
        BjsMainActivity main = MenuCartJobsTest.atTheFinder(AppRun.signedIn("linkcheck@example.com", "Secret12"), R.id.site_action_takeout);
        // The member walks into the restaurant.
        WaitListJobsTest.enterGeofence("101", 33.7683, -118.1956);
        AppRun.tap(pointsTab(main).findViewById(R.id.button_guest_check));
        AppRun.type(AppRun.onTop(R.id.enter_table_number_edit), "18");
        AppRun.tap(AppRun.onTop(R.id.button_ok));
        assertTrue(AppRun.runUntil(() -> AppRun.onTop(R.id.guestcheck_btn_yes) != null, 20000));
        AppRun.tap(AppRun.onTop(R.id.guestcheck_btn_yes));
        assertTrue(AppRun.runUntil(() -> {
            try {
                return loyaltyId.equals(AppRun.standIn("checks").get("101/5010").getString("LoyaltyId"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 20000));
    }

    /** A member with a phone, birth date and zip code on file, signed in through the login form, on My Profile as the points tab's entry opens it. */
    static View myProfile(String email, String phone) throws Exception {
        return myProfile(new JSONObject().put("Email", email).put("Phone", phone));
    }

    /** The same, for an account with other fields on file too (a beer club's). */
    static View myProfile(JSONObject account) throws Exception {
        AppRun.post("Account.svc/RegisterP3", account.put("Password", "Secret12").put("FirstName", "Ann")
                .put("LastName", "Lee").put("BirthDate", "05/17/1990").put("ZipCode", "92821").put("SiteId", "101"));
        BjsMainActivity main = AppRun.signedIn(account.getString("Email"), "Secret12");
        AppRun.tap(pointsTab(main).findViewById(R.id.myprofile_layout));
        return AppRun.waitFor(main, com.quarinix.android.myprofile.BjsMyProfileFragment.class).requireView();
    }

    /** A finger's tap at the middle of the view, through the window (a tap on a label reaches the first clickable view under it); see AppRun.reach. */
    static void tap(View view) throws Exception {
        AppRun.runUntil(() -> !view.getRootView().isLayoutRequested(), 2000);
        AppRun.reach(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppRun.runUntil(() -> false, 300);
    }

    @Test
    public void myProfileSavesTheContactInfoWithTheTextAlertsTurnedOn() throws Exception {
        View profile = myProfile("profile@example.com", "3124147701");
        AppRun.tap(profile.findViewById(R.id.sms_toggle_off));
        AppRun.tap(profile.findViewById(R.id.contact_info_layout));
        // The form shows the member's restaurant picked in its list, under its label.
        assertTrue(AppRun.runUntil(() -> profile.findViewById(R.id.visited_location_spinner_hint).isShown(), 5000));
        // Set back to the list's prompt row, the restaurant is asked for before saving.
        Spinner site = profile.findViewById(R.id.spinner_preferred_location);
        int picked = site.getSelectedItemPosition();
        pick(site, 0);
        AppRun.tap(profile.findViewById(R.id.contact_save_changes_button));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("Preferred Location."));
        pick(site, picked);
        AppRun.type(profile.findViewById(R.id.edit_first_name_et), "Annie");
        AppRun.tap(profile.findViewById(R.id.contact_save_changes_button));
        assertTrue(AppRun.runUntil(() -> {
            try {
                return AppRun.standIn("accounts").values().stream().anyMatch(a -> "profile@example.com".equals(a.optString("Email"))
                        && "Annie".equals(a.optString("FirstName")) && "True".equals(a.optString("SMSOptIn")));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 20000));
    }

    /**
     * A beer club member's card, kept by the service, shows (masked, with its expiry) in My Profile's Beer Club settings,
     * with the plan's charge and next charge date (a cycle, the seed's 60 days: the code's "bimonthly" charge, after joining) and the member's zip.
     */
    @Test
    public void myProfilesBeerClubSettingsShowTheMembersSavedCard() throws Exception {
        View profile = myProfile(new JSONObject().put("Email", "clubcard@example.com").put("Phone", "3124147703").put("BCAddress1", "1 Main St")
                .put("BCCity", "Brea").put("BCState", "CA").put("BCPickupLocation", "101").put("BCPaymentOption", "1")
                .put("CCNumber", "4111-1111-1111-1111").put("CCExpDate", "12/01/2040"));
        AppRun.tap(profile.findViewById(R.id.beer_club_settings_info_layout));
        assertEquals(List.of("XXXX-XXXX-XXXX-1111", "12/2040", "You are charged 12.00 every two months. Next charge: "
                + java.time.LocalDate.now().plusDays(60).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")) + ".", "92821"),
                IntStream.of(R.id.bc_credit_card_saved_txt, R.id.bc_credit_exp_date_saved_txt, R.id.month_annual_text, R.id.bc_zip_code_edit_txt)
                .mapToObj(id -> AppRun.words(profile.findViewById(id))).collect(Collectors.toList()));
    }

    @Test
    public void myProfilesCancelClosesTheOpenForm() throws Exception {
        View profile = myProfile("profile-cancel@example.com", "3124147702");
        AppRun.tap(profile.findViewById(R.id.change_password_info_layout));
        View form = profile.findViewById(R.id.save_change_password_layout);
        assertTrue(form.isShown());
        tap(views(form, v -> v instanceof TextView && "Cancel".equals(((TextView) v).getText().toString())).get(0));
        assertEquals(View.GONE, form.getVisibility());
        assertTrue(profile.findViewById(R.id.change_password_info_layout).isShown());
    }

    /** The activity a screen's view belongs to. */
    static BjsMainActivity mainOf(View view) {
        android.content.Context c = view.getContext();
        while (!(c instanceof BjsMainActivity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return (BjsMainActivity) c;
    }

    /**
     * The club's second flow: a member who cancels the club in My Profile lands on the club's page, which shows the
     * service's text; its "Sign up now" opens the club's sign-up form, whose sign-up button checks the form (the e-mail first) and, once filled in with a pickup restaurant picked,
     * rejoins the member; the pickup screen then schedules the club's pickup and offers to order ahead.
     */
    @Test
    public void aCancelledMemberRejoinsThroughTheClubsSignUpFormAndSchedulesThePickup() throws Exception {
        View profile = myProfile(new JSONObject().put("Email", "again@example.com").put("Phone", "3124147705").put("BCAddress1", "1 Main St")
                .put("BCCity", "Brea").put("BCState", "CA").put("BCPickupLocation", "101").put("BCPaymentOption", "1")
                .put("CCNumber", "4111-1111-1111-1111").put("CCExpDate", "12/01/2040"));
        BjsMainActivity main = mainOf(profile);
        AppRun.tap(profile.findViewById(R.id.beer_club_settings_info_layout));
        AppRun.tap(profile.findViewById(R.id.beer_club_setting_cancel_button));
        assertTrue(AppRun.runUntil(() -> AppRun.onTop(R.id.spinner_reason) != null, 10000));
        pick(AppRun.onTop(R.id.spinner_reason), 1);
        AppRun.tap(AppRun.onTop(R.id.cancel_layout));
        assertTrue(AppRun.runUntil(() -> AppRun.onTop(R.id.close_button) != null, 20000));
        assertTrue(AppRun.standIn("accounts").values().stream()
                .anyMatch(a -> "again@example.com".equals(a.optString("Email")) && "0".equals(a.optString("BeerClubMember"))));
        AppRun.tap(AppRun.onTop(R.id.close_button));
        View landing = AppRun.waitFor(main, com.quarinix.android.beerclub.BjsBeerClubLandingFragment.class).requireView();
        assertTrue(AppRun.runUntil(() -> landing.findViewById(R.id.web_view_layout).isShown(), 20000));
        assertEquals("Sign up now", AppRun.words(landing.findViewById(R.id.sign_up_now_text)));
        AppRun.tap(landing.findViewById(R.id.sign_up_now_layout));
        View form = AppRun.waitFor(main, com.quarinix.android.beerclub.BjsBeerClubSignUpFragment.class).requireView();
        AppRun.type(form.findViewById(R.id.first_name_edit_text), "Bo");
        AppRun.type(form.findViewById(R.id.phone_edit_text), "312-414-7705");
        AppRun.tap(form.findViewById(R.id.beer_club_sign_up_button));
        assertEquals(main.getString(R.string.pls_enter_email_address), String.valueOf(((EditText) form.findViewById(R.id.email_view_edit_text)).getError()));
        // Filled in, with a pickup restaurant picked, the form rejoins the member and opens the pickup screen.
        Spinner site = form.findViewById(R.id.spinner_most_visited_bj);
        assertTrue(AppRun.runUntil(() -> site.getCount() > 1, 20000));
        pick(site, 1);
        int[] ids = {R.id.email_view_edit_text, R.id.last_name_edit_text, R.id.birth_date_edit_text, R.id.first_street_address_edit_text,
            R.id.city_edit_text, R.id.zip_code_edit_text, R.id.credit_card_edit_text, R.id.cvv_edit_text, R.id.cd_zip_code_edit_text};
        String[] values = {"again@example.com", "Lee", "17/05/1990", "1 Main St", "Brea", "92821", "4111-1111-1111-1111", "123", "92821"};
        for (int i = 0; i < ids.length; i++) {
            AppRun.type(form.findViewById(ids[i]), values[i]);
        }
        // The member picks AZ in the state list, after its "State*".
        Spinner state = form.findViewById(R.id.spinner_state);
        assertTrue(AppRun.runUntil(() -> state.getCount() > 1, 20000));
        pick(state, 1);
        // The card's expiry is picked: a tap on its field opens the month and year picker, whose OK (this month) fills it.
        AppRun.tap(form.findViewById(R.id.credit_card_edit_exp_date));
        assertTrue(AppRun.runUntil(() -> AppRun.onTop(android.R.id.button1) != null, 5000));
        AppRun.tap(AppRun.onTop(android.R.id.button1));
        assertEquals(String.format("%1$tm/%1$tY", java.util.Calendar.getInstance()), AppRun.words(form.findViewById(R.id.credit_card_edit_exp_date)));
        // The card's scan art opens the card scanner.
        AppRun.tap(form.findViewById(R.id.scan_card));
        assertTrue(AppRun.started(main, io.card.payment.CardIOActivity.class) != null);
        AppRun.tap(form.findViewById(R.id.terms_conditions_check_box));
        AppRun.tap(form.findViewById(R.id.auto_renewal_check_box));
        AppRun.tap(form.findViewById(R.id.beer_club_sign_up_button));
        View pickup = AppRun.waitFor(main, com.quarinix.android.beerclub.BjsBeerClubPickUpFragment.class).requireView();
        assertTrue(AppRun.standIn("accounts").values().stream().anyMatch(a -> "again@example.com".equals(a.optString("Email"))
                && "1".equals(a.optString("BeerClubMember")) && "AZ".equals(a.optString("BCState"))));
        // The welcome message's Continue, then Schedule pickup: a day picked in the sheet's calendar, and the sheet's Schedule.
        assertTrue(AppRun.runUntil(() -> AppRun.onTop(R.id.continue_button) != null, 10000));
        AppRun.tap(AppRun.onTop(R.id.continue_button));
        AppRun.tap(pickup.findViewById(R.id.schedule_pick_up_layout));
        assertTrue(AppRun.runUntil(() -> AppRun.onTop(R.id.date_select_button) != null, 10000));
        AppRun.tap(AppRun.onTop(R.id.date_select_button));
        java.util.Calendar day = pickDay(main, 2);
        AppRun.runUntil(() -> false, 1000);
        AppRun.tap(AppRun.onTop(R.id.schedule_pick_up_layout));
        // The order-ahead sheet tells the time the service took, and its Order ahead opens the order's mode screen.
        assertTrue(AppRun.runUntil(() -> AppRun.onTop(R.id.order_ahead_layout) != null, 20000));
        String said = AppRun.words(AppRun.onTop(R.id.time_text));
        assertTrue(said, said.startsWith("Pick up at Harbor Point on " + String.format("%1$tm/%1$td/%1$ty ", day)));
        assertTrue(said, AppRun.standIn("accounts").values().stream().anyMatch(a -> "again@example.com".equals(a.optString("Email"))
                && said.equals("Pick up at Harbor Point on " + a.optString("BeerClubPickupTime") + ".")));
        AppRun.tap(AppRun.onTop(R.id.order_ahead_layout));
        AppRun.waitFor(main, com.quarinix.android.bjsrestaurant.BjsSelectModeFragment.class);
    }
    /**
     * A guest joins the club from the welcome screen, which offers the club once a member was seen on the device (a club
     * member signed in and out): the club's page, Sign up now, the form's Continue (no account has the e-mail), then the
     * filled form with a password registers a new member of the club, who lands on the pickup screen.
     */
    @Test
    public void aGuestJoinsTheClubFromTheWelcomeScreen() throws Exception {
        AppRun.post("Account.svc/RegisterP3", new JSONObject().put("Email", "member@example.com").put("Phone", "3124147707").put("Password", "Secret12")
                .put("FirstName", "Ann").put("LastName", "Lee").put("BirthDate", "05/17/1990").put("ZipCode", "92821").put("SiteId", "101")
                .put("BCAddress1", "1 Main St").put("BCPickupLocation", "101").put("BCPaymentOption", "1").put("CCNumber", "4111-1111-1111-1111").put("CCExpDate", "12/01/2040"));
        BjsMainActivity main = AppRun.signedOut(AppRun.signedIn("member@example.com", "Secret12"));
        AppRun.openDrawerEntry(main, "Login / Sign Up");
        AppRun.runUntil(() -> main.findViewById(R.id.beer_club_layout) != null, 10000);
        AppRun.tap(main.findViewById(R.id.beer_club_layout));
        View landing = AppRun.waitFor(main, com.quarinix.android.beerclub.BjsBeerClubLandingFragment.class).requireView();
        assertTrue(AppRun.runUntil(() -> landing.findViewById(R.id.sign_up_now_layout).isShown(), 20000));
        AppRun.tap(landing.findViewById(R.id.sign_up_now_layout));
        View form = AppRun.waitFor(main, com.quarinix.android.beerclub.BjsBeerClubSignUpFragment.class).requireView();
        Spinner site = form.findViewById(R.id.spinner_most_visited_bj);
        assertTrue(AppRun.runUntil(() -> site.getCount() > 1, 20000));
        pick(site, 1);
        AppRun.type(form.findViewById(R.id.email_view_edit_text), "newclub@example.com");
        AppRun.type(form.findViewById(R.id.phone_edit_text), "312-414-7706");
        // This first step asks only for these: the details, the terms and the sign-up button open after Continue.
        assertTrue(!form.findViewById(R.id.first_name_edit_text).isShown() && !form.findViewById(R.id.beer_club_sign_up_button).isShown());
        AppRun.tap(form.findViewById(R.id.continue_layout));
        assertTrue(AppRun.runUntil(() -> !form.findViewById(R.id.continue_layout).isShown(), 20000));
        // The text alerts' "?" tells what the alerts are.
        AppRun.tap(form.findViewById(R.id.question_mark_image));
        assertEquals(main.getString(R.string.sms_info_pop_up), AppRun.words(AppRun.onTop(R.id.message_text)));
        AppRun.tap(AppRun.onTop(R.id.ok_btn));
        int[] ids = {R.id.first_name_edit_text, R.id.last_name_edit_text, R.id.birth_date_edit_text, R.id.first_street_address_edit_text,
            R.id.city_edit_text, R.id.zip_code_edit_text, R.id.credit_card_edit_text, R.id.credit_card_edit_exp_date, R.id.cvv_edit_text,
            R.id.cd_zip_code_edit_text, R.id.password_edit_text, R.id.confirm_password_edit_text};
        String[] values = {"Cy", "Ng", "17/05/1990", "1 Main St", "Brea", "92821", "4111-1111-1111-1111", "12/2040", "123", "92821", "Secret123", "Secret123"};
        for (int i = 0; i < ids.length; i++) {
            AppRun.type(form.findViewById(ids[i]), values[i]);
        }
        // The state list shows the service's states after its "State*": the guest picks CO, which the new account holds.
        Spinner state = form.findViewById(R.id.spinner_state);
        assertTrue(AppRun.runUntil(() -> state.getCount() > 3, 20000));
        pick(state, 3);
        AppRun.tap(form.findViewById(R.id.terms_conditions_check_box));
        AppRun.tap(form.findViewById(R.id.auto_renewal_check_box));
        AppRun.tap(form.findViewById(R.id.beer_club_sign_up_button));
        AppRun.waitFor(main, com.quarinix.android.beerclub.BjsBeerClubPickUpFragment.class);
        assertTrue(AppRun.standIn("accounts").values().stream().anyMatch(a -> "newclub@example.com".equals(a.optString("Email"))
                && "1".equals(a.optString("BeerClubMember")) && "CO".equals(a.optString("BCState"))));
    }

    /** A guest who turned 21 a few days ago is old enough for the club: after the birth date, the form asks for the street address. */
    @Test
    public void theClubsFormTakesAGuestWhoTurnedTwentyOneDaysAgo() throws Exception {
        AppRun.post("Account.svc/RegisterP3", new JSONObject().put("Email", "member@example.com").put("Phone", "3124147707").put("Password", "Secret12")
                .put("FirstName", "Ann").put("LastName", "Lee").put("BirthDate", "05/17/1990").put("ZipCode", "92821").put("SiteId", "101")
                .put("BCAddress1", "1 Main St").put("BCPickupLocation", "101").put("BCPaymentOption", "1").put("CCNumber", "4111-1111-1111-1111").put("CCExpDate", "12/01/2040"));
        BjsMainActivity main = AppRun.signedOut(AppRun.signedIn("member@example.com", "Secret12"));
        AppRun.openDrawerEntry(main, "Login / Sign Up");
        AppRun.runUntil(() -> main.findViewById(R.id.beer_club_layout) != null, 10000);
        AppRun.tap(main.findViewById(R.id.beer_club_layout));
        View landing = AppRun.waitFor(main, com.quarinix.android.beerclub.BjsBeerClubLandingFragment.class).requireView();
        assertTrue(AppRun.runUntil(() -> landing.findViewById(R.id.sign_up_now_layout).isShown(), 20000));
        AppRun.tap(landing.findViewById(R.id.sign_up_now_layout));
        View form = AppRun.waitFor(main, com.quarinix.android.beerclub.BjsBeerClubSignUpFragment.class).requireView();
        Spinner site = form.findViewById(R.id.spinner_most_visited_bj);
        assertTrue(AppRun.runUntil(() -> site.getCount() > 1, 20000));
        pick(site, 1);
        AppRun.type(form.findViewById(R.id.email_view_edit_text), "turned21@example.com");
        AppRun.type(form.findViewById(R.id.phone_edit_text), "312-414-7708");
        AppRun.tap(form.findViewById(R.id.continue_layout));
        assertTrue(AppRun.runUntil(() -> !form.findViewById(R.id.continue_layout).isShown(), 20000));
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.add(java.util.Calendar.YEAR, -21);
        born.add(java.util.Calendar.DAY_OF_MONTH, -3);
        AppRun.type(form.findViewById(R.id.first_name_edit_text), "Di");
        AppRun.type(form.findViewById(R.id.last_name_edit_text), "Ng");
        AppRun.type(form.findViewById(R.id.birth_date_edit_text), new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US).format(born.getTime()));
        AppRun.tap(form.findViewById(R.id.beer_club_sign_up_button));
        assertEquals(main.getString(R.string.pls_enter_street_address), String.valueOf(((EditText) form.findViewById(R.id.first_street_address_edit_text)).getError()));
    }
}
