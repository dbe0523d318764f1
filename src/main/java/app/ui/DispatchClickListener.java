package app.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.quarinix.android.bjsrestaurant.VideoViewActivity;
import com.quarinix.android.utils.SlidingTabLayout;

import androidx.core.content.ContextCompat;

import java.util.logging.Level;

import kotlin.jvm.functions.Function0;
import com.quarinix.android.bjsrestaurant.R;

/**
 * Sends a click to one action chosen by id and casts the stored target to the type that action
 * needs: a SlidingTabLayout, a VideoViewActivity, a View, a Kotlin Function0 or a Toolbar. A
 * target of the wrong type throws ClassCastException at click time. Id 3 and any id outside 0 to 5
 * do nothing.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public DispatchClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.id) {
            case 0: {
                SlidingTabLayout tabLayout = (SlidingTabLayout) this.target;
                try {
                    // Finds the index of the clicked view among the tab strip's children. If no
                    // child matches, the loop ends and nothing happens.
                    int i = 0;
                    while (i < tabLayout.tabStrip.getChildCount()) {
                        if (v != tabLayout.tabStrip.getChildAt(i)) {
                            i++;
                        } else if (tabLayout.viewPager.getCurrentItem() == i) {
                            return;
                        } else {
                            // The clicked tab is styled white, and the tab that is still current
                            // gets the other color resource. Both calls use getCurrentItem before
                            // setCurrentItem changes it.
                            tabLayout.styleTab((ViewGroup) tabLayout.tabStrip.getChildAt(i), ContextCompat.getColor(tabLayout.tabStrip.getContext(), R.color.white), false);
                            tabLayout.styleTab((ViewGroup) tabLayout.tabStrip.getChildAt(tabLayout.viewPager.getCurrentItem()), ContextCompat.getColor(tabLayout.tabStrip.getContext(), 2131099738), false);
                            tabLayout.viewPager.setCurrentItem(i);
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                    // Any exception during the scan or the styling is logged at INFO level and not
                    // rethrown.
                    tabLayout.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    return;
                }
            }
            case 1: {
                VideoViewActivity activity = (VideoViewActivity) this.target;
                MediaPlayer mediaPlayer = activity.mediaPlayer;
                if (mediaPlayer != null) {
                    // The player is reset, released and then cleared, so later code finds no
                    // player. finish runs even when there was no player.
                    mediaPlayer.reset();
                    activity.mediaPlayer.release();
                    activity.mediaPlayer = null;
                }
                activity.finish();
                return;
            }
            case 2:
                ((View) this.target).performClick();
                return;
            case 4:
                ((Function0) this.target).invoke();
                return;
            case 5: {
                ((Toolbar) this.target).collapseActionView();
                return;
            }
        }
    }
}
