/*
 * Loading dialog that shows a frame animation and shares one instance through the static current
 * field. obtain creates the instance when none exists. dismiss stops the animation and drops the
 * shared reference, so the next obtain creates a new dialog. onCreate sets the layout and captures
 * the animation that show starts.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.ImageView;

import com.quarinix.android.bjsrestaurant.R;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LoadingDialog extends ProgressDialog {

    public final Logger logger = Logger.getLogger(LoadingDialog.class.getName());

    /**
     * elapsedRealtime of the last show call that took the not-shown branch; starts at 0.
     */
    public long lastShowTime = 0;

    /**
     * Cleared by dismiss and by the two-second rule in show.
     */
    public static LoadingDialog current;

    public static LoadingDialog obtain(Context context) {
        if (current == null) {
            current = new LoadingDialog(context);
        }
        return current;
    }

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
    }

    /**
     * Null until onCreate succeeds, which is why every use checks for null.
     */
    public AnimationDrawable anim;

    @Override
    public final void dismiss() {
        try {
            if (anim != null) {
                anim.stop();
            }
            // Cleared before super.dismiss, so the reference is dropped even if that call throws.
            current = null;
            super.dismiss();
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.loading_indicator);
            ImageView loadingImage = (ImageView) findViewById(R.id.loadingImg);
            loadingImage.setBackgroundResource(R.drawable.spin_animation);
            anim = (AnimationDrawable) loadingImage.getBackground();
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    @Override
    public final void show() {
        try {
            // Tests the static current instance, not this dialog, before showing.
            if (current != null && current.isShowing() == false) {
                super.show();
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                // super.show runs onCreate on the first show, so anim is normally set by this
                // point.
                if (anim != null) {
                    anim.start();
                }
            } else {
                long last = SystemClock.elapsedRealtime();
                // Two calls to this branch within 2000 ms clear current; for example, calls at
                // 10000 and 11500 ms (1500 apart) clear it, so the next obtain builds a fresh
                // dialog.
                if (last - lastShowTime < 2000) {
                    lastShowTime = 0;
                    current = null;
                }
                lastShowTime = SystemClock.elapsedRealtime();
            }
        } catch (Exception e) {
            // Calls super.dismiss directly, so current keeps its value.
            super.dismiss();
            if (anim != null) {
                anim.stop();
            }
        }
    }
    
}
