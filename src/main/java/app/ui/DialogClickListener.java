/*
 * Handles the click on a bottom sheet button in one of two modes, fixed by the order of the
 * constructor arguments. Mode 0 dismisses the sheet and finishes the host when it is the splash
 * screen. Mode 1 opens GroupOrderFragment straight at the owner screen and then dismisses the
 * sheet.
 */
package app.ui;

import app.listeners3.GroupOrderFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsrestaurant.BjsSplashScreen;
import com.quarinix.android.bjsrestaurant.R;

import java.util.Objects;

public final class DialogClickListener implements View.OnClickListener
{
    public final Context context;
    public final BottomSheetDialog dialog;
    /**
     * Set only by which constructor runs: context first gives 1, and dialog first gives 0.
     */
    public final int mode;

    public DialogClickListener(Context context, BottomSheetDialog dialog)
    {
        mode = 1;
        this.context = context;
        this.dialog = dialog;
    }

    public DialogClickListener(BottomSheetDialog dialog, Context context)
    {
        mode = 0;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View view)
    {
    	switch (mode){
    	case 0: {
            this.dialog.dismiss();
            Activity act;
            if (this.context instanceof BjsSplashScreen)
            {
            	act = (BjsSplashScreen) this.context;
            } 
            else
            {
                act = null;
            }

            if (act != null)
            {
                act.finish();
            }
    	}
    	break;
    	
    	default:
    		// The static tab flag is reset before the fragment is created, and the argument bundle
    		// asks the fragment to open the owner screen directly.
    		GroupOrderFragment.organizerTabSelected = false;
            Fragment fragment = new GroupOrderFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("NAVIGATE_TO_OWNER_SCREEN_DIRECTLY", true);
            fragment.setArguments(arguments);
            // The context must be a FragmentActivity, or this cast throws ClassCastException.
            FragmentManager manager = ((FragmentActivity) this.context).getSupportFragmentManager();
            Objects.requireNonNull(manager);
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.Frame, fragment, null);
            // Back navigation pops this transaction and restores the previous content of
            // R.id.Frame.
            transaction.addToBackStack(null);
            transaction.commit();
            this.dialog.dismiss();
        	break;
        	}
    }
}
