/*
 * Reads two keys from a remote config map, passes them to FragmentTransactionHelper, then starts
 * an AuthTokenTask that reports to the splash screen. fetchAndActivate is started without waiting
 * for it. The keys come from the first value produced by FlowScope, not from the fetch result.
 */
package app.listeners3

import android.os.AsyncTask
import android.util.Log
import app.listeners.FailureListener
import app.loyalty.AuthTokenTask
import app.ui.AppHolder
import com.quarinix.android.bjsrestaurant.BjsApplication
import app.ui.FragmentTransactionHelper
import com.quarinix.android.bjsrestaurant.BjsSplashScreen
import kotlinx.coroutines.flow.first

class AuthKeyFetcher(private val screen: BjsSplashScreen) {

    suspend fun fetchAuthKey() {
        val remoteConfig = BjsApplication.firebaseRemoteConfig

        remoteConfig.fetchAndActivate().addOnCompleteListener(
            FailureListener(8)
        )

        val scope = AppHolder.appScope
        val flowScope = FlowScope(scope)
        // Suspends until the first non-empty map of config values arrives.
        val sites = flowScope.first()

        val xxteaKey = sites["XXTEA"]
        val secKey = sites["SECKEY"]

        // Both keys must be in that map; a missing one throws here, before the token task starts.
        FragmentTransactionHelper.setKeys(xxteaKey!!, secKey!!)

        Log.d(
            "GetAuthRequestCall",
            "From Firebase XXTEA Key and Auth key set"
        )


        val task = AuthTokenTask(
            screen,
            false,
            screen,
            false
        ).apply {
            listener = screen
        }

        // executeOnExecutor returns at once, so this suspend function finishes without waiting for
        // the token request.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
}
