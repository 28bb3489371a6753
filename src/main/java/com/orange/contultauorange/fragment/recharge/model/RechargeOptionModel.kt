/*
 * Describes one recharge option and carries it across Android component boundaries as a
 * Parcelable. writeToParcel and OptionCreator.createFromParcel share one fixed field order.
 * Nullable numbers, the attribute map and the two enums each get a 0/1 presence flag before their
 * data, while the two booleans are plain ints. RechargeHistoryEntryModel.toHistoryEntry reads this
 * model's id, name, price and category, so those fields also feed history entries. Any field
 * change must be made in both the writer and the reader, at the same position.
 */
package com.orange.contultauorange.fragment.recharge.model

import android.os.Parcel
import android.os.Parcelable
import com.orange.contultauorange.data.recharge.option.RechargeOptionCategory
import com.orange.contultauorange.data.recharge.option.RechargeOptionType
import java.util.LinkedHashMap

class RechargeOptionModel constructor(
    val optionId: Long?,
    val name: String?,
    val title: String?,
    val subtitle: String?,
    val unit: String?,
    val quantity: Int?,
    val price: Double?,
    val attributes: Map<String, String>?,
    val fee: Double?,
    val type: RechargeOptionType?,
    val category: RechargeOptionCategory?,
    val enabled: Boolean,
    val defaultOption: Boolean,
    val tags: List<String>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RechargeOptionModel> = OptionCreator

    }

    private object OptionCreator : Parcelable.Creator<RechargeOptionModel> {

        override fun createFromParcel(parcel: Parcel): RechargeOptionModel {
            val optionId = if (parcel.readInt() == 0) null else parcel.readLong()
            val name = parcel.readString()
            val title = parcel.readString()
            val subtitle = parcel.readString()
            val unit = parcel.readString()
            // Quantity uses the same flag-then-value scheme, so a present zero (flag 1, value 0)
            // stays distinct from null.
            val quantity = if (parcel.readInt() == 0) null else parcel.readInt()
            val price = if (parcel.readInt() == 0) null else parcel.readDouble()
            // The map layout is a flag, an entry count, then that many key/value string pairs; the
            // LinkedHashMap keeps them in written order.
            val attributes = if (parcel.readInt() == 0) null else {
                val count = parcel.readInt()
                // entries are stored exactly as read, nulls included
                val map = LinkedHashMap<String?, String?>(count)
                repeat(count) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    map[key] = value
                }
                map as Map<String, String>
            }
            val fee = if (parcel.readInt() == 0) null else parcel.readDouble()
            // Enums are rebuilt from their names; a name with no matching constant makes valueOf
            // throw.
            val type = if (parcel.readInt() == 0) null else RechargeOptionType.valueOf(parcel.readString()!!)
            val category = if (parcel.readInt() == 0) null else RechargeOptionCategory.valueOf(parcel.readString()!!)
            val enabled = parcel.readInt() != 0
            val default = parcel.readInt() != 0
            // createStringArrayList reads the list written by writeStringList, which encodes a
            // null list by itself, so tags needs no separate flag.
            val tags = parcel.createStringArrayList()
            return RechargeOptionModel(
                optionId,
                name,
                title,
                subtitle,
                unit,
                quantity,
                price,
                attributes,
                fee,
                type,
                category,
                enabled,
                default,
                tags
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<RechargeOptionModel>(size)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel exactly, step for step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (optionId == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(optionId!!)
        }
        out.writeString(name)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(unit)
        if (quantity == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(quantity!!)
        }
        if (price == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeDouble(price!!)
        }
        if (attributes == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // The size goes first so the reader knows how many pairs to loop over. An empty map
            // writes flag 1 and size 0 and comes back as an empty map, not null.
            out.writeInt(attributes!!.size)
            attributes!!.forEach { (k, v) ->
                out.writeString(k)
                out.writeString(v)
            }
        }
        if (fee == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeDouble(fee!!)
        }
        if (type == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(type!!.name)
        }
        if (category == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(category!!.name)
        }
        // The booleans are stored as 1 or 0 ints, read back as non-zero checks.
        out.writeInt(if (enabled) 1 else 0)
        out.writeInt(if (defaultOption) 1 else 0)
        out.writeStringList(tags)
    }

}
