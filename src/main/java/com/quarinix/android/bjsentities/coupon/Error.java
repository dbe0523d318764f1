/*
 * Subclass of the base Error adding no fields or behaviour.
 */
package com.quarinix.android.bjsentities.coupon;

public class Error extends com.quarinix.android.baseobject.Error {

}
