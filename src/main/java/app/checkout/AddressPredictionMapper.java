/*
 * Handles a picked place-autocomplete prediction on the checkout screen. A prediction whose
 * secondary text contains "CA, USA" fills the name input with its full text and triggers the
 * fragment's searchAndApply. Any other prediction only shows a string-resource message. In both
 * cases the suggestion list and footer are hidden, and Unit is returned to the Kotlin caller.
 */
package app.checkout;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.quarinix.android.utils.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class AddressPredictionMapper extends Lambda<Object> implements Function1<Object, Object> {
    public final CheckoutFragment fragment;

    public AddressPredictionMapper(CheckoutFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        AutocompletePrediction autocompletePrediction = (AutocompletePrediction) obj;
        SpannableString secondaryText = autocompletePrediction.getSecondaryText(null);
        // Case-sensitive substring match, since ignoreCase is false: "Sacramento, CA, USA" passes
        // and "Sacramento, ca, USA" does not.
        boolean isCalifornia = StringsKt.contains(secondaryText, "CA, USA", false);
        CheckoutFragment fragment = this.fragment;
        if (isCalifornia) {
            String fullText = autocompletePrediction.getFullText(null).toString();
            fragment.mainBinding.nameInput.setText(fullText);
            fragment.searchAndApply();
        } else {
            Context context = fragment.getContext();
            String message = context.getString(2131887313);
            AppUtils.helper.showMessage(message);
        }
        fragment.mainBinding.listView.setVisibility(View.GONE);
        fragment.mainBinding.footerLayout.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
