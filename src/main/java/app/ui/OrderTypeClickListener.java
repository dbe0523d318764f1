/*
 * Handles a click on an order type button. The id picks the type string: 0 is Take Out, 1 is
 * Curbside, 2 is Delivery and any other id is Dine In. Each branch stores the button's current
 * text in AppUtils.selectedText and reads a date string from the shared Ref holder. It passes the
 * type, the date and the text to AppUtils.orderTypeCallback, then dismisses
 * AppUtils.orderTypeDialog.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import android.app.Dialog;
import callbacks.ItemCallback;
import com.quarinix.android.utils.AppUtils;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener that passes the chosen order type and the button text on, then dismisses the order type dialog.
 */
public final class OrderTypeClickListener implements View.OnClickListener {
    /**
     * Selects the order type string passed to the callback.
     */
    public final int id;
    /**
     * The button's text is read at click time, not at construction.
     */
    public final Button inputView;
    /**
     * Shared mutable holder whose element is read on each click and cast to String as the date for
     * the callback. Other code can fill it after the listener is built.
     */
    public final Ref.ObjectRef orderData;

    public OrderTypeClickListener(Button inputView, Ref.ObjectRef orderData, int i) {
        this.id = i;
        this.inputView = inputView;
        this.orderData = orderData;
    }

    @Override
    public final void onClick(View view) {
        Ref.ObjectRef orderData1 = this.orderData;
        TextView inputView1 = this.inputView;
        switch (this.id) {
            case 0:
                // Any exception inside the try is caught and dropped, including a missing
                // callback, a null holder element or an element that is not a String. The callback
                // is then skipped, but the dialog below is still closed.
                try {
                    AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
                    // The text is stored in the static field before the callback runs, so other
                    // readers of AppUtils.selectedText see the last chosen button.
                    AppUtils.selectedText = inputView1.getText().toString();
                    ItemCallback callback = AppUtils.orderTypeCallback;
                    Intrinsics.checkNotNull(callback);
                    Object value = orderData1.element;
                    Intrinsics.checkNotNull(value);
                    String sendValidDate = (String) value;
                    String buttonText = AppUtils.selectedText;
                    Intrinsics.checkNotNull(buttonText);
                    callback.onOrderTypeSelected("Take Out", sendValidDate, buttonText);
                } catch (Exception e) {
                }
                // The dismiss call is outside the try, so a null order type dialog throws a
                // NullPointerException out of onClick.
                Dialog m10 = AppUtils.orderTypeDialog;
                Intrinsics.checkNotNull(m10);
                m10.dismiss();
                return;
            case 1:
                try {
                    AppUtils.AppUtilsHelper appUtilsHelper2 = AppUtils.helper;
                    AppUtils.selectedText = inputView1.getText().toString();
                    ItemCallback callback = AppUtils.orderTypeCallback;
                    Intrinsics.checkNotNull(callback);
                    Object value2 = orderData1.element;
                    Intrinsics.checkNotNull(value2);
                    String sendValidDate = (String) value2;
                    String buttonText = AppUtils.selectedText;
                    Intrinsics.checkNotNull(buttonText);
                    callback.onOrderTypeSelected("Curbside", sendValidDate, buttonText);
                } catch (Exception e) {
                }
                Dialog m102 = AppUtils.orderTypeDialog;
                Intrinsics.checkNotNull(m102);
                m102.dismiss();
                return;
            case 2:
                try {
                    AppUtils.AppUtilsHelper appUtilsHelper3 = AppUtils.helper;
                    AppUtils.selectedText = inputView1.getText().toString();
                    ItemCallback callback = AppUtils.orderTypeCallback;
                    Intrinsics.checkNotNull(callback);
                    Object value3 = orderData1.element;
                    Intrinsics.checkNotNull(value3);
                    String sendValidDate = (String) value3;
                    String buttonText = AppUtils.selectedText;
                    Intrinsics.checkNotNull(buttonText);
                    callback.onOrderTypeSelected("Delivery", sendValidDate, buttonText);
                } catch (Exception e) {
                }
                Dialog m103 = AppUtils.orderTypeDialog;
                Intrinsics.checkNotNull(m103);
                m103.dismiss();
                return;
            // Any id other than 0, 1 or 2 selects Dine In.
            default:
                try {
                    AppUtils.AppUtilsHelper appUtilsHelper4 = AppUtils.helper;
                    AppUtils.selectedText = inputView1.getText().toString();
                    ItemCallback callback = AppUtils.orderTypeCallback;
                    Intrinsics.checkNotNull(callback);
                    Object value4 = orderData1.element;
                    Intrinsics.checkNotNull(value4);
                    String sendValidDate = (String) value4;
                    String buttonText = AppUtils.selectedText;
                    Intrinsics.checkNotNull(buttonText);
                    callback.onOrderTypeSelected("Dine In", sendValidDate, buttonText);
                } catch (Exception e) {
                }
                Dialog m104 = AppUtils.orderTypeDialog;
                Intrinsics.checkNotNull(m104);
                m104.dismiss();
                return;
        }
    }
}
