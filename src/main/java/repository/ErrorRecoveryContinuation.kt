package repository

import android.util.Log
import androidx.datastore.preferences.core.emptyPreferences
import api.RequestContext
import kotlinx.coroutines.flow.FlowCollector
import events.StopOperation

/**
 * Depending on [mode]:
 * - mode 0: sends the stop message for [client].
 * - any other mode: logs the read failure and emits empty preferences instead.
 */
class ErrorRecoveryContinuation(
    private val mode: Int,
    private val repository: SpinnerListenerB?,
    private val client: RequestContext?
) {

    suspend fun invoke(flow: FlowCollector<Any?>, t: Throwable) {
        when (mode) {
            0 -> {
                // Mode 0 needs both repository and client to be non-null, or this throws.
                repository!!.messages.send(StopOperation(client!!))
            }
            else -> {
                Log.e("FirebaseSessionsRepo", "Error reading stored session data.", t)
                // Readers get empty preferences instead of the failure. The throwable is only
                // logged.
                flow.emit(emptyPreferences())
            }
        }
    }
}
