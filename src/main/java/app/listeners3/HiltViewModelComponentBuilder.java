package app.listeners3;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Collects the SavedStateHandle and ViewModelLifecycle that build() needs. Each setter returns
 * this for chaining.
 */
public final class HiltViewModelComponentBuilder implements ViewModelComponentBuilder {
    public final ApplicationComponentImpl componentImpl;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
        // getClass() throws NullPointerException on a null argument, so a null fails here at the
        // setter rather than later.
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
        androidx.datastore.preferences.protobuf.A0_2.i(SavedStateHandle.class, this.savedStateHandle);
        androidx.datastore.preferences.protobuf.A0_2.i(ViewModelLifecycle.class, this.viewModelLifecycle);
        ViewModelComponentImpl component = new ViewModelComponentImpl();
        ApplicationComponentImpl componentImpl = this.componentImpl;
        // All three providers share the application component and differ only in their second
        // argument: 0, 1 and 2.
        component.firstViewModelProvider = new SwitchingProvider(componentImpl, 0, 1);
        component.secondViewModelProvider = new SwitchingProvider(componentImpl, 1, 1);
        component.thirdViewModelProvider = new SwitchingProvider(componentImpl, 2, 1);
        return component;
    }

    public HiltViewModelComponentBuilder(final ApplicationComponentImpl componentImpl, final ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.componentImpl = componentImpl;
    }

}
