package repository

import api.RequestContext
import events.StartOperation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends the start message for [client] when collection begins.
 */
class LoadHeroBannerContinuation(
    private val repository: SpinnerListenerB,
    private val client: RequestContext
) {

    /**
     * Called when collection begins. Sending the start message is its only effect.
     */
    suspend fun invoke(flow: FlowCollector<*>) {
        val messages = repository.messages
        val start = StartOperation(client)
        messages.send(start)
    }
}
