/*
 * Plays a video from the "url" intent extra full screen, with a MediaPlayer drawn onto a
 * ResizeSurfaceView. onCreate starts an asynchronous prepare; onPrepared hides the loading view,
 * anchors the controller and starts playback; the surface callbacks attach the player to the
 * surface or release it. The video's pixel size, cached by onVideoSizeChanged, refits the view to
 * the container and again to the whole screen after a configuration change.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import player.VideoControlListener;
import player.VideoControllerView;

import com.quarinix.android.video.ResizeSurfaceView;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class VideoViewActivity extends Activity implements
        SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, VideoControlListener, MediaPlayer.OnVideoSizeChangedListener {
    public View videoContainer;
    /**
     * Released and set to null by surfaceDestroyed; surfaceCreated treats null as the signal to
     * rebuild the screen.
     */
    public MediaPlayer mediaPlayer;
    public ResizeSurfaceView videoView;
    public View loadingView;
    public VideoControllerView mediaController;
    /**
     * Zero until the player reports a size; both fitting paths skip while either dimension is
     * zero.
     */
    public int videoWidth;
    public int videoHeight;
    public final Logger logger = Logger.getLogger(VideoViewActivity.class.getName());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e("VideoViewActivity", "onCreate");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);

        String videoUrl = "";

        Intent i = getIntent();
        try {
            videoUrl = i.getStringExtra("url");
        } catch (Exception ex) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
        }
        videoView = findViewById(R.id.videoSurfaceView);
        videoContainer = findViewById(R.id.videoFrame);
        loadingView = findViewById(R.id.loading_view);

        SurfaceHolder videoHolder = videoView.getHolder();
        videoHolder.addCallback(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaController = new VideoControllerView(this);
        loadingView.setVisibility(View.VISIBLE);

        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(VideoViewActivity.this, Uri.parse(videoUrl));
            mediaPlayer.setOnPreparedListener(VideoViewActivity.this);
            // Non-blocking; playback only starts in onPrepared. If any step in this block throws,
            // prepareAsync is not reached, onPrepared never runs and the loading view stays
            // visible.
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException | IOException | IllegalStateException | SecurityException f) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", f);
        }
        // Every touch on the surface toggles the controller; returning false leaves the event
        // unconsumed.
        videoView.setOnTouchListener((view, event) -> {
            mediaController.toggleControllerView();
            return false;
        });
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaController.setMediaPlayerControlListener(this);
        loadingView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        mediaController.setAnchorView((ViewGroup) findViewById(R.id.videoSurfaceContainer));
        mediaController.setGestureListener(this);
        mediaPlayer.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity never consumes touches that its views leave unhandled.
        return false;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // Coming back after surfaceDestroyed released the player starts the screen again, which
        // makes and prepares a new player for the same video.
        if (mediaPlayer == null) {
            recreate();
            return;
        }
        mediaPlayer.setDisplay(holder);
    }

    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
    }

    public void surfaceDestroyed(SurfaceHolder arg0) {
        if (mediaPlayer != null) {
            // Reset before release, then nulled so a later surfaceCreated can tell the player is
            // gone.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Skips refitting until a non-zero size is known. Width and height come from the display
        // metrics read after the change, so a rotation from 1080x1920 portrait refits against
        // 1920x1080.
        if (videoWidth > 0 && videoHeight > 0) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            WindowManager windowManager1 = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics1 = new DisplayMetrics();
            windowManager1.getDefaultDisplay().getMetrics(metrics1);
            videoView.fitToVideoSize(
                    widthPixels,
                    metrics1.heightPixels,
                    videoWidth,
                    videoHeight);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Cached for onConfigurationChanged, which has no player size of its own.
        videoHeight = mp.getVideoHeight();
        videoWidth = mp.getVideoWidth();

        if (videoHeight > 0 && videoWidth > 0) {
            // Fits against the container's current size, whereas onConfigurationChanged uses the
            // whole display.
            videoView.fitToVideoSize(videoContainer.getWidth(),
                    videoContainer.getHeight(),
                    mediaPlayer.getVideoWidth(),
                    mediaPlayer.getVideoHeight());
        }
    }
}
