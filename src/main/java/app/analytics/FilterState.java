/*
 * Accumulates results per integer index for one app id and turns them into a built output object.
 * recordEvent reads the index and values from an ImageLoadCallback, setting bits in two BitSets,
 * keeping the largest timestamp per index in one map and appending timestamps to per-index lists
 * in another, with the callback's kind and the dedupeTimestamps flag deciding when lists are
 * cleared or deduplicated. buildFilter later copies all of this, plus usesDefaults and any base
 * results, into builders and returns the built result. One constructor starts empty; the other is
 * seeded from earlier results. Neither method takes a lock.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.P3_2;
import com.google.android.gms.internal.measurement.s2_2;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class FilterState {
    /**
     * Passed to each feature-flag lookup in recordEvent, so the flag is checked for this app id.
     */
    public final String appId;
    /**
     * Each index holds the last Boolean result recorded for it; indices never given a result read
     * as false.
     */
    public final BitSet boolBits;
    /**
     * Earlier results attached by the seeding constructor; null in a fresh state, in which case
     * buildFilter leaves it out.
     */
    public com.google.android.gms.internal.measurement.e1_2 base;
    public final LoggerDispatch owner;
    /**
     * An index is set once any evaluated value is recorded for it and is never cleared here.
     */
    public final BitSet presentBits;
    /**
     * Index to a list of event timestamps in seconds; buildFilter sorts these lists in place.
     */
    public final collection.PackedHashMap timestampLists;
    /**
     * Index to the largest latest-timestamp seen, in seconds.
     */
    public final collection.PackedHashMap timestamps;
    /**
     * True for state built from scratch and false for seeded state; buildFilter copies it into the
     * output.
     */
    public final boolean usesDefaults;

    public FilterState(LoggerDispatch owner, String appId) {
        this.owner = owner;
        this.appId = appId;
        this.usesDefaults = true;
        this.boolBits = new BitSet();
        this.presentBits = new BitSet();
        this.timestamps = new collection.PackedHashMap();
        this.timestampLists = new collection.PackedHashMap();
    }

    /**
     * The int argument and usesDefaults are set first, then base when present, then a nested e1_2
     * built from both bit sets, the timestamp map and the timestamp lists; every setter call on a
     * builder is preceded by f() on that builder.
     */
    public final com.google.android.gms.internal.measurement.O0 buildFilter(int i) {
        s2_2 builder = com.google.android.gms.internal.measurement.O0.s();
        builder.f();
        com.google.android.gms.internal.measurement.O0.v((com.google.android.gms.internal.measurement.O0) builder.k, i);
        builder.f();
        com.google.android.gms.internal.measurement.O0.y((com.google.android.gms.internal.measurement.O0) builder.k, this.usesDefaults);
        com.google.android.gms.internal.measurement.e1_2 baseResults = this.base;
        if (baseResults != null) {
            builder.f();
            com.google.android.gms.internal.measurement.O0.x((com.google.android.gms.internal.measurement.O0) builder.k, baseResults);
        }
        s2_2 resultsBuilder = com.google.android.gms.internal.measurement.e1_2.v();
        // Both bit sets go through RecordUtils.bitsToLongs rather than being handed over as BitSet
        // objects.
        ArrayList boolValues = RecordUtils.bitsToLongs(this.boolBits);
        resultsBuilder.f();
        com.google.android.gms.internal.measurement.e1_2.D((com.google.android.gms.internal.measurement.e1_2) resultsBuilder.k, boolValues);
        ArrayList presentValues = RecordUtils.bitsToLongs(this.presentBits);
        resultsBuilder.f();
        com.google.android.gms.internal.measurement.e1_2.B((com.google.android.gms.internal.measurement.e1_2) resultsBuilder.k, presentValues);
        collection.PackedHashMap timestampMap = this.timestamps;
        ArrayList arrayList = null;
        if (timestampMap != null) {
            int i2 = timestampMap.size;
            arrayList = new ArrayList(i2);
            for (Integer num : (Set<Integer>) timestampMap.keySet()) {
                int intValue = num.intValue();
                Long l = (Long) timestampMap.get(num);
                // Entries whose value is null are dropped; each other entry becomes one Q0_2
                // carrying the index and its seconds value.
                if (l != null) {
                    s2_2 timestampBuilder = com.google.android.gms.internal.measurement.Q0_2.t();
                    timestampBuilder.f();
                    com.google.android.gms.internal.measurement.Q0_2.u((com.google.android.gms.internal.measurement.Q0_2) timestampBuilder.k, intValue);
                    long longValue = l.longValue();
                    timestampBuilder.f();
                    com.google.android.gms.internal.measurement.Q0_2.v((com.google.android.gms.internal.measurement.Q0_2) timestampBuilder.k, longValue);
                    arrayList.add((com.google.android.gms.internal.measurement.Q0_2) timestampBuilder.d());
                }
            }
        }
        if (arrayList != null) {
            resultsBuilder.f();
            com.google.android.gms.internal.measurement.e1_2.F((com.google.android.gms.internal.measurement.e1_2) resultsBuilder.k, arrayList);
        }
        collection.PackedHashMap listMap = this.timestampLists;
        List listResults;
        // A null map yields an empty list; otherwise each index produces one g1_2 entry, and an
        // index whose list is null gets an entry carrying only the index.
        if (listMap == null) {
            listResults = Collections.emptyList();
        } else {
            ArrayList lists = new ArrayList(listMap.size);
            for (Integer num2 : (Set<Integer>) listMap.keySet()) {
                s2_2 listBuilder = com.google.android.gms.internal.measurement.g1_2.u();
                int intValue2 = num2.intValue();
                listBuilder.f();
                com.google.android.gms.internal.measurement.g1_2.w((com.google.android.gms.internal.measurement.g1_2) listBuilder.k, intValue2);
                List list = (List) listMap.get(num2);
                if (list != null) {
                    // Sorting mutates the stored list, so the state's own lists stay sorted
                    // afterwards; the duplicate check in recordEvent does not depend on order.
                    Collections.sort(list);
                    listBuilder.f();
                    com.google.android.gms.internal.measurement.g1_2.x((com.google.android.gms.internal.measurement.g1_2) listBuilder.k, list);
                }
                lists.add((com.google.android.gms.internal.measurement.g1_2) listBuilder.d());
            }
            listResults = lists;
        }
        resultsBuilder.f();
        com.google.android.gms.internal.measurement.e1_2.H((com.google.android.gms.internal.measurement.e1_2) resultsBuilder.k, listResults);
        builder.f();
        com.google.android.gms.internal.measurement.O0.w((com.google.android.gms.internal.measurement.O0) builder.k, (com.google.android.gms.internal.measurement.e1_2) resultsBuilder.d());
        return (com.google.android.gms.internal.measurement.O0) builder.d();
    }

    // Timestamps are kept in seconds.
    public final void recordEvent(ImageLoadCallback imageLoadCallback) {
        // The index comes from the filter's s() when kind is 0 and from r() otherwise, so kind
        // decides which type filter is cast to; a mismatched kind gives a ClassCastException.
        int s = imageLoadCallback.kind == 0 ? ((com.google.android.gms.internal.measurement.v0_2) ((Object) imageLoadCallback.filter)).s() : ((com.google.android.gms.internal.measurement.C0_2) ((Object) imageLoadCallback.filter)).r();
        Object obj = imageLoadCallback.evaluated;
        if (obj != null) {
            this.presentBits.set(s, true);
        }
        Boolean bool = imageLoadCallback.result;
        if (bool != null) {
            this.boolBits.set(s, bool.booleanValue());
        }
        Long l = imageLoadCallback.latestTimestamp;
        if (l != null) {
            collection.PackedMap timestampMap = this.timestamps;
            Integer valueOf = Integer.valueOf(s);
            Long l2 = (Long) timestampMap.get(valueOf);
            // Milliseconds become seconds by integer division and the map keeps only the largest:
            // with 12 stored, 15999 ms gives 15 and replaces it, while 11999 ms gives 11 and is
            // ignored.
            long longValue = l.longValue() / 1000;
            if (l2 == null || longValue > l2.longValue()) {
                timestampMap.put(valueOf, Long.valueOf(longValue));
            }
        }
        Long l3 = imageLoadCallback.eventTimestamp;
        if (l3 != null) {
            collection.PackedMap listMap = this.timestampLists;
            Integer valueOf2 = Integer.valueOf(s);
            List list = (List) listMap.get(valueOf2);
            if (list == null) {
                list = new ArrayList();
                listMap.put(valueOf2, list);
            }
            // For any kind other than 0 the list is cleared first, so it ends up holding only this
            // latest timestamp.
            boolean z = imageLoadCallback.kind != 0;
            if (z) {
                list.clear();
            }
            P3_2.a();
            LoggerDispatch loggerDispatch = this.owner;
            EndIconClickListener config = ((MeasurementHub) loggerDispatch.service).config;
            FeatureFlag flag = FeatureFlags.dedupeTimestamps;
            // With dedupeTimestamps enabled for this app id, a kind-0 filter whose D() is true
            // also has its list cleared before the add.
            if (config.isEnabled(this.appId, flag)) {
                if (imageLoadCallback.kind == 0 ? ((com.google.android.gms.internal.measurement.v0_2) ((Object) imageLoadCallback.filter)).D() : false) {
                    list.clear();
                }
            }
            P3_2.a();
            // The flag is read again here: when enabled, the seconds value is added only if
            // absent, so 12345 ms recorded twice leaves a single 12; when disabled, duplicates
            // accumulate.
            if (((MeasurementHub) loggerDispatch.service).config.isEnabled(this.appId, flag)) {
                Long valueOf3 = Long.valueOf(l3.longValue() / 1000);
                if (list.contains(valueOf3)) {
                    return;
                }
                list.add(valueOf3);
            } else {
                list.add(Long.valueOf(l3.longValue() / 1000));
            }
        }
    }

    /**
     * Seeds state from earlier results: the bit sets and timestamp map are stored as given, not
     * copied, and each firstTimestamps entry starts a one-element list for its index.
     */
    public FilterState(LoggerDispatch owner, String str, com.google.android.gms.internal.measurement.e1_2 baseResults, BitSet bitSet, BitSet bitSet2, collection.PackedHashMap timestampMap, collection.PackedHashMap firstTimestamps) {
        this.owner = owner;
        this.appId = str;
        this.boolBits = bitSet;
        this.presentBits = bitSet2;
        this.timestamps = timestampMap;
        this.timestampLists = new collection.PackedHashMap();
        for (Integer num : (Set<Integer>) firstTimestamps.keySet()) {
            ArrayList arrayList = new ArrayList();
            arrayList.add((Long) firstTimestamps.get(num));
            this.timestampLists.put(num, arrayList);
        }
        this.usesDefaults = false;
        this.base = baseResults;
    }
}
