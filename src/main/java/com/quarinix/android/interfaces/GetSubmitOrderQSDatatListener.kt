package com.quarinix.android.interfaces

import android.content.Context

/**
 * Interface for receiving order response for quick serve flow.
 */
interface GetSubmitOrderQSDatatListener
{
    // isSuccess is nullable, so implementers must handle null as well as true and false.
    fun onGettingSubmitOrderQSResponse(isSuccess: Boolean?, errorMessage: String, orderNumber: String, orderStatus: String, context: Context)
}
