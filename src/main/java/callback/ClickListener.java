package callback;

import android.view.View;

/** Hands a view's click to its binding's ClickHandler with this listener's number. */
public final class ClickListener implements View.OnClickListener {
    public final ClickHandler handler;
    public final int sourceId;

    public ClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public final void onClick(View view) {
        handler.onClick(sourceId, view);
    }
}
