/*
 * Relays download events from the Fetch library to one AdapterFileFetchListener, logging each
 * event verbosely first. onAdded is forwarded as onAddedToList and onWaitingNetwork is only
 * logged; every other event passes the updated Download to onFileChanged. The receiver therefore
 * sees each state change (start, progress, block update, pause, resume, queue, completion, error,
 * cancel, remove, delete) through one method and has to read download.status itself to tell them
 * apart.
 */
package ro.fenroren.chatasyncorange.utils

import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2core.DownloadBlock
import java.io.Serializable

class ChatFileFetcherListener(private val adapterFileFetchListener: AdapterFileFetchListener) :
    FetchListener {

    /**
     * Implemented by the receiver, which gets the Download passed to each forwarded event.
     */
    interface AdapterFileFetchListener {

        fun onFileChanged(download: Download)

        fun onAddedToList(download: Download)
    }

    override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
        Logger.logVerbose(
            this,
            "onStarted ${download.id} $totalBlocks ${downloadBlocks.size}"
        )
        adapterFileFetchListener.onFileChanged(download)
    }

    override fun onError(download: Download, error: Error, throwable: Throwable?) {
        Logger.logVerbose(this, "onError ${download.id} ${download.status}")
        // This line logs the throwable held by the Error, not the separate throwable parameter.
        Logger.logVerbose(this, "onError ${error.throwable?.message} $error")
        adapterFileFetchListener.onFileChanged(download)
    }

    override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
        Logger.logVerbose(this, "onProgress ${download.id} ${download.status}")
        adapterFileFetchListener.onFileChanged(download)
    }

    override fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int) {
        Logger.logVerbose(
            this,
            "onDownloadBlockUpdated ${download.id} ${download.status}"
        )
        adapterFileFetchListener.onFileChanged(download)
    }

    /**
     * A newly added download goes to onAddedToList rather than onFileChanged, so the receiver can
     * insert a new entry instead of updating an existing one.
     */
    override fun onAdded(download: Download) {
        Logger.logVerbose(this, "onAdded ${download.id} ${download.status}")
        adapterFileFetchListener.onAddedToList(download)
    }

    /**
     * Nothing is forwarded here, so a download waiting for network leaves the receiver's state
     * unchanged until the next event.
     */
    override fun onWaitingNetwork(download: Download) {
        Logger.logVerbose(this, "onWaitingNetwork ${download.id} ${download.status}")
    }

    override fun onCancelled(download: Download) {
        Logger.logVerbose(this, "onCancelled ${download.id} ${download.status}")
        adapterFileFetchListener.onFileChanged(download)
    }

    override fun onResumed(download: Download) {
        Logger.logVerbose(this, "onResumed ${download.id} ${download.status}")
        adapterFileFetchListener.onFileChanged(download)
    }

    override fun onRemoved(download: Download) {
        Logger.logVerbose(this, "onRemoved ${download.id} ${download.status}")
        adapterFileFetchListener.onFileChanged(download)
    }

    override fun onDeleted(download: Download) {
        Logger.logVerbose(this, "onDeleted ${download.id} ${download.status}")
        adapterFileFetchListener.onFileChanged(download)
    }

    override fun onPaused(download: Download) {
        Logger.logVerbose(this, "onPaused ${download.id} ${download.status}")
        adapterFileFetchListener.onFileChanged(download)
    }

    override fun onCompleted(download: Download) {
        Logger.logVerbose(this, "onCompleted ${download.id} ${download.status}")
        adapterFileFetchListener.onFileChanged(download)
    }

    override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
        Logger.logVerbose(
            this,
            "onQueued ${download.id} ${download.status}"
        )
        adapterFileFetchListener.onFileChanged(download)
    }

    /**
     * Holds a download id, a mutable list position and an optional Download, and is Serializable
     * so it can be stored or passed whole.
     */
    class DownloadDataInfo(val id: Int, var position: Int, var download: Download?) :
        Serializable {

        /**
         * Equal only when id, position and download all match, so the same id at two positions
         * counts as two different values.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DownloadDataInfo) return false

            if (id != other.id) return false
            if (position != other.position) return false
            if (download != other.download) return false

            return true
        }

        /**
         * The hash uses position alone, which still agrees with equals because equal objects
         * always share a position.
         */
        override fun hashCode(): Int {
            return position
        }

        override fun toString(): String {
            return "DownloadDataInfo(id=$id, position=$position, download=$download)"
        }
    }
}
