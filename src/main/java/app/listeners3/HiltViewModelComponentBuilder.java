/*
 * Builds the view-model component in two steps: each setter stores one input and returns the
 * builder for chaining, and build checks that both were supplied. The component it returns holds
 * three ProviderFactory instances that share the application component and differ only in their
 * index, 0 to 2. If either setter is skipped, build throws before any factory is made.
 */
package app.listeners3;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

public final class HiltViewModelComponentBuilder implements ViewModelComponentBuilder {
    public final ApplicationComponentImpl componentImpl;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
        // getClass() throws NullPointerException for a null handle, so a null is never stored.
        savedStateHandle.getClass();
        this.savedStateHandle = savedStateHandle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        viewModelLifecycle.getClass();
        this.viewModelLifecycle = viewModelLifecycle;
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // Throws if savedStateHandle or viewModelLifecycle was never set.
        Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
        HiltViewModelFactory2 component = new HiltViewModelFactory2();
        ApplicationComponentImpl componentImpl = this.componentImpl;
        component.heroBannerViewModel = new ProviderFactory(componentImpl, 0, 1);
        component.loginViewModel = new ProviderFactory(componentImpl, 1, 1);
        component.menuViewModel = new ProviderFactory(componentImpl, 2, 1);
        return component;
    }

    public HiltViewModelComponentBuilder(final ApplicationComponentImpl componentImpl, final ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.componentImpl = componentImpl;
    }

}
