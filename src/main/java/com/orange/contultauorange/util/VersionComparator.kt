package com.orange.contultauorange.util

class VersionComparator {

    /**
     * Will compare two version numbers
     * Returns -1 if versionA < versionB;
     * 0  if versionA == versionB;
     * 1  if versionA > versionB;
     *
     * WARNING! This will strip any letters.
     * Example: 5.a.9 will equal 5.b.9
     *
     * @return an int less than 0 if versionA is less than versionB, 0 if they're equal
     * @param versionA  Version of type "#.#.#"
     * @param versionB  Version of type "#.#.#"
     */

    fun compare(versionA: String?, versionB: String?): Int {
        return try {
            // A null on either side compares as equal instead of throwing.
            if (versionA == null || versionB == null) {
                0
            } else {
                //Strip any letters
                val pattern = "[A-Za-z]".toRegex()
                val pattern1 = "\\.".toRegex()
                // Letters are removed before splitting, so "5.a.9" becomes "5..9". The empty part
                // then makes parseInt throw.
                val versionAParts: Array<Int> = pattern1.split(pattern.replace(versionA, "")).map(
                    Integer::parseInt).toTypedArray()
                val versionBParts: Array<Int> = pattern1.split(pattern.replace(versionB, "")).map(
                    Integer::parseInt).toTypedArray()

                val length = versionAParts.size.coerceAtLeast(versionBParts.size)

                //Missing parts count as zero
                if (length > 0) {
                    for (i in 0 until length) {
                        // So 1.2 equals 1.2.0, and 1.10 is greater than 1.9, because parts compare
                        // as numbers.
                        val partA = if (i in 0..versionAParts.lastIndex) versionAParts[i].toInt() else 0
                        val partB = if (i in 0..versionBParts.lastIndex) versionBParts[i].toInt() else 0

                        if (partA < partB) {
                            return -1
                        }

                        if (partA > partB) {
                            return 1
                        }
                    }
                }
                //All parts are equal
                0
            }
        } catch (e: Exception) {
            // Any parse failure, such as an empty or non-numeric part, reports the versions as
            // equal.
            0
        }
    }
}
