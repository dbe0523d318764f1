/*
 * Shows a YouTube player for a video passed in the launching intent under "Video_Url". onCreate
 * inflates the layout and keeps the root and player in a TypedWrapper binding. It then hides a
 * static content layout on the main activity, turns the URL into a video ID, and initializes the
 * player with this activity passed as the callback. Any failure in that sequence is logged and
 * shown as a toast instead of crashing. A result with request code 1 initializes the player again.
 */
package com.quarinix.android.whatsnew;

import kotlin.text.StringsKt;

import app.listeners3.TypedWrapper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayerView;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.R;


import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;


import player.BasePlayerActivity;

public class WhatsNewVideoPlayerActivity extends BasePlayerActivity {

    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    public String videoUrl;
    public TypedWrapper binding;
    public YouTubePlayerView youTubePlayerView;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 retries, and errors from initialize are swallowed, so a failed retry
        // leaves the screen as it is.
        if (requestCode == 1) {
            try {
                YouTubePlayerView youTubePlayerView = this.youTubePlayerView;
                if (youTubePlayerView != null) {
                    youTubePlayerView.initialize(API_KEY, this);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            View inflated = getLayoutInflater().inflate(R.layout.activity_whats_new_video_player, null, false);
            YouTubePlayerView youTubePlayerView = (YouTubePlayerView) inflated.findViewById(R.id.youtube_player_view);
            // This fails fast with the resource name. The outer catch reports it, but
            // setContentView never runs and the screen stays empty.
            if (youTubePlayerView == null) {
                String resourceName = inflated.getResources().getResourceName(R.id.youtube_player_view);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            LinearLayout layout = (LinearLayout) inflated;
            this.binding = new TypedWrapper(layout, youTubePlayerView);
            setContentView(layout);
            TypedWrapper typedWrapper = this.binding;
            // Read back from the binding, so the field and the wrapper refer to the same player.
            this.youTubePlayerView = (YouTubePlayerView) typedWrapper.value;

            try {
                // contentLayout is a static field on the main activity; a null value is skipped
                // and any error is ignored, so playback setup continues either way.
                View view = BjsMainActivity.contentLayout;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }

            // Without extras, videoUrl stays null and requireNonNull below throws, which the outer
            // catch turns into the log entry and toast.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                this.videoUrl = extras.getString("Video_Url");
            }

            String url = this.videoUrl;
            Objects.requireNonNull(url);
            String videoId;
            // The match is case-sensitive; an embed URL ending in /embed/abc123 yields abc123,
            // taken after the last slash, and any other form gives an empty ID.
            if (StringsKt.contains(url, "embed", false)) {
                videoId = url.substring(url.lastIndexOf("/") + 1, url.length());
            } else {
                videoId = "";
            }
            // From here on, videoUrl holds the extracted ID rather than the URL.
            this.videoUrl = videoId;

            ((YouTubePlayerView) findViewById(R.id.youtube_player_view)).initialize(API_KEY, this);

        } catch (Exception e) {
            Log.e("WhatsNewVideoPlayer", "Unable to start video player", e);
            Toast.makeText(this, "Unable to play video", Toast.LENGTH_SHORT).show();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    static {
        new Companion(null);
    }
}
