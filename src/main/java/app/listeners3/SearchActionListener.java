package app.listeners3;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.quarinix.android.bjsrestaurant.BjsLocatorFragment;

/**
 * kind 0 expects a BjsLocatorFragment target, and any other kind a SearchView. A mismatched target
 * fails the cast.
 */
public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public SearchActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (kind) {
            case 0:
                // 6 is IME_ACTION_DONE. Other actions return false, so the editor handles them
                // itself.
                if (actionId != 6) {
                    return false;
                }
                ((BjsLocatorFragment) target).performSearch();
                return true;
            default:
                // Submits the query, as SearchView's own editor action does (its onSubmitQuery is
                // package-private).
                ((SearchView) target).setQuery(((SearchView) target).getQuery(), true);
                return true;
        }
    }
}
