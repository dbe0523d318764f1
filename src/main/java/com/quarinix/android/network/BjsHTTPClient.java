/*
 * Sends GET and POST requests through one shared OkHttp client and puts the body text, status code
 * and headers of each reply into a BjsHttpResponse. doGet and doPost do not use their Context
 * argument; they pass the application instance to the helpers that read stored preferences. The
 * client is built on first use with TLS 1.2, the platform's default trust managers, system DNS and
 * 30-second timeouts. Request headers carry an auth token, a device id, and customer and loyalty
 * ids that stay "0" unless the stored login flag is set. Two Apache HttpClient methods build the
 * same response type with the same 30-second timeouts.
 */
package com.quarinix.android.network;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

@Keep
public class BjsHTTPClient {

    /**
     * Written to only when building the OkHttp client fails.
     */
    private static final Logger logger = Logger.getLogger(BjsHTTPClient.class.getName());

    /**
     * 30000 ms, that is 30 seconds, used for OkHttp connect, read and write timeouts and for the
     * Apache client timeouts.
     */
    private static final int TIMEOUT_MILLIS = 30000;

    private static final String SECURITY_TOKEN_KEY = "SecurityToken";
    private static final String CUSTOMER_ID = "CustomerId";
    private static final String LOYALTY_ID = "LoyaltyId";
    private static final String DEVICE_ID = "DeviceId";
    private static final String AUTHORIZATION = "Authorization";

    /**
     * Set by the first initializeOkHttp call and then reused by every OkHttp request.
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * Media type of every OkHttp POST body; the request JSON is encoded with the ISO-8859-1
     * charset it names.
     */
    private static final MediaType MEDIA_TYPE = MediaType.Companion.get("text/plain; charset=ISO-8859-1");

    /**
     * Holds one TrustManagerDispatcher in mode 0, which rejects a null authType and otherwise
     * defers to the platform trust manager.
     */
    static final TrustManager[] trustAllCerts =
            new TrustManager[]{
                    new TrustManagerDispatcher(0)
            };

    /**
     * Method for making GET Request.
     */
    public static BjsHttpResponse doGet(Context context, String url, boolean bLoginOrReg) throws IOException {

        // An IOException from the request is passed on to the caller.
        BjsHttpResponse bjsResponse = null;

        try {

            BjsApplication applicationContext = BjsApplication.Companion.getInstance2();

            // bLoginOrReg becomes the reqHeaders flag: true attaches the headers from
            // getGETHeaders, false sends none of them.
            bjsResponse = getHTTPGETResponseFromOkHttp(applicationContext, url, bLoginOrReg);

        } catch (IOException e) {
            // The request failed; the exception is passed on.
            throw e;
        }

        if (AppUtils.debugEnabled) {
            String json = bjsResponse.getResponseJson();
        }

        return bjsResponse;
    }

    /**
     * Method for making POST request
     */
    public static BjsHttpResponse doPost(Context context, BjsPOSTRequest request) throws IOException {

        // An IOException from the request is passed on to the caller.
        BjsHttpResponse httpResponse = null;

        try {
            BjsApplication applicationContext = BjsApplication.Companion.getInstance2();

            // An HTTP error status does not throw here; it only shows up in the status code of the
            // returned response.
            httpResponse = getHTTPPOSTResponseFromOkHttp(applicationContext, request);

        } catch (IOException e) {
            // The request failed; the exception is passed on.
            throw e;
        }

        if (AppUtils.debugEnabled) {
            String requestUrl = request.getRequestUrl();
            String json = httpResponse.getResponseJson();
        }


        return httpResponse;
    }

    /**
     * Prepare headers for GET request using OkHttp Framework.
     */
    private static Headers getGETHeaders(Context context) {
        // Both ids stay "0" for a user who is not logged in.
        String customerId = "0";
        String beerclubId = "0";

        String deviceId = PreferenceStore.getAndroidId(context);
        String authToken;

        // TextUtils.isEmpty treats null and "" alike, so either one makes the application build a
        // new token instead of using the stored one.
        if (!TextUtils.isEmpty(PreferenceStore.getAuthTokenDecrypted(context))) {
            authToken = PreferenceStore.getAuthTokenDecrypted(context);
        } else {
            BjsApplication applicationContext = BjsApplication.Companion.getInstance2();
            // Throws NullPointerException if the application instance is not yet available.
            Objects.requireNonNull(applicationContext);
            authToken = applicationContext.buildAuthRequestToken();
        }


        // The flag comes from the cart preferences while the ids come from the beer club
        // preferences; a logged-in user with no stored id gets "" rather than "0".
        boolean bLoggedIn = PreferenceStore.getMemoryPrefsForCart(context).getBoolean("loginflag", false);

        if (bLoggedIn) {
            customerId = PreferenceStore.getMemoryPrefsForBeerClub(context).getString("customerid", "");
            beerclubId = PreferenceStore.getMemoryPrefsForBeerClub(context).getString("loyltyid", "");
        }

        // Each header name is added once, in the same order as in getPOSTHeaders.
        Headers.Builder headers = new Headers.Builder();
        headers.add(SECURITY_TOKEN_KEY, "");
        headers.add(CUSTOMER_ID, customerId);
        headers.add(LOYALTY_ID, beerclubId);
        headers.add(DEVICE_ID, deviceId);
        headers.add(AUTHORIZATION, authToken);
        return headers.build();
    }


