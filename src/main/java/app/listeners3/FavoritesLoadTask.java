/*
 * Fetches the favorites for the fragment's userId and siteId on a background thread and fills the
 * fragment's favoriteList. It then splits the list into saved and recent entries and refreshes the
 * fragment's headers, adapters and empty views. onPreExecute shows a loading dialog and hides the
 * favorites container. doInBackground records the outcome in the unauthorized and failed flags and
 * returns the Status string, and onPostExecute picks one branch from those values on the main
 * thread. The task writes straight into the fragment's public lists, so it shares that state with
 * the fragment.
 */
package app.listeners3;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.GetFavoriteEntity;
import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsrestaurant.OrderDetailsFragment;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import androidx.fragment.app.FragmentActivity;
import app.ui.LoadingDialog;
import app.ui.SortComparator;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.quarinix.android.bjsrestaurant.R;

public final class FavoritesLoadTask extends AsyncTask {
    public final OrderDetailsFragment fragment;
    /**
     * Set in doInBackground on a 401 reply. onPostExecute checks it before every other case and
     * hands off to AppUtils.Companion.loadData.
     */
    public boolean unauthorized = false;
    /**
     * Set only when the request throws IOException. Other exceptions leave it false and surface
     * through the empty result instead.
     */
    public boolean failed = false;
    public final FragmentActivity context;
    /**
     * Created in onPreExecute and dismissed at the end of onPostExecute, which has no early
     * return, so every branch reaches the dismissal.
     */
    public LoadingDialog progressDialog;

    public FavoritesLoadTask(final OrderDetailsFragment fragment, final FragmentActivity context) {
        super();
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final Object doInBackground(final Object[] params) {
        // Stays empty unless the reply is parsed as far as its Status field, and onPostExecute
        // reads an empty string as a timeout. A status other than 200 or 401, a null body, a JSON
        // error before Status, or any exception all leave it empty.
        String response1 = "";
        try {
            // The URL is built by placing userId and siteId into the two positional placeholders
            // of the format string.
            BjsHttpResponse response = BjsHTTPClient.doGet(
                    fragment.getActivity(), String.format("https://services1.restaurant.example/SVC/OOS.svc/GetFavoriteList/%1$s/%2$s", new Object[]{fragment.userId, fragment.siteId}), true);
            if (response.getStatusCode() == 200) {
                // The security token is saved from the reply headers before the body is parsed, so
                // it is stored even if the JSON later fails.
                AppUtils.Companion.saveSecurityToken(fragment.getActivity(), response.getHeaders());
                if (response.getResponseJson() != null) {

                    try {
                        JSONObject jObj = new JSONObject(response.getResponseJson());
                        JSONObject jData = jObj.getJSONObject("GetFavoriteListResult");
                        response1 = jData.getString("Status");
                        // Only a Status of "1", in any case, leads to reading Data. Any other
                        // non-empty value adds nothing, and onPostExecute still treats it as a
                        // completed load.
                        if (response1.equalsIgnoreCase("1")) {
                            JSONArray data = jData.getJSONArray("Data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jobj2 = data.getJSONObject(i);

                                Gson jsonParser = new Gson();
                                // Each array element is turned back into text and parsed by Gson
                                // into a GetFavoriteEntity, which is appended to the fragment's
                                // favoriteList.
                                GetFavoriteEntity getFavoriteEntity = (GetFavoriteEntity) jsonParser.fromJson(jobj2.toString().trim(), GetFavoriteEntity.class);
                                fragment.favoriteList.add(getFavoriteEntity);
                            }
                            /** Sorting **/
                            if (fragment.favoriteList.size() > 0) {
                                // Sorting happens once, after every entry of Data has been added.
                                Collections.sort(fragment.favoriteList, new SortComparator(6));
                            }
                        }

                    } catch (JSONException ex) {
                        // A JSONException raised after Status was read still returns that Status,
                        // so onPostExecute works with whatever entries were added before the
                        // error.
                        fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
                    }
                } else {
                    if (AppUtils.debugEnabled) {
                        Log.e("ServiceHandler", "Couldn't get any data from the url");
                    }
                }
            } else if (response.getStatusCode() == 401) {
                unauthorized = true;
            }
        } catch (IOException ex) {
            // Only IOException sets failed, which makes onPostExecute show the connection dialog.
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
            failed = true;

        } catch (Exception ex) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }
        return response1;
    }

