/*
 * Declares operations for reacting to date, time and order-type changes and for exposing the
 * selected time, without defining any behavior itself.
 */
package com.quarinix.android.bjsrestaurant

interface BjsTimeSelection {
    fun refreshTime(selectedDate: String)
    
    val selectedTime: String
    
    fun updateNewTime(newTimeString: String, orderType: String)
    fun reinitializeOpeningClosingTime(newlySelectedDate: String)
    
    fun updateNewDateTime(newDateString: String, newTimeString: String)
    fun handleOrderTypeChange(newOrderType: String)
    fun handleDateChange(newDate: String)
}
