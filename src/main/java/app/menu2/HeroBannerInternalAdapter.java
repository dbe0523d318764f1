package app.menu2;

import app.herobanner.query.GetHeroBannerInternalQuery;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Top-level adapter: wraps the single "getHeroBannerInternal" field, parsed by ResponseAdapter,
 * into Data2.
 */
public final class HeroBannerInternalAdapter implements r1.b_2 {
    public static final HeroBannerInternalAdapter INSTANCE = new HeroBannerInternalAdapter();
    public static final List<String> RESPONSE_NAMES;

    @Override
    public Object a(v1.d_2 reader, r1.j_2 customScalarAdapters) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        GetHeroBannerInternalQuery.GetHeroBannerInternal getHeroBannerInternal = null;
        // The loop runs only while the index is 0. A repeated field leaves the last value read.
        while (reader.W(RESPONSE_NAMES) == 0) {
            getHeroBannerInternal = (GetHeroBannerInternalQuery.GetHeroBannerInternal) new r1.u_2(ResponseAdapter.INSTANCE, false).a(reader, customScalarAdapters);
        }
        // Throws if the field was absent, so Data2 never holds null.
        Intrinsics.checkNotNull(getHeroBannerInternal);
        return new GetHeroBannerInternalQuery.Data2(getHeroBannerInternal);
    }

    @Override
    public void b(v1.e_2 writer, r1.j_2 customScalarAdapters, Object obj) {
        GetHeroBannerInternalQuery.Data2 value = (GetHeroBannerInternalQuery.Data2) obj;
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        // The name must equal the RESPONSE_NAMES entry so the output reads back.
        writer.q0("getHeroBannerInternal");
        new r1.u_2(ResponseAdapter.INSTANCE, false).b(writer, customScalarAdapters, value.getHeroBannerInternal);
    }

    static {
        List<String> responseNames;
        responseNames = CollectionsKt.listOf("getHeroBannerInternal");
        RESPONSE_NAMES = responseNames;
    }
}
