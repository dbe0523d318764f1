/*
 * When run, collects a session event's properties from the stored context and, unless the Tracker
 * is finished, queues a DispatchTask for it on the Tracker's executor; any throwable is dropped.
 */
package app.telemetry;

import android.content.Context;

public class AppStartRunnable implements Runnable {
    public final Context context;

    public AppStartRunnable(Context paramContext) {
        this.context = paramContext;
    }

    @Override
    public final void run() {
        try {
            SessionEvent localSessionEvent = new SessionEvent(System.currentTimeMillis());
            localSessionEvent.collectProperties(this.context);
            Tracker localTracker = Tracker.instance;
            if (!localTracker.isFinished())
                localTracker.executor.execute(new DispatchTask(localTracker, localSessionEvent, true));
        } catch (Throwable localThrowable) {
        }

    }
}
