/*
 * Error type for the suggestive-selling package; every member comes from the base Error class.
 */
package com.quarinix.android.baseobject.suggestiveselling;

public class Error extends com.quarinix.android.baseobject.Error {
}
