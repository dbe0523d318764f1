/*
 * Base for popups built on a PopupWindow made from the given context. It installs a touch
 * interceptor on that window and keeps the WindowManager so that subclasses can read the screen
 * size; close dismisses the window.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.listeners.FocusTouchListener;

public class AnchoredPopup {

    public final PopupWindow popup;
    public View contentView;
    public final WindowManager windowManager;

    @SuppressLint("ClickableViewAccessibility")
    public AnchoredPopup(Context context) {
        popup = new PopupWindow(context);
        popup.setTouchInterceptor(new FocusTouchListener(1,this));
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public final void close() {
        popup.dismiss();
    }


}
