package app.listeners3;

import android.content.Context;

import com.quarinix.android.bjsrestaurant.BjsBaseFragment;

import java.util.logging.Level;
import java.util.logging.Logger;

import androidx.fragment.app.Fragment;

/**
 * Fragment base class that reports its pause and resume to the hosting
 * activity, if that activity implements {@link BjsBaseFragment.FragmentStateChangedListener}.
 */
public class ResumableFragment extends Fragment {

    public BjsBaseFragment.FragmentStateChangedListener host;

    public final Logger logger = Logger.getLogger(ResumableFragment.class.getSimpleName());

    /**
     * host stays null unless the context implements FragmentStateChangedListener, and then pause and resume
     * reports are skipped.
     */
    public void onAttach(Context context) {

        super.onAttach(context);

        try {
            if (context instanceof BjsBaseFragment.FragmentStateChangedListener) {
                host = (BjsBaseFragment.FragmentStateChangedListener) context;
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    public void onPause() {

        super.onPause();

        if (host != null) {
            host.fragmentStateChanged(BjsBaseFragment.FragmentState.STATE_PAUSE, this);
        }
    }

    public void onResume() {

        super.onResume();

        if (host != null) {
            host.fragmentStateChanged(BjsBaseFragment.FragmentState.STATE_RESUME, this);
        }
    }
}
