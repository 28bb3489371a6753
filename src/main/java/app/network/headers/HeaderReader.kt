package app.network.headers

import java.io.IOException
import okio.BufferedSource
import okhttp3.Headers

/** Reads a sequence of key/value header pairs and builds a header block.  */
class HeaderReader(private val source: BufferedSource) {
    /**
     * How many bytes we're permitted to read from the source.
     */
    private var bytesRemaining = HEADER_LIMIT.toLong()


    @Throws(IOException::class)
    fun readHeaders(): Headers {
        val result = Headers.Builder()
        while (true) {
            val line = readLine()
            // An empty line ends the header block.
            if (line.isEmpty()) {
                break
            }
            result.add(line)
        }
        return result.build()
    }

    @Throws(IOException::class)
    fun readLine(): String {
        // All lines share one HEADER_LIMIT budget (262144), so the whole block is capped, not each
        // line.
        val line = source.readUtf8LineStrict(bytesRemaining)
        // For example, after a 100-character line, 262044 remain for the rest.
        bytesRemaining -= line.length.toLong()
        return line
    }

    companion object {
        /** Upper bound on the total size of the header block. */
        private const val HEADER_LIMIT = 256 * 1024
    }
}
