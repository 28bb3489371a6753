/*
 * Holds an address as thirteen nullable strings, carries it through Android parcels, and formats
 * it into one display line. Parcels are read by position, so writeToParcel and createFromParcel
 * must keep the same field order. fullAddress joins three derived parts: street, building and
 * city. Each part is itself built by buildAddress, and an address with no usable values yields
 * null.
 */
package com.orange.contultauorange.fragment.alvanex.model

import android.os.Parcel
import android.os.Parcelable
import com.orange.contultauorange.fragment.recharge.address.select.normalize

data class JalnetecAddressModel(
    val county: String?,
    val countyId: String?,
    val locality: String?,
    val localityId: String?,
    val streetId: String?,
    val streetType: String?,
    val streetName: String?,
    val streetNo: String?,
    val building: String?,
    val staircase: String?,
    val floor: String?,
    val apartment: String?,
    val zipCode: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<JalnetecAddressModel> {
        /**
         * Reads the thirteen strings in exactly the order writeToParcel writes them; any mismatch
         * shifts values into the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): JalnetecAddressModel = JalnetecAddressModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<JalnetecAddressModel?> = arrayOfNulls(size)
    }

    // Joins the non-empty rows as "label value", separated by the spacer; null when nothing is left.
    private fun buildAddress(addressRows: List<Pair<String, String?>>, spacer: String = " "): String? {
        val builder = StringBuilder()
        // Null or empty values are dropped before joining, so spacers fall only between kept rows
        // and never at the ends.
        val validRows = addressRows.filter { !it.second.isNullOrEmpty() }
        validRows.forEachIndexed { index, (name, value) ->
            builder.append("$name${if (name.isEmpty()) "" else " "}$value")
            if (index != validRows.size - 1) builder.append(spacer)
        }
        return if (builder.isEmpty()) null else builder.toString()
    }

    /**
     * Example: building "A" and floor "2", with all else empty, gives "Bloc A, et 2".
     */
    private val fullBuildingName: String?
        get() = buildAddress(
            listOf(
                "Bloc" to building,
                "sc" to staircase,
                "et" to floor,
                "ap." to apartment,
                "cod postal" to zipCode
            ), ", "
        )

    private val fullCityName: String?
        get() {
            val isBucuresti = county?.normalize() == "bucuresti"
            val hasSector = if (isBucuresti) locality?.normalize()?.startsWith("sector") ?: false else false
            // Outside Bucuresti the locality gets the label Localitatea. Inside Bucuresti, a
            // locality already starting with sector is shown without a label; otherwise it gets
            // Sectorul, e.g. "2" becomes "Sectorul 2".
            val localityName = if (!isBucuresti) "Localitatea" to locality else if (hasSector) "" to locality else "Sectorul" to locality
            val countyName = "jud." to county
            return buildAddress(listOf(localityName, countyName), ", ")
        }

    private val fullStreetName: String?
        get() {
            val hasStrada = streetName?.normalize()?.startsWith("strada") ?: false
            val hasStr = streetName?.normalize()?.startsWith("str") ?: false

            // A name that starts with str after normalizing is shown without a prefix. Otherwise
            // streetType is used, or "Str." when it is null; e.g. name "Lalelelor" with number "3"
            // gives "Str. Lalelelor Nr. 3".
            return buildAddress(
                listOf(
                    if (hasStrada || hasStr) "" to streetName else (this.streetType
                        ?: "Str.") to streetName,
                    "Nr." to streetNo
                )
            )
        }

    val fullAddress: String?
        get() = buildAddress(
            listOf(
                "" to fullStreetName,
                "" to fullBuildingName,
                "" to fullCityName
            ), ", "
        )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(county)
            writeString(countyId)
            writeString(locality)
            writeString(localityId)
            writeString(streetId)
            writeString(streetType)
            writeString(streetName)
            writeString(streetNo)
            writeString(building)
            writeString(staircase)
            writeString(floor)
            writeString(apartment)
            writeString(zipCode)
        }
    }
}
