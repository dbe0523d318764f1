/*
 * Static view helpers: getRelativeTop adds up a view's top offsets along its parent chain, and
 * setSeekBarThumbText draws a text value onto a bitmap and sets it as a seek bar's thumb.
 */
package com.quarinix.android.bjsentities;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.utils.AppUtils;

import java.util.logging.Level;
import java.util.logging.Logger;
import com.quarinix.android.bjsrestaurant.R;

public class BjsViewUtility {

  private static Logger logger = Logger.getLogger(BjsViewUtility.class.getSimpleName());

  /**
   * Leaves the given transaction unchanged; no animation is applied.
   */
  public static void setFragmentTransAnimation(FragmentTransaction fragTransaction,
                                               boolean animateTransaction) {
  }


  /**
   * Method return sum of top coordinates of this view and each of it's parent views.
   * @param view.
   * @return absolute top.
   */
  public static int getRelativeTop(View view) {
    // Recursion stops when the parent is the root view, whose own top is not added. For a view at
    // top 10 inside a parent at top 40 whose parent is the root, the result is 50. Every parent up
    // to the root must be a View.
    if (view.getParent() == view.getRootView())
      return view.getTop();
    else
      return view.getTop() + getRelativeTop((View) view.getParent());
  }

  public static void setSeekBarThumbText(final SeekBar seekBar, final String value, final int drawableId,
                                         final int scaledFontSize) {
    if (seekBar == null) return;

    try {
      Context context;
      context = seekBar.getContext();
      Resources resources = context.getResources();
      final Bitmap origBitmap = BitmapFactory.decodeResource(resources, drawableId);

      // A copy in ARGB_8888 with mutable set to true is needed because a Canvas can only draw into
      // a mutable bitmap.
      final Bitmap result = origBitmap.copy(Bitmap.Config.ARGB_8888, true);
      Canvas canvas = new Canvas(result);

      Paint textPaint = new Paint();
      textPaint.setTypeface(Typeface.DEFAULT_BOLD);
      textPaint.setTextSize(AppUtils.AppUtilsHelper.getScaledFontSize(context, scaledFontSize));

      textPaint.setColor(ContextCompat.getColor(context, R.color.white));
      // Center the text horizontally and vertically on the thumb bitmap.
      int textWidth = (int) textPaint.measureText(value);
      // ascent is negative, so this is minus the text's visible height. With ascent -20 and
      // descent 5 it is -15, and on a 60-pixel canvas the baseline lands at 30 + 7.5 = 37.5, cut
      // to 37.
      float fontHeight = textPaint.descent() + textPaint.ascent();
      float textStartHeight = (canvas.getHeight() / 2) - (fontHeight / 2);
      int textBottom = (int) (textStartHeight);
      float textStart = (float) ((result.getWidth() - textWidth) / 2.0);
      canvas.drawText(value, textStart, textBottom, textPaint);
      seekBar.setThumb(new BitmapDrawable(resources, result));
    }catch (Exception e)
    {
      // Any exception in the steps above is logged at INFO and the thumb is left unchanged.
      logger.log(Level.INFO, "Something went wrong in BjsViewUtility", e);
    }
  }
}
