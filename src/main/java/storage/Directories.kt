package storage

import java.io.File

/**
 * True when the directory is missing and could not be created; a null directory counts as created.
 */
fun directoryNotCreated(directory: File?): Boolean =
    directory != null && !directory.exists() && !directory.mkdirs()
