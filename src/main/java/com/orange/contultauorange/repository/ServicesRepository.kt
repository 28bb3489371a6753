/*
 * Contract for the steps that add a service to the account: admin requests, adding numbers, OCN
 * checks, polling for results and OTP requests. Every step except requestOtp returns an
 * AddServiceForm.
 */
package com.orange.contultauorange.repository

import com.orange.contultauorange.fragment.addservice.AddServiceForm
import io.reactivex.Completable
import io.reactivex.Single

interface ServicesRepository {
    fun requestAdmin(number: String, ocn: String): Single<AddServiceForm>

    fun addMsisdn(number: String, ocn: String): Single<AddServiceForm>

    fun addOcnResultPoll(ocn: String): Single<AddServiceForm>

    /**
     * The ocn may be null here, unlike in requestAdmin and addMsisdn.
     */
    fun checkOcn(number: String, ocn: String?): Single<AddServiceForm>

    fun checkOcnResultPoll(otp: String): Single<AddServiceForm>

    fun addOcn(number: String, pin: String?, ocn: String?): Single<AddServiceForm>

    /**
     * It only signals completion and returns no form.
     */
    fun requestOtp(number: String): Completable
}
