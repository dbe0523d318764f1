/*
 * Handles clicks on the group-order screen; the action code given to the constructor decides what
 * happens to the shared GroupOrderEmptyFragment. Four codes act as tabs: each starts a
 * LoadParticipantOrdersTask with its own filter string, shows one tab's content view, hides the
 * others and recolors the labels. Most of the other codes close the fragment's finalizeDialog or
 * alertDialog, and some also run CheckoutTask, call submitOrder or clear the selected order. Code
 * 15 uses the order and submission status strings to decide whether to submit, warn, or open a
 * confirmation sheet whose buttons loop back here with codes 5, 6 and 7.
 */
package app.listeners3;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;

import app.menu2.UiUtils;

public final class ParticipantOrderClickListener implements View.OnClickListener
{
    public final int action;
    /**
     * Fields are read at click time, so a finalizeDialog replaced after this listener was built is
     * the one that gets dismissed.
     */
    public final GroupOrderEmptyFragment fragment;

    public ParticipantOrderClickListener(GroupOrderEmptyFragment fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        GroupOrderEmptyFragment fragment = this.fragment;
        switch(action)
        {
            case 0:
                fragment.getClass();
                (new LoadParticipantOrdersTask(fragment, "")).execute();
                // Each tab owns a pair of views, contentX and contentNotX, and exactly one view of
                // each pair is visible; code 0 activates the None pair and passes an empty filter.
                fragment.contentNotOneView.setVisibility(View.VISIBLE);
                fragment.contentOneView.setVisibility(View.GONE);
                fragment.contentNotTwoView.setVisibility(View.VISIBLE);
                fragment.contentTwoView.setVisibility(View.GONE);
                fragment.contentNotZeroView.setVisibility(View.VISIBLE);
                fragment.contentZeroView.setVisibility(View.GONE);
                fragment.contentNotNoneView.setVisibility(View.GONE);
                fragment.contentNoneView.setVisibility(View.VISIBLE);
                // The active tab's label gets one color resource, and the other three labels share
                // a second one.
                fragment.tabNoneLabel.setTextColor(fragment.getResources().getColor(2131100243));
                fragment.tabOneLabel.setTextColor(fragment.getResources().getColor(2131099737));
                fragment.tabTwoLabel.setTextColor(fragment.getResources().getColor(2131099737));
                fragment.tabZeroLabel.setTextColor(fragment.getResources().getColor(2131099737));
                break;
            case 1:
                // Code 1 closes alertDialog without submitting, while the default branch closes it
                // and then submits.
                fragment.alertDialog.dismiss();
                break;
            case 2:
                // The sheet is closed before CheckoutTask starts.
                fragment.finalizeDialog.dismiss();
                (new CheckoutTask(fragment)).execute();
                break;
            case 3:
                // Codes 3, 4, 6, 7, 8, 10 and 11 only close finalizeDialog.
                fragment.finalizeDialog.dismiss();
                break;
            case 4:
                fragment.finalizeDialog.dismiss();
                break;
            case 5:
                // Code 5 is wired to the Yes button of the sheet built in code 15: it closes the
                // sheet and submits the order.
                fragment.finalizeDialog.dismiss();
                fragment.submitOrder();
                break;
            case 6:
                fragment.finalizeDialog.dismiss();
                break;
            case 7:
                fragment.finalizeDialog.dismiss();
                break;
            case 8:
                fragment.finalizeDialog.dismiss();
                break;
            case 9:
                fragment.getClass();
                (new LoadParticipantOrdersTask(fragment, "1")).execute();
                // Code 9 activates the One pair with filter "1".
                fragment.contentNotOneView.setVisibility(View.GONE);
                fragment.contentOneView.setVisibility(View.VISIBLE);
                fragment.contentNotTwoView.setVisibility(View.VISIBLE);
                fragment.contentTwoView.setVisibility(View.GONE);
                fragment.contentNotZeroView.setVisibility(View.VISIBLE);
                fragment.contentZeroView.setVisibility(View.GONE);
                fragment.contentNotNoneView.setVisibility(View.VISIBLE);
                fragment.contentNoneView.setVisibility(View.GONE);
                fragment.tabOneLabel.setTextColor(fragment.getResources().getColor(2131100243));
                fragment.tabNoneLabel.setTextColor(fragment.getResources().getColor(2131099737));
                fragment.tabTwoLabel.setTextColor(fragment.getResources().getColor(2131099737));
                fragment.tabZeroLabel.setTextColor(fragment.getResources().getColor(2131099737));
                break;
            case 10:
                fragment.finalizeDialog.dismiss();
                break;
            case 11:
                fragment.finalizeDialog.dismiss();
                break;
            case 12:
                fragment.finalizeDialog.dismiss();
                // Besides closing the sheet, this forgets the selected order by setting its id to
                // an empty string.
                fragment.selectedOrderId = "";
                break;
            case 13:
                fragment.getClass();
                (new LoadParticipantOrdersTask(fragment, "2")).execute();
                // Code 13 activates the Two pair with filter "2".
                fragment.contentNotOneView.setVisibility(View.VISIBLE);
                fragment.contentOneView.setVisibility(View.GONE);
                fragment.contentNotTwoView.setVisibility(View.GONE);
                fragment.contentTwoView.setVisibility(View.VISIBLE);
                fragment.contentNotZeroView.setVisibility(View.VISIBLE);
                fragment.contentZeroView.setVisibility(View.GONE);
                fragment.contentNotNoneView.setVisibility(View.VISIBLE);
                fragment.contentNoneView.setVisibility(View.GONE);
                fragment.tabNoneLabel.setTextColor(fragment.getResources().getColor(2131099737));
                fragment.tabTwoLabel.setTextColor(fragment.getResources().getColor(2131100243));
                fragment.tabOneLabel.setTextColor(fragment.getResources().getColor(2131099737));
                fragment.tabZeroLabel.setTextColor(fragment.getResources().getColor(2131099737));
                break;
            case 14:
                // Code 14 is the only tab code that clears participantList before loading; it then
                // activates the Zero pair with filter "0".
                fragment.participantList.clear();
                (new LoadParticipantOrdersTask(fragment, "0")).execute();
                fragment.contentNotOneView.setVisibility(View.VISIBLE);
                fragment.contentOneView.setVisibility(View.GONE);
                fragment.contentNotTwoView.setVisibility(View.VISIBLE);
                fragment.contentTwoView.setVisibility(View.GONE);
                fragment.contentNotZeroView.setVisibility(View.GONE);
                fragment.contentZeroView.setVisibility(View.VISIBLE);
                fragment.contentNotNoneView.setVisibility(View.VISIBLE);
                fragment.contentNoneView.setVisibility(View.GONE);
                fragment.tabZeroLabel.setTextColor(fragment.getResources().getColor(2131100243));
                fragment.tabNoneLabel.setTextColor(fragment.getResources().getColor(2131099737));
                fragment.tabTwoLabel.setTextColor(fragment.getResources().getColor(2131099737));
                fragment.tabOneLabel.setTextColor(fragment.getResources().getColor(2131099737));
                break;
            case 15:
                // Finalizing goes ahead only while orderStatus is null or "0" and
                // ownerSubmitStatus is set; otherwise the click does nothing.
                if((fragment.orderStatus == null || ((GroupOrderEmptyFragment) fragment).orderStatus.equalsIgnoreCase("0"))
                        && ((GroupOrderEmptyFragment) fragment).ownerSubmitStatus != null)
                {
                    // An ownerSubmitStatus other than "0" hides the progress indicator and shows a
                    // warning built from pendingCount. When ownerSubmitStatus is "0" and
                    // pendingCountText is null, the order is submitted directly.
                    if(!((GroupOrderEmptyFragment) fragment).ownerSubmitStatus.equalsIgnoreCase("0")) {
                        AppUtilsHelper.hideProgress((fragment).getActivity());
                        (fragment).showSubmitWarning(((GroupOrderEmptyFragment) fragment).pendingCount + " participant has not submitted their order. Would you like to finalize anyway?");
                    } else if(((GroupOrderEmptyFragment) fragment).pendingCountText != null) {
                        // participantCount and pendingCount must be integer strings here, because
                        // parseInt throws otherwise. When exactly one participant has submitted,
                        // for example 4 minus 3, the warning asks for at least one more besides
                        // the owner.
                        if(Integer.parseInt(((GroupOrderEmptyFragment) fragment).participantCount) - Integer.parseInt(((GroupOrderEmptyFragment) fragment).pendingCount) == 1) {
                            AppUtilsHelper.hideProgress((fragment).getActivity());
                            (fragment).showSubmitWarning("Atleast one participant besides owner should have submitted the order.");
                        } else if(((GroupOrderEmptyFragment) fragment).pendingCountText.equalsIgnoreCase("1")) {
                            // A pendingCountText of "1" builds a new bottom sheet, stores it in
                            // finalizeDialog, and puts the message in txtMsg.
                            String msgText = ((GroupOrderEmptyFragment) fragment).pendingCountText + " Participant has not submitted their order. Would you like to finalize anyway?";
                            ((GroupOrderEmptyFragment) fragment).finalizeDialog = new BottomSheetDialog((fragment).getActivity(), 2131951913);
                            (fragment).finalizeDialog.setContentView(2131558565);
                            TextView msgTxt = (TextView) (fragment).finalizeDialog.findViewById(R.id.txtMsg);
                            final TextView title =(TextView) (fragment).finalizeDialog.findViewById(R.id.tvTitle);
                            ImageView close = (ImageView) (fragment).finalizeDialog.findViewById(R.id.crossImage);
                            msgTxt.setText(msgText);
                            UiUtils.setWindowBackgroundColor(Color.TRANSPARENT,
                                    ((GroupOrderEmptyFragment) fragment).finalizeDialog.getWindow());

                            ((GroupOrderEmptyFragment) fragment).finalizeDialog.show();
                            (fragment).finalizeDialog.setCancelable(false);
                            // Because setCancelable(false) is called after show, back and outside
                            // touches do not close the sheet; the buttons wired below close it:
                            // Yes as code 5, which submits, the close icon as code 6 and No as
                            // code 7.
                            Button yes=(Button) (fragment).finalizeDialog.findViewById(R.id.btnYes);
                            Button no=(Button) (fragment).finalizeDialog.findViewById(R.id.btnNo);
                            yes.setOnClickListener(new ParticipantOrderClickListener(fragment,5));
                            close.setOnClickListener(new ParticipantOrderClickListener(fragment,6));
                            no.setOnClickListener(new ParticipantOrderClickListener(fragment,7));
                        } else {
                            // Otherwise, a pendingCountText of "0" submits at once. Any other
                            // count warns only when pendingCount is not "0"; if pendingCount is
                            // "0" too, the click does nothing.
                            if(((GroupOrderEmptyFragment) fragment).pendingCountText.equalsIgnoreCase("0")) {
                                (fragment).submitOrder();
                            } else if(!((GroupOrderEmptyFragment) fragment).pendingCount.equalsIgnoreCase("0")) {
                                AppUtilsHelper.hideProgress((fragment).getActivity());
                                (fragment).showSubmitWarning(((GroupOrderEmptyFragment) fragment).pendingCount + " participant has not submitted their order. Would you like to finalize anyway?");
                            }
                        }
                    } else {
                        (fragment).submitOrder();
                    }
                }
                break;
            default:
                // Any code not listed, including 16 and above or a negative value, closes
                // alertDialog and submits the order.
                fragment.alertDialog.dismiss();
                fragment.submitOrder();
                break;
        }
    }
}
