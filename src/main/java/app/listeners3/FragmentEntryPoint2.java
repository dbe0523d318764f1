/*
 * Declares an empty Hilt entry point installed in the fragment component, with HomeFragment
 * recorded as its originating class; it exposes no methods.
 */
package app.listeners3;

import com.quarinix.android.bjsrestaurant.HomeFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = HomeFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentEntryPoint2 {}
