/*
 * Gift card amount watcher for the given input and digit count that also keeps references to the
 * given DecimalFilterInstaller and a second EditText.
 */
package app.listeners3;

import android.widget.EditText;

import app.ui.GiftCardAmountWatcher;

public final class ValidatedEditTextWatcher extends GiftCardAmountWatcher {
	public final DecimalFilterInstaller parentWatcher;
	public final EditText editText;

	public ValidatedEditTextWatcher(DecimalFilterInstaller installer, EditText input,
			int digitCount, EditText editText) {
		super(input, digitCount);
		parentWatcher = installer;
		this.editText = editText;
	}

}
