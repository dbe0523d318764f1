/*
 * Click handler for the item at a fixed position of a WhatsNewFragment adapter, with two
 * behaviours picked by the action code. Action 0 opens the item and, if it has a video URL, also
 * starts the video player. Any other action shares the item. Sharing reads the item's Android
 * package list, passes it to AppUtilsHelper.getSharePackages, removes duplicates, and stores the
 * share title, description, link and packages on the fragment. If a share image is pending, the
 * image is first saved by an ImageSaveTask whose callback is the fragment, or storage permission
 * is requested. Otherwise the content is shared at once.
 */
package app.combo;


import kotlin.text.StringsKt;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.bjsentities.WhatsEntity;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import com.quarinix.android.utils.DialogUtils;
import com.quarinix.android.whatsnew.WhatsNewVideoPlayerActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.urbanairship.job.CountLabelFormatter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.logging.Logger;

import kotlin.jvm.internal.Intrinsics;


public final class ItemActionListener implements View.OnClickListener {
    /**
     * 0 selects the open/play branch; every other value falls out of the switch into the share
     * code below it.
     */
    public final int action;
    public final WhatsNewFragment.WhatsNewAdapter adapter;
    /**
     * The adapter position captured when the listener is built. Every adapter lookup below reads
     * the item again at this index.
     */
    public final int position;
    public final WhatsNewFragment fragment;

    public ItemActionListener(WhatsNewFragment.WhatsNewAdapter whatsNewAdapter, int position, WhatsNewFragment whatsNewFragment, int action) {
        this.action = action;
        this.adapter = whatsNewAdapter;
        this.position = position;
        this.fragment = whatsNewFragment;
    }

