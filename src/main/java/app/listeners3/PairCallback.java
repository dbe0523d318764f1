/*
 * Callback that receives a message as two strings, text and childString.
 */
package app.listeners3;

public interface PairCallback {
    void showMessage(String text, String childString);
}
