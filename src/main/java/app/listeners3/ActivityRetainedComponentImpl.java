package app.listeners3;

import app.components.ActivityComponentBuilderImpl;
import app.di.Provider2;
import app.di.ProviderFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ActivityRetainedComponentImpl
    extends ActivityRetainedComponentBase {

  public final ApplicationComponentImpl component;

  public final Provider2 lifecycleProvider;

  /**
   * Handed to every activity component builder so they all share this retained component.
   */
  public final ActivityRetainedComponentImpl self = this;

  public ActivityRetainedComponentImpl(ApplicationComponentImpl component) {
    this.component = component;
    // Built once, in the constructor. Every call to getActivityRetainedLifecycle reads from this
    // provider.
    lifecycleProvider = ProviderFactory.create(new ActivityRetainedLifecycleProvider());
  }

  @Override
  public final ActivityComponentBuilder activityComponentBuilder() {
    // A new builder on each call, bound to the application component and this one.
    return new ActivityComponentBuilderImpl(8, component, self);
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return (ActivityRetainedLifecycle) lifecycleProvider.get();
  }
}
