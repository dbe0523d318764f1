/*
 * Click handler for a ShareDetailFragment, with two behaviours chosen by the action code: 0 shares
 * the fragment's content and any other value plays its video. Sharing first checks canShare. If
 * image sharing is enabled, it saves the share image through an ImageSaveTask whose
 * DownloadCallback is the fragment, once storage permission is granted. Otherwise it removes
 * duplicate package ids and passes the title, description, image URL, video URL and packages to
 * AppUtilsHelper.shareContent. Playback starts the video player activity only when the fragment
 * reports that its video is initialized.
 */
package app.combo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import com.quarinix.android.utils.DialogUtils;
import com.quarinix.android.whatsnew.WhatsNewVideoPlayerActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class ShareOrPlayListener implements View.OnClickListener {
    /**
     * 0 selects sharing; any other value reaches the default branch and plays the video.
     */
    public final int action;
    public final ShareDetailFragment fragment;

    public ShareOrPlayListener(ShareDetailFragment shareDetailFragment, int action) {
        this.action = action;
        this.fragment = shareDetailFragment;
    }

    @Override
    public final void onClick(View it) {
        ShareDetailFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                ShareDetailFragment.Companion companion = ShareDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // When sharing is not allowed, a short toast says the image cannot be shared.
                if (fragment.getCanShare()) {
                    // Image sharing takes precedence over the package-based share. With permission
                    // granted (0 is PERMISSION_GRANTED), the photo share URL is saved under the
                    // share title on a new thread, and the fragment receives the saved path.
                    if (fragment.getShareImageEnabled()) {
                        FragmentActivity activity = fragment.getActivity();
                        Intrinsics.checkNotNull(activity);
                        Context context = activity;
                        Logger logger = DialogUtils.logger;
                        if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                            String shareTitle = fragment.getShareTitle();
                            // checkNotNull throws a NullPointerException, not caught here, if the
                            // title or photo URL is missing.
                            Intrinsics.checkNotNull(shareTitle);
                            String shareImageUrl = fragment.getPhotoShareUrl();
                            Intrinsics.checkNotNull(shareImageUrl);
                            FragmentActivity activity2 = fragment.getActivity();
                            Intrinsics.checkNotNull(activity2);
                            new Thread(new ImageSaveTask(shareTitle, shareImageUrl, fragment, activity2)).start();
                            return;
                        }
                        FragmentActivity activity3 = fragment.getActivity();
                        Intrinsics.checkNotNull(activity3);
                        if (ContextCompat.checkSelfPermission(activity3, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                            FragmentActivity activity4 = fragment.getActivity();
                            Intrinsics.checkNotNull(activity4);
                            // When a rationale is due, an alert is shown and no request is made.
                            // Otherwise permission is requested with request code 113, and unlike
                            // the list listener no position is recorded first.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(activity4, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                FragmentActivity activity5 = fragment.getActivity();
                                Intrinsics.checkNotNull(activity5);
                                DialogUtils.showTitledAlert(activity5, fragment.getString(R.string.whatsnew_permission_alert_message));
                                return;
                            }
                            fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 113);
                            return;
                        }
                        return;
                    }
                    // LinkedHashSet drops duplicate package ids while keeping the order they were
                    // first seen in. The shorter list is written back to the fragment and then
                    // read again for the share call.
                    ArrayList<String> arrayList = fragment.getPackageIds();
                    LinkedHashSet<String> mySet = new LinkedHashSet<>(arrayList);
                    ArrayList<String> list2 = new ArrayList<>(mySet);
                    fragment.setPackageIds(list2);
                    AppUtilsHelper appUtilsHelper = AppUtils.Companion;
                    FragmentActivity activity6 = fragment.getActivity();
                    Intrinsics.checkNotNull(activity6);
                    String shareTitle = fragment.getShareTitle();
                    // Each value must be non-null here. A null title, description, image URL or
                    // video URL throws a NullPointerException before anything is shared.
                    Intrinsics.checkNotNull(shareTitle);
                    String shareDescription = fragment.getShareDescription();
                    Intrinsics.checkNotNull(shareDescription);
                    // The title is passed a second time, as another shareContent argument.
                    String shareTitleAgain = fragment.getShareTitle();
                    Intrinsics.checkNotNull(shareTitleAgain);
                    String imageUrl = fragment.getImageUrl();
                    Intrinsics.checkNotNull(imageUrl);
                    String shareVideoUrl = fragment.getVideoShareUrl();
                    Intrinsics.checkNotNull(shareVideoUrl);
                    ArrayList<String> arrayList2 = fragment.getPackageIds();
                    appUtilsHelper.getClass();
                    AppUtilsHelper.shareContent(activity6, shareTitle, shareDescription, shareTitleAgain, imageUrl, shareVideoUrl, arrayList2);
                    return;
                }
                FragmentActivity activity7 = fragment.getActivity();
                Intrinsics.checkNotNull(activity7);
                Toast.makeText(activity7, "Image cannot be shared", Toast.LENGTH_SHORT).show();
                return;
            default:
                ShareDetailFragment.Companion companion2 = ShareDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Without an initialized video the click does nothing. Otherwise the URL goes to
                // the player under the Video_Url extra, the same key the list listener uses.
                if (fragment.getVideoInitialized()) {
                    FragmentActivity activity8 = fragment.getActivity();
                    Intrinsics.checkNotNull(activity8);
                    Intent intent = new Intent(activity8, WhatsNewVideoPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Video_Url", fragment.getVideoUrl());
                    intent.putExtras(bundle);
                    Context activity9 = fragment.getActivity();
                    Intrinsics.checkNotNull(activity9);
                    activity9.startActivity(intent);
                    return;
                }
                return;
        }
    }
}
