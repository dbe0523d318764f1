/*
 * Callbacks for a signup screen. GetBJsSiteList calls only
 * setMostVisitedBJSLocationSpinnerAdapter, passing the prompt followed by the cached site
 * addresses.
 */
package com.quarinix.android.signup

/**
 * for signup interaction
 */
interface RegisterSiteListInterface {

    fun setMostVisitedBJSLocationSpinnerAdapter(mostVisitedValues: Array<String>?)

    fun loadSiteListAPIData()
    fun clearPhone(phone: String)
    fun clearEmail(email: String)
    fun clearEmailPhone(email: String, phone: String)
    fun forgotResult(knowPassword:String,userName:String, unMaskedEmail: String)
}
