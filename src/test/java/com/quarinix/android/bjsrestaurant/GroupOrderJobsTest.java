package com.quarinix.android.bjsrestaurant;

import static com.quarinix.android.bjsrestaurant.AppRun.shownRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.utils.SharedPreferenceData;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: organising a group order, inviting to it and taking part in it. */
@RunWith(RobolectricTestRunner.class)
public class GroupOrderJobsTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule settled = AppRun.settled();


    @Test
    public void aGroupOrderCreatedFromStartOrderIsAcceptedByAnInviteeWhoAddsAnItem() throws Exception {
        AppRun.register("go.owner@example.com", PASSWORD);
        AppRun.register("bo.park@example.com", PASSWORD);
        BjsMainActivity organiser = organiser("go.owner@example.com");
        organised(organiser);
        GO_InviteGroupMembersFragment invite = inviteScreen(organiser, "Team lunch");
        invitee(invite, "Al Dent", "al.dent@example");
        assertEquals("Please enter a valid email address.", AppRun.words(AppRun.onTop(R.id.common_message)));
        AppRun.tap(AppRun.onTop(R.id.ok_btn));
        invitee(invite, "Bo Park", "bo.park@example.com");
        invitee(invite, "Di Fox", "di.fox@example.com");
        // Di Fox's Remove asks first; its close icon keeps her on the list.
        AppRun.tap(shownRow((ListView) invite.getView().findViewById(R.id.contactsImportedListView), 1).findViewById(R.id.removeButton));
        AppRun.tap(AppRun.onTop(R.id.close_imageView));
        AppRun.tap(invite.getView().findViewById(R.id.initiateGroupOrderButton));
        AppRun.runUntil(() -> group("Team lunch") != null && AppRun.tasksDone(), 20000);
        AppRun.tap(AppRun.onTop(R.id.okBtn)); // "Group Order Created"
        JSONObject go = group("Team lunch");
        assertEquals("101", go.getString("SiteId"));
        assertEquals("Di Fox", member(go, "di.fox@example.com").getString("PName"));
        BjsMainActivity main = accepted(AppRun.signedOut(organiser), "bo.park@example.com");
        AppRun.runUntil(() -> "1".equals(member(go, "bo.park@example.com").optString("PStatus")), 20000);
        assertEquals("1", member(go, "bo.park@example.com").getString("PStatus"));
        AppRun.waitFor(main, ShoppingCartFragment.class);
        AppRun.tap(MenuCartJobsTest.openItem(main, "Wings").getView().findViewById(R.id.customisation_add_to_cart));
        ExpandableListView cart = MenuCartJobsTest.cartLines(main, 1);
        assertEquals("1 x Wings", MenuCartJobsTest.groupText(cart, 0, R.id.shopping_cart_item_name));
        // The member's tax: the restaurant's 10.25% of the wings' $13.50.
        assertEquals("$1.38", AppRun.words(AppRun.shown(main).requireView().findViewById(R.id.cart_tax)));
        String customer = SharedPreferenceData.getCustomerDetails(main).getString("customerid", "");
        assertEquals("1", AppRun.post("GroupOrder.svc/GetGroupOrderList/" + customer, new JSONObject()).getString("GOSCItemCount"));
    }

    /** Issue 29: on a small screen (with the device's text drawing) the invitations form scrolls, so the name field has its height and takes focus, and Add after a refused address adds the invitee. */
    @Test
    @Config(qualifiers = "small")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onASmallScreenAnInviteeIsAddedAfterARefusedAddress() throws Exception {
        AppRun.register("go.small@example.com", PASSWORD);
        BjsMainActivity main = organiser("go.small@example.com");
        organised(main);
        List<Integer> drawerMoves = new ArrayList<>();
        BjsMainActivity.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override public void onDrawerStateChanged(int state) { drawerMoves.add(state); }
        });
        GO_InviteGroupMembersFragment invite = inviteScreen(main, "Small table");
        invitee(invite, "Al Dent", "al.dent@example");
        AppRun.tap(AppRun.onTop(R.id.ok_btn));
        AppRun.runUntil(() -> !invite.getView().isLayoutRequested(), 5000); // laid out again before the next tap, as on a device
        invitee(invite, "Bo Park", "bo.park@example.com");
        ListView invitees = invite.getView().findViewById(R.id.contactsImportedListView);
        assertEquals(1, invitees.getChildCount());
        assertEquals("Bo Park", AppRun.words(shownRow(invitees, 0).findViewById(R.id.nameTextView)));
        assertTrue(invite.getView().findViewById(R.id.enterContactNameEditText).isFocused());
        assertEquals("the side menu stays shut over the form", List.of(), drawerMoves);
    }

    /** The number button tapped twice, then the e-mail button: an address typed a letter at a time adds the invitee. */
    @Test
    public void anInviteeIsAddedByEmailAfterTheNumberButtonIsTappedTwice() throws Exception {
        AppRun.register("go.toggler@example.com", PASSWORD);
        BjsMainActivity main = organiser("go.toggler@example.com");
        organised(main);
        View form = inviteScreen(main, "Toggle lunch").requireView();
        AppRun.tap(form.findViewById(R.id.enterNumberButton));
        AppRun.tap(form.findViewById(R.id.enterNumberButton));
        AppRun.tap(form.findViewById(R.id.enterEmailButton));
        AppRun.type(form.findViewById(R.id.enterContactNameEditText), "Bo Park");
        String email = "bo.park@example.com";
        for (int i = 1; i <= email.length(); i++) {
            AppRun.type(form.findViewById(R.id.enterContactDetailEditText), email.substring(0, i));
        }
        assertEquals(email, AppRun.words(form.findViewById(R.id.enterContactDetailEditText)));
        AppRun.tap(form.findViewById(R.id.addManuallyEnteredContact));
        assertEquals("Bo Park", AppRun.words(shownRow((ListView) form.findViewById(R.id.contactsImportedListView), 0).findViewById(R.id.nameTextView)));
    }

    /** Issue 72: on a Turkish device an invitee's e-mail with a capital I reaches the group order with a dotted i. */
    @Test
    public void onATurkishDeviceAnInviteeEmailWithACapitalIIsKept() throws Exception {
        AppRun.register("go.tr@example.com", PASSWORD);
        BjsMainActivity main = organiser("go.tr@example.com");
        organised(main);
        GO_InviteGroupMembersFragment invite = inviteScreen(main, "Izmir lunch");
        java.util.Locale device = java.util.Locale.getDefault();
        java.util.Locale.setDefault(new java.util.Locale("tr", "TR"));
        try {
            invitee(invite, "Ian Ross", "IAN.ROSS@example.com");
            AppRun.tap(invite.getView().findViewById(R.id.initiateGroupOrderButton));
            AppRun.runUntil(() -> group("Izmir lunch") != null && AppRun.tasksDone(), 20000);
            assertEquals("ian.ross@example.com", member(group("Izmir lunch"), "ian.ross@example.com").getString("PEmail"));
        } finally {
            java.util.Locale.setDefault(device);
        }
    }

    /** Types an invitee's name and e-mail on the invitations screen (each field focused, as a tap does) and adds them. */
    static void invitee(GO_InviteGroupMembersFragment invite, String name, String email) throws InterruptedException {
        AppRun.type(invite.getView().findViewById(R.id.enterContactNameEditText), name);
        AppRun.type(invite.getView().findViewById(R.id.enterContactDetailEditText), email);
        AppRun.tap(invite.getView().findViewById(R.id.addManuallyEnteredContact));
    }

    @Test
    public void anOrganiserSeesTheirGroupOrders() throws Exception {
        groupOf("go.lister@example.com", "Friday pizza", "Cy Ray|5551234567|cy.ray@example.com");
        ListView list = organised(organiser("go.lister@example.com"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Friday pizza", AppRun.words(shownRow(list, 0).findViewById(R.id.txt_groupowner)));
    }

    /** Issue 34: at 411x891 dp, with the device's text drawing, the delete question keeps the last line of a long name. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anOrganiserDeletesAGroupOrder() throws Exception {
        groupOf("go.deleter@example.com", "Called off: the whole accounts and payroll department lunch", "Cy Ray|5551234567|cy.ray@example.com");
        ListView list = organised(organiser("go.deleter@example.com"));
        AppRun.tap(shownRow(list, 0).findViewById(R.id.dlt_btn));
        TextView question = AppRun.onTop(R.id.common_message);
        AppRun.runUntil(() -> question.getHeight() > 0, 2000);
        assertTrue("the question keeps its last line", question.getLayout().getHeight() <= question.getHeight());
        AppRun.tap(AppRun.onTop(R.id.yes_btn));
        AppRun.runUntil(() -> list.getAdapter().getCount() == 0, 20000);
        assertEquals(0, list.getAdapter().getCount());
        assertNull(group("Called off: the whole accounts and payroll department lunch"));
    }

    @Test
    public void anOrganiserRenamesAGroupOrder() throws Exception {
        groupOf("go.editor@example.com", "Old name", "Cy Ray|5551234567|cy.ray@example.com");
        BjsMainActivity main = organiser("go.editor@example.com");
        ListView list = organised(main);
        AppRun.tap(shownRow(list, 0).findViewById(R.id.ed_dlt_btn));
        GO_CreateGroup edit = AppRun.waitFor(main, GO_CreateGroup.class);
        AppRun.type(edit.getView().findViewById(R.id.edt_groupname), "New name");
        AppRun.tap(edit.getView().findViewById(R.id.btu_update));
        AppRun.runUntil(() -> group("New name") != null, 20000);
        assertTrue(group("New name") != null);
    }

    @Test
    public void anInviteeDeclinesTheInvitation() throws Exception {
        JSONObject go = groupOf("go.host4@example.com", "Late lunch", "Gus Hale||go.decliner@example.com");
        AppRun.register("go.decliner@example.com", PASSWORD);
        BjsMainActivity main = organiser("go.decliner@example.com");
        AppRun.runUntil(() -> main.findViewById(R.id.listview_grouporder) != null
                && ((ListView) main.findViewById(R.id.listview_grouporder)).getAdapter() != null, 20000);
        ListView list = main.findViewById(R.id.listview_grouporder);
        AppRun.tap(shownRow(list, 0).findViewById(R.id.btu_ignore));
        AppRun.type(AppRun.onTop(R.id.edt_messagebody), "Sorry, I am away");
        AppRun.tap(AppRun.onTop(R.id.btu_send));
        AppRun.runUntil(() -> "2".equals(member(go, "go.decliner@example.com").optString("PStatus")), 20000);
        assertEquals("Sorry, I am away", member(go, "go.decliner@example.com").getString("PMessage"));
    }

    /** Issue 82: an invitee declines one invitation with a message, then accepts another with the message box left empty: its organiser gets no message. */
    @Test
    public void anInviteeAcceptsASecondInvitationWithoutAMessage() throws Exception {
        JSONObject away = groupOf("go.host8@example.com", "Away lunch", "Ivy Moss||go.answerer@example.com");
        JSONObject home = groupOf("go.host9@example.com", "Home supper", "Ivy Moss||go.answerer@example.com");
        AppRun.register("go.answerer@example.com", PASSWORD);
        BjsMainActivity main = organiser("go.answerer@example.com");
        AppRun.tap(invitation(main, "Away lunch").findViewById(R.id.btu_ignore));
        AppRun.type(AppRun.onTop(R.id.edt_messagebody), "Sorry, I am away");
        AppRun.tap(AppRun.onTop(R.id.btu_send));
        AppRun.runUntil(() -> "2".equals(member(away, "go.answerer@example.com").optString("PStatus")) && AppRun.tasksDone(), 20000);
        AppRun.tap(invitation(main, "Home supper").findViewById(R.id.btu_accept));
        AppRun.tap(AppRun.onTop(R.id.btu_send));
        AppRun.runUntil(() -> "1".equals(member(home, "go.answerer@example.com").optString("PStatus")), 20000);
        assertEquals("", member(home, "go.answerer@example.com").getString("PMessage"));
    }

    /** The shown row of the participant tab's invitation to the group order of that name, once the invitations are listed. */
    static View invitation(BjsMainActivity main, String name) throws Exception {
        AppRun.runUntil(() -> main.findViewById(R.id.listview_grouporder) != null
                && ((ListView) main.findViewById(R.id.listview_grouporder)).getCount() > 0 && AppRun.tasksDone(), 20000);
        ListView list = main.findViewById(R.id.listview_grouporder);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(AppRun.words(shownRow(list, i).findViewById(R.id.txt_groupnames)))) {
                return shownRow(list, i);
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Issue 82: a member's quantity change that the service refuses (the organiser removed them meanwhile) tells them of the service problem. */
    @Test
    public void aMemberIsToldOfARefusedQuantityChange() throws Exception {
        JSONObject go = groupOf("go.host10@example.com", "Short lunch", "Jo Kim||go.slider@example.com");
        AppRun.register("go.slider@example.com", PASSWORD);
        BjsMainActivity main = organiser("go.slider@example.com");
        AppRun.tap(invitation(main, "Short lunch").findViewById(R.id.btu_accept));
        AppRun.tap(AppRun.onTop(R.id.btu_send));
        AppRun.waitFor(main, ShoppingCartFragment.class);
        AppRun.tap(MenuCartJobsTest.openItem(main, "Wings").getView().findViewById(R.id.customisation_add_to_cart));
        ExpandableListView cart = MenuCartJobsTest.cartLines(main, 1);
        AppRun.post("GroupOrder.svc/RemoveGOParticipant", new JSONObject().put("PId", member(go, "go.slider@example.com").getString("PId")));
        MenuCartJobsTest.slide(MenuCartJobsTest.cartLine(cart, 0).findViewById(R.id.shopping_cart_item_quantity), 2);
        assertTrue(AppRun.runUntil(() -> "Problem with the service try later.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20000));
    }

    /** Issue 82: a curbside group order's form filled, and the invitations left for the drawer's Group Order: the form that Start Order opens again for the same restaurant shows the car typed, not the group's description, as the car. */
    @Test
    public void aCurbsideGroupOrderStartedAgainKeepsItsCar() throws Exception {
        AppRun.register("go.curb@example.com", PASSWORD);
        BjsMainActivity main = organiser("go.curb@example.com");
        organised(main);
        GO_CreateGroup create = groupForm(main);
        LoyaltyJobsTest.pick(create.getView().findViewById(R.id.mode_spinner), 2); // Curbside
        OrderingJobsTest.pickTomorrow(main, AppRun.reach(create.getView().findViewById(R.id.btu_date_group)));
        AppRun.type(create.getView().findViewById(R.id.edt_groupname), "Car lunch");
        AppRun.type(create.getView().findViewById(R.id.edt_groupdescription), "Sandwiches for the crew");
        AppRun.type(create.getView().findViewById(R.id.edt_curbside_car_description), "Red hatchback");
        AppRun.tap(create.getView().findViewById(R.id.btu_invites));
        AppRun.waitFor(main, GO_InviteGroupMembersFragment.class);
        infoClosed();
        AppRun.openDrawerEntry(main, "Group Order");
        infoClosed();
        organised(main);
        AppRun.tap(main.findViewById(R.id.btu_startorder));
        AppRun.tap(AppRun.onTop(R.id.btu_same)); // the same restaurant
        View again = AppRun.waitFor(main, GO_CreateGroup.class).getView();
        assertEquals("Red hatchback", AppRun.words(again.findViewById(R.id.edt_curbside_car_description)));
    }

    /** Issue 53: a member with an invitation, on the drawer's Group Order, switches to the organiser tab (their own group order), finds it again when the screen is opened again, and goes back to the invitation. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void anInviteeSwitchesToTheOrganiserTabAndBack() throws Exception {
        groupOf("go.switcher@example.com", "Own supper", "Cy Ray|5551234567|cy.ray@example.com");
        groupOf("go.host5@example.com", "Team supper", "Hal Ode||go.switcher@example.com");
        BjsMainActivity main = organiser("go.switcher@example.com");
        assertEquals("Team supper", firstInvitation(main));
        assertEquals("Own supper", AppRun.words(shownRow(organised(main), 0).findViewById(R.id.txt_groupowner)));
        AppRun.openDrawerEntry(main, "Group Order");
        infoClosed();
        assertTrue("the organiser tab again", AppRun.runUntil(() -> main.findViewById(R.id.listView_vieworder) != null, 20000));
        AppRun.tap(tabs(main)[1]);
        assertEquals("Team supper", firstInvitation(main));
    }

    @Test
    public void theGroupOrderBadgeCountsUnansweredInvitations() throws Exception {
        groupOf("go.host3@example.com", "Brunch", "Fay Lin||go.badge@example.com");
        AppRun.register("go.badge@example.com", PASSWORD);
        BjsMainActivity main = organiser("go.badge@example.com");
        TextView badge = main.findViewById(R.id.group_count);
        AppRun.runUntil(() -> badge.getVisibility() == View.VISIBLE, 20000);
        assertEquals("1", AppRun.words(badge));
    }

    @Test
    public void theGroupOrderBadgeLeavesOutInvitationsPastTheirTime() throws Exception {
        groupOf("go.host6@example.com", "Supper", "Fay Lin||go.badge2@example.com");
        JSONObject host = AppRun.register("go.host7@example.com", PASSWORD);
        AppRun.post("GroupOrder.svc/CreateGroupOrder", new JSONObject().put("CustomerId", host.getString("CustomerId"))
                .put("SiteId", "101").put("GOType", "Pickup").put("GOName", "Lunch").put("GODesc", "").put("GOLimit", "0.00")
                .put("GODateTime", LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("MM/dd/yy")) + " 06:00 PM")
                .put("GOParticipantList", "Ann Lee||go.host7@example.com~Fay Lin||go.badge2@example.com"));
        AppRun.register("go.badge2@example.com", PASSWORD);
        BjsMainActivity main = organiser("go.badge2@example.com");
        TextView badge = main.findViewById(R.id.group_count);
        AppRun.runUntil(() -> badge.getVisibility() == View.VISIBLE, 20000);
        AppRun.runUntil(AppRun::tasksDone, 20000);
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void aCustomerJoinsAGroupOrderByItsCode() throws Exception {
        JSONObject go = groupOf("go.owner2@example.com", "Open table", "Cy Ray|5551234567|cy.ray@example.com");
        String joiner = AppRun.register("go.joiner@example.com", PASSWORD).getString("CustomerId");
        BjsMainActivity main = organiser("go.joiner@example.com");
        organised(main);
        AppRun.tap(tabs(main)[1]);
        AppRun.runUntil(() -> main.findViewById(R.id.btu_join) != null && main.findViewById(R.id.btu_join).getHeight() > 0, 20000);
        AppRun.tap(main.findViewById(R.id.btu_join));
        AppRun.type(AppRun.onTop(R.id.edt_groupordercode), go.getString("GOCode"));
        AppRun.tap(AppRun.onTop(R.id.btu_joincontuue));
        GO_JoinGroupOrderFragments join = AppRun.waitFor(main, GO_JoinGroupOrderFragments.class);
        assertTrue(AppRun.words(join.getView().findViewById(R.id.txt_grouporder_display_name)).contains("Open table"));
        AppRun.tap(join.getView().findViewById(R.id.btu_accept));
        AppRun.tap(AppRun.onTop(R.id.btu_send));
        AppRun.runUntil(() -> member(go, joiner) != null, 20000);
        assertEquals("1", member(go, joiner).getString("PStatus"));
    }

    @Test
    public void anOrganiserSeesTheParticipantsOrders() throws Exception {
        withAnOrder("go.viewer@example.com", "Office lunch");
        ExpandableListView orders = participantList(organiser("go.viewer@example.com"));
        assertEquals(2, orders.getExpandableListAdapter().getGroupCount());
        assertEquals("CY RAY", AppRun.words(shownRow(orders, 1).findViewById(R.id.participantsname)));
        AppRun.tapRow(orders, 1);
        List<String> order = LoyaltyJobsTest.views(shownRow(orders, 2), v -> v instanceof TextView && v.isShown())
                .stream().map(v -> ((TextView) v).getText().toString()).collect(java.util.stream.Collectors.toList());
        assertTrue("Cy Ray's order shows: " + order, order.contains("Spinach Dip(2)"));
    }

    @Test
    public void anOrganiserChecksOutTheGroupOrder() throws Exception {
        withAnOrder("go.payer@example.com", "Team tab");
        BjsMainActivity main = organiser("go.payer@example.com");
        // The screen's own Finalize button (a hidden label in the list's rows bears the same id).
        AppRun.tap(LoyaltyJobsTest.views(participantList(main).getRootView(), v -> v.getId() == R.id.groupordercheckout && v.isShown()).get(0));
        AppRun.tap(AppRun.onTop(R.id.ok_btn));
        AppRun.tap(AppRun.onTop(R.id.ok_btn));
        AppRun.runUntil(() -> !group("Team tab").optString("DateCheckOut").isEmpty(), 20000);
        assertTrue(group("Team tab").has("OrderId"));
        AppRun.waitFor(main, GO_OrderTypeFragments.class);
    }

    @Test
    public void anOrganiserRemovesAParticipant() throws Exception {
        JSONObject go = groupOf("go.remover@example.com", "Big table", "Cy Ray|5551234567|cy.ray@example.com~Di Fox||di.fox@example.com");
        BjsMainActivity main = organiser("go.remover@example.com");
        ExpandableListView list = participantList(main);
        int cy = AppRun.words(shownRow(list, 1).findViewById(R.id.participantsname)).equals("CY RAY") ? 1 : 2;
        // The reloaded screen, once its participants are fetched and before their result reaches the UI thread (which
        // waits here): the rows its adapter reports are still the rows its list was told of.
        ExpandableListView[] reloaded = new ExpandableListView[1];
        int[][] rows = new int[1][];
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment screen, View view, Bundle state) {
                if (screen instanceof GO_ViewEditGroupParticipantsOrder) {
                    reloaded[0] = view.findViewById(R.id.goparticipantslist);
                    rows[0] = rowsOnceFetched(reloaded[0]);
                }
            }
        }, false);
        AppRun.tapRow(list, cy);
        AppRun.tap(shownRow(list, cy + 1).findViewById(R.id.deleteshoppingitem));
        AppRun.tap(AppRun.onTop(R.id.ok_btn));
        AppRun.runUntil(() -> member(go, "cy.ray@example.com") == null, 20000);
        assertNull(member(go, "cy.ray@example.com"));
        assertTrue("the list reloads", AppRun.runUntil(() -> reloaded[0] != null && reloaded[0].getCount() == 2, 20000));
        assertEquals("the list was told of the rows its adapter reports", rows[0][0], rows[0][1]);
    }

    /** Back from the list a removal reloaded, the organiser's earlier participants screen shows its orders' subtotal once, not added onto the last. */
    @Test
    public void anOrganiserGoesBackAfterRemovingAParticipant() throws Exception {
        JSONObject go = groupOf("go.back@example.com", "Round table", "Cy Ray|5551234567|cy.ray@example.com~Di Fox||di.fox@example.com");
        String di = member(go, "di.fox@example.com").getString("PId");
        AppRun.post("GroupOrder.svc/UpdateGOInvitationStatus", new JSONObject().put("PId", di).put("PStatus", "1").put("PMessage", ""));
        AppRun.post("GroupOrder.svc/UpdateGOAddToCart", new JSONObject().put("PId", di).put("ItemId", "1001").put("ItemQty", "2").put("AttrXml", "<Attributes />").put("SCItemId", "0"));
        BjsMainActivity main = organiser("go.back@example.com");
        ExpandableListView list = participantList(main);
        Fragment first = AppRun.shown(main);
        String once = subtotal(first);
        int cy = AppRun.words(shownRow(list, 1).findViewById(R.id.participantsname)).equals("CY RAY") ? 1 : 2;
        AppRun.tapRow(list, cy);
        AppRun.tap(shownRow(list, cy + 1).findViewById(R.id.deleteshoppingitem));
        AppRun.tap(AppRun.onTop(R.id.ok_btn));
        AppRun.runUntil(() -> member(go, "cy.ray@example.com") == null && AppRun.shown(main) != first && AppRun.tasksDone(), 20000);
        main.getOnBackPressedDispatcher().onBackPressed();
        AppRun.runUntil(() -> AppRun.shown(main) == first && first.getView() != null, 20000);
        TextView date = first.getView().findViewById(R.id.datetxt);
        AppRun.runUntil(() -> date.getText().toString().startsWith("Date") && AppRun.tasksDone(), 20000);
        assertEquals("the same orders' subtotal", once, subtotal(first));
    }

    /** The participants screen's own subtotal (a hidden label in the list's rows bears the same id). */
    static String subtotal(Fragment screen) {
        return AppRun.words(LoyaltyJobsTest.views(screen.getView(), v -> v.getId() == R.id.subtotal && v.isShown()).get(0));
    }

    /** Issue 30: the organiser taps Pending on the participants screen and sees those who have not answered or ordered; its adapter stays unchanged while they are fetched. */
    @Test
    public void anOrganiserListsThePendingParticipants() throws Exception {
        JSONObject go = groupOf("go.pending@example.com", "Long table", "Cy Ray|5551234567|cy.ray@example.com~Di Fox||di.fox@example.com");
        AppRun.post("GroupOrder.svc/UpdateGOInvitationStatus", new JSONObject().put("PId", member(go, "di.fox@example.com").getString("PId")).put("PStatus", "2").put("PMessage", ""));
        BjsMainActivity main = organiser("go.pending@example.com");
        ExpandableListView list = participantList(main);
        AppRun.tap(AppRun.shown(main).getView().findViewById(R.id.pendingcount));
        int[] rows = rowsOnceFetched(list);
        assertEquals("the list was told of the rows its adapter reports", rows[0], rows[1]);
        assertTrue("the list shows the pending", AppRun.runUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2, 20000));
        assertEquals("ANN LEE", AppRun.words(shownRow(list, 0).findViewById(R.id.participantsname)));
        assertEquals("CY RAY", AppRun.words(shownRow(list, 1).findViewById(R.id.participantsname)));
    }

    /** Once the background tasks are done and before their results reach the UI thread (which waits here): the rows the list was told of and the rows its adapter reports. */
    static int[] rowsOnceFetched(ExpandableListView list) {
        long end = System.currentTimeMillis() + 20000;
        try {
            do {
                Thread.sleep(100);
            } while (!AppRun.tasksDone() && System.currentTimeMillis() < end);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return new int[] {list.getCount(), list.getAdapter().getCount()};
    }

    /** The previous invitee's e-mail, kept by the service as it was typed elsewhere, is listed lowercased with its dotted i on a Turkish device too. */
    @Test
    public void anOrganiserReinvitesAPreviousInvitee() throws Exception {
        groupOf("go.again@example.com", "Last week", "Cy Ray||Cy.Ray@Inbox.example.com");
        BjsMainActivity main = organiser("go.again@example.com");
        organised(main);
        GO_InviteGroupMembersFragment invite = inviteScreen(main, "This week");
        java.util.Locale device = java.util.Locale.getDefault();
        java.util.Locale.setDefault(new java.util.Locale("tr", "TR"));
        GO_PreviousInviteeFragment previous;
        View row;
        try {
            AppRun.tap(invite.getView().findViewById(R.id.fetchPreviousInvitesButton));
            previous = AppRun.waitFor(main, GO_PreviousInviteeFragment.class);
            row = shownRow((ListView) previous.getView().findViewById(R.id.previousInviteeListView), 0);
            assertEquals("cy.ray@inbox.example.com", AppRun.words(row.findViewById(R.id.previousInviteeEmailTextView)));
        } finally {
            java.util.Locale.setDefault(device);
        }
        assertEquals("Cy Ray", AppRun.words(row.findViewById(R.id.previousInviteeNameTextView)));
        AppRun.tap(row.findViewById(R.id.selectPreviousInviteeImageButton));
        AppRun.tap(previous.getView().findViewById(R.id.selectPreviousInviteeButton));
        invite = AppRun.waitFor(main, GO_InviteGroupMembersFragment.class);
        assertEquals("Cy Ray", AppRun.words(shownRow((ListView) invite.getView().findViewById(R.id.contactsImportedListView), 0).findViewById(R.id.nameTextView)));
    }

    /** A guest already on the list, then previous invitees picked one by one: the restaurant seats 20 dine-in, the organiser one of them, so the 19th picked is refused. */
    @Test
    public void previousInviteesPickedBesideAGuestKeepToTheRestaurantsLimit() throws Exception {
        StringBuilder guests = new StringBuilder("Gus 0||go.guest0@example.com");
        for (int i = 1; i < 19; i++) {
            guests.append("~Gus ").append(i).append("||go.guest").append(i).append("@example.com");
        }
        groupOf("go.full@example.com", "Last month", guests.toString());
        BjsMainActivity main = organiser("go.full@example.com");
        organised(main);
        GO_InviteGroupMembersFragment invite = inviteScreen(main, "Big table");
        invitee(invite, "Bo Park", "bo.park@example.com");
        AppRun.tap(invite.getView().findViewById(R.id.fetchPreviousInvitesButton));
        GO_PreviousInviteeFragment previous = AppRun.waitFor(main, GO_PreviousInviteeFragment.class);
        ListView rows = previous.getView().findViewById(R.id.previousInviteeListView);
        for (int i = 0; i < 19; i++) {
            AppRun.tap(shownRow(rows, i).findViewById(R.id.selectPreviousInviteeImageButton));
        }
        AppRun.tap(previous.getView().findViewById(R.id.selectPreviousInviteeButton));
        invite = AppRun.waitFor(main, GO_InviteGroupMembersFragment.class);
        assertEquals(19, ((ListView) invite.getView().findViewById(R.id.contactsImportedListView)).getAdapter().getCount());
    }

    @Test
    public void anOrganiserInvitesADeviceContact() throws Exception {
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        AppRun.register("go.contacts@example.com", PASSWORD);
        BjsMainActivity main = organiser("go.contacts@example.com");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        organised(main);
        GO_InviteGroupMembersFragment invite = inviteScreen(main, "Book club");
        AppRun.reach(invite.getView().findViewById(R.id.enterContactNameEditText)).requestFocus(); // a tap in the name field
        AppRun.tap(invite.getView().findViewById(R.id.importContactsFromDeviceButton));
        GroupOrder_ImportDeviceContactsFragment contacts = AppRun.waitFor(main, GroupOrder_ImportDeviceContactsFragment.class);
        View row = shownRow((ListView) contacts.getView().findViewById(R.id.deviceContactsImportedListView), 0);
        assertEquals("Gil Hart", AppRun.words(row.findViewById(R.id.fetchedContactName)));
        AppRun.tap(row.findViewById(R.id.fetchedEmailCheckBox));
        AppRun.tap(contacts.getView().findViewById(R.id.selectContactButton));
        invite = AppRun.waitFor(main, GO_InviteGroupMembersFragment.class);
        assertEquals("Gil Hart", AppRun.words(shownRow((ListView) invite.getView().findViewById(R.id.contactsImportedListView), 0).findViewById(R.id.nameTextView)));
    }

    /** The device's address book in this run (Robolectric has no contacts provider): Gil Hart, with an e-mail and no number. */
    public static class DeviceContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            if (uri.getPath().startsWith("/contacts")) {
                rows.addRow(new Object[] {"7", "Gil Hart", "0"});
            } else if (uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI)) {
                rows.addRow(new Object[] {"gil.hart@example.com"});
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static final String PASSWORD = "Secret123";

    /** A group order for tomorrow that the customer of this e-mail organised (the create job, run before), inviting one guest ("name|number|email"); its row (GOId, GOCode, PId). */
    static JSONObject groupOf(String email, String name, String invitee) throws Exception {
        JSONObject organiser = AppRun.register(email, PASSWORD);
        return AppRun.post("GroupOrder.svc/CreateGroupOrder", new JSONObject().put("CustomerId", organiser.getString("CustomerId"))
                .put("SiteId", "101").put("GOType", "Pickup").put("GOName", name).put("GODesc", "").put("GOLimit", "0.00")
                .put("GODateTime", LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("MM/dd/yy")) + " 06:00 PM")
                .put("GOParticipantList", "Ann Lee||" + email + "~" + invitee));
    }

    /** A group order of the organiser's whose guest Cy Ray accepted and put two Spinach Dips in their cart (the take-part jobs, run before). */
    static JSONObject withAnOrder(String email, String name) throws Exception {
        JSONObject go = groupOf(email, name, "Cy Ray|5551234567|cy.ray@example.com");
        String cy = member(go, "cy.ray@example.com").getString("PId");
        AppRun.post("GroupOrder.svc/UpdateGOInvitationStatus", new JSONObject().put("PId", cy).put("PStatus", "1").put("PMessage", ""));
        AppRun.post("GroupOrder.svc/UpdateGOAddToCart", new JSONObject().put("PId", cy).put("ItemId", "1001").put("ItemQty", "2").put("AttrXml", "<Attributes />").put("SCItemId", "0"));
        return go;
    }

    /** The customer signed in, on the drawer's Group Order screen. */
    static BjsMainActivity organiser(String email) throws Exception {
        BjsMainActivity main = AppRun.signedIn(email, PASSWORD);
        AppRun.openDrawerEntry(main, "Group Order");
        infoClosed();
        return main;
    }

    /** Once the screen has loaded: its group order information popup, which the app shows by itself on a screen's first showing in the app's run, closed by its Ok. */
    static void infoClosed() throws InterruptedException {
        AppRun.runUntil(AppRun::tasksDone, 20000);
        AppRun.runUntil(() -> false, 300);
        if (AppRun.onTop(R.id.declineButton) != null) {
            AppRun.tap(AppRun.onTop(R.id.declineButton));
        }
    }

    /** The organiser tab (its shown tab tapped) and its list of group orders, once loaded. */
    static ListView organised(BjsMainActivity main) throws Exception {
        AppRun.tap(tabs(main)[0]);
        AppRun.runUntil(() -> main.findViewById(R.id.listView_vieworder) != null
                && ((ListView) main.findViewById(R.id.listView_vieworder)).getAdapter() != null, 20000);
        infoClosed();
        return main.findViewById(R.id.listView_vieworder);
    }

    /** The one pair of tabs the group order screen shows, organiser's then participant's: GO_OrderTypeFragments' images or GroupOrderFragment's words. */
    static View[] tabs(BjsMainActivity main) {
        View[] images = {main.findViewById(R.id.img_grouporganizet), main.findViewById(R.id.img_particpant)};
        View[] words = {main.findViewById(R.id.group_order_organizer_tab), main.findViewById(R.id.group_order_participant_tab)};
        assertTrue("one pair of tabs shows", images[0].isShown() != words[0].isShown() && images[1].isShown() != words[1].isShown());
        return images[0].isShown() ? images : words;
    }

    /** The group name on the first row of the participant tab's invitations, once listed. */
    static String firstInvitation(BjsMainActivity main) throws Exception {
        AppRun.runUntil(() -> main.findViewById(R.id.listview_grouporder) != null
                && ((ListView) main.findViewById(R.id.listview_grouporder)).getCount() > 0, 20000);
        return AppRun.words(shownRow((ListView) main.findViewById(R.id.listview_grouporder), 0).findViewById(R.id.txt_groupnames));
    }

    /** The organiser's participants screen of their first group order (the row's cart button), once it shows the loaded orders (and their date). */
    static ExpandableListView participantList(BjsMainActivity main) throws Exception {
        ListView list = organised(main);
        AppRun.tap(shownRow(list, 0).findViewById(R.id.view_cart_btn));
        GO_ViewEditGroupParticipantsOrder screen = AppRun.waitFor(main, GO_ViewEditGroupParticipantsOrder.class);
        ExpandableListView orders = screen.getView().findViewById(R.id.goparticipantslist);
        TextView date = screen.getView().findViewById(R.id.datetxt);
        AppRun.runUntil(() -> date.getText().toString().startsWith("Date"), 20000);
        return orders;
    }

    /** From the organiser tab's Start Order: pick the restaurant at 90802 in the finder and its sheet's Group Order, set the group order for tomorrow (any hour of today may be outside the opening hours), name it and go on to the invitations. */
    static GO_InviteGroupMembersFragment inviteScreen(BjsMainActivity main, String name) throws Exception {
        GO_CreateGroup create = groupForm(main);
        OrderingJobsTest.pickTomorrow(main, AppRun.reach(create.getView().findViewById(R.id.btu_date_group)));
        AppRun.type(create.getView().findViewById(R.id.edt_groupname), name);
        AppRun.tap(create.getView().findViewById(R.id.btu_invites));
        GO_InviteGroupMembersFragment invite = AppRun.waitFor(main, GO_InviteGroupMembersFragment.class);
        infoClosed();
        return invite;
    }

    /** From the organiser tab's Start Order: the restaurant at 90802 picked in the finder and its sheet's Group Order: the group order's form. */
    static GO_CreateGroup groupForm(BjsMainActivity main) throws Exception {
        AppRun.tap(main.findViewById(R.id.btu_startorder));
        BjsLocatorFragment finder = AppRun.waitFor(main, BjsLocatorFragment.class);
        AppRun.type(finder.searchField, "90802");
        finder.searchField.onEditorAction(EditorInfo.IME_ACTION_DONE); // the keyboard's Done
        AppRun.runUntil(() -> FinderJobsTest.adapter(main) != null, 20000);
        AppRun.tapRow(((RestaurantListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_container)).listView, 0);
        AppRun.tap(AppRun.onTop(R.id.site_action_group));
        GO_CreateGroup create = AppRun.waitFor(main, GO_CreateGroup.class);
        AppRun.runUntil(() -> create.getView().findViewById(R.id.btu_date_group).getHeight() > 0, 2000);
        return create;
    }

    /** A registered invitee signs in from the guest's main screen, opens the drawer's Group Order and accepts the first invitation it lists. */
    static BjsMainActivity accepted(BjsMainActivity guest, String email) throws Exception {
        BjsMainActivity main = AppRun.signedIn(guest, email, PASSWORD);
        AppRun.openDrawerEntry(main, "Group Order");
        infoClosed();
        AppRun.runUntil(() -> main.findViewById(R.id.listview_grouporder) != null
                && ((ListView) main.findViewById(R.id.listview_grouporder)).getAdapter() != null, 20000);
        AppRun.tap(shownRow((ListView) main.findViewById(R.id.listview_grouporder), 0).findViewById(R.id.btu_accept));
        AppRun.tap(AppRun.onTop(R.id.btu_send));
        return main;
    }

    /** The stand-in's member of the group order with that e-mail or customer id, or null. */
    static JSONObject member(JSONObject go, String email) {
        try {
            for (JSONObject p : AppRun.standIn("participants").values()) {
                if (p.getString("GOId").equals(go.getString("GOId")) && (email.equalsIgnoreCase(p.optString("PEmail")) || email.equals(p.optString("CustomerId")))) {
                    return p;
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
