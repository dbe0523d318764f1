/*
 * Routes clicks in the site-search dialog by the action code given at construction. Code 0 opens
 * the site drop-down, and codes 1 and 2 hide the keyboard and dismiss. Any other code validates
 * the form and submits a missing-points request. Validation runs in a fixed order and stops at the
 * first failure, showing a string-resource message through AppUtilsHelper. Only when every check
 * passes is an AddMissingPointsVO built from the dialog's fields and handed to its targetListener.
 */
package app.listeners3;

import android.text.TextUtils;
import android.view.View;

import com.quarinix.android.bjsentities.AddMissingPointsVO;
import com.quarinix.android.bjsentities.SiteLocationVO;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class DialogActionListener implements View.OnClickListener
{
    public final int action;
    public final SiteSearchDialogFragment dialog;

    public DialogActionListener(SiteSearchDialogFragment dialog, int action)
    {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        SiteSearchDialogFragment dialogFragment = dialog;
        switch(action)
        {
            case 0:
                dialogFragment.siteSearchView.showDropDown();
                break;
            case 1:
                try
                {
                    // A NullPointerException from hiding the keyboard or dismissing is logged at
                    // INFO and swallowed, so that failure does not propagate out of the click.
                    dialogFragment.hideKeyboard();
                    dialogFragment.dismiss();
                }
                catch (NullPointerException ex)
                {
                    dialogFragment.LOGGER.log(Level.INFO, "Unexpected Exception in processing!", ex);
                }
                break;
            case 2:
                try
                {
                    dialogFragment.hideKeyboard();
                    dialogFragment.dismiss();
                }
                catch (NullPointerException ex)
                {
                    dialogFragment.LOGGER.log(Level.INFO, "Unexpected Exception in processing!", ex);
                }
                break;
            default:
                Logger LOGGER = dialogFragment.LOGGER;
                try
                {
                    // Empty search text clears the field, shows a message and returns. The outer
                    // catch logs at INFO any exception from the checks below, including a
                    // NumberFormatException from parseDouble, and in that case nothing is
                    // submitted.
                    if(!dialogFragment.siteSearchView.getText().toString().isEmpty())
                    {
                        SiteLocationVO selectedSite = dialogFragment.selectedSite;
                        if(selectedSite != null)
                        {
                            // The typed text must equal the selected site's name after both are
                            // trimmed, ignoring case; for example " Downtown " matches "downtown".
                            if(selectedSite.getSiteLocationName().trim().equalsIgnoreCase(dialogFragment.siteSearchView.getText().toString().trim()))
                            {
                                // phoneField is checked in this order: empty, then a lone ".",
                                // then a value equal to zero such as "0" or "0.00". The "." test
                                // comes first because Double.parseDouble(".") throws. Text such as
                                // "12.50" passes, while non-numeric text throws into the outer
                                // catch. After that, nameField must be non-empty.
                                if(dialogFragment.phoneField.getText().toString().isEmpty())
                                    AppUtilsHelper.showMessage(Objects.requireNonNull(dialogFragment.getActivity()), dialogFragment.getString(2131887617));
                                else if(".".equalsIgnoreCase(dialogFragment.phoneField.getText().toString().trim()) || Double.compare(Double.parseDouble(dialogFragment.phoneField.getText().toString()), 0.0d) == 0)
                                    AppUtilsHelper.showMessage(Objects.requireNonNull(dialogFragment.getActivity()), dialogFragment.getString(2131886176));
                                else if(dialogFragment.nameField.getText().toString().isEmpty())
                                {
                                    AppUtilsHelper.showMessage(Objects.requireNonNull(dialogFragment.getActivity()), dialogFragment.getString(2131887435));
                                } else {
                                    try
                                    {
                                        // Receipt date is compared at 00:01 of the entered day
                                        Calendar receiptDate = Calendar.getInstance();
                                        // nameField is parsed as the receipt date; a null result
                                        // makes requireNonNull throw, and the inner catch logs it.
                                        Date userReceiptDate = AppUtilsHelper.parseDate(dialogFragment.nameField.getText().toString().trim());
                                        receiptDate.setTime(Objects.requireNonNull(userReceiptDate));
                                        receiptDate.set(Calendar.HOUR_OF_DAY, 0);
                                        receiptDate.set(Calendar.MINUTE, 1);
                                        receiptDate.set(Calendar.SECOND, 0);
                                        receiptDate.set(Calendar.MILLISECOND, 0);
                                        // A date outside startDate and endDate shows a message and
                                        // returns before anything is submitted.
                                        if(dialogFragment.isOutsideRange(dialogFragment.startDate, dialogFragment.endDate, receiptDate))
                                        {
                                            AppUtilsHelper.showMessage(Objects.requireNonNull(dialogFragment.getActivity()), dialogFragment.getString(2131887436));
                                            return;
                                        }
                                    }
                                    catch (Exception ex)
                                    {
                                        // A parse or range failure is only logged, and validation
                                        // goes on to the check-number step, so an unparseable date
                                        // does not block submission.
                                        LOGGER.log(Level.INFO, "Unexpected Exception in processing!", ex);
                                    }
                                    // zipField is required and must be non-zero only while
                                    // dateInitialized is false; when it is true, the short-circuit
                                    // skips both the emptiness test and the parse.
                                    if(!dialogFragment.dateInitialized && (TextUtils.isEmpty(dialogFragment.zipField.getText().toString()) || Double.compare(Double.parseDouble(dialogFragment.zipField.getText().toString()), 0.0d) == 0))
                                        AppUtilsHelper.showMessage(Objects.requireNonNull(dialogFragment.getActivity()), dialogFragment.getString(2131886175));
                                    else {
                                        // selectedSite is non-null here because the enclosing
                                        // branch tested it.
                                        String selectedSiteId = dialogFragment.selectedSite.getSiteId();
                                        AddMissingPointsVO addMissingPointsVO = new AddMissingPointsVO();
                                        addMissingPointsVO.setRestaurantLocation(dialogFragment.siteSearchView.getText().toString());
                                        // The subtotal is parsed from phoneField, and the check
                                        // number is taken from zipField as raw text.
                                        addMissingPointsVO.setBillSubTotal(Double.parseDouble(dialogFragment.phoneField.getText().toString()));
                                        addMissingPointsVO.setCheckNumber(dialogFragment.zipField.getText().toString());
                                        // The receipt date sent is minDate, formatted, not the
                                        // receiptDate computed during validation.
                                        addMissingPointsVO.setDateOfReceipt(AppUtils.Companion.formatDate(dialogFragment.minDate, false));
                                        addMissingPointsVO.setInKnownCheckNumber(dialogFragment.toggle.isChecked());
                                        addMissingPointsVO.setSiteId(selectedSiteId);
                                        dialogFragment.hideKeyboard();
                                        // With no targetListener, the keyboard is still hidden but
                                        // nothing is sent.
                                        if(dialogFragment.targetListener != null)
                                        {
                                            dialogFragment.targetListener.submitMissingPoints(addMissingPointsVO);
                                        }
                                    }
                                }
                            } else {
                                // A typed name that does not match the selected site shows a
                                // message and clears the text, so a site must be picked again.
                                AppUtilsHelper.showMessage(Objects.requireNonNull(dialogFragment.getActivity()), dialogFragment.getString(2131886904));
                                dialogFragment.siteSearchView.setText("");
                                return;
                            }
                        } else {
                            // Text without a selected site is handled like empty text: the field
                            // is cleared and the same message is shown.
                            dialogFragment.siteSearchView.setText("");
                            AppUtilsHelper.showMessage(Objects.requireNonNull(dialogFragment.getActivity()), dialogFragment.getString(2131886901));
                        }
                    } else {
                        dialogFragment.siteSearchView.setText("");
                        AppUtilsHelper.showMessage(Objects.requireNonNull(dialogFragment.getActivity()), dialogFragment.getString(2131886901));
                        return;
                    }
                }
                catch (Exception ex)
                {
                    LOGGER.log(Level.INFO, "Unexpected Exception in processing!", ex);
                }
                break;
        }
    }
}
