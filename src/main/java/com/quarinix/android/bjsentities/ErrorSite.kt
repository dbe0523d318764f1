/*
 * Gson maps the ErrorCode and ErrorDesc JSON keys to fields left as untyped Any.
 */
package com.quarinix.android.bjsentities

import com.google.gson.annotations.SerializedName

data class ErrorSite(
    @SerializedName("ErrorCode")
    val errorCode: Any,
    @SerializedName("ErrorDesc")
    val errorDesc: Any
)
