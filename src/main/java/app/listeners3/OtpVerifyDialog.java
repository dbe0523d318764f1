/*
 * Bottom-sheet dialog that asks for a one-time code sent to the rewards account's email or phone.
 * onCreateView checks that every required child view exists and builds the binding. It then reads
 * the verification type from the arguments and the email and phone from rewards preferences, shows
 * a message naming the chosen target, and starts a 30-second resend countdown. Clicks dispatch by
 * view id to close, verify, resend or change-number actions. Verify and resend start background
 * tasks that hold this dialog and can report back through onVerifyResult and onOtpSent. The
 * binding, timer, email, phone and type set in onCreateView are what the later handlers read.
 */
package app.listeners3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import app.callbacks.OtpSentListener;
import app.listeners.MultiTextWatcher;
import app.listeners.VisibilityRunnable;
import app.loyalty.SendOtpTask;
import app.loyalty.VerifyOtpTask;
import app.menu2.UiUtils;
import app.ui.binding.BindingFieldsC;

import com.quarinix.android.utils.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import com.quarinix.android.bjsrestaurant.R;

public final class OtpVerifyDialog extends BottomSheetDialogFragment implements View.OnClickListener, View.OnFocusChangeListener, OtpSentListener {
   /**
    * Null until onCreateView finds every required view. Each later use goes through checkNotNull,
    * so a handler that runs before the view exists throws.
    */
   public BindingFieldsC binding;
   /**
    * Set from outside the dialog and read only on a change-number click. It must implement
    * ClickBtnVerifyFragmentListener or the cast there fails, and if it is null a Kotlin
    * uninitialized-property error is thrown.
    */
   public Fragment clickBtnVerifyListener;
   /**
    * Filled from rewards preferences in onCreateView and may be null. Verify and resend both
    * require it to be non-null.
    */
   public String email;
   /**
    * Set from outside the dialog and used only after a successful verification. It must implement
    * OtpVerifyFragmentListener.
    */
   public Fragment otpVerifyListener;
   public final MultiTextWatcher otpTextWatcher = new MultiTextWatcher(9, this);
   public String phone;
   /**
    * Created and started in onCreateView, started again after each successful resend, and
    * cancelled in onDestroyView.
    */
   public CountDownTimer resendTimer;
   /**
    * Taken from the "VerificationType" argument. The value "1" makes the displayed target the
    * email, and the value is also sent with a resend request, which requires it to be non-null.
    */
   public String verificationType;

   public static void toggleClearIcon(Boolean hasFocus, EditText editText, TextView clearIcon) {
      Handler handler;
      // hasFocus is unboxed here, so passing null throws NullPointerException.
      if (hasFocus) {
         handler = new Handler();
         Runnable hideIcon = new VisibilityRunnable(clearIcon, 8);
         // new Handler() binds to the calling thread's looper, so the icon change runs on that
         // thread 100 ms later rather than at once.
         handler.postDelayed(hideIcon, 100L);
      } else {
         // When focus is lost the icon reappears only if the field holds text. An empty field
         // keeps its space with INVISIBLE instead of collapsing.
         if (UiUtils.getTextLength(editText, "getText(...)") > 0) {
            clearIcon.setVisibility(View.VISIBLE);
         } else {
            clearIcon.setVisibility(View.INVISIBLE);
         }
      }

   }

