/*
 * Stretches the covered glyphs horizontally by multiplying the paint's text scale. The same factor
 * applies during measuring and drawing, so measured width matches drawn width. TextJustifier puts
 * these spans over whitespace to widen it.
 */
package app.text.justify;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TextScaleSpan extends MetricAffectingSpan {
    public final float scale;

    public TextScaleSpan(float mScale) {
        scale = mScale;
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        // Multiplying keeps any scale already on the paint; for example, 1.5 over an existing 2
        // gives 3.
        tp.setTextScaleX(tp.getTextScaleX() * scale);
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        textPaint.setTextScaleX(textPaint.getTextScaleX() * scale);
    }
}
