/*
 * Routes camera and preview events according to an integer kind. Kind 0 sends each event on to
 * every CallbackDispatcher in the target's o list. Kind 1 handles camera close and error on an l_2
 * target. For preview sizing only, any kind other than 0 and 1 refreshes a ViewfinderView. Each
 * kind expects its own target type, so a mismatched pair fails at the cast. Events a kind does not
 * handle return without effect.
 */
package app.tasks2;

import android.graphics.Rect;
import android.util.Log;

import com.journeyapps.barcodescanner.ViewfinderView;
import com.quarinix.android.bjsrestaurant.R;

import java.util.ArrayList;

public final class CallbackDispatcher {

    public final int kind;

    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onCameraClosed() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                // Listeners receive the event in list order. A listener that is itself kind 0
                // passes the event on to its own list.
                for (CallbackDispatcher listener : (ArrayList<CallbackDispatcher>) ((h_2) target).o) {
                    listener.onCameraClosed();
                }
                return;
            case 1: {
                l_2 manager = (l_2) target;
                // A close is logged and finish is called on a only when k is set; otherwise the
                // close is ignored.
                if (manager.k) {
                    Log.d("l", "Camera closed; finishing activity");
                    manager.a.finish();
                }
                return;
            }
            default:
                return;
        }
    }

    public final void onCameraError(Exception e) {
        switch (this.kind) {
            case 0:
                for (CallbackDispatcher listener : (ArrayList<CallbackDispatcher>) ((h_2) this.target).o) {
                    listener.onCameraError(e);
                }
                return;
            case 1: {
                l_2 manager = (l_2) this.target;
                // b receives the camera framework bug message string, not the exception itself.
                manager.b(manager.a.getString(R.string.msg_camera_framework_bug));
                return;
            }
            default:
                return;
        }
    }

    public final void onPreviewSized() {
        switch (this.kind) {
            case 0:
                for (CallbackDispatcher listener : (ArrayList<CallbackDispatcher>) ((h_2) this.target).o) {
                    listener.onPreviewSized();
                }
                return;
            // Kind 1 ignores preview sizing.
            case 1:
                break;
            default: {
                ViewfinderView viewfinderView = (ViewfinderView) this.target;
                h_2 preview = viewfinderView.n;
                // The stored rect and size are replaced only when both are available, so old and
                // new values are never mixed. The view redraws either way.
                if (preview != null) {
                    Rect framingRect = preview.getFramingRect();
                    x_2 previewSize = viewfinderView.n.getPreviewSize();
                    if (!(framingRect == null || previewSize == null)) {
                        viewfinderView.o = framingRect;
                        viewfinderView.p = previewSize;
                    }
                }
                viewfinderView.invalidate();
                break;
            }
        }
    }

    public final void onPreviewStarted() {
        switch (this.kind) {
            case 0:
                for (CallbackDispatcher listener : (ArrayList<CallbackDispatcher>) ((h_2) this.target).o) {
                    listener.onPreviewStarted();
                }
                return;
            default:
                return;
        }
    }

    public final void onPreviewStopped() {
        switch (this.kind) {
            case 0:
                for (CallbackDispatcher listener : (ArrayList<CallbackDispatcher>) ((h_2) this.target).o) {
                    listener.onPreviewStopped();
                }
                return;
            default:
                return;
        }
    }

    private final void ignorePreviewStopped() {
    }

    private final void ignoreCameraClosed() {
    }

    private final void ignoreCameraError(Exception e) {
    }

    private final void ignorePreviewSized() {
    }

    private final void ignorePreviewPaused() {
    }

    private final void ignorePreviewResumed() {
    }

    private final void ignorePreviewStarted() {
    }
}
