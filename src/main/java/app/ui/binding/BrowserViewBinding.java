/*
 * Holds thirteen views of one screen in final fields, all set once by the constructor. They are a
 * root RelativeLayout, header, content and bottom sections, a WebView, an ImageView, left, right
 * and center panels, a ProgressBar, empty and error layouts, and an overlay.
 */
package app.ui.binding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public final class BrowserViewBinding {
  public final RelativeLayout rootView;

  public final LinearLayout headerLayout;

  public final RelativeLayout contentLayout;

  public final WebView webView;

  public final ImageView imageView;

  public final LinearLayout bottomLayout;

  public final LinearLayout leftPanel;

  public final LinearLayout rightPanel;

  public final LinearLayout centerPanel;

  public final ProgressBar progressBar;

  public final LinearLayout emptyLayout;

  public final LinearLayout errorLayout;

  public final RelativeLayout overlayLayout;

  /**
   * The arguments are positional: seven are LinearLayouts and three are RelativeLayouts, so two
   * swapped arguments of one type still compile and bind the wrong view. No argument is
   * null-checked.
   */
  public BrowserViewBinding(
      RelativeLayout rootView,
      LinearLayout headerLayout,
      RelativeLayout contentLayout,
      WebView webView,
      ImageView imageView,
      LinearLayout bottomLayout,
      LinearLayout leftPanel,
      LinearLayout rightPanel,
      LinearLayout centerPanel,
      ProgressBar progressBar,
      LinearLayout emptyLayout,
      LinearLayout errorLayout,
      RelativeLayout overlayLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.webView = webView;
    this.imageView = imageView;
    this.bottomLayout = bottomLayout;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.centerPanel = centerPanel;
    this.progressBar = progressBar;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.overlayLayout = overlayLayout;
  }

}
