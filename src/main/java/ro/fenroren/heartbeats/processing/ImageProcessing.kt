package ro.fenroren.heartbeats.processing

/**
 * Colour measures of camera preview frames (NV21: a Y plane, then interleaved V/U at half size).
 */
object ImageProcessing {

    /**
     * Mean red value (0..255) of the frame; 0 for an empty frame.
     */
    @JvmStatic
    fun redAverage(yuv: ByteArray?, height: Int, width: Int): Int {
        if (yuv == null || width <= 0 || height <= 0) return 0
        val frameSize = width * height
        var sum = 0L
        for (row in 0 until height) {
            val uvRow = frameSize + (row shr 1) * width
            for (col in 0 until width) {
                val yIndex = row * width + col
                if (yIndex >= yuv.size) break
                val y = ((yuv[yIndex].toInt() and 0xff) - 16).coerceAtLeast(0)
                val vIndex = uvRow + (col and 1.inv())
                val v = if (vIndex < yuv.size) (yuv[vIndex].toInt() and 0xff) - 128 else 0
                val red = (1192 * y + 1634 * v).coerceIn(0, 262143)
                sum += red shr 10
            }
        }
        return (sum / frameSize).toInt()
    }
}
