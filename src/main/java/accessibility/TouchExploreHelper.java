/*
 * Exposes a host view's virtual children to accessibility services. It builds their node info,
 * reports which child holds accessibility or keyboard focus, and applies focus actions. All state
 * lives in the shared ExploreHost: two focused-id fields, where Integer.MIN_VALUE means no child
 * is focused, plus the host view and the accessibility manager. performAction updates those ids,
 * invalidates the host view so it can redraw, and sends the matching accessibility events.
 * Keyboard focus and any other action are handed back to the host.
 */
package accessibility;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

public final class TouchExploreHelper extends AccessibilityNodeProviderCompat {
    /**
     * The only source of node data, focus ids, view and accessibility manager for every method
     * here; all reads and writes of focus state go through it.
     */
    public final ExploreHost host;

    public TouchExploreHelper(ExploreHost exploreHost) {
        this.host = exploreHost;
    }

    @Override
    public final AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
        // The host's node is wrapped in a copy made by AccessibilityNodeInfo.obtain, so the caller
        // receives an instance separate from the one the host built.
        return new AccessibilityNodeInfoCompat(AccessibilityNodeInfo.obtain(this.host.obtainNodeInfo(virtualViewId).unwrap()));
    }

    @Override
    public final AccessibilityNodeInfoCompat findFocus(int focusType) {
        int focusedId;
        ExploreHost exploreHost = this.host;
        // 2 is AccessibilityNodeInfo.FOCUS_ACCESSIBILITY; every other focus type, including input
        // focus, reads the keyboard focus id.
        if (focusType == 2) {
            focusedId = exploreHost.accessibilityFocusedId;
        } else {
            focusedId = exploreHost.keyboardFocusedId;
        }
        // MIN_VALUE marks no focused child, so null is returned instead of building a node for a
        // nonexistent id.
        if (focusedId == Integer.MIN_VALUE) {
            return null;
        }
        return createAccessibilityNodeInfo(focusedId);
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle bundle) {
        boolean handled;
        ExploreHost exploreHost = this.host;
        View view = exploreHost.hostView;
        // A virtual view id of -1 addresses the host view itself.
        if (virtualViewId != -1) {
            handled = true;
            // Action values are the platform constants: 1 ACTION_FOCUS and 2 ACTION_CLEAR_FOCUS go
            // to the host's keyboard focus methods, 64 and 128 set and clear accessibility focus
            // here, and anything else goes to performVirtualViewAction.
            if (action != 1) {
                if (action != 2) {
                    if (action != 64) {
                        if (action != 128) {
                            return exploreHost.performVirtualViewAction(virtualViewId, action);
                        }
                        // Clearing succeeds only for the child that holds focus: the id resets,
                        // the view redraws and 65536 (TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) is
                        // sent. A mismatch returns false and sends nothing.
                        if (exploreHost.accessibilityFocusedId == virtualViewId) {
                            exploreHost.accessibilityFocusedId = Integer.MIN_VALUE;
                            view.invalidate();
                            exploreHost.sendEvent(virtualViewId, 65536);
                        } else {
                            handled = false;
                        }
                    } else {
                        AccessibilityManager accessibilityManager = exploreHost.accessibilityManager;
                        // Accessibility focus is granted only while the manager is enabled with
                        // touch exploration on; otherwise the action is refused with false.
                        if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                            int previousFocusedId = exploreHost.accessibilityFocusedId;
                            if (previousFocusedId != virtualViewId) {
                                // The previous holder is cleared and announced first, so only one
                                // child holds accessibility focus at a time; e.g. moving from 3 to
                                // 5 sends a cleared event for 3, then 32768
                                // (TYPE_VIEW_ACCESSIBILITY_FOCUSED) for 5.
                                if (previousFocusedId != Integer.MIN_VALUE) {
                                    exploreHost.accessibilityFocusedId = Integer.MIN_VALUE;
                                    exploreHost.hostView.invalidate();
                                    exploreHost.sendEvent(previousFocusedId, 65536);
                                }
                                exploreHost.accessibilityFocusedId = virtualViewId;
                                view.invalidate();
                                exploreHost.sendEvent(virtualViewId, 32768);
                            } else {
                                // Focusing the child that already has focus returns false and
                                // sends no events.
                                handled = false;
                            }
                        } else {
                            handled = false;
                        }
                    }
                } else {
                    return exploreHost.clearKeyboardFocus(virtualViewId);
                }
            } else {
                return exploreHost.requestKeyboardFocus(virtualViewId);
            }
        } else {
            handled = ViewCompat.performAccessibilityAction(view, action, bundle);
        }
        return handled;
    }
}
