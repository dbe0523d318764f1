package player;

import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * The YouTube player activity's base: it is the listener its player view is initialized with.
 * A successful player cues the id after the last "/" of the "Video_Url" extra; a failure is told
 * to the user.
 */
public abstract class BasePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        String url = getIntent().getStringExtra("Video_Url");
        if (!wasRestored && url != null) {
            player.cueVideo(url.substring(url.lastIndexOf('/') + 1));
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, "The video player could not start (" + result + ").", Toast.LENGTH_LONG).show();
    }
}
