package app.ui.binding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Holds the views of the beer club screen (layout beer_club_root), set one by one by
 * BeerClubFragment after it has looked them up.
 */
public final class BeerClubViews {
  public RelativeLayout root;

  public ImageView image;

  public WebView webView;

  public ImageView backButton;

  public RelativeLayout imageLayout;

  public ProgressBar progressBar;

  public LinearLayout joinLayout;

  public RelativeLayout webLayout;
}
