/*
 * Converts the object under "getHeroBannerInternal" to and from
 * GetHeroBannerInternalQuery.GetHeroBannerInternal. That object has an integer "Status", an
 * optional "Error" parsed by ErrorAdapter and an optional "Data" parsed by HeroBannerAdapter.
 * fromJson dispatches on the selectName index into RESPONSE_NAMES. toJson writes the three keys in
 * that same order and writes "Error" and "Data" even when they are null.
 */
package app.menu2;

import app.herobanner.query.GetHeroBannerInternalQuery;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.io.IOException;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseAdapter implements Adapter {
    public static final ResponseAdapter INSTANCE = new ResponseAdapter();
    public static final List<String> RESPONSE_NAMES;

    @Override
    public Object fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Integer status = null;
        GetHeroBannerInternalQuery.ErrorResult errorResult = null;
        GetHeroBannerInternalQuery.HeroBannerData heroBannerData = null;
        while (true) {
            int index = reader.selectName(RESPONSE_NAMES);
            // Index 0 is handled in the else branch below, 1 and 2 read the nested objects, and
            // any other index ends the loop.
            if (index != 0) {
                if (index == 1) {
                    // NullableAdapter turns a JSON null into null without calling ErrorAdapter.
                    // The ObjectAdapter inside it opens and closes the nested object.
                    errorResult = (GetHeroBannerInternalQuery.ErrorResult) new NullableAdapter(new ObjectAdapter(ErrorAdapter.INSTANCE, false)).fromJson(reader, customScalarAdapters);
                } else {
                    if (index != 2) {
                        break;
                    }
                    heroBannerData = (GetHeroBannerInternalQuery.HeroBannerData) new NullableAdapter(new ObjectAdapter(HeroBannerAdapter.INSTANCE, false)).fromJson(reader, customScalarAdapters);
                }
            } else {
                status = (Integer) Adapters.IntAdapter.fromJson(reader, customScalarAdapters);
            }
        }
        // Only Status is required, so a missing "Status" key throws here. A response with neither
        // Error nor Data still builds: for example, {"Status":200} yields status 200 with both
        // parts null.
        Intrinsics.checkNotNull(status);
        return new GetHeroBannerInternalQuery.GetHeroBannerInternal(status.intValue(), errorResult, heroBannerData);
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, Object obj) throws IOException {
        GetHeroBannerInternalQuery.GetHeroBannerInternal value = (GetHeroBannerInternalQuery.GetHeroBannerInternal) obj;
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        writer.name("Status");
        Adapters.IntAdapter.toJson(writer, customScalarAdapters, Integer.valueOf(value.status));
        writer.name("Error");
        new NullableAdapter(new ObjectAdapter(ErrorAdapter.INSTANCE, false)).toJson(writer, customScalarAdapters, value.error);
        writer.name("Data");
        new NullableAdapter(new ObjectAdapter(HeroBannerAdapter.INSTANCE, false)).toJson(writer, customScalarAdapters, value.data);
    }

    static {
        List<String> responseNames;
        // The index of each name is the branch number checked in fromJson.
        responseNames = CollectionsKt.listOf(new String[]{"Status", "Error", "Data"});
        RESPONSE_NAMES = responseNames;
    }
}
