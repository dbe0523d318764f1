/*
 * Filters text for four kinds of source, chosen by mode, following Android's Filter split:
 * performFiltering builds results on a worker thread and publishResults applies them on the main
 * thread. Mode 0 queries Places autocomplete for US addresses, waits for the answer, and turns
 * each prediction into a PlacePrediction for PlacesAddressAdapter. Mode 1 keeps the
 * ItemFilterSource items whose text contains the query, ignoring case, working on a snapshot of
 * the original list. Mode 2 starts a US regions query whose results arrive later through
 * listeners. Mode 3 and any other value run a CursorAdapter's background query and swap its
 * cursor.
 */
package app.menu2;

import android.database.Cursor;
import android.util.Log;
import android.widget.CursorAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import app.adapters.ItemFilterSource;
import app.checkout.PlaceAutocompleteAdapter;
import app.listeners.DispatchingListener;
import kotlin.jvm.internal.Intrinsics;
import app.async.SuccessHandler;
import app.listeners3.DispatchCallbacks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The mode fixes the type of the source: 0 PlacesAddressAdapter, 1 ItemFilterSource, 2
 * PlaceAutocompleteAdapter, any other value CursorAdapter. A mismatched pair fails with a
 * ClassCastException when source is cast.
 */
public final class SuggestionFilter extends Filter {
    public Filterable source;
    /**
     * Every override reads mode. The no-argument constructor leaves source null, so it must be
     * assigned before the cursor branches call into it.
     */
    public final int mode;
    public SuggestionFilter(Filterable source, int mode) {
        super();
        this.mode = mode;
        this.source = source;
    }

    public SuggestionFilter() {
        super();
        mode = 3;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        switch (this.mode) {
            case 0:
                // Results published in mode 0 are PlacePrediction objects, so they take Filter's
                // default conversion, which is toString and gives fullText.
                CharSequence text = resultValue instanceof AutocompletePrediction ? ((AutocompletePrediction) resultValue).getFullText(null) : super.convertResultToString(resultValue);
                return text;
            case 1:
                return super.convertResultToString(resultValue);
            case 2:
                return super.convertResultToString(resultValue);
            case 3:
                CursorAdapter cursorSource = (CursorAdapter) this.source;
                // Mode 3, and any unknown mode through the return below, asks the CursorAdapter to
                // convert the row cursor.
                return cursorSource.convertToString((Cursor) resultValue);
        }
        return ((CursorAdapter) this.source).convertToString((Cursor) resultValue);
    }

