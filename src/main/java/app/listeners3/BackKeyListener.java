package app.listeners3;

import android.view.KeyEvent;
import android.view.View;

// Consumes the back key's down event so it does nothing
public final class BackKeyListener implements View.OnKeyListener {
    public final int type;

    public BackKeyListener(int i) {
        this.type = i;
    }


    /**
     * Every type behaves the same. Only the back key's
     * down event is consumed; key-up and all other keys reach the view.
     */
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (type) {
            case 0:

                return keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK;

            case 1:

                return keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK;

            case 2:

                return keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK;

            case 3:

                return keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK;

            case 4:

                return keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK;

            case 5:

                return keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK;

            default:
                return keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK;
        }
    }


}
