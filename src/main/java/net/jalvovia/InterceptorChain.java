/*
 * Pairs an interceptor list with a position in it. The constructor rejects a null list but does
 * not check that index is within the list's bounds.
 */
package net.jalvovia;

import C1.g_2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InterceptorChain {
    public final List interceptors;
    public final int index;

    public InterceptorChain(List<? extends g_2> interceptors, int index) {
        Intrinsics.f(interceptors, "interceptors");
        this.interceptors = interceptors;
        this.index = index;
    }
}
