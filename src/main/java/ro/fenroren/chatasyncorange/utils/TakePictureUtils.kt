package ro.fenroren.chatasyncorange.utils

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import java.io.IOException

/**
 * Class used to manage functions of the camera
 */

object TakePictureUtils {
    var REQUEST_CAPTURE_IMAGE = 1021
        private set
    var latestPhotoPath: String? = null

    /**
     * Start camera to take a photo.
     *
     * @param fragment the caller
     */
    fun openCameraIntent(fragment: Fragment) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        fragment.context?.let { fragmentContext ->
            if (intent.resolveActivity(fragmentContext.packageManager) != null) {
                var photoFile: File? = null
                try {
                    // On IOException photoFile stays null and the camera is not started.
                    photoFile = FileUtils.createImageFile()
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                }

                // Continue only if the File was successfully created
                photoFile?.let {
                    val photoURI: Uri = FileProvider.getUriForFile(
                        fragmentContext,
                        FileUtils.getFileProviderAuthority(fragmentContext),
                        it
                    )
                    // With EXTRA_OUTPUT the camera app writes the image to this content URI.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    // The path is kept so the result handler can find the file written for
                    // REQUEST_CAPTURE_IMAGE.
                    latestPhotoPath = it.absolutePath
                    fragment.startActivityForResult(intent, REQUEST_CAPTURE_IMAGE)
                }
            }
        }
    }
}
