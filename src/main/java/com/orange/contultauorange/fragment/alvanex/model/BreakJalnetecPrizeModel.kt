/*
 * Carries the result of a prize action across Android Parcels: points won, the user's points
 * record, the redeemed prize and an optional action name. writeToParcel and the Parcel constructor
 * form a pair that must keep the same field order. CREATOR rebuilds instances through that
 * constructor.
 */
package com.orange.contultauorange.fragment.alvanex.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class BreakJalnetecPrizeModel(
    val pointsWon: Int?,
    val user: ActivePointsModel?,
    val userRedeem: JalnetecMyPrizeModel?,
    val actionName: String? = null
) : Parcelable {
    /**
     * Each nullable non-string field is preceded by an int flag, 0 for null and 1 for present, so
     * a null pointsWon takes one int and a pointsWon of 7 takes two.
     */
    constructor(parcel: Parcel) : this(
        pointsWon = if (parcel.readInt() == 0) null else parcel.readInt(),
        user = if (parcel.readInt() == 0) null else parcelableCreator<ActivePointsModel>().createFromParcel(parcel),
        userRedeem = if (parcel.readInt() != 0) parcelableCreator<JalnetecMyPrizeModel>().createFromParcel(parcel) else null,
        actionName = parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (pointsWon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pointsWon)
        }
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
        if (userRedeem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userRedeem.writeToParcel(dest, flags)
        }
        dest.writeString(actionName)
    }

    companion object CREATOR : Parcelable.Creator<BreakJalnetecPrizeModel> {
        override fun createFromParcel(parcel: Parcel): BreakJalnetecPrizeModel {
            return BreakJalnetecPrizeModel(parcel)
        }

        override fun newArray(size: Int): Array<BreakJalnetecPrizeModel?> {
            return arrayOfNulls(size)
        }
    }
}
