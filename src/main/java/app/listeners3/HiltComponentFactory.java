/*
 * Serves as the activity-level Hilt component, holding the application component and the
 * activity-retained component and handing both to the builders it creates. The view-model factory
 * pairs a fixed set of view-model class names with a new view-model component builder. Fragment
 * builders also receive this component through self.
 */
package app.listeners3;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class HiltComponentFactory extends HiltActivityComponent {
    public final ApplicationComponentImpl component;
    public final HiltComponentFactory self;
    public final ActivityRetainedComponentImpl module;

    public HiltComponentFactory(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        HiltComponentFactory hiltActivityCImpl = this;
        this.self = hiltActivityCImpl;
        this.component = applicationComponentImpl;
        this.module = activityRetainedComponentImpl;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Builds a new key set and a new builder on each call; nothing is cached.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new HiltViewModelComponentBuilder(this.component, this.module));
    }

    @Override
    public final Set getViewModelKeys() {
        // Three names are added, so the size checks below always take the last branch and return
        // an unmodifiable HashSet. The empty and singleton branches apply only to zero or one
        // name.
        ArrayList list = new ArrayList<>(3);
        list.add("com.quarinix.android.graphql.presentation.HeroBannerViewModel");
        list.add("com.quarinix.android.mvvm.ui.login.LoginViewModel");
        list.add("com.quarinix.android.mvvm.ui.menu.MenuViewModel");
        return list.isEmpty() ? Collections.emptySet()
                : list.size() == 1 ? Collections.singleton(list.get(0))
                : Collections.unmodifiableSet(new HashSet<>(list));
    }

    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
        // The view builder is created without the components, unlike the other builders here.
        return new ViewComponentBuilderImpl();
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilderImpl(this.component, this.module, this.self);
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new HiltViewModelComponentBuilder(this.component, this.module);
    }
}
