/*
 * Downloads an image from a URL into external storage as <fileName>.png and reports the saved path
 * through a DownloadCallback. The constructor obtains and shows a loading dialog. run() is started
 * by the click listeners on a new Thread and does the blocking network and file work. The dialog
 * reference is shared between the two and is dismissed and cleared when run() ends, whether the
 * save worked or failed.
 */
package app.combo;

import app.ui.LoadingDialog;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;

import callbacks.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

import org.apache.http.client.methods.HttpGet;

public final class ImageSaveTask implements Runnable {
    public final DownloadCallback callback;
    public final String fileName;
    public final String fileURL;
    /**
     * Not final, so that run() can null it after dismissing; each dismiss is guarded by a null
     * check.
     */
    public LoadingDialog progressDialog;

    public ImageSaveTask(String fileName, String fileURL, DownloadCallback interfaceObject, Context ctx) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(fileURL, "fileURL");
        Intrinsics.checkNotNullParameter(interfaceObject, "interfaceObject");
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.fileName = fileName;
        this.fileURL = fileURL;
        this.callback = interfaceObject;
        LoadingDialog loadingDialog = LoadingDialog.obtain(ctx);
        this.progressDialog = loadingDialog;
        Intrinsics.checkNotNull(loadingDialog);
        loadingDialog.show();
    }

    @Override
    public final void run() {
        String absolutePath;
        try {
            File baseDir = Environment.getExternalStorageDirectory();
            File file = new File(baseDir, this.fileName + ".png");
            String basePath = baseDir.getCanonicalPath();
            // The trailing separator stops a sibling directory from matching the prefix. With base
            // /sdcard, the path /sdcard2/x.png would otherwise pass startsWith.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            // Canonical paths resolve ".." segments, so a fileName such as ../x ends up outside
            // the base and is rejected. The IOException takes the catch path, so no callback
            // fires.
            if (!file.getCanonicalPath().startsWith(basePath)) {
                throw new IOException("File name resolves outside the storage directory: " + this.fileName);
            }
            // An existing file with the same name is reused without downloading, so saving the
            // same title twice returns the earlier image.
            if (!file.exists()) {
                AppUtilsHelper appUtilsHelper = AppUtils.Companion;
                appUtilsHelper.getClass();
                InputStream content = AppUtilsHelper.getHttpClient(5000).execute(new HttpGet(this.fileURL)).getEntity().getContent();
                byte[] buffer = new byte[1024];
                FileOutputStream fileOutput = null;
                try {
                    fileOutput = new FileOutputStream(file);
                    while (true) {
                        // read returns -1 at the end of the stream, and any count that is not
                        // positive ends the copy.
                        int read = content.read(buffer);
                        if (read > 0) {
                            fileOutput.write(buffer, 0, read);
                        } else {
                            break;
                        }
                    }
                } finally {
                    // The nested finally closes the network stream even when closing the file
                    // throws.
                    try {
                        if (fileOutput != null) {
                            fileOutput.close();
                        }
                    } finally {
                        content.close();
                    }
                }
            }
            absolutePath = file.getAbsolutePath();
        } catch (Exception e) {
            Log.e("ImageSavingTask", "Unexpected Exception in processing!", e);
            LoadingDialog loadingDialog = this.progressDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                this.progressDialog = null;
            }
            absolutePath = null;
        }
        // On failure the callback is never called; the catch block has already dismissed the
        // dialog.
        if (absolutePath == null) {
            return;
        }
        Intrinsics.checkNotNull(absolutePath);
        this.callback.onImageSaved(absolutePath);
        LoadingDialog loadingDialog2 = this.progressDialog;
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
            this.progressDialog = null;
        }
    }
}
