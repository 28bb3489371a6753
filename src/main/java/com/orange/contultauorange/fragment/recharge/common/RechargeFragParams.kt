/*
 * Carries a recharge screen's arguments as a Parcelable, built directly or from a
 * RechargeFlowModel. writeToParcel and CREATOR must keep the same field order. Strings are written
 * as they are. Each nullable number or boolean is preceded by an int flag, 0 for null and 1 for
 * present, with the value following only when it is present. The flow type travels as its enum
 * name.
 */
package com.orange.contultauorange.fragment.recharge.common

import android.os.Parcel
import android.os.Parcelable
import app.recharge.model.RechargeFlowModel

data class RechargeFragParams(
        val sourceNumber: String? = null,
        var phoneNumber: String? = null,
        val rechargeFlowType: RechargeFlowType,
        val optionName: String? = null,
        val optionCredit: Int? = null,
        val optionId: Int? = null,
        val currencyValue: Double? = null,
        val total: Double? = null,
        val type: String? = null,
        val code: String? = null,
        val creditAvailable: Double? = null,
        val preselectedOptionId: Long? = null,
        var rechargeInProgress: Boolean? = null
) : Parcelable {
    companion object {
        /**
         * Arguments are positional. Source and destination numbers become sourceNumber and
         * phoneNumber, displayName becomes optionName, and euroAmount is converted to an int
         * optionCredit. The flow amount becomes currencyValue, ronAmount becomes total, and the
         * extra amount becomes creditAvailable. Code and preselectedOptionId stay null.
         */
        fun fromValidityData(validityData: RechargeFlowModel) = with(validityData.entry) {
            RechargeFragParams(
                msisdnSource,
                msisdnDestination,
                validityData.flowType,
                displayName,
                euroAmount?.toInt(),
                optionId?.toInt(),
                validityData.amount,
                ronAmount?.toDouble(),
                type,
                creditAvailable = validityData.extraAmount,
                rechargeInProgress = validityData.rechargeInProgress
            )
        }

        @JvmField
        val CREATOR =
                object : Parcelable.Creator<RechargeFragParams> {
                    // Reads fields in write order. For each flagged field it reads the flag first
                    // and the value only if the flag is nonzero: an optionCredit of 20 written as
                    // 1, 20 is read back as 20, and a null written as 0 is read back as null.
                    override fun createFromParcel(input: Parcel) = RechargeFragParams(
                            sourceNumber = input.readString(),
                            phoneNumber = input.readString(),
                            rechargeFlowType = RechargeFlowType.valueOf(input.readString()!!),
                            optionName = input.readString(),
                            optionCredit = if (input.readInt() == 0) null else input.readInt(),
                            optionId = if (input.readInt() == 0) null else input.readInt(),
                            currencyValue = if (input.readInt() == 0) null else input.readDouble(),
                            total = if ( input.readInt() == 0) null else  input.readDouble(),
                            type = input.readString(),
                            code = input.readString(),
                            creditAvailable = if (input.readInt() == 0) null else input.readDouble(),
                            preselectedOptionId = if (input.readInt() == 0) null else input.readLong(),
                            rechargeInProgress = if (input.readInt() == 0) null else input.readInt() != 0
                    )
                    override fun newArray(size: Int) = arrayOfNulls<RechargeFragParams?>(size)
                }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sourceNumber)
        out.writeString(phoneNumber)
        // Writing the enum name pairs with valueOf on the reading side.
        out.writeString(rechargeFlowType.name)
        out.writeString(optionName)
        // The flag tells the reader whether a value follows, which keeps the field order aligned
        // when optionCredit is null.
        if (optionCredit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(optionCredit)
        }
        if (optionId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(optionId)
        }
        if (currencyValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(currencyValue)
        }

        if (total == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(total)
        }
        out.writeString(type)
        out.writeString(code)
        if (creditAvailable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(creditAvailable)
        }
        // Written with writeLong to match the readLong in createFromParcel.
        if (preselectedOptionId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(preselectedOptionId)
        }
        if (rechargeInProgress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The boolean goes out as an int, 1 for true and 0 for false, after the presence flag.
            out.writeInt(if (rechargeInProgress!!) 1 else 0)
        }
    }
}
