/*
 * Lists event action kinds; JalnetecEventDTO requires one as its non-null actionType.
 */
package com.orange.contultauorange.data.alvanex

enum class JalnetecEventAction {
    ACTION_OPEN_CRONOS,
    ACTION_VERIFY_PROMOTIONS,
    ACTION_OPEN_NOTIFICATION_INBOX,
    ACTION_OPEN_APP,
    ACTION_FEEDBACK,
    ACTION_REVIEW
}
