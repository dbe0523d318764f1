/*
 * Abstract base combining Hilt's service component with the generated-component marker.
 */
package app.listeners3;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class HiltServiceComponent implements ServiceComponent, GeneratedComponent {
}
