package com.quarinix.android.bjsrestaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** Loyalty (issue 12): a signed-in member's points. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyJobsTest {

    /** A member the stand-in knows, signed in on this device the way the app keeps it between starts. */
    static void signedInMember(String customerId, String loyaltyId, String points) throws Exception {
        StandInServer.start();
        StandInServer.store().accounts.put(customerId, new JSONObject().put("CustomerId", customerId).put("LoyaltyId", loyaltyId)
                .put("PointBalance", points).put("Password", "Secret12").put("coupons", new JSONArray()).put("guest", false)
                .put("NewLoyaltyProgramFlag", "1").put("BeerClubMember", "0").put("LoyaltyTier", "Member")
                .put("FirstName", "Ann").put("LastName", "Lee").put("Email", loyaltyId + "@example.com").put("Phone", "5625550188")
                .put("BirthDate", "01/02/1990").put("SiteId", "101").put("ZipCode", "90802"));
        RuntimeEnvironment.getApplication().getSharedPreferences("Memory", 0).edit()
                .putBoolean("loginflag", true).putString("loyltyid", loyaltyId).commit();
    }

    @Test
    public void theRewardsTabShowsTheMembersPointBalance() throws Exception {
        signedInMember("9101", "700009101", "1234");
        BjsMainActivity main = AppRun.startApp().get();
        main.findViewById(R.id.bottom_rewards).performClick();
        assertTrue("the points show", AppRun.runUntil(() -> {
            Fragment rewards = main.getSupportFragmentManager().findFragmentByTag("rewards");
            Fragment points = rewards == null ? null : rewards.getChildFragmentManager().findFragmentById(R.id.frame_rewards);
            return points != null && points.getView() != null
                    && "1,234".equals(((TextView) points.requireView().findViewById(R.id.points_tv)).getText().toString());
        }, 20000));
    }
}
