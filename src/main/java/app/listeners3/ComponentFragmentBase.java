/*
 * Gathers several Hilt entry-point interfaces, FragmentComponent and GeneratedComponent into one
 * abstract type with no members of its own, so a single implementation can serve all of them.
 */
package app.listeners3;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ComponentFragmentBase implements FragmentEntryPoint, FragmentEntryPoint2, FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
}
