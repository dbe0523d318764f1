/*
 * Keeps the FrameLayout passed as the second constructor argument.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class FrameBinding {
  public final FrameLayout frameContainer;

  public FrameBinding(LinearLayout rootLayout, FrameLayout frameContainer) {
    this.frameContainer = frameContainer;
  }

}