    /**
     * Method for making GET Request using the default HttpClient provided by Android.
     */
    private static BjsHttpResponse getHTTPGETResponseFromDefault(Context context, String url, boolean bLoginOrReg)
        throws IOException {


        // Unlike the OkHttp path, the headers here come from AppUtilsHelper.addAuthHeaders and are
        // added only when bLoginOrReg is true.
        HttpClient httpClient = AppUtils.AppUtilsHelper.createHttpClient(TIMEOUT_MILLIS);


        HttpGet httpGet = new HttpGet(url);

        if (bLoginOrReg) {

            AppUtils.AppUtilsHelper.addAuthHeaders(context, httpGet);
        }

        // The body is read whatever the status code, for example a 404 page body is stored along
        // with 404.
        HttpResponse response = httpClient.execute(httpGet);

        InputStream inputStream = response.getEntity().getContent();

        String strResponse = AppUtils.AppUtilsHelper.readStream(inputStream);


        inputStream.close();

        BjsHttpResponse bjsHTTPResponse = new BjsHttpResponse();

        bjsHTTPResponse.setResponseJson(strResponse);

        bjsHTTPResponse.setStatusCode(response.getStatusLine().getStatusCode());

        bjsHTTPResponse.setHeaders(response.getAllHeaders());

        return bjsHTTPResponse;

    }

    /**
     * Makes the GET request using OkHttp and formats the response.
     */
    @SuppressLint("NewApi")
    private static BjsHttpResponse getHTTPGETResponseFromOkHttp(Context context, String url, boolean reqHeaders) throws IOException {

        // Uses the shared client, which is created here on the first request.
        OkHttpClient client = initializeOkHttp(context);


        Request.Builder request = new Request.Builder();
        request.url(url);
        if (reqHeaders) {

            request.headers(getGETHeaders(context));
        }

        Call call = client.newCall(request.build());

        Response response = call.execute();

        BjsHttpResponse bjsResponse = new BjsHttpResponse();

        // A null body throws NullPointerException; string() reads the whole body into memory and
        // closes it.
        bjsResponse.setResponseJson(Objects.requireNonNull(response.body()).string());
        // Any code, including 4xx and 5xx, is stored without throwing, so callers must check it.
        bjsResponse.setStatusCode(response.code());
        bjsResponse.setHeaders(response.headers());

        return bjsResponse;
    }


