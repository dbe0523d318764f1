/*
 * Decides for one menu category at a time whether it is hidden for the order type held in
 * filterTypeRef, returning a Boolean. The order type is read through the shared Ref on every call,
 * so the caller may change it between calls. Each call that passes the category's own flag also
 * reads all sub-categories from the task's category database. The task supplies the context for
 * the feature check.
 */
package app.loyalty;

import com.quarinix.android.baseobject.BaseCategory;
import com.quarinix.android.baseobject.SubBaseCategory;
import com.quarinix.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class CategoryVisibilityFilter extends Lambda implements Function1 {
    public final MenuLoadTask task;
    /**
     * Its element is cast to String; a null element makes the switch throw NullPointerException.
     */
    public final Ref.ObjectRef filterTypeRef;

    public CategoryVisibilityFilter(MenuLoadTask task, Ref.ObjectRef filterTypeRef) {
        super(1);
        this.task = task;
        this.filterTypeRef = filterTypeRef;
    }

    /**
     * Tells whether a category is hidden for the current order type, either by
     * its own hidden flag, by a matching sub-category's hidden flag, or as the
     * "9999" category while the feature is disabled.
     */
    @Override
    public Object invoke(Object o) {
        // An argument that is not a BaseCategory throws ClassCastException.
        BaseCategory baseCategory = (BaseCategory) o;

        String filterType = (String) this.filterTypeRef.element;

        boolean z = true;
        boolean hidden;
        // These cases match exactly, while the sub-category loop compares ignoring case; an order
        // type outside the four counts as not hidden here.
        switch (filterType) {
            case "Dine In":
                hidden = StringsKt.equals(baseCategory.getDineInHidden(), "1", true);
                break;
            case "Take Out":
                hidden = StringsKt.equals(baseCategory.getTakeoutHidden(), "1", true);
                break;
            case "Curbside":
                hidden = StringsKt.equals(baseCategory.getCurbsideHidden(), "1", true);
                break;
            case "Delivery":
                hidden = StringsKt.equals(baseCategory.getDeliveryHidden(), "1", true);
                break;
            default:
                hidden = false;
                break;
        }

        // Only a category not hidden by its own flag goes on to the sub-category and feature
        // checks.
        if (!hidden) {
            String filterType2 = (String) this.filterTypeRef.element;

            ArrayList<SubBaseCategory> allSubCategory = this.task.getCategoryDb().getAllSubCategory();
            Iterator<SubBaseCategory> it = allSubCategory.iterator();
            boolean subHidden = false;
            while (it.hasNext()) {
                SubBaseCategory subBaseCategory = it.next();
                // Each sub-category with the same id as the category sets subHidden from its own
                // flag for this order type.
                if (StringsKt.equals(filterType2, "Dine In", true)) {
                    if (StringsKt.equals(subBaseCategory.getCategoryId(), baseCategory.getCategoryId(), true)) {
                        subHidden = StringsKt.equals(subBaseCategory.getDineInHidden(), "1", true);
                    }
                } else if (StringsKt.equals(filterType2, "Curbside", true)) {
                    if (StringsKt.equals(subBaseCategory.getCategoryId(), baseCategory.getCategoryId(), true)) {
                        subHidden = StringsKt.equals(subBaseCategory.getCurbsideHidden(), "1", true);
                    }
                } else if (StringsKt.equals(filterType2, "Delivery", true)) {
                    if (StringsKt.equals(subBaseCategory.getCategoryId(), baseCategory.getCategoryId(), true)) {
                        subHidden = StringsKt.equals(subBaseCategory.getDeliveryHidden(), "1", true);
                    }
                } else if (StringsKt.equals(filterType2, "Take Out", true)) {
                    if (StringsKt.equals(subBaseCategory.getCategoryId(), baseCategory.getCategoryId(), true)) {
                        subHidden = StringsKt.equals(subBaseCategory.getTakeoutHidden(), "1", true);
                    }
                } else {
                    // For an order type outside the four, every sub-category is skipped and
                    // subHidden stays false.
                    continue;
                }
                // The first matching sub-category that is hidden decides.
                if (subHidden) {
                    break;
                }
            }

            // The category is shown only if no matching sub-category is hidden and it is not id
            // "9999" while the feature is disabled; id "9999" with the feature disabled returns
            // true.
            if (!subHidden && !(AppUtils.helper.isFeatureDisabled(this.task.context)
                    && Objects.equals(baseCategory.getCategoryId(), "9999"))) {
                z = false;
            }
        }
        return Boolean.valueOf(z);
    }
}
