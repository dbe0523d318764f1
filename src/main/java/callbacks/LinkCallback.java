package callbacks;

import java.util.List;

/** Told the result of signing in from a link: an error code ("-903" for an expired session) or success. */
public interface LinkCallback {
    void onLoginResult(String errorCode, boolean success, List result);
}
