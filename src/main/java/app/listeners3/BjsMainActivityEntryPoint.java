/*
 * Empty Hilt entry point installed in the activity component and linked to BjsMainActivity through
 * its originating element; it exposes no accessors.
 */
package app.listeners3;

import com.quarinix.android.bjsrestaurant.BjsMainActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = BjsMainActivity.class
)
public interface BjsMainActivityEntryPoint {
}
