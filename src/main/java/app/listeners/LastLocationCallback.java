/*
 * Receives a Location as a Kotlin one-argument function and stores it on the owning
 * FormTextWatcher as lastLocation, which the nearby-sites click later passes to its task.
 */
package app.listeners;

import android.location.Location;
import android.util.Log;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class LastLocationCallback extends Lambda implements Function1 {
    public final int type;
    public final FormTextWatcher fragment;

    public LastLocationCallback(FormTextWatcher fragment, int type) {
        // An arity of 1 matches Function1.
        super(1);
        this.type = type;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int type = this.type;
        FormTextWatcher formTextWatcher = this.fragment;
        switch (type) {
            case 0:
                Location location = (Location) obj;
                try {
                    // A location with no accuracy is ignored and the earlier value stays. A null
                    // argument throws at hasAccuracy, and the exception is caught, logged and
                    // dropped.
                    if (location.hasAccuracy()) {
                        formTextWatcher.lastLocation = location;
                    }
                } catch (Exception e) {
                    Log.d("MapDemoActivity", "Error trying to get last GPS location");
                }
                // Returns Unit, as a Kotlin function with no meaningful result.
                return Unit.INSTANCE;
            case 1:
                Location location2 = (Location) obj;
                // Type 1 stores any non-null location, whether or not it has an accuracy.
                if (location2 != null) {
                    formTextWatcher.lastLocation = location2;
                }
                return Unit.INSTANCE;
            default:
                Location location3 = (Location) obj;
                try {
                    if (location3.hasAccuracy()) {
                        formTextWatcher.lastLocation = location3;
                    }
                } catch (Exception e) {
                    Log.d("MapDemoActivity", "Error trying to get last GPS location");
                }
                return Unit.INSTANCE;
        }
    }
}
