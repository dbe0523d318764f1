/*
 * Routes a wheel's value change into the date picker view it was built with, choosing the action
 * by the type code fixed at construction.
 */
package app.wheelview;

import io.blackbox_vision.wheelview.view.DatePickerWheelView;

/**
 * Forwards a wheel's value change to the date picker; type selects which wheel it is.
 */
public final class DatePickerCallback implements ValueChangeListener {
    public final int type;
    public final DatePickerWheelView view;

    public DatePickerCallback(DatePickerWheelView datepickerWheelView, int type) {
        this.type = type;
        this.view = datepickerWheelView;
    }

    @Override
    public final void onValueChanged(int value, Object flag) {
        // Type 0 stores the value in u, type 2 in v, and any other code in w, each followed by a
        // redraw; type 2 also calls d first, and type 1 ignores the value and calls the static a.
        switch (this.type) {
            case 0:
                this.view.u = value;
                this.view.invalidate();
                return;
            case 1:
                DatePickerWheelView.a(this.view);
                return;
            case 2:
                this.view.v = value;
                this.view.d();
                this.view.invalidate();
                return;
            default:
                this.view.w = value;
                this.view.invalidate();
                return;
        }
    }
}
