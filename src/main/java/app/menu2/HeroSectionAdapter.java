/*
 * Converts a hero banner between Apollo's JSON reader and writer and
 * GetHeroBannerInternalQuery.HeroBanner. fromJson matches each incoming name against fieldNames,
 * decodes the value with the matching Apollo adapter, and builds the HeroBanner once selectName
 * returns an index outside the list. toJson writes the same ten fields in a fixed order.
 * detailsCTA elements are handled by LinkAdapter, wrapped in ObjectAdapter and ListAdapter.
 * Neither method opens or closes a JSON object, so the caller must do that before and after.
 */
package app.menu2;

import app.herobanner.query.GetHeroBannerInternalQuery;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.io.IOException;
import java.util.List;

public final class HeroSectionAdapter implements Adapter {
    /**
     * The position of each name is the index selectName returns and the case number in fromJson,
     * so reordering or adding a name needs the switch changed to match. Names must equal the JSON
     * keys exactly.
     */
    public static final List<String> fieldNames = CollectionsKt.listOf("dayOfWeeks", "dayParts", "detailsCTA", "heroDisclaimer", "heroImgPath", "heroImgMobilePath", "resturantIdInclude", "titlePart1", "titlePart2", "subtitle");
    /**
     * Has no state, so this one shared instance serves all conversions.
     */
    public static final HeroSectionAdapter INSTANCE = new HeroSectionAdapter();

    @Override
    public final Object fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        // Every local starts null, so a field that never appears in the input is still null when
        // the loop ends.
        List dayOfWeeks = null;
        List dayParts = null;
        List detailsCTA = null;
        String heroDisclaimer = null;
        String heroImgPath = null;
        String heroImgMobilePath = null;
        List resturantIdInclude = null;
        String titlePart1 = null;
        String titlePart2 = null;
        String subtitle = null;
        // Each pass consumes one field. Fields may arrive in any order, and a repeated field
        // overwrites the earlier value.
        while (true) {
            switch (reader.selectName(fieldNames)) {
                case 0:
                    // A JSON array of strings, decoded element by element by ListAdapter.
                    dayOfWeeks = new ListAdapter(Adapters.StringAdapter).fromJson(reader, customScalarAdapters);
                    break;
                case 1:
                    dayParts = new ListAdapter(Adapters.StringAdapter).fromJson(reader, customScalarAdapters);
                    break;
                case 2:
                    LinkAdapter linkAdapter = LinkAdapter.INSTANCE;
                    Adapter stringAdapter = Adapters.StringAdapter;
                    // Each array element is an object decoded by LinkAdapter.
                    detailsCTA = new ListAdapter(new ObjectAdapter(linkAdapter, false)).fromJson(reader, customScalarAdapters);
                    break;
                case 3:
                    heroDisclaimer = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                    break;
                case 4:
                    heroImgPath = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                    break;
                case 5:
                    heroImgMobilePath = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                    break;
                case 6:
                    // This list holds integers, unlike the other lists, which hold strings.
                    resturantIdInclude = new ListAdapter(Adapters.IntAdapter).fromJson(reader, customScalarAdapters);
                    break;
                case 7:
                    titlePart1 = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                    break;
                case 8:
                    titlePart2 = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                    break;
                case 9:
                    subtitle = (String) Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                    break;
                // Any index outside 0 to 9 ends the read. Every field is required, so the first
                // one that never appeared makes checkNotNull throw; for example, input without
                // subtitle fails at the last check.
                default:
                    Intrinsics.checkNotNull(dayOfWeeks);
                    Intrinsics.checkNotNull(dayParts);
                    Intrinsics.checkNotNull(detailsCTA);
                    Intrinsics.checkNotNull(heroDisclaimer);
                    Intrinsics.checkNotNull(heroImgPath);
                    Intrinsics.checkNotNull(heroImgMobilePath);
                    Intrinsics.checkNotNull(resturantIdInclude);
                    Intrinsics.checkNotNull(titlePart1);
                    Intrinsics.checkNotNull(titlePart2);
                    Intrinsics.checkNotNull(subtitle);
                    // The constructor arguments follow the order of fieldNames.
                    return new GetHeroBannerInternalQuery.HeroBanner(dayOfWeeks, dayParts, detailsCTA, heroDisclaimer, heroImgPath, heroImgMobilePath, resturantIdInclude, titlePart1, titlePart2, subtitle);
            }
        }
    }

    @Override
    public final void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, Object value) throws IOException {
        // A value of any other type throws ClassCastException here.
        GetHeroBannerInternalQuery.HeroBanner heroBanner = (GetHeroBannerInternalQuery.HeroBanner) value;
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(heroBanner, "value");
        // Each field is written as a name followed by its value, mirroring how fromJson reads
        // them.
        writer.name("dayOfWeeks");
        Adapter stringAdapter = Adapters.StringAdapter;
        new ListAdapter(stringAdapter).toJson(writer, customScalarAdapters, heroBanner.dayOfWeeks);
        writer.name("dayParts");
        new ListAdapter(stringAdapter).toJson(writer, customScalarAdapters, heroBanner.dayParts);
        writer.name("detailsCTA");
        LinkAdapter linkAdapter = LinkAdapter.INSTANCE;
        // Uses the same LinkAdapter wrapping as fromJson, so detailsCTA reads back in the same
        // shape.
        new ListAdapter(new ObjectAdapter(linkAdapter, false)).toJson(writer, customScalarAdapters, heroBanner.detailsCTA);
        writer.name("heroDisclaimer");
        stringAdapter.toJson(writer, customScalarAdapters, heroBanner.heroDisclaimer);
        writer.name("heroImgPath");
        stringAdapter.toJson(writer, customScalarAdapters, heroBanner.heroImgPath);
        writer.name("heroImgMobilePath");
        stringAdapter.toJson(writer, customScalarAdapters, heroBanner.heroImgMobilePath);
        writer.name("resturantIdInclude");
        // Integers are written with IntAdapter, matching the read in case 6.
        new ListAdapter(Adapters.IntAdapter).toJson(writer, customScalarAdapters, heroBanner.resturantIdInclude);
        writer.name("titlePart1");
        stringAdapter.toJson(writer, customScalarAdapters, heroBanner.titlePart1);
        writer.name("titlePart2");
        stringAdapter.toJson(writer, customScalarAdapters, heroBanner.titlePart2);
        writer.name("subtitle");
        stringAdapter.toJson(writer, customScalarAdapters, heroBanner.subtitle);
    }
}
