/*
 * Pairs two optional address records; either one may be null, so callers must check each before
 * use.
 */
package com.orange.contultauorange.data.recharge

import com.orange.contultauorange.data.recharge.addresses.RechargeAddressEntryDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeUserAddressDTO

data class RechargeAddressDTO(val orangeSSOAddress: RechargeAddressEntryDTO?, val rechargeUserInfo: RechargeUserAddressDTO?)
