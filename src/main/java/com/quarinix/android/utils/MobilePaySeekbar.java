/*
 * A SeekBar that starts a drag only when the finger goes down inside the thumb. The drawable
 * passed to setThumb is kept so onTouchEvent can test a press against its bounds. A press
 * elsewhere returns false without reaching the base class, so tapping the track does not move the
 * progress.
 */
package com.quarinix.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class MobilePaySeekbar extends AppCompatSeekBar {
    public Drawable thumb;

    public MobilePaySeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobilePaySeekbar(Context context) {
        super(context);

    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumb = thumb;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        // Only drags that start on the thumb move the seek bar.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // Both x and y must lie inside the thumb's bounds, edges included.
            if (event.getX() >= thumb.getBounds().left && event.getX() <= thumb.getBounds().right &&
                    event.getY() <= thumb.getBounds().bottom && event.getY() >= thumb.getBounds().top) {
                super.onTouchEvent(event);
            } else {
                return false;
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            super.onTouchEvent(event);
        } else {
            super.onTouchEvent(event);
        }
        // Later events of the gesture reach the base class wherever they are, and true keeps this
        // view receiving them.
        return true;
    }

}
