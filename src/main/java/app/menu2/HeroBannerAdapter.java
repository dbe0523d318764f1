package app.menu2;

import app.herobanner.query.GetHeroBannerInternalQuery;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reads and writes HeroBannerData as one field named "HeroBanner", whose value is a list of
 * elements handled by HeroSectionAdapter.
 */
public final class HeroBannerAdapter implements r1.b_2 {
    public static final HeroBannerAdapter INSTANCE = new HeroBannerAdapter();
    public static final List<String> RESPONSE_NAMES;

    @Override
    public Object a(v1.d_2 reader, r1.j_2 customScalarAdapters) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        List list = null;
        // The loop keeps going only while the index is 0. If the field appears more than once, the
        // last list read wins.
        while (reader.W(RESPONSE_NAMES) == 0) {
            list = (List) new r1.s_2(new r1.u_2(HeroSectionAdapter.INSTANCE, false)).a(reader, customScalarAdapters);
        }
        // Throws if "HeroBanner" never appeared, so HeroBannerData is never built with a null
        // list.
        Intrinsics.checkNotNull(list);
        return new GetHeroBannerInternalQuery.HeroBannerData(list);
    }

    @Override
    public void b(v1.e_2 writer, r1.j_2 customScalarAdapters, Object obj) {
        GetHeroBannerInternalQuery.HeroBannerData value = (GetHeroBannerInternalQuery.HeroBannerData) obj;
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        // The written name must equal the RESPONSE_NAMES entry so the output reads back.
        writer.q0("HeroBanner");
        new r1.s_2(new r1.u_2(HeroSectionAdapter.INSTANCE, false)).d(writer, customScalarAdapters, value.heroBanners);
    }

    static {
        List<String> responseNames;
        responseNames = CollectionsKt.listOf("HeroBanner");
        RESPONSE_NAMES = responseNames;
    }
}
