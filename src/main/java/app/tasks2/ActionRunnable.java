package app.tasks2;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.E_2;
import androidx.viewpager.widget.ViewPager;
import androidx.work.CoroutineWorker;

import callbacks.CallbackHolder;

import app.checkout.PaymentCardFragment;

import app.click.ComboFragment;

import com.quarinix.android.baseobject.ComboDataList;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.ComboSelectFragment;
import com.quarinix.android.bjsrestaurant.ConfirmFragment;
import com.quarinix.android.bjsrestaurant.MenuItemListFragment;
import com.quarinix.android.bjsrestaurant.PayNowController;
import com.quarinix.android.bjsrestaurant.PaymentHistoryFragment;
import com.quarinix.android.viewPager.ViewPagerClass;
import com.urbanairship.android.layout.model.ScoreModel;
import com.urbanairship.android.layout.model.TextInputModel;
import com.urbanairship.job.JobDispatcher;
import com.urbanairship.permission.PermissionsActivity;

import app.ui.binding.FragmentBinding;

import executors.BackgroundExecutor;

import io.blackbox_vision.wheelview.view.WheelView;

import listeners.HistoryLoadTask;
import listeners.SelectListener;

import app.menu2.OpenCheckAdapter;

import panels.PanelHolder;

import payment.PayNowButtonListener;

import scan.ScanHolder;
import scan.ScanState;

import tasks.PairRunnable;

import work.TaskHolder;
import work.TaskRunnable;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs one of many unrelated actions, picked by kind. The target is cast to the type that case
 * expects, so a kind paired with the wrong target type fails with ClassCastException. Any kind
 * outside 0 to 28 goes to the default branch.
 */
