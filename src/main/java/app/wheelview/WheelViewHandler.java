/*
 * Passes every message to the static WheelView.a and returns false, so the Handler still runs its
 * own handleMessage afterwards.
 */
package app.wheelview;

import android.os.Handler;
import android.os.Message;

import io.blackbox_vision.wheelview.view.WheelView;

public final class WheelViewHandler implements Handler.Callback {

  public final WheelView wheelView;

  public WheelViewHandler(WheelView wheelView) {
    this.wheelView = wheelView;
  }

  @Override
  public final boolean handleMessage(Message msg) {
    WheelView.a(this.wheelView, msg);
    return false;
  }
}
