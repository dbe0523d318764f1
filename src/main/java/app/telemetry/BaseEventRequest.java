/*
 * Passes its string and listener to BaseEventRequest2, with 1 as the leading argument.
 */
package app.telemetry;

public class BaseEventRequest extends BaseEventRequest2 {
    public BaseEventRequest(String paramString, EventListener paramEventListener) {
        super(1, paramString, paramEventListener);
    }
}
