/*
 * Adapts callbacks from Play services tasks, Firebase session transport, address checks, pickers,
 * dialogs and keyboard events onto one object that holds an integer kind and an untyped target.
 * Each callback casts target to the one type it expects. A listener built for one interface
 * therefore throws ClassCastException if another interface's method is called on it. Only
 * onDismiss and onSuccess switch on kind; the other methods ignore it. Every method works by
 * reading or writing the target's fields or calling its methods, so the target owns all state and
 * the listener keeps none besides these two fields.
 */
package app.listeners;

import kotlin.text.StringsKt;

import app.ui.DismissListener;

import app.menu2.DialogClickListener;
import app.menu2.PlaceViewHolder;
import app.menu2.OrderHistoryAdapter;

import app.loyalty.ResultCallback2;

import com.google.android.datatransport.Transformer;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import io.blackbox_vision.wheelview.view.DatePickerPopUpWindow;
import com.quarinix.android.bjsrestaurant.GuestRegistrationFragment;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.google.firebase.sessions.SessionEvents;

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
import app.dining.screens.MenuFragment;
import com.quarinix.android.bjsrestaurant.OrderFragment;
import app.checkout.PickUpTimeFragment;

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
import com.quarinix.android.bjsrestaurant.CouponAdapterHolder;
import com.quarinix.android.bjsrestaurant.ItemOptionsDialog;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.RewardsFragment;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.TimeUtils;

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

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchingListener implements OnSuccessListener, OnFailureListener, AddressValidationListener, Transformer, ResultCallback2, KeyboardVisibilityEventListener, PairCallback, DismissListener, DatePickerPopUpWindow.OnDateSelectedListener {
    /**
     * Selects a branch in onDismiss and onSuccess, where any unlisted value falls to the default
     * branch; all other callbacks ignore it.
     */
    public final int kind;
    /**
     * Object the callbacks act on; its runtime type must match the callback that fires, since each
     * method casts it without checking.
     */
    public final Object target;

    public DispatchingListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only on success are the returned items stored as the fragment's sites and passed, with the
     * current date text and a time, into validateAndSetTime; on failure nothing changes. The time
     * is the one shown by timeSelectionFragment, or the default order time when that fragment is
     * null.
     */
    @Override // app.loyalty.ResultCallback2
    public void onResult(ArrayList items, boolean success) {
        PickUpTimeFragment fragment = (PickUpTimeFragment) this.target;
        fragment.getClass();
        if (success) {
            try {
                fragment.sites = items;
                String date = fragment.getDateText();
                BjsTimeSelectionFragment timeSelection = fragment.timeSelectionFragment;
                fragment.validateAndSetTime(date, timeSelection != null ? timeSelection.displayedTime : TimeUtils.getDefaultOrderTime(BjsApplication.instance.getContext()), items);
            } catch (NullPointerException e) {
                // Null pointer and other exceptions are caught and not rethrown, and by then sites
                // has already been replaced, so a failure leaves the new sites in place with the
                // time not validated.
                AppLog.Companion.getClass();
            } catch (Exception e) {
                AppLog.Companion.getClass();
            }
        }
    }

    /**
     * Turns a SessionEvent into transport bytes. It encodes the event to a string with the session
     * event encoder, logs the event type under the EventGDTLogger tag, and returns the string's
     * UTF-8 bytes. The target is only cast, never read, but it must still be an EventGDTLogger or
     * the cast throws.
     */
    @Override // com.google.android.datatransport.Transformer
    public final Object apply(Object obj) {
        SessionEvent event = (SessionEvent) obj;
        ((EventGDTLogger) this.target).getClass();
        String encoded = SessionEvents.INSTANCE.getSESSION_EVENT_ENCODER$com_google_firebase_firebase_sessions().encode(event);
        Intrinsics.checkNotNullExpressionValue(encoded, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
        Log.d("EventGDTLogger", "Session Event Type: " + event.getEventType().name());
        byte[] bytes = encoded.getBytes(kotlin.text.Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return bytes;
    }

    /**
     * Rebuilds the holder's applied coupons. appliedCount is reset and every coupon's added flag
     * is cleared, then applyCoupon runs totalSize times with the same coupon string. totalSize
     * must parse as an integer or NumberFormatException is thrown; zero or a negative count
     * applies nothing.
     */
    @Override // app.listeners3.PairCallback
    public final void showMessage(String couponStr, String totalSize) {
        CouponAdapterHolder holder = (CouponAdapterHolder) this.target;
        holder.appliedCount = 0;
        for (int i = 0; i < holder.coupons.size(); i++) {
            ((CouponList) holder.coupons.get(i)).setIsAdded(Boolean.FALSE);
        }
        for (int i2 = 0; i2 < Integer.parseInt(totalSize); i2++) {
            ArrayList arrayList = RewardsFragment.appliedRewards;
            // When RewardsFragment.appliedRewards is empty no coupon is applied on any pass.
            // Otherwise each pass reads the list's last entry after applyCoupon and passes it to
            // addReward when its reward type is "2".
            if (arrayList.size() > 0) {
                holder.applyCoupon(couponStr);
                if (((RewardEntity) arrayList.get(arrayList.size() - 1)).getRewardType().contentEquals("2")) {
                    holder.addReward((RewardEntity) arrayList.get(arrayList.size() - 1));
                }
            }
        }
    }

    /**
     * Ends an address check: the loading dialog is dismissed on both paths, and message must be
     * non-null. A message without a final period gets one appended, so "Bad zip" becomes "Bad
     * zip.".
     */
    @Override // app.listeners.AddressValidationListener
    public final void onAddressValidated(String message, boolean isValid) {
        OrderHistoryAdapter.Companion companion = OrderHistoryAdapter.Companion;
        OrderHistoryAdapter orderHistoryAdapter = (OrderHistoryAdapter) this.target;
        Intrinsics.checkNotNullParameter(orderHistoryAdapter, "this$0");
        Intrinsics.checkNotNull(message);
        if (!StringsKt.endsWith(message, ".", false)) {
            message = message.concat(".");
        }
        // A valid address moves to step 0 and fills the address card from the adapter's city,
        // state, address, detail and note fields; city A and state B show as "A, B ". The static
        // address views and both typefaces must be set, or this throws.
        if (isValid) {
            Dialog dialog = orderHistoryAdapter.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            orderHistoryAdapter.showStep(0);
            View addressLayout = OrderHistoryAdapter.addressLayout;
            Intrinsics.checkNotNull(addressLayout);
            addressLayout.setVisibility(View.VISIBLE);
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
            // Note and detail use the book face while the change address link uses the bold face.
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
        // Both invalid paths require context to be set and throw if it is null.
        Context context = orderHistoryAdapter.context;
        Dialog dialog2 = orderHistoryAdapter.loadingDialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        // The period was appended above, so this compares against the dotted phone number text,
        // ignoring case. Any other message goes to AppUtils.showMessage after the context is
        // stored in AppUtils.
        if (!StringsKt.equals(message, "Not a valid phone number.", true)) {
            AppUtils.Companion appUtils = AppUtils.Companion;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            appUtils.getClass();
            AppUtils.context = context;
            AppUtils.Companion.showMessage(message);
            return;
        }
        Intrinsics.checkNotNull(message);
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        Dialog dialog3 = orderHistoryAdapter.alertDialog;
        // The phone number error gets its own alert dialog, built only when none is already
        // showing, so repeated failures don't stack dialogs; an empty message shows nothing.
        if ((dialog3 == null || !dialog3.isShowing()) && !TextUtils.isEmpty(message)) {
            orderHistoryAdapter.alertDialog = new Dialog(context);
            // FEATURE_NO_TITLE must be requested before setContentView, or Android
            // throws.
            orderHistoryAdapter.alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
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
            // The message is written into tv_title and the fixed word "Alert" into tv_message.
            textView9.setTypeface(Typeface.createFromAsset(context.getAssets(), "Metropolis-Book.ttf"));
            textView10.setText("Alert");
            textView9.setText(message);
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
            // The dialog is made non-cancelable after it is shown. The back arrow and the button
            // get DialogClickListener handlers with kinds 10 and 11.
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
            imageView.setVisibility(View.VISIBLE);
            button.setTypeface(Typeface.createFromAsset(context.getAssets(), "Metropolis-Bold.ttf"));
            imageView.setOnClickListener(new DialogClickListener(orderHistoryAdapter, 10));
            button.setOnClickListener(new DialogClickListener(orderHistoryAdapter, 11));
        }
    }

    /**
     * The net effect is optionEnabled = isOpen. True sets it, and false clears it only if it is
     * currently set.
     */
    @Override // KeyboardVisibilityEventListener
    public final void onVisibilityChanged(boolean isOpen) {
        // target must be a non-null MenuFragment or the parameter check throws.
        MenuFragment fragment = (MenuFragment) this.target;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (isOpen) {
            fragment.optionEnabled = true;
        }
        if (isOpen || !fragment.optionEnabled) {
            return;
        }
        fragment.optionEnabled = false;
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
            // This branch runs the same steps as kind 25, so kind changes nothing here.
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
     * Kind 19: the birth date picked for the guest registration form, written as MM/dd/yyyy into
     * the form's birthdate and its field.
     */
    @Override // DatePickerPopUpWindow.OnDateSelectedListener
    public void onDateSelected(int year, int month, int dayOfMonth) {
        GuestRegistrationFragment fragment = (GuestRegistrationFragment) this.target;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // month goes to Calendar.set unchanged, where 0 means January; for example (1990, 4, 7)
        // formats as "05/07/1990". The time-of-day fields keep the current time but are not in the
        // pattern.
        calendar.set(year, month, dayOfMonth);
        String date = new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.getDefault()).format(calendar.getTime());
        fragment.birthdate = date;
        // The string is stored before the field is set, so birthdate holds the value even if
        // birthdateField is null and setText throws.
        fragment.birthdateField.setText(date);
    }

    /**
     * Only ApiException is shown, as a short toast. Other failures are
     * ignored.
     */
    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        // target must be a PlaceViewHolder whose adapter is non-null whenever an ApiException
        // arrives. The toast uses that adapter's context and the exception's message.
        PlaceViewHolder helper = (PlaceViewHolder) this.target;
        helper.getClass();
        if (exc instanceof ApiException) {
            Toast.makeText(helper.adapter.context, exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every kind expects a Kotlin one-argument lambda (Function1) that receives the result; the
     * kind only tells which screen built it.
     */
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        Object callback = this.target;
        // Every branch passes the result to the target unchanged. A target that isn't a Function1
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((Function1) callback).invoke(result);
                return;
            case 1:
                ((Function1) callback).invoke(result);
                return;
            case 2:
                ((Function1) callback).invoke(result);
                return;
            case 8:
                ((Function1) callback).invoke(result);
                return;
            case 9:
                ((Function1) callback).invoke(result);
                return;
            case 16:
                // Reading OrderFragment.classInit is the only difference from the other branches;
                // the value is not used.
                int i7 = OrderFragment.classInit;
                ((Function1) callback).invoke(result);
                return;
            case 17:
                ((Function1) callback).invoke(result);
                return;
            case 18:
                ((Function1) callback).invoke(result);
                return;
            default:
                ((Function1) callback).invoke(result);
                return;
        }
    }
}
