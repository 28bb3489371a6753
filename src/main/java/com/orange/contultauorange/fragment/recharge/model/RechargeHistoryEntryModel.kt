/*
 * Holds one recharge history row and carries it between Android components as a Parcelable. An
 * entry is built in one of three ways: from a server RechargeEntryDTO, or as a repeat of a past
 * recharge from a RechargeAgainModel paired with either an option model or a credit-limit model.
 * writeToParcel and EntryCreator.createFromParcel must handle the same fields in the same order.
 * Every nullable Long or enum is preceded by a 0/1 presence flag. Adding or reordering a field
 * means changing both sides together, or every later field is read from the wrong bytes.
 */
package com.orange.contultauorange.fragment.recharge.model

import android.os.Parcel
import android.os.Parcelable
import app.recharge.model.RechargeAgainModel
import app.recharge.model.RechargeCreditLimitModel
import com.orange.contultauorange.data.recharge.RechargeEntryDTO
import com.orange.contultauorange.data.recharge.RechargeStatus
import com.orange.contultauorange.data.recharge.option.RechargeOptionCategory

/**
 * ronAmount and type are var, so callers can change them after construction; the parcel gets
 * whatever values they hold at write time.
 */
class RechargeHistoryEntryModel constructor(
    val recordId: Long?,
    val optionId: Long?,
    val displayName: String?,
    val euroAmount: String?,
    val date: String?,
    val msisdnDestination: String?,
    val msisdnSource: String?,
    var ronAmount: String?,
    val code: String?,
    val status: RechargeStatus?,
    var type: String?,
    val creditName: String?,
    val optionCategory: RechargeOptionCategory?,
    val paymentByCard: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RechargeHistoryEntryModel> = EntryCreator

        /**
         * Maps a server entry. When optionName is null the display name falls back to the credit
         * name plus " euro", so creditName "5" gives "5 euro". A null paymentByCard counts as
         * false.
         */
        fun toHistoryModel(dto: RechargeEntryDTO) = RechargeHistoryEntryModel(
            recordId = dto.id.toLong(),
            optionId = dto.optionId?.toLong(),
            displayName = dto.optionName ?: "${dto.creditName} euro",
            euroAmount = dto.euroAmount.toString(),
            date = dto.date.toString(),
            msisdnDestination = dto.msisdnDestination,
            msisdnSource = dto.msisdnSource,
            ronAmount = dto.ronAmount,
            code = dto.code,
            status = dto.status,
            type = dto.type,
            creditName = dto.creditName,
            optionCategory = dto.optionCategory,
            paymentByCard = dto.paymentByCard ?: false
        )

        /**
         * Builds an unsaved entry for repeating an option recharge: it has no record id, date or
         * status. The RON amount comes from the option price and the destination number from the
         * repeat model.
         */
        fun toHistoryEntry(againModel: RechargeAgainModel, optionModel: RechargeOptionModel) =
            RechargeHistoryEntryModel(
                recordId = null,
                optionId = optionModel.optionId,
                displayName = optionModel.name,
                euroAmount = null,
                date = null,
                msisdnDestination = againModel.msisdn,
                msisdnSource = null,
                ronAmount = optionModel.price.toString(),
                code = null,
                status = null,
                type = null,
                creditName = null,
                optionCategory = optionModel.category,
                paymentByCard = false
            )

        /**
         * Credit variant of the repeat entry: it has no option id and is typed "CREDIT". It uses
         * optionPrice both as display text (for example "10 euro") and as creditName, and takes
         * the RON amount from the credit-limit total.
         */
        fun toHistoryEntry(againModel: RechargeAgainModel, optionModel: RechargeCreditLimitModel) =
            RechargeHistoryEntryModel(
                recordId = null,
                optionId = null,
                displayName = "${againModel.optionPrice} euro",
                euroAmount = againModel.optionPrice.toString(),
                date = null,
                msisdnDestination = againModel.msisdn,
                msisdnSource = null,
                ronAmount = optionModel.total.toString(),
                code = null,
                status = null,
                type = "CREDIT",
                creditName = againModel.optionPrice,
                optionCategory = null,
                paymentByCard = false
            )

    }

    private object EntryCreator : Parcelable.Creator<RechargeHistoryEntryModel> {

        override fun createFromParcel(parcel: Parcel): RechargeHistoryEntryModel {
            // Each nullable field starts with a presence flag. A 0 means null and no payload
            // follows; any other value means the payload comes next.
            val recordId = if (parcel.readInt() == 0) null else parcel.readLong()
            val optionId = if (parcel.readInt() == 0) null else parcel.readLong()
            val displayName = parcel.readString()
            val euroAmount = parcel.readString()
            val date = parcel.readString()
            val msisdnDestination = parcel.readString()
            val msisdnSource = parcel.readString()
            val ronAmount = parcel.readString()
            val code = parcel.readString()
            // Enums travel by name; a name with no matching RechargeStatus constant makes valueOf
            // throw.
            val status = if (parcel.readInt() == 0) null else RechargeStatus.valueOf(parcel.readString()!!)
            val type = parcel.readString()
            val creditName = parcel.readString()
            val optionCategory =
                if (parcel.readInt() == 0) null else RechargeOptionCategory.valueOf(parcel.readString()!!)
            // Any non-zero int reads as true, matching the 1/0 written last in writeToParcel.
            val paymentByCard = parcel.readInt() != 0
            return RechargeHistoryEntryModel(
                recordId, optionId, displayName, euroAmount, date,
                msisdnDestination, msisdnSource, ronAmount, code, status,
                type, creditName, optionCategory, paymentByCard
            )
        }

        /**
         * Called by the framework to allocate typed arrays whose slots start as null.
         */
        override fun newArray(size: Int) = arrayOfNulls<RechargeHistoryEntryModel>(size)

    }

    /**
     * 0 signals that the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order below mirrors createFromParcel field for field.
        if (recordId == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(recordId)
        }
        if (optionId == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(optionId)
        }
        out.writeString(displayName)
        out.writeString(euroAmount)
        out.writeString(date)
        out.writeString(msisdnDestination)
        out.writeString(msisdnSource)
        out.writeString(ronAmount)
        out.writeString(code)
        // Status is written as its enum name after a 1 flag and restored with valueOf on the read
        // side.
        if (status == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(status.name)
        }
        out.writeString(type)
        out.writeString(creditName)
        if (optionCategory == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(optionCategory.name)
        }
        out.writeInt(if (paymentByCard) 1 else 0)
    }

}
