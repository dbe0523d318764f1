/*
 * Touch handler for the locator search field. Mode 0 sets the City, State or Zip hint and returns
 * false, so the field still handles the touch as usual. Any other mode runs a search when the tap
 * lifts over the right-hand drawable, and consumes only that touch.
 */
package app.listeners3;

import android.view.MotionEvent;
import android.view.View;

import com.quarinix.android.bjsrestaurant.BjsLocatorFragment;

public final class SearchFieldTouchListener implements View.OnTouchListener {
    public final int mode;
    public final BjsLocatorFragment fragment;

    public SearchFieldTouchListener(BjsLocatorFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event2) {
        return switch (mode) {
            case 0 -> {
                fragment.searchField.setHint("Enter City, State or Zip");
                yield false;
            }
            default -> {
                final BjsLocatorFragment locator = fragment;
                // Expects a right compound drawable on the field. Example: with a field width of
                // 600 and a drawable width of 48, any release at x 552 or more runs the search.
                boolean handled = true;
                // a tap released on the trailing compound drawable triggers the search
                if (event2.getAction() == MotionEvent.ACTION_UP && event2.getX() >= locator.searchField.getWidth() - locator.searchField.getCompoundDrawables()[2].getBounds().width()) {
                    locator.performSearch();
                } else {
                    handled = false;
                }
                yield handled;
            }
        };
    }
}
