/*
 * Holds one page of recharge entries plus paging fields, every one of them nullable.
 */
package com.orange.contultauorange.data.recharge

data class RechargeHistoryDTO(
		val nextPageUrl: String?,
		val response: List<RechargeEntryDTO>?,
		val pageSize: Int?,
		val currentPage: Int?
		)
