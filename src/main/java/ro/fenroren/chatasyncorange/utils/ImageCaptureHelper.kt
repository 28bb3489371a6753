/*
 * Launches the camera app so it writes the photo into a file from FileUtils.createImageFile,
 * passed as a FileProvider content URI. The file's absolute path is stored in capturedImagePath
 * before the launch, so the fragment can read it when a result with getRequestCaptureImage's code
 * returns. Each launch overwrites the path and nothing clears it. Without a context, a camera app
 * or a created file, openCamera does nothing.
 */
package ro.fenroren.chatasyncorange.utils

import android.content.Intent
import android.provider.MediaStore

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import java.io.File
import java.io.IOException

object ImageCaptureHelper {
    private const val REQUEST_CAPTURE_IMAGE = 1021

    var capturedImagePath: String? = null
        private set

    fun getRequestCaptureImage() = REQUEST_CAPTURE_IMAGE

    fun openCamera(fragment: Fragment) {
        val context = fragment.context
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        context?.let { ctx ->
            takePictureIntent.resolveActivity(ctx.packageManager)?.also {
                // Create the File where the photo should go
                var photoFile: File? = null
                try {
                    photoFile = FileUtils.createImageFile()
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                }
                photoFile?.also { file ->
                    val photoURI = FileProvider.getUriForFile(
                            ctx,
                            FileUtils.getFileProviderAuthority(ctx),
                            file
                    )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    capturedImagePath = file.absolutePath
                    fragment.startActivityForResult(takePictureIntent, REQUEST_CAPTURE_IMAGE)
                }
            }
        }
    }
}
