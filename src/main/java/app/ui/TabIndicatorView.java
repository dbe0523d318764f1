/*
 * Horizontal LinearLayout of tab title views that paints a colored bar under the selected title.
 * It lets touches through only while swipeEnabled is true. Owners set selectedPosition and
 * positionOffset, and onDraw reads them to move the bar's edges and blend its color between the
 * selected child and the next one. The color comes from colorProvider, or from defaultColors when
 * colorProvider is null.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.bjs.CallbackDispatcher;

/**
 * Strip that draws the indicator under the selected tab.
 */
public final class TabIndicatorView extends LinearLayout {
    public final Paint paint;
    public final CallbackDispatcher defaultColors;
    public final float dimAlpha;
    public final int indicatorHeight;

    /**
     * When this is null, onDraw uses defaultColors.
     */
    public ColorProvider colorProvider;
    public int selectedPosition;
    public float positionOffset;
    public boolean swipeEnabled = true;

    public TabIndicatorView(Context context) {
        super(context, null);
        // A LinearLayout skips onDraw by default. Without this call, the bar would never be
        // painted.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        int themeForegroundColor = outValue.data;

        final Paint dividerPaint = new Paint();
        dividerPaint.setColor(
                Color.argb(
                        (int) (0.15 * 255),
                        Color.red(themeForegroundColor),
                        Color.green(themeForegroundColor),
                        Color.blue(themeForegroundColor)));

        // Fallback ColorProvider for onDraw. Its target is set to a one-element color array.
        this.defaultColors = new CallbackDispatcher(16, false);
        this.defaultColors.target = new int[]{-13388315};

        Color.argb(
                32,
                Color.red(themeForegroundColor),
                Color.green(themeForegroundColor),
                Color.blue(themeForegroundColor));

        // Bar thickness in pixels: 8 dp times the density, so 24 px at density 3.0.
        this.indicatorHeight = (int) (8 * density);

        // Thick colored underline below the current selection
        this.paint = new Paint();
        this.dimAlpha = 0.75f;
        new Paint().setStrokeWidth((int) (3 * density));

        // The bottom padding is 10 raw pixels and is not scaled by density.
        setPadding(0, 0, 0, 10);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        Math.min(1f, Math.max(0f, dimAlpha));
        float dimPos = (float) height;

        final ColorProvider provider = colorProvider != null ? colorProvider : defaultColors;

        // Thick colored underline below the current selection
        if (childCount > 0) {
            // selectedPosition must be a valid child index. For an index out of range, getChildAt
            // returns null and getLeft throws.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = provider.colorAt(selectedPosition);

            // Blending happens only while the pager is between tabs and a next tab exists;
            // positionOffset is used as a fraction from 0 to 1.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = provider.colorAt(selectedPosition + 1);
                if (color != nextColor) {
                    float ratio = positionOffset;
                    float inverseRatio = 1.0f - ratio;
                    // Each channel is mixed linearly. At offset 0.25, red 200 and red 40 give
                    // 200*0.75 + 40*0.25 = 160. Color.rgb makes the result opaque.
                    color = Color.rgb(
                            (int) (Color.red(color) * inverseRatio + Color.red(nextColor) * ratio),
                            (int) (Color.green(color) * inverseRatio + Color.green(nextColor) * ratio),
                            (int) (Color.blue(color) * inverseRatio + Color.blue(nextColor) * ratio));
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // The edges move linearly toward the next title. A left of 0 and a next left of
                // 200 at offset 0.5 give 100.
                left =
                        (int) (positionOffset * nextTitle.getLeft() +
                                (1.0f - positionOffset) * left);
                right =
                        (int)
                                (positionOffset * nextTitle.getRight() +
                                        (1.0f - positionOffset) * right);
            }

            paint.setColor(color);
            // The bar runs from indicatorHeight above the bottom edge down to the full view
            // height.
            canvas.drawRect(left, height - indicatorHeight, right, dimPos, paint);
        }

        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swipeEnabled is false, this returns false, so touches are neither intercepted nor
        // consumed here.
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
