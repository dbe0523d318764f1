/*
 * Hilt component for views inside fragments. It forwards the internal view model factory lookup to
 * a wrapped HiltComponentFactory, and it returns a new ViewWithFragmentComponentBuilderImpl on
 * every request.
 */
package app.listeners3;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class HiltViewComponentHolder extends ComponentFragmentBase {
    /**
     * Set once in the constructor; the only source of the factory lookup.
     */
    public final HiltComponentFactory component;

    /**
     * Only the third argument is kept; the two parent components are not stored.
     */
    public HiltViewComponentHolder(ApplicationComponentImpl parentSingletonC, ActivityRetainedComponentImpl parentActivityRetainedC, HiltComponentFactory viewWithFragmentComponent) {
        this.component = viewWithFragmentComponent;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return component.getHiltInternalFactoryFactory();
    }

    @Override
    public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        return new ViewWithFragmentComponentBuilderImpl();
    }

}
