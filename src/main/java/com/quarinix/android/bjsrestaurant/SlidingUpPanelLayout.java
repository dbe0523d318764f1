package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.listeners3.ClickActionListener;
import app.listeners3.SheetState;
import app.listeners3.ViewSavedState;

/**
 * Layout with a main view (first child) and a panel (second child) that slides up over it from
 * the bottom. The panel is collapsed to panelHeight, anchored at anchorPoint of the free height, or
 * expanded.
 */
public class SlidingUpPanelLayout extends ViewGroup {
    public static final int[] ATTRS = {android.R.attr.gravity};

    public View mainView;
    public View slidingPane;
    public ClickActionListener panelListener;
    public SheetState state = SheetState.COLLAPSED;
    public SheetState panelState = SheetState.COLLAPSED;
    public SheetState previousState = SheetState.COLLAPSED;
    public float slideOffset;
    public float anchorPoint = 1.0f;
    public int anchorOffset;
    public int panelHeight;
    public int parallaxOffset;
    public boolean locked;
    public boolean overlay;
    public boolean sliding;

    /**
     * Panel callbacks: the four ClickActionListener slots are collapsed, expanded, anchored and
     * slide, in that order.
     */
    public static abstract class PanelListener implements ClickActionListener {
        public abstract void onPanelSlide(View panel);

        public abstract void onPanelCollapsed(View panel);

        public abstract void onPanelExpanded(View panel);

        public abstract void onPanelAnchored(View panel);

        @Override
        public void onPrimaryClick(View v) {
            onPanelCollapsed(v);
        }

        @Override
        public void onSecondaryClick(View v) {
            onPanelExpanded(v);
        }

        @Override
        public void onTertiaryClick(View v) {
            onPanelAnchored(v);
        }

        @Override
        public void onQuaternaryClick(View v) {
            onPanelSlide(v);
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        panelHeight = (int) (68 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setPanelListener(ClickActionListener listener) {
        panelListener = listener;
    }

    public SheetState getPanelState() {
        return state;
    }

    public boolean isSliding() {
        return sliding;
    }

    /** Moves the panel to a state and tells the listener. */
    public void setPanelState(SheetState newState) {
        if (newState == null || newState == SheetState.DRAGGING) {
            return;
        }
        previousState = state;
        state = newState;
        panelState = newState;
        switch (newState) {
            case EXPANDED:
                slideOffset = 1.0f;
                break;
            case ANCHORED:
                slideOffset = anchorPoint;
                break;
            case HIDDEN:
                slideOffset = -1.0f;
                break;
            default:
                slideOffset = 0.0f;
                break;
        }
        requestLayout();
        notifyState();
    }

    /** Slides the panel to an offset: 0 collapsed, 1 expanded. */
    public void slideTo(float offset) {
        if (offset <= 0.0f) {
            setPanelState(SheetState.COLLAPSED);
        } else if (offset >= 1.0f) {
            setPanelState(SheetState.EXPANDED);
        } else {
            previousState = state;
            state = offset == anchorPoint ? SheetState.ANCHORED : SheetState.DRAGGING;
            panelState = state;
            slideOffset = offset;
            requestLayout();
            if (panelListener != null) {
                panelListener.onQuaternaryClick(slidingPane);
            }
            notifyState();
        }
    }

    private void notifyState() {
        if (panelListener == null) {
            return;
        }
        switch (state) {
            case COLLAPSED:
                panelListener.onPrimaryClick(slidingPane);
                break;
            case EXPANDED:
                panelListener.onSecondaryClick(slidingPane);
                break;
            case ANCHORED:
                panelListener.onTertiaryClick(slidingPane);
                break;
            default:
                break;
        }
    }

    private int slideRange() {
        return Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - panelHeight - anchorOffset);
    }

    /** Slide offset for a panel top at the given y. */
    public float computeSlideOffset(int top) {
        int range = slideRange();
        if (range == 0) {
            return 0.0f;
        }
        int collapsedTop = getMeasuredHeight() - getPaddingBottom() - panelHeight;
        return (float) (collapsedTop - top) / range;
    }

    private int computePanelTop(float offset) {
        int collapsedTop = getMeasuredHeight() - getPaddingBottom() - panelHeight;
        return collapsedTop - (int) (offset * slideRange());
    }

    public int getCurrentParallalaxOffset() {
        return -(int) (parallaxOffset * Math.max(slideOffset, 0.0f));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mainView = getChildAt(0);
        }
        if (getChildCount() > 1) {
            slidingPane = getChildAt(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        if (mainView != null) {
            int mainHeight = overlay ? innerHeight : innerHeight - panelHeight;
            mainView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(mainHeight, 0), MeasureSpec.EXACTLY));
        }
        if (slidingPane != null) {
            int paneHeight = locked ? innerHeight - anchorOffset : innerHeight - anchorOffset;
            slidingPane.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(paneHeight, 0), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mainView != null) {
            mainView.layout(left, top, left + mainView.getMeasuredWidth(), top + mainView.getMeasuredHeight());
            if (parallaxOffset > 0) {
                mainView.setTranslationY(getCurrentParallalaxOffset());
            }
        }
        if (slidingPane != null) {
            int paneTop = state == SheetState.HIDDEN ? getMeasuredHeight() : computePanelTop(slideOffset);
            slidingPane.layout(left, paneTop, left + slidingPane.getMeasuredWidth(), paneTop + slidingPane.getMeasuredHeight());
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        ViewSavedState saved = new ViewSavedState(super.onSaveInstanceState());
        saved.state = state == SheetState.DRAGGING ? previousState : state;
        return saved;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        if (parcelable instanceof ViewSavedState) {
            ViewSavedState saved = (ViewSavedState) parcelable;
            super.onRestoreInstanceState(saved.getSuperState());
            setPanelState(saved.state == null ? SheetState.COLLAPSED : saved.state);
        } else {
            super.onRestoreInstanceState(parcelable);
        }
    }
}
