/*
 * Bundles several small UI and loading actions into one Runnable type. The integer kind, fixed at
 * construction alongside the object to act on, chooses the action. Each run does one action
 * against that object: advancing a pager, swapping a partly hidden pay row for the listener's
 * button, scrolling a view to its bottom, starting deferred or history-loading work, updating tab
 * scroll arrows, redrawing a cart, sizing a list to its rows, dismissing a dialog, or clicking a
 * matching combo row. Instances share no state, and each case reads and writes only fields reached
 * through its own target.
 */
package app.tasks2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;


import app.checkout.PaymentCardFragment;

import app.click.ComboFragment;

import com.quarinix.android.baseobject.ComboDataList;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.ComboSpecialFragment;
import com.quarinix.android.bjsrestaurant.ConfirmFragment;
import com.quarinix.android.bjsrestaurant.MenuItemListFragment;
import com.quarinix.android.interfaces.OpenCheckPayNowButtonListener;
import com.quarinix.android.bjsrestaurant.PaymentHistoryFragment;
import com.quarinix.android.viewPager.ViewPagerClass;

import app.ui.binding.FragmentBinding;



import listeners.LoadHistoryTask;

import app.menu2.OpenCheckAdapter;






import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Runs one of many unrelated actions, picked by kind. The target is cast to the type that case
 * expects, so a kind paired with the wrong target type fails with ClassCastException. Any other
 * kind does nothing.
 */
public final class ActionRunnable implements Runnable {

    /**
     * Selects the case that run executes. It is final, so an instance performs the same action
     * every time it runs.
     */
    public final int kind;

