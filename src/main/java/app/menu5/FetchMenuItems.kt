/*
 * Fetches one store's menu items over the network and reports the outcome as MenuInsertResult
 * values on the given collector. The call runs with the repository's headers and settings. A
 * non-successful response or a null body emits one Failure and stops there. Otherwise the menu
 * expiration is saved to MenuPrefs, and MenuItemInsertFlow runs on the IO dispatcher.
 * MenuInsertCollector translates each of its results for the caller. Any exception thrown inside
 * the try becomes a single Failure.
 */
package app.menu5

import android.util.Log
import options.ExecutionOptions as HeaderOptions
import app.result.MenuInsertResult
import app.ui.MenuPrefs
import com.quarinix.android.bjsentities.P4MenuItemResponse
import com.quarinix.android.mvvm.data.interceptor.CallExtensionsKt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response

internal class FetchMenuItems(private val holder: MenuRepository, private val storeId: String) {
    suspend operator fun invoke(collector: FlowCollector<MenuInsertResult>) {
        // Start time in whole seconds. MenuInsertCollector uses it to log total elapsed seconds
        // after a successful insert.
        val startTimer = System.currentTimeMillis() / 1000
        try {
            val call = holder.api.getMenuItems("-1", storeId)
            println("CategoryFetcher, $call")
            println("CategoryFetcher URL = ${call.request().url}")
            val response: Response<P4MenuItemResponse> = CallExtensionsKt.executeWithHeaderOptions(
                call,
                holder.headers,
                HeaderOptions(false, false),
                holder.settings,
                P4MenuItemResponse::class.java
            )
            println("CategoryFetcher, isForeground = false")
            println("CategoryFetcher, $response")
            // A non-2xx response emits one Failure built from its code and message, such as "API
            // error: 500 Internal Server Error", and returns before any insert.
            if (!response.isSuccessful) {
                println("CategoryFetcher URL = ${response.code()} ${response.message()}")

                collector.emit(MenuInsertResult.Failure(Exception("API error: ${response.code()} ${response.message()}")))
                return
            }
            val apiResponse = response.body()
            if (apiResponse == null) {
                collector.emit(MenuInsertResult.Failure(Exception("Response body is null")))
                return
            }
            Log.d("CategoryFetcher", "${apiResponse.getGetMenuItemListP4Result()}")
            Log.d("CategoryFetcher", "${apiResponse.getGetMenuItemListP4Result().getError().getErrorDesc()}")
            Log.d("CategoryFetcher", "menuExpirationDate::" + apiResponse.getGetMenuItemListP4Result().getMenuExpirationDate())
            // The expiration is stored before the insert runs, so it is kept even when the insert
            // later fails.
            val menuExpiration = apiResponse.getGetMenuItemListP4Result().getMenuExpirationDate()
            MenuPrefs.saveMenuExpiration(menuExpiration)
            val menuItemList = apiResponse.getGetMenuItemListP4Result()

            // flowOn moves only the upstream insert work onto Dispatchers.IO; collection below
            // stays in the caller's coroutine context.
            val insertFlow = flow<MenuInsertResult> {
                emitAll(MenuItemInsertFlow(holder, menuItemList).invoke())
            }.flowOn(Dispatchers.IO)

            // Each insert result passes through MenuInsertCollector, which turns Success(true)
            // into Success carrying apiResponse.
            insertFlow.collect(MenuInsertCollector(apiResponse, collector, startTimer))
        } catch (e: Exception) {
            // This catches failures from the call, the insert flow and downstream emits alike, and
            // reports each as one Failure.
            println("CategoryFetcher Exception = ${e.message}")
            collector.emit(MenuInsertResult.Failure(e))
        }
    }
}
