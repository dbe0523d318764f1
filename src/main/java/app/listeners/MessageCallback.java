/*
 * Callback contract for showing error text, or a message with a Context.
 */
package app.listeners;

import android.content.Context;

public interface MessageCallback {
    void showError(String str);

    void showMessage(Context context, String str);
}