   @Override
   public final void onOtpSent(String message, boolean success) {
      // Results that arrive after the dialog is detached are dropped, because the activity and
      // binding may no longer be usable.
      if (!this.isAdded()) {
         return;
      }
      if (!success) {
         // A failed send shows the reported message and leaves the countdown and the resend button
         // as they were.
         Toast.makeText(this.getActivity(), "" + message, Toast.LENGTH_LONG).show();
         return;
      }
      Toast.makeText(this.getActivity(), "An OTP has been sent to your email/phone number.", Toast.LENGTH_LONG).show();
      CountDownTimer timer = this.resendTimer;
      Intrinsics.checkNotNull(timer);
      // start() runs the full 30 seconds again, counted from this moment.
      timer.start();
      BindingFieldsC binding = this.binding;
      Intrinsics.checkNotNull(binding);
      binding.timerText.setVisibility(View.VISIBLE);
      binding = this.binding;
      Intrinsics.checkNotNull(binding);
      // The resend button stays enabled but stops accepting clicks until
      // OtpCountDownTimer.onFinish makes it clickable again.
      binding.resendButton.setClickable(false);
      binding = this.binding;
      Intrinsics.checkNotNull(binding);
      binding.resendButton.setEnabled(true);
      binding = this.binding;
      Intrinsics.checkNotNull(binding);
      int color = this.getResources().getColor(2131100242);
      binding.resendButton.setTextColor(color);
   }

   @Override
   public final int getTheme() {
      return R.style.BottomSheetDialog;
   }

