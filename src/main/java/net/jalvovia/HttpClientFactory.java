/*
 * Supplies the OkHttp call factory used to execute HTTP requests, either as given or built from
 * timeout values. Every constructor ends in the Call.Factory one, which rejects null. The timeout
 * constructors build a new OkHttpClient with its two timeouts set in milliseconds from the
 * arguments.
 */
package net.jalvovia;

import C1.e_2;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class HttpClientFactory implements e_2 {
    public final Call.Factory callFactory;

    public HttpClientFactory(Call.Factory httpCallFactory) {
        Intrinsics.f(httpCallFactory, "httpCallFactory");
        this.callFactory = httpCallFactory;
    }

    public HttpClientFactory(OkHttpClient okHttpClient) {
        this(checkedClient(okHttpClient));
    }

    public HttpClientFactory(long timeoutMillis) {
        // One value is used for both timeouts. For example, 30000 gives 30000 ms for each.
        this(buildClient(timeoutMillis, timeoutMillis));
    }

    // Default-argument bridge: bit 0 of the mask selects the 60000 ms default.
    public HttpClientFactory(long timeoutMillis, int mask, DefaultConstructorMarker marker) {
        // For example, mask 3 also has bit 0 set and yields 60000 ms, while mask 2 keeps
        // timeoutMillis.
        this((mask & 1) != 0 ? 60000L : timeoutMillis);
    }

    public HttpClientFactory(long connectTimeoutMillis, long readTimeoutMillis) {
        this(buildClient(connectTimeoutMillis, readTimeoutMillis));
    }

    private static Call.Factory checkedClient(OkHttpClient okHttpClient) {
        Intrinsics.f(okHttpClient, "okHttpClient");
        // The cast succeeds because OkHttpClient implements Call.Factory.
        return (Call.Factory) okHttpClient;
    }

    private static OkHttpClient buildClient(long connectTimeoutMillis, long readTimeoutMillis) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        builder.b(connectTimeoutMillis, timeUnit);
        builder.d(readTimeoutMillis, timeUnit);
        return new OkHttpClient(builder);
    }
}
