/*
 * A SeekBar that paints its current progress as a number over the thumb. The constructor prepares
 * a white, centred text paint with a bold font from assets and reads the label offset. Each onDraw
 * lets the base class draw the bar, then picks a text size, works out the thumb's x along the
 * track and draws the number there.
 */
package com.quarinix.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.quarinix.android.bjsrestaurant.R;

public class CustomSeekBar extends AppCompatSeekBar {

    public final TextPaint labelPaint;
    public final int labelOffset;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.CustomSeekBarStyle);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        labelPaint = new TextPaint();
        labelOffset = getResources().getDimensionPixelSize(R.dimen.label_offset);

        labelPaint.setColor(getResources().getColor(R.color.white));
        labelPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.seekbar_label_text));
        labelPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Metropolis-Bold.ttf"));
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the number label on the thumb.
        String label = String.valueOf(getProgress());

        // Progress 0 to 3 uses seekbar_label_text, and anything above 3, including 100, uses
        // seekbar_label_text_small. For example, 2 keeps the normal size and 42 gets the small
        // one.
        if (label.equalsIgnoreCase("100") || getProgress() > 3) {
            labelPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.seekbar_label_text_small));
        } else {
            labelPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.seekbar_label_text));
        }

        Rect bounds = new Rect();
        // Only the height of these bounds is used, to move the baseline down by about half the
        // text.
        labelPaint.getTextBounds(label, 0, label.length(), bounds);

        // Calculate the position of the left and right edges of the track.
        int trackLeft = getPaddingLeft() - getThumbOffset();
        int trackRight = getPaddingRight() - getThumbOffset();

        // Calculate the width of the track.
        int trackWidth = getWidth() - trackLeft - trackRight;

        // Fraction of the track covered by the current progress.
        float thumbProportion = (float) (getProgress()) / (float) (getMax());

        // Calculate the x position of the thumb.
        float thumbX = (trackLeft + trackWidth * thumbProportion + (0.5f - thumbProportion) * labelOffset);

        // Calculate the y position of the label.
        float thumbCY = (getHeight() / 2.1f);

        // x grows linearly with progress, and the (0.5 - proportion) term shifts it right by half
        // of labelOffset at 0 and left by half at max. For example, trackLeft 10, trackWidth 400,
        // max 100, progress 25 and offset 40 give 10 + 100 + 10 = 120. The baseline is height/2.1
        // plus text height/2.1.
        canvas.drawText(label, thumbX, thumbCY + (bounds.height() / 2.1f), labelPaint);
    }
}