    /**
     * Object that the chosen case casts and acts on. The required type depends on kind: for
     * example, kind 12 needs a ListView and kind 13 a Dialog.
     */
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        // Kinds 0 to 3, 14 and 15, like any other unlisted value, fall to default and return
        // without doing anything.
        switch (kind) {
            case 4: {
                // Each run advances the pager by one page, with animation.
                ViewPagerClass viewPagerClass = (ViewPagerClass) obj;
                // The page index wraps before it is used. For example, with dotCount 3 the pages
                // shown are 0, 1, 2, then 0 again. The check is an equality test, so an index
                // already past dotCount is not reset.
                if (viewPagerClass.currentPage == viewPagerClass.dotCount) {
                    viewPagerClass.currentPage = 0;
                }
                ViewPager viewPager = viewPagerClass.viewPager;
                // Post-increment shows the current index and stores the next one for the following
                // run. With dotCount 3 and currentPage 2, page 2 is shown and currentPage becomes
                // 3, which the check above resets to 0 on the next run.
                int page = viewPagerClass.currentPage++;
                viewPager.setCurrentItem(page, true);
                return;
            }
            case 5: {
                // Only one action row is checked: the split layout when it is visible, otherwise
                // the pay-now layout. If that row is partly on screen, its views go to the pay-now
                // listener and the row is hidden. A fully visible row is left alone, and so is a
                // row with no on-screen area.
                OpenCheckAdapter.Companion helper = OpenCheckAdapter.Companion;
                OpenCheckAdapter openCheckAdapter = (OpenCheckAdapter) obj;
                Intrinsics.checkNotNullParameter(openCheckAdapter, "this$0");
                try {
                    Rect rect = new Rect();
                    OpenCheckAdapter.ViewHolder viewHolder = openCheckAdapter.getHolder();
                    Intrinsics.checkNotNull(viewHolder);
                    View view = viewHolder.getSplitLayout();
                    Intrinsics.checkNotNull(view);
                    // 0 is View.VISIBLE, so the split layout's visibility decides which row is
                    // examined.
                    int visibility = view.getVisibility();
                    OpenCheckPayNowButtonListener payNowButtonListener = openCheckAdapter.getPayNowButtonListener();
                    if (visibility == 0) {
                        OpenCheckAdapter.ViewHolder viewHolder2 = openCheckAdapter.getHolder();
                        Intrinsics.checkNotNull(viewHolder2);
                        View view2 = viewHolder2.getSplitLayout();
                        Intrinsics.checkNotNull(view2);
                        // Fully visible means the on-screen rect matches the view's own size. For
                        // example, a 300x48 view clipped to 300x20 on screen fails this test and
                        // falls through to the swap below.
                        if (view2.getGlobalVisibleRect(rect)) {
                            OpenCheckAdapter.ViewHolder viewHolder3 = openCheckAdapter.getHolder();
                            Intrinsics.checkNotNull(viewHolder3);
                            View view3 = viewHolder3.getSplitLayout();
                            Intrinsics.checkNotNull(view3);
                            if (view3.getHeight() == rect.height()) {
                                OpenCheckAdapter.ViewHolder viewHolder4 = openCheckAdapter.getHolder();
                                Intrinsics.checkNotNull(viewHolder4);
                                View view4 = viewHolder4.getSplitLayout();
                                Intrinsics.checkNotNull(view4);
                                if (view4.getWidth() == rect.width()) {
                                    return;
                                }
                            }
                        }
                        // A positive-area rect means the row is partly on screen. Otherwise the
                        // action ends with nothing changed.
                        if (rect.height() > 0 && rect.width() > 0) {
                            // The listener is optional in this branch, and the group pay button is
                            // hidden even when the listener is null.
                            if (payNowButtonListener != null) {
                                OpenCheckAdapter.ViewHolder viewHolder5 = openCheckAdapter.getHolder();
                                Intrinsics.checkNotNull(viewHolder5);
                                RelativeLayout paidLayout = viewHolder5.getGroupPayButton();
                                OpenCheckAdapter.ViewHolder viewHolder6 = openCheckAdapter.getHolder();
                                Intrinsics.checkNotNull(viewHolder6);
                                TextView payText = viewHolder6.getGroupPayText();
                                OpenCheckAdapter.ViewHolder viewHolder7 = openCheckAdapter.getHolder();
                                Intrinsics.checkNotNull(viewHolder7);
                                ImageView payIcon = viewHolder7.getGroupPayIcon();
                                payNowButtonListener.showPayNowButton(paidLayout, payText, payIcon, true, true);
                            }
                            OpenCheckAdapter.ViewHolder viewHolder8 = openCheckAdapter.getHolder();
                            Intrinsics.checkNotNull(viewHolder8);
                            View view5 = viewHolder8.getGroupPayButton();
                            Intrinsics.checkNotNull(view5);
                            view5.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    OpenCheckAdapter.ViewHolder viewHolder9 = openCheckAdapter.getHolder();
                    Intrinsics.checkNotNull(viewHolder9);
                    View view6 = viewHolder9.getPayNowLayout();
                    Intrinsics.checkNotNull(view6);
                    if (view6.getGlobalVisibleRect(rect)) {
                        OpenCheckAdapter.ViewHolder viewHolder10 = openCheckAdapter.getHolder();
                        Intrinsics.checkNotNull(viewHolder10);
                        View view7 = viewHolder10.getPayNowLayout();
                        Intrinsics.checkNotNull(view7);
                        if (view7.getHeight() == rect.height()) {
                            OpenCheckAdapter.ViewHolder viewHolder11 = openCheckAdapter.getHolder();
                            Intrinsics.checkNotNull(viewHolder11);
                            View view8 = viewHolder11.getPayNowLayout();
                            Intrinsics.checkNotNull(view8);
                            if (view8.getWidth() == rect.width()) {
                                return;
                            }
                        }
                    }
                    if (rect.height() > 0 && rect.width() > 0) {
                        // In this branch a null listener throws NullPointerException. The catch
                        // below absorbs it before the layout is hidden.
                        Intrinsics.checkNotNull(payNowButtonListener);
                        OpenCheckAdapter.ViewHolder viewHolder12 = openCheckAdapter.getHolder();
                        Intrinsics.checkNotNull(viewHolder12);
                        RelativeLayout actionRow = viewHolder12.getPayNowLayout();
                        OpenCheckAdapter.ViewHolder viewHolder13 = openCheckAdapter.getHolder();
                        Intrinsics.checkNotNull(viewHolder13);
                        TextView statusText = viewHolder13.getPayNowText();
                        OpenCheckAdapter.ViewHolder viewHolder14 = openCheckAdapter.getHolder();
                        Intrinsics.checkNotNull(viewHolder14);
                        ImageView statusIcon = viewHolder14.getPayNowIcon();
                        OpenCheckAdapter.ViewHolder viewHolder15 = openCheckAdapter.getHolder();
                        Intrinsics.checkNotNull(viewHolder15);
                        View statusIconView = viewHolder15.getPayNowIcon();
                        Intrinsics.checkNotNull(statusIconView);
                        // 8 is View.GONE, so the listener is told whether the status icon is
                        // currently hidden.
                        boolean iconHidden = statusIconView.getVisibility() == 8;
                        payNowButtonListener.showPayNowButton(actionRow, statusText, statusIcon, true, iconHidden);
                        OpenCheckAdapter.ViewHolder viewHolder16 = openCheckAdapter.getHolder();
                        Intrinsics.checkNotNull(viewHolder16);
                        View view9 = viewHolder16.getPayNowLayout();
                        Intrinsics.checkNotNull(view9);
                        view9.setVisibility(View.GONE);
                        return;
                    }
                    return;
                } catch (NullPointerException e) {
                    com.quarinix.android.utils.AdvancePayHolder.Companion.getClass();
                    return;
                } catch (Exception e2) {
                    com.quarinix.android.utils.AdvancePayHolder.Companion.getClass();
                    return;
                }
            }
            case 6: {
                int requestCode = PaymentCardFragment.DEFAULT_INDEX;
                // Scrolls the payment card form to its bottom.
                PaymentCardFragment paymentCardFragment = (PaymentCardFragment) obj;
                Intrinsics.checkNotNullParameter(paymentCardFragment, "this$0");
                FragmentBinding binding = paymentCardFragment.binding;
                if (binding != null) {
                    // FOCUS_DOWN scrolls to the bottom of the content.
                    binding.scrollView.fullScroll(View.FOCUS_DOWN);
                    return;
                } else {
                    // A binding that was never set raises UninitializedPropertyAccessException.
                    // The following throw null is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            case 7: {
                BjsApplication.Companion companion = BjsApplication.Companion;
                // Runs the application's deferred tasks directly on whichever thread executes this
                // Runnable.
                BjsApplication bjsApplication = (BjsApplication) obj;
                Intrinsics.checkNotNullParameter(bjsApplication, "this$0");
                bjsApplication.runDeferredTasks();
                return;
            }
            case 8: {
                MenuItemListFragment.Companion createFragment = MenuItemListFragment.Companion;
                // Same bottom scroll as kind 6, but for the menu item list. An unset mScrollView
                // throws in the same way.
                MenuItemListFragment menuItemListFragment = (MenuItemListFragment) obj;
                Intrinsics.checkNotNullParameter(menuItemListFragment, "this$0");
                ScrollView scrollView = menuItemListFragment.mScrollView;
                if (scrollView != null) {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mScrollView");
                    throw null;
                }
            }
            case 9: {
                PaymentHistoryFragment paymentHistoryFragment = (PaymentHistoryFragment) obj;
                // The refresh indicator and flag are set before any check. A branch that starts no
                // load clears them again.
                paymentHistoryFragment.refreshLayout.setRefreshing(true);
                paymentHistoryFragment.isLoading = true;
                com.quarinix.android.utils.AppUtils.AppUtilsHelper appUtilsHelper = com.quarinix.android.utils.AppUtils.helper;
                FragmentActivity activity = paymentHistoryFragment.getActivity();
                appUtilsHelper.getClass();
                if (com.quarinix.android.utils.AppUtils.AppUtilsHelper.isNetworkAvailable(activity)) {
                    // When isLoggedIn returns false, the load always runs. When it returns true,
                    // the load runs only if loyaltyId is non-empty and is not "0" (case ignored).
                    if (!com.quarinix.android.utils.AppUtils.AppUtilsHelper.isLoggedIn(paymentHistoryFragment.getActivity())) {
                        // The load runs on AsyncTask's shared thread pool rather than its serial
                        // executor, so it can run alongside other tasks.
                        new LoadHistoryTask(paymentHistoryFragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                        return;
                    } else if (!TextUtils.isEmpty(PaymentHistoryFragment.loyaltyId) && !PaymentHistoryFragment.loyaltyId.equalsIgnoreCase("0")) {
                        new LoadHistoryTask(paymentHistoryFragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                        return;
                    } else {
                        paymentHistoryFragment.refreshLayout.setRefreshing(false);
                        paymentHistoryFragment.isLoading = false;
                        return;
                    }
                } else {
                    // Without a network, the indicator and flag are cleared before the error is
                    // shown, so the fragment is not left marked as loading.
                    paymentHistoryFragment.refreshLayout.setRefreshing(false);
                    paymentHistoryFragment.isLoading = false;
                    com.quarinix.android.utils.AppUtils.AppUtilsHelper.showNetworkError(paymentHistoryFragment.getActivity());
                    return;
                }
            }
            case 10: {
                ComboSpecialFragment comboSelectFragment = (ComboSpecialFragment) obj;
                // Shows scroll arrows on the tab strip. The left arrow appears once the strip has
                // scrolled more than 30 px. The right arrow shows until the visible edge reaches
                // the end of the strip's first child.
                Logger logger = comboSelectFragment.logger;
                try {
                    boolean showLeft;
                    if (comboSelectFragment.tabLayout.getScrollX() > 30) {
                        showLeft = true;
                    } else {
                        showLeft = false;
                    }
                    Rect rect = new Rect();
                    comboSelectFragment.tabLayout.getDrawingRect(rect);
                    boolean showRight;
                    // The drawing rect is in scrolled coordinates, so its right edge equals the
                    // child's width only at the far end. For example, a 1000 px child in a 400 px
                    // strip scrolled 600 px gives right = 1000: the right arrow hides and the left
                    // one shows.
                    if (rect.right != comboSelectFragment.tabLayout.getChildAt(0).getMeasuredWidth()) {
                        showRight = true;
                    } else {
                        showRight = false;
                    }
                    Level level = Level.INFO;
                    logger.log(level, "need to show left arrow -" + showLeft);
                    logger.log(level, "need to show right arrow - " + showRight);
                    comboSelectFragment.leftArrow.setVisibility(showLeft ? View.VISIBLE : View.GONE);
                    comboSelectFragment.rightArrow.setVisibility(showRight ? View.VISIBLE : View.GONE);
                    // A hidden arrow is slid 100 px outward (the left arrow to -100, the right to
                    // +100), and a shown arrow is moved back to 0.
                    comboSelectFragment.leftArrow.animate().translationX(showLeft ? 0.0f : -100.0f);
                    comboSelectFragment.rightArrow.animate().translationX(!showRight ? 100.0f : 0.0f);
                    return;
                } catch (Exception e3) {
                    // Failures, such as a strip with no child, are logged at INFO and leave the
                    // arrows as they were.
                    logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e3);
                    return;
                }
            }
            case 11: {
                // Redraws the cart using the fragment's current checkout mode and target. Nothing
                // happens while cartItems is null.
                ConfirmFragment confirmFragment = (ConfirmFragment) obj;
                ArrayList items = confirmFragment.cartItems;
                if (items != null) {
                    confirmFragment.showCartItems(items, confirmFragment.getCheckoutMode(), confirmFragment.getCheckoutTarget(), false);
                    return;
                }
                return;
            }
            case 12: {
                // Sets the list's height to the sum of all row heights plus the list's vertical
                // padding and its dividers.
                ListView listView = (ListView) obj;
                Intrinsics.checkNotNullParameter(listView, "$listView");
                Adapter adapter = listView.getAdapter();
                if (adapter != null) {
                    // The total starts from the top and bottom padding.
                    int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
                    int measuredWidth = listView.getMeasuredWidth();
                    int count = adapter.getCount();
                    for (int position = 0; position < count; position++) {
                        // Passing null as the recycled view asks the adapter for a fresh view for
                        // each row to measure.
                        View itemView = adapter.getView(position, null, listView);
                        // The width is fixed to the list's width (EXACTLY) and the height is
                        // unbounded (UNSPECIFIED).
                        // Wrapped text therefore measures at its real height.
                        itemView.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        totalHeight += itemView.getMeasuredHeight();
                    }
                    ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                    // One divider sits between each pair of rows, hence count - 1. For example,
                    // rows of 40, 50 and 60 px with padding 8 + 8 and divider 2 give 16 + 150 + 4
                    // = 170.
                    layoutParams.height = ((adapter.getCount() - 1) * listView.getDividerHeight()) + totalHeight;
                    listView.setLayoutParams(layoutParams);
                    listView.requestLayout();
                    return;
                }
                return;
            }
            case 13: {
                // Dismisses the cart toast dialog.
                Dialog dialog = (Dialog) obj;
                Intrinsics.checkNotNullParameter(dialog, "$cartToastDialog");
                dialog.dismiss();
                return;
            }
            case 16: {
                // Finds the first combo whose id matches itemId, ignoring case, and performs an
                // item click on that row of the combo list.
                ComboFragment comboFragment = (ComboFragment) obj;
                Intrinsics.checkNotNullParameter(comboFragment, "this$0");
                try {
                    ArrayList comboList = comboFragment.comboListData;
                    Intrinsics.checkNotNull(comboList);
                    int size = comboList.size();
                    int index = 0;
                    while (true) {
                        // Reaching the end with no match leaves -1, so no click happens. For
                        // example, ids A1 and b2 with itemId B2 stop at index 1.
                        if (index >= size) {
                            index = -1;
                            break;
                        }
                        ArrayList comboListData = comboFragment.comboListData;
                        Intrinsics.checkNotNull(comboListData);
                        if (StringsKt.equals(((ComboDataList) comboListData.get(index)).getComboId(), comboFragment.itemId, true)) {
                            break;
                        }
                        index++;
                    }
                    if (index >= 0) {
                        AdapterView adapterView = comboFragment.comboListView;
                        Intrinsics.checkNotNull(adapterView);
                        ListView comboListView = comboFragment.comboListView;
                        Intrinsics.checkNotNull(comboListView);
                        AdapterView adapterView2 = comboFragment.comboListView;
                        Intrinsics.checkNotNull(adapterView2);
                        // The list view itself is passed as the clicked view, and the id argument
                        // is read from position 0.
                        adapterView.performItemClick(comboListView, index, adapterView2.getItemIdAtPosition(0));
                    }
                    return;
                } catch (NullPointerException e4) {
                    com.quarinix.android.utils.AdvancePayHolder.Companion.getClass();
                    return;
                } catch (ArrayIndexOutOfBoundsException e5) {
                    com.quarinix.android.utils.AdvancePayHolder.Companion.getClass();
                    return;
                } catch (Exception e6) {
                    com.quarinix.android.utils.AdvancePayHolder.Companion.getClass();
                    return;
                }
            }
            default:
                return;
        }
    }
}
