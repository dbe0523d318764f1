/*
 * Keeps the sites that lie within a mile limit of a location. Each site's coordinate strings are
 * parsed into one reused Location, and its distance is stored on the site. Sites closer than the
 * limit are copied, in their original order, into a new list. A null input list returns null.
 */
package app.ui;

import android.location.Location;

import com.quarinix.android.bjsentities.SiteEntity;

import java.util.ArrayList;
import java.util.Iterator;

public final class SiteDistanceFilter {
    public static final Companion companion = new Companion(null);

    public static final class Companion {

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        }

        public static ArrayList filterWithinMiles(ArrayList arrayList, Location location, Double d) {
            if (arrayList != null) {
                // Reused for every site; both coordinates are overwritten before each distance
                // check.
                Location location2 = new Location("");
                ArrayList arrayList2 = new ArrayList();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    SiteEntity siteEntity = (SiteEntity) next;
                    // A null or unparsable coordinate, a null location or a null d throws inside
                    // this try, and the site is skipped without notice; with a null location every
                    // site is skipped.
                    try {
                        String latitude = siteEntity.getLatitude();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(latitude, "getLatitude(...)");
                        location2.setLatitude(Double.parseDouble(latitude));
                        String longitude = siteEntity.getLongitude();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(longitude, "getLongitude(...)");
                        location2.setLongitude(Double.parseDouble(longitude));
                        kotlin.jvm.internal.Intrinsics.checkNotNull(location);
                        // metres to kilometres to miles
                        double miles = location2.distanceTo(location) / 1000 * 0.62137d;
                        // Set before the limit test, so excluded sites also carry their distance.
                        siteEntity.setMiles(miles);
                        // Strict comparison: 8047 m is 8.047 km, about 5.0 miles, and is kept when
                        // d is 6.0.
                        if (miles < d) {
                            arrayList2.add(next);
                        }
                    } catch (Exception exc) {
                    }
                }
                return arrayList2;
            }
            return null;
        }
    }
}
