package app.listeners3

import kotlinx.coroutines.flow.FlowCollector

// Passes a map on to the delegate only when it has entries.
class NonEmptyMapCollector(@JvmField val delegate: FlowCollector<Map<String, String>>) :
    FlowCollector<Map<String, String>> {
    /**
     * An empty map is dropped, so the delegate never receives one.
     */
    override suspend fun emit(value: Map<String, String>) {
        if (!value.isEmpty()) {
            delegate.emit(value)
        }
    }
}
