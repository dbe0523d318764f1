package app.herobanner.type.adapter;

import app.herobanner.type.HeroBannerInput;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

/**
 * Writes a HeroBannerInput's fields inside the object that ObjectAdapter opens; it has none. An
 * input is only ever written, never read.
 */
public final class InputAdapter implements Adapter<HeroBannerInput> {
    public static final InputAdapter INSTANCE = new InputAdapter();

    @Override
    public HeroBannerInput fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) {
        throw new IllegalStateException("Input type used in output position");
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, HeroBannerInput value) {
    }
}
