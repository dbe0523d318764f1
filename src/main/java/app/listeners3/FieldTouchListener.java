package app.listeners3;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.E0_2;

import com.quarinix.android.bjsrestaurant.MenuItemsFragment;

/**
 * mode decides how target is cast: 0 expects a MenuItemsFragment and any other value expects an
 * E0_2. A target of the wrong type throws ClassCastException on the first touch. onTouch always
 * returns false, so the event is never consumed.
 */
public final class FieldTouchListener implements View.OnTouchListener {
    public final int mode;

    public final Object target;

    public FieldTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(mode){
            case 0:{
                // Action 0 is ACTION_DOWN. Only a press sets the flag, and nothing here resets it.
                if (event.getAction() == 0) {
                    ((MenuItemsFragment) target).addressTouched = true;
                    Log.d("SELECTED Address", "ONTOUCH" + ((MenuItemsFragment) target).addressTouched);
                }
                return false;
            }
            default:
                // The coordinates are cast to int, so a touch at x 99.7 on a popup 100 wide counts
                // as 99, which is inside. Action 1 is ACTION_UP.
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                PopupWindow popup = ((E0_2) target).D;
                // A press inside the showing popup schedules the runnable; releasing cancels it
                if (action == 0 && popup != null && popup.isShowing() && x >= 0 && x < ((E0_2) target).D.getWidth() && y >= 0 && y < ((E0_2) target).D.getHeight()) {
                    ((E0_2) target).z.postDelayed(((E0_2) target).v, 250L);
                } else if (action == 1) {
                    ((E0_2) target).z.removeCallbacks(((E0_2) target).v);
                }
                // false lets the view's own touch handling run after this listener.
                return false;
        }
    }
}
