/*
 * Handles clicks on a category tile's name or image. It asks the adapter's callback, cast to
 * CategoryListCallback, to scroll to the tile's layout position. It then marks every entry whose
 * category name equals the clicked entry's name as selected and clears the rest. Both action
 * values run the same steps.
 */
package app.menu2;

import app.listeners3.CategoryListCallback;

import android.view.View;

import java.util.ArrayList;

public final class CategoryClickListener implements View.OnClickListener {

    public final int action;

    public final CategoryAdapter adapter;
    public final CategoryAdapter.CategoryViewHolder holder;

    public CategoryClickListener(CategoryAdapter adapter, CategoryAdapter.CategoryViewHolder holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int i = CategoryAdapter.CategoryViewHolder.initialFlag;
                // The layout position is read at click time, so it follows the holder after it has
                // been rebound to another row.
                int adapterPosition = this.holder.getLayoutPosition();
                ((CategoryListCallback)adapter.listener).scrollToCategory(adapterPosition);

                // mark only the category with the clicked name as selected
                for (SubCategoryModel baseCategory : (ArrayList<SubCategoryModel>) adapter.items) {
                    // Every entry with the clicked name becomes selected. The flags change without
                    // a notify call, so tiles show the new state only on their next bind.
                    baseCategory.isSelected = baseCategory.baseCategory.getName().equals(((SubCategoryModel) adapter.items.get(this.holder.getLayoutPosition())).baseCategory.getName());
                }
                return;
            default:
                int j = CategoryAdapter.CategoryViewHolder.initialFlag;
                int layoutPosition = this.holder.getLayoutPosition();
                ((CategoryListCallback)adapter.listener).scrollToCategory(layoutPosition);

                for (SubCategoryModel baseCategory : (ArrayList<SubCategoryModel>) adapter.items) {
                    baseCategory.isSelected = baseCategory.baseCategory.getName().equals(((SubCategoryModel) adapter.items.get(this.holder.getLayoutPosition())).baseCategory.getName());
                }
                return;
        }
    }
}
