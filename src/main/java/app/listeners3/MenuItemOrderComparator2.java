package app.listeners3;

import com.quarinix.android.bjsentities.MenuEntity;

import java.util.Comparator;

import app.compare.ComparisonUtils;

/**
 * Orders MenuEntity objects by getItemDispOrder(); any other element type throws
 * ClassCastException.
 */
public final class MenuItemOrderComparator2 implements Comparator
{
    @Override
    public int compare(Object obj, Object obj2)
    {
        return ComparisonUtils.compareInts(((MenuEntity) obj).getItemDispOrder(),
                ((MenuEntity) obj2).getItemDispOrder());
    }
}
