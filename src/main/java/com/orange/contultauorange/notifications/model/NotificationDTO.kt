/*
 * Parcelable form of one inbox notification, including its actions and read state. A parcel holds
 * no field names, so writeToParcel and CREATOR.createFromParcel must visit fields in the same
 * order. Adding or reordering a field needs the same change on both sides.
 */
package com.orange.contultauorange.notifications.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class NotificationDTO(
    val id: Long = 0L,
    val title: String? = null,
    val ssoId: String? = null,
    val body: String? = null,
    val forInboxImageUrl: String? = null,
    val actions: List<NotificationActionDTO>? = null,
    val createdAt: Date? = null,
    var read: Boolean? = false,
    val profileId: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(ssoId)
        parcel.writeString(body)
        parcel.writeString(forInboxImageUrl)
        // Actions are written as a presence flag, a count, then each NotificationActionDTO inline,
        // and the reader rebuilds them through NotificationActionDTO.CREATOR. This keeps a null
        // list and an empty list distinct: flag 0 versus flag 1 with count 0.
        if (actions == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(actions.size)
            actions.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeSerializable(createdAt)
        // read is nullable, so it takes two ints, a presence flag and then 1 or 0. For example,
        // read = false writes 1, 0 and reads back as false.
        if (read == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (read!!) 1 else 0)
        }
        parcel.writeString(profileId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationDTO> {
            override fun createFromParcel(parcel: Parcel): NotificationDTO {
                return NotificationDTO(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else arrayListOf<NotificationActionDTO>().apply {
                        repeat(parcel.readInt()) { add(NotificationActionDTO.CREATOR.createFromParcel(parcel)) }
                    },
                    parcel.readSerializable() as Date?,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<NotificationDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
