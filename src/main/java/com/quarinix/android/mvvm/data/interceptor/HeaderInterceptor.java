/*
 * Interceptor that rebuilds each request through its builder with no changes and passes the copy
 * on, so requests leave it exactly as they arrived.
 */
package com.quarinix.android.mvvm.data.interceptor;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class HeaderInterceptor implements Interceptor {
   @Inject
   public HeaderInterceptor() {
   }

   @Override
   public Response intercept(final Chain chain) throws java.io.IOException {
      Intrinsics.checkNotNullParameter(chain, "chain");
      // The chain is cast to OkHttp's internal RealInterceptorChain, so any other Chain
      // implementation fails with ClassCastException.
      RealInterceptorChain request = (RealInterceptorChain)chain;
      Request finalUrl = request.request();
      final Request.Builder request2 = finalUrl.newBuilder();
      final Request.Builder builder = request2;
      finalUrl = builder.build();
      return request.proceed(finalUrl);
   }
}
