/*
 * Drawer toggle for the main activity that keeps the soft keyboard hidden on both open and close,
 * and sets the activity's contactsLoaded flag true while the drawer is open and false once it
 * closes. On close it also resets the drawer's expandable list to its top with all groups
 * collapsed.
 */
package app.listeners3;

import android.view.WindowManager;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.utils.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.ActionBarDrawerToggle;
import com.quarinix.android.bjsrestaurant.R;

public final class SideMenuToggle extends ActionBarDrawerToggle {
    public final BjsMainActivity activity;

    public SideMenuToggle(BjsMainActivity bjsMainActivity, DrawerLayout drawerLayout) {
        // No toolbar is passed, and the same string resource serves as both the open and the close
        // description.
        super(bjsMainActivity, drawerLayout, null, R.string.nav_drawer_toggle, R.string.nav_drawer_toggle);
        this.activity = bjsMainActivity;
    }

    @Override
    public final void onDrawerOpened(View view) {
        Intrinsics.checkNotNullParameter(view, "drawerView");
        super.onDrawerOpened(view);
        BjsMainActivity bjsMainActivity = this.activity;
        bjsMainActivity.contactsLoaded = true;
        bjsMainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bjsMainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        PreferenceStore.getMemoryPrefsForBeerClub(bjsMainActivity.getApplicationContext()).getString("status", (String) null);
    }

    @Override
    public final void onDrawerClosed(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDrawerClosed(view);
        BjsMainActivity bjsMainActivity = this.activity;
        bjsMainActivity.contactsLoaded = false;
        bjsMainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ExpandableListView expandableListView = bjsMainActivity.drawerListView;
        Intrinsics.checkNotNull(expandableListView);
        // The list is scrolled back to its first row before its groups are collapsed.
        expandableListView.setSelection(0);
        ExpandableListView expandableListView2 = bjsMainActivity.drawerListView;
        Intrinsics.checkNotNull(expandableListView2);
        // getCount counts visible rows, expanded children included, so it is at least the number
        // of groups and the loop reaches every group index.
        int count = expandableListView2.getCount();
        for (int i = 0; i < count; i++) {
            ExpandableListView expandableListView3 = bjsMainActivity.drawerListView;
            Intrinsics.checkNotNull(expandableListView3);
            expandableListView3.collapseGroup(i);
        }
    }
}
