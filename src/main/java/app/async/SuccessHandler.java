package app.async;

import app.checkout.PlaceAutocompleteAdapter;

import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The success step of SuggestionFilter's region search (DispatchingListener kind 17): fills the
 * list the filter handed to the adapter with the answered predictions, then shows them.
 */
public final class SuccessHandler extends Lambda implements Function1 {
    public final int kind;
    public final ArrayList predictions;
    public final PlaceAutocompleteAdapter adapter;

    public SuccessHandler(int kind, ArrayList predictions, PlaceAutocompleteAdapter adapter) {
        super(1);
        this.kind = kind;
        this.predictions = predictions;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object obj) {
        FindAutocompletePredictionsResponse response = (FindAutocompletePredictionsResponse) obj;
        this.predictions.addAll(response.getAutocompletePredictions());
        this.adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
