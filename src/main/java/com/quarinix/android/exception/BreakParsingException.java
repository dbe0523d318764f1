/*
 * An unchecked exception that carries only a message string.
 */
package com.quarinix.android.exception;

public class BreakParsingException extends RuntimeException {
    public BreakParsingException(String message) {
        super(message);
    }
}
