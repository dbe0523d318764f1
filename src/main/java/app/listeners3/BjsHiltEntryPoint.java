/*
 * Declares an empty Hilt entry point with no accessors, installed in the singleton component and
 * tied to BjsApplication as its originating class.
 */
package app.listeners3;

import com.quarinix.android.bjsrestaurant.BjsApplication;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(

        topLevelClass = BjsApplication.class

)

@InstallIn({SingletonComponent.class})

@GeneratedEntryPoint

public interface BjsHiltEntryPoint {
}
