package app.menu5

import app.menu4.CategoryFetcher
import com.google.gson.Gson
import com.quarinix.android.mvvm.data.api.BjsApiService
import okhttp3.OkHttpClient

/**
 * What the menu sync needs: the service, the HTTP client and JSON mapper its calls go through,
 * and the mapper that writes the fetched menu into the local tables.
 */
class MenuRepository(
    val api: BjsApiService,
    val headers: OkHttpClient,
    val settings: Gson,
    val insertMapper: CategoryFetcher
)
