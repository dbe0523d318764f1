/*
 * Lets a view supply its TextView and a maximum stretch ratio that TextJustifier uses in place of
 * 10.
 */
package app.text.justify;

import android.widget.TextView;

public interface JustifiableView {
    TextView getTextView();
    float getMaxProportion();
}
