/*
 * Converts the "Data" object of the hero-banner response, whose single key "HeroBanner" holds an
 * array, to and from GetHeroBannerInternalQuery.HeroBannerData. On both the read and the write
 * path, each array element goes through HeroSectionAdapter, wrapped in an ObjectAdapter inside a
 * ListAdapter. ResponseAdapter uses INSTANCE for its nullable "Data" field.
 */
package app.menu2;

import app.herobanner.query.GetHeroBannerInternalQuery;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.io.IOException;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HeroBannerAdapter implements Adapter {
    public static final HeroBannerAdapter INSTANCE = new HeroBannerAdapter();
    public static final List<String> RESPONSE_NAMES;

    @Override
    public Object fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        List list = null;
        // Loops while the next key is "HeroBanner", and any other index ends reading. If the key
        // repeats, the later array replaces the earlier one.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            list = (List) new ListAdapter(new ObjectAdapter(HeroSectionAdapter.INSTANCE, false)).fromJson(reader, customScalarAdapters);
        }
        // The array is required: if "HeroBanner" never appeared, list is still null and this
        // throws rather than building data with no list.
        Intrinsics.checkNotNull(list);
        return new GetHeroBannerInternalQuery.HeroBannerData(list);
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, Object obj) throws IOException {
        GetHeroBannerInternalQuery.HeroBannerData value = (GetHeroBannerInternalQuery.HeroBannerData) obj;
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        writer.name("HeroBanner");
        new ListAdapter(new ObjectAdapter(HeroSectionAdapter.INSTANCE, false)).toJson(writer, customScalarAdapters, value.heroBanners);
    }

    static {
        List<String> responseNames;
        responseNames = CollectionsKt.listOf("HeroBanner");
        RESPONSE_NAMES = responseNames;
    }
}
