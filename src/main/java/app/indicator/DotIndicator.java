package app.indicator;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout with one dot view per page. The selected dot uses selectedDrawable and the rest use
 * unselectedDrawable.
 */
public class DotIndicator extends LinearLayout {

    public Animator nextAnimator;
    public Animator previousAnimator;
    public Animator selectedAnimator;
    public int selectedDrawable;
    public Animator unselectedAnimator;
    public int unselectedDrawable;

    public int itemMargin = -1;
    public int itemWidth = -1;
    public int itemHeight = -1;
    public int currentPage = -1;

    public DotIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    public DotIndicator(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initAttributes(context, attributeSet);
    }

    public DotIndicator(Context context) {
        super(context);
        initAttributes(context, null);
    }

    @TargetApi(21)
    public DotIndicator(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        initAttributes(context, attributeSet);
    }

    /**
     * Sets the dot count to i and selects dot i2. Running animators are ended first, so none keeps
     * animating a dot that is about to be removed or restyled.
     */
    public final void setPageCount(int i, int i2) {
        if (this.selectedAnimator.isRunning()) {
            this.selectedAnimator.end();
            this.selectedAnimator.cancel();
        }
        if (this.unselectedAnimator.isRunning()) {
            this.unselectedAnimator.end();
            this.unselectedAnimator.cancel();
        }
        int childCount = getChildCount();
        // Extra dots are removed from the end and missing ones are appended, so existing dots keep
        // their index.
        if (i < childCount) {
            removeViews(i, childCount - i);
        } else if (i > childCount) {
            int i3 = i - childCount;
            int orientation = getOrientation();
            for (int i4 = 0; i4 < i3; i4++) {
                View view = new View(getContext());
                LayoutParams generateDefaultLayoutParams = generateDefaultLayoutParams();
                generateDefaultLayoutParams.width = this.itemWidth;
                generateDefaultLayoutParams.height = this.itemHeight;
                // The margin goes on both sides along the layout axis: left/right when horizontal,
                // top/bottom when vertical.
                if (orientation == 0) {
                    int i5 = this.itemMargin;
                    generateDefaultLayoutParams.leftMargin = i5;
                    generateDefaultLayoutParams.rightMargin = i5;
                } else {
                    int i6 = this.itemMargin;
                    generateDefaultLayoutParams.topMargin = i6;
                    generateDefaultLayoutParams.bottomMargin = i6;
                }
                addView(view, generateDefaultLayoutParams);
            }
        }
        int i7 = 0;
        while (i7 < i) {
            View childAt = getChildAt(i7);
            if (i2 == i7) {
                childAt.setBackgroundResource(this.selectedDrawable);
                // Both animators have zero duration, so start followed by end applies the final
                // state at once.
                this.selectedAnimator.setTarget(childAt);
                this.selectedAnimator.start();
                this.selectedAnimator.end();
            } else {
                childAt.setBackgroundResource(this.unselectedDrawable);
                this.unselectedAnimator.setTarget(childAt);
                this.unselectedAnimator.start();
                this.unselectedAnimator.end();
            }
            i7++;
        }
        // An i2 outside 0..i-1 leaves every dot unselected but is still stored.
        this.currentPage = i2;
    }

    /**
     * Reads styled attributes by position in IndicatorAttrs.INDICATOR_ATTRS. Without an attribute
     * set, the defaults below apply.
     */
    public final void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes;
        Animator loadAnimator;
        Animator loadAnimator2;
        int i = -1;
        int i2 = -1;
        int i3 = -1;
        int i4 = 2130837536;
        int i5 = 0;
        int i6;
        int i7;
        int i8;
        int i9;
        if (attributeSet == null) {
            i6 = 2131231609;
            i7 = 0;
            i8 = 0;
            i9 = 17;
        } else {
            obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, IndicatorAttrs.INDICATOR_ATTRS);
            // Positions 8, 5 and 6 feed width, height and margin. A value of -1 marks them unset.
            i = obtainStyledAttributes.getDimensionPixelSize(8, -1);
            i2 = obtainStyledAttributes.getDimensionPixelSize(5, -1);
            i3 = obtainStyledAttributes.getDimensionPixelSize(6, -1);
            i4 = obtainStyledAttributes.getResourceId(0, 2130837536);
            i5 = obtainStyledAttributes.getResourceId(1, 0);
            i6 = obtainStyledAttributes.getResourceId(2, 2131231609);
            i7 = obtainStyledAttributes.getResourceId(3, i6);
            i8 = obtainStyledAttributes.getInt(7, -1);
            i9 = obtainStyledAttributes.getInt(4, -1);
            obtainStyledAttributes.recycle();
        }
        // Unset sizes fall back to 5dp, rounded to pixels.
        int applyDimension = (int) (TypedValue.applyDimension(1, 5.0f, getResources().getDisplayMetrics()) + 0.5f);
        // E.g. at density 1.5: 5 × 1.5 = 7.5, plus 0.5 gives 8 px.
        this.itemWidth = i >= 0 ? i : applyDimension;
        this.itemHeight = i2 >= 0 ? i2 : applyDimension;
        this.itemMargin = i3 >= 0 ? i3 : applyDimension;
        this.nextAnimator = AnimatorInflater.loadAnimator(getContext(), i4);
        Animator loadAnimator3 = AnimatorInflater.loadAnimator(getContext(), i4);
        this.selectedAnimator = loadAnimator3;
        loadAnimator3.setDuration(0);
        // Without a reverse animator, the forward one is reused with EaseInterpolator(0), which
        // plays it backwards.
        if (i5 == 0) {
            loadAnimator = AnimatorInflater.loadAnimator(getContext(), i4);
            loadAnimator.setInterpolator(new EaseInterpolator(0));
        } else {
            loadAnimator = AnimatorInflater.loadAnimator(getContext(), i5);
        }
        this.previousAnimator = loadAnimator;
        if (i5 == 0) {
            loadAnimator2 = AnimatorInflater.loadAnimator(getContext(), i4);
            loadAnimator2.setInterpolator(new EaseInterpolator(0));
        } else {
            loadAnimator2 = AnimatorInflater.loadAnimator(getContext(), i5);
        }
        this.unselectedAnimator = loadAnimator2;
        loadAnimator2.setDuration(0);
        this.selectedDrawable = i6 != 0 ? i6 : 2131231609;
        // Unselected dots fall back to the selected drawable.
        if (i7 == 0) {
            i7 = i6;
        }
        this.unselectedDrawable = i7;
        // Only 1 gives vertical. Anything else, including the unset -1, gives horizontal.
        setOrientation(i8 == 1 ? 1 : 0);
        // A negative gravity, including unset, falls back to 17 (Gravity.CENTER).
        setGravity(i9 < 0 ? 17 : i9);
        // The layout preview shows three dots with the second selected.
        if (isInEditMode()) {
            setPageCount(3, 1);
        }
    }
}
