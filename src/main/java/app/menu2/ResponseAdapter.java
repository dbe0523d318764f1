package app.menu2;

import app.herobanner.query.GetHeroBannerInternalQuery;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reads and writes GetHeroBannerInternal from the fields "Status", "Error" and "Data".
 */
public final class ResponseAdapter implements r1.b_2 {
    public static final ResponseAdapter INSTANCE = new ResponseAdapter();
    public static final List<String> RESPONSE_NAMES;

    @Override
    public Object a(v1.d_2 reader, r1.j_2 customScalarAdapters) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Integer status = null;
        GetHeroBannerInternalQuery.ErrorResult errorResult = null;
        GetHeroBannerInternalQuery.HeroBannerData heroBannerData = null;
        while (true) {
            // Index 0 is Status, 1 is Error and 2 is Data; any other index ends the loop. The
            // branch order differs from the list order, but the mapping follows RESPONSE_NAMES.
            int index = reader.W(RESPONSE_NAMES);
            if (index != 0) {
                if (index == 1) {
                    // Error and Data are not checked below, so either may stay null when absent.
                    errorResult = (GetHeroBannerInternalQuery.ErrorResult) new r1.t_2(new r1.u_2(ErrorAdapter.INSTANCE, false)).a(reader, customScalarAdapters);
                } else {
                    if (index != 2) {
                        break;
                    }
                    heroBannerData = (GetHeroBannerInternalQuery.HeroBannerData) new r1.t_2(new r1.u_2(HeroBannerAdapter.INSTANCE, false)).a(reader, customScalarAdapters);
                }
            } else {
                status = (Integer) r1.e_2.b.a(reader, customScalarAdapters);
            }
        }
        // Status is required. A missing field throws here, before intValue would be called on
        // null.
        Intrinsics.checkNotNull(status);
        return new GetHeroBannerInternalQuery.GetHeroBannerInternal(status.intValue(), errorResult, heroBannerData);
    }

    @Override
    public void b(v1.e_2 writer, r1.j_2 customScalarAdapters, Object obj) {
        GetHeroBannerInternalQuery.GetHeroBannerInternal value = (GetHeroBannerInternalQuery.GetHeroBannerInternal) obj;
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        writer.q0("Status");
        // Status is boxed to an Integer, the same type the read side casts to.
        r1.e_2.b.b(writer, customScalarAdapters, Integer.valueOf(value.status));
        writer.q0("Error");
        new r1.t_2(new r1.u_2(ErrorAdapter.INSTANCE, false)).b(writer, customScalarAdapters, value.error);
        writer.q0("Data");
        new r1.t_2(new r1.u_2(HeroBannerAdapter.INSTANCE, false)).b(writer, customScalarAdapters, value.data);
    }

    static {
        List<String> responseNames;
        responseNames = CollectionsKt.listOf(new String[]{"Status", "Error", "Data"});
        RESPONSE_NAMES = responseNames;
    }
}
