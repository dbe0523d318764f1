package app.ui;

import android.view.animation.Interpolator;

/**
 * Maps animation progress in the range 0 to 1 to an eased value. Kind 0 computes 1.20 − (1.55t −
 * 1.10)², which gives −0.01 at t=0, peaks at 1.2 near t≈0.71 and ends at 0.9975. Any other kind
 * computes 1 + (t − 1)⁵, which runs from 0 to 1.
 */
public final class EasingInterpolator implements Interpolator {

    public final int kind;

    public EasingInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public final float getInterpolation(float input) {

        switch (kind) {

            case 0: {
                // Overshoot easing
                float X = input * 1.55f - 1.10f;
                return (1.20f - X * X);
            }

            default: {
                // Quintic ease-out
                float X = input - 1.0f;
                return (1.0f + X * X * X * X * X);
            }
        }
    }
}
