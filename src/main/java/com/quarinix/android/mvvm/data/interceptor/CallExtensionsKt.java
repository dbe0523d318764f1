/*
 * Runs a Retrofit call synchronously through a given OkHttp client, with ExecutionOptions attached
 * as a request tag so interceptors on that client can read per-call header choices. A successful
 * response with a body is parsed by Gson into the requested type. Anything else becomes a Retrofit
 * error response that carries the status code.
 */
package com.quarinix.android.mvvm.data.interceptor;

import com.google.gson.Gson;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import options.ExecutionOptions;

import retrofit2.Call;
import retrofit2.Response;

public final class CallExtensionsKt {
   public static final <T> Response<T> executeWithHeaderOptions(final Call<T> $this$executeWithHeaderOptions, final OkHttpClient okHttpClient, final ExecutionOptions headerOptions, final Gson gson,
           final Class<T> responseType) throws IOException {
      Intrinsics.checkNotNullParameter($this$executeWithHeaderOptions, "<this>");
      Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
      Intrinsics.checkNotNullParameter(headerOptions, "headerOptions");
      Intrinsics.checkNotNullParameter(gson, "gson");
      Intrinsics.checkNotNullParameter(responseType, "responseType");

      // Only the call's request is used; the Retrofit call itself is never executed, so its
      // converters and adapters play no part.
      final Request originalRequest = $this$executeWithHeaderOptions.request();

      // Attach the header options as a tag of type ExecutionOptions
      final Request modifiedRequest = originalRequest.newBuilder().tag(ExecutionOptions.class, headerOptions).build();

      // Execute the modified request
      final String s = "Executing request. Request URL: " + modifiedRequest.url();
      System.out.println(s);
      System.out.println("Request Headers: " + modifiedRequest.headers());

      // execute blocks the calling thread until the response arrives and throws IOException on
      // network failure.
      final okhttp3.Response rawResponse = okHttpClient.newCall(modifiedRequest).execute();
      final ResponseBody finalUrl = rawResponse.body();
      System.out.println("Final URL = " + finalUrl);

      if (rawResponse.isSuccessful() && finalUrl != null) {
         // Parse the response body with Gson
         final T body;
         // The body is closed after parsing even when Gson throws, which releases the connection.
         try {
            body = gson.fromJson(finalUrl.charStream(), responseType);
         } finally {
            finalUrl.close();
         }
         return Response.success(body);
      } else {
         /*
          * Create error response directly from OkHttp3 Response,
          * with an empty body when the response has none
          */
         Object jsonString1;
         // The error branch passes the original body on unread, so it stays open for whoever reads
         // the error response.
         if (finalUrl != null) {
            jsonString1 = finalUrl;
         } else {
            jsonString1 = ResponseBody.Companion.create("", (MediaType)null);
         }

         final Response<T> errorResponse = Response.error(rawResponse.code(), (ResponseBody)jsonString1);
         Intrinsics.checkNotNull(errorResponse);
         return errorResponse;
      }
   }
}
