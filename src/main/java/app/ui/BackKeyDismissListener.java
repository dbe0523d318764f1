package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import android.app.Dialog;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

/**
 * To handle dismissal of Popup for Dialog -Rate this application
 */
public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Back acts like postponing, saving 7 and closing the dialog. Only Back is consumed;
        // other keys are passed on.
        if (i == KeyEvent.KEYCODE_BACK) {
            PreferenceStore.saveMinimumRateDay(AppUtils.context, 7);
            Dialog m = AppUtils.rateDialog;
            Intrinsics.checkNotNull(m);
            m.dismiss();
            return true;
        }
        return false;
    }
}
