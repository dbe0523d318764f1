/*
 * Holds no state; its constructor takes a marker and does nothing.
 */
package location.internal;

import support.DefaultConstructorMarker;

public final class CallbackHelper {

    public CallbackHelper(DefaultConstructorMarker defaultConstructorMarker) {
    }
}
