/*
 * Eases a WheelView onto the nearest item boundary by moving t a tenth of the remaining distance
 * per run, at least 1. It sends message 1000 after each step, or calls c() and sends 3000 once
 * nothing remains.
 */
package app.wheelview;

import io.blackbox_vision.wheelview.view.WheelView;

/**
 * Scroll task
 */
public final class WheelScrollTask implements Runnable {

  public final WheelView wheelView;
  public final int startOffset;
  /**
   * Sentinel for the first run. With r 100, a start offset of 70 leaves 30 to move forward and 30
   * leaves -30. Steps from 30 begin at 3 and become 1 once fewer than 20 remain.
   */
  public int remainingOffset = 2147483647;
  public int step;

  public WheelScrollTask(WheelView wheelView, int startOffset) {
    this.wheelView = wheelView;
    this.startOffset = startOffset;
    this.step = 0;
  }

  @Override
  public final void run() {
    int stepLength = this.remainingOffset;
    WheelView wheel = this.wheelView;
    // On the first run, scroll to the nearer item boundary
    if (stepLength == 2147483647) {
      stepLength = this.startOffset;
      float r = wheel.r;
      if (stepLength > r / 2) {
        this.remainingOffset = (int) (r - stepLength);
      } else {
        this.remainingOffset = -stepLength;
      }
    }

    stepLength = this.remainingOffset;
    this.step = (int) (stepLength * 0.1f);
    int lastStep;
    if (this.step == 0) {
      if (stepLength < 0) {
        lastStep = -1;
      } else {
        lastStep = 1;
      }
      this.step = lastStep;
    }

    if (Math.abs(this.remainingOffset) <= 0) {
      lastStep = WheelView.N;
      wheel.c();
      wheel.M.sendEmptyMessage(3000);
    } else {
      stepLength = this.step;
      wheel.t += stepLength;
      wheel.M.sendEmptyMessage(1000);
      this.remainingOffset -= stepLength;
    }
  }
}
