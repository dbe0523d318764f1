package com.quarinix.android.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holder that exposes a single shared Companion instance. Callers read it as Companion or
 * INSTANCE, typed as the holder, its Companion or an ErrorLog: all are the one Companion.
 */
public class AdvancePayHolder {
    public static final Companion Companion = new Companion(null);
    public static final Companion INSTANCE = Companion;

    /** The error log role of the shared instance. */
    public interface ErrorLog {
    }

    public static final class Companion extends AdvancePayHolder implements ErrorLog {

        /**
         * The marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        /** Writes the exception under the caller's name to the app's debug log. */
        public final void log(String where, Exception e) {
            AppLog.print(where, e);
        }
    }
}
