/*
 * Reports any uncaught exception on the thread it is installed on to Crashlytics, then starts
 * BjsMainActivity on a fresh task and ends the process. The activity passed to the constructor is
 * the context for that restart and is finished before the exit.
 */
package com.quarinix.android.exception;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.utils.AppLog;

public class BJSExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final Activity mActivity;
	
	public BJSExceptionHandler(Activity activity) {
		mActivity = activity;
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
        FirebaseCrashlytics.getInstance().log(String.valueOf(ex.getMessage()));
        FirebaseCrashlytics.getInstance().recordException(ex);
		try {
			Intent intent = new Intent(mActivity, BjsMainActivity.class);
			// NEW_TASK with CLEAR_TASK removes the old activities, so the main activity starts
			// alone on a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			mActivity.startActivity(intent);
			mActivity.finish();
			System.exit(2);
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
			AppLog.Companion.print("BJs", e);
		}
	}


}
