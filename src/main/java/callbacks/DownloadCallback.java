package callbacks;

/** Told where a downloaded image was saved. */
public interface DownloadCallback {
    void onImageSaved(String path);
}
