/*
 * Shows help content in a bottom sheet as swipeable pages with a dot indicator. onViewCreated
 * finds the pager, indicator, close and skip controls. Each time the sheet starts, onStart loads
 * topics with HelpTopicsLoader when the network is available, or shows a network error otherwise.
 * The loader fills helpResponse, pages, questionAnswers and topics and sets up the pager, using
 * the loading dialog field held here. onDetach empties those lists.
 */
package app.listeners3;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quarinix.android.bjsentities.HelpResponse;

import java.util.ArrayList;
import java.util.Objects;
import java.util.logging.Logger;

import me.relex.circleindicator.CircleIndicator;
import com.quarinix.android.bjsrestaurant.R;

@SuppressLint("UseRequireInsteadOfGet")
public class HelpBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment
{
    public HelpBottomSheet()
    {
        // The logger is also used by HelpTopicsLoader to record failures; the page listener is a
        // plain SimpleOnPageChangeListener.
        logger = Logger.getLogger(HelpBottomSheet.class.getName());
        pagerListener = new ViewPager.SimpleOnPageChangeListener();
    }

    @Override
    public final int getTheme()
    {
        return R.style.BottomSheetDialog;
    }
    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        bundle = getArguments();
        if (bundle != null && bundle.containsKey("SKIP_VISIBLITY"))
            bundle.getBoolean("SKIP_VISIBLITY");
    }
    @Override
    public final Dialog onCreateDialog(Bundle bundle)
    {
        Dialog dialog = super.onCreateDialog(bundle);
        Window window = dialog.getWindow();
        // requireNonNull throws if the dialog has no window, before the feature request is made.
        Objects.requireNonNull(window);
        window.requestFeature(1);
        return dialog;
    }
    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        return layoutinflater.inflate(R.layout.help_bottom_sheet, viewgroup, false);
    }
    @Override
    public final void onDetach()
    {
        super.onDetach();
        // Lists are cleared only when they exist and hold items; a later load builds new ones.
        if (questionAnswers != null && questionAnswers.size() > 0)
            questionAnswers.clear();
        if (topics != null && topics.size() > 0)
            topics.clear();
        if (pages != null && pages.size() > 0)
            pages.clear();
    }
    @Override
    public final void onResume()
    {
        Context context = getContext();
        Objects.requireNonNull(context);
        WindowManager windowManager = (WindowManager)context.getSystemService("window");
        super.onResume();
    }
    @Override
    public final void onStart()
    {
        super.onStart();
        com.quarinix.android.utils.AppUtils.AppUtilsHelper helper = com.quarinix.android.utils.AppUtils.helper;
        androidx.fragment.app.FragmentActivity activity = getActivity();
        helper.getClass();
        // The loader runs asynchronously, so the pager stays empty until it finishes. onStart runs
        // on every restart, starting a new load each time.
        if (com.quarinix.android.utils.AppUtils.AppUtilsHelper.isNetworkAvailable(activity))
        {
            (new HelpTopicsLoader(this)).execute(new Void[0]);
            return;
        } else
        {
            com.quarinix.android.utils.AppUtils.AppUtilsHelper.showNetworkError(getActivity());
            return;
        }
    }
    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        viewPager = (ViewPager)view.findViewById(R.id.help_pager);
        pageIndicator = (CircleIndicator)view.findViewById(R.id.help_indicator);
        TextView textview = (TextView)view.findViewById(R.id.help_skip);
        // The view variable is reused for the close button, which is always made visible; close
        // and skip both get a DismissClickListener on this dialog.
        view = (ImageView)view.findViewById(R.id.help_close);
        viewPager.addOnPageChangeListener(pagerListener);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new app.menu2.DismissClickListener(getDialog(), 3));
        // The skip label is handled as possibly absent from the layout.
        if (textview != null)
            textview.setOnClickListener(new app.menu2.DismissClickListener(getDialog(), 3));
    }
    /**
     * Pages shown in the pager: first a page built from the question-answer list, then each topic.
     */
    public ArrayList pages;
    public ArrayList questionAnswers;
    public ArrayList topics;
    /**
     * Created and shown by HelpTopicsLoader before the request, then dismissed and cleared when it
     * finishes.
     */
    public app.ui.LoadingDialog loadingDialog;
    public final Logger logger;
    public CircleIndicator pageIndicator;
    public final ViewPager.SimpleOnPageChangeListener pagerListener;
    public ViewPager viewPager;
    public HelpResponse helpResponse;
}
