/*
 * Holds one question-and-answer entry as an optional title and content.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecLotteryQaListItemDTO(val title: String?, val content: String?)
