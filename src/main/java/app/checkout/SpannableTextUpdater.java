/*
 * Sanitizes the text held in a shared reference, stores the result back into that reference, and
 * shows it in the gift form's text field when the result is non-empty. Both variant values run the
 * same code.
 */
package app.checkout;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import app.ui.binding.GiftFormBinding;
import com.quarinix.android.utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SpannableTextUpdater implements Runnable {
    public final int variant;
    /**
     * A mutable holder shared with whoever posts this runnable, so the sanitized text written back
     * here is visible to that caller. Its element must be non-null, because `toString` is called
     * on it.
     */
    public final Ref.ObjectRef text;
    public final BeerGiftFragment fragment;

    public SpannableTextUpdater(Ref.ObjectRef textRef, BeerGiftFragment beerGiftFragment, int variant) {
        this.variant = variant;
        this.text = textRef;
        this.fragment = beerGiftFragment;
    }

    @Override
    public final void run() {
        // Both branches are identical, so the variant does not change behaviour.
        switch (this.variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                SpannableStringBuilder builder = new SpannableStringBuilder(AppUtils.helper.sanitize(this.text.element.toString()));
                // Overwrites the holder even when sanitizing leaves nothing, so the shared
                // reference ends up empty in that case.
                this.text.element = builder;
                // An empty result leaves the text field unchanged, so its previous contents stay
                // on screen.
                if (!TextUtils.isEmpty(builder)) {
                    GiftFormBinding giftFormBinding = this.fragment.giftBinding;
                    Intrinsics.checkNotNull(giftFormBinding);
                    String sanitizedText = this.text.element.toString();
                    giftFormBinding.textField.setText(sanitizedText);
                    GiftFormBinding giftFormBinding2 = this.fragment.giftBinding;
                    Intrinsics.checkNotNull(giftFormBinding2);
                    GiftFormBinding giftFormBinding3 = this.fragment.giftBinding;
                    Intrinsics.checkNotNull(giftFormBinding3);
                    // The length is read back from the field after `setText`, so the cursor
                    // matches what the field actually holds.
                    int length = giftFormBinding3.textField.getText().length();
                    // Places the cursor after the last character. For example, a six-character
                    // text puts the selection at index 6.
                    giftFormBinding2.textField.setSelection(length);
                    return;
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                SpannableStringBuilder builder2 = new SpannableStringBuilder(AppUtils.helper.sanitize(this.text.element.toString()));
                this.text.element = builder2;
                if (!TextUtils.isEmpty(builder2)) {
                    GiftFormBinding giftFormBinding4 = this.fragment.giftBinding;
                    Intrinsics.checkNotNull(giftFormBinding4);
                    String sanitizedText = this.text.element.toString();
                    giftFormBinding4.textField.setText(sanitizedText);
                    GiftFormBinding giftFormBinding5 = this.fragment.giftBinding;
                    Intrinsics.checkNotNull(giftFormBinding5);
                    GiftFormBinding giftFormBinding6 = this.fragment.giftBinding;
                    Intrinsics.checkNotNull(giftFormBinding6);
                    int length2 = giftFormBinding6.textField.getText().length();
                    giftFormBinding5.textField.setSelection(length2);
                    return;
                }
                return;
            }
        }
    }
}
