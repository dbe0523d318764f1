/*
 * Callbacks for yes and no answers, each passing a success flag, check number and site.
 */
package com.quarinix.android.quickserve.interfaces

interface YesThisIsMyCheckInterface
{
    fun onClickYesButton(isSuccess:Boolean, checkNumber: String?, siteId: String?)
    fun onClickNoButton(isSuccess:Boolean, checkNumber: String?, siteId: String?)
}