    @Override
    public final void onClick(View it) {
        int position = this.position;
        WhatsNewFragment fragment = this.fragment;
        WhatsNewFragment.WhatsNewAdapter adapter = this.adapter;
        switch (this.action) {
            case 0:
                int companion = WhatsNewFragment.WhatsNewAdapter.COMPANION;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(fragment, "this$1");
                // A video URL equal to the empty string, compared ignoring case, means the item is
                // only opened and no player is started.
                if (StringsKt.equals(adapter.getItem(position).getWNVideoURL(), "", true)) {
                    adapter.openWhatsNewItem(position);
                    return;
                }
                // The item is opened in both cases. The player activity receives the URL under the
                // Video_Url extra.
                adapter.openWhatsNewItem(position);
                FragmentActivity activity = fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                Intent intent = new Intent(activity, WhatsNewVideoPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Video_Url", adapter.getItem(position).getWNVideoURL());
                intent.putExtras(bundle);
                Context activity2 = fragment.getActivity();
                Intrinsics.checkNotNull(activity2);
                activity2.startActivity(intent);
                return;
            default:
                break;
        }
        int companion2 = WhatsNewFragment.WhatsNewAdapter.COMPANION;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(fragment, "this$1");
        WhatsEntity obj = adapter.getItem(position);
        String shareAndrAppString = obj.getWNShareAndroidPkgList();
        // A null package list skips every share step and ends at the no-apps toast.
        if (shareAndrAppString != null) {
            // Find the bounds of the string without surrounding whitespace
            int end = shareAndrAppString.length() - 1;
            // Two-pointer scan. start moves past leading characters at or below code 32 (space and
            // control characters), then end moves back past trailing ones. For example, "  a,b "
            // gives start 2 and end 4; an all-blank string ends with start one past end.
            int start = 0;
            boolean startFound = false;
            while (start <= end) {
                boolean isSpace = Intrinsics.compare(shareAndrAppString.charAt(!startFound ? start : end), 32) <= 0;
                if (!startFound) {
                    if (!isSpace) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else if (!isSpace) {
                    break;
                } else {
                    end--;
                }
            }
            // The bounds found above go to trimmedLength, and only a positive result continues. A
            // blank list falls through to the no-apps toast.
            int trimmedLength = CountLabelFormatter.trimmedLength(shareAndrAppString, end, 1, start);
            if (trimmedLength > 0) {
                // The old list is emptied before the field is replaced with the freshly built one.
                if (!fragment.sharePackages.isEmpty()) {
                    fragment.sharePackages.clear();
                }
                AppUtilsHelper appUtilsHelper = AppUtils.Companion;
                FragmentActivity activity3 = fragment.getActivity();
                Intrinsics.checkNotNull(activity3);
                appUtilsHelper.getClass();
                fragment.sharePackages = AppUtilsHelper.getSharePackages(activity3, shareAndrAppString);
                ArrayList<String> arrayList = fragment.sharePackages;
                // LinkedHashSet removes duplicate package names while keeping the order they were
                // first seen in; for example, [a, b, a] becomes [a, b].
                LinkedHashSet<String> mySet = new LinkedHashSet<>(arrayList);
                ArrayList<String> list2 = new ArrayList<>(mySet);
                fragment.sharePackages = list2;
                // An empty list after removing duplicates also ends at the no-apps toast.
                if (!list2.isEmpty()) {
                    String wNShareTitle = obj.getWNShareTitle();
                    Intrinsics.checkNotNullExpressionValue(wNShareTitle, "getWNShareTitle(...)");
                    fragment.shareTitle = wNShareTitle;
                    String wNShareDesc = obj.getWNShareDesc();
                    Intrinsics.checkNotNullExpressionValue(wNShareDesc, "getWNShareDesc(...)");
                    fragment.shareDescription = wNShareDesc;
                    String wNShareImageURL = obj.getWNShareImageURL();
                    // The item's video URL doubles as the share link.
                    fragment.shareLink = obj.getWNVideoURL();
                    // The same trimming scan runs on the share image URL, and only a non-blank URL
                    // sets sharePending. The flag is only set here; it is cleared only after a
                    // direct share below, so a value left true by an earlier click still takes the
                    // image path.
                    if (wNShareImageURL != null && !wNShareImageURL.equalsIgnoreCase("")) {
                        int imageEnd = wNShareImageURL.length() - 1;
                        int imageStart = 0;
                        boolean imageStartFound = false;
                        while (imageStart <= imageEnd) {
                            boolean isSpace = Intrinsics.compare(wNShareImageURL.charAt(!imageStartFound ? imageStart : imageEnd), 32) <= 0;
                            if (!imageStartFound) {
                                if (!isSpace) {
                                    imageStartFound = true;
                                } else {
                                    imageStart++;
                                }
                            } else if (!isSpace) {
                                break;
                            } else {
                                imageEnd--;
                            }
                        }
                        if (CountLabelFormatter.trimmedLength(wNShareImageURL, imageEnd, 1, imageStart) > 0) {
                            fragment.sharePending = true;
                        }
                    }
                    String shareLink = fragment.shareLink;
                    if (shareLink != null && !shareLink.equalsIgnoreCase("")) {
                        String link = fragment.shareLink;
                        Intrinsics.checkNotNull(link);
                        int linkEnd = link.length() - 1;
                        int linkStart = 0;
                        boolean linkStartFound = false;
                        while (linkStart <= linkEnd) {
                            boolean isSpace = Intrinsics.compare(link.charAt(!linkStartFound ? linkStart : linkEnd), 32) <= 0;
                            if (!linkStartFound) {
                                if (!isSpace) {
                                    linkStartFound = true;
                                } else {
                                    linkStart++;
                                }
                            } else if (!isSpace) {
                                break;
                            } else {
                                linkEnd--;
                            }
                        }
                        CountLabelFormatter.trimmedLength(link, linkEnd, 1, linkStart);
                    }
                    // Pending image share. With storage permission granted (0 is
                    // PERMISSION_GRANTED), the item's image is saved on a new thread, and the
                    // fragment, acting as DownloadCallback, receives the saved file path.
                    if (fragment.sharePending) {
                        FragmentActivity activity4 = fragment.getActivity();
                        Intrinsics.checkNotNull(activity4);
                        Logger logger = DialogUtils.logger;
                        if (ContextCompat.checkSelfPermission(activity4, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                            ImageSaveTask imageSaveTask;
                            // ImageSaveTask appends .png to the name, so an empty title would give
                            // the file name .png; the fixed name shareTitle is used instead,
                            // giving shareTitle.png.
                            if (fragment.getShareTitle().equals("")) {
                                String imageURL = adapter.getItem(position).getWNImageURL();
                                Intrinsics.checkNotNullExpressionValue(imageURL, "getWNImageURL(...)");
                                FragmentActivity taskActivity = fragment.getActivity();
                                Intrinsics.checkNotNull(taskActivity);
                                imageSaveTask = new ImageSaveTask("shareTitle", imageURL, fragment, taskActivity);
                            } else {
                                String shareTitle = fragment.getShareTitle();
                                String imageURL = adapter.getItem(position).getWNImageURL();
                                Intrinsics.checkNotNullExpressionValue(imageURL, "getWNImageURL(...)");
                                FragmentActivity taskActivity = fragment.getActivity();
                                Intrinsics.checkNotNull(taskActivity);
                                imageSaveTask = new ImageSaveTask(shareTitle, imageURL, fragment, taskActivity);
                            }
                            new Thread(imageSaveTask).start();
                            return;
                        }
                        FragmentActivity activity5 = fragment.getActivity();
                        Intrinsics.checkNotNull(activity5);
                        if (ContextCompat.checkSelfPermission(activity5, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                            return;
                        }
                        FragmentActivity activity6 = fragment.getActivity();
                        Intrinsics.checkNotNull(activity6);
                        // When the system says a rationale should be shown, an alert explains the
                        // permission and no request is made, so the user has to tap again.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity6, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            FragmentActivity activity7 = fragment.getActivity();
                            Intrinsics.checkNotNull(activity7);
                            DialogUtils.showTitledAlert(activity7, fragment.getString(R.string.whatsnew_permission_alert_message));
                            return;
                        }
                        // selectedIndex records this position before the request. 113 is the
                        // request code that the permission result comes back with.
                        fragment.selectedIndex = position;
                        fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 113);
                        return;
                    }
                    // Direct share with no pending image. The title is passed twice to
                    // shareContent, and a null link is sent as an empty string.
                    AppUtilsHelper appUtilsHelper2 = AppUtils.Companion;
                    FragmentActivity activity8 = fragment.getActivity();
                    Intrinsics.checkNotNull(activity8);
                    String shareTitle2 = fragment.getShareTitle();
                    String shareDescription = fragment.shareDescription;
                    // A null description raises UninitializedPropertyAccessException rather than
                    // passing null on to shareContent.
                    if (shareDescription == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("shareDescription");
                        throw null;
                    }
                    String shareTitle3 = fragment.getShareTitle();
                    String wNImageURL = adapter.getItem(position).getWNImageURL();
                    Intrinsics.checkNotNullExpressionValue(wNImageURL, "getWNImageURL(...)");
                    String shareVideoLink = fragment.shareLink != null ? fragment.shareLink : "";
                    Intrinsics.checkNotNull(shareVideoLink);
                    ArrayList<String> packages = fragment.sharePackages;
                    appUtilsHelper2.getClass();
                    AppUtilsHelper.shareContent(activity8, shareTitle2, shareDescription, shareTitle3, wNImageURL, shareVideoLink, packages);
                    // Cleared after sharing, so the next click starts without a pending image.
                    fragment.sharePending = false;
                    return;
                }
            }
        }
        // Reached when the package list is null or blank, or yields no packages; 1 is
        // Toast.LENGTH_LONG.
        FragmentActivity activity9 = fragment.getActivity();
        Intrinsics.checkNotNull(activity9);
        Toast.makeText(activity9, "Sorry, no apps are available for sharing the desired content", 1).show();
    }
}
