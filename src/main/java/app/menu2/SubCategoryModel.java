/*
 * Holds one sub-category entry: its flattened data list, its BaseCategory, a selection flag and
 * two integer positions. equals, hashCode and toString cover all five fields, so two models are
 * equal exactly when every field matches. isSelected is the only mutable field. Changing it also
 * changes equality and the hash, so an instance should not be changed while it sits in a
 * hash-based collection.
 */
package app.menu2;

import com.quarinix.android.baseobject.BaseCategory;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SubCategoryModel {
    public final BaseCategory baseCategory;
    public final int categoryPosition;
    public final List flattenData;
    public boolean isSelected;
    public final int scrollPosition;

    public SubCategoryModel() {
        // Mask 31 is binary 11111, so all five bits are set and every argument takes its default:
        // null, null, false, 0 and 0.
        this(null, null, false, 0, 0, 31, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubCategoryModel)) {
            return false;
        }
        SubCategoryModel subCategoryModel = (SubCategoryModel) other;
        // The list and the category compare with equals and tolerate nulls, while the flag and the
        // two positions compare by value.
        if (!Intrinsics.areEqual(this.flattenData, subCategoryModel.flattenData) || !Intrinsics.areEqual(this.baseCategory, subCategoryModel.baseCategory) || this.isSelected != subCategoryModel.isSelected || this.scrollPosition != subCategoryModel.scrollPosition || this.categoryPosition != subCategoryModel.categoryPosition) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List list = this.flattenData;
        // Combines flattenData, baseCategory, isSelected, scrollPosition and categoryPosition in
        // that order with multiplier 31. For the all-default model the result is 1237 * 31 * 31 =
        // 1188757, since Boolean.hashCode(false) is 1237 and every other term is 0.
        int hashCode = (((list == null ? 0 : list.hashCode()) * 31) + (this.baseCategory != null ? this.baseCategory.hashCode() : 0)) * 31;
        return ((((hashCode + Boolean.hashCode(this.isSelected)) * 31) + Integer.hashCode(this.scrollPosition)) * 31) + Integer.hashCode(this.categoryPosition);
    }

    @Override
    public String toString() {
        return "SubCategoryModel(flattenData=" + this.flattenData + ", baseCategory=" + this.baseCategory + ", isSelected=" + this.isSelected + ", scrollPosition=" + this.scrollPosition + ", categoryPosition=" + this.categoryPosition + ')';
    }

    public SubCategoryModel(List<Object> flattenData, BaseCategory baseCategory, boolean isSelected, int scrollPosition, int categoryPosition) {
        this.flattenData = flattenData;
        this.baseCategory = baseCategory;
        this.isSelected = isSelected;
        this.scrollPosition = scrollPosition;
        this.categoryPosition = categoryPosition;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public SubCategoryModel(List flattenData, BaseCategory baseCategory, boolean isSelected, int scrollPosition, int categoryPosition, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 sets bits 2 and 4, which resets baseCategory to null and isSelected
        // to false while keeping the other three arguments.
        this((mask & 1) != 0 ? null : flattenData, (mask & 2) != 0 ? null : baseCategory, (mask & 4) != 0 ? false : isSelected, (mask & 8) != 0 ? 0 : scrollPosition, (mask & 16) != 0 ? 0 : categoryPosition);
    }
}
