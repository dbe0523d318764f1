/*
 * Fetches a driving route from the Google Maps Directions API and fills a DirectionFragment with
 * the result. The constructor builds the request URL from the fragment's current coordinates, and
 * onPreExecute shows a loading dialog. doInBackground performs the GET, parses the body into the
 * fragment's steps and sets its status. onPostExecute reads that status on the main thread to fill
 * the views or show a toast. The fragment's fields are the only state handed between these stages,
 * and the dialog is dismissed at the end whatever the status.
 */
package app.directions;

import app.ui.LoadingDialog;

import app.menu2.UiUtils;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.net.HttpURLConnection;
import java.util.logging.Level;

public final class DirectionsTask extends AsyncTask<Void, Void, String> {
    /**
     * Fixed at construction, so coordinate changes made afterwards do not affect the request.
     */
    public final String url;
    /**
     * Holds the body of a 200 response. It stays null if the response carries no JSON.
     */
    public String responseJson;
    public final DirectionFragment fragment;

    public DirectionsTask(final DirectionFragment fragment) {
        this.fragment = fragment;
        // The API key comes from a string resource and is appended as the last query parameter.
        final String key = fragment.getResources().getString(R.string.dir_key);
        // Example: a latitude of 1.5, a longitude of 2.5 and destination strings "3.0" and "4.0"
        // give origin=1.5,2.5&destination=3.0,4.0, followed by the metric driving options.
        url = "https://maps.googleapis.com/maps/api/directions/json?origin=" + fragment.latitude + ","
                + fragment.longitude + "&destination=" + fragment.destLat + "," + fragment.destLng + "&sensor=false&units=metric&mode=driving&key=" + key;

    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();

        // Stored on the fragment so that onPostExecute can dismiss the same dialog.
        fragment.progressDialog = LoadingDialog.obtain(fragment.getActivity());
        fragment.progressDialog.show();

        super.onPreExecute();
    }

    @Override
    public final String doInBackground(Void... params) {
        try {
            BjsHttpResponse responseObj = BjsHTTPClient.doGet(fragment.getActivity(), url, true);
            if (responseObj.getStatusCode() == HttpURLConnection.HTTP_OK) {
                // Response headers are saved only for a 200 response, and before parsing.
                AppUtils.helper.saveResponseHeaders(fragment.getActivity(), responseObj.getHeaders());
                if (responseObj.getResponseJson() != null) {
                    responseJson = responseObj.getResponseJson();
                }
                // parseRoutes catches JSON errors itself, so status still becomes "1" even when no
                // steps were added.
                DirectionFragment.parseRoutes(fragment,responseJson);
                fragment.status = "1";

            } else if (responseObj.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                fragment.status = "2";
            }
        } catch (Exception e) {
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            fragment.status = "0";
        }
        return fragment.status;
    }

    @Override
    public final void onPostExecute(String status) {
        super.onPostExecute(status);

        if ("1".equals(status)) {
            // Called again only to refresh the coordinates saved in preferences. Its return value
            // is discarded.
            fragment.findLastKnownLocation(fragment.getActivity());
            // If either address is empty or null, for example when no leg was parsed, an
            // instruction sheet and the database address are shown instead of the step list.
            if(TextUtils.isEmpty(fragment.startAddress) || TextUtils.isEmpty(fragment.endAddress)){

                // The parts are joined with commas and no spaces, and null parts appear as "null".
                String destAddress = fragment.address + "," + fragment.city + "," + fragment.state;
                fragment.bottomSheet = new BottomSheetDialog(fragment.requireActivity(), R.style.FullScreenBottomSheet);
                fragment.bottomSheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
                fragment.bottomSheet.setContentView(R.layout.instructions_sheet);

                TextView txtTitle = fragment.bottomSheet.findViewById(R.id.txtTitle);
                TextView txtDesc = fragment.bottomSheet.findViewById(R.id.txtDesc);
                txtDesc.setText(R.string.instructions_desc);
                txtTitle.setText(R.string.instructions_title);

                txtDesc.setTypeface(Typeface.createFromAsset(fragment.requireActivity().getAssets(), "Metropolis-Book.ttf"));
                // Replaces the instructions_desc text set just above.
                txtDesc.setText(R.string.no_source_map_inst);
                Button btnHide = fragment.bottomSheet.findViewById(R.id.btnHide);
                ImageView imgCancel = fragment.bottomSheet.findViewById(R.id.imgCancel);

                UiUtils.setWindowBackgroundColor(0, fragment.bottomSheet.getWindow());
                fragment.bottomSheet.show();
                // Back presses and outside touches no longer close the sheet. The two buttons
                // below get action codes 1 and 2.
                fragment.bottomSheet.setCancelable(false);
                imgCancel.setOnClickListener(new ActionClickListener(fragment, 1));
                btnHide.setOnClickListener(new ActionClickListener(fragment, 2));

                fragment.routeLayout.setVisibility(View.VISIBLE);
                fragment.sourceLabel.setVisibility(View.VISIBLE);
                fragment.sourceText.setText(Html.fromHtml("Source Location: <b>" + "My Location" + "</b>"));
                fragment.destinationText.setText(Html.fromHtml("Destination Location: <b>" + destAddress + "</b>"));

            }else {
                fragment.sourceText.setText(Html.fromHtml("Source Location: <b>" + fragment.startAddress + "</b>"));
                fragment.destinationText.setText(Html.fromHtml("Destination Location: <b>" + fragment.endAddress + "</b>"));
                FragmentActivity activity = fragment.getActivity();
                // host and steps must be assigned before setAdapter, because StepAdapter's count,
                // items and rows read those fields rather than the list given to its constructor.
                StepAdapter routeAdapter = new StepAdapter(activity, R.layout.list_directions, fragment.steps);
                routeAdapter.host = activity;
                routeAdapter.steps = fragment.steps;
                fragment.stepsList.setAdapter(routeAdapter);
            }

        } else if ("2".equals(status)) {
            Toast.makeText(fragment.getActivity(), "No Data Found", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.getActivity(), "Problem with Parsing", Toast.LENGTH_LONG).show();
        }

        // Runs for every status, so the dialog shown in onPreExecute is closed whether or not the
        // request worked.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }
    }
}
