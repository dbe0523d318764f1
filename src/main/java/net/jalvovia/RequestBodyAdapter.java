/*
 * Adapts an s1.d_2 body to OkHttp's RequestBody by forwarding its length, its content type and the
 * writing of its bytes.
 */
package net.jalvovia;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public final class RequestBodyAdapter extends RequestBody {
    public final s1.d_2 requestBody;

    public RequestBodyAdapter(s1.d_2 body) {
        super();
        this.requestBody = body;
    }

    @Override
    public final long contentLength() {
        return requestBody.getContentLength();
    }

    @Override
    public final MediaType contentType() {
        MediaType.Companion companionImplicit = MediaType.Companion;
        String rawType = requestBody.getContentType();
        companionImplicit.getClass();
        // The body's content type string is turned into a MediaType through the companion.
        return MediaType.Companion.a(rawType);
    }

    @Override
    public final boolean isOneShot() {
        // Only s1.j_2 bodies report one-shot; GraphQlHttpInterceptor builds these when its
        // variables map is non-empty. One-shot tells OkHttp not to write the body a second time,
        // for example on a retry.
        return requestBody instanceof s1.j_2;
    }

    @Override
    public final void writeTo(BufferedSink sink) {
        Intrinsics.f(sink, "sink");
        requestBody.a(sink);
    }
}