    @Override
    public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        switch (this.mode) {
            case 0:
                PlacesAddressAdapter placesAddressAdapter = (PlacesAddressAdapter) this.source;
                try {
                    // The adapter's predictions are replaced here, and it is refreshed whether or
                    // not there are results. Exceptions during the
                    // refresh are logged and swallowed.
                    if (results != null && results.values != null) {
                        // Null values keep the previous list, and the adapter is still notified.
                        placesAddressAdapter.predictions = (ArrayList<PlacePrediction>) results.values;
                    }
                    // Both branches notify, and only the non-empty branch also logs the size.
                    if (results == null || results.count <= 0) {
                        placesAddressAdapter.notifyDataSetChanged();
                    } else {
                        Log.d("SearchQuery data", "" + placesAddressAdapter.predictions.size());
                        placesAddressAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                ItemFilterSource itemFilterSource = (ItemFilterSource) this.source;

                // results is never null here, because performFiltering always returns a
                // FilterResults object.
                Object values = results.values;
                itemFilterSource.items = (List) values;
                // A count of 0 invalidates the data instead of reporting a change.
                if (results.count > 0) {
                    itemFilterSource.notifyDataSetChanged();
                    return;
                }
                itemFilterSource.notifyDataSetInvalidated();
                return;
            case 2:
                // Mode 2 applies nothing here. Its predictions reach the adapter through the
                // success listener added in performFiltering.
                Intrinsics.checkNotNullParameter(constraint, "constraint");
                Intrinsics.checkNotNullParameter(results, "results");
                return;
            default:
                CursorAdapter source = (CursorAdapter) this.source;
                Cursor oldCursor = source.getCursor();
                Object values_ = results.values;
                // A null result or the same cursor leaves the adapter alone. Otherwise
                // changeCursor swaps the cursor and closes the old one.
                if (values_ == null || values_ == oldCursor) {

                    return;
                }
                source.changeCursor((Cursor) values_);
        }
    }


    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        switch (this.mode) {
            case 0:
                FilterResults filterResults = new FilterResults();
                // A null constraint returns empty results with null values and count 0.
                // publishResults then keeps the old list and notifies.
                if (constraint != null) {
                    PlacesAddressAdapter source = (PlacesAddressAdapter) this.source;
                    ArrayList<PlacePrediction> predictions = new ArrayList<>();
                    // Each filtering pass uses a new session token.
                    AutocompleteSessionToken newInstance = AutocompleteSessionToken.newInstance();
                    // Limits suggestions to addresses in the US.
                    FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder().setCountry("US").setTypeFilter(TypeFilter.ADDRESS).setSessionToken(newInstance).setQuery(constraint.toString()).build();

                    Task<FindAutocompletePredictionsResponse> task = source.placesClient.findAutocompletePredictions(request);

                    try {
                        // Blocking is allowed because this runs on Filter's worker thread. After
                        // an error, interruption or the 60-second timeout, the task is not
                        // successful, so predictions stays empty.
                        Tasks.await(task, 60L, TimeUnit.SECONDS);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (TimeoutException e) {
                        e.printStackTrace();
                    }
                    if (task.isSuccessful()) {
                        FindAutocompletePredictionsResponse result = task.getResult();
                        if (result != null) {
                            // Each prediction's full and primary text is read with the adapter's
                            // spans and then stored as a plain String.
                            for (AutocompletePrediction prediction : result.getAutocompletePredictions()) {
                                String tag = "PlacesAutoAdapter";
                                Log.i(tag, prediction.getPlaceId());
                                Log.i(tag, prediction.getFullText(null).toString());
                                Log.i(tag, prediction.getPrimaryText(null).toString());
                                Log.i(tag, prediction.getSecondaryText(null).toString());
                                String placeId = prediction.getPlaceId();
                                String fullText = prediction.getFullText(source.boldSpan).toString();
                                String primaryText = prediction.getPrimaryText(source.normalSpan).toString();
                                PlacePrediction place = new PlacePrediction();
                                place.placeId = placeId;
                                place.fullText = fullText;
                                place.primaryText = primaryText;
                                predictions.add(place);
                            }
                        }
                    }
                    // The adapter's list is replaced later, in publishResults, where the views
                    // are notified.
                    filterResults.values = predictions;
                    filterResults.count = predictions.size();
                }
                return filterResults;
            case 1:
                FilterResults itemResults = new FilterResults();

                ItemFilterSource itemSource = (ItemFilterSource) this.source;

                // The snapshot of items is taken only on the first pass, under the source's lock.
                // Later passes filter that snapshot.
                if (itemSource.originalItems == null) {
                    synchronized (itemSource.lock) {
                        itemSource = (ItemFilterSource) this.source;
                        List items = ((ItemFilterSource) this.source).items;
                        itemSource.originalItems = new ArrayList(items);
                    }
                }
                // A null or empty query returns a copy of every original item.
                if (constraint == null || constraint.length() == 0) {
                    ArrayList allItems;
                    synchronized (((ItemFilterSource) this.source).lock) {
                        allItems = new ArrayList(((ItemFilterSource) this.source).originalItems);
                    }
                    itemResults.values = allItems;
                    itemResults.count = allItems.size();
                    return itemResults;
                }
                // The query and each item's text are lower-cased with the default locale.
                String lowerCase = constraint.toString().toLowerCase();
                ArrayList list;
                synchronized (((ItemFilterSource) this.source).lock) {
                    list = new ArrayList(((ItemFilterSource) this.source).originalItems);
                }
                int size = list.size();
                ArrayList values = new ArrayList();
                for (int i = 0; i < size; i++) {
                    Object value = list.get(i);
                    String tempValue = value.toString().toLowerCase();
                    // Both branches add the item, so every item whose text contains the query is
                    // kept, in the original order. Example: "bur" keeps "Burger" and
                    // "Cheeseburger" and drops "Pasta".
                    if (tempValue.startsWith(lowerCase)) {
                        values.add(value);
                    } else if (tempValue.contains(lowerCase)) {
                        values.add(value);
                    }
                }
                itemResults.values = values;

                itemResults.count = values.size();
                return itemResults;
            case 2:
                Intrinsics.checkNotNullParameter(constraint, "constraint");
                FilterResults placeResults = new FilterResults();
                PlaceAutocompleteAdapter placesAdapter = (PlaceAutocompleteAdapter) this.source;
                ArrayList allPredictions = new ArrayList();
                AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
                // Limits suggestions to US regions instead of street addresses.
                FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder().setCountries("US").setTypeFilter(TypeFilter.REGIONS).setSessionToken(token).setQuery(constraint.toString()).build();

                PlacesClient placesClient = placesAdapter.placesClient;

                Task<FindAutocompletePredictionsResponse> predictionsTask = placesClient.findAutocompletePredictions(request);

                // Listeners without an executor run on the main thread. This method does not wait
                // for them, so the count below is read without waiting for any predictions.
                predictionsTask.addOnSuccessListener(new DispatchingListener(17, new SuccessHandler(1, allPredictions, placesAdapter)))
                        .addOnFailureListener(new DispatchCallbacks(27));

                // The adapter receives the same list object that was handed to SuccessHandler.
                placesAdapter.predictions = allPredictions;

                placeResults.values = allPredictions;
                placeResults.count = allPredictions.size();
                return placeResults;
            default:
                CursorAdapter cursorSource = (CursorAdapter) this.source;
                // The query runs on this worker thread. A null cursor gives null values and count
                // 0, which publishResults ignores.
                Cursor resultCursor = cursorSource.runQueryOnBackgroundThread(constraint);
                FilterResults filterResults_ = new FilterResults();
                if (resultCursor != null) {
                    int count = resultCursor.getCount();
                    filterResults_.values = resultCursor;
                    filterResults_.count = count;
                    return filterResults_;
                }
                filterResults_.values = null;
                filterResults_.count = 0;
                return filterResults_;


        }
    }

}
