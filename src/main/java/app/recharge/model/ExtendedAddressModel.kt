/*
 * Holds one recharge address as nullable string parts and builds display text from them. fromDto
 * and toDto map to and from RechargeExtendedAddressDTO. The three format methods each fill an
 * ordered list of label-value pairs and hand it to joinParts, which drops empty values and joins
 * the rest.
 */
package app.recharge.model

import com.orange.contultauorange.data.recharge.addresses.RechargeExtendedAddressDTO
import com.orange.contultauorange.fragment.recharge.address.select.normalize

data class ExtendedAddressModel(
    val id: Long?,
    val orangeAddressId: String?,
    val county: String?,
    val locality: String?,
    val streetId: String?,
    val streetName: String?,
    val streetType: String?,
    val streetNr: String?,
    val building: String?,
    val apartment: String?,
    val staircase: String?,
    val floor: String?,
    val postalCode: String?,
    val fullAddress: String? = null,
    val countyKey: String? = null,
    val localityKey: String? = null
) {
    companion object Factory {
        /**
         * A null dto yields a model with every field null. fullAddress takes
         * fullAddressWithZipAndCity, and countyKey and localityKey keep their null defaults.
         */
        fun fromDto(dto: RechargeExtendedAddressDTO?): ExtendedAddressModel {
            return ExtendedAddressModel(
                dto?.id,
                dto?.orangeAddressId,
                dto?.county,
                dto?.locality,
                dto?.streetId,
                dto?.streetName,
                dto?.streetType,
                dto?.streetNr,
                dto?.building,
                dto?.apartment,
                dto?.staircase,
                dto?.floor,
                dto?.postalCode,
                dto?.fullAddressWithZipAndCity
            )
        }
    }

    /**
     * Joins the parts with a non-empty value as "type value", separated by [separator].
     * Returns null when no part is left.
     */
    private fun joinParts(
        parts: List<Pair<String, String?>>,
        separator: String = " "
    ): String? {
        val location = StringBuilder()
        // Null and empty values are dropped first, so no label is written without its value. The
        // separator then falls only between kept parts and never after the last one.
        val nonNullParts = parts.filter { it.second.isNullOrEmpty().not() }
        // An empty label adds no space: ("", "Sector 2") gives "Sector 2", while ("Bloc", "A1")
        // gives "Bloc A1".
        nonNullParts.forEachIndexed { index, (type, value) ->
            location.append(type + (if (type.isEmpty()) "" else " ") + value)
            if (index != nonNullParts.size - 1) {
                location.append(separator)
            }
        }
        return if (location.isEmpty()) {
            null
        } else {
            location.toString()
        }
    }
    /**
     * For example, building "A1", staircase null and floor "3" give "Bloc A1, et 3".
     */
    fun formatApartmentAddress(): String? {
        val parts = mutableListOf<Pair<String, String?>>()
        parts.add("Bloc" to building)
        parts.add("sc" to staircase)
        parts.add("et" to floor)
        parts.add("ap." to apartment)
        parts.add("cod postal" to postalCode)
        return joinParts(parts, ", ")
    }
    fun formatLocation(): String? {
        val location = mutableListOf<Pair<String, String?>>()
        val normalizedCounty = county?.normalize()
        // For a Bucharest county the locality is treated as a sector. A value whose normalized
        // form already starts with "sector" is kept as is, and any other gets "Sectorul", so "3"
        // becomes "Sectorul 3".
        if (normalizedCounty == "bucuresti") {
            val normalizedLocality = locality?.normalize()
            if (normalizedLocality?.startsWith("sector") == true) {
                location.add("" to locality)
            } else {
                location.add("Sectorul" to locality)
            }
        } else {
            location.add("Localitatea" to locality)
        }
        // County always comes last. With locality null only "jud. <county>" remains, and when both
        // are null the result is null.
        location.add("jud." to county)
        return joinParts(location, ", ")
    }

    fun formatStreet(): String? {
        val street = mutableListOf<Pair<String, String?>>()
        val normalizedStreetName = streetName?.normalize()
        // A name whose normalized form already starts with "str" carries its own prefix, so it is
        // added without a label.
        if (normalizedStreetName?.startsWith("strada") == true || normalizedStreetName?.startsWith("str") == true) {
            street.add("" to streetName)
        } else {
            // Otherwise the street type labels the name, falling back to "Str.": name "Lalelelor",
            // type null and number "5" give "Str. Lalelelor Nr. 5".
            street.add((streetType ?: "Str.") to streetName)
        }
        street.add("Nr." to streetNr)
        return joinParts(street)
    }

    /**
     * Returns true when any of the thirteen listed fields is non-null. Empty strings count as
     * present, and fullAddress, countyKey and localityKey are not checked.
     */
    fun hasAnyAddressField(): Boolean {
        return listOf(
            id,
            orangeAddressId,
            county,
            locality,
            streetId,
            streetName,
            streetType,
            streetNr,
            building,
            apartment,
            staircase,
            floor,
            postalCode
        ).filterNotNull().isNotEmpty()
    }

    /**
     * fullAddress, countyKey and localityKey are not passed on, and the last DTO argument is
     * always null.
     */
    fun toDto(): RechargeExtendedAddressDTO {
        return RechargeExtendedAddressDTO(
            id,
            orangeAddressId,
            county,
            locality,
            streetId,
            streetName,
            streetType,
            streetNr,
            building,
            apartment,
            staircase,
            floor,
            postalCode,
            null
        )
    }

}
