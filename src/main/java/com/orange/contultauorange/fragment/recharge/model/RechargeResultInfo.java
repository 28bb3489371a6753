/*
 * A recharge result is one of three: success, failure, or still in process.
 */
package com.orange.contultauorange.fragment.recharge.model;

public enum RechargeResultInfo {
	SUCCESS,
	FAIL,
	IN_PROCESS,
}
