package com.quarinix.android.interfaces

/**
 * Interface for order setup.
 */
interface OrderTypeInterface
{
    // Delivers orderType, sendValidDate and buttonText together once an order type is chosen.
    fun onOrderTypeSet(orderType: String, sendValidDate: String, buttonText: String)
}
