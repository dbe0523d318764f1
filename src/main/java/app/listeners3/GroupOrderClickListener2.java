/*
 * Handles the two actions of a bottom sheet shown over BjsMainActivity, chosen by the mode given
 * at construction. Mode 0 opens GroupOrderFragment directly on its owner screen and replaces the
 * main frame container's content with it. Any other mode opens the locator. Both branches then
 * dismiss the sheet.
 */
package app.listeners3;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.FragmentTransactionHelper;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.R;

public final class GroupOrderClickListener2 implements View.OnClickListener {
    public final int mode;
    public final BjsMainActivity activity;
    public final BottomSheetDialog dialog;

    public GroupOrderClickListener2(BjsMainActivity activity, BottomSheetDialog dialog, int i) {
        this.mode = i;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BottomSheetDialog restaurantDialog = this.dialog;
        BjsMainActivity bjsMainActivity = this.activity;
        switch (this.mode) {
            case 0:
                // organizerTabSelected is static, so clearing it affects every GroupOrderFragment.
                // It is cleared before the new fragment is created.
                GroupOrderFragment.organizerTabSelected = false;
                bjsMainActivity.currentFragment = new GroupOrderFragment();
                Bundle arguments = new Bundle();
                arguments.putBoolean("NAVIGATE_TO_OWNER_SCREEN_DIRECTLY", true);
                Fragment groupOrderFragment = bjsMainActivity.currentFragment;
                // The arguments are attached before the transaction commits, so they are already
                // there when the fragment is created.
                groupOrderFragment.setArguments(arguments);
                bjsMainActivity.currentFragmentTag = "grouporder";
                // Any exception from showing the action bar, such as one from a null action bar,
                // is ignored so that navigation continues.
                try {
                    bjsMainActivity.getSupportActionBar().show();
                } catch (Exception ignored) {
                }
                FragmentManager supportFragmentManager = bjsMainActivity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                FragmentTransactionHelper.configureTransaction(transaction, false, false, 3);
                Fragment groupOrderFragment2 = bjsMainActivity.currentFragment;
                transaction.replace(R.id.frame_container, groupOrderFragment2, bjsMainActivity.currentFragmentTag);
                transaction.commit();
                restaurantDialog.dismiss();
                return;
            default:
                bjsMainActivity.openLocator();
                restaurantDialog.dismiss();
                return;
        }
    }
}
