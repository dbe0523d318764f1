package com.quarinix.android.whatsnew

import android.content.Context
import android.os.Environment
import android.util.Log
import com.quarinix.android.interfaces.BjsWhatsNewSavedFileInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import java.io.File
import java.io.FileOutputStream
import org.apache.http.client.methods.HttpGet

/**
 * Runnable that saves a remote image in the external storage, showing a progress dialog meanwhile
 */
class WhatsNewImageSavingTask(
    private val fileName: String,
    private val fileURL: String,
    interfaceObject: BjsWhatsNewSavedFileInterface,
    ctx: Context
) : Runnable {

    var fileSavingInterface: BjsWhatsNewSavedFileInterface = interfaceObject
        internal set

    private var mPizzaProgress: PizzaProgressDialog? = null

    override fun run() {
        var filePath: String? = null
        try {
            // For example, "promo" is saved as "promo.png".
            val file = File(Environment.getExternalStorageDirectory(), "$fileName.png")
            // Only download when the image is not already stored
            if (!file.exists()) {
                val client = BjsUtility.initialise(5000)
                try {
                    val getRequest = HttpGet(fileURL)

                    val responseGet = client.execute(getRequest)
                    val resEntityGet = responseGet.getEntity()
                    val iStream = resEntityGet.getContent()
                    val pix = ByteArray(1024)
                    var count = 0
                    iStream.use {
                        FileOutputStream(file).use { fileOutputStream ->
                            // Writes only the bytes read in each pass, at most 1024, and stops once read
                            // returns zero or -1 at end of stream.
                            while (iStream.read(pix).also { count = it } > 0) {
                                fileOutputStream.write(pix, 0, count)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A partly written file is not kept, so the next share downloads it again.
                    file.delete()
                    throw e
                } finally {
                    client.connectionManager.shutdown()
                }
            }
            // Set even when the file already existed, so the callback also gets the stored image's
            // path.
            filePath = file.absolutePath
        } catch (e: Exception) {
            Log.e("ImageSavingTask", "Unexpected Exception in processing!", e)
        }

        // A failed download has no path and is not shared.
        if (filePath != null) {
            fileSavingInterface.onFileSaved(filePath)
        }

        // Just to dismiss dialog
        if (mPizzaProgress != null) {
            mPizzaProgress!!.dismiss()
            mPizzaProgress = null
        }
    }

    /**
     * Runs at construction, so the dialog shows on the creating thread before run() starts; run()
     * dismisses it only after the callback.
     */
    init {
        mPizzaProgress = PizzaProgressDialog.getInstance(ctx)
        mPizzaProgress!!.show()
    }
}
