/*
 * Kind 0 maps progress f to |1 - f|, which runs an animation backwards. Every other kind returns
 * (f - 1)^5 + 1, which rises fast then settles, e.g. f = 0.5 gives 0.96875.
 */
package app.indicator;

import android.view.animation.Interpolator;

public final class EaseInterpolator implements Interpolator {

    public final int kind;

    public EaseInterpolator(int i) {
        this.kind = i;
    }

    @Override
    public final float getInterpolation(float f) {
        switch (this.kind) {
            case 0:
                return Math.abs(1.0f - f);
            case 1:
                f -= 1.0f;
                return (f * f * f * f * f) + 1.0f;
            case 2:
                f -= 1.0f;
                return (f * f * f * f * f) + 1.0f;
            default:
                f -= 1.0f;
                return (f * f * f * f * f) + 1.0f;
        }
    }
}
