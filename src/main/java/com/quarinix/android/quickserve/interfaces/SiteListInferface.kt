package com.quarinix.android.quickserve.interfaces

/**
 * Takes no arguments, so implementers must read the loaded sites themselves.
 */
interface SiteListInferface {

    /**
     * Notifies that the site list has been loaded.
     */
    fun siteListLoadedListener()
}
