/*
 * Lists the ineligibility codes, which are parcelled by constant name.
 */
package com.orange.contultauorange.fragment.alvanex.model

enum class JalnetecLotteryError {
    NO_PRIMARY_MSISDN_SET
}
