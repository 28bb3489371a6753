/*
 * Builds a Code 128 barcode bitmap from a text. encodeBarcode percent-encodes the text, ZXing's
 * Code128Writer lays out a bit matrix at the requested size, and renderBitMatrix paints set cells
 * black and clear cells white.
 */
package com.orange.contultauorange.fragment.billing.details.modal

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.Code128Writer

object BarcodeImageGenerator {
    /**
     * Fills a row-major array where cell (x, y) sits at y*width+x (width 100 puts (3, 2) at 203),
     * then copies it into the bitmap with one setPixels call.
     */
    private fun renderBitMatrix(bitMatrix: BitMatrix): Bitmap {
        val width = bitMatrix.width
        val height = bitMatrix.height
        val pixels = IntArray(width * height)

        for(y in 0 until height) {
            val offset = y * width
            for(x in 0 until width){
                pixels[offset + x] = if (bitMatrix.get(x ,y)) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }
            }
        }

        // RGB_565 has no alpha channel, which is enough for pure black and white.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    fun encodeBarcode(barcode: String, width: Int, height: Int): Bitmap? {
        return try {
            val value = Uri.encode(barcode, "utf-8")
            val bitmap = Code128Writer().encode(value, BarcodeFormat.CODE_128, width, height)
            renderBitMatrix(bitmap)
        } catch (e: WriterException) {
            null
        }
    }
}
