package app.telemetry;

/**
 * Reads the body of the remote configuration. A body that is JSON text is returned as it is; this
 * build reads no other (compressed) form, so any other body gives null, which counts as a failed
 * try.
 */
public final class PayloadEncoder {
    private PayloadEncoder() {
    }

    public static String decompress(String body) {
        if (body == null) {
            return null;
        }
        String text = body.trim();
        return text.startsWith("[") || text.startsWith("{") ? text : null;
    }
}
