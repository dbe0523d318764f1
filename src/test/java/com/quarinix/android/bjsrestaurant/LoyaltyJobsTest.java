package com.quarinix.android.bjsrestaurant;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.quarinix.android.bjsentities.CouponList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Loyalty (issue 12): a signed-in member's points and offers. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyJobsTest {

    /** Posts a JSON body to one of the stand-in's services and returns its first Data row. */
    static JSONObject post(String service, JSONObject body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("https://services.diner.example/Svc/" + service).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return answer.getJSONObject(answer.keys().next()).getJSONArray("Data").getJSONObject(0);
        }
    }

    /**
     * A member who joined and has earned points, signed in on this device the way the app keeps
     * it between starts (the splash logs in by the stored loyalty id).
     */
    static String signedInMember(String email, String checkTotal) throws Exception {
        AppRun.startServer();
        JSONObject member = post("Account.svc/RegisterP3", new JSONObject().put("Email", email).put("Password", "Secret12")
                .put("FirstName", "Ann").put("LastName", "Lee").put("Phone", "").put("SiteId", "101"));
        String loyaltyId = member.getString("LoyaltyId");
        post("Account.svc/AddMissingPoints", new JSONObject().put("LoyaltyId", loyaltyId).put("SiteId", "101")
                .put("CheckNumber", email).put("CheckTotal", checkTotal));
        RuntimeEnvironment.getApplication().getSharedPreferences("Memory", 0).edit()
                .putBoolean("loginflag", true).putString("loyltyid", loyaltyId).putString("customerid", member.getString("CustomerId")).commit();
        return loyaltyId;
    }

    @Test
    public void theRewardsTabShowsTheMembersPointBalance() throws Exception {
        signedInMember("points@example.com", "1234");
        BjsMainActivity main = AppRun.startApp().get();
        main.findViewById(R.id.bottom_rewards).performClick();
        assertTrue("the points show", AppRun.runUntil(() -> {
            Fragment rewards = main.getSupportFragmentManager().findFragmentByTag("rewards");
            Fragment points = rewards == null ? null : rewards.getChildFragmentManager().findFragmentById(R.id.frame_rewards);
            return points != null && points.getView() != null
                    && "1,234".equals(((TextView) points.requireView().findViewById(R.id.points_tv)).getText().toString());
        }, 20000));
    }

    /** Opens the offers from the bottom bar's rewards, its rewards-and-offers tab and the offers tab. */
    static View openOffers(BjsMainActivity main) throws Exception {
        main.findViewById(R.id.bottom_rewards).performClick();
        AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("rewards") != null, 10000);
        Fragment rewards = main.getSupportFragmentManager().findFragmentByTag("rewards");
        rewards.requireView().findViewById(R.id.rewards_offers_tab).performClick();
        assertTrue(AppRun.runUntil(() -> rewards.getChildFragmentManager().findFragmentById(R.id.frame_rewards) instanceof BjsRewardOfferFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.frame_offers) != null, 20000));
        rewards.getChildFragmentManager().findFragmentById(R.id.frame_rewards).requireView().findViewById(R.id.offers).performClick();
        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_offers) instanceof BjsOffersFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.frame_offers).getView() != null, 20000));
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_offers).requireView();
    }

    @Test
    public void anOfferCodeTheMemberAddsIsListedAmongTheirOffers() throws Exception {
        signedInMember("offers@example.com", "10");
        View offers = openOffers(AppRun.startApp().get());
        ((EditText) offers.findViewById(R.id.id_search_EditText)).setText("WELCOME5");
        offers.findViewById(R.id.add).performClick();
        assertTrue("the offer is listed", AppRun.runUntil(() -> {
            ListAdapter list = ((ListView) offers.findViewById(R.id.couponlistview)).getAdapter();
            return list != null && list.getCount() == 1 && "WELCOME5".equals(((CouponList) list.getItem(0)).getCouponCode());
        }, 20000));
    }

    @Test
    public void anUnknownOfferCodeShowsTheServersAnswer() throws Exception {
        signedInMember("nocode@example.com", "10");
        View offers = openOffers(AppRun.startApp().get());
        ((EditText) offers.findViewById(R.id.id_search_EditText)).setText("NOSUCHCODE");
        offers.findViewById(R.id.add).performClick();
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.common_message) != null
                && "This coupon code is not valid.".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_message)).getText().toString()), 20000));
    }
}
