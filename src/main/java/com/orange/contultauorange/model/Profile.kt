/*
 * Profile is a user profile record sent through Android Parcels, so writeToParcel and CREATOR must
 * handle its fields in the same order.
 */
package com.orange.contultauorange.model

import android.os.Parcel
import android.os.Parcelable

data class Profile(
  val id: String,
  val name: String?,
  val ocn: String?,
  val status: String?,
  val customerType: String?,
  val admin: Boolean = false
) : Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Profile> = object : Parcelable.Creator<Profile> {
      // Reads fields in exactly the order writeToParcel writes them, and a null id string makes
      // the non-null assertion throw.
      override fun createFromParcel(parcel: Parcel) = Profile(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
      )
      override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    out.writeString(name)
    out.writeString(ocn)
    out.writeString(status)
    out.writeString(customerType)
    // Boolean stored as 1 or 0, and createFromParcel treats any non-zero int as true.
    out.writeInt(if (admin) 1 else 0)
  }
}
