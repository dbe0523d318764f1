/*
 * Declares the three outcomes a bottom sheet choice can report: later, skip or confirm.
 */
package app.ui;

public interface ActionCallback
{
    void onLater();

    void onSkip();

    void onConfirm();
}
