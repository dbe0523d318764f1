/*
 * Handles the top level of the hero-banner query data. The key "getHeroBannerInternal" wraps one
 * object that ResponseAdapter parses, and the result is wrapped again in
 * GetHeroBannerInternalQuery.Data2. Reading descends from HeroBannerInternalAdapter to
 * ResponseAdapter, then to ErrorAdapter or to HeroBannerAdapter and HeroSectionAdapter. toJson
 * writes the same nesting from the outside in.
 */
package app.menu2;

import app.herobanner.query.GetHeroBannerInternalQuery;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.io.IOException;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HeroBannerInternalAdapter implements Adapter {
    public static final HeroBannerInternalAdapter INSTANCE = new HeroBannerInternalAdapter();
    public static final List<String> RESPONSE_NAMES;

    @Override
    public Object fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        GetHeroBannerInternalQuery.GetHeroBannerInternal getHeroBannerInternal = null;
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            // The ObjectAdapter wrapper opens and closes the braces of the nested object, so
            // ResponseAdapter only sees its own field names.
            getHeroBannerInternal = (GetHeroBannerInternalQuery.GetHeroBannerInternal) new ObjectAdapter(ResponseAdapter.INSTANCE, false).fromJson(reader, customScalarAdapters);
        }
        // The field is required: if the "getHeroBannerInternal" key is missing, the local stays
        // null and this check throws.
        Intrinsics.checkNotNull(getHeroBannerInternal);
        return new GetHeroBannerInternalQuery.Data2(getHeroBannerInternal);
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, Object obj) throws IOException {
        GetHeroBannerInternalQuery.Data2 value = (GetHeroBannerInternalQuery.Data2) obj;
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        writer.name("getHeroBannerInternal");
        new ObjectAdapter(ResponseAdapter.INSTANCE, false).toJson(writer, customScalarAdapters, value.getHeroBannerInternal);
    }

    static {
        List<String> responseNames;
        responseNames = CollectionsKt.listOf("getHeroBannerInternal");
        RESPONSE_NAMES = responseNames;
    }
}
