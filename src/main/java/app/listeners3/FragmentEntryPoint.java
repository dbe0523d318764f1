/*
 * Empty entry-point interface that Hilt installs in the fragment component, with
 * RestaurantListFragment named as its originating class.
 */
package app.listeners3;

import com.quarinix.android.bjsrestaurant.RestaurantListFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = RestaurantListFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface FragmentEntryPoint {
}
