/*
 * Supplies this activity's Hilt component through a component manager that is created once, on
 * first use, and shared by generatedComponent and componentManager. The default ViewModel factory
 * is wrapped by Hilt's DefaultViewModelFactories around the superclass factory. The constructor
 * registers a listener that runs once the activity's context becomes available.
 */
package app.listeners3;

import androidx.lifecycle.ViewModelProvider;

import app.dispatch2.BaseActivity;

import com.quarinix.android.bjsrestaurant.BjsMainActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base for the main activity. It builds its component manager lazily.
 */
public abstract class BaseHiltActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in componentManager sees a manager fully built by
     * another thread.
     */
    public volatile ActivityComponentManager activityComponentManager;
    /**
     * Guards the one-time creation of activityComponentManager.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseHiltActivity() {
        // The cast means any subclass other than BjsMainActivity fails here with
        // ClassCastException during construction.
        addOnContextAvailableListener(new ContextAvailableListener((BjsMainActivity) this, 0));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final ActivityComponentManager componentManager() {
        // Checked once without the lock and again inside it, so concurrent first calls create the
        // manager at most once and later calls skip locking.
        if (this.activityComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.activityComponentManager;
    }
}
