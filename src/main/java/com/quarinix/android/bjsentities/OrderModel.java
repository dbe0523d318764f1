/*
 * Inherits every OrderList field, accessor and parcel step, adding nothing.
 */
package com.quarinix.android.bjsentities;

public class OrderModel extends OrderList {

}
