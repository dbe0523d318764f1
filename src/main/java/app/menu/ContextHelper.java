package app.menu;

import android.content.res.Resources;
import android.graphics.Typeface;

/**
 * The typefaces of the styled parts of a text: the target (e-mail or phone) in the OTP message and
 * the quantity suffix after a menu item's name. Both come from the app's font assets.
 */
public final class ContextHelper {

    private ContextHelper() {
    }

    /** The bold face that marks the OTP message's target. */
    public static Typeface getFont(Resources resources) {
        return Typeface.createFromAsset(resources.getAssets(), "Metropolis-Bold.ttf");
    }

    /** The book face of the quantity suffix after a menu item's name. */
    public static Typeface resolveStyle(Resources resources) {
        return Typeface.createFromAsset(resources.getAssets(), "Metropolis-Book.ttf");
    }
}
