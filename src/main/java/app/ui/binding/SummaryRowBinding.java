/*
 * Holds the three views of one summary row in public final fields, set once by the constructor,
 * which does not check its arguments.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class SummaryRowBinding {
  public final LinearLayout summaryRow;

  public final TextView summaryTitle;

  public final TextView summaryValue;

  public SummaryRowBinding(LinearLayout summaryRow,
      TextView summaryTitle, TextView summaryValue) {
    this.summaryRow = summaryRow;
    this.summaryTitle = summaryTitle;
    this.summaryValue = summaryValue;
  }
}
