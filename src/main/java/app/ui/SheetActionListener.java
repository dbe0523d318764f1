/*
 * Routes a bottom sheet button click to ActionCallback after dismissing the sheet: action 0
 * confirms, 1 defers with onLater, and any other value skips.
 */
package app.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SheetActionListener implements View.OnClickListener
{
	public final int action;
	public final BottomSheetDialog dialog;
	public final ActionCallback callback;

	public SheetActionListener(BottomSheetDialog dialog, ActionCallback callback, int action)
	{
		this.action = action;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public final void onClick(View v)
	{
		switch (action)
		{
		// Dismissal runs first in every branch, so each callback runs with the sheet already
		// closed.
		case 0:
			dialog.dismiss();
			callback.onConfirm();
			break;

		case 1:
			dialog.dismiss();
			callback.onLater();
			break;

		default:
			dialog.dismiss();
			callback.onSkip();
			break;
		}
	}

}
