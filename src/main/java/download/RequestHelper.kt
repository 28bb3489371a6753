package download

import com.tonyodev.fetch2.Request

object RequestHelper {
    /** The local path a download request writes to. */
    @JvmStatic
    fun getFilePath(request: Request): String = request.file
}
