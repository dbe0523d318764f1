/*
 * Supplies OkHttpClient instances through a Dagger Factory. get() pulls a header interceptor and a
 * logging interceptor from their providers and hands them to the static builder. The builder first
 * makes a base client whose TLSv1.2 SSL context uses the platform's default trust managers. It
 * then derives the final client from that base with both interceptors, timeouts and retries.
 */
package app.network2

import com.quarinix.android.mvvm.data.interceptor.DynamicHeaderInterceptor
import android.util.Log
import dagger.internal.Factory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

// ================= OkHttpClient =================
class UnsafeHttpClientProvider(
    private val dynamicHeaderInterceptorProvider: Provider<DynamicHeaderInterceptor>,
    private val loggingInterceptorProvider: Provider<HttpLoggingInterceptor>
) : Factory<OkHttpClient> {

    /**
     * Each call builds a separate client with its own connection pool rather than reusing one.
     */
    override fun get(): OkHttpClient {
        return createUnsafeOkHttpClient(
            dynamicHeaderInterceptorProvider.get(),
            loggingInterceptorProvider.get()
        )
    }

    companion object {
        // Uses the system default trust manager and hostname verifier.
        @JvmStatic
        fun createUnsafeOkHttpClient(
            dynamicHeaderInterceptor: DynamicHeaderInterceptor,
            loggingInterceptor: HttpLoggingInterceptor
        ): OkHttpClient {
            // The try expression yields the base client. newBuilder() copies its SSL settings, and
            // the chain below adds the header interceptor before the logging one, a 30 s connect
            // timeout, a 120 s read timeout and a 30 s ping interval.
            return try {
                val trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // Passing a null KeyStore makes the factory load the platform's default trust
                // store.
                trustManagerFactory.init(null as KeyStore?)
                val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers
                val sslContext = SSLContext.getInstance("TLSv1.2")
                sslContext.init(null, trustManagers, SecureRandom())
                val sslSocketFactory = sslContext.socketFactory
                // Only the first trust manager goes to OkHttp, cast to X509TrustManager. If that
                // cast fails, the exception is wrapped by the catch below.
                OkHttpClient.Builder()
                    .sslSocketFactory(
                        sslSocketFactory,
                        trustManagers[0] as X509TrustManager
                    )
                    .build()
            } catch (e: Exception) {
                Log.d("okHttpClient", "Failed to create unsafe OkHttpClient" + e.message)
                // Rethrowing means a setup failure surfaces to the caller of get() instead of
                // producing a client.
                throw RuntimeException("Failed to create unsafe OkHttpClient", e)
            }.newBuilder()
                .addInterceptor(dynamicHeaderInterceptor)
                .addInterceptor(loggingInterceptor)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(120L, TimeUnit.SECONDS)
                .pingInterval(30L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()
        }
    }
}
