package app.listeners3;

import android.content.Context;

import com.quarinix.android.bjsrestaurant.BjsMainActivity;

import java.util.logging.Level;
import java.util.logging.Logger;

import androidx.fragment.app.Fragment;

/**
 * Fragment base class that reports its pause and resume to the hosting
 * activity, if that activity implements {@link FragmentHost}.
 */
public class ResumableFragment extends Fragment {

    public FragmentHost host;

    public final Logger logger = Logger.getLogger(ResumableFragment.class.getSimpleName());

    /**
     * host stays null unless the context implements FragmentHost, and then pause and resume
     * reports are skipped.
     */
    public void onAttach(Context context) {

        super.onAttach(context);

        try {
            if (context instanceof FragmentHost) {
                host = (FragmentHost) context;
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    public void onPause() {

        super.onPause();

        if (host != null) {
            // kind 1 = paused
            BjsMainActivity host2 = (BjsMainActivity) host;
            // Kind 1 marks pause and kind 2 marks resume.
            host2.scheduleStateChange(1, this);
        }
    }

    public void onResume() {

        super.onResume();

        if (host != null) {
            // kind 2 = resumed
            BjsMainActivity host2 = (BjsMainActivity) host;
            host2.scheduleStateChange(2, this);
        }
    }
}
