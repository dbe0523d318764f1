/*
 * Holds app-wide constants, where -1 marks an absent id, index or position, plus a mutable static
 * Toast reference.
 */
package app.ui;

import android.graphics.Typeface;
import android.widget.Toast;

public abstract class AppConstants
{
    static
    {
        Typeface.create("Metropolis-Book.ttf", Typeface.NORMAL);
    }

    public static final boolean ENABLED = true;
    public static final int INVALID_ID = -1;
    public static final int INVALID_INDEX = -1;
    public static final int INVALID_POSITION = -1;
    public static Toast currentToast = null;
}
