package app.telemetry;

import android.content.Context;

public class StartupTask2 implements Runnable {
    public final Context context;

    public StartupTask2(Context context) {
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Tracker.instance.submitEvent(AppEvents.buildAppActiveEvent(this.context));
        AppEvents.startSession(this.context);
        AppEvents.sendStartupEvents(this.context);
    }
}
