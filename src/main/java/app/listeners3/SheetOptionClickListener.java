/*
 * Click handler for a bottom sheet over the category screen that swaps the category fragment for
 * another screen in the menu container. Action 0 opens the group order screen with an argument to
 * go straight to the owner screen, and any other action opens the locator. Both remove the
 * category fragment, add the new one under a tag, record it as the category fragment's
 * currentFragment and dismiss the sheet even if the swap failed.
 */
package app.listeners3;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.bjsrestaurant.BjsLocatorFragment;
import com.quarinix.android.bjsrestaurant.CategoryFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AdvancePayHolder;

import java.util.Objects;

public final class SheetOptionClickListener implements View.OnClickListener {
    public final int action;
    public final CategoryFragment fragment;
    public final BottomSheetDialog bottomSheet;

    public SheetOptionClickListener(CategoryFragment categoryFragment, BottomSheetDialog bottomSheet, int action) {
        this.action = action;
        this.fragment = categoryFragment;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CategoryFragment categoryFragment = this.fragment;
                categoryFragment.getClass();
                // Static flag set before the swap, so it stays set even if the transaction below
                // fails.
                GroupOrderFragment.organizerTabSelected = true;
                try {
                    GroupOrderFragment groupOrderFragment = new GroupOrderFragment();
                    Bundle bundle = new Bundle();
                    // Passed as a fragment argument, so the new screen gets it when it is created.
                    bundle.putBoolean("NAVIGATE_TO_OWNER_SCREEN_DIRECTLY", true);
                    groupOrderFragment.setArguments(bundle);
                    // Falls back to getActivity() when hostActivity was never set. If both are
                    // null, the outer catch prints the stack trace.
                    if (categoryFragment.hostActivity == null) {
                        categoryFragment.hostActivity = categoryFragment.getActivity();
                    }
                    FragmentManager supportFragmentManager = categoryFragment.hostActivity.getSupportFragmentManager();
                    try {
                        supportFragmentManager.getClass();
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        // Remove plus add with no addToBackStack, so Back does not bring the
                        // category fragment back.
                        transaction.remove(categoryFragment);
                        // Tag "grouporder" lets the new fragment be found later by tag.
                        transaction.add(R.id.frame_container_menu, groupOrderFragment, "grouporder");
                        transaction.commit();
                        // Assigned only after commit returns, so a failed swap keeps the old
                        // reference.
                        categoryFragment.currentFragment = groupOrderFragment;
                    } catch (Exception e) {
                        AdvancePayHolder.INSTANCE.getClass();
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside both try blocks, so the sheet closes whether or not the swap worked.
                this.bottomSheet.dismiss();
                return;
            default:
                CategoryFragment categoryFragment2 = this.fragment;
                categoryFragment2.getClass();
                try {
                    BjsLocatorFragment locatorFragment = new BjsLocatorFragment();
                    if (categoryFragment2.hostActivity == null) {
                        categoryFragment2.hostActivity = categoryFragment2.getActivity();
                    }
                    FragmentActivity fragmentActivity = categoryFragment2.hostActivity;
                    // A null host throws here and is caught below, so the locator is not shown.
                    Objects.requireNonNull(fragmentActivity);
                    FragmentManager supportFragmentManager2 = fragmentActivity.getSupportFragmentManager();
                    supportFragmentManager2.getClass();
                    FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
                    transaction2.remove(categoryFragment2);
                    // Tag "locatorfragment" lets the locator be found later by tag.
                    transaction2.add(R.id.frame_container_menu, locatorFragment, "locatorfragment");
                    transaction2.commit();
                    categoryFragment2.currentFragment = locatorFragment;
                } catch (Exception e) {
                    AdvancePayHolder.INSTANCE.getClass();
                    e.printStackTrace();
                }
                this.bottomSheet.dismiss();
                return;
        }
    }
}
