/*
 * Converts a call-to-action link object with five string keys to and from
 * GetHeroBannerInternalQuery.DetailsCTA. fromJson fills each field from the key whose position in
 * RESPONSE_NAMES matches the index from selectName, and then requires all five to be present.
 * toJson writes them back under the same names in the same order, using Adapters.StringAdapter for
 * every field.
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

public final class LinkAdapter implements Adapter {
    public static final LinkAdapter INSTANCE = new LinkAdapter();
    public static final List<String> RESPONSE_NAMES;

    @Override
    public Object fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        String ctaPathAriaLabel = null;
        String ctaPathAriaTitle = null;
        String label = null;
        String target = null;
        String url = null;
        while (true) {
            // Indexes 0 to 4 follow RESPONSE_NAMES. A repeated key overwrites the earlier value.
            int index = reader.selectName(RESPONSE_NAMES);
            if (index == 0) {
                ctaPathAriaLabel = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            } else if (index == 1) {
                ctaPathAriaTitle = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            } else if (index == 2) {
                label = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            } else if (index == 3) {
                target = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            } else {
                // Any index outside 0 to 4 means no handled key follows, so reading stops.
                if (index != 4) {
                    break;
                }
                url = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            }
        }
        // All five keys are required. If any one was absent, its local is still null and the first
        // such check throws, so no partial DetailsCTA is built. For example, an object with only
        // "label" and "url" fails here at ctaPathAriaLabel.
        Intrinsics.checkNotNull(ctaPathAriaLabel);
        Intrinsics.checkNotNull(ctaPathAriaTitle);
        Intrinsics.checkNotNull(label);
        Intrinsics.checkNotNull(target);
        Intrinsics.checkNotNull(url);
        return new GetHeroBannerInternalQuery.DetailsCTA(ctaPathAriaLabel, ctaPathAriaTitle, label, target, url);
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, Object obj) throws IOException {
        GetHeroBannerInternalQuery.DetailsCTA value = (GetHeroBannerInternalQuery.DetailsCTA) obj;
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        writer.name("ctaPathAriaLabel");
        // The same adapter Adapters.StringAdapter is used on the read side for all five fields.
        Adapter stringAdapter = Adapters.StringAdapter;
        stringAdapter.toJson(writer, customScalarAdapters, value.ctaPathAriaLabel);
        writer.name("ctaPathAriaTitle");
        stringAdapter.toJson(writer, customScalarAdapters, value.ctaPathAriaTitle);
        writer.name("label");
        stringAdapter.toJson(writer, customScalarAdapters, value.label);
        writer.name("target");
        stringAdapter.toJson(writer, customScalarAdapters, value.target);
        writer.name("url");
        stringAdapter.toJson(writer, customScalarAdapters, value.url);
    }

    static {
        List<String> responseNames;
        // Order matters: "url" must stay at index 4 to match the last branch in fromJson, and
        // likewise for the other four names.
        responseNames = CollectionsKt.listOf(new String[]{"ctaPathAriaLabel", "ctaPathAriaTitle", "label", "target", "url"});
        RESPONSE_NAMES = responseNames;
    }
}
