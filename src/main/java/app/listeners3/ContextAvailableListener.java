package app.listeners3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quarinix.android.bjsrestaurant.BjsMainActivity;

/**
 * Runs the main activity's Hilt entry-point step once its context is available (kind 0, the only
 * kind). The activity's injected flag keeps the step from running twice.
 */
public final class ContextAvailableListener implements OnContextAvailableListener {
    public final BjsMainActivity activity;
    public final int kind;

    public ContextAvailableListener(BjsMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        BaseHiltActivity hiltActivity = activity;
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            BjsMainActivityEntryPoint entryPoint = (BjsMainActivityEntryPoint) hiltActivity.generatedComponent();
            // nothing is injected; the component is only checked for null
            entryPoint.getClass();
        }
    }
}
