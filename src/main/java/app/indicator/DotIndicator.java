/*
 * Draws one plain View per page as a dot inside a LinearLayout. Sizes and spacing come from XML
 * attributes or 5dp defaults. Every constructor calls initAttributes, which must run before
 * setPageCount because it creates the animators and drawable ids that setPageCount uses.
 * setPageCount then grows or trims the children to the count and styles each dot by running its
 * animator straight to the end. Layout previews show three dots with the middle one selected.
 */
package app.indicator;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class DotIndicator extends LinearLayout {

    public Animator nextAnimator;
    public Animator previousAnimator;
    public Animator selectedAnimator;
    public int selectedDrawable;
    public Animator unselectedAnimator;
    public int unselectedDrawable;

    /**
     * -1 means unset. initAttributes replaces all three sizes with non-negative values.
     */
    public int itemMargin = -1;
    public int itemWidth = -1;
    public int itemHeight = -1;
    /**
     * -1 until setPageCount first runs.
     */
    public int currentPage = -1;

    public DotIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    public DotIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    public DotIndicator(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21.
     */
    @TargetApi(21)
    public DotIndicator(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initAttributes(context, attributeSet);
    }

    /**
     * Sets the dot count to count and selects dot selected. Running animators are ended first, so none keeps
     * animating a dot that is about to be removed or restyled.
     */
    public final void setPageCount(int count, int selected) {
        if (this.selectedAnimator.isRunning()) {
            this.selectedAnimator.end();
            // end() first leaves the dot being animated at its final values.
            this.selectedAnimator.cancel();
        }
        if (this.unselectedAnimator.isRunning()) {
            this.unselectedAnimator.end();
            this.unselectedAnimator.cancel();
        }
        int childCount = getChildCount();
        if (count < childCount) {
            // Extra dots are removed from the end, e.g. 5 children and a count of 3 removes
            // indices 3 and 4.
            removeViews(count, childCount - count);
        } else if (count > childCount) {
            int missing = count - childCount;
            int orientation = getOrientation();
            // Margins go on both sides along the orientation, so the gap between two neighbouring
            // dots is twice itemMargin.
            for (int i4 = 0; i4 < missing; i4++) {
                View view = new View(getContext());
                LayoutParams params = generateDefaultLayoutParams();
                params.width = this.itemWidth;
                params.height = this.itemHeight;
                if (orientation == HORIZONTAL) {
                    int margin = this.itemMargin;
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                } else {
                    int margin = this.itemMargin;
                    params.topMargin = margin;
                    params.bottomMargin = margin;
                }
                addView(view, params);
            }
        }
        int index = 0;
        while (index < count) {
            View childAt = getChildAt(index);
            if (selected == index) {
                childAt.setBackgroundResource(this.selectedDrawable);
                this.selectedAnimator.setTarget(childAt);
                // start() then end() applies the final animated state at once. Both of these
                // animators also have a duration of 0.
                this.selectedAnimator.start();
                this.selectedAnimator.end();
            } else {
                childAt.setBackgroundResource(this.unselectedDrawable);
                this.unselectedAnimator.setTarget(childAt);
                this.unselectedAnimator.start();
                this.unselectedAnimator.end();
            }
            index++;
        }
        // A selected index outside 0..count-1 leaves every dot unselected but is still stored.
        this.currentPage = selected;
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray;
        Animator previous;
        Animator unselected;
        int width = -1;
        int height = -1;
        int margin = -1;
        int animatorResId = 2130837536;
        int reverseAnimatorResId = 0;
        int selectedResId;
        int unselectedResId;
        int orientation;
        int gravity;
        // Without attributes, the unselected drawable starts at 0 and later falls back to the
        // selected one.
        if (attributeSet == null) {
            selectedResId = 2131231609;
            unselectedResId = 0;
            orientation = HORIZONTAL;
            gravity = Gravity.CENTER;
        } else {
            typedArray = context.obtainStyledAttributes(attributeSet, IndicatorAttrs.INDICATOR_ATTRS);
            // Indices follow the order of IndicatorAttrs.INDICATOR_ATTRS. -1 marks a dimension as
            // absent.
            width = typedArray.getDimensionPixelSize(8, -1);
            height = typedArray.getDimensionPixelSize(5, -1);
            margin = typedArray.getDimensionPixelSize(6, -1);
            animatorResId = typedArray.getResourceId(0, 2130837536);
            reverseAnimatorResId = typedArray.getResourceId(1, 0);
            selectedResId = typedArray.getResourceId(2, 2131231609);
            // An absent unselected drawable defaults to the selected one, so both states can share
            // an image.
            unselectedResId = typedArray.getResourceId(3, selectedResId);
            // -1 when absent. setOrientation and setGravity below map that to HORIZONTAL and
            // CENTER.
            orientation = typedArray.getInt(7, -1);
            gravity = typedArray.getInt(4, -1);
            // The TypedArray is handed back here and must not be read afterwards.
            typedArray.recycle();
        }
        // Unset sizes fall back to 5dp, rounded to pixels.
        int defaultSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics()) + 0.5f);
        // An explicit 0 is kept, since only negative values fall back.
        this.itemWidth = width >= 0 ? width : defaultSize;
        this.itemHeight = height >= 0 ? height : defaultSize;
        this.itemMargin = margin >= 0 ? margin : defaultSize;
        this.nextAnimator = AnimatorInflater.loadAnimator(getContext(), animatorResId);
        Animator selected = AnimatorInflater.loadAnimator(getContext(), animatorResId);
        this.selectedAnimator = selected;
        selected.setDuration(0);
        // Without a reverse animator, the previous and unselected animators reuse the main one
        // through EaseInterpolator(0), which maps f to |1 - f|, e.g. 0.25 to 0.75.
        if (reverseAnimatorResId == 0) {
            previous = AnimatorInflater.loadAnimator(getContext(), animatorResId);
            previous.setInterpolator(new EaseInterpolator(0));
        } else {
            previous = AnimatorInflater.loadAnimator(getContext(), reverseAnimatorResId);
        }
        this.previousAnimator = previous;
        if (reverseAnimatorResId == 0) {
            unselected = AnimatorInflater.loadAnimator(getContext(), animatorResId);
            unselected.setInterpolator(new EaseInterpolator(0));
        } else {
            unselected = AnimatorInflater.loadAnimator(getContext(), reverseAnimatorResId);
        }
        this.unselectedAnimator = unselected;
        unselected.setDuration(0);
        // An explicit 0 for the selected drawable falls back to the default.
        this.selectedDrawable = selectedResId != 0 ? selectedResId : 2131231609;
        if (unselectedResId == 0) {
            unselectedResId = selectedResId;
        }
        this.unselectedDrawable = unselectedResId;
        // Any value other than VERTICAL, including -1, gives HORIZONTAL.
        setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);
        setGravity(gravity < 0 ? Gravity.CENTER : gravity);
        // isInEditMode is true only when the view is drawn by a layout preview tool.
        if (isInEditMode()) {
            setPageCount(3, 1);
        }
    }
}
