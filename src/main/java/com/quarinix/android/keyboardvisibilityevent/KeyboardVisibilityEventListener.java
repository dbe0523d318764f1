package com.quarinix.android.keyboardvisibilityevent;

/**
 * Listener for changes in keyboard visibility event.
 */
public interface KeyboardVisibilityEventListener {

    /**
     * On keyboard visibility changed.
     * Called with {@code true}/{@code false} on keyboard open/hide.
     *
     * @param isOpen if keyboard opened {@code true}, hide {@code false}.
     */
    void onVisibilityChanged(boolean isOpen);
}
