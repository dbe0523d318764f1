package app.listeners3

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.shareIn

/**
 * The remote config's activated values, as strings, shared in the given scope: the values at hand
 * first, then those of each finished fetch. Empty maps (nothing fetched yet) are not emitted.
 */
class FlowScope(scope: CoroutineScope) : Flow<Map<String, String>> by (callbackFlow<Map<String, String>> {
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    val values = { remoteConfig.all.mapValues { it.value.asString() } }
    trySend(values())
    remoteConfig.fetchAndActivate().addOnCompleteListener { trySend(values()) }
    awaitClose()
}.filter { it.isNotEmpty() }.shareIn(scope, SharingStarted.Lazily, 1))
