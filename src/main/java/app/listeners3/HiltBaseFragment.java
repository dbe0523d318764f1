/*
 * Wires a fragment into Hilt. A lazily built FragmentComponentManager supplies the generated
 * component, getContext and onGetLayoutInflater hand out context wrappers tied to this fragment,
 * and ViewModel creation goes through Hilt's fragment factory. Each onAttach overload first makes
 * sure the wrapper exists and then runs a one-time injection step. The injected flag stops that
 * step from running again. The wrapper is built on first need and kept for the instance's
 * lifetime, and the Activity overload rejects a later attach to a different activity.
 */
package app.listeners3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarinix.android.bjsrestaurant.RestaurantListFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    public boolean contextFixDisabled;
    /**
     * volatile lets the double-checked locking in componentManager() publish a fully constructed
     * manager to every thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked test skips the lock once the manager exists. The second test inside the
        // lock stops two threads that both saw null from each building a manager.
        if (componentManager == null) {
            Object componentLock;
            componentLock = this.componentLock;
            synchronized (componentLock) {
                if (componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    /**
     * The wrapper is built once, and contextFixDisabled is read from the same base context at that
     * moment, so both keep the values from the first attach.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override public final Context getContext() {
        // When the base context is null (detached) and the fix is enabled, this returns null as a
        // plain fragment would. With the fix disabled, the existing wrapper is returned even after
        // detach.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework's own default factory is passed in and wrapped by Hilt's fragment factory.
        return DefaultViewModelFactories
            .getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory()
            );
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // injected is never reset, so when the same instance attaches again it skips this block.
        if (!injected) {
            injected = true;
            // The cast throws ClassCastException if the generated component does not implement
            // FragmentEntryPoint.
            FragmentEntryPoint entryPoint = (FragmentEntryPoint) generatedComponent();
            final RestaurantListFragment fragment = UnsafeCasts.unsafeCast(this);
            // nothing is injected; the component is only checked for null
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a wrapper context means views inflated for this fragment see
        // this fragment's wrapper as their context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with IllegalStateException when a wrapper already exists and its activity differs
        // from the new one, as happens when a retained instance is attached to a new activity.
        Preconditions
            .checkState(
                contextWrapper == null ||
                    FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be " +
                "retained.");
        ensureContextWrapper();
        // When the framework calls both overloads during one attach, the shared flag lets only the
        // first one run this step.
        if (!injected) {
            injected = true;
            FragmentEntryPoint entryPoint = (FragmentEntryPoint) generatedComponent();
            final RestaurantListFragment fragment = UnsafeCasts.unsafeCast(this);
            // nothing is injected; the component is only checked for null
            entryPoint.getClass();
        }
    }
}
