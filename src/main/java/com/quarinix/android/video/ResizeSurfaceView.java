/*
 * Sizes a SurfaceView so a video keeps its own aspect ratio. On a portrait screen (width below
 * height) it fits into the caller's width and height bounds. On a landscape screen it ignores
 * those bounds and fits against the full display size from DisplayMetrics. After the layout params
 * are applied, the surface buffer is fixed to the video's pixel size and the view is made visible.
 */
package com.quarinix.android.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class ResizeSurfaceView extends SurfaceView {

    public ResizeSurfaceView(Context context) {
        super(context);
    }

    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resizes the view to fit the given bounds while keeping the video's aspect ratio,
     * then fixes the surface to the video size and shows it.
     */
    public final void fitToVideoSize(int width, int height, int videoWidth, int videoHeight) {
        // Non-positive video sizes return at once, leaving layout, surface and visibility as they
        // were; this also keeps the ratio below from dividing by zero.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // Density times 0.0f, so inset is always 0 and the landscape clamps below use the full
        // screen height.
        int inset = (int) (getContext().getResources().getDisplayMetrics().density * 0.0f);
        // Portrait takes videoWidth/videoHeight and landscape the inverse, so the two branches
        // below multiply and divide by ratio in opposite directions.
        float ratio = screenWidth < screenHeight ? (float) videoWidth / videoHeight : (float) videoHeight / videoWidth;
        if (screenWidth < screenHeight) {
            // Wide video on a portrait screen fits to width: bounds 1080x1920 with video 1920x1080
            // give ratio 1.78 and a fitted height of 607, so the params become 1080 wide and 607
            // high; a fitted height over the bounds would clamp to height instead.
            if (videoWidth > videoHeight) {
                float widthF = width;
                float fittedHeight = widthF / ratio;
                float heightF = height;
                if (fittedHeight > heightF) {
                    layoutParams.height = height;
                    layoutParams.width = (int) (heightF * ratio);
                } else {
                    layoutParams.height = (int) fittedHeight;
                    layoutParams.width = width;
                }
            } else if (videoWidth <= videoHeight) {
                // Tall or square video fills the height unless that overflows the width: video
                // 720x1280 (ratio 0.5625) in 1080x1920 bounds gives 1920*0.5625 = 1080, which does
                // not exceed 1080, so 1080x1920.
                if (height * ratio > width) {
                    layoutParams.height = (int) (width / ratio);
                    layoutParams.width = width;
                } else {
                    layoutParams.height = height;
                    layoutParams.width = (int) (height * ratio);
                }
            }
        } else if (screenWidth > screenHeight) {
            // scaledWidth is the height the video needs at full screen width: screen 2340x1080
            // with video 1920x1080 gives 2340*0.5625 = 1316, which is over 1080, so height 1080
            // and width 1080/0.5625 = 1920.
            if (videoWidth > videoHeight) {
                float screenWidthF = screenWidth;
                float scaledWidth = screenWidthF * ratio;
                float videoHeightF = videoHeight;
                if (scaledWidth > screenHeight - inset) {
                    layoutParams.height = screenHeight - inset;
                    layoutParams.width = (int) ((screenHeight - inset) / ratio);
                } else {
                    layoutParams.height = (int) (screenWidthF * ratio);
                    layoutParams.width = screenWidth;
                }
            } else if (videoWidth < videoHeight) {
                layoutParams.width = (int) ((screenHeight - inset) / ratio);
                layoutParams.height = screenHeight - inset;
            } else {
                layoutParams.width = screenHeight - inset;
                layoutParams.height = screenHeight - inset;
            }
        }
        setLayoutParams(layoutParams);
        // The buffer stays at the video's resolution whatever the view's size, and the system
        // scales it into the view.
        getHolder().setFixedSize(videoWidth, videoHeight);
        setVisibility(View.VISIBLE);
    }
}
