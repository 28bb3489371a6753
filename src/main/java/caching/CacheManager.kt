package caching

import com.orange.contultauorange.MyApplication
import java.io.File

/**
 * Clears what the app keeps in its cache directory: the files written there ("disk") and, with
 * clearAll, the whole directory tree including the WebView and image caches below it.
 */
class CacheManager private constructor() {

    private fun cacheDir(): File? = MyApplication.getAppContext()?.cacheDir

    /** Deletes everything under the app's cache directory. */
    fun clearAll() {
        cacheDir()?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Deletes the plain files at the top of the cache directory, keeping library subfolders. */
    fun clearDisk() {
        cacheDir()?.listFiles()?.filter { it.isFile }?.forEach { it.delete() }
    }

    /** Same as clearDisk: the cached responses are the top-level files. */
    fun clearCache() = clearDisk()

    companion object {
        private val instance = CacheManager()

        @JvmStatic
        fun getInstance(): CacheManager = instance
    }
}
