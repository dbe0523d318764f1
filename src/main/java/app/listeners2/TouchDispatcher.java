/*
 * Gives many views their touch handling through one listener, with mode choosing the behavior.
 * Some modes consume every action except ACTION_MOVE and call getPendingExtras on the application
 * companion on down and up. Others consume all touches, only ACTION_MOVE, or only actions other
 * than down, up and move. The remaining modes return false and only ask the parent to stop or
 * resume intercepting touches. Returning true keeps the event from the view's own touch handling.
 */
package app.listeners2;

import android.view.MotionEvent;
import android.view.View;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.CartFragment;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.bjsrestaurant.ItemDetailFragment;
import com.quarinix.android.bjsrestaurant.RewardsFragment;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;
import com.quarinix.android.utils.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Objects;
import com.quarinix.android.bjsrestaurant.R;

public final class TouchDispatcher implements View.OnTouchListener {

    public final int mode;

    public TouchDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {

            // -------------------- consumes every action except ACTION_MOVE --------------------
            case 0: {
                // 2 is ACTION_MOVE, 0 is ACTION_DOWN and 1 is ACTION_UP. The getter's result is
                // discarded, so only the call itself happens.
                if (event.getAction() != 2) {
                    if (event.getAction() == 0) {
                        BjsApplication.Companion.getPendingExtras();
                    } else if (event.getAction() == 1) {
                        BjsApplication.Companion.getPendingExtras();
                    }
                }
                // Down and up are consumed while moves go on to the view, so the view's own
                // handling sees moves but not taps.
                return event.getAction() != 2;
            }

            // -------------------- consumes every action except ACTION_MOVE --------------------
            case 1: {
                if (event.getAction() != 2) {
                    if (event.getAction() == 0) {
                        BjsApplication.Companion.getPendingExtras();
                    } else if (event.getAction() == 1) {
                        BjsApplication.Companion.getPendingExtras();
                    }
                }
                return event.getAction() != 2;
            }

            // -------------------- consumes all touches --------------------
            case 2: {
                int DEF = SlidingTabLayout.DEFAULT_FLAGS;
                return true;
            }

            // -------------------- ItemDetailFragment: consumes every action except ACTION_MOVE --------------------
            case 3: {
                ItemDetailFragment.Companion cart = ItemDetailFragment.Companion;
                if (event.getAction() != 2) {
                    if (event.getAction() == 0) {
                        // requireNonNull throws if the extras are null; modes 0 and 1 ignore the
                        // result instead.
                        Objects.requireNonNull(BjsApplication.Companion.getPendingExtras());
                    } else if (event.getAction() == 1) {
                        Objects.requireNonNull(BjsApplication.Companion.getPendingExtras());
                    }
                }
                return event.getAction() != 2;
            }

            // -------------------- HomeFragment: consumes only ACTION_MOVE --------------------
            case 4: {
                HomeFragment.Companion handle = HomeFragment.Companion;
                // Only moves are consumed, so taps still reach the view.
                return event.getAction() == 2;
            }

            // -------------------- blocks parent interception for the given view until ACTION_UP --------------------
            case 5: {
                // Any other view gets false at once, and the parent is left alone.
                if (v.getId() != R.id.special_requests_edittext) return false;

                // Sent on every event of the gesture, not only on down.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking with 255 gives the action without the pointer index. On ACTION_UP the
                // parent may intercept again, and the event still goes on to the view.
                if ((event.getAction() & 255) == 1) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                return false;
            }

            // -------------------- consumes only actions other than DOWN, UP and MOVE --------------------
            case 6: {
                // Down, up and move go to the view; any other action, such as cancel, is consumed.
                return (event.getAction() != 2)
                        && (event.getAction() != 0)
                        && (event.getAction() != 1);
            }

            // -------------------- blocks parent interception for the given view until ACTION_UP --------------------
            case 7: {
                if (v.getId() != R.id.special_requests_edittext) return false;

                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & 255) == 1) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                return false;
            }

            // -------------------- RewardsFragment: consumes all touches --------------------
            case 8: {
                ArrayList rewards = RewardsFragment.appliedRewards;
                return true;
            }

            // -------------------- disallow parent interception --------------------
            case 9: {
                // Returning false lets the view still handle the event after the request.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }

            case 10: {
                ShoppingCartFragment.CartStore cartStore = ShoppingCartFragment.companion;
                // Same behavior as mode 9.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }

            case 11: {
                CartFragment.Companion cart2 = CartFragment.companion;
                // Same behavior as mode 9.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }

            // -------------------- CartFragment: consumes every action except ACTION_MOVE --------------------
            case 12: {
                CartFragment.Companion cart3 = CartFragment.companion;
                if (event.getAction() != 2) {
                    if (event.getAction() == 0) {
                        // Same as mode 3: null extras throw, and only moves reach the view.
                        Objects.requireNonNull(BjsApplication.Companion.getPendingExtras());
                    } else if (event.getAction() == 1) {
                        Objects.requireNonNull(BjsApplication.Companion.getPendingExtras());
                    }
                }
                return event.getAction() != 2;
            }

            // -------------------- allow parent interception again --------------------
            case 13: {
                // Undoes a disallow request made by another mode, so the parent may intercept
                // again.
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }

            // -------------------- left to the view --------------------
            default: {
                // Modes above 13 were the Airship layout library's text input handling, which is
                // not built here; nothing of the app sets them, and the view handles the event.
                return false;
            }
        }
    }
}
