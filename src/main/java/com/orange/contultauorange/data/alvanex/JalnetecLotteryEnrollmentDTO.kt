/*
 * Records enrollment and eligibility flags plus an optional ineligibility code.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecLotteryEnrollmentDTO(val enrolled: Boolean?,
                                      val eligible: Boolean?,
                                      val ineligibilityCode: JalnetecLotteryErrorDTO?)
