/*
 * Callback for a parsed address result with its type, plus title, message and dismissal hooks.
 */
package app.listeners3;

import app.ui.AddressParser;

public interface ResultCallback3 {

    void onResult(AddressParser result, String TYPE);

    void showTitle(String title);

    void showMessage(String m);

    void onDismiss();

}
