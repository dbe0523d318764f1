package app.listeners3;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import app.math.ItemAddedCallback;

import java.util.Collections;
import java.util.Set;

/**
 * Application-level component. All of its providers are created once, when the component is built.
 */
public final class ApplicationComponentImpl extends EntryPointComponent {
    public final ApplicationContextModule applicationContextModule;
    public final ApplicationComponentImpl self = this;
    /**
     * Each provider is created with this component and an id. Ids 0 to 13 are each used once, so a
     * new provider needs an unused id.
     */
    public final O6.b_2 activityRetainedLifecycleProvider = O6.a_2.a(new ProviderFactory(this, 2, 0));
    public final O6.b_2 hiltWorkerFactoryEntryPointProvider = O6.a_2.a(new ProviderFactory(this, 1, 0));
    public final O6.b_2 savedStateHandleHolderProvider = O6.a_2.a(new ProviderFactory(this, 0, 0));
    public final O6.b_2 setOfActivityRetainedComponentProvider = O6.a_2.a(new ProviderFactory(this, 7, 0));
    public final O6.b_2 savedStateRegistryHolderProvider = O6.a_2.a(new ProviderFactory(this, 8, 0));
    public final O6.b_2 viewModelLifecycleEntryPointProvider = O6.a_2.a(new ProviderFactory(this, 6, 0));
    public final O6.b_2 provideFactoryProvider = O6.a_2.a(new ProviderFactory(this, 5, 0));
    public final O6.b_2 bindFactoryProvider = O6.a_2.a(new ProviderFactory(this, 4, 0));
    public final O6.b_2 hiltViewModelFactoryEntryPointProvider = O6.a_2.a(new ProviderFactory(this, 3, 0));
    public final O6.b_2 provideFactoryProvider2 = O6.a_2.a(new ProviderFactory(this, 10, 0));
    public final O6.b_2 provideFactoryProvider3 = O6.a_2.a(new ProviderFactory(this, 12, 0));
    public final O6.b_2 provideFactoryProvider4 = O6.a_2.a(new ProviderFactory(this, 13, 0));
    public final O6.b_2 provideFactoryProvider5 = O6.a_2.a(new ProviderFactory(this, 11, 0));
    public final O6.b_2 provideFactoryProvider6 = O6.a_2.a(new ProviderFactory(this, 9, 0));

    public ApplicationComponentImpl(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        // The service builder is created without a reference to this component.
        return new TypedWrapper(3);
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder that holds this component.
        return new ItemAddedCallback(11, this.self, false);
    }

    @Override
    public final Set getDisableFragmentGetContextFix() {
        // Always returns the shared immutable empty set.
        return Collections.emptySet();
    }
}
