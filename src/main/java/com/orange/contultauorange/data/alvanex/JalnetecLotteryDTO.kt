/*
 * Describes a lottery's text, links, status, enrollment, Q&A items and opt-in flag, all nullable.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecLotteryDTO(val name: String?,
                            val description: String?,
                            val imageUrl: String?,
                            val termsAndConditionsUrl: String?,
                            val status: JalnetecLotteryStatusDTO?,
                            val enrollment: JalnetecLotteryEnrollmentDTO?,
                            val qaList: List<JalnetecLotteryQaListItemDTO?>?,
                            val hasOptin: Boolean?)
