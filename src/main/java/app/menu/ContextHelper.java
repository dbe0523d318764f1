package app.menu;

import android.content.res.Resources;
import android.graphics.Typeface;

/**
 * The typeface of the quantity suffix after a menu item's name (MenuItemAdapter), the app's medium
 * face from its font assets, as its other highlighted texts are.
 */
public final class ContextHelper {

    private ContextHelper() {
    }

    public static Typeface resolveStyle(Resources resources) {
        return Typeface.createFromAsset(resources.getAssets(), "Gotham-Medium.ttf");
    }
}
