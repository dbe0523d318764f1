/*
 * Holds the suspension state of NonEmptyMapCollector.emit: on resumption it stores the delivered
 * value, sets the sign bit of label and calls emit again with itself and a null value.
 */
package app.listeners3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public final NonEmptyMapCollector owner;

    /**
     * Value delivered on resumption, kept here for emit to read.
     */
    public Object result;
    /**
     * Resume state; only its sign bit is changed in this class.
     */
    public int label;

    public SuspendContinuation(NonEmptyMapCollector nonEmptyMapCollector, Continuation continuation) {
        super(continuation);
        this.owner = nonEmptyMapCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
