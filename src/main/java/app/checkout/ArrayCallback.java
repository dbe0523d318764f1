/*
 * Declares a single callback method that hands over an array of strings.
 */
package app.checkout;

public interface ArrayCallback {
    public void onStringsReceived(String[] strings);
}
