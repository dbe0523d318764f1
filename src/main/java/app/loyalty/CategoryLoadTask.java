/*
 * Asks the server for the menu category list on a background thread while a dialog is on screen,
 * then routes the outcome on the UI thread. onPreExecute records a start time and shows a dialog.
 * doInBackground calls RemoteApi and records the outcome in three flags: hasCategories, authFailed
 * and internetUnavailable. onPostExecute logs the elapsed time, dismisses the dialog, and then
 * either tells the listener or shows a session or network message. The listener field and the
 * static securityExceptionInterface must be assigned before the task runs, because onPostExecute
 * calls them on the success and auth-failure paths.
 */
package app.loyalty;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.quarinix.android.remoteapi.RemoteApi;
import app.listeners3.CategoryListCallback;
import app.ui.FunFactDialog;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsrestaurant.MenuItemsFragment;
import com.quarinix.android.db.Category;
import com.quarinix.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CategoryLoadTask extends AsyncTask<String, Void, Integer> {

    public static final Companion Companion = new Companion(null);
    /**
     * Set only when the fetch returns null and RemoteApi reports "-903", compared ignoring case.
     */
    public boolean authFailed;

    public final Context context;
    public final boolean fullScreen;
    public boolean hasCategories;
    public boolean internetUnavailable;
    public MenuItemsFragment listener;

    public final Logger logger;
    public FunFactDialog loadingDialog;
    public LoadingDialog progressDialog;

    public static CategoryListCallback securityExceptionInterface;

    /**
     * Whole seconds since the epoch, set in onPreExecute; if it is still null, the checkNotNull in
     * onPostExecute throws inside that method's try.
     */
    public Long startTime;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public CategoryLoadTask(Context context, boolean fullScreen) {
        this.context = context;
        this.fullScreen = fullScreen;
        this.logger = Logger.getLogger(CategoryLoadTask.class.getName());
    }

    /**
     * The returned size is never read by onPostExecute, which relies only on the flags. Null is
     * returned on every failure.
     */
    @Override
    public Integer doInBackground(String... params) {
        try {
            RemoteApi categoryQuery = new RemoteApi(this.context);
            new ArrayList<>();
            ArrayList categories = (ArrayList) categoryQuery.fetchCategoryList();
            if (categories != null) {
                this.hasCategories = true;
                return categories.size();
            }
            // When the list is null, RemoteApi's recorded exception string picks the flag. Any
            // other string leaves all three flags false, so onPostExecute shows nothing.
            if (StringsKt.equals(categoryQuery.getExceptionOccurred(), "-903", true)) {
                this.authFailed = true;
            } else if (StringsKt.equals(categoryQuery.getExceptionOccurred(), "INTERNET_UNAVAILABILITY_EXCEPTION", true)) {
                this.internetUnavailable = true;
            }
        } catch (Exception e) {
            // An exception leaves the flags as they were when it was thrown and falls through to
            // return null.
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            if (AppUtils.debugLogging) {
                Log.e("error", "failed");
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Integer result) {
        super.onPostExecute(result);
        try {
            // For example, a start at second 1000 and an end at 1004 logs "4seconds". Runs shorter
            // than a second log 0.
            long now = System.currentTimeMillis() / 1000;
            Long startTime = this.startTime;
            Intrinsics.checkNotNull(startTime);
            Log.d("AsyncTaskDuration", "Full Execution time: " + (now - startTime.longValue()) + "seconds");
            // onPreExecute sets at most one of the two dialogs, so this else-if dismisses
            // whichever one it showed.
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                FunFactDialog funFactDialog = this.loadingDialog;
                Intrinsics.checkNotNull(funFactDialog);
                funFactDialog.dismiss();
                this.loadingDialog = null;
            } else if (this.progressDialog != null && this.progressDialog.isShowing()) {
                LoadingDialog dialog = this.progressDialog;
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
                this.progressDialog = null;
            }
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        // hasCategories is checked first, then authFailed before internetUnavailable. With none of
        // them set, no message appears.
        if (!this.hasCategories) {
            if (this.authFailed) {
                AppUtils.helper.showSessionExpired(this.context);
                // This runs outside any try, so securityExceptionInterface and its host must be
                // set whenever an auth failure can occur.
                CategoryListCallback callback = securityExceptionInterface;
                boolean active = MenuItemsFragment.isActive;
                callback.host.onSecurityException();
            } else if (this.internetUnavailable) {
                AppUtils.helper.showNetworkError(this.context);
            }
        } else {
            new Category(this.context);
            MenuItemsFragment menuItemsFragment = this.listener;
            Intrinsics.checkNotNull(menuItemsFragment);
            menuItemsFragment.onCategoriesLoaded();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            this.startTime = Long.valueOf(System.currentTimeMillis() / 1000);
            // fullScreen picks the full-screen FunFactDialog; otherwise the smaller LoadingDialog
            // is shown.
            if (this.fullScreen) {
                FunFactDialog companion = FunFactDialog.getInstance(this.context);
                this.loadingDialog = companion;
                Intrinsics.checkNotNull(companion);
                companion.show();
            } else {
                LoadingDialog companion2 = LoadingDialog.obtain(this.context);
                this.progressDialog = companion2;
                Intrinsics.checkNotNull(companion2);
                companion2.show();
            }
        } catch (Exception e9) {
            // If showing the dialog throws, the task still runs. startTime may then be set or not,
            // depending on where the exception occurred.
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e9);
        }
    }
}
