/*
 * Runs as an AsyncTask that shows the fragment's progress view and then, on the worker thread,
 * fills the local site table from the GetSiteList service only when that table is empty. Back on
 * the UI thread, it hides the progress view and either shows an error or binds the spinner to the
 * fragment's site names, selecting the saved site. Two flags carry 401 and SSL failures from the
 * worker thread to onPostExecute, where they outrank the boolean result. The task reads and writes
 * the fragment's dbHelper, siteList, logger, progressView and spinner directly.
 */
package app.listeners3;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Spinner;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.MostVisitedEntity;
import com.quarinix.android.db.BjsDBOpenHelper;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtilsHelper;
import com.quarinix.android.utils.PreferenceStore;

import app.menu2.MostVisitedSpinnerAdapter;
import app.ui.SortComparator;

import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// loads state/site listing, insert into dB and updates the spinner view
public final class SiteListTask extends AsyncTask<Void, Void, Boolean> {

  public final NotificationListFragment fragment;

  /**
   * Set when the service answers 401; onPostExecute checks it first.
   */
  public boolean unauthorized = false;

  /**
   * Set on SSLPeerUnverifiedException. doInBackground still returns TRUE in that case, so this
   * flag alone routes to the connection error.
   */
  public boolean sslFailed = false;

  public SiteListTask(NotificationListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onPreExecute() {
    super.onPreExecute();
    if (fragment.progressView != null) {
      fragment.progressView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final Boolean doInBackground(Void[] v) {

    BjsDBOpenHelper dbHelper = fragment.dbHelper;
    Logger logger = fragment.logger;

    // When the stored list already has rows, nothing is fetched and the task returns TRUE.
    if (fragment.dbHelper.getAllMostVisitedBJLocation().isEmpty()
        || fragment.dbHelper.getAllMostVisitedBJLocation() == null) {

      if (!AppUtilsHelper.Companion
          .isNetworkAvailable(fragment.getActivity())) {
        // Returning FALSE here makes onPostExecute show the connection error.
        return Boolean.FALSE;
      }

      BjsHttpResponse response = null;
      try {
        response = BjsHTTPClient.doGet(fragment.getActivity(),
            "https://services.restaurant.example/SVC/OOS.svc/GetSiteList",
            true);

        // Any status other than 200 or 401 loads nothing and still ends in TRUE.
        if (response.getStatusCode() == 200) {
          AppUtilsHelper.Companion.saveResponseHeaders(fragment.getActivity(),
              response.getHeaders());
          // Parsing Response json which contains all state/location, if data
          // is empty or
          // null then hit the web service and download the data from
          // server
          String jsonString = response.getResponseJson();

          if (jsonString == null) {
            fragment.getSiteNames();
          } else {
            try {
              JSONObject siteListJson = new JSONObject(response.getResponseJson())
                  .getJSONObject("GetSiteListResult");
              String listStatus = siteListJson.getString("Status");

              // Only a Status of "1", compared ignoring case, is accepted. Any other status leaves
              // siteList and the table untouched.
              if (listStatus.equalsIgnoreCase("1")) {
                JSONArray jsonarray = siteListJson.getJSONArray("Data");
                for (int i = 0; i < jsonarray.length(); i++) {
                  MostVisitedEntity most_visited_bj = new MostVisitedEntity();
                  JSONObject c = jsonarray.getJSONObject(i);
                  StringBuilder mostVisitedAddress = new StringBuilder();

                  // Entries with an empty SiteName are skipped. The label is State, a dash, then
                  // SiteName, so State "CA" with SiteName "Irvine" gives "CA-Irvine". A missing
                  // key makes getString throw JSONException, which aborts the whole parse and
                  // skips the database insert.
                  if (c.getString("SiteName") != null && c.getString("SiteName").length() > 0) {
                    mostVisitedAddress.append(c.getString("State") + "-"
                        + c.getString("SiteName"));
                    most_visited_bj.setSiteId(c.getString("SiteId"));
                    most_visited_bj.setTestLocation(c.getString("TestLocation"));
                    most_visited_bj.setMostVisitedAddress(mostVisitedAddress.toString());
                    fragment.siteList.add(most_visited_bj);
                  }

                  if (fragment.siteList.size() > 0) {
                    // The list is re-sorted after every entry, so it ends in SortComparator(8)
                    // order.
                    Collections.sort(fragment.siteList, new SortComparator(8));
                  }
                }

                // An insert failure is only logged, so getSiteNames still runs afterwards.
                try {
                  dbHelper.insertMostVistedBJLocationRecord(
                      fragment.siteList);
                } catch (Exception ex) {
                  logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
                }

                fragment.getSiteNames();
              }

            } catch (JSONException e) {
              logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
          }
        } else if (response.getStatusCode() == 401) {
          unauthorized = true;
        }
      } catch (SSLPeerUnverifiedException e) {
        logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        sslFailed = true;
      } catch (Exception e) {
        // Any other failure returns FALSE, which shows the connection error.
        logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        return Boolean.FALSE;
      }
    }
    return Boolean.TRUE;
  }

  @Override
  public final void onPostExecute(Boolean loaded) {
    super.onPostExecute(loaded);

    if (fragment.progressView != null) {
      fragment.progressView.setVisibility(View.GONE);
    }

    Logger logger = fragment.logger;
    Spinner spinner = fragment.spinner;
    // The checks run in order: unauthorized, then SSL failure, then a FALSE result, then success.
    if (unauthorized) {
      AppUtilsHelper.Companion.showUnauthorizedMessage(fragment.getActivity());

    } else if (sslFailed) {
      AppUtilsHelper.Companion.showConnectionError(fragment.getActivity());

    } else if (!loaded) {
      AppUtilsHelper.Companion
          .showConnectionError(fragment.getActivity());

    } else {
      try {
        // A fragment no longer attached has no activity, so the spinner is left unbound.
        if (fragment.getActivity() != null) {
          MostVisitedSpinnerAdapter dataAdapter = new MostVisitedSpinnerAdapter(fragment.getActivity(), android.R.layout.simple_spinner_item, fragment.getSiteNames());
          spinner.setAdapter(dataAdapter);

          // Selects the first stored site whose id matches the saved mostvisited_bj_location
          // preference, compared ignoring case, using its index i as the spinner position. If the
          // preference is absent, equalsIgnoreCase(null) is false, so nothing is selected.
          for (int i = 0; i < fragment.dbHelper.getAllMostVisitedBJLocation().size(); i++) {
            if (fragment.dbHelper.getAllMostVisitedBJLocation().get(i).getSiteId()
                .equalsIgnoreCase(PreferenceStore
                    .getMemoryPrefsForRewards(fragment.getActivity())
                    .getString("mostvisited_bj_location", null))) {
              spinner.setSelection(i);
              return;
            }
          }
        }
      } catch (Exception ex) {
        // Errors while binding or selecting are logged and the spinner keeps whatever state it
        // reached.
        logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
      }
    }
  }

}
