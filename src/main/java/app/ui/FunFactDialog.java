package app.ui;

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

import com.quarinix.android.bjsentities.FunFactsList;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Loading dialog that shows a frame animation with a rotating fact text. getInstance creates a
 * single static instance if none exists and picks the fact to show. show displays it through
 * showFact, and dismiss stops the animation and clears the instance so the next getInstance builds
 * a new dialog. lastFactTime, pendingFact and currentFact are static and shared by every instance.
 */
public class FunFactDialog extends ProgressDialog {

    public static FunFactDialog instance;
    public final Logger logger = Logger.getLogger(LoadingDialog.class.getName());
    public final Context context;
    public static long lastFactTime;
    public AnimationDrawable frameAnimation;
    public TextView factText;
    public RelativeLayout container;
    public static String pendingFact;
    public static String currentFact;
    public CardView card;

    public FunFactDialog(Context context) {
        super(context, R.style.loadingdialog);
        this.context = context;
    }

    /**
     * When facts exist, a call within three seconds of the last one reuses pendingFact and sets
     * lastFactTime to 0. Otherwise it moves to the next fact, wrapping around. Example: with three
     * facts and factIndex 3, the index resets to 0, fact 0 is taken and the index becomes 1. Each
     * path ends by stamping lastFactTime.
     */
    public static FunFactDialog getInstance(Context context) {

        if (instance == null) {
            instance = new FunFactDialog(context);
        }

        String text = OrderHelper.pendingText;
        FunFactsList[] funFactsObjects = OrderHelper.funFacts;

        if (funFactsObjects != null && funFactsObjects.length > 0) {
            long timeNow = SystemClock.elapsedRealtime();
            if ((timeNow - lastFactTime) < 3 * 1000) {
                lastFactTime = 0;
                currentFact = pendingFact;
            } else {
                try {
                    if (OrderHelper.funFacts.length != 0) {
                        if (OrderHelper.factIndex < OrderHelper.funFacts.length) {
                            OrderHelper.currentFactEntry = OrderHelper.funFacts[OrderHelper.factIndex];
                            OrderHelper.factIndex++;
                        }else {
                            OrderHelper.factIndex=0;
                            OrderHelper.currentFactEntry = OrderHelper.funFacts[OrderHelper.factIndex];
                            OrderHelper.factIndex++;
                        }
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                currentFact = OrderHelper.currentFactEntry.getFact();
                pendingFact = currentFact;
            }
            lastFactTime = SystemClock.elapsedRealtime();
        }
        return instance;
    }

    /**
     * super.show runs onCreate on the first display, and onCreate assigns factText, so the text is
     * set only after that call. An empty fact hides the card and clears the container background
     * instead of showing the dialog.
     */
    public final void showFact() {
        try {
            if (currentFact != null && !TextUtils.isEmpty(currentFact)) {
                super.show();
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                if (frameAnimation != null) {
                    frameAnimation.start();
                }
                Typeface tf = Typeface.createFromAsset(context.getAssets(), "Metropolis-Medium.ttf");
                factText.setTypeface(tf);
                factText.setText(currentFact);
            } else {
                card.setVisibility(View.GONE);
                container.setBackgroundResource(0);
            }

        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * Clearing the static instance makes the next getInstance construct a new dialog.
     */
    @Override
    public final void dismiss() {
        try {
            if (frameAnimation != null) {
                frameAnimation.stop();
            }
            instance = null;
            super.dismiss();
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.fun_fact_dialog);
            ImageView animation = (ImageView) findViewById(R.id.imageView);
            factText = (TextView) findViewById(R.id.funFactText);
            card = (CardView) findViewById(R.id.cardView);
            container = (RelativeLayout) findViewById(R.id.container);

            animation.setBackgroundResource(R.drawable.laser_frame);
            frameAnimation = (AnimationDrawable) animation.getBackground();
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * Shows the fact only when an instance exists and is not already showing, then restamps
     * lastFactTime. Otherwise, a call within two seconds of the last stamp clears both the
     * timestamp and the instance. Any exception dismisses the dialog and stops the animation.
     */
    @Override
    public final void show(){

        try {
            synchronized (this) {
                if(instance!=null && !instance.isShowing()){
                    showFact();
                    lastFactTime = SystemClock.elapsedRealtime();
                }else if (SystemClock.elapsedRealtime() - lastFactTime < 2 * 1000) {
                    lastFactTime = 0;
                    instance = null;
                }
            }
        } catch (Exception localException) {
            super.dismiss();

            if (frameAnimation != null) {
                frameAnimation.stop();
            }
        }

    }
}
