package com.quarinix.android.bjsrestaurant;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ForceUpgradepop {
    /**
     * Every show method reloads these fonts from assets and overwrites the fields, so a later call
     * replaces them here; views styled earlier keep the Typeface object they were given.
     */
    Typeface typefaceBook;
    Typeface typefaceMedium;
    Typeface typefaceBold;
    Logger logger = Logger.getLogger(ForceUpgradepop.class.getName());
    //STRING CONSTANTS
    public static final String GOTHAM_BOOK = "Gotham-Book.ttf";
    /**
     * Logged with the exception when showing the forced-upgrade dialog throws.
     */
    public static final String MESSAGE = "Unexpected Exception in processing!";
    public static final String GOTHAM_BOLD="Gotham-Bold.ttf";
    public static final String GEORGIAZ="georgiaz.ttf";
    /**
     * Shows a dialog that reports no update is needed and returns it already on screen.
     * appVersionFromFile fills the main text, and appVersion is appended to the label, so "2.1"
     * gives "Version Update:2.1". The close icon is hidden and OK opens the store page without
     * dismissing, so the caller must keep the returned dialog to close it.
     */
    public Dialog showNoUpdateRequiredDialog(final Context ctx, String appVersionFromFile, String appVersion) {
        typefaceBold = Typeface.createFromAsset(ctx.getAssets(), GOTHAM_BOLD);
        typefaceBook=Typeface.createFromAsset(ctx.getAssets(),GOTHAM_BOOK);
        final Dialog noUpgradeRequiredDialog = new Dialog(ctx);
        noUpgradeRequiredDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noUpgradeRequiredDialog.setContentView(R.layout.bjs_no_upgrade_dialog);


        noUpgradeRequiredDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        noUpgradeRequiredDialog.show();
        // Set after show(), but it still takes effect: the back key and touches outside the dialog
        // will not close it.
        noUpgradeRequiredDialog.setCancelable(false);



        TextView appVersionNumber = (TextView) noUpgradeRequiredDialog.findViewById(R.id.versionnumber);
        TextView appVersionText1 = (TextView) noUpgradeRequiredDialog.findViewById(R.id.app_version_text1);
        TextView uptodate_text = (TextView) noUpgradeRequiredDialog.findViewById(R.id.uptodate_text);
        ImageView img_close_dialog=(ImageView)noUpgradeRequiredDialog.findViewById(R.id.img_close_dialog);
        Button button_ok = (Button) noUpgradeRequiredDialog.findViewById(R.id.button_ok);

        // With the close icon gone, OK is the only visible control in this dialog.
        img_close_dialog.setVisibility(View.GONE);

        TextView infoTitle = (TextView) noUpgradeRequiredDialog.findViewById(R.id.info_title);
        Typeface typefaceinfoTitle = Typeface.createFromAsset(ctx.getAssets(), GEORGIAZ);
        infoTitle.setTypeface(typefaceinfoTitle);

        appVersionText1.setText(appVersionFromFile);

        appVersionText1.setTypeface(typefaceBook);
        uptodate_text.setTypeface(typefaceBook);
        button_ok.setTypeface(typefaceBold);
        appVersionNumber.setTypeface(typefaceBold);
        appVersionNumber.setText("Version Update:"+appVersion);
        img_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noUpgradeRequiredDialog.dismiss();
            }
        });
        button_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final String appPackageName = ctx.getPackageName();
                ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));

            }
        });

        return noUpgradeRequiredDialog;
    }

    /**
     * Builds, wires and returns the forced-upgrade dialog, showing it only when the
     * application-wide flag reports no upgrade pop-up is up. VersionInFile fills the main text and
     * VersionOnServer is appended to "Version Update:". The flag is set when the dialog is shown
     * and cleared by the dismiss and cancel listeners, so repeated calls while it is up return a
     * dialog that never appears.
     */
    public Dialog showForceUpgradePopUp(final Context ctx, String VersionInFile,String VersionOnServer) {

        typefaceBold = Typeface.createFromAsset(ctx.getAssets(), GOTHAM_BOLD);
        typefaceMedium = Typeface.createFromAsset(ctx.getAssets(), "Gotham-Medium.ttf");
        typefaceBook = Typeface.createFromAsset(ctx.getAssets(), GOTHAM_BOOK);

        final Dialog forceUpgradeDialog = new Dialog(ctx);
        forceUpgradeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forceUpgradeDialog.setContentView(R.layout.bjs_force_upgrade_dialog);


        forceUpgradeDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // When the flag is already true, the dialog is still built and returned, but show() is
        // skipped.
        if (!BjsApplication.Companion.getInstance().isUpgradePopUpShowing()&& ctx!=null) {
            try {
                forceUpgradeDialog.show();
            } catch (Exception ignored) {
                // A failing show() is only logged, and the flag below is still set to true.
                logger.log(Level.INFO,MESSAGE, ignored);
            }
            BjsApplication.Companion.getInstance().setUpgradePopUpShowing(true);

        }



        // On dismissal, clears the shared flag so a later call can show the pop-up again; the
        // check skips the work once the flag is already false.
        forceUpgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (BjsApplication.Companion.getInstance().isUpgradePopUpShowing()) {
                    forceUpgradeDialog.cancel();
                    BjsApplication.Companion.getInstance().setUpgradePopUpShowing(false);
                }
            }
        });
        // Mirrors the dismiss listener for the cancel path, so either way of closing resets the
        // flag.
        forceUpgradeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (BjsApplication.Companion.getInstance().isUpgradePopUpShowing()) {
                    forceUpgradeDialog.cancel();
                    BjsApplication.Companion.getInstance().setUpgradePopUpShowing(false);
                }
            }
        });
        // Back key and outside touches cannot close it; only the close icon or the remind-later
        // button can.
        forceUpgradeDialog.setCancelable(false);


        TextView appVersionNumber = (TextView) forceUpgradeDialog.findViewById(R.id.app_version_number);
        TextView appVersionText = (TextView) forceUpgradeDialog.findViewById(R.id.app_version_text);
        TextView staticText1 = (TextView) forceUpgradeDialog.findViewById(R.id.static_text1);
        TextView staticText2 = (TextView) forceUpgradeDialog.findViewById(R.id. static_text2);
        TextView staticText3 = (TextView) forceUpgradeDialog.findViewById(R.id. static_text3);
        TextView staticText4= (TextView) forceUpgradeDialog.findViewById(R.id.static_text4);
        ImageView img_close_dialog=(ImageView)forceUpgradeDialog.findViewById(R.id.img_close_dialog);
        Button button_upgrade = (Button) forceUpgradeDialog.findViewById(R.id.button_upgrade);
        Button remaind_later = (Button) forceUpgradeDialog.findViewById(R.id.remaind_later);

        appVersionText.setText(VersionInFile);

        appVersionText.setTypeface(typefaceBook);
        appVersionNumber.setTypeface(typefaceBold);
        appVersionNumber.setText("Version Update:"+VersionOnServer);
        // The four static texts are hidden, though they still get fonts below.
        staticText1.setVisibility(View.GONE);
        staticText2.setVisibility(View.GONE);
        staticText3.setVisibility(View.GONE);
        staticText4.setVisibility(View.GONE);
        staticText1.setTypeface(typefaceBook);
        staticText2.setTypeface(typefaceBook);
        staticText3.setTypeface(typefaceBook);
        staticText4.setTypeface(typefaceBook);

        button_upgrade.setTypeface(typefaceBold);
        remaind_later.setTypeface(typefaceBold);
        button_upgrade.setOnClickListener(new View.OnClickListener() {
            public void onClick(View buttonUpgrade) {
                final String appPackageName = ctx.getPackageName();
                // Opens the store page but does not dismiss, so the pop-up stays up and the flag
                // stays set.
                ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));

            }
        });
        img_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forceUpgradeDialog.dismiss();
            }
        });

        remaind_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() runs the cancel and dismiss listeners registered above, which test and
                // clear the same flag that the next line sets to true.
                forceUpgradeDialog.cancel();
                BjsApplication.Companion.getInstance().setUpgradePopUpShowing(true);
            }
        });
        return forceUpgradeDialog;
    }



    /**
     * Shows a cancelable dialog with msg as its main text and returns nothing, so only the user
     * can close it: with OK, the close icon, the back key or an outside touch. It reuses the
     * no-upgrade layout and shows its up-to-date text.
     */
    public void showSuccessMessage(final Context context, String msg) {
        //Change the font
        typefaceBold = Typeface.createFromAsset(context.getAssets(), GOTHAM_BOLD);
        final Dialog noUpgradeRequiredDialog = new Dialog(context);
        noUpgradeRequiredDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noUpgradeRequiredDialog.setContentView(R.layout.bjs_no_upgrade_dialog);
        noUpgradeRequiredDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        noUpgradeRequiredDialog.show();
        // Unlike the version dialogs, this one may be closed with back or by touching outside it.
        noUpgradeRequiredDialog.setCancelable(true);



        TextView appVersionText1 = (TextView) noUpgradeRequiredDialog.findViewById(R.id.app_version_text1);
        TextView uptodate_text = (TextView) noUpgradeRequiredDialog.findViewById(R.id.uptodate_text);
        Button button_ok = (Button) noUpgradeRequiredDialog.findViewById(R.id.button_ok);
        ImageView img_close_dialog=(ImageView)noUpgradeRequiredDialog.findViewById(R.id.img_close_dialog);
        TextView infoTitle = (TextView) noUpgradeRequiredDialog.findViewById(R.id.info_title);
        Typeface typefaceinfoTitle = Typeface.createFromAsset(context.getAssets(), "georgiaz.ttf");
        infoTitle.setTypeface(typefaceinfoTitle);

        appVersionText1.setText(msg);
        button_ok.setText("OK");
        // The button text was set to "OK" one line up, so this test passes and the up-to-date text
        // is made visible.
        if(button_ok.getText().toString().equalsIgnoreCase("OK")){
            uptodate_text.setVisibility(View.VISIBLE);

        }else{
            uptodate_text.setVisibility(View.GONE);
        }
        appVersionText1.setTypeface(typefaceBold);
        uptodate_text.setTypeface(typefaceBook);
        button_ok.setTypeface(typefaceBold);

        img_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noUpgradeRequiredDialog.dismiss();
            }
        });

        button_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // OK here closes the dialog instead of opening the store.
                noUpgradeRequiredDialog.dismiss();

            }
        });

    }


    /**
     * Shows a non-cancelable settings dialog with appVersion as its text and a button that opens
     * the store page. Only the close icon dismisses it, and no handle is returned to the caller.
     */
    public void showSettingsPopup(final Context ctx, String appVersion) {

        typefaceBold = Typeface.createFromAsset(ctx.getAssets(), GOTHAM_BOLD);
        typefaceMedium = Typeface.createFromAsset(ctx.getAssets(), "Gotham-Medium.ttf");
        typefaceBook = Typeface.createFromAsset(ctx.getAssets(), GOTHAM_BOOK);

        final Dialog forceUpgradeDialog = new Dialog(ctx);
        forceUpgradeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forceUpgradeDialog.setContentView(R.layout.bjs_settings_upgrade);


        forceUpgradeDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        forceUpgradeDialog.show();
        forceUpgradeDialog.setCancelable(false);



        TextView appVersionText = (TextView) forceUpgradeDialog.findViewById(R.id.app_version_text);
        TextView staticText1 = (TextView) forceUpgradeDialog.findViewById(R.id.static_text1);
        TextView staticText2 = (TextView) forceUpgradeDialog.findViewById(R.id. static_text2);
        TextView staticText3 = (TextView) forceUpgradeDialog.findViewById(R.id. static_text3);
        TextView staticText4= (TextView) forceUpgradeDialog.findViewById(R.id.static_text4);
        ImageView img_close_dialog=(ImageView)forceUpgradeDialog.findViewById(R.id.img_close_dialog);
        Button button_upgrade = (Button) forceUpgradeDialog.findViewById(R.id.button_upgrade);

        appVersionText.setText(appVersion);

        appVersionText.setTypeface(typefaceBold);
        staticText1.setTypeface(typefaceBold);
        staticText2.setTypeface(typefaceBold);
        staticText3.setTypeface(typefaceBold);
        staticText4.setTypeface(typefaceBold);

        button_upgrade.setTypeface(typefaceBold);

        button_upgrade.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final String appPackageName = ctx.getPackageName();
                ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));

            }
        });
        img_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forceUpgradeDialog.dismiss();
            }
        });


    }

}
