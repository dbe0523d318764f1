package repository

import api.RequestContext
import events.ConnectionClosed
import events.Event
import events.GeneralError
import events.NetworkError
import events.OperationComplete
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decides per event whether collection goes on: completion ends it, a network error
 * is passed on and then ends it, a general error is only printed.
 */
class HeroBannerErrorHandler(
    private val client: RequestContext
) {

    suspend fun invoke(flow: FlowCollector<Event>, event: Event): Boolean {
        // Returning false stops collection. Completion and closing are swallowed here, not
        // emitted.
        if (event is OperationComplete || event is ConnectionClosed) return false
        if (event is NetworkError) {
            flow.emit(event)
            return false
        }
        // General errors are only printed and collection goes on. Every other event, responses
        // included, is passed on.
        if (event is GeneralError) {
            val s = "Received general error while executing operation GetHeroBannerInternal: ${event.payload}"
            println(s)
        } else {
            flow.emit(event)
        }
        return true
    }
}
