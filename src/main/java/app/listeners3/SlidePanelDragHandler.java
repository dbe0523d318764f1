/*
 * Drives a SlidingUpPanelLayout from ViewDragHelper callbacks and reads and writes the panel's
 * fields directly. Only the sliding pane can be captured, and only while the panel is unlocked.
 * Each position change passes the pane's new top to dragPanelTo. That method marks the panel as
 * DRAGGING, recomputes the slide offset, applies parallax, notifies the listener, resizes the pane
 * and redraws.
 */
package app.listeners3;

import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

import com.quarinix.android.bjsrestaurant.SlidingUpPanelLayout;

public final class SlidePanelDragHandler extends ViewDragHelper.Callback
{
    public final SlidingUpPanelLayout panel;

    public SlidePanelDragHandler(SlidingUpPanelLayout layout) {
        super();
        panel = layout;
    }

    // Only the sliding pane is dragged, and not while the panel is locked.
    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        return !panel.locked && child == panel.slidingPane;
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // The pane's new top edge is the floor for all later calculations.
        dragPanelTo(top);
    }

    // 1. Update Panel state and slide offset
    // 2. Update Panel's parallax view's offset
    // 3. Notify the listener and resize the sliding pane
    public final void dragPanelTo(int floor) {
        SlidingUpPanelLayout panel = this.panel;

        // previousState is saved only when entering DRAGGING, so repeated drag calls keep the
        // state from before the drag began.
        if (panel.state != SheetState.DRAGGING) {
            panel.previousState = panel.state;
        }
        panel.state = SheetState.DRAGGING;

        {
            panel.slideOffset = panel.computeSlideOffset(floor);
        }

        {
            int slidePaneY;
            // Parallax is applied only when parallaxOffset is positive. Otherwise the pane's
            // translation is left unchanged.
            if (panel.parallaxOffset > 0) {
                slidePaneY = panel.getCurrentParallalaxOffset();
                panel.slidingPane.setTranslationY(slidePaneY);
            }
        }

        View mainViewRef = panel.mainView;
        ClickActionListener listenerRef = panel.panelListener;

        if (listenerRef != null) {
            listenerRef.onQuaternaryClick(mainViewRef);
        }
        ViewGroup.MarginLayoutParams layoutParams = (SlidingUpPanelLayout.LayoutParams) panel.slidingPane.getLayoutParams();

        SlidingUpPanelLayout glRef = panel;
        // For example, a height of 1000, bottom padding of 0, top padding of 20 and anchorOffset
        // of 100 give 880.
        int computedY =  panel.getHeight() - panel.getPaddingBottom() - (panel.getPaddingTop() + panel.anchorOffset);
        float slideoffsetRef = panel.slideOffset;

        boolean isLocked = glRef.locked;

        boolean lockedOrSlide;

        // A positive offset or a locked panel sets the height to computedY on both inner paths.
        // Otherwise, with overlay the height is floor minus bottom padding. Without overlay it is
        // height minus bottom padding minus mainView's height minus floor, for example 1000 - 0 -
        // 600 - 300 = 100.
        lockedOrSlide = !(slideoffsetRef <= 0.0f) || isLocked;

        if (lockedOrSlide)
        {
            boolean slidingPaneY = layoutParams.height != computedY && !isLocked;
            if (slidingPaneY) {
                int y = computedY;
                layoutParams.height = y;
                glRef.slidingPane.requestLayout();
            }
            else {
                layoutParams.height = computedY;
                glRef.slidingPane.requestLayout();
            }
        }
        else
        {
            int slidingPaneY2;
            boolean overlay = glRef.overlay;
            if (overlay) {
                slidingPaneY2 = (floor - glRef.getPaddingBottom());
                layoutParams.height = slidingPaneY2;
                glRef.slidingPane.requestLayout();
            } else {
                int paddingBot = glRef.getPaddingBottom();
                slidingPaneY2 = glRef.getHeight() - paddingBot - glRef.mainView.getMeasuredHeight();
                slidingPaneY2 -= floor;
                layoutParams.height = slidingPaneY2;
                glRef.slidingPane.requestLayout();
            }
        }
        // Requests a redraw after the state, offset and pane height have changed.
        panel.invalidate();
    }
}
