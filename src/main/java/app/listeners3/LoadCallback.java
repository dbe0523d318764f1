/*
 * Single-method callback interface: implementers get onLoaded with no arguments and return
 * nothing.
 */
package app.listeners3;

public interface LoadCallback {
    void onLoaded();
}
