/*
 * Gathers logging entry points as JvmStatic functions, so Java code calls them as Logger.d(...).
 * log, logWithTag, d, debug, w and error all forward to logTag.
 */
package com.orange.contultauorange.util

// Log output is switched off; these calls do nothing.
object Logger {

  private const val prefix = "MyOrange/"

  @JvmStatic
  fun logVerbose(tag: Any, message: String) {
  }

  @JvmStatic
  fun logDebug(tag: String, message: String) {
  }

  @JvmStatic
  fun logTag(tag: Any, message: String?) {
  }

  @JvmStatic
  fun log(tag: Any, message: String?) = logTag(tag, message)

  @JvmStatic
  fun logWithTag(tag: Any, message: String?) = logTag(tag, message)

  @JvmStatic
  fun d(tag: Any, message: String?) = logTag(tag, message)

  @JvmStatic
  fun debug(tag: Any, message: String?) = logTag(tag, message)

  @JvmStatic
  fun w(tag: Any, message: String?) = logTag(tag, message)

  @JvmStatic
  fun logWarning(tag: String, message: String) {
  }

  @JvmStatic
  fun logError(tag: String, message: String) {
  }

  @JvmStatic
  fun error(tag: Any, message: String?) = logTag(tag, message)
}
