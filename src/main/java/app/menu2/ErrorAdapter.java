/*
 * Reads and writes the error object of the hero-banner query response, mapping the JSON keys
 * "ErrorCode" and "ErrorDesc" to and from GetHeroBannerInternalQuery.ErrorResult. fromJson matches
 * each key against RESPONSE_NAMES by position and stops at the first index it does not handle.
 * toJson writes both keys in that same fixed order. The single stateless INSTANCE is what
 * ResponseAdapter uses for its "Error" field.
 */
package app.menu2;

import app.herobanner.query.GetHeroBannerInternalQuery;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.io.IOException;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorAdapter implements Adapter {
    public static final ErrorAdapter INSTANCE = new ErrorAdapter();
    /**
     * The position of each name in this list is the index that selectName returns, so reordering
     * it would swap the two fields in fromJson.
     */
    public static final List<String> RESPONSE_NAMES;

    @Override
    public Object fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        String errorCode = null;
        String errorDesc = null;
        while (true) {
            int index = reader.selectName(RESPONSE_NAMES);
            if (index == 0) {
                // Both fields use Adapters.NullableStringAdapter, on read and on write alike.
                errorCode = (String) Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
            } else if (index == 1) {
                errorDesc = (String) Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
            } else {
                // Any index other than 0 or 1 ends the object. A key that never appeared leaves
                // its field null, and the result is built anyway because neither field is checked.
                return new GetHeroBannerInternalQuery.ErrorResult(errorCode, errorDesc);
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, Object obj) throws IOException {
        GetHeroBannerInternalQuery.ErrorResult value = (GetHeroBannerInternalQuery.ErrorResult) obj;
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        writer.name("ErrorCode");
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.errorCode);
        writer.name("ErrorDesc");
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.errorDesc);
    }

    static {
        List<String> responseNames;
        responseNames = CollectionsKt.listOf(new String[]{"ErrorCode", "ErrorDesc"});
        RESPONSE_NAMES = responseNames;
    }
}
