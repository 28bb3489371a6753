/*
 * Holds one eligible action and builds it from a network DTO or a stored entity, deriving the
 * three requires flags from the action type. fromDTO and fromEntity both pass actionType through
 * the private predicates in the companion, so instances made by those factories carry flags that
 * match their type. Because the flags are vars, they can be changed afterwards. writeToParcel and
 * the Parcel constructor must stay in lockstep, and Android rebuilds instances through CREATOR.
 */
package com.orange.contultauorange.fragment.alvanex.model

import android.os.Parcel
import android.os.Parcelable
import com.orange.contultauorange.data.alvanex.JalnetecActionType
import com.orange.contultauorange.data.alvanex.JalnetecEligibleActionDTO
import app.jalnetec.model.EligibleJalnetecActionEntity

/**
 * The three requires flags are vars that default to false. The factories set them from actionType,
 * while a Parcel round trip copies whatever they hold, including null.
 */
data class EligibleJalnetecActionModel(
    val ssoId: String? = null,
    val max: Int? = null,
    val jalnetecValue: Int? = null,
    val jalnetecId: Int? = null,
    val active: Boolean? = null,
    val frequencyBasedOnOcn: Boolean? = null,
    val nextDate: String? = null,
    val actionType: JalnetecActionType? = null,
    val name: String? = null,
    var requiresPrepay: Boolean? = false,
    var requiresPostpay: Boolean? = false,
    var requiresAdmin: Boolean? = false
) : Parcelable {
    /**
     * Field order must mirror writeToParcel: ssoId, max, jalnetecValue, jalnetecId, active,
     * frequencyBasedOnOcn, nextDate, actionType, name, then prepay, postpay, admin. Strings have
     * no presence flag because writeString and readString carry null themselves.
     */
    constructor(parcel: Parcel) : this(
        ssoId = parcel.readString(),
        max = if (parcel.readInt() == 0) null else parcel.readInt(),
        jalnetecValue = if (parcel.readInt() == 0) null else parcel.readInt(),
        jalnetecId = if (parcel.readInt() == 0) null else parcel.readInt(),
        active = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        frequencyBasedOnOcn = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        nextDate = parcel.readString(),
        actionType = if (parcel.readInt() == 0) null else JalnetecActionType.valueOf(parcel.readString()!!),
        name = parcel.readString(),
        requiresPrepay = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        requiresPostpay = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        requiresAdmin = if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    /**
     * Each nullable Int or Boolean is written as a presence flag followed by its value. For
     * example, active = false writes 1 then 0, and active = null writes only 0, which lets the
     * reader tell false from null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ssoId)

        if (max == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(max)
        }

        if (jalnetecValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(jalnetecValue)
        }

        if (jalnetecId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(jalnetecId)
        }

        if (active == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (active) 1 else 0)
        }

        if (frequencyBasedOnOcn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (frequencyBasedOnOcn) 1 else 0)
        }

        parcel.writeString(nextDate)

        // Stored by enum name. The reader calls valueOf, which throws IllegalArgumentException if
        // the name no longer matches a JalnetecActionType constant.
        if (actionType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(actionType.name)
        }

        parcel.writeString(name)

        // requiresPrepay is a var, so Kotlin cannot smart-cast it after the null check, hence the
        // !!. The same holds for the next two blocks.
        if (requiresPrepay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (requiresPrepay!!) 1 else 0)
        }

        if (requiresPostpay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (requiresPostpay!!) 1 else 0)
        }

        if (requiresAdmin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (requiresAdmin!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * Admin is needed for the three configuration types. For example, CONFIG_PLAN gives true
         * here and in requiresPostpay, but false in requiresPrepay.
         */
        private fun requiresAdmin(actionType: JalnetecActionType?): Boolean {
            return actionType == JalnetecActionType.CONFIG_OPTION_PREPAY
                    || actionType == JalnetecActionType.CONFIG_PLAN
                    || actionType == JalnetecActionType.CONFIG_OPTION_POSTPAY
        }

        /**
         * Postpay is needed for PAYMENT, CONFIG_PLAN and CONFIG_OPTION_POSTPAY. A null type
         * matches none of them, so all three predicates return false for it.
         */
        private fun requiresPostpay(actionType: JalnetecActionType?): Boolean {
            return actionType == JalnetecActionType.PAYMENT
                    || actionType == JalnetecActionType.CONFIG_PLAN
                    || actionType == JalnetecActionType.CONFIG_OPTION_POSTPAY
        }

        /**
         * Only CONFIG_OPTION_PREPAY needs prepay. It also needs admin, so that type yields prepay
         * true, postpay false and admin true.
         */
        private fun requiresPrepay(actionType: JalnetecActionType?): Boolean {
            return actionType == JalnetecActionType.CONFIG_OPTION_PREPAY
        }

        /**
         * Copies the DTO fields one to one and computes the flags from dto.actionType. A null type
         * gives false flags rather than null ones.
         */
        fun fromDTO(dto: JalnetecEligibleActionDTO): EligibleJalnetecActionModel {
            return EligibleJalnetecActionModel(
                ssoId = dto.ssoId,
                max = dto.max,
                jalnetecValue = dto.jalnetecValue,
                jalnetecId = dto.jalnetecId,
                active = dto.active,
                frequencyBasedOnOcn = dto.frequencyBasedOnOcn,
                nextDate = dto.nextDate,
                actionType = dto.actionType,
                name = dto.name,
                requiresPrepay = requiresPrepay(dto.actionType),
                requiresPostpay = requiresPostpay(dto.actionType),
                requiresAdmin = requiresAdmin(dto.actionType)
            )
        }

        /**
         * The entity's actionType is converted by its toString name. valueOf throws
         * IllegalArgumentException when that name has no matching JalnetecActionType constant.
         */
        fun fromEntity(entity: EligibleJalnetecActionEntity): EligibleJalnetecActionModel {
            // valueOf runs four times on the same actionCode string, so all four results agree. An
            // unknown code throws while evaluating actionType, before any flag is computed.
            return EligibleJalnetecActionModel(
                ssoId = entity.ssoId,
                max = entity.max,
                jalnetecValue = entity.jalnetecValue,
                jalnetecId = entity.jalnetecId,
                active = entity.active,
                frequencyBasedOnOcn = entity.frequencyBasedOnOcn,
                nextDate = entity.nextDate,
                actionType = JalnetecActionType.valueOf(entity.actionCode.toString()),
                name = entity.name,
                requiresPrepay = requiresPrepay(JalnetecActionType.valueOf(entity.actionCode.toString())),
                requiresPostpay = requiresPostpay(JalnetecActionType.valueOf(entity.actionCode.toString())),
                requiresAdmin = requiresAdmin(JalnetecActionType.valueOf(entity.actionCode.toString()))
            )
        }

        /**
         * JvmField exposes CREATOR as a static field on the class, which is where the Parcelable
         * mechanism looks for it. Without it, the value would sit behind a companion getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EligibleJalnetecActionModel> =
            object : Parcelable.Creator<EligibleJalnetecActionModel> {
                override fun createFromParcel(parcel: Parcel): EligibleJalnetecActionModel {
                    return EligibleJalnetecActionModel(parcel)
                }

                override fun newArray(size: Int): Array<EligibleJalnetecActionModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
