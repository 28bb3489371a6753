/*
 * Parcelable view of one tutorial step built from its DTO, where the DTO's imageAsset becomes
 * imageUrl and title and description are copied unchanged.
 */
package com.orange.contultauorange.fragment.alvanex.model

import android.os.Parcelable
import com.orange.contultauorange.data.alvanex.JalnetecTutorialStepDTO
import kotlinx.parcelize.Parcelize

@Parcelize
data class JalnetecTutorialStepModel(
    val title: String?,
    val imageUrl: String?,
    val description: String?
) : Parcelable {
    companion object {
        fun fromDto(dto: JalnetecTutorialStepDTO) = JalnetecTutorialStepModel(
            title = dto.title,
            imageUrl = dto.imageAsset,
            description = dto.description
        )
    }
}
