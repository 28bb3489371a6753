package download

import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status

object RequestHelper {
    /**
     * The download a request stands for before Fetch reports on it: queued for the request's file,
     * nothing written yet.
     */
    @JvmStatic
    fun queuedDownload(request: Request): Download = object : Download {
        override fun getId(): Int = request.id
        override fun getUrl(): String = request.url
        override fun getFile(): String = request.file
        override fun getStatus(): Status = Status.QUEUED
        override fun getDownloaded(): Long = 0L
        override fun getTotal(): Long = -1L
        override fun getProgress(): Int = 0
        override fun getError(): Error? = null
    }
}
