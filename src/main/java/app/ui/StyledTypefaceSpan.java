/*
 * A text span that draws and measures with a given Typeface object instead of a family name, and
 * emulates bold or italic when the paint had them but the new typeface lacks them.
 */
package app.ui;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class StyledTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    public StyledTypefaceSpan(String str, Typeface typeface) {
        super(str);
        this.typeface = typeface;
    }

    // Fakes bold/italic for styles the paint had that the new typeface lacks
    public static void applyTypeface(TextPaint textPaint, Typeface typeface) {
        // Keeps the style bits that the paint's current typeface has and the new one lacks: an old
        // style of 3 (bold italic) over a new style of 1 (bold) leaves 2, so only the italic skew
        // is faked.
        int style = (textPaint.getTypeface() == null ? 0 : textPaint.getTypeface().getStyle()) & (typeface.getStyle() ^ (-1));
        if ((style & 1) != 0) {
            textPaint.setFakeBoldText(true);
        }
        if ((style & 2) != 0) {
            textPaint.setTextSkewX(-0.25f);
        }
        textPaint.setTypeface(typeface);
    }

    /**
     * The same change is applied when measuring, so text widths match what is drawn.
     */
    @Override
    public final void updateDrawState(TextPaint textPaint) {
        applyTypeface(textPaint, this.typeface);
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        applyTypeface(textPaint, this.typeface);
    }
}
