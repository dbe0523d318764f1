/*
 * Logs the user out from the home screen when the stored view is the location layout. Mode 0 also
 * sets the application's active flag to true before logging out; any other mode only logs out.
 * Failures are logged at SEVERE and do not propagate.
 */
package app.listeners3;

import android.view.View;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.HomeFragment3;

import java.util.Objects;
import java.util.logging.Level;
import com.quarinix.android.bjsrestaurant.R;

public final class ViewClickRunnable implements Runnable {
    public final int mode;

    public final HomeFragment3 owner;

    public final View view;

    public ViewClickRunnable(HomeFragment3 owner, View view, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        switch(this.mode) {

            case 0:
                HomeFragment3 homeFragment = this.owner;
                // A view with any other id does nothing in this mode.
                if(this.view.getId() == R.id.locationLayout) {
                    try {
                        BjsApplication application = BjsApplication.Companion.getInstance();
                        // If there is no application instance, the exception is caught below and
                        // logout is skipped.
                        Objects.requireNonNull(application);
                        application.active = true;
                        homeFragment.logout();
                    } catch (Exception e) {
                        Level level = Level.SEVERE;
                        homeFragment.logger3.log(level, "Unexpected Exception in processing!", e);
                    }
                }
                return;
            default:

                homeFragment = this.owner;
                // This is the same id check as mode 0, but the application flag is not touched
                // before logout.
                if(this.view.getId() == R.id.locationLayout) {
                    try {
                        homeFragment.logout();
                    } catch (Exception e) {
                        Level level = Level.SEVERE;
                        homeFragment.logger3.log(level, "Unexpected Exception in processing!", e);
                    }
                }
                return;
        }

    }
}
