package app.ui;

import android.view.View;

import app.click.ComboEditFragment;

/**
 * A click on one row of a list; kind picks the target's type and what the click does: 8 opens
 * the item selection of a combo group (ComboEditFragment's add button) at that group's position.
 */
public final class ArticleClickListener implements View.OnClickListener {
    public final Object target;
    public final int position;
    public final int kind;

    public ArticleClickListener(Object target, int position, int kind) {
        this.target = target;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 8:
                ((ComboEditFragment) target).openComboItemSelection(position);
                break;
        }
    }
}
