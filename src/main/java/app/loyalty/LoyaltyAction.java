package app.loyalty;

import android.location.Location;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The success step of LoginTask's last-location lookups (DispatchingListener kinds 8 and 9): keeps
 * the device's last known location on the task, which then looks for a restaurant nearby. kind 1
 * is the lookup made on connecting, kind 0 the one made after login; both keep the location.
 */
public final class LoyaltyAction extends Lambda implements Function1 {
    public final int kind;
    public final LoginTask task;

    public LoyaltyAction(LoginTask task, int kind) {
        super(1);
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final Object invoke(Object obj) {
        Location location = (Location) obj;
        // A device without a last known location answers null, which leaves the earlier one.
        if (location != null) {
            this.task.location = location;
        }
        return Unit.INSTANCE;
    }
}
