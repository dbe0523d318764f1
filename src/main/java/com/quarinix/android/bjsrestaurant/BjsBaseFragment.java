/*
 * Reports each resume and pause of a fragment to its host activity, but only when the host
 * implements FragmentStateChangedListener. The listener is captured in onAttach; for any other
 * host it stays null and both callbacks send nothing. Subclasses get this reporting by extending
 * the class.
 */
package com.quarinix.android.bjsrestaurant;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class BjsBaseFragment extends Fragment {
    private final String TAG = BjsBaseFragment.class.getSimpleName();
    private final Logger logger = Logger.getLogger(TAG);
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            if (context instanceof FragmentStateChangedListener)
                listener = (FragmentStateChangedListener) context;
        }catch (Exception e){
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            listener.fragmentStateChanged(FragmentState.STATE_RESUME, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listener != null) {
            listener.fragmentStateChanged(FragmentState.STATE_PAUSE, this);
        }
    }



    public enum FragmentState {
        STATE_PAUSE, STATE_RESUME
    }

    public interface FragmentStateChangedListener {
        void fragmentStateChanged(FragmentState state, Fragment fragment);
    }

    /**
     * Set from the context in onAttach and not cleared in this class, so it keeps the last host
     * that implemented the interface.
     */
    private FragmentStateChangedListener listener;
}
