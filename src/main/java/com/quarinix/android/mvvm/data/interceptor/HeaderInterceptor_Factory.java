/*
 * Dagger factory for HeaderInterceptor. create hands out one shared factory held in
 * InstanceHolder, while get and newInstance build a new interceptor on every call.
 */
package com.quarinix.android.mvvm.data.interceptor;

import dagger.internal.Factory;

public final class HeaderInterceptor_Factory implements Factory<com.quarinix.android.mvvm.data.interceptor.HeaderInterceptor> {
   @Override
   public com.quarinix.android.mvvm.data.interceptor.HeaderInterceptor get() {
      return newInstance();
   }

   public static com.quarinix.android.mvvm.data.interceptor.HeaderInterceptor_Factory create() {
      return InstanceHolder.INSTANCE;
   }

   public static com.quarinix.android.mvvm.data.interceptor.HeaderInterceptor newInstance() {
      return new com.quarinix.android.mvvm.data.interceptor.HeaderInterceptor();
   }

   public static final class InstanceHolder {
      /**
       * Initialised once, when the JVM first loads InstanceHolder, so every create call returns
       * this same factory.
       */
      private static final com.quarinix.android.mvvm.data.interceptor.HeaderInterceptor_Factory INSTANCE = new com.quarinix.android.mvvm.data.interceptor.HeaderInterceptor_Factory();

      private InstanceHolder() {
      }
   }
}
