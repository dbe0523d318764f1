package app.menu2;

import app.herobanner.query.GetHeroBannerInternalQuery;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reads and writes ErrorResult with the two fields "ErrorCode" and "ErrorDesc".
 */
public final class ErrorAdapter implements r1.b_2 {
    public static final ErrorAdapter INSTANCE = new ErrorAdapter();
    public static final List<String> RESPONSE_NAMES;

    @Override
    public Object a(v1.d_2 reader, r1.j_2 customScalarAdapters) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        String errorCode = null;
        String errorDesc = null;
        while (true) {
            // Any index other than 0 or 1 ends reading. There is no null check, so absent fields
            // stay null in the result.
            int index = reader.W(RESPONSE_NAMES);
            if (index == 0) {
                // Both fields use r1.e_2.d, on read and on write alike.
                errorCode = (String) r1.e_2.d.a(reader, customScalarAdapters);
            } else if (index == 1) {
                errorDesc = (String) r1.e_2.d.a(reader, customScalarAdapters);
            } else {
                return new GetHeroBannerInternalQuery.ErrorResult(errorCode, errorDesc);
            }
        }
    }

    @Override
    public void b(v1.e_2 writer, r1.j_2 customScalarAdapters, Object obj) {
        GetHeroBannerInternalQuery.ErrorResult value = (GetHeroBannerInternalQuery.ErrorResult) obj;
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        Intrinsics.checkNotNullParameter(value, "value");
        // Capitalised names must match RESPONSE_NAMES exactly for the output to read back.
        writer.q0("ErrorCode");
        r1.e_2.d.b(writer, customScalarAdapters, value.errorCode);
        writer.q0("ErrorDesc");
        r1.e_2.d.b(writer, customScalarAdapters, value.errorDesc);
    }

    static {
        List<String> responseNames;
        responseNames = CollectionsKt.listOf(new String[]{"ErrorCode", "ErrorDesc"});
        RESPONSE_NAMES = responseNames;
    }
}
