/*
 * Shows a progress dialog with a frame animation and a random quote, handed out as one shared
 * static instance. getInstance picks the quote text and stamps a static timestamp that show() then
 * reads, so callers are expected to call getInstance(ctx).show() in that order. When no quote is
 * available the dialog shows with the pizza card hidden. dismiss() stops the animation and clears
 * the shared instance.
 */
package com.quarinix.android.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.Utility;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PizzaTextProgressDialog extends ProgressDialog  {

    public static final String MESSAGE = "Unexpected Exception in processing!";
    private static PizzaTextProgressDialog pDialogInstance;
    /**
     * Shared by getInstance and show: both compare against it and overwrite it, so each call moves
     * the window the other sees.
     */
    private static long mLastClickTime =0;
    private static String quotesText;
    private AnimationDrawable animation;
    private Context ctx;
    private TextView progressText;
    private CardView pizzaLayout;
    private RelativeLayout pizzaImageLayout;
    private static String prevQuotes;
    private Logger logger = Logger.getLogger(PizzaProgressDialog.class.getName());


    public static PizzaTextProgressDialog getInstance(Context ctx){
        if(pDialogInstance == null){
            pDialogInstance = new PizzaTextProgressDialog(ctx);
        }
        if(Utility.INSTANCE.getQuoteList()!=null && Utility.INSTANCE.getQuoteList().length>0){
            // Calls within 3000 ms reuse the previous quote. For example, getInstance at 10000 ms
            // picks quote A, and a call at 11000 ms keeps A instead of drawing a new one. The
            // timestamp only moves when the quote list is non-empty.
            if(SystemClock.elapsedRealtime() -mLastClickTime< 3000){
                mLastClickTime =0;
                quotesText=prevQuotes;
            }else{
                prevQuotes= quotesText = Utility.INSTANCE.getRandomQuotes().getFact();
            }
            mLastClickTime = SystemClock.elapsedRealtime();
        }
        return pDialogInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.pizza_text_dialog_layout);
            ImageView img = findViewById(R.id.animation);
            progressText = findViewById(R.id.progress_text);
            pizzaLayout = findViewById(R.id.pizza_layout);
            pizzaImageLayout = findViewById(R.id.pizza_image_layout);
            img.setBackgroundResource(R.drawable.frame_animation_list);
            animation = (AnimationDrawable) img.getBackground();
        } catch (Exception e) {
            logger.log(Level.INFO, MESSAGE, e);
        }
    }

    public PizzaTextProgressDialog(Context context) {
        super(context, R.style.TransparentProgressDialog);
        this.ctx=context;
    }

    @Override
    public void show() {

        try{
            synchronized(this) {
                // Because getInstance just stamped mLastClickTime, calling getInstance(ctx).show()
                // while the dialog is showing finds a gap under 2000 ms and drops the shared
                // reference. The next getInstance then creates a new dialog rather than reusing
                // this one.
                if (pDialogInstance == null || pDialogInstance.isShowing()) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                        mLastClickTime = 0;
                        pDialogInstance = null;
                    }
                } else {
                    showProgress();
                    mLastClickTime = SystemClock.elapsedRealtime();

                }
            }
        }catch (Exception e){
            super.dismiss();
            if(animation!=null){
                animation.stop();
            }
        }

    }

    private void showProgress() {
        try {
            // Only the quote branch makes the dialog non-cancelable and starts the animation. The
            // other branch leaves the default cancelable behaviour and hides the pizza card.
            if (quotesText != null && !TextUtils.isEmpty(quotesText)) {
                super.show();

                super.setCancelable(false);
                super.setCanceledOnTouchOutside(false);

                if (animation != null) {
                    animation.start();
                }
                // Loads the font from assets on each show. A missing asset throws after the dialog
                // is already visible; the exception is logged below and the text is left unset.
                Typeface font = Typeface.createFromAsset(ctx.getAssets(), "Gotham-Medium.ttf");
                progressText.setTypeface(font);
                progressText.setText(quotesText);

            }else{
                super.show();
                pizzaLayout.setVisibility(View.GONE);
                pizzaImageLayout.setBackgroundResource(0);
            }

        }catch(Exception e){
            logger.log(Level.INFO,MESSAGE,e);

        }
    }

    @Override
    public void dismiss() {
        try{
            if(animation!=null){
                animation.stop();
            }
            pDialogInstance=null;
            super.dismiss();
        }catch(Exception e){
            logger.log(Level.INFO,MESSAGE,e);

        }
    }

}
