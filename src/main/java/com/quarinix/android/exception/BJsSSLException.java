/*
 * An SSLException subtype built from a message and optionally a cause.
 */
package com.quarinix.android.exception;

import javax.net.ssl.SSLException;

public class BJsSSLException extends SSLException {
    public BJsSSLException(String message) {
        super(message);
    }

    public BJsSSLException(String message, Throwable cause) {
        super(message, cause);
    }
}