    @Override
    public final void onPostExecute(final Object result) {
        String data = (String) result;
        super.onPostExecute(data);
        // The flags are tested before the result, because both of those paths also return an empty
        // string that would otherwise show the timeout toast.
        if (unauthorized) {
            AppUtils.Companion.loadData(fragment.getActivity());
        } else if (failed) {
            AppUtils.Companion.showConnectionDialog(fragment.getActivity());
        } else {
            if (data.equals("")) {
                Toast.makeText(context, "Connection timed out.", Toast.LENGTH_LONG).show();

            } else {
                int i;
                // With no favorites, only the recent-favorites header, adapter and empty view are
                // refreshed. The container is shown again because onPreExecute hid it.
                if (fragment.favoriteList.size() == 0) {
                    fragment.favoritesContainer.setVisibility(View.VISIBLE);
                    // The header is the recents title followed by the count in parentheses; with 3
                    // recent entries it ends in " (3)".
                    fragment.unsavedFavoritesHeader.setText(fragment.getString(R.string.favorites_recent_header) + " (" + fragment.unsavedFavorites.size() + ")");
                    fragment.unsavedFavoritesAdapter.notifyDataSetChanged();
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    fragment.unsavedFavoritesEmptyView.setVisibility(!fragment.unsavedFavorites.isEmpty() ? View.GONE : View.VISIBLE);
                } else {
                    // Walking from the end lets remove(i) run inside the loop, because removal
                    // shifts only the entries after i, which were already visited. With 5 entries
                    // and index 3 removed, the loop continues at 2 and skips nothing.
                    for (i = fragment.favoriteList.size() - 1; i >= 0; i--) {
                        MenuEntity menuEntity = (GetFavoriteEntity) fragment.favoriteList.get(i);
                        // Check the menu entity time slot and drop entries that are not available now
                        if (!TextUtils.isEmpty(menuEntity.getAvailableDayTimeVisibility())) {
                            // Only a visibility of "2" is time-limited, and such an entry is
                            // dropped when AppUtils.isTimeAvailable rejects its available day and
                            // time. Empty or other values keep the entry.
                            if (menuEntity.getAvailableDayTimeVisibility().equals("2")) {
                                AppUtils.Companion.getInstance();
                                if (!AppUtils.isTimeAvailable(fragment.getActivity(), menuEntity.getAvailableDayTime())) {
                                    // Remove the entity from the main list
                                    fragment.favoriteList.remove(i);
                                }
                            }
                        }
                    }
                    for (GetFavoriteEntity menuEntiy : (ArrayList<GetFavoriteEntity>) fragment.favoriteList) {
                        boolean isHide = false;
                        // The order type picks which hidden flag applies, and a flag of "1" hides
                        // the entry. An order type outside these four cases leaves isHide false,
                        // so every entry is kept.
                        switch (fragment.orderType) {
                            case "Dine In":
                                isHide = menuEntiy.getDineInHidden().equals("1");
                                break;
                            case "Take Out":
                                isHide = menuEntiy.getTakeoutHidden().equals("1");
                                break;
                            case "Curbside":
                                isHide = menuEntiy.getCurbsideHidden().equals("1");
                                break;
                            case "Delivery":
                                isHide = menuEntiy.getDeliveryHidden().equals("1");
                                break;
                        }
                        if (!isHide) {
                            // A FavId of "0" marks a recent, unsaved favorite. Any other FavId, or
                            // an empty or null one, counts as saved: FavId "0" goes to
                            // unsavedFavorites and FavId "12" to savedFavorites.
                            if (!TextUtils.isEmpty(menuEntiy.getFavId())) {
                                if (menuEntiy.getFavId().equals("0")) {
                                    fragment.unsavedFavorites.add(menuEntiy);
                                } else {
                                    fragment.savedFavorites.add(menuEntiy);
                                }
                            } else {
                                fragment.savedFavorites.add(menuEntiy);
                            }


                        }
                    }
                    // The saved list view and its empty view are toggled as a pair, so exactly one
                    // of them is visible.
                    fragment.favoritesContainer.setVisibility(View.VISIBLE);
                    fragment.savedFavoritesHeader.setText(fragment.getString(R.string.favorites_saved_header) + " (" + fragment.savedFavorites.size() + ")");
                    fragment.savedFavoritesAdapter.notifyDataSetChanged();
                    fragment.savedFavoritesEmptyView.setVisibility(fragment.savedFavorites.isEmpty() ? View.VISIBLE : View.GONE);
                    fragment.savedFavoritesListView.setVisibility(fragment.savedFavorites.isEmpty() ? View.GONE : View.VISIBLE);

                    fragment.unsavedFavoritesHeader.setText(fragment.getString(R.string.favorites_recent_header) + " (" + fragment.unsavedFavorites.size() + ")");
                    fragment.unsavedFavoritesAdapter.notifyDataSetChanged();
                    fragment.unsavedFavoritesEmptyView.setVisibility(!fragment.unsavedFavorites.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }
        }
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog = LoadingDialog.obtain(context);
        progressDialog.show();
        // The container stays hidden unless onPostExecute reaches a display branch. The
        // unauthorized, failed and timeout branches never show it again.
        fragment.favoritesContainer.setVisibility(View.GONE);
    }
}
