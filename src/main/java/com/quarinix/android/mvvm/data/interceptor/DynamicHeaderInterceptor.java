/*
 * Adds the backend's identity headers to each outgoing OkHttp request. It reads per-call
 * ExecutionOptions from the request tag, and the login state, ids and stored auth token through
 * PreferenceStore. It then sets SecurityToken, CustomerId, LoyaltyId, DeviceId and Authorization
 * before passing the request down the chain. Headers are set with header(), so any values already
 * on the request under these names are replaced.
 */
package com.quarinix.android.mvvm.data.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.utils.PreferenceStore;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.Iterator;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import options.ExecutionOptions;

public final class DynamicHeaderInterceptor implements Interceptor {
   private final Context context;
   private static final String AUTHORIZATION = "Authorization";
   private static final String DEVICE_ID = "DeviceId";
   private static final String CUSTOMER_ID = "CustomerId";
   private static final String LOYALTY_ID = "LoyaltyId";
   private static final String SECURITY_TOKEN_KEY = "SecurityToken";
   public static final DynamicHeaderInterceptor.Companion Companion = new DynamicHeaderInterceptor.Companion((DefaultConstructorMarker)null);

   @Inject
   public DynamicHeaderInterceptor(@ApplicationContext final Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
   }

   @Override
   public Response intercept(final Chain chain) throws java.io.IOException {
      Intrinsics.checkNotNullParameter(chain, "chain");
      // The chain is cast to OkHttp's internal RealInterceptorChain, so any other Chain
      // implementation fails with ClassCastException.
      final RealInterceptorChain realChain = (RealInterceptorChain)chain;
      final Request request = realChain.request();
      final ExecutionOptions options = request.tag(ExecutionOptions.class);
      // Without an ExecutionOptions tag both skip flags are false, so every header is filled
      // normally.
      boolean skipCustomerId;
      if (options != null) {
         skipCustomerId = options.getSkipCustomerId();
      } else {
         skipCustomerId = false;
      }

      final boolean skipAuthToken = options != null ? options.getSkipAuthToken() : false;

      final boolean isLoggedIn = PreferenceStore.getMemoryPrefsForCart(this.context).getBoolean("loginflag", false);

      // Both ids stay 0 for guests and for calls that skip the customer id. A logged-in user with
      // no stored value gets the empty string from the preference default, not 0.
      String loyaltyId = "0";
      String customerId = "0";
      if (!skipCustomerId && isLoggedIn) {
         final String storedCustomerId = PreferenceStore.getMemoryPrefsForBeerClub(this.context).getString("customerid", "");
         if (storedCustomerId != null) {
            customerId = storedCustomerId;
         }
      }

      if (!skipCustomerId && isLoggedIn) {
         final String storedLoyaltyId = PreferenceStore.getMemoryPrefsForBeerClub(this.context).getString("loyltyid", "");
         if (storedLoyaltyId != null) {
            loyaltyId = storedLoyaltyId;
         }
      }

      final String deviceId = PreferenceStore.getAndroidId(this.context);
      String authToken;
      // The stored token is used unless it is empty or the call asks to skip it; in those cases
      // the application builds a request token. With no application instance, authToken stays null
      // and checkNotNull below throws NullPointerException, so the request is not sent.
      if (!TextUtils.isEmpty(PreferenceStore.getAuthTokenDecrypted(this.context)) && !skipAuthToken) {
         authToken = PreferenceStore.getAuthTokenDecrypted(this.context);
      } else {
         final BjsApplication app = BjsApplication.Companion.getInstance();
         if (app != null) {
            authToken = app.buildAuthRequestToken();
         } else {
            authToken = null;
         }
      }

      final Request.Builder rawRequestBuilder = request.newBuilder();
      // SecurityToken is always sent, with an empty value.
      rawRequestBuilder.header(SECURITY_TOKEN_KEY, "");
      rawRequestBuilder.header(CUSTOMER_ID, customerId);
      rawRequestBuilder.header(LOYALTY_ID, loyaltyId);
      Intrinsics.checkNotNull(deviceId);
      rawRequestBuilder.header(DEVICE_ID, deviceId);
      Intrinsics.checkNotNull(authToken);
      rawRequestBuilder.header(AUTHORIZATION, authToken);
      final Request finalRequest = rawRequestBuilder.build();
      final Headers headers = finalRequest.headers();
      System.out.println("Headers count: " + headers.size());
      // Logs each header to standard output and masks Authorization whatever its letter case.
      final Iterator<Pair<String, String>> iterator = headers.iterator();
      while (iterator.hasNext()) {
         final Pair<String, String> header = iterator.next();
         // the authorization token is not written to the log
         final String shownValue = AUTHORIZATION.equalsIgnoreCase(header.getFirst()) ? "****" : header.getSecond();
         System.out.println("Headers count:" + header.getFirst() + " : " + shownValue);
      }
      // The headers apply to the rest of the chain and to the network call.
      return realChain.proceed(finalRequest);
   }

   /**
    * Empty holder reached through the static Companion field.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
