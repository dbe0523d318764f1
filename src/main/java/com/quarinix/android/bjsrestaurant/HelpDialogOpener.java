/*
 * Opens the add-instruction bottom sheet for a ComboSpecialFragment on click, styles its texts and
 * buttons with that fragment's fonts, and wires its close, add and no-instruction controls. The
 * dialog is stored in the fragment's bottomSheet field, so each click builds a new dialog and
 * replaces the previous reference.
 */
package com.quarinix.android.bjsrestaurant;

import app.listeners3.DialogClickListener3;

import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class HelpDialogOpener implements View.OnClickListener {
    public final ComboSpecialFragment fragment;

    public HelpDialogOpener(ComboSpecialFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.bottomSheet = new BottomSheetDialog(fragment.getActivity(), R.style.MyTransparentBottomSheetDialogTheme);
        fragment.bottomSheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fragment.bottomSheet.setContentView(R.layout.add_instruction);

        TextView titleTextView = fragment.bottomSheet.findViewById(R.id.orderTypeSelectedTxtView);
        titleTextView.setTypeface(fragment.bookFont);
        TextView instructionText = fragment.bottomSheet.findViewById(R.id.instructionText);
        instructionText.setTypeface(fragment.mediumFont);

        // Only when an order type is already selected is the layout's own title replaced with the
        // string resource; otherwise the title from the layout stays.
        if (BjsApplication.Companion.getInstance2().orderTypeSelected) {
            titleTextView.setText(fragment.getString(R.string.territorial_increase_check));
        }

        TextView textView = fragment.bottomSheet.findViewById(R.id.comment_txtView);
        textView.setTypeface(fragment.bookFont);

        Button button = fragment.bottomSheet.findViewById(R.id.no_inst_Button);
        button.setTypeface(fragment.semiBoldFont);

        Button addInstructionButton = fragment.bottomSheet.findViewById(R.id.add_instButton);
        addInstructionButton.setTypeface(fragment.semiBoldFont);

        fragment.bottomSheet.show();

        // Listeners are attached after show(); each gets this opener and a distinct code: 0 for
        // the close icon, 1 for the add button, 2 for the no-instruction button.
        fragment.bottomSheet.findViewById(R.id.closeImageView).setOnClickListener(new DialogClickListener3(this, 0));

        addInstructionButton.setOnClickListener(new DialogClickListener3(this, 1));

        button.setOnClickListener(new DialogClickListener3(this, 2));
    }
}
