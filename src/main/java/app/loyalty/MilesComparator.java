/*
 * Orders sites by their getMiles values, smaller first, so a sort with it puts the nearest site at
 * the head.
 */
package app.loyalty;

import com.quarinix.android.bjsentities.SiteEntity;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class MilesComparator implements Comparator<SiteEntity> {
    @Override
    public final int compare(SiteEntity s1, SiteEntity s2) {
        return ComparisonsKt.compareValues(s1.getMiles(), s2.getMiles());
    }

}
