/*
 * Base fragment that joins the fragment to Hilt's component graph. It lazily builds one component
 * manager, wraps the host context and the layout inflater so lookups made through them can reach
 * that component, and runs the injection step once on first attach. It also swaps in Hilt's
 * ViewModel factory. The context wrapper and the injected flag are shared by both onAttach
 * overloads and by getContext.
 */
package app.listeners3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.quarinix.android.bjsrestaurant.HomeFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    public boolean contextFixDisabled;
    /**
     * Volatile so that the unlocked first check in componentManager() sees a manager fully
     * published by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking builds at most one manager, even when threads race on first use.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void injectContextWrapper() {
        // The wrapper is built once and then reused. The flag that controls getContext is read at
        // the same moment, from the unwrapped context.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // While the fragment is unattached and the fix is enabled, null is returned, as a plain
        // fragment would. With the fix disabled, the wrapper is created or reused even when there
        // is no base context.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        this.injectContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.injectContextWrapper();
        // Both attach overloads can run during one attach, because the framework's context
        // overload forwards to the activity overload. The flag keeps this block to a single run.
        if (!this.injected) {
            this.injected = true;
            FragmentEntryPoint entryPoint = (FragmentEntryPoint)this.generatedComponent();
            // The cast throws ClassCastException unless the concrete fragment is a HomeFragment.
            // The same holds for the generated component, which must be a FragmentEntryPoint.
            HomeFragment unsafeCasted = (HomeFragment)UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a context wrapper, so views inflated by this fragment are
        // created under the Hilt-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A second attach must be to the same activity the existing wrapper was built for;
        // otherwise checkState throws IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.injectContextWrapper();
        if (!this.injected) {
            this.injected = true;
            FragmentEntryPoint entryPoint = (FragmentEntryPoint)this.generatedComponent();
            HomeFragment unsafeCasted = (HomeFragment)UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }
}
