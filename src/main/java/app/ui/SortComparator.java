/*
 * Compares values of many unrelated types under one Comparator, chosen by an integer mode fixed at
 * construction. Most modes read a string field and compare it as a number, as text, or only for
 * equality. Modes 14, 19 and 21 handle byte arrays and files.
 */
package app.ui;


import kotlin.text.StringsKt;
import android.text.TextUtils;
import android.view.View;

import com.quarinix.android.baseobject.ComboDataCategoryList;
import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.baseobject.SubBaseCategory;
import com.quarinix.android.bjsentities.GetFavoriteEntity;
import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsentities.MostVisitedEntity;
import com.quarinix.android.bjsentities.RewardCouponListItem;
import com.quarinix.android.bjsentities.RewardEntity;
import com.quarinix.android.bjsentities.SiteLocationVO;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.logging.Level;

import app.click.ComboEditFragment;
import app.loyalty.MenuLoadTask;
import com.quarinix.android.bjsrestaurant.MenuItemListFragment;
import com.quarinix.android.utils.AppUtils;

/**
 * Single comparator for many element types. sortMode selects a case, and each case casts both
 * arguments to its own type, so a wrong mode throws ClassCastException.
 */
public final class SortComparator implements Comparator
{
    public final int sortMode;

    public SortComparator(int sortMode)
    {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(Object o1, Object o2)
    {
        int result;
        switch (sortMode)
        {
            case 0:
                result = 0;
                try
                {
                    // Ascending by numeric type id, so "3" against "10" gives -7. A non-numeric or
                    // null id is logged and the pair counts as equal.
                    result = Integer.parseInt(((RewardCouponListItem) o1).getRCTypeId()) - Integer.parseInt(((RewardCouponListItem) o2).getRCTypeId());
                }
                catch (Exception e)
                {
                    AppUtils.LOGGER.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                return result;

            case 1:
                // Descending by numeric item id: "5" against "12" gives Integer.compare(12, 5) =
                // 1, so 12 sorts first. Empty ids give 0, but a non-numeric id throws an uncaught
                // NumberFormatException.
                return !TextUtils.isEmpty(((ShoppingCartList) o1).getItemId()) && !TextUtils.isEmpty(((ShoppingCartList) o2).getItemId()) ? Integer.compare(Integer.valueOf(((ShoppingCartList) o2).getItemId()), Integer.valueOf(((ShoppingCartList) o1).getItemId())) : 0;

            // Descending by type id; an empty id on either side makes the pair equal.
            case 2:
                return !TextUtils.isEmpty(((RewardCouponListItem) o1).getRCTypeId()) && !TextUtils.isEmpty(((RewardCouponListItem) o2).getRCTypeId()) ? Integer.compare(Integer.valueOf(((RewardCouponListItem) o2).getRCTypeId()), Integer.valueOf(((RewardCouponListItem) o1).getRCTypeId())) : 0;

            case 3:
                result = 0;
                try
                {
                    // Applies the same ascending numeric rule as mode 0 to the reward type, with
                    // parse failures logged and the pair treated as equal.
                    result = Integer.parseInt(((RewardEntity) o1).getRewardType()) - Integer.parseInt(((RewardEntity) o2).getRewardType());
                }
                catch (Exception e)
                {
                    AppUtils.LOGGER.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                return result;

            case 4:
                SubBaseCategory obj1 = (SubBaseCategory) o1;
                SubBaseCategory obj2 = (SubBaseCategory) o2;
                int mode = MenuLoadTask.DEFAULT_MODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj1, "o1");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj2, "o2");
                // Gives 1 when the names differ ignoring case and 0 when they match, so this mode
                // never returns a negative value and only tells whether the names are the same.
                return !StringsKt.equals(obj1.getSubName(), obj2.getSubName(), true) ? 1 : 0;

            case 5:
                // Case-sensitive text order of location names; an empty name on either side makes
                // the pair equal.
                return !TextUtils.isEmpty(((SiteLocationVO) o1).getSiteLocationName()) && !TextUtils.isEmpty(((SiteLocationVO) o2).getSiteLocationName()) ? ((SiteLocationVO) o1).getSiteLocationName().compareTo(((SiteLocationVO) o2).getSiteLocationName()) : 0;

            case 6:
                // Descending by numeric favorite id: "4" against "9" gives 5, which places 9
                // first. Parse errors propagate to the caller.
                return Integer.parseInt(((GetFavoriteEntity) o2).getFavId()) - Integer.parseInt(((GetFavoriteEntity) o1).getFavId());

            case 7:
                MenuEntity obj3 = (MenuEntity) o1;
                MenuEntity obj4 = (MenuEntity) o2;
                MenuItemListFragment.Companion companion1 = MenuItemListFragment.Companion;
                // Returns 1 when the item ids differ ignoring case and 0 otherwise; mode 12 below
                // behaves the same way.
                return !StringsKt.equals(obj3.getItemId(), obj4.getItemId(), true) ? 1 : 0;

            case 8:
                // Modes 8 and 9 share this rule: case-sensitive ascending order of the address
                // text, which must be non-null.
                return ((MostVisitedEntity) o1).getMostVisitedAddress().compareTo(((MostVisitedEntity) o2).getMostVisitedAddress());

            case 9:
                return ((MostVisitedEntity) o1).getMostVisitedAddress().compareTo(((MostVisitedEntity) o2).getMostVisitedAddress());

            case 10:
                // Equality-only check like mode 4, on item ids; a null id on o1 throws.
                return !((ComboDataCategoryList) o1).getItemId().equalsIgnoreCase(((ComboDataCategoryList) o2).getItemId()) ? 1 : 0;

            case 11:
                // Gives the same result as mode 4, without Kotlin's null checks on the arguments.
                return !((SubBaseCategory) o1).getSubName().equalsIgnoreCase(((SubBaseCategory) o2).getSubName()) ? 1 : 0;

            case 12:
                MenuEntity obj5 = (MenuEntity) o1;
                MenuEntity obj6 = (MenuEntity) o2;
                return !StringsKt.equals(obj5.getItemId(), obj6.getItemId(), true) ? 1 : 0;

            case 13:
                // Text order of the SC item ids, so "10" sorts before "9". Mode 15 applies the
                // same rule, and an empty id on either side gives 0.
                return !TextUtils.isEmpty(((ComboDataCategoryList) o1).getSCItemId()) && !TextUtils.isEmpty(((ComboDataCategoryList) o2).getSCItemId()) ? ((ComboDataCategoryList) o1).getSCItemId().compareTo(((ComboDataCategoryList) o2).getSCItemId()) : 0;

            case 14:
                byte bytes1[] = (byte[]) o1;
                byte bytes2[] = (byte[]) o2;
                // Length decides first, so a shorter array always comes before a longer one: {9}
                // against {1, 2} gives -1. Arrays of equal length compare their first differing
                // signed byte, so {1, 2} against {1, 5} gives -3.
                if (bytes1.length == bytes2.length)
                {
                    for (int i = 0; i < bytes1.length; i++)
                    {
                        byte tmpB1 = bytes1[i];
                        byte tmpB2 = bytes2[i];
                        if (tmpB1 != tmpB2)
                        {
                            return tmpB1 - tmpB2;
                        }
                    }

                    return 0;
                } else
                {
                    return bytes1.length - bytes2.length;
                }

            case 15:
                ComboDataCategoryList comboCatList1 = (ComboDataCategoryList) o1;
                ComboDataCategoryList comboCatList2 = (ComboDataCategoryList) o2;
                ComboEditFragment.Companion companion3 = ComboEditFragment.Companion;
                return !TextUtils.isEmpty(comboCatList1.getSCItemId()) && !TextUtils.isEmpty(comboCatList2.getSCItemId()) ? comboCatList1.getSCItemId().compareTo(comboCatList2.getSCItemId()) : 0;

            case 19:
                File file1 = (File) o1;
                File file2 = (File) o2;
                // Newest file first, by last-modified time.
                return Long.compare(file2.lastModified(), file1.lastModified());

            case 21:
                File file3 = (File) o1;
                File file4 = (File) o2;
                // Descending case-sensitive order of file names, so "b.txt" comes before "a.txt".
                return file4.getName().compareTo(file3.getName());
        }

        // Any other mode leaves the pair in its order.
        return 0;
    }
}
