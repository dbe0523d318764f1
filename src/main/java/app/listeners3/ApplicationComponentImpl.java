/*
 * Holds the application-wide Hilt component. It keeps the ApplicationContextModule passed at
 * construction and fifteen providers, each made by wrapping a ProviderFactory, tagged with this
 * component and its id, in DoubleCheck.provider. DoubleCheck builds a value on the first get() and
 * caches it, so every consumer of a given provider, such as retrofitProvider, shares one instance
 * for as long as this component lives. The service and activity-retained child builders are
 * created on request, and only the retained builder is handed this component.
 */
package app.listeners3;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;


import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class ApplicationComponentImpl extends EntryPointComponent {
    public final ApplicationContextModule applicationContextModule;
    /**
     * Same object as this; it is the reference passed to the retained-component builder, so every
     * builder made there is tied to this exact component.
     */
    public final ApplicationComponentImpl self = this;
    /**
     * Each provider is created with this component and an id. Ids 0 to 14 are each used once, so a
     * new provider needs an unused id.
     */
    public final Provider appClientRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 0, 0));
    public final Provider appClientApiProvider = DoubleCheck.provider(new ProviderFactory(this, 1, 0));
    public final Provider apolloClientProvider = DoubleCheck.provider(new ProviderFactory(this, 2, 0));
    public final Provider menuRemoteDataSourceProvider = DoubleCheck.provider(new ProviderFactory(this, 3, 0));
    public final Provider bjsApiServiceProvider = DoubleCheck.provider(new ProviderFactory(this, 4, 0));
    public final Provider retrofitProvider = DoubleCheck.provider(new ProviderFactory(this, 5, 0));
    public final Provider httpClientProvider = DoubleCheck.provider(new ProviderFactory(this, 6, 0));
    public final Provider dynamicHeaderInterceptorProvider = DoubleCheck.provider(new ProviderFactory(this, 7, 0));
    public final Provider loggingInterceptorProvider = DoubleCheck.provider(new ProviderFactory(this, 8, 0));
    public final Provider menuRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 9, 0));
    public final Provider jsonMapperProvider = DoubleCheck.provider(new ProviderFactory(this, 10, 0));
    public final Provider categoryFetcherProvider = DoubleCheck.provider(new ProviderFactory(this, 11, 0));
    public final Provider menuListProvider = DoubleCheck.provider(new ProviderFactory(this, 12, 0));
    public final Provider categoryProvider = DoubleCheck.provider(new ProviderFactory(this, 13, 0));
    public final Provider loginRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 14, 0));

    /**
     * Field initializers, all the provider fields included, run before this body, so the factories
     * exist before applicationContextModule is assigned; a factory can use the module only once
     * get() is first called, which DoubleCheck delays until first use.
     */
    public ApplicationComponentImpl(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilderImpl();
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilderImpl(this.self);
    }

    /**
     * Returns an immutable empty set, so no entry is listed for this option, and callers can't add
     * to it.
     */
    @Override
    public final Set getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }
}
