/*
 * Callback that reports an open-check lookup: a success flag, result code, site, check number,
 * navigation flag and optional data.
 */
package com.quarinix.android.quickserve.interfaces

import com.quarinix.android.quickserve.responsedata.GetOpenCheckQSData

interface GetOpenCheckQSListener
{
    fun onGettingOpenCheckQSResponse(isSuccess:Boolean, resultCode:String, siteId: String, checkNumber:String,
                                     directNavigationToQSR:Boolean,
                                     getOpenCheckQSData:List<GetOpenCheckQSData>?)
}
