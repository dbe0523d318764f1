/*
 * Routes taps on the home screen tiles to other screens. Each instance holds the HomeFragment3 it
 * was given and a fixed mode. onClick dims the tapped tile, then swaps the content of
 * R.id.frame_container through the host's fragment manager. Every dimming step sits in its own try
 * block, so a failure there is logged instead of thrown. Modes 2, 3, 4 and the default add the
 * swap to the back stack. Mode 0 does not, and mode 1 hands the rest of the work to a
 * ViewClickRunnable posted on the location tile.
 */
package app.listeners3;

import android.os.Bundle;
import android.view.View;

import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.CustomerLookupFragment;
import com.quarinix.android.bjsrestaurant.HomeFragment3;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.utils.PreferenceStore;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.checkout.BeerClubFragment;
import com.quarinix.android.login.BjsLoginScreenFragment;
import app.telemetry.EventLogger;
import app.tracking.CartAction;
import app.tracking.EventCategory;

import java.util.logging.Level;
import java.util.logging.Logger;
import com.quarinix.android.bjsrestaurant.R;

/**
 * Click handler for the tiles of {@link HomeFragment3}; {@link #mode} selects the tile and its target screen.
 */
public final class FragmentNavigationClickListener implements View.OnClickListener {
	/**
	 * The fragment whose tiles, logger and fragment manager each branch uses; the mode is fixed at
	 * construction.
	 */
	public final HomeFragment3 host;
	public final int mode;

	public FragmentNavigationClickListener(HomeFragment3 ctx, int action) {
		host = ctx;
		mode = action;
	}

	/**
	 * Dispatches by {@link #mode}: dims the matching tile (alpha 0.5) then opens the matching screen.
	 * <ul>
	 *   <li><b>0</b> — {@link BeerClubFragment} with {@code fromWelcomeScreen} set.</li>
	 *   <li><b>1</b> — logs the app-active and product events, clears {@link OrderHelper#emptyTextState}
	 *   and posts a {@link ViewClickRunnable}.</li>
	 *   <li><b>2</b> — saves the toggle status {@code "true"} then opens {@link BjsLoginScreenFragment}.</li>
	 *   <li><b>3</b> — {@link CustomerLookupFragment}.</li>
	 *   <li><b>4</b> — {@link com.quarinix.android.signup.BjsSignUpFragment}.</li>
	 *   <li><b>other</b> — hides the main content, {@link ForgotPasswordFragment2} (tag {@code forgotpwdfragment}).</li>
	 * </ul>
	 */
	@Override
	public void onClick(View view) {
		switch (mode) {
		case 0:
			try{
			// A failure while setting the alpha is caught and logged, so the swap below still
			// runs.
			host.beerClubCard.setAlpha(0.5f);
						
			}catch(Exception e){
				host.logger3.log(Level.ALL, "Unexpected Exception in processing!", e);
			}
			
			BeerClubFragment fragment = new BeerClubFragment();
			Bundle args = new Bundle();
			args.putBoolean("fromWelcomeScreen", true);
			fragment.setArguments(args);
			FragmentManager fm = host.getFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			fragmentTransaction.replace(R.id.frame_container, fragment, null);
			// Committed without addToBackStack, so this replace is not recorded for the back
			// button.
			fragmentTransaction.commit();
			break;
		case 1:
			EventLogger eventLogger = EventLogger.INSTANCE;
			Logger logger = host.logger3;
			// Both events pass the host logger's name; the product event passes null as its data.
			eventLogger.submitEvent(CartAction.APP_ACTIVE, logger.getName());
			eventLogger.submitTypedEventWithData(EventCategory.PRODUCT, logger.getName(), null);
			try{
			host.locationLayout.setAlpha(0.5f);
			// The clear shares the try block with setAlpha, so it runs only when the alpha change
			// succeeds.
			OrderHelper.emptyTextState.clear();
	            
			}catch(Exception e){
				logger.log(Level.ALL, "Unexpected Exception in processing!", e);
			}
			// Posting to the tile's queue runs the ViewClickRunnable later on the main thread,
			// after this handler has returned.
			host.locationLayout.post(new ViewClickRunnable(host, view, 1));
			break;
		case 2:
			try{
				if(host.reservationsLayout!=null){
					host.reservationsLayout.setAlpha(0.5f);
				}
			}catch(Exception e){
				host.logger3.log(Level.ALL, "Unexpected Exception in processing!", e);
			}
			// The toggle status is saved before BjsLoginScreenFragment is created, so it is already set
			// when that screen starts.
			PreferenceStore.saveToggleStatus(host.getActivity(), "true");
			BjsLoginScreenFragment loginFragment = new BjsLoginScreenFragment();
			FragmentManager fm1 = host.getFragmentManager();
			FragmentTransaction fragmentTransaction1 = fm1.beginTransaction();
			fragmentTransaction1.replace(R.id.frame_container, loginFragment, null);
			fragmentTransaction1.addToBackStack(null);
			fragmentTransaction1.commit();
			break;
			
		case 3:
			try{
				if(host.ordersLayout!=null){
					host.ordersLayout.setAlpha(0.5f);
				}
			}catch(Exception e){
				host.logger3.log(Level.ALL, "Unexpected Exception in processing!", e);
			}
			CustomerLookupFragment customerLookupFragment = new CustomerLookupFragment();
			FragmentManager fm2 = host.getFragmentManager();
			FragmentTransaction fragmentTransaction2 = fm2.beginTransaction();
			fragmentTransaction2.replace(R.id.frame_container, customerLookupFragment, null);
			fragmentTransaction2.addToBackStack(null);
			fragmentTransaction2.commit();
			break;
		case 4:
			
			   try{
				   if(host.rewardsLayout!=null){
					   host.rewardsLayout.setAlpha(0.5f);
				   }
	        	    
			   }catch(Exception e){
				   host.logger3.log(Level.ALL, "Unexpected Exception in processing!", e);
		        }
			 com.quarinix.android.signup.BjsSignUpFragment emailFormFragment = new com.quarinix.android.signup.BjsSignUpFragment();
             FragmentManager fm4 = host.getFragmentManager();
             FragmentTransaction fragmentTransaction4 = fm4.beginTransaction();
             fragmentTransaction4.replace(R.id.frame_container, emailFormFragment, null);
             fragmentTransaction4.addToBackStack(null);
             fragmentTransaction4.commit();
			
			break;
        default:
        	
           try{
			   if(host.signInText!=null){
				   host.signInText.setAlpha(0.5f);
			   }
        	    
		   }catch(Exception e){
			   host.logger3.log(Level.ALL, "Unexpected Exception in processing!", e);
        }
        	
			// The static main content view is hidden before the forgot password screen replaces
			// the frame container.
			BjsMainActivity.contentLayout.setVisibility(View.GONE);
			final ForgotPasswordFragment2 forgotPasswordFragment2 = new ForgotPasswordFragment2();
			FragmentManager fm8 = host.getFragmentManager();
			FragmentTransaction ft8 = fm8.beginTransaction();
			// The tag forgotpwdfragment lets other code find this fragment with findFragmentByTag.
			ft8.replace(R.id.frame_container, forgotPasswordFragment2, "forgotpwdfragment");
			ft8.addToBackStack(null);
			ft8.commit();
			break;
		}
	}
}
