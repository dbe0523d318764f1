package app.loyalty;

import android.location.Location;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

/**
 * The order screen that the search field's editor action (EditorActionHandler type 0), the
 * confirm sheet's toggle (ClickDispatcher action 0) and the last-location callback act on.
 * LastLocationHandler stores the fix into lastLocation, so this is a class with that field.
 */
public abstract class OrderCallbacks extends Fragment {
    public EditText searchInput;
    public Location lastLocation;

    /** Runs the search for the text in searchInput. */
    public abstract void submitSearch();

    /** Called when the confirm sheet is closed with its toggle unchecked. */
    public abstract void onToggleUnchecked();
}
