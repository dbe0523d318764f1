package app.listeners;

import kotlin.text.StringsKt;

import H1.H_2;

import app.ui.DismissListener;

import app.menu2.DialogClickListener;
import app.menu2.LocationSearchHelper;
import app.menu2.OrderHistoryAdapter;

import app.loyalty.LoyaltyAction;
import app.loyalty.LoyaltyFragment;
import app.loyalty.ResultCallback2;

import P4.O_2;
import P4.P_2;

import app.listeners3.PairCallback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.AddressValidationListener;
import app.async.SuccessHandler;
import app.callbacks.ResultAction;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.datatransport.Transformer;
import app.dining.screens.MenuFragment;
import com.quarinix.android.bjsrestaurant.OrderFragment;
import app.orders.OrderItemsFragment;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.quarinix.android.bjsentities.CouponList;
import com.quarinix.android.bjsentities.RewardEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsTimeSelectionFragment;
import com.quarinix.android.bjsrestaurant.CheckoutActivity;
import com.quarinix.android.bjsrestaurant.CouponAdapterHolder;
import com.quarinix.android.bjsrestaurant.DeliveryMapFragment;
import com.quarinix.android.bjsrestaurant.HomeActivity;
import com.quarinix.android.bjsrestaurant.ItemOptionsDialog;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.RestaurantLocatorSheet;
import com.quarinix.android.bjsrestaurant.RewardsFragment;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.LogHelper;
import com.quarinix.android.utils.TimeUtils;
import com.urbanairship.android.layout.environment.ViewEnvironment;
import com.urbanairship.android.layout.util.Factory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves many callbacks. kind picks the branch where several targets share a method, and
 * target is cast to the type that method expects. A kind/target pair that does not match fails
 * with ClassCastException.
 */
public final class DispatchingListener implements OnSuccessListener, OnFailureListener, AddressValidationListener, SuccessContinuation, GoogleMap.OnMarkerDragListener, Transformer, ResultCallback2, KeyboardVisibilityEventListener, PairCallback, DismissListener {
    public final int kind;
    public final Object target;

    public DispatchingListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * On failure nothing changes. On success, items is assigned before loadMenu runs, so it stays
     * set even if loading throws. Exceptions are swallowed and nothing is logged here.
     */
    @Override // app.loyalty.ResultCallback2
    public void onResult(ArrayList items, boolean success) {
        OrderItemsFragment fragment = (OrderItemsFragment) this.target;
        fragment.getClass();
        if (success) {
            try {
                fragment.items = items;
                String storeId = fragment.getStoreId();
                BjsTimeSelectionFragment timeSelection = fragment.timeSelection;
                // If no time selection exists, the app's default order time is used.
                fragment.loadMenu(storeId, timeSelection != null ? timeSelection.displayedTime : TimeUtils.getDefaultOrderTime(BjsApplication.instance.getContext()), items);
            } catch (NullPointerException e) {
                LogHelper.INSTANCE.getClass();
            } catch (Exception e) {
                LogHelper.INSTANCE.getClass();
            }
        }
    }

