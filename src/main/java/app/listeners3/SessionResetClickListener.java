/*
 * Handles a click by clearing leftover group-order data, then driving the main activity according
 * to flags fixed at construction, and finally dismissing the activity's bottom sheet. It first
 * deletes imported contacts and previous-invitee details when present, removes three stored
 * preferences, and reloads the site id into the activity. Then come the flag-driven steps in a
 * fixed order: navigation reset, opening group order, opening the shopping cart, refreshing the
 * menu, opening a menu item, and loading contacts. All mutable state lives on the activity; the
 * listener holds only its constructor values.
 */
package app.listeners3;

import android.view.View;

import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.db.GO_ImportedContactDB;
import com.quarinix.android.db.GO_PreviousInviteeDB;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import android.app.Dialog;
import app.ui.GroupOrderPrefs;
import kotlin.jvm.internal.Intrinsics;

public final class SessionResetClickListener implements View.OnClickListener {
    public final BjsMainActivity activity;
    public final boolean resetSiteSelection;
    /**
     * When true, the reset block skips both the customer status check and the group order reload.
     */
    public final boolean preserveSession;
    /**
     * Used as an index into activity.drawerTitles and also passed to openMenuItem. It must lie
     * within drawerTitles whenever the reset block navigates by drawer title, or
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public final int selectedIndex;
    /**
     * When true, onClick calls openGroupOrder after the reset block, whatever the other flags are.
     */
    public final boolean returnToHome;
    /**
     * Together with showSecondMessage, opens the shopping cart with the R.string.ok or
     * R.string.add text. If both are set the cart is opened twice, ok first.
     */
    public final boolean showFirstMessage;
    public final boolean showSecondMessage;
    public final boolean refreshMenu;

    public SessionResetClickListener(
        BjsMainActivity activity,
        boolean resetSiteSelection,
        boolean preserveSession,
        int selectedIndex,
        boolean returnToHome,
        boolean showFirstMessage,
        boolean showSecondMessage,
        boolean refreshMenu
    ) {
        this.activity = activity;
        this.resetSiteSelection = resetSiteSelection;
        this.preserveSession = preserveSession;
        this.selectedIndex = selectedIndex;
        this.returnToHome = returnToHome;
        this.showFirstMessage = showFirstMessage;
        this.showSecondMessage = showSecondMessage;
        this.refreshMenu = refreshMenu;
    }

    @Override
    public final void onClick(View view) {
        BjsMainActivity.SharedState sharedState = BjsMainActivity.sharedState;
        BjsMainActivity activity = this.activity;
        // These Intrinsics checks throw NullPointerException on a null activity, database, drawer
        // title array or dialog. The activity must have all of them set before the click.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        GO_ImportedContactDB importedContactDb = activity.importedContactDb;
        Intrinsics.checkNotNull(importedContactDb);
        if (importedContactDb.isImportedContactListAvailable()) {
            importedContactDb = activity.importedContactDb;
            Intrinsics.checkNotNull(importedContactDb);
            importedContactDb.deleteImportedContactsDB();
        }

        GO_PreviousInviteeDB previousInviteeDb = activity.previousInviteeDb;
        Intrinsics.checkNotNull(previousInviteeDb);
        // Invitee details are deleted when the list exists, or otherwise only when some invitee is
        // selected for group order. For example, with no list and one selected invitee the table
        // is deleted; with no list and none selected it is left alone.
        if (!previousInviteeDb.isPreviousInviteeListAvailable()) {
            previousInviteeDb = activity.previousInviteeDb;
            Intrinsics.checkNotNull(previousInviteeDb);
            if (previousInviteeDb.isAnyPreviousInviteeSelectedForGroupOrderAvailable()) {
                previousInviteeDb = activity.previousInviteeDb;
                Intrinsics.checkNotNull(previousInviteeDb);
                previousInviteeDb.deletePreviousInviteeDetailsTable();
            }
        } else {
            previousInviteeDb = activity.previousInviteeDb;
            Intrinsics.checkNotNull(previousInviteeDb);
            previousInviteeDb.deletePreviousInviteeDetailsTable();
        }

        PreferenceStore.removePreviousFragmentShoppingCart(activity.getApplicationContext());
        PreferenceStore.removePreviousFragmentJoin(activity.getApplicationContext());
        PreferenceStore.removeMenuFromReorder(activity.getApplicationContext());
        // The site id is stored into activity.siteId2 even when null. Mode 0 opens the preferences
        // as private.
        String siteId = activity.siteId2 = activity.getSharedPreferences("Memory", 0).getString("siteid", null);
        int index = selectedIndex;
        if (resetSiteSelection) {
            activity.isNavigating = false;
            activity.dineInChecked = false;
            boolean preserve = preserveSession;
            // Example: stored site "A" with preserveSession false calls checkCustomerStatus(true);
            // a missing site or preserveSession true skips the call.
            if (siteId != null && !preserve) {
                activity.checkCustomerStatus(true);
            }

            // getClass() on helper only forces a null check before the companion call.
            AppUtils.helper.getClass();
            if (AppUtils.Companion.hasGroupOrder(activity) && !preserve) {
                activity.loadGroupOrder(false);
            }

            String[] drawerTitles;
            String deepLinkAction = activity.deepLinkAction;
            // A non-empty action equal to "grouporder", ignoring case, opens group order instead
            // of drawer navigation. Any other action, or none, navigates to drawerTitles[index].
            // The action is not cleared here, so it applies again on the next click.
            if (deepLinkAction != null && deepLinkAction.length() > 0) {
                String action = activity.deepLinkAction;
                Intrinsics.checkNotNull(action);
                if (action.equalsIgnoreCase("grouporder")) {
                    // With at least one unviewed order, the static flag is set to false before
                    // opening. With zero unviewed orders it keeps its previous value.
                    if (GroupOrderPrefs.getNotViewedOrderCount(activity.getApplicationContext()) != 0) {
                        GroupOrderFragment.organizerTabSelected = false;
                    }
                    activity.openGroupOrder();
                } else {
                    drawerTitles = activity.drawerTitles;
                    Intrinsics.checkNotNull(drawerTitles);
                    activity.navigateToScreen(drawerTitles[index]);
                }
            } else {
                drawerTitles = activity.drawerTitles;
                Intrinsics.checkNotNull(drawerTitles);
                activity.navigateToScreen(drawerTitles[index]);
            }
        }

        // This is independent of the reset block, so a grouporder deep link plus this flag calls
        // openGroupOrder twice.
        if (returnToHome) {
            activity.openGroupOrder();
        }

        if (showFirstMessage) {
            String message = activity.getResources().getString(R.string.ok);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            activity.openShoppingCart(message);
        }

        if (showSecondMessage) {
            String message = activity.getResources().getString(R.string.add);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            activity.openShoppingCart(message);
        }

        if (refreshMenu) {
            activity.refreshMenu();
        }

        // isNavigating2 is read from the activity at click time rather than fixed at construction,
        // and it reuses the same index.
        if (activity.isNavigating2) {
            activity.openMenuItem(index);
        }

        AppUtils.helper.getClass();
        if (!AppUtils.Companion.isContactsLoaded(activity)) {
            activity.loadContacts();
        }

        // Dismissal comes last, so every step above runs before the sheet closes. A null
        // bottomSheet throws only after all that work is done.
        Dialog bottomSheet = activity.bottomSheet;
        Intrinsics.checkNotNull(bottomSheet);
        bottomSheet.dismiss();
    }
}
