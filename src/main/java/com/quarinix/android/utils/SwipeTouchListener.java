/*
 * Detects a rightward horizontal swipe from a down/up pair of touch events and notifies the
 * SwipeListener.
 */
package com.quarinix.android.utils;

import app.ui.SwipeListener;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {

    /**
     * Set on ACTION_DOWN and read on ACTION_UP; an UP without a prior DOWN compares against the
     * last stored values, or 0 initially.
     */
    public float startX, startY;
    public final SwipeListener listener;

    public SwipeTouchListener(final Context context, SwipeListener listener) {
        this.listener = listener;
    }

    public final void handleTouchEvent(MotionEvent ev) {
        if (AppUtilsHelper.getDebugEnabled())
            Log.d("chk", "Swipe onTouchEvent got Called");

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float endX = ev.getX();
                float endY = ev.getY();
                // Fires only when horizontal travel exceeds vertical and the finger ends more than
                // 100 pixels to the right. Down at x=50 and up at x=200 gives dx=-150 and fires;
                // the reverse gives dx=150 and does not.
                float dx = startX - endX, dy = startY - endY;
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (Math.abs(dx) > 100 && dx - 100 < 0) {
                        listener.onSwipe();
                    }
                }
                break;
        }
    }

    /**
     * Returning false leaves every event unconsumed, so the view's own touch handling still runs.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
