/*
 * An unchecked exception built from a single message string.
 */
package com.quarinix.android.exception;

public class InvalidViewException extends RuntimeException {
    public InvalidViewException(String message) {
        super(message);
    }
}
