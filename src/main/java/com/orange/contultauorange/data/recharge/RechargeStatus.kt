package com.orange.contultauorange.data.recharge

import f4.c_2

/**
 * Each constant's value repeats its own name, so value always equals name.
 */
enum class RechargeStatus (val value: String) {
    @c_2("SUCCESS") SUCCESS("SUCCESS"),
    @c_2("IN_PROCESS") IN_PROCESS("IN_PROCESS"),
    @c_2("REQUEST_SENT") REQUEST_SENT("REQUEST_SENT"),
    @c_2("FAILURE") FAILURE("FAILURE");
}
