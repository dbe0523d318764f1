/*
 * Reacts to seek bar changes for four kinds of host, chosen by mode. Mode 0 records a tip percent,
 * and when tracking starts or stops it recomputes tip and total from the subtotal and fills the
 * labels. Mode 1 seeks the video on user changes and toggles the controller's dragging state. Mode
 * 2 turns progress into a quantity one higher and refreshes the item price. Any other mode stores
 * that quantity on a cart fragment, saves it with the cart's date and coupon, and redraws the
 * thumb text.
 */
package app.listeners2;

import com.quarinix.android.splitpayment.PayNowGroupCheck;
import app.menu2.UiUtils;

import player.VideoControlListener;
import player.VideoControllerView;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.bjsrestaurant.CartFragment;
import com.quarinix.android.bjsrestaurant.ItemDetailFragment;
import com.quarinix.android.bjsrestaurant.VideoViewActivity;

import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import com.quarinix.android.bjsrestaurant.R;

/**
 * The mode fixes the type of magicCartMessage: 0 is PayNowGroupCheck, 1 VideoControllerView, 2
 * ItemDetailFragment, and any other mode CartFragment.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final Object magicCartMessage;
    public final int mode;

    public SeekBarListener(int mode, Object message) {
        this.mode = mode;
        this.magicCartMessage = message;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {

            // -------------------- PayNowGroupCheck (tip % slider) --------------------
            case 0: {
                PayNowGroupCheck host = (PayNowGroupCheck) magicCartMessage;
                // Progress is the percent itself, so 15 means 15%. The labels are updated only
                // when tracking starts or stops.
                host.tipPercent = progress;
                host.sliderProgress = progress;
                return;
            }

            // -------------------- video seek bar --------------------
            case 1: {
                VideoControllerView media = (VideoControllerView) magicCartMessage;

                VideoControlListener playback = media.player;
                // Only user changes seek; calls to setProgress from code arrive with fromUser
                // false and change nothing here.
                if (playback != null && fromUser) {
                    // Assumes the player is a VideoViewActivity; any other VideoControlListener throws
                    // ClassCastException.
                    VideoViewActivity activity = (VideoViewActivity) playback;

                    MediaPlayer mediaPlayer = activity.mediaPlayer;
                    // With no media player the duration is 0, so the target is 0.
                    int durationMs = (mediaPlayer != null) ? mediaPlayer.getDuration() : 0;

                    // progress runs from 0 to 1000
                    long targetMs = (long) durationMs * (long) progress / 1000L;

                    VideoControlListener seekable = media.player;
                    // While progress is at most 1000, the target never exceeds the duration, so
                    // narrowing to int is exact.
                    int targetPos = (int) targetMs;

                    // The player is read and cast again, and the seek is skipped when it has no
                    // media player.
                    MediaPlayer mp2 = ((VideoViewActivity) seekable).mediaPlayer;
                    if (mp2 != null) {
                        mp2.seekTo(targetPos);
                    }

                    TextView timeLabel = media.currentTimeView;
                    if (timeLabel != null) {
                        // The label shows the computed target position, not a position read back
                        // from the player.
                        timeLabel.setText(media.formatTime(targetPos));
                    }
                }
                return;
            }

            // -------------------- ItemDetailFragment (quantity slider) --------------------
            case 2: {
                ItemDetailFragment frag = (ItemDetailFragment) magicCartMessage;

                int tmpInt;
                String newQtyString;
                String backupSeekbar;

                // Progress 0 means a quantity of 1, and progress 2 gives 3.
                tmpInt = progress + 1;

                try {
                    newQtyString = String.valueOf(tmpInt);
                    frag.getClass();
                    frag.itemNote = newQtyString;

                    TextView nmTextView = frag.nameView;
                    Objects.requireNonNull(nmTextView);
                    nmTextView.setText(frag.itemNote);

                    Context act = frag.getActivity();
                    Objects.requireNonNull(act);
                    // The stored seekbar value, which defaults to "1", is read so that the commit
                    // below writes that same value back.
                    backupSeekbar = act.getSharedPreferences("Memory", 0).getString("seekbar", "1");

                    SharedPreferences.Editor saveEditor;

                    Context act2 = frag.getActivity();
                    Objects.requireNonNull(act2);
                    saveEditor = act2.getSharedPreferences("Memory", 0).edit();

                    // The editor is also kept in a static field of PreferenceStore, and commit
                    // writes synchronously.
                    com.quarinix.android.utils.PreferenceStore.settingsEditor = saveEditor;
                    saveEditor.putString("seekbar", backupSeekbar);
                    com.quarinix.android.utils.PreferenceStore.settingsEditor.commit();

                    String imper = frag.itemNote;
                    // Parsed back from the text set above, so the quantity equals progress + 1.
                    frag.quantity = Integer.parseInt(imper);

                    frag.refreshPrice();
                } catch (Exception e2) {
                    Level level = Level.INFO;

                    frag.logger.log(level, "Unexpected Exception in processing!", e2);
                }
                return;
            }

            // -------------------- CartFragment seek bar --------------------
            default: {
                // Quantity text is progress + 1, so progress 0 stores "1".
                String qtying = "" + (progress + 1);
                CartFragment cf = (CartFragment) magicCartMessage;
                cf.seekbarValue = qtying;

                String dateTime = cf.dateTime;
                String couponCode = cf.couponCode;

                FragmentActivity ma = cf.getActivity();
                Objects.requireNonNull(ma);

                // Saved with the cart's date and coupon and an empty last argument on every
                // progress change.
                com.quarinix.android.utils.PreferenceStore.saveSeekbarTimeDate(ma, qtying, dateTime, couponCode, "");

                // The thumb is redrawn with the new quantity text on the drag_bar drawable.
                com.quarinix.android.bjsentities.BjsViewUtility.setSeekBarThumbText(seekBar, cf.seekbarValue, R.drawable.drag_bar, 14);
                return;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Object[] jjIdx;

        switch (mode) {
            case 0: {
                jjIdx = new Object[1];
                Object[] jjIdx2 = new Object[1];

                PayNowGroupCheck host = (PayNowGroupCheck) magicCartMessage;
                // Set to true both when tracking starts and when it stops.
                host.sliderInUse = true;

                host.tipLabel.setText(host.tipPercent + "% Tip:");

                // Tip is the subtotal over 100 times the percent: a subtotal of 40.00 at 15% gives
                // 6.00, and the total becomes 46.00.
                host.tipValue = host.subtotal / 100.0F * host.tipPercent;

                jjIdx2[0] = Float.valueOf(host.tipValue);
                app.menu2.UiUtils.setFormattedText(
                        Locale.getDefault(),
                        "%.2f",
                        jjIdx2,
                        "$",
                        host.tipInput
                );

                // The total is stored on the host as well as shown.
                jjIdx[0] = Float.valueOf(host.total = host.tipValue + host.subtotal);

                UiUtils.setFormattedText(
                        Locale.getDefault(),
                        "%.2f",
                        jjIdx,
                        "$",
                        host.totalLabel
                );

                // Moves the cursor to the end of the tip field's text.
                host.tipInput.setSelection(host.tipInput.getText().toString().length());
                return;
            }

            case 1: {
                int timeout = VideoControllerView.defaultTimeout;
                VideoControllerView media = (VideoControllerView) magicCartMessage;
                // The controller is shown and marked as dragging, and any queued handler messages
                // with what 2 are removed, so they do not run during the drag.
                media.show();
                media.dragging = true;
                media.handler.removeMessages(2);
                return;
            }

            case 2: {
                // Mode 2 does all of its work in onProgressChanged.
                return;
            }

            default: {
                // Saves the quantity that onProgressChanged already stored, with the cart's date
                // and coupon.
                String qtying = ((CartFragment) magicCartMessage).seekbarValue;
                String dateTime = ((CartFragment) magicCartMessage).dateTime;
                String couponCode = ((CartFragment) magicCartMessage).couponCode;

                FragmentActivity ma = ((CartFragment) magicCartMessage).getActivity();
                Objects.requireNonNull(ma);

                com.quarinix.android.utils.PreferenceStore.saveSeekbarTimeDate(ma, qtying, dateTime, couponCode, "");
                return;
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Object[] jjIdx;

        switch (mode) {
            case 0: {
                jjIdx = new Object[1];
                Object[] jjIdx2 = new Object[1];

                PayNowGroupCheck host = (PayNowGroupCheck) magicCartMessage;
                // As when tracking starts, tip and total are recomputed from the final percent.
                host.sliderInUse = true;

                host.tipLabel.setText(host.tipPercent + "% Tip:");

                host.tipValue = host.subtotal / 100.0F * host.tipPercent;

                jjIdx2[0] = Float.valueOf(host.tipValue);
                app.menu2.UiUtils.setFormattedText(
                        Locale.getDefault(),
                        "%.2f",
                        jjIdx2,
                        "$",
                        host.tipInput
                );

                jjIdx[0] = Float.valueOf(host.total = host.tipValue + host.subtotal);

                UiUtils.setFormattedText(
                        Locale.getDefault(),
                        "%.2f",
                        jjIdx,
                        "$",
                        host.totalLabel
                );

                host.tipInput.setSelection(host.tipInput.getText().toString().length());
                return;
            }

            case 1: {
                VideoControllerView media = (VideoControllerView) magicCartMessage;
                // Dragging is cleared before the progress is refreshed, and the message with what
                // 2 is sent again, resuming what the start of tracking removed.
                media.dragging = false;
                media.setProgress();
                media.updatePausePlay();
                media.show();
                media.handler.sendEmptyMessage(2);
                return;
            }

            case 2: {
                return;
            }

            default: {
                // Saves the final quantity with the cart's date and coupon once the touch ends.
                String qtying = ((CartFragment) magicCartMessage).seekbarValue;
                String dateTime = ((CartFragment) magicCartMessage).dateTime;
                String couponCode = ((CartFragment) magicCartMessage).couponCode;

                FragmentActivity ma = ((CartFragment) magicCartMessage).getActivity();
                Objects.requireNonNull(ma);

                com.quarinix.android.utils.PreferenceStore.saveSeekbarTimeDate(ma, qtying, dateTime, couponCode, "");
                return;
            }
        }
    }
}
