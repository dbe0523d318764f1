/*
 * Holds what is needed to read asset-backed data: an asset manager, three asset names, a target
 * file and a version byte array chosen once from the running API level. openAssetStream opens an
 * asset through a file descriptor. When that fails because the asset is compressed, it tells the
 * callback and returns null. dispatchResult wraps a result in a NotifyRunnable and hands it to the
 * given executor, so the callback runs on whatever thread that executor chooses. The buffer,
 * initialized flag and item array are mutable and are not set here.
 */
package app.assets;

import C0.c_2;
import C0.f_2;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public class AssetFileLoader {
    public final AssetManager assets;
    public final Executor executor;
    public final LoadCallback callback;
    public final String primaryName;
    public final String secondaryName;
    public final String fallbackName;
    public final File file;
    public final byte[] versionBytes;
    public byte[] buffer;
    public boolean initialized = false;
    public c_2[] items;

    public AssetFileLoader(AssetManager assets, Executor executor, LoadCallback callback,
                           String primaryName, String secondaryName, String fallbackName, File file) {
        this.assets = assets;
        this.executor = executor;
        this.callback = callback;
        this.primaryName = primaryName;
        this.secondaryName = secondaryName;
        this.fallbackName = fallbackName;
        this.file = file;

        // Pick the version bytes that match the running API level; none above 34.
        byte[] versionBytes;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk <= 34) {
            switch (sdk) {
                case 24:
                case 25:
                    versionBytes = f_2.h;
                    break;
                case 26:
                    versionBytes = f_2.g;
                    break;
                case 27:
                    versionBytes = f_2.f;
                    break;
                case 28:
                case 29:
                case 30:
                    versionBytes = f_2.e;
                    break;
                case 31:
                case 32:
                case 33:
                case 34:
                    versionBytes = f_2.d;
                    break;
                // API levels below 24 also land here and get null, just as levels above 34 do. For
                // example, API 29 falls into the 28 to 30 group.
                default:
                    versionBytes = null;
                    break;
            }
        } else {
            versionBytes = null;
        }
        this.versionBytes = versionBytes;
    }

    public final FileInputStream openAssetStream(AssetManager manager, String name) throws IOException {
        try {
            // openFd works only for assets stored uncompressed. A compressed asset makes it throw
            // FileNotFoundException with a message that mentions compression, and the catch below
            // checks for that message.
            AssetFileDescriptor afd = manager.openFd(name);
            return afd.createInputStream();
        } catch (FileNotFoundException e) {
            String msg = e.getMessage();
            if (msg != null && msg.contains("compressed")) {
                callback.onCompressedAsset();
            }
            // Any FileNotFoundException gives null instead of being rethrown, whether or not the
            // asset was compressed. Other IOExceptions still propagate, so callers must handle
            // both a null stream and an exception.
            return null;
        }
    }

    public final void dispatchResult(int id, Serializable result) {
        NotifyRunnable runnable = new NotifyRunnable(this, id, result);
        executor.execute(runnable);
    }
}
