/*
 * An unchecked RuntimeException subtype holding just a message string.
 */
package com.quarinix.android.exception;

public class InvalidTimeException extends RuntimeException{
    public InvalidTimeException(String message) {
        super(message);
    }
}
