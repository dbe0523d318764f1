/*
 * Counts down 30 seconds in one-second ticks for an OTP dialog. Each tick writes the remaining
 * time into the dialog's timer text. At the end it hides that text and makes the resend button
 * usable again. Both callbacks first check isAdded, so a dialog that is detached while the timer
 * runs is left untouched.
 */
package app.listeners3;

import android.content.res.Resources;
import android.os.CountDownTimer;

import app.ui.binding.BindingFieldsC;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import com.quarinix.android.bjsrestaurant.R;
import android.view.View;

public final class OtpCountDownTimer extends CountDownTimer {
   public final OtpVerifyDialog owner;

   public OtpCountDownTimer(OtpVerifyDialog owner) {
      // 30000 ms is the total run and 1000 ms is the tick interval, so about 30 ticks arrive
      // before onFinish.
      super(30000L, 1000L);
      this.owner = owner;
   }

   @Override
   public final void onFinish() {
      OtpVerifyDialog dialog = this.owner;

      if (dialog.isAdded()) {
         BindingFieldsC binding = dialog.binding;
         Intrinsics.checkNotNull(binding);
         // The text is set and then hidden straight away, so it only shows if something later
         // makes the timer visible without ticking first.
         binding.timerText.setText((CharSequence)"00.00");
         dialog = this.owner;
         binding = dialog.binding;
         Intrinsics.checkNotNull(binding);
         binding.timerText.setVisibility(View.GONE);
         binding = this.owner.binding;
         Intrinsics.checkNotNull(binding);
         // This reverses the setClickable(false) that onOtpSent applies when a new code is sent.
         binding.resendButton.setClickable(true);
         binding = this.owner.binding;
         Intrinsics.checkNotNull(binding);
         binding.resendButton.setEnabled(true);
         dialog = this.owner;
         binding = dialog.binding;
         Intrinsics.checkNotNull(binding);
         Resources resources = dialog.getResources();
         int color = resources.getColor(R.color.timer_text);
         binding.resendButton.setTextColor(color);
      }

   }

   @Override
   public final void onTick(long millisUntilFinished) {
      OtpVerifyDialog dialog = this.owner;

      if (dialog.isAdded()) {
         StringBuilder builder = new StringBuilder();
         Object[] parts = new Object[2];
         TimeUnit unit = TimeUnit.MILLISECONDS;
         // Worked example: with 29500 ms left, minutes is 0, total seconds is 29, and 29 minus 0 ×
         // 60 gives 29, so the label reads "00:29 ". With 90000 ms left it would read "01:30 ".
         parts[0] = unit.toMinutes(millisUntilFinished);
         long seconds = unit.toSeconds(millisUntilFinished);
         parts[1] = seconds - TimeUnit.MINUTES.toSeconds(unit.toMinutes(millisUntilFinished));
         // Arrays.copyOf only copies the two-element array; both values are longs, which %02d
         // accepts.
         builder.append(String.format("%02d:%02d", Arrays.copyOf(parts, 2)));
         builder.append(" ");
         String text = builder.toString();
         dialog = this.owner;

         BindingFieldsC binding = dialog.binding;
         Intrinsics.checkNotNull(binding);
         binding.timerText.setText((CharSequence)text);
      }

   }
}
