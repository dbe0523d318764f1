/*
 * Accepts a location result as a Kotlin one-argument function and records it on the shared
 * OrderCallbacks object, but only when the fix reports an accuracy; every call returns Unit.
 */
package app.loyalty;

import android.location.Location;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LastLocationHandler extends Lambda implements Function1 {
    /**
     * Selects the case in invoke, though every value behaves the same because the case-0 and
     * default paths do identical work.
     */
    public final int branch;
    public final OrderCallbacks activity;

    public LastLocationHandler(OrderCallbacks orderCallbacks, int i) {
        super(1);
        this.branch = i;
        this.activity = orderCallbacks;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.branch) {
            case 0:
                Location location = (Location) obj;
                try {
                    // A null argument throws inside this try, so it is logged rather than
                    // propagated; a fix without accuracy leaves the previous lastLocation in
                    // place.
                    if (location.hasAccuracy()) {
                        this.activity.lastLocation = location;
                    }
                } catch (Exception e) {
                    Log.d("MapDemoActivity", "Error trying to get last GPS location");
                }
                return Unit.INSTANCE;
            default:
                Location it = (Location) obj;
                try {
                    if (it.hasAccuracy()) {
                        this.activity.lastLocation = it;
                    }
                } catch (Exception e2) {
                    Log.d("MapDemoActivity", "Error trying to get last GPS location");
                }
                return Unit.INSTANCE;
        }
    }
}
