package com.quarinix.android.bjsrestaurant;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.quarinix.android.utils.GroupOrderSharedPreference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 9: organising a group order, inviting to it and taking part in it. */
@RunWith(RobolectricTestRunner.class)
public class GroupOrderJobsTest {

    @Test
    public void anOrganiserCreatesAGroupOrderAndInvitesAGuest() throws Exception {
        AppRun.register("go.owner@example.com", "Secret123");
        BjsMainActivity main = AppRun.atARestaurant(AppRun.signedIn("go.owner@example.com", "Secret123"));
        GroupOrderSharedPreference.saveGroupSite("101", main);
        AppRun.openDrawerEntry(main, "Group Order");
        AppRun.runUntil(() -> main.findViewById(R.id.btu_startorder) != null, 20000);
        main.findViewById(R.id.btu_startorder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btu_same).performClick();

        GO_CreateGroup create = AppRun.waitFor(main, GO_CreateGroup.class);
        ((EditText) create.getView().findViewById(R.id.edt_groupname)).setText("Team lunch");
        create.getView().findViewById(R.id.btu_invites).performClick();

        GO_InviteGroupMembersFragment invite = AppRun.waitFor(main, GO_InviteGroupMembersFragment.class);
        ((EditText) invite.getView().findViewById(R.id.enterContactNameEditText)).setText("Bo Park");
        ((EditText) invite.getView().findViewById(R.id.enterContactDetailEditText)).setText("bo.park@example.com");
        invite.getView().findViewById(R.id.addManuallyEnteredContact).performClick();
        invite.getView().findViewById(R.id.initiateGroupOrderButton).performClick();

        AppRun.runUntil(() -> group("Team lunch") != null, 20000);
        String id = group("Team lunch").getString("GOId");
        boolean invited = false;
        for (JSONObject participant : AppRun.standIn("participants").values()) {
            invited |= participant.getString("GOId").equals(id) && participant.toString().contains("bo.park@example.com");
        }
        assertTrue(invited);
    }

    /** The stand-in's group order of that name, or null. */
    static JSONObject group(String name) {
        try {
            for (JSONObject group : AppRun.standIn("groupOrders").values()) {
                if (name.equals(group.optString("GOName"))) {
                    return group;
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
