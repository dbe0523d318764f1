package player;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.listeners2.SeekBarListener;

import com.quarinix.android.bjsrestaurant.VideoViewActivity;

import java.util.Locale;

/**
 * Play/pause button, elapsed and total time and a seek bar over the bottom of the video. It shows
 * on a touch and hides after defaultTimeout ms; while shown and playing, message 2 refreshes the
 * progress every second. The seek bar's drags go through SeekBarListener (mode 1).
 */
public class VideoControllerView extends FrameLayout {
    public static int defaultTimeout = 3000;
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;

    public VideoControlListener player;
    public Object gestureListener;
    public ViewGroup anchor;
    public final LinearLayout bar;
    public final ImageButton pauseButton;
    public final TextView currentTimeView;
    public final TextView endTimeView;
    public final SeekBar seekBar;
    public boolean showing;
    public boolean dragging;
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == FADE_OUT) {
            hide();
        } else if (msg.what == SHOW_PROGRESS) {
            int position = setProgress();
            if (!dragging && showing && isPlaying()) {
                VideoControllerView.this.handler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000 - (position % 1000));
            }
        }
        return true;
    });

    public VideoControllerView(Context context) {
        super(context);
        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xCC000000);
        pauseButton = new ImageButton(context);
        pauseButton.setBackgroundColor(Color.TRANSPARENT);
        pauseButton.setOnClickListener(v -> {
            togglePausePlay();
            show(defaultTimeout);
        });
        currentTimeView = timeView(context);
        endTimeView = timeView(context);
        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(1, this));
        bar.addView(pauseButton);
        bar.addView(currentTimeView);
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(endTimeView);
        addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView timeView(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setPadding(16, 0, 16, 0);
        return view;
    }

    private MediaPlayer mediaPlayer() {
        return player instanceof VideoViewActivity ? ((VideoViewActivity) player).mediaPlayer : null;
    }

    private boolean isPlaying() {
        MediaPlayer mediaPlayer = mediaPlayer();
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void setMediaPlayerControlListener(VideoControlListener player) {
        this.player = player;
        updatePausePlay();
    }

    public void setGestureListener(Object gestureListener) {
        this.gestureListener = gestureListener;
    }

    /** Places the controller over the anchor, filling it. */
    public void setAnchorView(ViewGroup anchor) {
        this.anchor = anchor;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        anchor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    public void toggleControllerView() {
        if (showing) {
            hide();
        } else {
            show();
        }
    }

    public void show() {
        show(defaultTimeout);
    }

    /** Shows the bar; a positive timeout hides it again after that many ms. */
    public void show(int timeout) {
        if (!showing && anchor != null) {
            setProgress();
            setVisibility(VISIBLE);
            showing = true;
        }
        updatePausePlay();
        handler.sendEmptyMessage(SHOW_PROGRESS);
        handler.removeMessages(FADE_OUT);
        if (timeout > 0) {
            handler.sendEmptyMessageDelayed(FADE_OUT, timeout);
        }
    }

    public void hide() {
        if (showing) {
            handler.removeMessages(SHOW_PROGRESS);
            setVisibility(GONE);
            showing = false;
        }
    }

    /** Moves the seek bar (0 to 1000) and the time labels to the player's position. */
    public int setProgress() {
        MediaPlayer mediaPlayer = mediaPlayer();
        if (mediaPlayer == null || dragging) {
            return 0;
        }
        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        if (duration > 0) {
            seekBar.setProgress((int) (1000L * position / duration));
        }
        endTimeView.setText(formatTime(duration));
        currentTimeView.setText(formatTime(position));
        return position;
    }

    public void updatePausePlay() {
        pauseButton.setImageResource(isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void togglePausePlay() {
        MediaPlayer mediaPlayer = mediaPlayer();
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        updatePausePlay();
    }

    /** "m:ss", or "h:mm:ss" from an hour up. */
    public String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
