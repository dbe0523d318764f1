/*
 * Orders ComboDataList entries by their combo category sort order, compared as integers. The
 * shared sortOrderComparator instance serves as a two-argument Kotlin function.
 */
package app.loyalty;

import android.text.TextUtils;

import com.quarinix.android.baseobject.ComboDataList;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ComboCatSortComparator extends Lambda implements Function2 {
   public static final ComboCatSortComparator sortOrderComparator = new ComboCatSortComparator(2);

   @Override
   public final Object invoke(Object firstObject, Object secondObject) {
      ComboDataList first = (ComboDataList)firstObject;
      ComboDataList second = (ComboDataList)secondObject;
      boolean bothPresent;
      // When either sort order is empty, the pair compares equal (0), so such entries are treated
      // as ties with any other entry.
      if (!TextUtils.isEmpty(first.getComboCatSortOrder()) && !TextUtils.isEmpty(second.getComboCatSortOrder())) {
         bothPresent = true;
      } else {
         bothPresent = false;
      }

      int result;
      if (bothPresent) {
         // The orders are parsed as integers, so "3" sorts before "10" (compare gives -1), unlike
         // text order. A non-numeric order throws NumberFormatException from Integer.valueOf.
         int firstOrder = Integer.valueOf(first.getComboCatSortOrder());
         Integer secondOrder = Integer.valueOf(second.getComboCatSortOrder());
         result = Integer.compare(firstOrder, secondOrder.intValue());
      } else {
         result = 0;
      }

      return result;
   }

   /**
    * The arity is passed to Lambda. The shared instance uses 2, which matches the two arguments of
    * invoke.
    */
   public ComboCatSortComparator(int arity) {
      super(arity);
   }
}
