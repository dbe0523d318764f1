/*
 * Deletes the fragment's selected favorite on the server in the background, then on the main
 * thread mirrors the deletion in the local database and the favorites list on screen.
 * doInBackground reduces the outcome to one string: the Status value from the reply, -903 for an
 * HTTP 401, INTERNET_UNAVAILABILITY_EXCEPTION for an I/O failure, or empty for any other failure.
 * onPostExecute turns that string into a toast, the session-expired flow or a network error. On
 * status 1 it removes the entry at position from the list that fromGroupList names.
 */
package app.listeners3;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.OrderDetailsFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoveFavoriteTask extends AsyncTask<String, Void, String> {

    public final OrderDetailsFragment owner;
    /**
     * Index into groupFavorites when fromGroupList is true, otherwise into favorites.
     */
    public final int position;
    public final boolean fromGroupList;

    public RemoveFavoriteTask(OrderDetailsFragment fragment, int position, boolean removedfromGroupList) {
        owner = fragment;
        this.position = position;
        fromGroupList = removedfromGroupList;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final String doInBackground(String[] params) {
        String response = "";
        final OrderDetailsFragment callBackObject = owner;
        JSONObject json = new JSONObject();
        try {
            // selectedFavId is parsed so that FavId is sent as a JSON number, not a string.
            json.put("FavId", Integer.parseInt(callBackObject.selectedFavId));
        } catch (JSONException ex) {
            callBackObject.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }

        try {
            BjsPOSTRequest postRequest = new BjsPOSTRequest();
            postRequest.setRequestJson(json.toString());
            postRequest.setHeadersRequired(true);
            postRequest.setRequestUrl("https://services.ordering.example/Service/OOS.svc/RemoveFavoriteItem");

            BjsHttpResponse httpResponse = BjsHTTPClient.doPost(callBackObject.getActivity(), postRequest);
            if (httpResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                // Headers from a successful reply are stored before the body is read.
                AppUtils.Companion.updateHeaders(callBackObject.getActivity(), httpResponse.getHeaders());
                String jsonStr = httpResponse.getResponseJson();
                if (jsonStr != null) {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    try {
                        JSONObject resObj = jsonObj
                                .getJSONObject("RemoveFavoriteItemResult");
                        // Only RemoveFavoriteItemResult.Status is read; a reply without it leaves
                        // the response empty.
                        response = resObj.getString("Status");

                    } catch (JSONException ex) {
                        callBackObject.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
                    }
                } else if (AppUtils.debugLogging) {
                    Log.e("ServiceHandler",
                            "Couldn't get any data from the url");
                }
            } else if (httpResponse.getStatusCode() == 401) {
                // The value -903 marks a 401 so the main thread can start the session-expired
                // flow; any other non-200 status leaves the response empty.
                response = "-903";
            }
        } catch (IOException ex) {
            callBackObject.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
            response = "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception ex) {
            // Other failures, including a body that is not valid JSON, leave the response empty,
            // which is later shown as a time-out.
            callBackObject.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }
        return response;
    }

    @Override
    public final void onPostExecute(String response) {
        super.onPostExecute(response);

        OrderDetailsFragment fragment = owner;
        // The empty check comes first, so a failure is reported before any list is touched.
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(fragment.getActivity(),
                    "Connection timed out.", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(response)
                && response.equalsIgnoreCase("-903")) {
            AppUtils.Companion.handleSessionExpired(fragment.getActivity());
        } else if (!TextUtils.isEmpty(response)
                && response.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
            AppUtils.Companion.showNetworkError(fragment.getActivity());
        } else if (fragment.favoriteItems.size() != 0) {
            if (response != null) {
                if (response.equalsIgnoreCase("1")) {
                    // Checks position against the list that the entry is removed from.
                    if (fromGroupList ? position < fragment.groupFavorites.size() : position < fragment.favorites.size()) {
                        // The local row is deleted by site, category and item id of the selected
                        // favorite before the list entry is removed.
                        fragment.database.deleteItemBySCItemId("0", fragment.siteId,
                                fragment.selectedFavorite.getCatId(), fragment.selectedFavorite.getItemId());

                        if (fromGroupList) {
                            fragment.groupFavorites.remove(position);

                            // The header count is rebuilt from the list size after removal, so
                            // three group items become (2).
                            fragment.groupFavoritesTitle.setText(fragment
                                    .getString(R.string.group_participant_items)
                                    + "(" + fragment.groupFavorites.size() + ")");
                            if (fragment.groupFavorites.isEmpty()) {
                                fragment.groupEmptyView.setVisibility(View.VISIBLE);
                            }
                            fragment.groupFavoritesAdapter.notifyDataSetChanged();
                        } else {
                            fragment.favorites.remove(position);
                            fragment.favoritesTitle.setText(fragment
                                    .getString(R.string.menu_favorites)
                                    + "(" + fragment.favorites.size() + ")");
                            if (fragment.favorites.isEmpty()) {
                                fragment.favoritesEmptyView.setVisibility(View.VISIBLE);
                            }
                            fragment.favoritesAdapter.notifyDataSetChanged();
                        }
                        Toast.makeText(fragment.getActivity(),
                                "Favorite deleted successfully",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any status other than 1 counts as a failed deletion.
                    Toast.makeText(fragment.getActivity(),
                            "Unable to delete the favorite", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        } else {
            Toast.makeText(fragment.getActivity(),
                    "Sorry you do not have any item added to your favorites",
                    Toast.LENGTH_LONG).show();
        }
    }
}
