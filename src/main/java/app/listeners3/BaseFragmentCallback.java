/*
 * Routes check-in and authentication results into a HomeFragment. Result messages become alerts
 * and a fresh AuthTokenTask is started, while check-in status shows or hides the check-in icon and
 * its container.
 */
package app.listeners3;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.loyalty.AuthTokenTask;

import callbacks.CheckInResultListener;

import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.utils.AppUtils;

import listeners.AuthResultListener;

/**
 * Handles check-in and auth result callbacks for the home fragment.
 */
public class BaseFragmentCallback implements CheckInResultListener, AuthResultListener,
        app.listeners.CheckInResultListener {

    public final HomeFragment fragment;

    public BaseFragmentCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * With no connection issue, messageResult is shown. With one, alternateMessage is shown only
     * if it is non-empty. In every case, even when nothing is shown, a new AuthTokenTask is then
     * built and executed.
     */
    @Override
    public void onAuthResult(String messageResult, String alternateMessage, boolean isInterNetConnectionIssue) {

        HomeFragment homeFragment = fragment;
        if (!isInterNetConnectionIssue) {
            FragmentActivity activity = homeFragment.getActivity();

            // Each alert here is preceded by setting the shared static AppUtils.currentActivity to
            // the fragment's activity.
            AppUtils.currentActivity = activity;

            AppUtils.AppUtilsHelper.showAlert(messageResult);
        } else if (!TextUtils.isEmpty(alternateMessage)) {
            FragmentActivity activity = homeFragment.getActivity();

            AppUtils.currentActivity = activity;

            AppUtils.AppUtilsHelper.showAlert(alternateMessage);
        }
        FragmentActivity activity = homeFragment.getActivity();
        AsyncTask task = new AuthTokenTask(activity, false, homeFragment, false);
        if (task.getStatus() != AsyncTask.Status.RUNNING) {
            task.execute(new Void[0]);
        }
    }

    /** CurbsideCheckInTask's result: the error text on failure, else the server's message. */
    @Override
    public void onCurbsideCheckInResult(String errorMessage, String message, boolean success) {
        // success is passed as the connection-issue flag. So success=false shows errorMessage, and
        // success=true shows message only if it is non-empty. Both paths then start an
        // AuthTokenTask.
        onAuthResult(errorMessage, message, success);
    }

    /**
     * true hides both the check-in icon and its container, and false shows both. The two ifs are
     * exclusive, so exactly one runs per call.
     */
    @Override
    public void onCheckInStatusChanged(boolean textMsg) {
        HomeFragment homeFragment = fragment;
        if (textMsg) {
            ImageView imageView = homeFragment.checkInIcon;
            imageView.setVisibility(View.GONE);
            View view = homeFragment.checkInContainer;
            view.setVisibility(View.GONE);
        }
        if (!textMsg) {
            ImageView imageView2 = homeFragment.checkInIcon;
            imageView2.setVisibility(View.VISIBLE);
            View view2 = homeFragment.checkInContainer;
            view2.setVisibility(View.VISIBLE);
        }
    }
}
