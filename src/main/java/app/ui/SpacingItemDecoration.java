/*
 * Gives every RecyclerView item the same inset on all four sides. Two neighboring items are
 * therefore separated by twice the spacing: a spacing of 8 px leaves a 16 px gap.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This class is used to show spacing between items in UI.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Inset in pixels applied to each side of every item.
     */
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int i = this.spacing;
        rect.left = i;
        rect.right = i;
        rect.bottom = i;
        rect.top = i;
    }
}
