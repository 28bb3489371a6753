/*
 * Parcelable holder for one notification action (id, title, href), written and read in the same
 * fixed order.
 */
package com.orange.contultauorange.notifications.model

import android.os.Parcel
import android.os.Parcelable

data class NotificationActionDTO(
    val id: Long? = null,
    val title: String? = null,
    val href: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable Long has no direct parcel form, so an int flag comes first: 0 for null, or 1
        // followed by the long. For example, id 7 writes 1 then 7, and createFromParcel reads the
        // flag before deciding whether to read the long.
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(title)
        parcel.writeString(href)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationActionDTO> {
            override fun createFromParcel(parcel: Parcel): NotificationActionDTO {
                return NotificationActionDTO(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<NotificationActionDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
