/*
 * Holds the application component and a lazily built retained-lifecycle provider, and hands both
 * to every activity component builder it creates. The lifecycle getter returns the one cached
 * instance from that provider.
 */
package app.listeners3;


import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ActivityRetainedComponentImpl
    extends ActivityRetainedComponentBase {

  public final ApplicationComponentImpl component;

  public final Provider lifecycleProvider;

  public final ActivityRetainedComponentImpl self = this;

  public ActivityRetainedComponentImpl(ApplicationComponentImpl component) {
    this.component = component;
    // DoubleCheck.provider builds the lifecycle on the first get and returns that same instance on
    // every later call.
    lifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
  }

  @Override
  public final ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilderImpl(component, self);
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return (ActivityRetainedLifecycle) lifecycleProvider.get();
  }
}
