/*
 * Cancellation handle for a block scheduled on an executor's handler: dispose removes any
 * still-pending posts of that block, and a block already running is unaffected.
 */
package app.handler;

import app.coroutines.ClientStateManager;
import app.coroutines.ScheduledBlock;

public final class HandlerCallbackDisposable implements ClientStateManager {

    public final HandlerExecutor owner;
    public final ScheduledBlock task;

    public HandlerCallbackDisposable(HandlerExecutor owner, ScheduledBlock task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void dispose() {
        owner.handler.removeCallbacks(task);
    }
}
