/*
 * Handles the two pay buttons of SplitEvenlyFragment3. Each sets the fragment's orderAmount and,
 * when the network is up, runs FinalizeSplitPaymentTask2, which sends that amount. Clicks on other
 * views do nothing.
 */
package app.listeners2;

import android.view.View;

import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtilsHelper;

import java.text.DecimalFormatSymbols;

public final class SplitClickListener implements View.OnClickListener {
	public final SplitEvenlyFragment3 fragment;

  public SplitClickListener(SplitEvenlyFragment3 fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
	  if (view.getId() == R.id.payNowButton) {
	    	// Strips the dollar sign and turns the locale's decimal separator into a dot; for
	    	// example "$12,50" in a comma locale becomes "12.50", which parses as 12.5.
	    	fragment.orderAmount = Float.parseFloat(fragment.totalView.getText()
					.toString().replace("$", "")
					.replace(DecimalFormatSymbols.getInstance().getDecimalSeparator(), '.'));

		  if (AppUtilsHelper.helper.isNetworkAvailable(fragment.context)) {
			  new FinalizeSplitPaymentTask2(fragment,
					  fragment.getActivity()).execute();
		  } else {
			  AppUtilsHelper.helper.showNetworkError(fragment.context);
		  }

	    }else if (view.getId() == R.id.btnpaynowcomplete) {

			// Pays the whole remaining balance: for example checkTotal "60", priorPayments 20 and
			// taxPaid "1.6" give 38.4, and remainingAmount becomes 0.
			fragment.orderAmount = Float.parseFloat(fragment.checkTotal)
					- fragment.priorPayments
					- Float.parseFloat(fragment.taxPaid);
			fragment.remainingAmount = 0;

		  if (AppUtilsHelper.helper.isNetworkAvailable(fragment.context)) {
			  new FinalizeSplitPaymentTask2(fragment,
					  fragment.getActivity()).execute();
		  } else {
			  AppUtilsHelper.helper.showNetworkError(fragment.context);
		  }

				}
	}
}
