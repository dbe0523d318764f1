package repository

import api.Request
import cache.CacheStore
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each response on to [upstream] unless [gate] marks the emission as skipped.
 */
class GuardedFlow(
    private val upstream: FlowCollector<Request>,
    private val gate: CacheStore
) : FlowCollector<Request> {

    override suspend fun emit(value: Request) {
        // Drops the response while skipEmission is set; HeroBannerRequestFlow clears the flag.
        if (!gate.skipEmission) {
            upstream.emit(value)
        }
    }
}
