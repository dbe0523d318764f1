/*
 * Carries an order's location, type, chosen date and time and guest flag as fixed values, while
 * the delivery address, contact and status fields stay mutable.
 */
package com.quarinix.android.bjsentities

data class OrderDateTimeEntity(
    val selectedLocation: String,
    val orderType: String,
    val selectedDate: String,
    val selectedTime: String,
    val timetxt: String,
    val isGuestUser: Boolean,
    val addAddress: Boolean,
    var deliveryAddress: String,
    var aptNo: String,
    var phoneNumber: String,
    var isDeliverySucess: Boolean,
    var isDeliveryFailure: String,
    var isApiCallRequired: Boolean
)
