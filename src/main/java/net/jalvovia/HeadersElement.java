/*
 * Context element that carries HTTP response headers under one shared static key. Key lookups
 * through a and b are delegated to i0.b_2 helpers. c and d let the element be combined into other
 * contexts, which is how withRequestMetadata adds it to a request context. Only the header list is
 * stored.
 */
package net.jalvovia;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import r1.q_2;
import r1.r_2;

public final class HeadersElement implements r1.o_2 {
    public static final HeadersKey key = new HeadersKey(null);
    public final List headers;

    public HeadersElement(long startedTimeMillis, long receivedTimeMillis, int statusCode, List<s1.e_2> headers) {
        Intrinsics.f(headers, "headers");
        this.headers = headers;
    }

    @Override
    public final r1.o_2 a(r1.p_2 key) {
        return i0.b_2.i(this, key);
    }

    @Override
    public final r_2 b(r1.p_2 key) {
        return i0.b_2.t(this, key);
    }

    @Override
    public final r_2 c(r_2 context) {
        Intrinsics.f(context, "context");
        // Combining with r1.l_2.a returns this element alone. Any other context is folded with
        // this element through its d method and q_2.i.
        return context == r1.l_2.a ? this : (r_2) context.d(this, q_2.i);
    }

    @Override
    public final Object d(r_2 initial, q_2 operation) {
        Intrinsics.f(operation, "operation");
        // A single element folds by applying the operation once, to initial and to itself.
        return operation.e(initial, this);
    }

    @Override
    public final r1.p_2 getKey() {
        return key;
    }

    public static final class HeadersKey implements r1.p_2 {
        public HeadersKey(DefaultConstructorMarker dm) {
        }
    }
}
