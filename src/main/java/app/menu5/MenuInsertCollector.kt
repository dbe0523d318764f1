/*
 * Maps insert results onto the downstream collector. A Success whose data is true becomes Success
 * carrying the fetched response; it also marks menu data ready and logs the total run time. A
 * Success with any other Boolean becomes a Failure, and all other results are forwarded.
 */
package app.menu5

import android.util.Log
import app.result.Empty
import app.result.Loading
import app.result.MenuInsertResult
import com.quarinix.android.bjsentities.P4MenuItemResponse
import com.quarinix.android.utils.PreferenceStore
import kotlinx.coroutines.flow.FlowCollector

internal class MenuInsertCollector(
    private val menuItemResponse: P4MenuItemResponse,
    private val downstream: FlowCollector<MenuInsertResult>,
    private val timer: Long
) : FlowCollector<MenuInsertResult> {
    override suspend fun emit(value: MenuInsertResult) {
        handleResult(value)
    }

    private suspend fun handleResult(result: MenuInsertResult) {
        when (result) {
            is MenuInsertResult.Success -> {
                // data must be a Boolean, or the cast throws ClassCastException, which
                // FetchMenuItems' catch reports as a Failure.
                if (result.data as Boolean) {
                    val data = menuItemResponse
                    Log.d("CategoryFetcher", "$data")
                    downstream.emit(MenuInsertResult.Success(data))
                    // The ready flag is saved only after downstream has received the success.
                    PreferenceStore.saveMenuDataReady(true)
                    val endTimer = System.currentTimeMillis() / 1000
                    // Both times are in seconds: a start of 100 and an end of 103 logs "3s".
                    Log.d("AsyncTaskDuration", "Execution time 2: Full " + (endTimer - timer) + "s")
                } else {
                    downstream.emit(MenuInsertResult.Failure(Exception("Menu insert failed")))
                }
            }

            is MenuInsertResult.Failure -> downstream.emit(MenuInsertResult.Failure(result.exception))
            Loading -> downstream.emit(Loading)
            Empty -> downstream.emit(Empty)
        }
    }
}
