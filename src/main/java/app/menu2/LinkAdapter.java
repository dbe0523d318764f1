package app.menu2;

import app.herobanner.query.GetHeroBannerInternalQuery;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reads and writes DetailsCTA as five string fields. The order of RESPONSE_NAMES fixes which index
 * maps to which field in the read loop.
 */
public final class LinkAdapter implements r1.b_2 {
    public static final LinkAdapter INSTANCE = new LinkAdapter();
    public static final List<String> RESPONSE_NAMES;

    @Override
    public Object a(v1.d_2 reader, r1.j_2 customScalarAdapters) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        String ctaPathAriaLabel = null;
        String ctaPathAriaTitle = null;
        String label = null;
        String target = null;
        String url = null;
        while (true) {
            // Indices 0 to 4 select a field, and any other index ends the loop. A repeated field
            // overwrites its earlier value.
            int index = reader.W(RESPONSE_NAMES);
            if (index == 0) {
                ctaPathAriaLabel = (String) r1.e_2.a.a(reader, customScalarAdapters);
            } else if (index == 1) {
                ctaPathAriaTitle = (String) r1.e_2.a.a(reader, customScalarAdapters);
            } else if (index == 2) {
                label = (String) r1.e_2.a.a(reader, customScalarAdapters);
            } else if (index == 3) {
                target = (String) r1.e_2.a.a(reader, customScalarAdapters);
            } else {
                if (index != 4) {
                    break;
                }
                url = (String) r1.e_2.a.a(reader, customScalarAdapters);
            }
        }
        // All five fields are required. A missing one throws here instead of producing a
        // DetailsCTA holding null.
        Intrinsics.checkNotNull(ctaPathAriaLabel);
        Intrinsics.checkNotNull(ctaPathAriaTitle);
        Intrinsics.checkNotNull(label);
        Intrinsics.checkNotNull(target);
        Intrinsics.checkNotNull(url);
        return new GetHeroBannerInternalQuery.DetailsCTA(ctaPathAriaLabel, ctaPathAriaTitle, label, target, url);
    }

    @Override
    public void b(v1.e_2 writer, r1.j_2 customScalarAdapters, Object obj) {
        GetHeroBannerInternalQuery.DetailsCTA value = (GetHeroBannerInternalQuery.DetailsCTA) obj;
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        // Written names must match RESPONSE_NAMES exactly so the output reads back into the same
        // fields.
        writer.q0("ctaPathAriaLabel");
        // The same adapter r1.e_2.a is used on the read side for all five fields.
        r1.d_2 stringAdapter = r1.e_2.a;
        stringAdapter.b(writer, customScalarAdapters, value.ctaPathAriaLabel);
        writer.q0("ctaPathAriaTitle");
        stringAdapter.b(writer, customScalarAdapters, value.ctaPathAriaTitle);
        writer.q0("label");
        stringAdapter.b(writer, customScalarAdapters, value.label);
        writer.q0("target");
        stringAdapter.b(writer, customScalarAdapters, value.target);
        writer.q0("url");
        stringAdapter.b(writer, customScalarAdapters, value.url);
    }

    static {
        List<String> responseNames;
        // Reordering this list shifts the indices tested in the read loop.
        responseNames = CollectionsKt.listOf(new String[]{"ctaPathAriaLabel", "ctaPathAriaTitle", "label", "target", "url"});
        RESPONSE_NAMES = responseNames;
    }
}