public final class ActionRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        // Every case returns, so exactly one action runs per run() call.
        switch (kind) {
            case 0:
                h_2.a((h_2) ((CallbackHolder) obj).owner);
                return;
            case 1: {
                Activity activity = (Activity) obj;
                // A finishing activity is left alone; recreating it would bring back a screen that
                // is on its way out.
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 28 on, recreate() is used directly with no reflection.
                    if (sdkInt >= 28) {
                        Class activityThreadClass = I.j_2.a;
                        activity.recreate();
                    } else {
                        Class activityThreadClass = I.j_2.a;
                        // Only API 26 and 27 take the reflective relaunch; it also needs the
                        // reflected method to be present. Other pre-28 levels still go through the
                        // callback window below but call recreate() inside it.
                        boolean needsRelaunch = sdkInt == 26 || sdkInt == 27;
                        Method method = I.j_2.f;
                        // On API 26/27 the activity is relaunched through the activity thread; any failure falls back to recreate()
                        if ((!needsRelaunch || method != null) && (I.j_2.e != null || I.j_2.d != null)) {
                            try {
                                Object token = I.j_2.c.get(activity);
                                if (token != null) {
                                    Object activityThread = I.j_2.b.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        I.i callbacks = new I.i(activity);
                                        // The lifecycle callbacks are registered before the
                                        // relaunch so they are in place when the new instance is
                                        // created.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        Handler handler = I.j_2.g;
                                        handler.post(new PairRunnable(11, callbacks, token, false));
                                        try {
                                            if (needsRelaunch) {
                                                // The argument count and order must match the
                                                // reflected method exactly. Any mismatch throws, the
                                                // catch swallows it, and the activity falls back to
                                                // recreate().
                                                method.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // This is posted from the finally block, so the
                                            // follow-up work is queued even when the relaunch
                                            // throws.
                                            handler.post(new PairRunnable(12, application, callbacks, false));
                                        }
                                        // Returning here skips the fallback, so a successful path
                                        // never recreates the activity twice.
                                        return;
                                    }
                                }
                            } catch (Throwable th) {
                                // fall through to a plain recreate
                            }
                        }
                        activity.recreate();
                    }
                }
                return;
            }
            case 2: {
                ScanState state = ((ScanHolder) obj).state;
                state.pending = false;
                state.refresh();
                return;
            }
            case 3:
                ((PanelHolder) obj).overlay.setVisibility(8);
                return;
            case 4: {
                ViewPagerClass viewPagerClass = (ViewPagerClass) obj;
                // The page index wraps before it is used. For example, with pageCount 3 the pages
                // shown are 0, 1, 2, then 0 again. The check is an equality test, so an index
                // already past pageCount is not reset.
                if (viewPagerClass.currentPage == viewPagerClass.pageCount) {
                    viewPagerClass.currentPage = 0;
                }
                ViewPager viewPager = viewPagerClass.viewPager;
                // This posts the current page and advances the counter for the next run.
                int page = viewPagerClass.currentPage++;
                viewPager.A = false;
                viewPager.w(page, 0, true, false);
                return;
            }
            case 5: {
                OpenCheckAdapter.MoneyFormat helper = OpenCheckAdapter.helper;
                OpenCheckAdapter openCheckAdapter = (OpenCheckAdapter) obj;
                k7.j_2.f(openCheckAdapter, "this$0");
                try {
                    Rect rect = new Rect();
                    OpenCheckAdapter.ViewHolder viewHolder = openCheckAdapter.holder;
                    k7.j_2.c(viewHolder);
                    View view = viewHolder.splitRowLayout;
                    k7.j_2.c(view);
                    int visibility = view.getVisibility();
                    PayNowButtonListener payNowButtonListener2 = openCheckAdapter.payNowButtonListener;
                    // A value of 0 is View.VISIBLE. When the split row is showing, it is the row
                    // being checked; otherwise the action row is checked.
                    if (visibility == 0) {
                        OpenCheckAdapter.ViewHolder viewHolder2 = openCheckAdapter.holder;
                        k7.j_2.c(viewHolder2);
                        View view2 = viewHolder2.splitRowLayout;
                        k7.j_2.c(view2);
                        // If the visible rect has the view's full size, the row is entirely on
                        // screen and nothing changes.
                        if (view2.getGlobalVisibleRect(rect)) {
                            OpenCheckAdapter.ViewHolder viewHolder3 = openCheckAdapter.holder;
                            k7.j_2.c(viewHolder3);
                            View view3 = viewHolder3.splitRowLayout;
                            k7.j_2.c(view3);
                            if (view3.getHeight() == rect.height()) {
                                OpenCheckAdapter.ViewHolder viewHolder4 = openCheckAdapter.holder;
                                k7.j_2.c(viewHolder4);
                                View view4 = viewHolder4.splitRowLayout;
                                k7.j_2.c(view4);
                                if (view4.getWidth() == rect.width()) {
                                    return;
                                }
                            }
                        }
                        // If only part of the row is visible (non-empty clipped rect), pay-now is
                        // shown for it and the paid layout is hidden (8 is View.GONE). If the row
                        // is fully off screen, nothing happens.
                        if (rect.height() > 0 && rect.width() > 0) {
                            if (payNowButtonListener2 != null) {
                                OpenCheckAdapter.ViewHolder viewHolder5 = openCheckAdapter.holder;
                                k7.j_2.c(viewHolder5);
                                RelativeLayout paidLayout = viewHolder5.paidLayout;
                                OpenCheckAdapter.ViewHolder viewHolder6 = openCheckAdapter.holder;
                                k7.j_2.c(viewHolder6);
                                TextView payText = viewHolder6.payText;
                                OpenCheckAdapter.ViewHolder viewHolder7 = openCheckAdapter.holder;
                                k7.j_2.c(viewHolder7);
                                ImageView statusIcon2 = viewHolder7.statusIcon2;
                                ((PayNowController) payNowButtonListener2).showPayNow(paidLayout, payText, statusIcon2, true);
                            }
                            OpenCheckAdapter.ViewHolder viewHolder8 = openCheckAdapter.holder;
                            k7.j_2.c(viewHolder8);
                            View view5 = viewHolder8.paidLayout;
                            k7.j_2.c(view5);
                            view5.setVisibility(8);
                            return;
                        }
                        return;
                    }
                    OpenCheckAdapter.ViewHolder viewHolder9 = openCheckAdapter.holder;
                    k7.j_2.c(viewHolder9);
                    View view6 = viewHolder9.actionRow;
                    k7.j_2.c(view6);
                    if (view6.getGlobalVisibleRect(rect)) {
                        OpenCheckAdapter.ViewHolder viewHolder10 = openCheckAdapter.holder;
                        k7.j_2.c(viewHolder10);
                        View view7 = viewHolder10.actionRow;
                        k7.j_2.c(view7);
                        if (view7.getHeight() == rect.height()) {
                            OpenCheckAdapter.ViewHolder viewHolder11 = openCheckAdapter.holder;
                            k7.j_2.c(viewHolder11);
                            View view8 = viewHolder11.actionRow;
                            k7.j_2.c(view8);
                            if (view8.getWidth() == rect.width()) {
                                return;
                            }
                        }
                    }
                    // In this branch the pay-now listener is passed to the check below. The
                    // icon-hidden flag mirrors whether the status icon is currently GONE.
                    if (rect.height() > 0 && rect.width() > 0) {
                        k7.j_2.c(payNowButtonListener2);
                        OpenCheckAdapter.ViewHolder viewHolder12 = openCheckAdapter.holder;
                        k7.j_2.c(viewHolder12);
                        RelativeLayout actionRow = viewHolder12.actionRow;
                        OpenCheckAdapter.ViewHolder viewHolder13 = openCheckAdapter.holder;
                        k7.j_2.c(viewHolder13);
                        TextView statusText = viewHolder13.statusText;
                        OpenCheckAdapter.ViewHolder viewHolder14 = openCheckAdapter.holder;
                        k7.j_2.c(viewHolder14);
                        ImageView statusIcon = viewHolder14.statusIcon;
                        OpenCheckAdapter.ViewHolder viewHolder15 = openCheckAdapter.holder;
                        k7.j_2.c(viewHolder15);
                        View statusIconView = viewHolder15.statusIcon;
                        k7.j_2.c(statusIconView);
                        boolean iconHidden = statusIconView.getVisibility() == 8;
                        ((PayNowController) payNowButtonListener2).showPayNow(actionRow, statusText, statusIcon, iconHidden);
                        OpenCheckAdapter.ViewHolder viewHolder16 = openCheckAdapter.holder;
                        k7.j_2.c(viewHolder16);
                        View view9 = viewHolder16.actionRow;
                        k7.j_2.c(view9);
                        view9.setVisibility(8);
                        return;
                    }
                    return;
                } catch (NullPointerException e) {
                    com.quarinix.android.utils.AdvancePayHolder.INSTANCE.getClass();
                    return;
                } catch (Exception e2) {
                    com.quarinix.android.utils.AdvancePayHolder.INSTANCE.getClass();
                    return;
                }
            }
            case 6: {
                int requestCode = PaymentCardFragment.requestCode;
                PaymentCardFragment paymentCardFragment = (PaymentCardFragment) obj;
                k7.j_2.f(paymentCardFragment, "this$0");
                FragmentBinding binding = paymentCardFragment.binding;
                if (binding != null) {
                    // 130 is View.FOCUS_DOWN, which scrolls to the bottom of the content.
                    binding.scrollView.fullScroll(130);
                    return;
                } else {
                    k7.j_2.m("binding");
                    throw null;
                }
            }
            case 7: {
                BjsApplication.Companion companion = BjsApplication.companion;
                BjsApplication bjsApplication = (BjsApplication) obj;
                k7.j_2.f(bjsApplication, "this$0");
                bjsApplication.runDeferredTasks();
                return;
            }
            case 8: {
                MenuItemListFragment.Companion createFragment = MenuItemListFragment.companion;
                MenuItemListFragment menuItemListFragment = (MenuItemListFragment) obj;
                k7.j_2.f(menuItemListFragment, "this$0");
                ScrollView scrollView = menuItemListFragment.mScrollView;
                if (scrollView != null) {
                    scrollView.fullScroll(130);
                    return;
                } else {
                    k7.j_2.m("mScrollView");
                    throw null;
                }
            }
            case 9: {
                PaymentHistoryFragment paymentHistoryFragment = (PaymentHistoryFragment) obj;
                // The refresh indicator and flag are set before any check. A branch that starts no
                // load leaves them set.
                paymentHistoryFragment.swipeRefreshLayout.setRefreshing(true);
                paymentHistoryFragment.isRefreshing = true;
                com.quarinix.android.utils.AppUtils.AppUtilsHelper appUtilsHelper = com.quarinix.android.utils.AppUtils.helper;
                E_2 activity = paymentHistoryFragment.getActivity();
                appUtilsHelper.getClass();
                if (com.quarinix.android.utils.AppUtils.AppUtilsHelper.isNetworkAvailable(activity)) {
                    // When isLoggedIn returns false, the load always runs. When it returns true,
                    // the load runs only if userId is non-empty and is not "0" (case ignored).
                    if (!com.quarinix.android.utils.AppUtils.AppUtilsHelper.isLoggedIn(paymentHistoryFragment.getActivity())) {
                        new HistoryLoadTask(paymentHistoryFragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                        return;
                    } else if (!TextUtils.isEmpty(PaymentHistoryFragment.userId) && !PaymentHistoryFragment.userId.equalsIgnoreCase("0")) {
                        new HistoryLoadTask(paymentHistoryFragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                        return;
                    } else {
                        return;
                    }
                } else {
                    com.quarinix.android.utils.AppUtils.AppUtilsHelper.showNetworkError(paymentHistoryFragment.getActivity());
                    return;
                }
            }
            case 10: {
                ComboSelectFragment comboSelectFragment = (ComboSelectFragment) obj;
                Logger logger = comboSelectFragment.logger;
                try {
                    boolean showLeft;
                    // The left arrow applies once the view is scrolled more than 30 px. At 30 px
                    // or less it counts as being at the start.
                    if (comboSelectFragment.scrollView.getScrollX() > 30) {
                        showLeft = true;
                    } else {
                        showLeft = false;
                    }
                    Rect rect2 = new Rect();
                    comboSelectFragment.scrollView.getDrawingRect(rect2);
                    boolean showRight;
                    // The right arrow applies while the visible right edge has not reached the
                    // child's measured width. For example, with a child 800 wide and the right
                    // edge at 480, there is more content to the right. A missing child throws, and
                    // the catch below logs it.
                    if (rect2.right != comboSelectFragment.scrollView.getChildAt(0).getMeasuredWidth()) {
                        showRight = true;
                    } else {
                        showRight = false;
                    }
                    Level level = Level.INFO;
                    logger.log(level, "need to show left arrow -" + showLeft);
                    logger.log(level, "need to show right arrow - " + showRight);
                    comboSelectFragment.leftArrow.setVisibility(8);
                    comboSelectFragment.rightArrow.setVisibility(8);
                    // A shown arrow slides to offset 0. A hidden one slides 100 px outward: left
                    // for the left arrow, right for the right arrow.
                    comboSelectFragment.leftArrow.animate().translationX(showLeft ? 0.0f : -100.0f);
                    comboSelectFragment.rightArrow.animate().translationX(!showRight ? 100.0f : 0.0f);
                    return;
                } catch (Exception e3) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e3);
                    return;
                }
            }
            case 11: {
                ConfirmFragment confirmFragment = (ConfirmFragment) obj;
                ArrayList items = confirmFragment.cartItems;
                // With no cart items nothing is redrawn.
                if (items != null) {
                    confirmFragment.showCartItems(items, confirmFragment.getCheckoutMode(), confirmFragment.getCheckoutTarget(), false);
                    return;
                }
                return;
            }
            case 12: {
                ListView listView = (ListView) obj;
                k7.j_2.f(listView, "$listView");
                Adapter adapter = listView.getAdapter();
                if (adapter != null) {
                    // The height starts from the vertical padding, and each item's height is added
                    // to it.
                    int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
                    int measuredWidth = listView.getMeasuredWidth();
                    int count = adapter.getCount();
                    for (int position = 0; position < count; position++) {
                        // Each item view is built fresh, with no recycled view, and is used only
                        // for measuring.
                        View itemView = adapter.getView(position, null, listView);
                        // The width is fixed to the list's width (1073741824 is
                        // MeasureSpec.EXACTLY) and the height is unbounded (0 is UNSPECIFIED).
                        // Wrapped text therefore measures at its real height.
                        itemView.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
                        totalHeight += itemView.getMeasuredHeight();
                    }
                    ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                    // One divider is added between each pair of items. For example, padding 8+8,
                    // three items of 40, and divider 2 give 16+120+2*2 = 140. With zero items the
                    // formula gives the padding minus one divider.
                    layoutParams.height = ((adapter.getCount() - 1) * listView.getDividerHeight()) + totalHeight;
                    listView.setLayoutParams(layoutParams);
                    listView.requestLayout();
                    return;
                }
                return;
            }
            case 13: {
                Dialog dialog = (Dialog) obj;
                k7.j_2.f(dialog, "$cartToastDialog");
                dialog.dismiss();
                return;
            }
            case 14:
                ((SelectListener) obj).select(0);
                return;
            case 15: {
                WheelView wheelView = (WheelView) obj;
                for (S6.f_2 wheelListener : (ArrayList<S6.f_2>) wheelView.h) {
                    Object selected = wheelView.n.get(wheelView.u);
                    List items = wheelView.n;
                    wheelListener.a(items.indexOf(items.get(wheelView.u)), selected);
                }
                return;
            }
            case 16: {
                int retryLimit = ComboFragment.ComboFetchTask.RETRY_LIMIT;
                ComboFragment comboFragment = (ComboFragment) obj;
                k7.j_2.f(comboFragment, "this$0");
                try {
                    ArrayList comboList = comboFragment.comboListData;
                    k7.j_2.c(comboList);
                    int size = comboList.size();
                    int index = 0;
                    while (true) {
                        // If the loop runs out without a match, the index becomes -1, so no item
                        // is clicked.
                        if (index >= size) {
                            index = -1;
                            break;
                        }
                        ArrayList comboListData = comboFragment.comboListData;
                        k7.j_2.c(comboListData);
                        if (r7.w_2.g(((ComboDataList) comboListData.get(index)).getComboId(), comboFragment.selectedComboId, true)) {
                            break;
                        }
                        index++;
                    }
                    if (index >= 0) {
                        AdapterView adapterView = comboFragment.comboListView;
                        k7.j_2.c(adapterView);
                        ListView comboListView = comboFragment.comboListView;
                        k7.j_2.c(comboListView);
                        AdapterView adapterView2 = comboFragment.comboListView;
                        k7.j_2.c(adapterView2);
                        adapterView.performItemClick(comboListView, index, adapterView2.getItemIdAtPosition(0));
                    }
                    return;
                } catch (NullPointerException e4) {
                    com.quarinix.android.utils.AdvancePayHolder.INSTANCE.getClass();
                    return;
                } catch (ArrayIndexOutOfBoundsException e5) {
                    com.quarinix.android.utils.AdvancePayHolder.INSTANCE.getClass();
                    return;
                } catch (Exception e6) {
                    com.quarinix.android.utils.AdvancePayHolder.INSTANCE.getClass();
                    return;
                }
            }
            case 17: {
                TaskHolder taskHolder = (TaskHolder) obj;
                taskHolder.getClass();
                ((BackgroundExecutor) taskHolder.executor).execute(new TaskRunnable(3, taskHolder));
                return;
            }
            case 18:
                ((androidx.activity.o_2) obj).invalidateMenu();
                return;
            case 19: {
                androidx.activity.n_2 invokeHandler = (androidx.activity.n_2) obj;
                Runnable runnable = invokeHandler.k;
                // The stored runnable runs at most once: it is cleared after a normal return, so a
                // repeat post does nothing. If it throws, it stays set.
                if (runnable != null) {
                    runnable.run();
                    invokeHandler.k = null;
                    return;
                }
                return;
            }
            case 20:
                androidx.activity.p_2.a((androidx.activity.p_2) obj);
                return;
            case 21: {
                androidx.lifecycle.V_2 processOwner = (androidx.lifecycle.V_2) obj;
                k7.j_2.f(processOwner, "this$0");
                int resumedCount = processOwner.g;
                androidx.lifecycle.E_2 registry = processOwner.k;
                // ON_PAUSE is dispatched before ON_STOP is considered, because the stop check
                // reads the flag set in this step.
                if (resumedCount == 0) {
                    processOwner.h = true;
                    registry.f(androidx.lifecycle.r_2.ON_PAUSE);
                }
                if (processOwner.f == 0 && processOwner.h) {
                    registry.f(androidx.lifecycle.r_2.ON_STOP);
                    processOwner.i = true;
                    return;
                }
                return;
            }
            case 22: {
                androidx.room.v_2 tracker = (androidx.room.v_2) obj;
                // The tracker's lock is held while the observed set's lock is taken. Any code that
                // takes both must use the same order to avoid deadlock.
                synchronized (tracker.n) {
                    tracker.h = false;
                    androidx.room.v_2.b_2 observed = tracker.j;
                    synchronized (observed) {
                        Arrays.fill(observed.b, false);
                        observed.d = true;
                    }
                    Closeable closeable = tracker.i;
                    if (closeable != null) {
                        // The close happens inside the tracker lock, so no other holder of that
                        // lock sees a reset tracker with the resource still open.
                        try {
                            closeable.close();
                        } catch (IOException e) {
                            // The IOException is rethrown unchecked because run() cannot declare
                            // checked exceptions.
                            throw sneakyThrow(e);
                        }
                    }
                }
                return;
            }
            case 23: {
                CoroutineWorker coroutineWorker = (CoroutineWorker) obj;
                k7.j_2.f(coroutineWorker, "this$0");
                if (coroutineWorker.g.i_2 instanceof m1.a_2) {
                    coroutineWorker.f.f(null);
                    return;
                }
                return;
            }
            case 24: {
                R1.y_2 queue = (R1.y_2) obj;
                ArrayDeque arrayDeque = (ArrayDeque) queue.d;
                // The deque lock is held while the string is built and committed, so changes that
                // lock the deque cannot interleave with the write.
                synchronized (arrayDeque) {
                    SharedPreferences.Editor edit = ((SharedPreferences) queue.a).edit();
                    String key = (String) queue.b;
                    StringBuilder sb = new StringBuilder();
                    // Each entry is followed by the separator, including the last one. For
                    // example, "a" and "b" with "," are stored as "a,b,".
                    for (String entry : (ArrayDeque<String>) queue.d) {
                        sb.append(entry);
                        sb.append((String) queue.c);
                    }
                    // commit() writes synchronously and blocks the calling thread until the write
                    // finishes.
                    edit.putString(key, sb.toString()).commit();
                }
                return;
            }
            case 25: {
                com.google.firebase.messaging.E_2 intentTask = (com.google.firebase.messaging.E_2) obj;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + intentTask.a.getAction() + " App may get closed.");
                // Completing with null releases whoever waits on this task. trySetResult does
                // nothing if the task is already complete.
                intentTask.b.trySetResult(null);
                return;
            }
            case 26:
                ((ScoreModel) obj).onAttachedToWindow();
                return;
            case 27:
                ((TextInputModel) obj).onAttachedToWindow();
                return;
            case 28:
                JobDispatcher.a((JobDispatcher) obj);
                return;
            default:
                PermissionsActivity.j((V.a_2) obj);
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
