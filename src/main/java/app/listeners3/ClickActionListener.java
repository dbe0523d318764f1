/*
 * Declares four click callbacks, each receiving the clicked View.
 */
package app.listeners3;

import android.view.View;

public interface ClickActionListener {
    void onPrimaryClick(View v);

    void onSecondaryClick(View v);

    void onTertiaryClick(View v);

    void onQuaternaryClick(View v);
}