   @Override
   public final void onClick(View view) {
      Intrinsics.checkNotNull(view);

      int id = view.getId();
      // These ids are the ones looked up in onCreateView: the close image, the verify button, the
      // resend button and the change-number button, in that order.
      if (id == 2131362543) {
         this.dismiss();
      } else if (id == 2131362272) {
         // Verification sends the stored email and phone with the code typed so far. A missing
         // email or phone fails its null check before any task is created.
         Context context = this.getContext();
         String email = this.email;
         Intrinsics.checkNotNull(email);

         String phone = this.phone;
         Intrinsics.checkNotNull(phone);
         BindingFieldsC binding = this.binding;
         Intrinsics.checkNotNull(binding);
         String otp = binding.otpEdit.getText().toString();
         VerifyOtpTask verifyTask = new VerifyOtpTask(context, email, phone, otp);
         verifyTask.execute(new Void[0]);
         // The task is given this dialog only after execute() has been called.
         verifyTask.otpVerifyDialog = this;

      } else if (id == 2131364645) {
         Context context = this.getContext();
         String email = this.email;
         Intrinsics.checkNotNull(email);

         String phone = this.phone;
         Intrinsics.checkNotNull(phone);

         String type = this.verificationType;
         Intrinsics.checkNotNull(type);
         // A resend needs the email, the phone and the verification type all non-null.
         SendOtpTask sendTask = new SendOtpTask(context, email, phone, type);
         sendTask.execute(new Void[0]);
         // This dialog becomes the task's listener only after execute() has been called.
         sendTask.listener = this;

      } else if (id == 2131362443) {
         // The sheet is dismissed before the listener is told, so the listener acts with the
         // dialog already closing.
         this.dismiss();
         Fragment listener = this.clickBtnVerifyListener;
         if (listener != null) {
            ((ClickBtnVerifyFragmentListener) listener).onChangeNumberClicked();
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("clickBtnVerifyFragmentListener");
            throw null;
         }
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      int highlightEnd = 0;
      View view = inflater.inflate(2131558516, container, false);
      LinearLayout root = (LinearLayout) view;
      // Id reported if a required child view is missing
      int missingId = 2131362272;
      // Each lookup first stores its own id in missingId. The first lookup that returns null
      // therefore drops out of the chain and reaches the throw below with that id. For example, a
      // layout without the resend button fails with the resend button's id.
      Button verifyButton = (Button) view.findViewById(2131362272);
      if (verifyButton != null) {
         missingId = 2131362443;
         Button changeNumberButton = (Button) view.findViewById(2131362443);
         if (changeNumberButton != null) {
            missingId = 2131362543;
            ImageView closeImage = (ImageView) view.findViewById(2131362543);
            if (closeImage != null) {
               missingId = 2131362571;
               // Some views are only checked for presence and are not kept in the binding.
               if ((TextView) view.findViewById(2131362571) != null) {
                  missingId = 2131362855;
                  if ((RelativeLayout) view.findViewById(2131362855) != null) {
                     missingId = 2131362982;
                     EditText otpEdit = (EditText) view.findViewById(2131362982);
                     if (otpEdit != null) {
                        missingId = 2131363069;
                        if ((TextView) view.findViewById(2131363069) != null) {
                           missingId = 2131363539;
                           TextInputLayout otpInputLayout = (TextInputLayout) view.findViewById(2131363539);
                           if (otpInputLayout != null) {
                              missingId = 2131364031;
                              TextView messageText = (TextView) view.findViewById(2131364031);
                              if (messageText != null) {
                                 missingId = 2131364645;
                                 Button resendButton = (Button) view.findViewById(2131364645);
                                 if (resendButton != null) {
                                    missingId = 2131365183;
                                    TextView clearIcon = (TextView) view.findViewById(2131365183);
                                    if (clearIcon != null) {
                                       missingId = 2131365187;
                                       TextView timerText = (TextView) view.findViewById(2131365187);
                                       if (timerText != null) {
                                          missingId = 2131365343;
                                          if ((LinearLayout) view.findViewById(2131365343) != null) {
                                             missingId = 2131365686;
                                             TextView infoText = (TextView) view.findViewById(2131365686);
                                             if (infoText != null) {
                                                missingId = 2131365687;
                                                if ((JustifiedTextView) view.findViewById(2131365687) != null) {
                                                   missingId = 2131365712;
                                                   View divider = view.findViewById(2131365712);
                                                   if (divider != null) {
                                                      this.binding = new BindingFieldsC(root, verifyButton, changeNumberButton, closeImage, otpEdit, otpInputLayout, messageText, resendButton, clearIcon, timerText, infoText, divider);
                                                      // Arguments are optional. Without them
                                                      // verificationType stays null, the message falls
                                                      // back to the phone, and a later resend click fails
                                                      // its null check.
                                                      BaseBundle arguments = this.getArguments();
                                                      if (arguments != null) {
                                                         this.verificationType = arguments.getString("VerificationType");
                                                      }

                                                      BindingFieldsC binding = this.binding;
                                                      Intrinsics.checkNotNull(binding);
                                                      BindingFieldsC flagsBinding = this.binding;
                                                      Intrinsics.checkNotNull(flagsBinding);
                                                      // OR-ing in Paint's underline flag (0x08) keeps the
                                                      // button's existing paint flags and adds an
                                                      // underline. The same is done for the resend button
                                                      // below.
                                                      int changeFlags = flagsBinding.changeNumberButton.getPaintFlags() | 8;
                                                      binding.changeNumberButton.setPaintFlags(changeFlags);

                                                      binding = this.binding;
                                                      Intrinsics.checkNotNull(binding);
                                                      flagsBinding = this.binding;
                                                      Intrinsics.checkNotNull(flagsBinding);
                                                      int resendFlags = flagsBinding.resendButton.getPaintFlags() | 8;
                                                      binding.resendButton.setPaintFlags(resendFlags);

                                                      binding = this.binding;
                                                      Intrinsics.checkNotNull(binding);
                                                      binding.closeImage.setOnClickListener((View.OnClickListener)this);
                                                      binding = this.binding;
                                                      Intrinsics.checkNotNull(binding);
                                                      binding.resendButton.setOnClickListener((View.OnClickListener)this);
                                                      binding = this.binding;
                                                      Intrinsics.checkNotNull(binding);
                                                      binding.verifyButton.setOnClickListener((View.OnClickListener)this);
                                                      binding = this.binding;
                                                      Intrinsics.checkNotNull(binding);
                                                      binding.changeNumberButton.setOnClickListener((View.OnClickListener)this);
                                                      binding = this.binding;
                                                      Intrinsics.checkNotNull(binding);
                                                      // Focus and text changes on the code field feed the
                                                      // clear icon and the text watcher.
                                                      binding.otpEdit.setOnFocusChangeListener((View.OnFocusChangeListener)this);
                                                      binding = this.binding;
                                                      Intrinsics.checkNotNull(binding);
                                                      binding.otpEdit.addTextChangedListener(this.otpTextWatcher);
                                                      // The countdown starts as soon as the view exists. A
                                                      // timer from a previous view of this dialog was
                                                      // cancelled in onDestroyView.
                                                      this.resendTimer = new OtpCountDownTimer(this).start();
                                                      SharedPreferences preferences = PreferenceStore.getMemoryPrefsForRewards(this.getActivity());
                                                      String target = null;
                                                      this.email = preferences.getString("email", null);
                                                      this.phone = PreferenceStore.getMemoryPrefsForRewards(this.getActivity()).getString("Phone", null);
                                                      String email = this.email;
                                                      // Only type "1" selects the email. Any other type,
                                                      // or a null email under type "1", falls back to the
                                                      // phone, and the target stays null only when the
                                                      // chosen email or the phone is also null.
                                                      if (Intrinsics.areEqual(this.verificationType, "1")) {
                                                         target = email;
                                                      }

                                                      if (target == null) {
                                                         target = this.phone;
                                                      }

                                                      String template = this.requireActivity().getString(2131887135);
                                                      Intrinsics.checkNotNullExpressionValue(template, "getString(...)");
                                                      // The string resource is a format template that
                                                      // takes the target as its single argument. A null
                                                      // target is formatted as the text "null".
                                                      String message = String.format(template, Arrays.copyOf(new Object[]{target}, 1));
                                                      SpannableString spannable = new SpannableString((CharSequence)message);
                                                      if (target != null) {
                                                         // Worked example: a 10-character phone gives
                                                         // highlightEnd = 45, so the span runs from index 34
                                                         // up to 45. The formatted message must be at least
                                                         // that long, or setSpan throws
                                                         // IndexOutOfBoundsException.
                                                         highlightEnd = target.length() + 35;
                                                      }

                                                      // The span is applied only on API 28 and above,
                                                      // and only when there is a target. Otherwise the
                                                      // plain message is shown.
                                                      int sdk = Build.VERSION.SDK_INT;
                                                      if (target != null && sdk >= 26 && sdk >= 28) {
                                                         // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The target is set in the
                                                         // app's medium face, as its other highlighted texts are.
                                                         spannable.setSpan(new TypefaceSpan(Typeface.createFromAsset(this.getResources().getAssets(), "Gotham-Medium.ttf")), 34, highlightEnd, 33);
                                                      }

                                                      binding = this.binding;
                                                      Intrinsics.checkNotNull(binding);
                                                      binding.messageText.setText((CharSequence)spannable);
                                                      binding = this.binding;
                                                      Intrinsics.checkNotNull(binding);
                                                      // The inflated LinearLayout is returned as the
                                                      // dialog's content view.
                                                      LinearLayout rootLayout = binding.root;
                                                      Intrinsics.checkNotNullExpressionValue(rootLayout, "getRoot(...)");
                                                      return rootLayout;
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName yields the full "package:type/name" form, so the exception names the
      // missing view rather than its raw number.
      String idName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Cancelling stops further ticks once the view is gone. The null check covers a view that
      // failed to build before the timer was created.
      CountDownTimer timer = this.resendTimer;
      if (timer != null) {
         timer.cancel();
      }
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      Intrinsics.checkNotNull(view);

      // Only the code field, the same id the binding's otpEdit was found by, drives the clear
      // icon.
      if (view.getId() == 2131362982) {
         Boolean focused = hasFocus;
         BindingFieldsC binding = this.binding;
         Intrinsics.checkNotNull(binding);
         BindingFieldsC iconBinding = this.binding;
         Intrinsics.checkNotNull(iconBinding);
         TextView clearIcon = iconBinding.clearIcon;
         toggleClearIcon(focused, binding.otpEdit, clearIcon);
      }

   }


   public final void onVerifyResult(String message, boolean verified) {
      // The message is shown for both outcomes. On failure the dialog stays open so the user can
      // try again.
      Toast.makeText(this.getActivity(), "" + message, Toast.LENGTH_LONG).show();
      if (verified) {
         Fragment listener = this.otpVerifyListener;
         if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpVerifyFragmentListener");
            throw null;
         }
         ((OtpVerifyFragmentListener) listener).onOtpVerified();
         this.dismiss();
      }
   }
}
