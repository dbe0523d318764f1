package com.quarinix.android.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holder that exposes a single shared Companion instance.
 */
public final class AdvancePayHolder {
    public static final Companion Companion = new Companion(null);
    public static final AdvancePayHolder INSTANCE = new AdvancePayHolder();

    public static final class Companion {

        /**
         * The marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
