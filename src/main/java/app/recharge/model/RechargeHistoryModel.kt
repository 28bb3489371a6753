/*
 * Maps a paged history DTO into currentPage, pageSize and converted entries.
 */
package app.recharge.model

import com.orange.contultauorange.data.recharge.RechargeHistoryDTO
import com.orange.contultauorange.fragment.recharge.model.RechargeHistoryEntryModel

// nextPageUrl is accepted but not kept
class RechargeHistoryModel(
    val currentPage: Int?,
    val pageSize: Int?,
    nextPageUrl: String?,
    val entries: List<RechargeHistoryEntryModel>?
) {
    companion object {
        /**
         * Each response item goes through RechargeHistoryEntryModel.toHistoryModel in order. A
         * null response gives null entries, not an empty list. The page fields are copied
         * unchanged.
         */
        fun fromDto(dto: RechargeHistoryDTO): RechargeHistoryModel {
            return RechargeHistoryModel(
                currentPage = dto.currentPage,
                pageSize = dto.pageSize,
                nextPageUrl = dto.nextPageUrl,
                entries = dto.response?.map { RechargeHistoryEntryModel.toHistoryModel(it) }
            )
        }
    }
}
