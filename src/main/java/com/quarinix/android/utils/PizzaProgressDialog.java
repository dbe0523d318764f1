/*
 * Shows a full-screen progress dialog with a frame animation, handed out as one shared static
 * instance through getInstance. show() displays it only when that shared instance exists and is
 * not already showing. dismiss() stops the animation and clears the instance, so the next
 * getInstance builds a new dialog.
 */
package com.quarinix.android.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.ImageView;

import com.quarinix.android.bjsrestaurant.R;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PizzaProgressDialog extends ProgressDialog {

    public static final String MESSAGE = "Unexpected Exception in processing!";
    private static PizzaProgressDialog pDialogInstance;
    private AnimationDrawable animation;
    private final Logger logger = Logger.getLogger(PizzaProgressDialog.class.getName());


    public static PizzaProgressDialog getInstance(Context ctx){
        if(pDialogInstance == null){
            pDialogInstance = new PizzaProgressDialog(ctx);
        }
        return pDialogInstance;
    }

    public PizzaProgressDialog(Context context) {
        super(context, R.style.MyTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.pizza_dialog_layout);

            ImageView img = findViewById(R.id.animation);
            img.setBackgroundResource(R.drawable.frame_animation_list);
            // onCreate runs on the first show, inside showProgress's super.show(), so animation is
            // set before it is started. If inflation fails, animation stays null and the null
            // checks skip it.
            animation = (AnimationDrawable) img.getBackground();


        }catch(Exception e){
            logger.log(Level.INFO,MESSAGE,e);

        }


    }

    private  long mLastClickTime = 0;

    @Override
    public void show() {
        try{
            if(pDialogInstance==null||pDialogInstance.isShowing()){
                // A show call made while the shared instance is already showing or cleared, within
                // 2000 ms of the previous such call, drops the shared reference so the next
                // getInstance creates a fresh dialog. The timestamp is then reset to now either
                // way.
                if(SystemClock.elapsedRealtime() -mLastClickTime< 2000){
                    mLastClickTime =0;
                    pDialogInstance =null;
                }

                mLastClickTime = SystemClock.elapsedRealtime();
            }else{
                showProgress();
            }
        }catch (Exception e){
            super.dismiss();
            if(animation!=null){
                animation.stop();
            }

        }

    }


    private void showProgress() {

        super.show();

        super.setCancelable(false);
        super.setCanceledOnTouchOutside(false);

        if(animation!=null){
            animation.start();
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
