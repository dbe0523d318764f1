package app.listeners3;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

/**
 * Provider delegating to Hilt's lifecycle module for the activity-retained lifecycle.
 */
public final class ActivityRetainedLifecycleProvider implements O6.b_2 {
    @Override
    public final Object get() {
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
}
