/*
 * A checked exception that carries only a message string.
 */
package com.quarinix.android.exception;

public class BjsDateTimeException extends Exception {

	public BjsDateTimeException(String string) {
		super(string);
	}

}
