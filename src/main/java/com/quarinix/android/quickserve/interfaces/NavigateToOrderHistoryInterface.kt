/*
 * Callback that passes a success flag with both order buttons.
 */
package com.quarinix.android.quickserve.interfaces

import android.widget.Button

interface NavigateToOrderHistoryInterface
{
    fun onClickViewOrCancelYourOrder(isSuccess:Boolean, viewYourOrder: Button, cancelYourOrder: Button)
}