    /**
     * Builds a single "crash" analytics event and posts it. integrationType must be set, or an
     * uninitialized-property exception is thrown. If building the body throws JSONException,
     * nothing is sent.
     */
    @Override // H1.B_2
    public final void b(com.braintreepayments.api.core.i config, Exception error) {
        com.braintreepayments.api.core.g_2.a_2 companion = com.braintreepayments.api.core.g_2.e;
        com.braintreepayments.api.core.g_2 crashReporter = (com.braintreepayments.api.core.g_2) this.target;
        com.braintreepayments.api.core.n_2 clientParams = crashReporter.c;
        Context context = clientParams.a();
        H1.O_2 integrationType = clientParams.b;
        if (integrationType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("integrationType");
            throw null;
        }
        com.braintreepayments.api.core.f_2 authorization = clientParams.b();
        com.braintreepayments.api.core.a_2 analytics = crashReporter.d;
        String deviceJson = analytics.e.a();
        analytics.d.getClass();
        H_2 metadata = H1.G_2.a(context, config, deviceJson, integrationType);
        analytics.f.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        String eventJson = com.braintreepayments.api.core.a_2.b(new H1.j_2("crash", currentTimeMillis, null, null, false, null, null, null, null, null, null, null, null, null, 16380, null));
        List events = X6.q_2.b(new H1.k_2(0L, eventJson, "", 1, null));
        try {
            // keeps the JSONException catch clause reachable for the compiler
            if (false) {
                throw (JSONException) null;
            }
            JSONObject body = analytics.a(authorization, events, metadata);
            H1.x_2 httpClient = analytics.a;
            String jSONObject = body.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject, "toString(...)");
            H1.x_2.a_2 httpCompanion = H1.x_2.b;
            httpClient.b("https://api-m.paypal.com/v1/tracking/batch/events", jSONObject, null, authorization, X6.D_2.i, null);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Encodes the session event, logs its type and returns the encoded text as bytes.
     */
    @Override // com.google.android.datatransport.Transformer
    public final Object apply(Object obj) {
        O_2 event = (O_2) obj;
        int init = P4.l_2.b;
        ((P4.l_2) this.target).getClass();
        String encoded = P_2.b.b(event);
        Intrinsics.checkNotNullExpressionValue(encoded, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
        Log.d("EventGDTLogger", "Session Event Type: " + event.a.name());
        byte[] bytes = encoded.getBytes(kotlin.text.Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return bytes;
    }

    /**
     * Every coupon is reset to not added, then the apply step runs totalSize times. totalSize must
     * parse as an int or NumberFormatException is thrown. With "3" and a non-empty
     * selectedRewards, applyCoupon runs three times. If the value is zero or negative, or the list
     * is empty, nothing is applied.
     */
    @Override // app.listeners3.PairCallback
    public final void onPairReceived(String couponStr, String totalSize) {
        CouponAdapterHolder holder = (CouponAdapterHolder) this.target;
        holder.appliedCount = 0;
        for (int i = 0; i < holder.coupons.size(); i++) {
            ((CouponList) holder.coupons.get(i)).setIsAdded(Boolean.FALSE);
        }
        for (int i2 = 0; i2 < Integer.parseInt(totalSize); i2++) {
            ArrayList arrayList = RewardsFragment.selectedRewards;
            if (arrayList.size() > 0) {
                holder.applyCoupon(couponStr);
                // A reward is added only when the last selected reward has type "2".
                if (((RewardEntity) arrayList.get(arrayList.size() - 1)).getRewardType().contentEquals("2")) {
                    holder.addReward((RewardEntity) arrayList.get(arrayList.size() - 1));
                }
            }
        }
    }

    @Override // com.urbanairship.android.layout.util.Factory
    public final Object create() {
        return ViewEnvironment.a((androidx.activity.o_2) this.target);
    }

    @Override // app.listeners.AddressValidationListener
    public final void onAddressValidated(String str, boolean z) {
        OrderHistoryAdapter.Companion companion = OrderHistoryAdapter.Companion;
        OrderHistoryAdapter orderHistoryAdapter = (OrderHistoryAdapter) this.target;
        Intrinsics.checkNotNullParameter(orderHistoryAdapter, "this$0");
        Intrinsics.checkNotNull(str);
        if (!StringsKt.endsWith(str, ".", false)) {
            str = str.concat(".");
        }
        // When the address is valid, the loading dialog is hidden and the address block is filled
        // in. typefaceBook and typefaceBold must already be set, or an uninitialized-property
        // exception is thrown.
        if (z) {
            Dialog dialog = orderHistoryAdapter.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            orderHistoryAdapter.showStep(0);
            View view2 = OrderHistoryAdapter.addressLayout;
            Intrinsics.checkNotNull(view2);
            view2.setVisibility(0);
            TextView textView = OrderHistoryAdapter.changeAddressText;
            Intrinsics.checkNotNull(textView);
            textView.setText("Change address");
            TextView textView2 = orderHistoryAdapter.cityStateText;
            Intrinsics.checkNotNull(textView2);
            textView2.setText(orderHistoryAdapter.city + ", " + orderHistoryAdapter.state + " ");
            TextView textView3 = orderHistoryAdapter.addressText;
            Intrinsics.checkNotNull(textView3);
            textView3.setText(orderHistoryAdapter.address);
            TextView textView4 = orderHistoryAdapter.detailText;
            Intrinsics.checkNotNull(textView4);
            textView4.setText(orderHistoryAdapter.detail);
            TextView textView5 = orderHistoryAdapter.noteText;
            Intrinsics.checkNotNull(textView5);
            textView5.setText(orderHistoryAdapter.note);
            TextView textView6 = orderHistoryAdapter.noteText;
            Intrinsics.checkNotNull(textView6);
            Typeface typeface = orderHistoryAdapter.typefaceBook;
            if (typeface == null) {
                Intrinsics.throwUninitializedPropertyAccessException("typefaceBook");
                throw null;
            }
            textView6.setTypeface(typeface);
            TextView textView7 = orderHistoryAdapter.detailText;
            Intrinsics.checkNotNull(textView7);
            textView7.setTypeface(typeface);
            TextView textView8 = OrderHistoryAdapter.changeAddressText;
            Intrinsics.checkNotNull(textView8);
            Typeface typeface2 = orderHistoryAdapter.typefaceBold;
            if (typeface2 != null) {
                textView8.setTypeface(typeface2);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("typefaceBold");
                throw null;
            }
        }
        Context context = orderHistoryAdapter.context;
        Dialog dialog2 = orderHistoryAdapter.loadingDialog;
        if (dialog2 != null) {
            dialog2.show();
        }
        // Any message other than the phone one goes to AppUtils.showMessage, after
        // AppUtils.context has been set.
        if (!StringsKt.equals(str, "Not a valid phone number.", true)) {
            AppUtils.Companion appUtils = AppUtils.Companion;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            appUtils.getClass();
            AppUtils.context = context;
            AppUtils.Companion.showMessage(str);
            return;
        }
        Intrinsics.checkNotNull(str);
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        Dialog dialog3 = orderHistoryAdapter.alertDialog;
        // A second alert is never stacked on one that is showing, and an empty message shows
        // nothing.
        if ((dialog3 == null || !dialog3.isShowing()) && !TextUtils.isEmpty(str)) {
            orderHistoryAdapter.alertDialog = new Dialog(context);
            // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or Android
            // throws.
            orderHistoryAdapter.alertDialog.requestWindowFeature(1);
            Dialog dialog5 = orderHistoryAdapter.alertDialog;
            Intrinsics.checkNotNull(dialog5);
            dialog5.setContentView(R.layout.show_error_dialog);
            Dialog dialog6 = orderHistoryAdapter.alertDialog;
            Intrinsics.checkNotNull(dialog6);
            View findViewById = dialog6.findViewById(R.id.tv_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            TextView textView9 = (TextView) findViewById;
            Dialog dialog7 = orderHistoryAdapter.alertDialog;
            Intrinsics.checkNotNull(dialog7);
            View findViewById2 = dialog7.findViewById(R.id.tv_message);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            TextView textView10 = (TextView) findViewById2;
            textView9.setTypeface(Typeface.createFromAsset(context.getAssets(), "Metropolis-Book.ttf"));
            textView10.setText("Alert");
            textView9.setText(str);
            Dialog dialog8 = orderHistoryAdapter.alertDialog;
            Intrinsics.checkNotNull(dialog8);
            Window window = dialog8.getWindow();
            Intrinsics.checkNotNull(window);
            app.menu2.UiUtils.setWindowBackgroundColor(0, window);
            Dialog dialog9 = orderHistoryAdapter.alertDialog;
            Intrinsics.checkNotNull(dialog9);
            dialog9.show();
            Dialog dialog10 = orderHistoryAdapter.alertDialog;
            Intrinsics.checkNotNull(dialog10);
            // The alert is not cancelable, so only the back arrow and the button listeners close
            // it.
            dialog10.setCancelable(false);
            Dialog dialog11 = orderHistoryAdapter.alertDialog;
            Intrinsics.checkNotNull(dialog11);
            View findViewById3 = dialog11.findViewById(R.id.textView4);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            Button button = (Button) findViewById3;
            Dialog dialog12 = orderHistoryAdapter.alertDialog;
            Intrinsics.checkNotNull(dialog12);
            View findViewById4 = dialog12.findViewById(R.id.backArrowImg);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            ImageView imageView = (ImageView) findViewById4;
            imageView.setVisibility(0);
            button.setTypeface(Typeface.createFromAsset(context.getAssets(), "Metropolis-Bold.ttf"));
            imageView.setOnClickListener(new DialogClickListener(orderHistoryAdapter, 10));
            button.setOnClickListener(new DialogClickListener(orderHistoryAdapter, 11));
        }
    }

    /**
     * Kind 21 targets the delivery map dialog, and every other kind targets the restaurant locator
     * dialog. Both send the marker's i value, formatted to at most six decimals, and its k value,
     * cut to four decimals, to a GeocodeTask.
     */
    @Override // app.map.MarkerMoveListener
    public final void onMarkerMoved(E2.d_2 marker) {
        Object obj = this.target;
        switch (this.kind) {
            case 21:
                int init = DeliveryMapFragment.MapDialog.classInit;
                DeliveryMapFragment.MapDialog mapDialog = (DeliveryMapFragment.MapDialog) obj;
                Intrinsics.checkNotNullParameter(mapDialog, "this$0");
                LatLng position = marker.a();
                Intrinsics.checkNotNullExpressionValue(position, "getPosition(...)");
                String valueOf = String.valueOf(position.k);
                // DecimalFormat drops trailing zeros and uses the default locale's symbols.
                String format = new DecimalFormat("##.######").format(position.i);
                String str = valueOf;
                int dotIndex = StringsKt.indexOf(str, ".", 0, false);
                if (dotIndex > -1) {
                    // keeps at most four decimals
                    String substring = valueOf.substring(0, Math.min(dotIndex + 5, valueOf.length()));
                    Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    str = substring;
                }
                Intrinsics.checkNotNull(format);
                mapDialog.new GeocodeTask(format, str).execute(new Void[0]);
                return;
            default:
                int init2 = RestaurantLocatorSheet.MapDialog.classInit;
                RestaurantLocatorSheet.MapDialog mapDialog2 = (RestaurantLocatorSheet.MapDialog) obj;
                Intrinsics.checkNotNullParameter(mapDialog2, "this$0");
                LatLng position2 = marker.a();
                Intrinsics.checkNotNullExpressionValue(position2, "getPosition(...)");
                String valueOf2 = String.valueOf(position2.k);
                String format2 = new DecimalFormat("##.######").format(position2.i);
                String str2 = valueOf2;
                int dotIndex2 = StringsKt.indexOf(str2, ".", 0, false);
                if (dotIndex2 > -1) {
                    String substring2 = valueOf2.substring(0, Math.min(dotIndex2 + 5, valueOf2.length()));
                    Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                    str2 = substring2;
                }
                Intrinsics.checkNotNull(format2);
                mapDialog2.new GeocodeTask(format2, str2).execute(new Void[0]);
                return;
        }
    }

    /**
     * The net effect is optionEnabled = z. True sets it, and false clears it only if it is
     * currently set.
     */
    @Override // KeyboardVisibilityEventListener
    public final void onVisibilityChanged(boolean z) {
        MenuFragment this$0 = (MenuFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (z) {
            this$0.optionEnabled = true;
        }
        if (z || !this$0.optionEnabled) {
            return;
        }
        this$0.optionEnabled = false;
    }

    /**
     * POSTs one gzip-compressed JSON batch and returns a status result instead of throwing.
     * Failures to connect map to 500 and failures to encode or write map to 400. A 301, 302 or 307
     * returns the Location URL. A 200 returns the long parsed from the body, and any other code
     * returns that code with no URL and 0.
     */
    public P1.c_2 performRequest(Object input) throws IOException {
        try {
            P1.b_2 request = (P1.b_2) input;
            P1.d_2 backend = (P1.d_2) this.target;
            URL url = request.a;
            String tag = D2.f_2.s("CctTransportBackend");
            if (Log.isLoggable(tag, 4)) {
                Log.i(tag, String.format("Making request to: %s", url));
            }
            HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
            // 30000 ms is the connect timeout. The read timeout comes from the backend's g field.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(backend.g);
            connection.setDoOutput(true);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
            // This header must match the GZIPOutputStream wrapping the body below.
            connection.setRequestProperty("Content-Encoding", "gzip");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept-Encoding", "gzip");
            String apiKey = request.c;
            // The key header is sent only when the request carries one.
            if (apiKey != null) {
                connection.setRequestProperty("X-Goog-Api-Key", apiKey);
            }
            IOException connectError;
            connectFailed: {
                Exception encodeError;
                encodeFailed: {
                    OutputStream outputStream;
                    Throwable writeError;
                    writeFailed: {
                        OutputStream gzipStream;
                        try {
                            outputStream = connection.getOutputStream();
                            try {
                                gzipStream = new GZIPOutputStream(outputStream);
                            } catch (Throwable e) {
                                writeError = e;
                                break writeFailed;
                            }
                        } catch (ConnectException | UnknownHostException e) {
                            connectError = e;
                            break connectFailed;
                        } catch (v4.b_2 | IOException e) {
                            encodeError = e;
                            break encodeFailed;
                        }
                        try {
                            h.e_2 encoder = backend.a;
                            Q1.n_2 batch = request.b;
                            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
                            x4.d_2 encoderConfig;
                            x4.e_2 jsonWriter;
                            x4.e_2 batchWriter = jsonWriter = new x4.e_2(writer, (encoderConfig = (x4.d_2) encoder.g).a, encoderConfig.b, encoderConfig.c, encoderConfig.d);
                            batchWriter.h(batch);
                            batchWriter.j();
                            // The buffered writer is flushed into the gzip stream before that
                            // stream is closed. Otherwise encoded JSON still sitting in the buffer
                            // would be lost.
                            batchWriter.b.flush();
                        } catch (Throwable e) {
                            Throwable failure = e;
                            try {
                                gzipStream.close();
                            } catch (Throwable closeError) {
                                try {
                                    failure.addSuppressed(closeError);
                                } catch (Throwable suppressError) {
                                    writeError = suppressError;
                                    break writeFailed;
                                }
                            }
                            try {
                                throw failure;
                            } catch (Throwable rethrown) {
                                writeError = rethrown;
                                break writeFailed;
                            }
                        }
                        // Closing the gzip stream writes the gzip trailer. It must happen before
                        // getResponseCode sends the request, or the server receives a truncated
                        // body.
                        try {
                            gzipStream.close();
                        } catch (Throwable e) {
                            writeError = e;
                            break writeFailed;
                        }
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (ConnectException | UnknownHostException e) {
                                connectError = e;
                                break connectFailed;
                            } catch (v4.b_2 | IOException e) {
                                encodeError = e;
                                break encodeFailed;
                            }
                        }
                        int responseCode = connection.getResponseCode();
                        Integer code = responseCode;
                        String statusTag = D2.f_2.s("CctTransportBackend");
                        if (Log.isLoggable(statusTag, 4)) {
                            Log.i(statusTag, String.format("Status Code: %d", code));
                        }
                        D2.f_2.i("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
                        D2.f_2.i("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
                        // Only these three codes count as redirects. 303, 308 and every other
                        // non-200 code take the bare-status path below.
                        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                            if (responseCode != 200) {
                                return new P1.c_2(responseCode, null, 0L);
                            }
                            InputStream inputStream = connection.getInputStream();
                            P1.c_2 response;
                            try {
                                InputStream bodyStream;
                                // The body is decompressed only when the server declares gzip. Any
                                // other encoding is read as is.
                                if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                                    bodyStream = new GZIPInputStream(inputStream);
                                } else {
                                    bodyStream = inputStream;
                                }
                                try {
                                    long waitMillis = Q1.P_2.a(new BufferedReader(new InputStreamReader(bodyStream))).a;
                                    response = new P1.c_2(responseCode, null, waitMillis);
                                } catch (Throwable e) {
                                    Throwable failure = e;
                                    if (bodyStream != null) {
                                        try {
                                            bodyStream.close();
                                        } catch (Throwable closeError) {
                                            failure.addSuppressed(closeError);
                                        }
                                    }
                                    throw failure;
                                }
                                if (bodyStream != null) {
                                    bodyStream.close();
                                }
                            } catch (Throwable e) {
                                Throwable failure = e;
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (Throwable closeError) {
                                        failure.addSuppressed(closeError);
                                    }
                                }
                                throw failure;
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            return response;
                        }
                        String location = connection.getHeaderField("Location");
                        return new P1.c_2(responseCode, new URL(location), 0L);
                    }
                    // Writing failed. The raw output stream is closed with any close error
                    // attached as suppressed, then the failure is rethrown so the catches below
                    // sort it into 500 or 400.
                    try {
                        Throwable failure = writeError;
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Throwable closeError) {
                                failure.addSuppressed(closeError);
                            }
                        }
                        throw failure;
                    } catch (ConnectException | UnknownHostException e) {
                        connectError = e;
                        break connectFailed;
                    } catch (v4.b_2 | IOException e) {
                        encodeError = e;
                    }
                }
                // Encoding or write errors become a 400, and the caller receives that status
                // instead of an exception.
                D2.f_2.n("CctTransportBackend", "Couldn't encode request, returning with 400", encodeError);
                return new P1.c_2(400, null, 0L);
            }
            // Connection errors become a 500.
            D2.f_2.n("CctTransportBackend", "Couldn't open connection, returning with 500", connectError);
            return new P1.c_2(500, null, 0L);
        } catch (Throwable thrown) {
            // Anything still thrown is rethrown unchanged, checked or not, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A null json forwards error, which may itself be null. Otherwise the parsed result is
     * delivered, or null with the JSONException if parsing fails.
     */
    public void onJsonResult(JSONObject json, Exception error) {
        int init = J1.o_2.i;
        J1.i callback = (J1.i) this.target;
        if (json != null) {
            try {
                // keeps the JSONException catch clause reachable for the compiler
                if (false) {
                    throw (JSONException) null;
                }
                J1.b_2.v.getClass();
                callback.a(J1.b_2.a_2.a(json), null);
            } catch (JSONException e) {
                callback.a(null, e);
            }
        } else {
            callback.a(null, error);
        }
    }

    /**
     * Kind 25 and every other kind target ItemOptionsDialog. Both
     * restore the content view to full opacity, and contentView must be non-null.
     */
    @Override // app.ui.DismissListener
    public void onDismiss() {
        Object obj = this.target;
        switch (this.kind) {
            case 25:
                ItemOptionsDialog.Companion companion = ItemOptionsDialog.Companion;
                ItemOptionsDialog optionsDialog = (ItemOptionsDialog) obj;
                Intrinsics.checkNotNullParameter(optionsDialog, "this$0");
                View view = optionsDialog.getContentLayout();
                Intrinsics.checkNotNull(view);
                view.setAlpha(1.0F);
                return;
            default:
                ItemOptionsDialog.Companion init = ItemOptionsDialog.Companion;
                ItemOptionsDialog customizeSheet = (ItemOptionsDialog) obj;
                Intrinsics.checkNotNullParameter(customizeSheet, "this$0");
                View view2 = customizeSheet.getContentLayout();
                Intrinsics.checkNotNull(view2);
                view2.setAlpha(1.0F);
                return;
        }
    }

    /**
     * Only ApiException is shown, as a short toast (0 is Toast.LENGTH_SHORT). Other failures are
     * ignored.
     */
    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        LocationSearchHelper helper = (LocationSearchHelper) this.target;
        helper.getClass();
        if (exc instanceof ApiException) {
            Toast.makeText(helper.owner.context, exc.getMessage(), 0).show();
        }
    }

    /**
     * Kinds 0-2 expect a SuccessAction, 8-9 a LoyaltyAction, and 17 a SuccessHandler. Kinds 16, 18
     * and every other kind expect a ResultAction.
     */
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        Object obj2 = this.target;
        switch (this.kind) {
            case 0:
                int i = FocusTouchListener.classInit;
                ((SuccessAction) obj2).invoke(obj);
                return;
            case 1:
                int i2 = FocusTouchListener.classInit;
                ((SuccessAction) obj2).invoke(obj);
                return;
            case 2:
                int i3 = FocusTouchListener.classInit;
                ((SuccessAction) obj2).invoke(obj);
                return;
            case 8:
                int i5 = LoyaltyFragment.classInit;
                ((LoyaltyAction) obj2).invoke(obj);
                return;
            case 9:
                int i6 = LoyaltyFragment.classInit;
                ((LoyaltyAction) obj2).invoke(obj);
                return;
            case 16:
                int i7 = OrderFragment.classInit;
                ((ResultAction) obj2).invoke(obj);
                return;
            case 17:
                ((SuccessHandler) obj2).invoke(obj);
                return;
            case 18:
                int i8 = CheckoutActivity.classInit;
                ((ResultAction) obj2).invoke(obj);
                return;
            default:
                int i4 = HomeActivity.classInit;
                ((ResultAction) obj2).invoke(obj);
                return;
        }
    }

    /**
     * The result is cast to L4.f_2 and otherwise ignored. The returned task has already completed
     * with target as its value.
     */
    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        L4.f_2 result = (L4.f_2) obj;
        int[] iArr = L4.i.k;
        return Tasks.forResult((L4.h_2) this.target);
    }

    /**
     * The cast to T is erased, so the original throwable is thrown as is. The RuntimeException
     * return type exists only so callers can write "throw sneakyThrow(...)". The method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
