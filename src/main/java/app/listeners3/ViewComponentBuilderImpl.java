/*
 * Builds Hilt view components. view records the view, and build checks that it was set and then
 * returns a new empty ViewComponentBase subclass.
 */
package app.listeners3;

import android.view.View;


import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builder for the Hilt view component. view() must be called before build().
 */
public final class ViewComponentBuilderImpl implements ViewComponentBuilder {
    public View view;

    @Override
    public final ViewComponentBuilder view(View view) {
        // Calling getClass() on the argument throws NullPointerException for a null view, so null
        // is never stored.
        view.getClass();
        this.view = view;
        return this;
    }

    @Override
    public final ViewComponent build() {
        // Throws IllegalStateException naming View when view was never called.
        Preconditions.checkBuilderRequirement(view, View.class);
        return new ViewComponentBase() {
        };
    }
}
