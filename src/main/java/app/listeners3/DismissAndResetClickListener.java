/*
 * Closes the web content dialog in one of two ways, chosen by the constructor index. Index 0 swaps
 * a new HomeFragment3 into container_frame when the callback fragment is visible, while every
 * other index asks the callback to refresh. Both paths clear the application's active flag before
 * dismissing the dialog.
 */
package app.listeners3;

import androidx.fragment.app.Fragment;

import android.view.View;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.HomeFragment3;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.WebContentDialogFragment;

import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class DismissAndResetClickListener implements View.OnClickListener {
    /**
     * 0 means navigate home; any other value, including negatives, takes the refresh path.
     */
    public final int $caseIndex;
    public final WebContentDialogFragment dialog;

    public DismissAndResetClickListener(WebContentDialogFragment webContentDialogFragment, int i) {
        this.$caseIndex = i;
        this.dialog = webContentDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        WebContentDialogFragment webContentDialogFragment = this.dialog;
        switch (this.$caseIndex) {
            case 0:
                Fragment fragmentRef = webContentDialogFragment.callback;
                // Navigation is skipped when the callback fragment is hidden, but the flag reset
                // and dismiss below still run.
                if (fragmentRef.isVisible()) {
                    androidx.fragment.app.FragmentManager supportFragmentManager = fragmentRef.getFragmentManager();
                    Intrinsics.checkNotNull(supportFragmentManager);
                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container_frame, new HomeFragment3(), null);
                    // commit only schedules the replacement; it is not applied by the time this
                    // line returns.
                    fragmentTransaction.commit();
                }
                BjsApplication application = BjsApplication.Companion.getInstance();
                Objects.requireNonNull(application);
                application.active = false;
                webContentDialogFragment.dismiss();
                return;
            case 1:
                // The flag is cleared before onRefresh, so the refresh runs with active already
                // false.
                BjsApplication application2 = BjsApplication.Companion.getInstance();
                Objects.requireNonNull(application2);
                application2.active = false;
                webContentDialogFragment.callback.onRefresh();
                webContentDialogFragment.dismiss();
                return;
            default:
                BjsApplication application3 = BjsApplication.Companion.getInstance();
                Objects.requireNonNull(application3);
                application3.active = false;
                webContentDialogFragment.callback.onRefresh();
                webContentDialogFragment.dismiss();
                return;
        }
    }
}
