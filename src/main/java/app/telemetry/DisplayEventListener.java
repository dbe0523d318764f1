package app.telemetry;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Display;

import java.lang.reflect.Field;

import org.json.JSONArray;

/**
 * Reports secondary displays being added, changed or removed, each only when its action appears in
 * the configured list. The default display is never reported.
 */
public class DisplayEventListener implements DisplayManager.DisplayListener {

    public final SparseArray displayStates= new SparseArray();
    public final DisplayManager displayManager;
    public final Handler mainHandler;

    public boolean trackAdded= false;
    public boolean trackRemoved= false;
    public boolean trackChanged= false;

    public DisplayEventListener(Context context, JSONArray types) {
        this.displayManager= (DisplayManager) ClientUtils.getSystemService(context, DisplayManager.class, Context.DISPLAY_SERVICE);
        // Display callbacks are delivered on the main thread through this handler.
        this.mainHandler= new Handler(Looper.getMainLooper());
        for (int i= 0; i < types.length(); i++) {
            String item= types.optString(i);
            if ("added".equals(item)) {
                this.trackAdded= true;
            } else if ("removed".equals(item)) {
                this.trackRemoved= true;
            } else if ("changed".equals(item)) {
                this.trackChanged= true;
            }
        }
    }

    /**
     * Cached per display id. The name and owner are captured on the first lookup and are not
     * refreshed on later changes.
     */
    public final DisplayInfo getDisplayState(int i) {
        DisplayInfo result = (DisplayInfo) this.displayStates.get(i);
        if (result != null) {
            return result;
        }
        DisplayInfo info= new DisplayInfo(i);
        DisplayManager manager= this.displayManager;
        if (manager != null) {
            Display display = manager.getDisplay(i);
            if (display != null) {
                info.displayName = display.getName();
                try {
                    // The owner package is read by reflection from a non-public field. Any failure
                    // leaves ownerPackage null.
                    Field ownerField = Display.class.getDeclaredField("mOwnerPackageName");
                    ownerField.setAccessible(true);
                    Object owner = ownerField.get(display);
                    if (owner instanceof String) {
                        info.ownerPackage = (String) owner;
                    }
                } catch (Throwable th) {
                }
            }
        }
        this.displayStates.put(i, info);
        return info;
    }

    @Override
    public final void onDisplayAdded(int i) {
        try {
            if (this.trackAdded) {
                if (i != Display.DEFAULT_DISPLAY) {
                    DisplayInfo state= getDisplayState(i);
                    if (TelemetryClient.instance.isReady() == false) {
                        return;
                    }
                    AppEvents.fetchWithCallback("ADDED", state);
                }
            }
        }
        catch (Throwable th) {
        }
    }

    @Override
    public final void onDisplayChanged(int i) {
        try {
            if (this.trackChanged) {
                if (i != Display.DEFAULT_DISPLAY) {
                    DisplayInfo state= getDisplayState(i);
                    if (TelemetryClient.instance.isReady() == false) {
                        return;
                    }
                    AppEvents.fetchWithCallback("CHANGED", state);
                }
            }
        }
        catch (Throwable th) {
        }
    }

    @Override
    public final void onDisplayRemoved(int i) {
        try {
            if (this.trackRemoved) {
                if (i != Display.DEFAULT_DISPLAY) {
                    DisplayInfo state = getDisplayState(i);
                    // The entry is dropped before reporting, so a reused id is looked up afresh.
                    this.displayStates.remove(i);
                    if (TelemetryClient.instance.isReady() == false) {
                        return;
                    }
                    AppEvents.fetchWithCallback("REMOVED", state);
                }
            }
        }
        catch (Throwable th) {
        }
    }
}
