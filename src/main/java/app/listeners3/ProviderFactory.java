/*
 * Supplies dependency objects on demand for an application component. Mode 0 covers the app-wide
 * bindings, such as repositories, data sources and the HTTP stack, and any other mode builds the
 * login and menu view models. get() switches on providerIndex and builds the object for that
 * index, pulling each dependency from another provider field on the component. The results form a
 * chain: for example, the API service comes from retrofitProvider, Retrofit is built over
 * httpClientProvider, and the client is built from the header and logging interceptor providers.
 * Whether any result is reused depends on how the component wraps these providers.
 */
package app.listeners3;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.apollo.ApolloClientWrapper;
import app.banner.AppClientApi;
import app.banner.AppClientRepository;
import app.cache.CacheFactory;
import app.graphql.ApolloRemoteSource;
import app.menu4.CategoryFetcher;
import app.menu5.LoginRepository;
import app.menu5.MenuRemoteDataSource;
import app.menu5.MenuRepository;
import app.network2.NetworkModule;
import app.network2.UnsafeHttpClientProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quarinix.android.db.Category;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.mvvm.data.api.BjsApiService;
import com.quarinix.android.mvvm.data.interceptor.DynamicHeaderInterceptor;
import com.quarinix.android.mvvm.ui.login.LoginViewModel;
import com.quarinix.android.mvvm.ui.menu.MenuViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class ProviderFactory implements Provider {
   public final int mode;
   public final ApplicationComponentImpl component;
   /**
    * Selects the binding within the chosen mode; the same number means different objects in the
    * two modes.
    */
   public final int providerIndex;

   public ProviderFactory(ApplicationComponentImpl component, int providerIndex, int mode) {
      this.mode = mode;
      this.component = component;
      this.providerIndex = providerIndex;
   }

   // Mode 0 builds the application-wide bindings, any other mode builds the view models
   @Override
   public final Object get() {
      switch (this.mode) {
         case 0: {
            ApplicationComponentImpl component = this.component;
            int index = this.providerIndex;
            Object instance;
            switch (index) {
               case 0:
                  // Each dependency is taken from the component's provider field, so that provider
                  // decides whether the dependency is shared.
                  instance = new AppClientRepository((AppClientApi) component.appClientApiProvider.get());
                  break;
               case 1:
                  instance = new ApolloRemoteSource((ApolloClientWrapper) component.apolloClientProvider.get());
                  break;
               case 2:
                  instance = CacheFactory.create();
                  break;
               case 3:
                  instance = new MenuRemoteDataSource((BjsApiService) component.bjsApiServiceProvider.get());
                  break;
               case 4: {
                  Retrofit retrofit = (Retrofit) component.retrofitProvider.get();
                  // Retrofit generates the BjsApiService implementation from the interface's
                  // annotations.
                  instance = (BjsApiService) retrofit.create(BjsApiService.class);
                  break;
               }
               case 5:
                  instance = NetworkModule.provideRetrofit((OkHttpClient) component.httpClientProvider.get());
                  break;
               case 6:
                  instance = UnsafeHttpClientProvider.createUnsafeOkHttpClient(
                        (DynamicHeaderInterceptor) component.dynamicHeaderInterceptorProvider.get(),
                        (HttpLoggingInterceptor) component.loggingInterceptorProvider.get());
                  break;
               case 7: {
                  // The context comes from the component's ApplicationContextModule, so the
                  // interceptor is not tied to an activity's lifetime.
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                  instance = new DynamicHeaderInterceptor(context);
                  break;
               }
               case 8: {
                  // Each call makes a new interceptor, and at level NONE it logs nothing about
                  // requests or responses.
                  HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                  instance = interceptor;
                  // Level 1 is the first of the levels (counted from 1): NONE.
                  interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                  break;
               }
               case 9:
                  // The repository draws four dependencies from separate component providers: the
                  // API service, the HTTP client, Gson and CategoryFetcher.
                  instance = new MenuRepository((BjsApiService) component.bjsApiServiceProvider.get(),
                        (OkHttpClient) component.httpClientProvider.get(), (Gson) component.jsonMapperProvider.get(),
                        (CategoryFetcher) component.categoryFetcherProvider.get());
                  break;
               case 10:
                  // A Gson with default settings, with no custom adapters, naming policy or pretty
                  // printing.
                  instance = new GsonBuilder().create();
                  break;
               case 11: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                  MenuList menuList = (MenuList) component.menuListProvider.get();
                  Category category = (Category) component.categoryProvider.get();
                  instance = new CategoryFetcher(category, menuList, context);
                  break;
               }
               case 12: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                  instance = new MenuList(context);
                  break;
               }
               case 13: {
                  Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
                  instance = new Category(context);
                  break;
               }
               case 14:
                  instance = new LoginRepository((MenuRemoteDataSource) component.menuRemoteDataSourceProvider.get());
                  break;
               default:
                  // Indices outside 0 to 14 have no binding here, and the AssertionError carries
                  // the index it was given.
                  throw new AssertionError(index);
            }
            return instance;
         }
         default: {
            ApplicationComponentImpl component = this.component;
            int index = this.providerIndex;
            ViewModel viewModel;
            switch (index) {
               case 1:
                  viewModel = new LoginViewModel((LoginRepository) component.loginRepositoryProvider.get());
                  break;
               case 2:
                  viewModel = new MenuViewModel((MenuRepository) component.menuRepositoryProvider.get());
                  break;
               default:
                  // View-model indices start at 1, so in this mode index 0 and anything above 2
                  // reach this AssertionError.
                  throw new AssertionError(index);
            }
            return viewModel;
         }
      }
   }
}
