package app.telemetry;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
    /**
     * A static pass-through to WindowInsets.Builder.setInsets. types is a WindowInsets.Type
     * bitmask.
     */
    public static void setInsets(WindowInsets.Builder builder, int types, Insets insets) {
        builder.setInsets(types, insets);
    }
}
