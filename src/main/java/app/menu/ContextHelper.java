package app.menu;

import android.content.res.Resources;
import android.graphics.Typeface;

/**
 * The typeface that highlights part of a text (a quantity, the address a code was sent to): the
 * app's bold face, read from its assets.
 */
public final class ContextHelper {
    private ContextHelper() {
    }

    public static Typeface resolveStyle(Resources resources) {
        return Typeface.createFromAsset(resources.getAssets(), "Gotham-Bold.ttf");
    }

    public static Typeface getFont(Resources resources) {
        return resolveStyle(resources);
    }
}
