/*
 * Callback contract with a single no-argument onDismiss notification.
 */
package app.ui;

public interface DismissListener {
    void onDismiss();
}