    /**
     * Method for making POST Request using the default HttpClient provided by Android.
     */
    private static BjsHttpResponse getHTTPPOSTResponseFromDefault(Context context, BjsPOSTRequest bjsPOSTRequest)
            throws IOException {

        BjsHttpResponse bjsHttpResponse = null;
        String strResponse;
        // Connect and socket timeouts are both 30 seconds, set through the params passed to the
        // client.
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLIS);
        HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLIS);

        HttpPost httpPost;
        HttpResponse response;
        InputStream inputStream;

        HttpClient httpClient = AppUtils.AppUtilsHelper.createHttpClient(httpParams);


        httpPost = new HttpPost(bjsPOSTRequest.getRequestUrl());

        String reqJson = bjsPOSTRequest.getRequestJson();

        httpPost.setEntity(new StringEntity(reqJson));

        if (bjsPOSTRequest.isHeadersRequired()) {

            AppUtils.AppUtilsHelper.addPostHeaders(context, httpPost, bjsPOSTRequest.isLoginOrRegToBePerformed());
        }

        response = httpClient.execute(httpPost);

        bjsHttpResponse = new BjsHttpResponse();

        // Only HTTP 200 reads the body: a 201 or 500 reply leaves the response text unset, though
        // its status code and headers are still stored.
        if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {

            inputStream = response.getEntity().getContent();
            strResponse = AppUtils.AppUtilsHelper.readStream(inputStream);
            bjsHttpResponse.setResponseJson(strResponse);
            inputStream.close();
        }

        bjsHttpResponse.setStatusCode(response.getStatusLine().getStatusCode());
        bjsHttpResponse.setHeaders(response.getAllHeaders());

        return bjsHttpResponse;
    }

    /**
     * Makes the POST request using OkHttp and formats the response.
     */
    private static BjsHttpResponse getHTTPPOSTResponseFromOkHttp(Context context,
                                                                 BjsPOSTRequest bjsPOSTRequest) throws IOException {

        OkHttpClient client = initializeOkHttp(context);


        Request.Builder request = new Request.Builder();
        request.url(bjsPOSTRequest.getRequestUrl());

        String reqJson = bjsPOSTRequest.getRequestJson();
        // The login/registration and authorization flags matter only when the request asks for
        // headers.
        if (bjsPOSTRequest.isHeadersRequired())
            request.headers(getPOSTHeaders(context, bjsPOSTRequest.isLoginOrRegToBePerformed(), bjsPOSTRequest.isForAuthorization()));


        // The JSON is sent with the ISO-8859-1 text/plain media type rather than a JSON media
        // type.
        request.method("POST", RequestBody.create(MEDIA_TYPE, reqJson));
        Call call = client.newCall(request.build());

        Response response = call.execute();
        BjsHttpResponse bjsResponse = new BjsHttpResponse();

        bjsResponse.setResponseJson(Objects.requireNonNull(response.body()).string());
        bjsResponse.setStatusCode(response.code());
        bjsResponse.setHeaders(response.headers());

        return bjsResponse;
    }

    /**
     * Add the Headers to the POST request.
     */
    private static Headers getPOSTHeaders(Context context,
                                          boolean bLoginOrReg, boolean bForAuthorization) {
        String customerId = "0";
        String beerclubId = "0";
        String deviceId = PreferenceStore.getAndroidId(context);
        String authToken;

        // Unlike the GET headers, a new token is also built whenever bForAuthorization is true,
        // even if a stored token exists.
        if (TextUtils.isEmpty(PreferenceStore.getAuthTokenDecrypted(context)) || bForAuthorization) {
            BjsApplication applicationContext = BjsApplication.Companion.getInstance2();

            Objects.requireNonNull(applicationContext);
            authToken = applicationContext.buildAuthRequestToken();

        } else {
            authToken = PreferenceStore.getAuthTokenDecrypted(context);
        }

        boolean bLoggedIn = PreferenceStore.getMemoryPrefsForCart(context).getBoolean("loginflag", false);

        // The ids are sent only for a non-login POST while logged in; every login or registration
        // POST, and every POST while logged out, calls resetSession before the request is sent.
        if (!bLoginOrReg && bLoggedIn) {
            customerId = PreferenceStore.getMemoryPrefsForBeerClub(context).getString("customerid", "");
            beerclubId = PreferenceStore.getMemoryPrefsForBeerClub(context).getString("loyltyid", "");
        } else {
            AppUtils.AppUtilsHelper.resetSession(context);
        }

        Headers.Builder headers = new Headers.Builder();

        headers.add(SECURITY_TOKEN_KEY, "");
        headers.add(CUSTOMER_ID, customerId);
        headers.add(LOYALTY_ID, beerclubId);
        headers.add(DEVICE_ID, deviceId);
        headers.add(AUTHORIZATION, authToken);

        // Only the customer, loyalty and device ids are printed; the two token lines print just
        // their labels.
        Log.d("GetAuthRequestCall", "-----------Headers-------------------");
        Log.d("GetAuthRequestCall", "$$SECURITY_TOKEN_KEY$$:");
        Log.d("GetAuthRequestCall", "$$CUSTOMER_ID$$:".concat(customerId));
        Log.d("GetAuthRequestCall", "$$LOYALTY_ID$$:".concat(beerclubId));
        Log.d("GetAuthRequestCall", "$$DEVICE_ID$$:".concat(deviceId));
        Log.d("GetAuthRequestCall", "$$AUTHORIZATION$$:");
        Log.d("GetAuthRequestCall", "-----------Headers-------------------");

        return headers.build();
    }

    /**
     * Verifies the hostname with the platform's default hostname verifier.
     */
    public static boolean acceptAnyHostname(String hostname, SSLSession sslSession) {
        // Returns exactly what the platform default hostname verifier returns;
        // HostnameVerifierDispatcher mode 0 calls this.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }


    private static OkHttpClient getUnsafeOkHttpClient() {
        try {

            // Passing a null KeyStore to init makes the factory use the platform's default trusted
            // roots.
            final SSLContext sslContext = SSLContext.getInstance("TLSv1.2"); //$NON-NLS-1$
            // Validate server certificates against the platform's trusted roots
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLContext sslSocketFactory = sslContext;

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The first trust manager is cast to X509TrustManager; a ClassCastException would be
            // caught below like any other failure.
            builder.sslSocketFactory(sslSocketFactory.getSocketFactory(), (X509TrustManager) trustManagers[0]);

            return new OkHttpClient(builder);
        } catch (Exception e) {
            // The failure is logged and rethrown unchecked, so callers of doGet and doPost see a
            // RuntimeException, not an IOException.
            logger.log(Level.SEVERE, e.toString());
            throw new RuntimeException(e);
        }
    }

    /*
     * Initializing OKHttp Client
     */
    private static OkHttpClient initializeOkHttp(Context context) {
        // Only the first call builds the client: the new builder keeps the TLS settings and adds
        // system DNS and the 30-second timeouts.
        if (mOkHttpClient == null) {
            OkHttpClient client = getUnsafeOkHttpClient();

            mOkHttpClient = client
                    .newBuilder()
                    .dns(Dns.SYSTEM)
                    .connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                    .readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                    .writeTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                    .build();
        }

        return mOkHttpClient;
    }
}
