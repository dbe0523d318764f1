/*
 * An empty abstract base that joins Hilt's view-with-fragment component and generated-component
 * interfaces.
 */
package app.listeners3;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class HiltFragmentComponentBase implements ViewWithFragmentComponent, GeneratedComponent {
}
