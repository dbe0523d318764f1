/*
 * Fetches help topics over HTTP in the background and fills a HelpBottomSheet with them.
 * onPreExecute shows a loading dialog. doInBackground does a GET, saves the response headers and
 * parses the JSON with Gson into the sheet's helpResponse. onPostExecute dismisses the dialog and
 * then handles an unauthorized reply, shows a network error, or builds the pager pages. Two flags
 * set on the background thread carry the failure kind to onPostExecute, which runs on the main
 * thread afterwards.
 */
package app.listeners3;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.Datum;
import com.quarinix.android.bjsentities.HelpResponse;
import com.quarinix.android.network.BjsHTTPClient;

import java.util.ArrayList;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class HelpTopicsLoader extends AsyncTask
{
    /**
     * Both flags start false; each loader instance can be executed only once, as AsyncTask allows.
     */
    public HelpTopicsLoader(HelpBottomSheet helpbottomsheet)
    {
        super();
        sheet = helpbottomsheet;
        unauthorized = false;
        sslError = false;
    }

    @Override
    public final Object doInBackground(Object aobj[])
    {
        HelpBottomSheet sheet = this.sheet;
        String result = null;
        try
        {
            // keeps the SSLPeerUnverifiedException handler below reachable for the compiler
            if (false)
                throw (SSLPeerUnverifiedException) null;
            // The true argument is passed to the client as is. Only statuses 200 and 401 are acted
            // on; any other status leaves both flags false and returns null.
            BjsHttpResponse response = BjsHTTPClient.doGet(sheet.getActivity(), "https://services1.api-host.example/Svc/Misc.svc/GetHelpTopics", true);
            if (response.getStatusCode() == 200)
            {
                com.quarinix.android.utils.AppUtils.AppUtilsHelper helper = com.quarinix.android.utils.AppUtils.helper;
                androidx.fragment.app.FragmentActivity activity = sheet.getActivity();
                Object headers = response.getHeaders();
                helper.getClass();
                // Headers are saved for every 200 reply, before the body is checked.
                com.quarinix.android.utils.AppUtils.AppUtilsHelper.saveHeaders(activity, headers);
                if (response.getResponseJson() != null)
                    result = response.getResponseJson();
                if (result != null)
                {
                    try
                    {
                        // The parsed object is written onto the sheet from the background thread.
                        // A parse failure is logged and leaves helpResponse unchanged.
                        sheet.helpResponse = (HelpResponse)new com.google.gson.Gson().fromJson(result, HelpResponse.class);
                    }
                    catch (com.google.gson.JsonParseException e)
                    {
                        sheet.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    }
                } else
                {
                    Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            } else
            if (response.getStatusCode() == 401)
            {
                // "401" is returned as the result, but onPostExecute decides by the flag.
                unauthorized = true;
                result = "401";
            }
        }
        catch (SSLPeerUnverifiedException e)
        {
            // Both handlers set sslError, so any exception, not only a certificate error, ends in
            // the network error message.
            sheet.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            sslError = true;
        }
        catch (Exception exception)
        {
            sheet.logger.log(Level.INFO, "Unexpected Exception in processing!", exception);
            sslError = true;
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object obj)
    {
        // The result is null, "401" or the JSON body.
        super.onPostExecute((String)obj);
        HelpBottomSheet sheet = this.sheet;
        Dialog dialog = sheet.loadingDialog;
        // The dialog is dismissed and cleared first, whatever the outcome.
        if (dialog != null && dialog.isShowing())
        {
            sheet.loadingDialog.dismiss();
            sheet.loadingDialog = null;
        }
        // Outcomes are checked in order: unauthorized, then any error, then success; only one
        // branch runs.
        if (unauthorized)
            com.quarinix.android.utils.AppUtils.helper.handleUnauthorized(sheet.getActivity());
        else
        if (sslError)
        {
            com.quarinix.android.utils.AppUtils.AppUtilsHelper helper = com.quarinix.android.utils.AppUtils.helper;
            androidx.fragment.app.FragmentActivity fragmentactivity = sheet.getActivity();
            helper.getClass();
            com.quarinix.android.utils.AppUtils.AppUtilsHelper.showNetworkError(fragmentactivity);
        } else
        if (sheet.getActivity() != null && sheet.helpResponse != null && sheet.viewPager != null && sheet.pageIndicator != null)
        {
            sheet.pages = new ArrayList();
            // The lists are copied into new ArrayLists, so clearing them in onDetach leaves the
            // parsed response intact.
            sheet.questionAnswers = new ArrayList(sheet.helpResponse.getGetHelpTopicsResult().getQuestionAnswerList());
            sheet.topics = new ArrayList(sheet.helpResponse.getGetHelpTopicsResult().getData());
            // Page 0 is a Datum wrapping all question-answer pairs, followed by one page per
            // topic; for example, 4 topics give 5 pages.
            Datum datum = new Datum();
            datum.setDatumList(sheet.questionAnswers);
            sheet.pages.add(datum);
            sheet.pages.addAll(sheet.topics);
            DatumPagerAdapter adapter = new DatumPagerAdapter(sheet.getChildFragmentManager(), sheet.pages);
            sheet.viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The dot indicator is attached only when there is more than one page.
            if (sheet.pages.size() > 1)
                sheet.pageIndicator.setViewPager(sheet.viewPager);
        }
    }

    @Override
    public final void onPreExecute()
    {
        super.onPreExecute();
        HelpBottomSheet helpbottomsheet = sheet;
        // The dialog is obtained and shown on the main thread before the request starts.
        helpbottomsheet.loadingDialog = app.ui.LoadingDialog.obtain(helpbottomsheet.getActivity());
        sheet.loadingDialog.show();
    }

    public final HelpBottomSheet sheet;
    public boolean sslError;
    public boolean unauthorized;
}
