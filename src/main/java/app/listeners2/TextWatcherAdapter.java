/*
 * Watches text edits for a PriceFormatter host and acts only in afterTextChanged. Mode 0 tells the
 * host that its input changed. Any other mode reads the text as a dollar tip and shows it as a
 * percent of the subtotal. It then trims the text to two decimal places and passes it to updateTip
 * while this watcher is detached, so that the host's own edits do not call it again.
 */
package app.listeners2;

import app.menu2.UiUtils;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextWatcherAdapter implements TextWatcher {

    public final int mode;
    public final PriceFormatter host;

    public TextWatcherAdapter(PriceFormatter host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {

            case 0: {
                this.host.onInputChanged();
                return;
            }

            // ---------------- tip amount input ----------------
            default: {
                PriceFormatter host = this.host;
                // An edit made while the slider is not in use counts as manual entry.
                host.manualTipEntry = !host.sliderInUse;

                String string = UiUtils.getTrimmedText(host.tipInput);

                if (string.equalsIgnoreCase("$")) {
                    // A lone "$" is read as zero.
                    string = "$0";
                }

                if (string.startsWith("$")) {
                    String amountText = string.substring(1);
                    // A lone "." after the dollar sign also counts as zero, so "$." gives 0.
                    float tipAmount = Float.parseFloat(amountText.equals(".") ? "0" : amountText);
                    // The percent is amount over subtotal times 100: "$6" with subtotal text "40"
                    // gives 15, shown as "15% Tip:". A subtotal text that is not a number throws
                    // NumberFormatException out of this method.
                    host.tipValue = tipAmount / Float.parseFloat(host.subtotalText) * 100.0F;

                    if (host.tipValue > 0.0F) {
                        host.tipPercentLabel.setText(
                                String.format(
                                        "%d%s",
                                        Math.round(host.tipValue),
                                        "% Tip:"
                                )
                        );
                    } else {
                        // A zero or negative percent shows a fixed resource string instead.
                        host.tipPercentLabel.setText(2131886474);
                    }
                }

                // keep at most two decimal places
                if (string.contains(".") || string.startsWith(".")) {
                    // Takes the text after the first dot: "$6.789" gives "789".
                    String decimal = string.substring(string.indexOf(".") + 1);

                    if (decimal.length() > 2) {
                        String fixed = decimal.subSequence(0, 2).toString();
                        String replaced = string.substring(0, string.indexOf(".") + 1) + fixed;

                        // With "$6.789" the cut text is "$6.78", and tipValue becomes 6.78,
                        // replacing the percent set above with the dollar amount.
                        host.tipValue = Float.parseFloat(replaced.substring(1));
                        string = "$" + host.tipValue;

                        // The watcher is detached first, so this setText does not re-enter
                        // afterTextChanged; it is attached again after updateTip below.
                        host.tipInput.removeTextChangedListener(this);
                        host.tipInput.setText(string);
                        // Puts the cursor at the end of the rewritten text.
                        host.tipInput.setSelection(string.length());
                    }
                }

                host.tipInput.removeTextChangedListener(this);
                // updateTip runs with this watcher detached, so any changes it makes to the field
                // do not call back into this method.
                host.updateTip(string);
                host.tipInput.addTextChangedListener(this);
                return;
            }
        }
    }

    private final void onChangeCounted(int start, int count, int after, CharSequence s) {
        // no-op
    }

    private final void onChangeDropped(int start, int before, int count, CharSequence s) {
        // no-op
    }

    private final void onChangeEnded(int start, int before, int count, CharSequence s) {
        // no-op
    }

    private final void onChangeStarted(int start, int before, int count, CharSequence s) {
        // no-op
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
