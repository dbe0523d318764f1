/*
 * Decides whether a failed attempt should be retried. Only IOException causes return true,
 * SocketTimeoutException among them, after waiting 1000 × (attempt + 1) ms: attempt 0 waits 1 s,
 * attempt 2 waits 3 s.
 */
package app.menu5

import android.util.Log
import kotlinx.coroutines.delay
import java.io.IOException
import java.net.SocketTimeoutException

internal class RetryOnTimeout {
    suspend operator fun invoke(cause: Throwable, attempt: Long): Boolean {
        val isNetwork = cause is SocketTimeoutException || cause is IOException

        if (isNetwork) {
            val retry = attempt + 1
            Log.d("CategoryFetcher", "Retry #$retry due to ${cause::class.simpleName}")
            // waits one second longer with every further attempt
            delay((1000L * retry))
        }

        return isNetwork
    }
}
