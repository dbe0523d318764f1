package com.quarinix.android.quickserve.responsedata;

/**
 * Error class.
 *
 */
public class Error extends com.quarinix.android.baseobject.Error {
	
	
}
