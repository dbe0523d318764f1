package app.dispatch;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

/** Builds the span that sets a typeface on part of a text (API 28 and above). */
public final class SpannableHelper {
    private SpannableHelper() {
    }

    public static TypefaceSpan createSpan(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }

    public static TypefaceSpan createTypefaceSpan(Typeface typeface) {
        return createSpan(typeface);
    }
}
