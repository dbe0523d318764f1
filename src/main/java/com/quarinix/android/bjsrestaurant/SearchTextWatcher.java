/*
 * Clears the app's stored restaurant search history whenever the watched text becomes empty; other
 * edits are ignored.
 */
package com.quarinix.android.bjsrestaurant;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.logging.Level;

public final class SearchTextWatcher implements TextWatcher
{
	public final BjsLocatorFragment fragment;

	public SearchTextWatcher(final BjsLocatorFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void afterTextChanged(final Editable s)
	{
		
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
	{
		
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
	{
		try {
			// A null sequence is skipped; only a length of zero resets the history.
			if (s != null && s.length() == 0) {
				BjsApplication.Companion.getInstance().setRestaurantSearchHistory(null);
			}
		} catch (final Exception e) {
			// Failures are logged through the owning fragment's logger rather than thrown to the
			// text field.
			this.fragment.logger.log(Level.ALL, "Unexpected Exception in processing!", e);
		}
	}

}
