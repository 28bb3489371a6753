/*
 * Builds a lottery screen model from a JalnetecLotteryDTO and flattens it into a Parcel by hand.
 * fromDto maps the DTO fields, while writeToParcel and CREATOR.createFromParcel form a pair that
 * must write and read the same values in the same order. Each nullable nested value is preceded by
 * an int flag, 0 for null and 1 for present.
 */
package com.orange.contultauorange.fragment.alvanex.model

import android.os.Parcel
import android.os.Parcelable
import com.orange.contultauorange.data.alvanex.JalnetecLotteryDTO

data class JalnetecLotteryModel(
    val title: String?,
    val subtitle: String?,
    val bannerImage: String?,
    val termsAndConditionsUrl: String?,
    val status: JalnetecLotteryStatusModel?,
    val enrollment: JalnetecLotteryEnrollmentModel?,
    val qaList: List<JalnetecLotteryQaListItemModel>?,
    val hasOptIn: Boolean? = false
) : Parcelable {
    companion object {
        /**
         * Enrollment is always built, even when dto.enrollment is null, in which case all three of
         * its fields are null. Any DTO status other than ACTIVE maps to INACTIVE.
         */
        fun fromDto(dto: JalnetecLotteryDTO) = JalnetecLotteryModel(
            title = dto.name,
            subtitle = dto.description,
            bannerImage = dto.imageUrl,
            termsAndConditionsUrl = dto.termsAndConditionsUrl,
            status = dto.status?.toJalnetecLotteryStatusModel(),
            enrollment = JalnetecLotteryEnrollmentModel(
                enrolled = dto.enrollment?.enrolled,
                eligible = dto.enrollment?.eligible,
                ineligibilityCode = dto.enrollment?.ineligibilityCode?.toJalnetecLotteryError()
            ),
            qaList = dto.qaList?.mapTo(ArrayList()) {
                // Each entry of dto.qaList must be non-null, because the !! throws a
                // NullPointerException on a null entry.
                JalnetecLotteryQaListItemModel(
                    it!!.title,
                    it!!.content
                )
            },
            hasOptIn = dto.hasOptin
        )

        @JvmField
        val CREATOR: Parcelable.Creator<JalnetecLotteryModel> = object : Parcelable.Creator<JalnetecLotteryModel> {
            override fun createFromParcel(source: Parcel): JalnetecLotteryModel {
                // The four strings come first and need no flag, since readString returns null for
                // a string written as null.
                val title: String? = source.readString()
                val subtitle: String? = source.readString()
                val bannerImage: String? = source.readString()
                val termsAndConditionsUrl: String? = source.readString()
                val lotteryStatusModel: JalnetecLotteryStatusModel? = if (source.readInt() == 0) {
                    null
                } else {
                    // The status is stored by enum name, so renaming a JalnetecLotteryStatusModel
                    // constant makes valueOf throw for parcels that hold the old name.
                    JalnetecLotteryStatusModel.valueOf(source.readString()!!)
                }
                val enrollmentModel: JalnetecLotteryEnrollmentModel? = if (source.readInt() == 0) {
                    null
                } else {
                    JalnetecLotteryEnrollmentModel.CREATOR.createFromParcel(source)
                }
                // A present list is a flag, a count and then the items, so a two-item list reads
                // as 1, 2, then the title and content of the first item and then of the second.
                val qaList: ArrayList<JalnetecLotteryQaListItemModel>? = if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    ArrayList<JalnetecLotteryQaListItemModel>(size).also { list ->
                        for (i in 0 until size) {
                            list += JalnetecLotteryQaListItemModel.CREATOR.createFromParcel(source)
                        }
                    }
                }
                // Two ints encode the three states: null as 0, false as 1 then 0, and true as 1
                // then 1.
                val hasOptIn: Boolean? = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
                return JalnetecLotteryModel(
                    title,
                    subtitle,
                    bannerImage,
                    termsAndConditionsUrl,
                    lotteryStatusModel,
                    enrollmentModel,
                    qaList,
                    hasOptIn
                )
            }

            override fun newArray(size: Int): Array<JalnetecLotteryModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    /**
     * Writes the fields in the order createFromParcel reads them, so a new field must go at the
     * same position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(subtitle)
        writeString(bannerImage)
        writeString(termsAndConditionsUrl)
        if (status == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(status.name)
        }
        if (enrollment == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // This has no size prefix, so JalnetecLotteryEnrollmentModel.CREATOR must read exactly
            // what this writes.
            enrollment.writeToParcel(dest, flags)
        }
        if (qaList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The size goes before the items so the reader knows how many times to call the item
            // CREATOR.
            writeInt(qaList.size)
            qaList.forEach { it.writeToParcel(dest, flags) }
        }

        if (hasOptIn == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hasOptIn) 1 else 0)
        }
    }
}
