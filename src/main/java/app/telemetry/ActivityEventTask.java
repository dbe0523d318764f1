/*
 * Forwards one activity lifecycle event to the telemetry client from the tracker's executor, and
 * only while the tracker is in state 2. The client receives the event code together with the
 * activity's application context. For code 3, the activity's intent is then passed to an
 * IntentEventTask on AppEvents.executor. Errors before that hand-off are logged through the
 * client's logError and end the run.
 */
package app.telemetry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityEventTask implements Runnable {

    public final int action;
    public final Activity activity;

    public final Tracker tracker;

    public ActivityEventTask(Tracker tracker, int type, Activity activity, Bundle bundle) {
        this.tracker = tracker;
        action = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        TelemetryClient forterClient;

        // The state is checked when the task runs, not when it was queued, so the event is dropped
        // if the tracker is not in state 2 at that moment.
        if (Tracker.isReady(tracker)) {
            forterClient = TelemetryClient.instance;
            int activityEvent = action;

            Activity activity = this.activity;
            if (activity != null) {
                Intent intent;
                try {
                    Context context = activity.getApplicationContext();
                    forterClient.onActivityEvent(context, activityEvent);
                    if (activityEvent == 0) {
                        throw null;
                    }
                    if (activityEvent != 3) {
                        return;
                    }
                    intent = activity.getIntent();
                } catch (Throwable e) {
                    forterClient.logError("ForterClient::activityEvent(withActivity) -> got exception: " + e.getMessage(), null);
                    return;
                }
                try {
                    AppEvents.executor.execute(new IntentEventTask(intent));
                } catch (Throwable ignored) {
                    // ignored
                }
            }
        }
    }
}
