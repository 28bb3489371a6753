/*
 * Runs two JalnetecApi requests, address allocation and address validation, and publishes each
 * outcome through its own LiveData. Each request first posts a loading state, then runs on the io
 * scheduler and delivers its result on the main thread, where it is turned into a success or error
 * resource. Every subscription is added to one CompositeDisposable, which onCleared disposes.
 */
package com.orange.contultauorange.fragment.alvanex.address

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.alvanex.JalnetecAllocateAddressResponseDTO
import com.orange.contultauorange.data.alvanex.JalnetecValidateAddressResponseDTO
import com.orange.contultauorange.data.alvanex.JalnetecValidateErrorCodeDTO
import com.orange.contultauorange.fragment.alvanex.model.JalnetecAllocateAddressModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlin.Pair
import app.zenrorio.JalnetecApi

class JalnetecAddressSummaryViewModel(
    private val jalnetecRepository: JalnetecApi
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * A success carries no data. An error carries a Throwable whose message is the server error
     * code or the raw failure message.
     */
    val allocateAddressRequestStatus = MutableLiveData<SimpleResource<String?>>()
    /**
     * The first value is the response's valid flag; the second is its list of error codes.
     */
    val validateAddressRequest =
        MutableLiveData<SimpleResource<Pair<Boolean?, List<JalnetecValidateErrorCodeDTO>?>>>()

    fun allocateAddress(userRedeemId: Long?, data: JalnetecAllocateAddressModel?) {
        // Loading is posted before subscribing, so observers see LOADING before any result.
        allocateAddressRequestStatus.postValue(SimpleResource.loading())

        jalnetecRepository.allocateAddress(userRedeemId, data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onAllocateSuccess(it)
            }, {
                onAllocateError(it)
            }).addTo(disposables)
    }

    fun validateAddress(data: JalnetecAllocateAddressModel?) {
        validateAddressRequest.postValue(SimpleResource.loading())
        jalnetecRepository.validateAddress(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onValidateSuccess(it)
            }, {
                onValidateError(it)
            }).addTo(disposables)
    }

    private fun onValidateSuccess(
        jalnetecValidateAddressResponseDTO: JalnetecValidateAddressResponseDTO
    ) {
        validateAddressRequest.postValue(
            SimpleResource.success(
                data = Pair(
                    first = jalnetecValidateAddressResponseDTO.valid,
                    second = jalnetecValidateAddressResponseDTO.errors
                )
            )
        )
    }

    /**
     * The real cause is dropped; every validation failure reaches observers as "unknown".
     */
    private fun onValidateError(e: Throwable) {
        validateAddressRequest.postValue(
            SimpleResource.error(
                throwable = Throwable("unknown")
            )
        )
    }

    private fun onAllocateSuccess(response: JalnetecAllocateAddressResponseDTO) {
        // The response body is ignored; success only signals completion.
        allocateAddressRequestStatus.postValue(SimpleResource.success(null))
    }

    // The error message may carry a JSON body with an error code; otherwise the raw message is used
    private fun onAllocateError(throwable: Throwable) {
        // If the failure message parses as this response DTO, its errorCode is used. For text that
        // is not valid JSON, the raw message is used. A null message gives null, which becomes the
        // text "null".
        val errorCode = try {
            Gson().fromJson(throwable.message, JalnetecAllocateAddressResponseDTO::class.java)?.errorCode
        } catch (err: JsonSyntaxException) {
            throwable.message
        }

        allocateAddressRequestStatus.postValue(
            SimpleResource.error(
                throwable = Throwable(errorCode.toString())
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels in-flight requests so their callbacks cannot post after the ViewModel
        // is cleared.
        disposables.dispose()
    }
}
