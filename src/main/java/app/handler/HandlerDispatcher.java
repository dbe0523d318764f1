/*
 * Abstract base for handler dispatchers that supplies timeout scheduling by delegation, so
 * subclasses need no timeout code of their own.
 */
package app.handler;

import app.context.ExecutionContext;

import app.coroutines.CategoryFetchListener;
import app.coroutines.ClientStateManager;
import app.coroutines.ConfigHolder;
import app.coroutines.ScheduledBlock;
import app.coroutines.TimeoutScheduler;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class HandlerDispatcher extends ConfigHolder implements TimeoutScheduler {

    public HandlerDispatcher(DefaultConstructorMarker marker) {
    }

    @Override
    public ClientStateManager invokeOnTimeout(long timeMillis, ScheduledBlock block, ExecutionContext context) {
        // The timeout goes to the shared default scheduler, not to this dispatcher's handler.
        return CategoryFetchListener.defaultScheduler.invokeOnTimeout(timeMillis, block, context);
    }
}
