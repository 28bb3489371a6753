/*
 * Holds prepaid service end date, grace period, amount, currency and total amount values.
 */
package com.orange.contultauorange.model

import java.math.BigDecimal

data class PrepayInfoModel(
  val prepayServiceUntil: String?,
  val prepayServiceGracePeriod: String?,
  var prepayAmount: BigDecimal?,
  val prepayCurrency: String?,
  val prepayTotalAmount: BigDecimal?
)
