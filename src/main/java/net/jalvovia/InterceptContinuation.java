/*
 * Holds the state of a suspended call to j_2.b. invokeSuspend saves the resume value in result,
 * sets the high bit of stateFlags, and calls b again with a null first argument and this object.
 */
package net.jalvovia;

import C1.j_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InterceptContinuation extends ContinuationImpl {
    public final j_2 owner;
    public Object result;
    public int stateFlags;

    public InterceptContinuation(j_2 owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the continuation as resumed, then re-enter the suspended call.
        this.stateFlags |= Integer.MIN_VALUE;
        j_2 outer = this.owner;
        return outer.b(null, this);
    }
}
