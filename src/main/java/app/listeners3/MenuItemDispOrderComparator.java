/*
 * Orders menu entities by display order, ascending; compareValues ranks a null value before any
 * non-null one.
 */
package app.listeners3;


import com.quarinix.android.bjsentities.MenuEntity;

import java.util.Comparator;

public final class MenuItemDispOrderComparator
    implements Comparator
{
    public MenuItemDispOrderComparator()
    {
    }

    @Override
    public final int compare(Object obj, Object obj1)
    {
        obj = (MenuEntity)obj;
        obj1 = (MenuEntity)obj1;
        return kotlin.comparisons.ComparisonsKt.compareValues(((MenuEntity) (obj)).getItemDispOrder(), ((MenuEntity) (obj1)).getItemDispOrder());
    }
}
