/*
 * Turns deep-link strings into Intents and builds a file-picker chooser. parseDeepLink rewrites
 * the URL and parses it into a Uri. For any scheme other than macc it returns a plain ACTION_VIEW
 * intent. A macc link becomes a NOTIFICATION_ACTION intent whose target sits in its data and whose
 * details travel in a Bundle under the "data" extra.
 */
package com.orange.contultauorange.util

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore

object DeepLinkIntents {
  private const val NOTIFICATION_ACTION = "com.orange.contultauorange.NOTIFICATION_ACTION"
  private fun createVideoCaptureIntent() = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
  private fun createImageCaptureIntent() = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
  private fun createChooserIntent(vararg intents: Intent) = Intent(Intent.ACTION_CHOOSER).apply {
    putExtra(Intent.EXTRA_INITIAL_INTENTS, intents)
  }

  private fun createAudioRecordIntent() = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)

  @JvmStatic
  fun parseDeepLink(urlParameter: String, verifyParsing: Boolean): Intent? {
    val url = UrlRewriter.rewrite(urlParameter)

    val uri =
      try {
        // When verifyParsing is set, the URL is always decoded before parsing; otherwise a raw
        // parse is tried first and decoding is only the fallback. Any failure returns null.
        if (verifyParsing) Uri.parse(Uri.decode(url))
        else
          try {
            Uri.parse(url)
          } catch (e: Throwable) {
            Uri.parse(Uri.decode(url))
          }
      } catch (t: Throwable) {
        return null
      }
    return if ("macc" != uri.scheme) {
      val intent = Intent(Intent.ACTION_VIEW)
      try {
        // If the Uri cannot be attached, the error is ignored and the view intent is returned
        // without data.
        intent.data = uri
      } catch (t: Throwable) {}
      intent
    } else {
      var intent = Intent()
      val bundle = Bundle()
      var pathKey: String? = null
      try {
        intent.action = NOTIFICATION_ACTION
        // Every slash is stripped from the path, so the path /bill/details gives the key
        // billdetails.
        pathKey = uri.path?.replace("/".toRegex(), "")
        if ("view" == uri.host) {
          intent.data = Uri.parse(uri.scheme + "://" + uri.host + "." + pathKey)
          bundle.putString("path_key", pathKey)
          if (uri.getQueryParameter("id") != null) {
            bundle.putInt("id", uri.getQueryParameter("id")!!.toInt())
          }
          if (uri.getQueryParameter("msisdn") != null) {
            bundle.putString("msisdn", uri.getQueryParameter("msisdn"))
          }
        } else {
          intent.data = Uri.parse(uri.scheme + "://" + uri.host)

          if (uri.lastPathSegment != null && uri.lastPathSegment!!.contains("openInternal")) {
            if (uri.getQueryParameter("urlEncoded") != null) {
              intent.data = Uri.parse(uri.scheme + "://webview")
              bundle.putString("path_key", pathKey)
              bundle.putString("url", Uri.parse(uri.getQueryParameter("urlEncoded")).toString())
            }
          }
          else if (uri.getQueryParameter("urlEncoded") != null) {
            // A urlEncoded parameter replaces the whole intent with a plain view of that URL, so
            // the bundle added below lands on this new intent.
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri.getQueryParameter("urlEncoded")))
          } else {
            // The link parameter is decoded again only when verifyParsing is false. A decoding
            // Exception keeps the raw link, and an Error falls back to urlEncoded.
            var s: String? = uri.getQueryParameter("link")
            try {
              if (!verifyParsing) {
                s = Uri.decode(s)
              }
            } catch (e: Exception) {
              s = uri.getQueryParameter("link")
            } catch (e: Error) {
              s = uri.getQueryParameter("urlEncoded")
            }
            bundle.putString("path_key", pathKey)
            bundle.putString("url", s)
          }
        }
      } catch (t: Throwable) {
        // On failure the notification intent is returned without its data bundle
        return intent
      }

      try {
        intent?.putExtra("data", bundle)
      } catch (t: Throwable) {}
      return intent
    }
  }

  /**
   * The chooser's main intent is a content picker for openable files of any type, and image, video
   * and audio capture are offered beside it.
   */
  fun createFilePickerIntent(): Intent {
    val getContentIntent =
      Intent(Intent.ACTION_GET_CONTENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        type = "*/*"
      }

    // Create the chooser Intent
    val chooserIntent =
      createChooserIntent(
        createImageCaptureIntent(),
        createVideoCaptureIntent(),
        createAudioRecordIntent(),
      )
    // The content picker is the chooser's main Intent
    chooserIntent.putExtra(Intent.EXTRA_INTENT, getContentIntent)
    return chooserIntent
  }
}
