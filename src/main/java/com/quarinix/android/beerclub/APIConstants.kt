package com.quarinix.android.beerclub

object APIConstants {
    const val COUNTRY_VALUE = "USA"
    const val USA_FILE_NAME = "usa_states.json"
    const val enableLogs = false
}
