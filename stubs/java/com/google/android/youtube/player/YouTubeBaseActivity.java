// Stand-in for the YouTube Android Player API's YouTubeBaseActivity (not served here): the
// activity a YouTubePlayerView lives in.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
