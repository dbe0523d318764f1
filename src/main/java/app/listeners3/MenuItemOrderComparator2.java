/*
 * Sorts MenuEntity objects by ascending display order using Kotlin's compareValues, which puts
 * null values first; elements of any other type throw ClassCastException.
 */
package app.listeners3;

import com.quarinix.android.bjsentities.MenuEntity;

import java.util.Comparator;


public final class MenuItemOrderComparator2 implements Comparator
{
    @Override
    public int compare(Object obj, Object obj2)
    {
        return kotlin.comparisons.ComparisonsKt.compareValues(((MenuEntity) obj).getItemDispOrder(),
                ((MenuEntity) obj2).getItemDispOrder());
    }
}
