package com.orange.contultauorange.view.funnybits

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.orange.contultauorange.R
import com.orange.contultauorange.api.pojo.funnybits.response.UserPrizeResponse

/** A step-game message with a picture: an ordered prize (its picture and the server's message) or a plain notice. */
class UserPrizeDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val context = requireContext()
        val size = args.getInt(IMAGE_SIZE)
        val image = ImageView(context).apply {
            minimumWidth = size
            minimumHeight = size
            adjustViewBounds = true
        }
        val url = args.getString(IMAGE_URL)
        if (url != null) Glide.with(context).load(url).into(image) else image.setImageResource(args.getInt(IMAGE_RES))
        return AlertDialog.Builder(context)
            .setTitle(args.getString(TITLE) ?: getString(R.string.funnybits_title))
            .setMessage(args.getString(MESSAGE))
            .setView(image)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val MESSAGE = "message"
        private const val TITLE = "title"
        private const val IMAGE_URL = "imageUrl"
        private const val IMAGE_RES = "imageRes"
        private const val IMAGE_SIZE = "imageSize"

        @JvmStatic
        fun create(response: UserPrizeResponse) = UserPrizeDialog().apply {
            arguments = Bundle().apply {
                putString(MESSAGE, response.message)
                putString(IMAGE_URL, response.userPrize?.prizeImage)
                putInt(IMAGE_RES, R.drawable.bitoi_1000)
            }
        }

        @JvmStatic
        fun createWithMessage(message: String, imageRes: Int, imageSize: Int, title: String?) = UserPrizeDialog().apply {
            arguments = Bundle().apply {
                putString(MESSAGE, message)
                putString(TITLE, title)
                putInt(IMAGE_RES, imageRes)
                putInt(IMAGE_SIZE, imageSize)
            }
        }
    }
}
