package app.callbacks;

import android.view.View;

/**
 * A screen that goes on to serve a table once its number is entered in the continue-to-serve
 * dialog (CheckDialogs.showContinueServeDialog): the dialog's tag, the clicked view and the table.
 */
public interface ContentHost {
    void continueToServe(String source, View view, String tableNo);
}
