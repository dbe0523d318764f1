/*
 * Delivers an ArrayList of CategoryEntity, the type that CategoryParsing.jsonParsing returns.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.baseobject.CategoryEntity;

import java.util.ArrayList;

public interface CategoryItem {
    public void onCategories(ArrayList<CategoryEntity> categoryList);
}
