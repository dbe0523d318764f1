package app.listeners3;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

import com.quarinix.android.bjsrestaurant.MenuItemsFragment;

/**
 * mode decides how target is cast: 0 expects a MenuItemsFragment and any other value expects an
 * ListPopupWindow (then it is the popup's touch interceptor). A target of the wrong type throws ClassCastException on the first touch. onTouch always
 * returns false, so the event is never consumed.
 */
public final class FieldTouchListener implements View.OnTouchListener {
    public final int mode;

    public final Object target;

    public FieldTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    // What the popup's own resize runnable does: with more rows than are shown, the popup stops
    // needing the keyboard and is shown again to take the room.
    private final Runnable resizePopup = new Runnable() {
        @Override
        public void run() {
            ListPopupWindow popup = (ListPopupWindow) target;
            ListView list = popup.getListView();
            if (list != null && list.isAttachedToWindow() && list.getCount() > list.getChildCount()) {
                popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                popup.show();
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(mode){
            case 0:{
                // Action 0 is ACTION_DOWN. Only a press sets the flag, and nothing here resets it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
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
                ListPopupWindow popup = (ListPopupWindow) target;
                // A press inside the showing popup (v is its window's view) schedules the
                // runnable; releasing cancels it
                if (action == 0 && popup.isShowing() && x >= 0 && x < v.getWidth() && y >= 0 && y < v.getHeight()) {
                    v.postDelayed(resizePopup, 250L);
                } else if (action == 1) {
                    v.removeCallbacks(resizePopup);
                }
                // false lets the view's own touch handling run after this listener.
                return false;
        }
    }
}
