/*
 * Runs on a timer thread and posts its stored runnable to a Handler, so the runnable itself
 * executes on the handler's thread rather than the timer's.
 */
package app.carousel;

import android.os.Handler;

import app.listeners3.FragmentTaskRunnable;
import app.tasks2.ActionRunnable;

import java.util.TimerTask;

public final class AutoScrollTimerTask extends TimerTask {

    public final int kind;
    public final Handler handler;
    public final Runnable task;

    public AutoScrollTimerTask(Handler handler, Runnable runnable, int i) {
        this.kind = i;
        this.handler = handler;
        this.task = runnable;
    }

    @Override
    public final void run() {
        // Kind 0 casts the task to ActionRunnable and any other kind to FragmentTaskRunnable, so
        // kind must match the runnable's real class.
        switch (this.kind) {
            case 0:
                this.handler.post((ActionRunnable) this.task);
                return;
            default:
                this.handler.post((FragmentTaskRunnable) this.task);
                return;
        }
    }
}
