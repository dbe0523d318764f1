package com.quarinix.android.beerclub

import android.content.Context
import java.io.IOException
import java.net.URLEncoder

object BeerClubUtils {
    /** The picked date made safe for a request parameter. */
    fun dateEncoder(date: String): String = URLEncoder.encode(date, "UTF-8")

    /** The text of an asset file, or null when it can't be read. */
    fun loadJSONFromAssets(context: Context?, fileName: String): String? = try {
        context?.assets?.open(fileName)?.bufferedReader()?.use { it.readText() }
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}
