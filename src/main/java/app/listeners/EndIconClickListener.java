/*
 * Handles clicks for a FormTextWatcher, with the integer type given at construction choosing the
 * action. Types 0 and 1 dismiss the owner's exit-account dialog. Every other type starts a
 * nearby-sites lookup using the owner's last stored location or, when canUseLocation is false,
 * shows an alert.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import android.app.Dialog;
import app.loyalty.NearbySitesTask;

import com.quarinix.android.utils.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class EndIconClickListener implements View.OnClickListener {
    public final int type;
    public final FormTextWatcher fragment;

    public EndIconClickListener(FormTextWatcher fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FormTextWatcher formTextWatcher = this.fragment;
        switch (this.type) {
            case 0: {
                int defaultValue = FormTextWatcher.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(formTextWatcher, "this$0");
                Dialog appDialog = formTextWatcher.exitAccountDialog;
                if (appDialog != null) {
                    appDialog.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("exitAccountDialog");
                    throw null;
                }
            }
            case 1: {
                int defaultValue = FormTextWatcher.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(formTextWatcher, "this$0");
                Dialog appDialog = formTextWatcher.exitAccountDialog;
                if (appDialog != null) {
                    appDialog.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("exitAccountDialog");
                    throw null;
                }
            }
            default: {
                int defaultValue = FormTextWatcher.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(formTextWatcher, "this$0");
                // The flag is set before canUseLocation is checked, so it ends up true even when
                // only the alert is shown.
                formTextWatcher.locationRequested = true;
                if (formTextWatcher.canUseLocation()) {
                    Object companion = NearbySitesTask.Companion;
                    FragmentActivity activity = formTextWatcher.getActivity();
                    // Throws NullPointerException when the owner has no activity, as happens when
                    // a fragment is not attached.
                    Intrinsics.checkNotNull(activity);
                    // The task receives the activity, a true flag, and whatever lastLocation the
                    // location callbacks last stored on the owner.
                    NearbySitesTask nearbySitesTask = new NearbySitesTask(activity, true, formTextWatcher.lastLocation);
                    nearbySitesTask.execute(new Void[0]);
                    // The owner is assigned to the task only after execute has been called.
                    nearbySitesTask.fragment = formTextWatcher;
                    return;
                } else if (!formTextWatcher.useSafeAlert) {
                    FragmentActivity activity2 = formTextWatcher.getActivity();
                    Context activity3 = formTextWatcher.getActivity();
                    Intrinsics.checkNotNull(activity3);
                    DialogUtils.showAlert(activity2, activity3.getString(2131887484));
                    return;
                } else {
                    FragmentActivity activity4 = formTextWatcher.getActivity();
                    Context activity5 = formTextWatcher.getActivity();
                    Intrinsics.checkNotNull(activity5);
                    DialogUtils.showAlertSafely(activity4, activity5.getString(2131887484));
                    return;
                }
            }
        }
    }
}
