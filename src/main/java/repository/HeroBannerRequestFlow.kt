/*
 * Converts each transport event of one operation into a parsed response and passes it downstream,
 * or ends collection by throwing. A response whose payload has a "hasNext" key is first merged
 * into the shared cache, and its adapters are given the cache's pending ids. After parsing, the
 * first response resets the cache's merge state and clears skipEmission, which GuardedFlow reads
 * before passing values on. Error events become exceptions, and events that end the operation
 * raise IllegalStateException.
 */
package repository

import api.AdapterContext
import api.AdapterContexts
import api.Request
import api.RequestContext
import api.ResponseParser
import cache.CacheStore
import errors.NetworkException
import errors.OperationException
import events.ConnectionClosed
import events.Event
import events.GeneralError
import events.NetworkError
import events.OperationComplete
import events.OperationError
import events.OperationResponse
import json.MapReader
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns transport events of GetHeroBannerInternal into responses for [downstream].
 * Error events are thrown; events that end the operation are not expected here.
 */
class HeroBannerRequestFlow(
    private val downstream: FlowCollector<Request>,
    private val client: RequestContext,
    private val cache: CacheStore
) : FlowCollector<Event> {

    override suspend fun emit(value: Event) {
        val d = value
        when (d) {
            is OperationResponse -> {
                val payload = d.payload
                // The lookup requires an AdapterContext in the execution context, and !! throws if
                // none is registered.
                val adapters = client.executionContext.get(AdapterContext.Key)!! as AdapterContext
                // Incremental payloads are merged with what was received before
                val (data, dataAdapters) = if ("hasNext" in payload.keys) {
                    val map = cache.merge(payload)
                    val mergedAdapters = AdapterContexts.withPendingIds(adapters, cache.pendingIds)
                    Pair(map, mergedAdapters)
                } else {
                    Pair(payload, adapters)
                }
                val reader = MapReader(data)
                // The built response carries the client's requestUuid.
                val response = ResponseParser.parse(client.operation, reader, dataAdapters)
                    .newBuilder()
                    .requestUuid(client.requestUuid)
                    .build()
                // The reset runs only while isReset is false. Once the flag is set, later
                // responses skip it, so it happens at most once per cache until the flag is
                // cleared.
                if (!cache.isReset) {
                    cache.merged.clear()
                    cache.mergedIds.clear()
                    cache.isReset = true
                    cache.skipEmission = false
                }
                downstream.emit(response)
            }
            is OperationError -> {
                val payload = d.payload
                // The throw propagates to whoever collects, which ends the collection.
                throw OperationException("GetHeroBannerInternal", payload)
            }
            is NetworkError -> {
                val cause = d.cause
                throw NetworkException("Network error while executing GetHeroBannerInternal", cause)
            }
            is ConnectionClosed, is OperationComplete, is GeneralError -> {
                val s = "Unexpected event $d"
                // These events throw with the event in the message instead of being passed
                // downstream.
                throw IllegalStateException(s.toString())
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
