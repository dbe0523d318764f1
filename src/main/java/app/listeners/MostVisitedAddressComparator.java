/*
 * Kotlin two-argument function that orders two MostVisitedEntity values by their address label and
 * returns String.compareTo's result boxed as an Integer. Its shared INSTANCE is wrapped by
 * SortComparator with id 0 so that SiteListLoadTask can sort its location list.
 */
package app.listeners;

import com.quarinix.android.bjsentities.MostVisitedEntity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MostVisitedAddressComparator extends Lambda implements Function2 {
    public static final MostVisitedAddressComparator INSTANCE = new MostVisitedAddressComparator(2);

    public MostVisitedAddressComparator(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        MostVisitedEntity mostVisitedEntity = (MostVisitedEntity) obj;
        MostVisitedEntity mostVisitedEntity2 = (MostVisitedEntity) obj2;
        String mostVisitedAddress = mostVisitedEntity.getMostVisitedAddress();
        String mostVisitedAddress2 = mostVisitedEntity2.getMostVisitedAddress();
        // A null second label throws from this check, while a null first label throws a
        // NullPointerException at compareTo.
        Intrinsics.checkNotNullExpressionValue(mostVisitedAddress2, "getMostVisitedAddress(...)");
        return Integer.valueOf(mostVisitedAddress.compareTo(mostVisitedAddress2));
    }
}
