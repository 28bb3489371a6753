/*
 * Parses an error body with Gson and maps error codes to Android string resource IDs. fromJson
 * produces the object, and its errorCode and status are then passed to the stateless companion
 * lookups. Each lookup returns a fallback resource when the code is unknown or null.
 */
package com.orange.contultauorange.data.addmsisdn

import com.google.gson.Gson
import com.orange.contultauorange.R
import java.util.Locale

class AddServiceError {
    var message: String? = null
    var status: String? = null
    var variables: Array<String>? = null
    var errorCode: String = ""

    companion object {
        /**
         * Any exception from Gson, such as one thrown for malformed JSON, is swallowed and null is
         * returned, so callers must handle a null result.
         */
        fun fromJson(json: String?): AddServiceError? {
            var addServiceError: AddServiceError? = null
            try {
                addServiceError = Gson().fromJson(json, AddServiceError::class.java)
            } catch (e: Exception) {
            }
            return addServiceError
        }

        fun adminErrorMessage(errorCode: String?): Int {
            // Codes are lowercased with Locale.ROOT, so matching ignores case without depending on
            // the device locale. A null code makes the subject null and falls through to else.
            return when (errorCode?.lowercase(Locale.ROOT)) {
                "svc01" -> {
                    R.string.become_admin_err1
                }
                "svc02" -> {
                    R.string.become_admin_err2
                }
                else -> {
                    R.string.become_admin_err0
                }
            }
        }

        fun checkOcnErrorMessage(errorCode: String?): Int {
            return when (errorCode?.lowercase(Locale.ROOT)) {
                "svc04" -> {
                    R.string.add_ocn_err1
                }
                "svc06" -> {
                    R.string.add_ocn_err2
                }
                else -> {
                    R.string.add_ocn_err0
                }
            }
        }

        /**
         * Two codes, "svc02" and "svc05", share one message here.
         */
        fun checkOcnResultErrorMessage(errorCode: String?): Int {
            return when (errorCode?.lowercase(Locale.ROOT)) {
                "svc02", "svc05" -> {
                    R.string.add_ocn_err5
                }
                "svc03" -> {
                    R.string.add_ocn_err3
                }
                "svc04" -> {
                    R.string.add_ocn_err4
                }
                else -> {
                    R.string.add_ocn_err0
                }
            }
        }

        fun otpErrorMessage(errorCode: String?): Int {
            return when (errorCode?.lowercase(Locale.ROOT)) {
                "svc01" -> {
                    R.string.add_number_err1
                }
                "svc03" -> {
                    R.string.add_number_err3
                }
                "svc02" -> {
                    R.string.add_number_err2
                }
                "svc04" -> {
                    R.string.add_number_err4
                }
                "svc05" -> {
                    R.string.add_number_err5
                }
                else -> {
                    R.string.add_number_err6
                }
            }
        }

        fun addMsisdnErrorMessage(errorCode: String?, status: String?): Int {
            // Status matters only together with SVC01. Status "400" with code "svc01" gives
            // add_number_err1. Any other status with SVC01 gives add_number_pin_err1. A null or
            // different code gives add_number_pin_err0.
            return if ("400" == status && errorCode.equals("SVC01", true)) {
                R.string.add_number_err1
            } else if (errorCode.equals("SVC01", true)) {
                R.string.add_number_pin_err1
            } else {
                R.string.add_number_pin_err0
            }
        }
    }
}
