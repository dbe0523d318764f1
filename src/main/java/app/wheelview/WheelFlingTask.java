/*
 * Advances one frame of a WheelView fling on each run, slowing by 20 per run and bouncing at the
 * first and last items. The velocity field carries state between runs. Each run sends message 1000
 * to the view's handler M while moving, or calls c() and sends 2000 once the fling ends.
 */
package app.wheelview;

import android.util.Log;

import io.blackbox_vision.wheelview.view.WheelView;

/**
 * Fling task
 */
public final class WheelFlingTask implements Runnable {

  public final WheelView wheelView;
  public final float initialVelocity;
  /**
   * Sentinel for "not started"; the first run replaces it with the clamped initial velocity, e.g.
   * 3500 becomes 2000 while -150 stays -150.
   */
  public float velocity = 2.14748365E9F;

  public WheelFlingTask(WheelView wheelView, float velocity) {
    this.wheelView = wheelView;
    this.initialVelocity = velocity;
  }

  @Override
  public final void run() {
    // On the first run, clamp the initial velocity to +/-2000
    if (this.velocity == 2.14748365E9F) {
      float k = this.initialVelocity;
      float abs = Math.abs(k);
      float f2 = 2000.0f;
      if (abs > 2000.0f) {
        if (!(k > 0.0f)) {
          f2 = -2000.0f;
        }
        this.velocity = f2;
      } else {
        this.velocity = k;
      }
    }
    int i = WheelView.N;
    Log.i("WheelView", "velocity -> " + this.velocity);
    // The fling stops once the velocity is within 20 of zero; otherwise t moves by velocity/100,
    // so 2000 shifts it by 20.
    if (!(Math.abs(this.velocity) >= 0.0f && Math.abs(this.velocity) <= 20.0f)) {
      int offset = (int) (10 * this.velocity / 1000);
      this.wheelView.t -= offset;
      if (!this.wheelView.s) {
        float itemSize = this.wheelView.q * this.wheelView.x;
        // Bounce back when scrolled past the first or last item
        if (this.wheelView.t <= (int) (-this.wheelView.E * itemSize)) {
          // Only when s is false; a bounce leaves the velocity at ±20 after the decrement below,
          // so the next run ends the fling.
          this.velocity = 40.0f;
          this.wheelView.t = (int) (-this.wheelView.E * itemSize);
        } else if (this.wheelView.t >= (int) ((this.wheelView.n.size() - 1 - this.wheelView.E) * itemSize)) {
          this.wheelView.t = (int) ((this.wheelView.n.size() - 1 - this.wheelView.E) * itemSize);
          this.velocity = -40.0f;
        }
      }

      float newVelocity;
      if (this.velocity < 0.0f) {
        newVelocity = this.velocity + 20.0f;
      } else {
        newVelocity = this.velocity - 20.0f;
      }

      this.velocity = newVelocity;
      this.wheelView.M.sendEmptyMessage(1000);
    } else {
      this.wheelView.c();
      this.wheelView.M.sendEmptyMessage(2000);
    }
  }
}
