/*
 * Carries one prize as a Parcelable value so it can pass between Android components, and builds it
 * from a JalnetecPrizeDTO in fromDto. writeToParcel and CREATOR.createFromParcel are a pair: the
 * writer emits the fields in a fixed order and the reader consumes them in exactly that order, so
 * any field added or moved must change in both.
 */
package com.orange.contultauorange.fragment.alvanex.model

import android.os.Parcel
import android.os.Parcelable
import com.orange.contultauorange.data.alvanex.JalnetecAllocationType
import com.orange.contultauorange.data.alvanex.JalnetecPrizeDTO
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.data.alvanex.JalnetecVoucherType

/**
 * Every field is nullable; allocationType and voucherType fall back to GB and ABSOLUTE only when
 * the argument is omitted, and count is the only mutable field.
 */
data class JalnetecPrizeModel(val id: Long? = null,
                       var count: Long? = 0,
                       val name: String? = null,
                       val description: String? = null,
                       val infoPointText: String? = null,
                       val type: JalnetecPrizeType? = null,
                       val pointsCost: Long? = null,
                       val imageUrl: String? = null,
                       val smallImageUrl: String? = null,
                       val resourceAmount: Long? = null,
                       val allocationType: JalnetecAllocationType? = JalnetecAllocationType.GB,
                       val voucherValue: Long? = null,
                       val voucherType: JalnetecVoucherType? = JalnetecVoucherType.ABSOLUTE,
                       val voucherEmail: String? = null,
                       val voucherCode: String? = null)
    : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable number or enum is preceded by an int flag, 0 for null and 1 for present, so
     * null survives the trip: id 5 writes 1 then 5L, while a null id writes only 0. Strings go
     * straight through writeString, which encodes null itself.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) out.writeInt(0) else {
            out.writeInt(1); out.writeLong(id)
        }
        if (count == null) out.writeInt(0) else {
            // count is a var, so Kotlin cannot smart-cast it after the null check and needs !!.
            out.writeInt(1); out.writeLong(count!!)
        }
        out.writeString(name)
        out.writeString(description)
        out.writeString(infoPointText)
        if (type == null) out.writeInt(0) else {
            // Enums travel by constant name, and the reader's valueOf needs that name to match a
            // constant exactly.
            out.writeInt(1); out.writeString(type.name)
        }
        if (pointsCost == null) out.writeInt(0) else {
            out.writeInt(1); out.writeLong(pointsCost)
        }
        out.writeString(imageUrl)
        out.writeString(smallImageUrl)
        if (resourceAmount == null) out.writeInt(0) else {
            out.writeInt(1); out.writeLong(resourceAmount)
        }
        if (allocationType == null) out.writeInt(0) else {
            out.writeInt(1); out.writeString(allocationType.name)
        }
        if (voucherValue == null) out.writeInt(0) else {
            out.writeInt(1); out.writeLong(voucherValue)
        }
        if (voucherType == null) out.writeInt(0) else {
            out.writeInt(1); out.writeString(voucherType.name)
        }
        out.writeString(voucherEmail)
        out.writeString(voucherCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JalnetecPrizeModel> = object : Parcelable.Creator<JalnetecPrizeModel> {
            override fun createFromParcel(`in`: Parcel): JalnetecPrizeModel {
                // Arguments are evaluated left to right, so each readInt flag is consumed just
                // before the value it guards, mirroring writeToParcel step by step. A flag of 0
                // skips the value read, and a flag of 1 guarantees a name was written, which backs
                // the !!.
                return JalnetecPrizeModel(if (`in`.readInt() == 0) null else `in`.readLong(),
                        if (`in`.readInt() == 0) null else `in`.readLong(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        if (`in`.readInt() == 0) null else JalnetecPrizeType.valueOf(`in`.readString()!!),
                        if (`in`.readInt() == 0) null else `in`.readLong(),
                        `in`.readString(),
                        `in`.readString(),
                        if (`in`.readInt() == 0) null else `in`.readLong(),
                        if (`in`.readInt() == 0) null else JalnetecAllocationType.valueOf(`in`.readString()!!),
                        if (`in`.readInt() == 0) null else `in`.readLong(),
                        if (`in`.readInt() == 0) null else JalnetecVoucherType.valueOf(`in`.readString()!!),
                        `in`.readString(),
                        `in`.readString())
            }

            override fun newArray(size: Int): Array<JalnetecPrizeModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * If details is null, allocationType and voucherType become null rather than GB and
         * ABSOLUTE, because null is passed explicitly. resourceType feeds allocationType, and
         * voucherEmail and voucherCode are never set here, so they stay null.
         */
        fun fromDto(dto: JalnetecPrizeDTO): JalnetecPrizeModel {
            return JalnetecPrizeModel(
                    id = dto.id,
                    count = dto.count,
                    name = dto.name,
                    description = dto.description,
                    infoPointText = dto.infoPointText,
                    type = dto.type,
                    pointsCost = dto.pointsCost,
                    imageUrl = dto.imageUrl,
                    smallImageUrl = dto.smallImageUrl,
                    resourceAmount = dto.details?.resourceAmount,
                    allocationType = dto.details?.resourceType,
                    voucherValue = dto.details?.voucherValue,
                    voucherType = dto.details?.voucherType)
        }
    }
}
