package com.quarinix.android.bjsrestaurant;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.quarinix.android.utils.GroupOrderSharedPreference;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** Issue 9: organising a group order and inviting to it. */
@RunWith(RobolectricTestRunner.class)
public class GroupOrderJobsTest {

    @Test
    public void anOrganiserCreatesAGroupOrderAndInvitesAGuest() throws Exception {
        BjsMainActivity main = MenuCartJobsTest.signedInAtARestaurant();
        GroupOrderSharedPreference.saveGroupSite("101", main);
        ExpandableListView drawer = main.findViewById(R.id.left_drawer);
        int entry = Arrays.asList(main.drawerTitles).indexOf("Group Order");
        drawer.performItemClick(drawer.getExpandableListAdapter().getGroupView(entry, false, null, drawer), entry, entry);
        AppRun.runUntil(() -> main.findViewById(R.id.btu_startorder) != null, 20000);
        main.findViewById(R.id.btu_startorder).performClick();
        Dialog restaurant = ShadowDialog.getLatestDialog();
        restaurant.findViewById(R.id.btu_same).performClick();

        GO_CreateGroup create = MenuCartJobsTest.waitFor(main, GO_CreateGroup.class);
        ((EditText) create.getView().findViewById(R.id.edt_groupname)).setText("Team lunch");
        create.getView().findViewById(R.id.btu_invites).performClick();

        GO_InviteGroupMembersFragment invite = MenuCartJobsTest.waitFor(main, GO_InviteGroupMembersFragment.class);
        ((EditText) invite.getView().findViewById(R.id.enterContactNameEditText)).setText("Bo Park");
        ((EditText) invite.getView().findViewById(R.id.enterContactDetailEditText)).setText("bo.park@example.com");
        invite.getView().findViewById(R.id.addManuallyEnteredContact).performClick();
        invite.getView().findViewById(R.id.initiateGroupOrderButton).performClick();

        AppRun.runUntil(() -> group("Team lunch") != null, 20000);
        String id = group("Team lunch").getString("GOId");
        boolean invited = false;
        for (JSONObject participant : MenuCartJobsTest.standIn("participants").values()) {
            invited |= participant.getString("GOId").equals(id) && participant.toString().contains("bo.park@example.com");
        }
        assertTrue(invited);
    }

    /** The stand-in's group order of that name, or null. */
    static JSONObject group(String name) {
        try {
            for (JSONObject group : MenuCartJobsTest.standIn("groupOrders").values()) {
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
