/*
 * Maps a recharge address selection onto the address model by constructor position; an absent
 * county, locality or street leaves its fields null, and floor is always null.
 */
@file:JvmName("JalnetecAddressModelKt")

package com.orange.contultauorange.fragment.alvanex.model

import com.orange.contultauorange.fragment.recharge.address.RechargeAddressSelection

fun RechargeAddressSelection.toJalnetecAddressModel(): JalnetecAddressModel = JalnetecAddressModel(
    county?.name,
    county?.siruta,
    locality?.uniqueNameOnCounty,
    locality?.siruta,
    street?.streetId,
    street?.type,
    street?.name,
    streetNumber,
    block,
    blockScale,
    null,
    apartment,
    street?.zipCode
)
