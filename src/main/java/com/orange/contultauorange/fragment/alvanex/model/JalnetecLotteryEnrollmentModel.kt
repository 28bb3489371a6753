/*
 * Makes the lottery enrollment status Parcelable by hand. CREATOR and writeToParcel must use the
 * same field order and encoding.
 */
package com.orange.contultauorange.fragment.alvanex.model

import android.os.Parcel
import android.os.Parcelable

data class JalnetecLotteryEnrollmentModel(
    var enrolled: Boolean?,
    var eligible: Boolean?,
    val ineligibilityCode: JalnetecLotteryError?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JalnetecLotteryEnrollmentModel> {
            override fun createFromParcel(parcel: Parcel): JalnetecLotteryEnrollmentModel {
                // Each field is read as a presence flag, then its value only when the flag is
                // nonzero, in the order enrolled, eligible, ineligibilityCode.
                return JalnetecLotteryEnrollmentModel(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else JalnetecLotteryError.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<JalnetecLotteryEnrollmentModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, false writes 1 then 0, while null writes a single 0, so reads stay aligned.
        enrolled?.also {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)

        eligible?.also {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)

        ineligibilityCode?.also {
            out.writeInt(1)
            // The enum is stored by its name, and valueOf in CREATOR throws for an unknown name.
            out.writeString(it.name)
        } ?: out.writeInt(0)
    }
}
