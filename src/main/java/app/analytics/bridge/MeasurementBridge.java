/*
 * Implements MeasurementApi by forwarding each call to the r0_2 held in dispatcher. Setters and
 * logging methods wrap their arguments, together with the delegate, in an h0_2, e0_2 or d0_2 and
 * pass it to the delegate's b method. The String and long getters do the same with a j0_2 that
 * also carries a new N_2, then read their result back from that N_2 through y0 and N_2.z0. The two
 * collection getters and the count getter call the delegate's e, f or c directly and return what
 * it gives.
 */
package app.analytics.bridge;

import app.analytics.MeasurementApi;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.N_2;
import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.r0_2;

import java.util.List;
import java.util.Map;
import java.util.Random;

public final class MeasurementBridge implements MeasurementApi {
    public final r0_2 dispatcher;

    public MeasurementBridge(r0_2 delegate) {
        this.dispatcher = delegate;
    }

    @Override
    public final String getAppInstanceId() {
        N_2 callback = new N_2();
        r0_2 delegate = this.dispatcher;
        // The final int is the only thing that separates this j0_2 from those in the other
        // getters, which use 3 (getGmpAppId), 0 (getCurrentScreenName), 2 (generateEventId) and 1
        // (getCurrentScreenClass).
        delegate.b(new j0_2(delegate, callback, 4));
        return (String) N_2.z0(callback.y0(500L), String.class);
    }

    @Override
    public final void setUserId(String userId) {
        r0_2 delegate = this.dispatcher;
        // clearUserId builds the same h0_2 with 1 in place of 0, and logEventNow builds the same
        // e0_2 as logEvent with 1 in place of 0.
        delegate.b(new h0_2(delegate, userId, 0));
    }

    @Override
    public final void logEvent(String origin, String origin2, Bundle bundle) {
        r0_2 delegate = this.dispatcher;
        delegate.b(new e0_2(delegate, origin, origin2, bundle, 0));
    }

    @Override
    public final List getConditionalUserProperties(String packageName, String conditionalPropertyPrefix) {
        return this.dispatcher.e(packageName, conditionalPropertyPrefix);
    }

    @Override
    public final Map getUserProperties(String str, String str2, boolean z) {
        return this.dispatcher.f(str, str2, z);
    }

    @Override
    public final void clearUserId(String str) {
        r0_2 delegate = this.dispatcher;
        delegate.b(new h0_2(delegate, str, 1));
    }

    @Override
    public final String getGmpAppId() {
        N_2 callback = new N_2();
        r0_2 delegate = this.dispatcher;
        delegate.b(new j0_2(delegate, callback, 3));
        return (String) N_2.z0(callback.y0(500L), String.class);
    }

    @Override
    public final void setConditionalUserProperty(Bundle conditionalUserProperty) {
        r0_2 delegate = this.dispatcher;
        delegate.b(new d0_2(delegate, conditionalUserProperty, 0));
    }

    @Override
    public final void logEventNow(String origin, String origin2, Bundle bundle) {
        r0_2 delegate = this.dispatcher;
        delegate.b(new e0_2(delegate, origin, origin2, bundle, 1));
    }

    @Override
    public final String getCurrentScreenName() {
        N_2 callback = new N_2();
        r0_2 delegate = this.dispatcher;
        delegate.b(new j0_2(delegate, callback, 0));
        return (String) N_2.z0(callback.y0(500L), String.class);
    }

    @Override
    public final int getMaxUserProperties(String conditionalPropertyPrefix) {
        return this.dispatcher.c(conditionalPropertyPrefix);
    }

    @Override
    public final long generateEventId() {
        N_2 callback = new N_2();
        r0_2 delegate = this.dispatcher;
        delegate.b(new j0_2(delegate, callback, 2));
        // The String getters return a null result as is, but here a null sends control to the
        // local fallback below.
        Long eventId = (Long) N_2.z0(callback.y0(500L), Long.class);
        if (eventId == null) {
            // No id arrived in time: derive one locally from the clock and a counter.
            long timeNanos = System.nanoTime();
            // The discarded getClass call throws NullPointerException when the delegate's b field
            // is null and has no other effect.
            delegate.b.getClass();
            timeNanos ^= System.currentTimeMillis();
            // Pre-incrementing the delegate's f field keeps two fallbacks with equal seeds apart:
            // if nextLong yields X and f was 4, the result is X + 5, and the next equal-seed call
            // gives X + 6; the long sum wraps on overflow.
            return new Random(timeNanos).nextLong() + ((long) (++delegate.f));
        }
        return eventId.longValue();
    }

    @Override
    public final String getCurrentScreenClass() {
        N_2 callback = new N_2();
        r0_2 delegate = this.dispatcher;
        delegate.b(new j0_2(delegate, callback, 1));
        return (String) N_2.z0(callback.y0(50L), String.class);
    }
}
