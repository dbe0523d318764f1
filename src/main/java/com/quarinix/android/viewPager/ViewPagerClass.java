/*
 * Builds a screen with two carousels. A ViewPager2 shows four items with neighbouring pages
 * visible and transformed, and a ViewPager shows hero banners under a row of dot indicators. A
 * Timer created in onCreate fires every three seconds until onDestroy. Separately, a handler posts
 * slideTask five seconds after each resume and drops it on pause. The page-change listeners and
 * tasks all receive this activity, and its fields are public.
 */
package com.quarinix.android.viewPager;

import androidx.core.content.ContextCompat;
import com.quarinix.android.bjsrestaurant.R;


import app.carousel.AutoScrollTimerTask;
import app.carousel.CarouselAdapter;
import app.carousel.CarouselItem;
import app.carousel.PageChangeDispatcher;
import app.carousel.PageChangeListener;
import app.carousel.ScalePageTransformer;

import app.menu2.HeroBannerPagerAdapter;

import app.tasks2.ActionRunnable;

import app.dispatch2.BaseActivity;


import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Timer;

public class ViewPagerClass extends BaseActivity {
    public static final int INITIAL_PAGE = 0;
    public LinearLayout dotsLayout;
    public int dotCount;
    /**
     * One indicator per hero banner item, index-aligned with the pages; dots[0] starts selected.
     */
    public ImageView[] dots;
    public ViewPager2 viewPager2;
    public ViewPager viewPager;
    public int currentPage = 0;
    /**
     * Main-thread handler owned by the activity; onResume posts slideTask on it and onPause
     * removes it, so no pending post outlives a pause.
     */
    public final android.os.Handler handler = new android.os.Handler();
    public final ActionRunnable slideTask = new ActionRunnable(4, this);
    /**
     * Kept so onDestroy can cancel it; a Timer runs its own thread and would keep firing after the
     * activity is gone.
     */
    private Timer autoScrollTimer;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_viewpager);
        viewPager = findViewById(R.id.viewPager);
        viewPager2 = findViewById(2131365715);
        // Four identical items; CarouselAdapter also receives the pager itself.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new CarouselItem(R.drawable.img1, "", "Pizookie"));
        arrayList.add(new CarouselItem(R.drawable.img1, "", "Pizookie"));
        arrayList.add(new CarouselItem(R.drawable.img1, "", "Pizookie"));
        arrayList.add(new CarouselItem(R.drawable.img1, "", "Pizookie"));
        ViewPager2 pager = viewPager2;
        final CarouselAdapter carouselAdapter = new CarouselAdapter(arrayList, pager);
        pager.setAdapter(carouselAdapter);
        // Turning off clipping and keeping three pages off screen lets neighbouring pages draw
        // beside the current one.
        viewPager2.setClipToPadding(false);
        viewPager2.setClipChildren(false);
        viewPager2.setOffscreenPageLimit(3);
        // Child 0 is ViewPager2's inner RecyclerView, and 2 is View.OVER_SCROLL_NEVER, so no edge
        // glow shows at either end.
        viewPager2.getChildAt(0).setOverScrollMode(2);
        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        // Each page gets a 40 px gap, and then ScalePageTransformer runs on it.
        compositePageTransformer.addTransformer(new MarginPageTransformer(40));
        compositePageTransformer.addTransformer(new ScalePageTransformer());
        viewPager2.setPageTransformer(compositePageTransformer);
        viewPager2.registerOnPageChangeCallback(new PageChangeListener(this));
        dotsLayout = findViewById(R.id.dotsLayout);
        HeroBannerPagerAdapter heroBannerPagerAdapter = new HeroBannerPagerAdapter(this);
        viewPager.setAdapter(heroBannerPagerAdapter);
        autoScrollTimer = new Timer();
        // First run after 500 ms, then every 3000 ms. It gets a Handler made here on the main
        // thread and its own ActionRunnable, not slideTask, so onPause does not stop it.
        autoScrollTimer.schedule(new AutoScrollTimerTask(new Handler(), new ActionRunnable(4, this), 0), 500L, 3000L);

        // The dot count follows the banner adapter's items; with zero items no dots are added, and
        // the guard below skips selecting one.
        this.dotCount = heroBannerPagerAdapter.items.size();
        this.dots = new ImageView[dotCount];
        for (int index = 0; index < this.dotCount; index++) {
            this.dots[index] = new ImageView(this);
            this.dots[index].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, not dp, so the spacing varies with screen density.
            params.setMargins(8, 0, 8, 0);
            dotsLayout.addView(this.dots[index], params);
        }
        if (dotCount > 0) {
            this.dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selecteditem_dot));
        }
        viewPager.addOnPageChangeListener(new PageChangeDispatcher(0, this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        handler.removeCallbacks(slideTask);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new post on every resume, so the 5000 ms delay restarts from zero each time.
        handler.postDelayed(slideTask, 5000L);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the timer thread, and nulling the field makes a repeated call harmless.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
        super.onDestroy();
    }
}
