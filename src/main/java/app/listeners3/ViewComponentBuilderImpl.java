package app.listeners3;

import android.view.View;

import androidx.datastore.preferences.protobuf.A0_2;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

/**
 * Builder for both Hilt view components. view() or view_2() must be called before build() or
 * build_2().
 */
public final class ViewComponentBuilderImpl implements ViewComponentBuilder, ViewWithFragmentComponentBuilder {
    public View view;

    @Override
    public final ViewWithFragmentComponentBuilder view(View view) {
        // getClass() makes a null view throw NullPointerException here instead of at build time.
        view.getClass();
        this.view = view;
        return this;
    }

    @Override
    public final ViewComponent build() {
        A0_2.i(View.class, view);
        return new ViewComponentImpl();
    }


    @Override
    public final ViewComponentBuilder view_2(View view) {
        view.getClass();
        this.view = view;
        return this;
    }

    @Override
    public final ViewWithFragmentComponent build_2() {
        A0_2.i(View.class, view);
        return new ViewWithFragmentComponentImpl();
    }
}
