/*
 * Callback that receives one string result from a sign-up step.
 */
package app.listeners;

public interface SignUpCallback {

    public void onResult(String result);

}
