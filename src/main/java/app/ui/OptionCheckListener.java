package app.ui;

import android.widget.RadioGroup;

import com.quarinix.android.bjsrestaurant.R;

/**
 * Radio-group listener that copies the checked option into an AttributePopup. Kind 0 maps the
 * Left, Whole and Right buttons to position, and any other kind maps Easy, Normal and Extra to
 * volume.
 */
public final class OptionCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final int kind;
    public final AttributePopup owner;

    public OptionCheckListener(AttributePopup owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(
            RadioGroup group,
            int checkedId) {

        switch (kind) {

            case 0: // position group

                // A checked id that matches none of the three buttons, such as the -1 a group
                // reports when cleared, leaves the owner's field unchanged.
                if (checkedId == R.id.radioLeft) {

                    owner.position = "left";

                } else if (checkedId == R.id.rbWhole) {

                    owner.position = "whole";

                } else if (checkedId == R.id.rbRight) {

                    owner.position = "right";

                }

                break;

            default: // volume group

                if (checkedId == R.id.rbEasy) {

                    owner.volume = "easy";

                } else if (checkedId == R.id.rbNormal) {

                    owner.volume = "normal";

                } else if (checkedId == R.id.rbExtra) {

                    owner.volume = "extra";

                }

                break;
        }
    }
}
