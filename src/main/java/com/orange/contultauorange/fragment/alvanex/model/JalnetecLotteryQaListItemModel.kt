/*
 * Holds one question and answer pair as two nullable strings and parcels them as title then
 * content. writeToParcel and CREATOR use that same order, and JalnetecLotteryModel relies on each
 * item taking exactly these two string slots.
 */
package com.orange.contultauorange.fragment.alvanex.model

import android.os.Parcel
import android.os.Parcelable

data class JalnetecLotteryQaListItemModel(
    val title: String?,
    val content: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JalnetecLotteryQaListItemModel> =
            object : Parcelable.Creator<JalnetecLotteryQaListItemModel> {
                override fun createFromParcel(source: Parcel): JalnetecLotteryQaListItemModel =
                    JalnetecLotteryQaListItemModel(source.readString(), source.readString())

                override fun newArray(size: Int): Array<JalnetecLotteryQaListItemModel?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(content)
    }
}
