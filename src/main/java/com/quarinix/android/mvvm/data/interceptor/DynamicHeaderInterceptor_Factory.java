/*
 * Dagger factory for DynamicHeaderInterceptor. get builds a new interceptor from whatever context
 * the provider returns, so each call yields a separate instance. create and newInstance let
 * callers build the factory or the interceptor directly.
 */
package com.quarinix.android.mvvm.data.interceptor;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DynamicHeaderInterceptor_Factory implements Factory<DynamicHeaderInterceptor> {
   private final Provider<Context> contextProvider;

   public DynamicHeaderInterceptor_Factory(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public DynamicHeaderInterceptor get() {
      return newInstance(this.contextProvider.get());
   }

   public static DynamicHeaderInterceptor_Factory create(Provider<Context> contextProvider) {
      return new DynamicHeaderInterceptor_Factory(contextProvider);
   }

   public static DynamicHeaderInterceptor newInstance(Context context) {
      return new DynamicHeaderInterceptor(context);
   }
}
