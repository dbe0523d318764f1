/*
 * An Application base that owns the Hilt application component and exposes it through
 * GeneratedComponentManagerHolder. onCreate fetches the component once, guarded by injected,
 * before the superclass onCreate runs. As a result the component is built before platform startup
 * continues.
 */
package app.listeners3;

import android.app.Application;

import com.quarinix.android.bjsrestaurant.BjsApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltApplicationBase extends Application implements GeneratedComponentManagerHolder {

    /**
     * Set on the first onCreate, so the component lookup runs only once per instance.
     */
    public boolean injected = false;
    /** Builds the application component on first use; Hilt keeps the one it built. */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> new ApplicationComponentImpl(new ApplicationContextModule(this)));

    @Override
    public final GeneratedComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!this.injected) {
            this.injected = true;
            // The component is cast to the entry-point type. Calling getClass() on it only makes a
            // null component throw.
            BjsHiltEntryPoint component = (BjsHiltEntryPoint) this.componentManager.generatedComponent();
            BjsApplication application = (BjsApplication) UnsafeCasts.unsafeCast(this);
            component.getClass();
        }
        super.onCreate();
    }
}
