/*
 * Callback through which a chat screen reports position changes, refreshes and message updates.
 */
package ro.fenroren.chatasyncorange.utils

interface ChatViewCallback {
  fun onPositionChanged(position: Int)
  fun onRefresh()
  fun onMessageUpdated(messageId: String?, remoteId: Long?, position: Int)
}
