package callback;

import android.view.View;

/** A binding that handles the clicks of its views, told apart by the number each listener has. */
public interface ClickHandler {
    void onClick(int sourceId, View view);
}
