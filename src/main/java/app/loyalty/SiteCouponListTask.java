/*
 * Fetches the coupon list of one site with a GET request in the background and hands it to a
 * SiteCouponListListener. doInBackground either returns the Gson-parsed reply or returns null,
 * possibly after setting hasUnauthorized or hasError. onPostExecute checks those flags first, in
 * that order, before passing a non-null coupon list to the listener.
 */
package app.loyalty;

import android.content.Context;
import android.os.AsyncTask;

import app.network.ServiceException;
import com.google.gson.Gson;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.coupon.SiteCouponListResponse;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class SiteCouponListTask extends AsyncTask {
    public final Context context;
    public final String siteId;
    public final SiteCouponListListener listener;
    public boolean hasUnauthorized;
    /**
     * Set only for a ServiceException; any other exception sets neither flag, so onPostExecute
     * then does nothing.
     */
    public boolean hasError;
    public final Logger logger;

    /**
     * Task to fetch coupon list based on site id.
     * @param context Context
     * @param siteId  site id
     * @param siteCouponListApiListener listener that receives the loaded coupons
     */
    public SiteCouponListTask(final Context context, final String siteId, final SiteCouponListListener siteCouponListApiListener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(siteId, "siteId");
        Intrinsics.checkNotNullParameter(siteCouponListApiListener, "siteCouponListApiListener");

        this.context = context;
        this.siteId = siteId;
        this.listener = siteCouponListApiListener;
        this.logger = Logger.getLogger(SiteCouponListTask.class.getSimpleName());
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        Intrinsics.checkNotNullParameter(voidArr, "params");
        try {
            // The site id is inserted into the path unencoded, e.g. siteId "42" gives a URL ending
            // in GetSiteCouponList/42; the default locale doesn't change a %s of a String.
            String format = String.format(Locale.getDefault(), "https://services1.diner.example/api/Misc.svc/GetSiteCouponList/%s", Arrays.copyOf(new Object[]{this.siteId}, 1));
            BjsHttpResponse doGet = BjsHTTPClient.doGet(this.context, format, true);
            if (doGet.getStatusCode() == 200) {
                // Only a 200 reply is parsed; a body Gson can't map throws and is logged below,
                // and the task returns null.
                return new Gson().fromJson(doGet.getResponseJson(), SiteCouponListResponse.class);
            }
            if (doGet.getStatusCode() == 401) {
                this.hasUnauthorized = true;
            }
        } catch (ServiceException e) {
            this.hasError = true;
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e);
        } catch (Exception e2) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e2);
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        SiteCouponListResponse siteCouponListResponse = (SiteCouponListResponse) obj;
        super.onPostExecute(siteCouponListResponse);
        try {
            if (this.hasUnauthorized) {
                AppUtils.helper.handleUnauthorized(this.context);
            } else if (this.hasError) {
                AppUtils.helper.showNoInternetDialog(this.context);
            } else if (!(siteCouponListResponse == null || siteCouponListResponse.getGetSiteCouponListResult().getCouponList() == null)) {
                this.listener.onCouponsLoaded(siteCouponListResponse.getGetSiteCouponListResult().getCouponList());
            }
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e);
        }
    }
}
