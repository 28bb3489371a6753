package com.orange.contultauorange.viewmodel

import java.io.File
import java.util.zip.ZipEntry

/**
 * Pairs a zip entry with the output file it is associated with.
 */
data class ZipIO(
    val entry: ZipEntry,
    val output: File
)
