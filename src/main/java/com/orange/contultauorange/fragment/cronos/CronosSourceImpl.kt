/*
 * Turns the callback-style SummaryApi calls and the subscriber store into RxJava Singles for one
 * subscriber number. requestCronosHome does a subscriber lookup for fixed resources and a Cronos
 * call for other numbers. It wraps either result in a CronosItemHomeModel with the other side
 * null. requestCustomerInfoAndCronos starts up to three requests, and small listener classes put
 * each result into one slot of a TripleResultHolder or mark the holder as failed. When the holder
 * calls back, the results are merged: subscriber type, prepaid credit and the admin flag are
 * copied across before the triple is emitted.
 */
package com.orange.contultauorange.fragment.cronos

import com.nytimes.android.external.store3.base.impl.BarCode
import com.orange.contultauorange.api.BaseApi
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.api.SummaryApi
import com.orange.contultauorange.global.ApiStoreProvider
import com.orange.contultauorange.model.CronosItemModel
import com.orange.contultauorange.model.CronosTotalCost
import com.orange.contultauorange.model.CustomerInfoModel
import com.orange.contultauorange.model.Profile
import com.orange.contultauorange.model.SubscriberModel
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.repository.SubscriptionsRepository
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.TripleResultHolder
import com.orange.orangerequests.oauth.requests.cronos.CustomerInfo
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import com.orange.orangerequests.oauth.requests.subscriptions.NullableSubscriber
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CronosSourceImpl(private val summaryApi: SummaryApi, private val subscriptionsRepository: SubscriptionsRepository): CronosSource {

    /**
     * Single.create runs no request until subscription, and each subscriber triggers its own API
     * call.
     */
    private fun requestCronos(msisdn: SubscriberMsisdn) : Single<CronosItemModel> {
        return Single.create { emitCronos(msisdn, it) }
    }

    /**
     * Tags the response with the subscriber type of the requested number before emitting, and
     * turns an API failure into an error that wraps the MAResponseException. The trailing flag is
     * true here, while requestCronosFresh passes false.
     */
    private fun emitCronos(msisdn: SubscriberMsisdn,  emitter: SingleEmitter<CronosItemModel>) {
        return summaryApi.requestCronos(msisdn.msisdn, object : BaseApi.OnResponseListener<CronosItemModel> {
            override fun onSuccess(response: CronosItemModel) {
                response.injectSubscriberType(msisdn.subscriberType)
                emitter.onSuccess(response)
            }

            override fun onFailure(e: MAResponseException) {
                emitter.onError(Throwable(e))
            }
        }, true
        )
    }

    /**
     * For example, a number with isFixedResource set yields CronosItemHomeModel(subscriber, null),
     * and any other number yields CronosItemHomeModel(null, cronos).
     */
    override fun requestCronosHome(msisdn: SubscriberMsisdn) : Single<CronosItemHomeModel> {
        return if (msisdn.isFixedResource) {
             requestSubscriber(msisdn).map {  wrapSubscriber(it) }
        } else {
            requestCronos(msisdn).map { wrapCronos(it)  }
        }
    }

    private fun wrapSubscriber(it: NullableSubscriber): CronosItemHomeModel {
        return CronosItemHomeModel(it, null)
    }

    private fun wrapCronos(it: CronosItemModel): CronosItemHomeModel {
        return CronosItemHomeModel(null, it)
    }


    /**
     * Reports through ForwardingCronosListener, which passes both outcomes on unchanged, with the
     * trailing flag set to false.
     */
    private fun requestCronosFresh(msisdn: SubscriberMsisdn, listener : BaseApi.OnResponseListener<CronosItemModel>) {
        return summaryApi.requestCronos(msisdn.msisdn, ForwardingCronosListener(listener), false)
    }

    /**
     * A null profile id fails at once, without a network call. Inside combineResults this marks
     * the holder as failed before any other reply arrives.
     */
    private fun requestCustomerInfoCached(profileId: String?, listener: BaseApi.OnResponseListener<CustomerInfo>) {
        if (profileId == null) {
            Logger.logWarning(TAG, "no profile available")
            listener.onFailure(MAResponseException("No profile selected"))
        } else {
            Logger.logWarning(TAG, "cache miss $profileId")
            return summaryApi.requestCustomerInfo(profileId, ForwardingCustomerInfoListener(profileId, listener))

        }
    }

    /**
     * Runs once the holder delivers all three values, or a failure, and turns that into the
     * outcome of the Single.
     */
    private fun emitCustomerInfoAndCronos(subscriberPhone: SubscriberMsisdn,  emitter: SingleEmitter<Triple<CustomerInfoModel, SubscriberModel?, CronosItemModel>>){
        combineResults(subscriberPhone, object : TripleResultHolder.TripleResultCallback<CustomerInfoModel, NullableSubscriber, CronosItemModel> {
            override fun onResult(customerInfoModel: CustomerInfoModel, nullableSubscriber: NullableSubscriber, cronosItemModel: CronosItemModel) {
                val subscriber = nullableSubscriber.subscriber

                // When the subscriber list has an entry for this number, its subscriber type
                // replaces the one the Cronos listener injected earlier.
                subscriber?.let { s ->
                    cronosItemModel.injectSubscriberType(s.subscriberType)
                }

                // For prepaid customers, the first Cronos resource named "credit" with unit
                // "default-euro" supplies prepayAmount, ignoring case. For example, a remaining
                // value of 12.5 sets prepayAmount to 12.5. A null remaining value, or no such
                // resource, leaves prepayAmount as the mapper set it.
                if (customerInfoModel.isPrepay) {
                    customerInfoModel.prepayInfo?.apply {

                        cronosItemModel.cronosResources.find { it.name?.equals("credit", true) == true && it.resourceUnit?.equals("default-euro", true) == true}?.let {
                            if (it.remaining != null) {
                                prepayAmount = it.remaining
                            }
                        }
                    }
                }

                // The admin flag is only overwritten when the number's profile id is found among
                // the loaded profiles.
                val profile = getProfileFromId(subscriberPhone.profileId)
                profile?.let { customerInfoModel.isAdmin = it.admin }

                emitter.onSuccess(Triple(customerInfoModel, if (nullableSubscriber.subscriber != null) SubscriberModel.ModelMapper.from(nullableSubscriber.subscriber) else null, cronosItemModel))
            }

            // A null exception still produces an error, as a Throwable with no cause.
            override fun onFailure(e: MAResponseException?) {
                emitter.onError(Throwable(e))
            }
        })
    }

    /**
     * Issues the subscriber request, then the Cronos request, then the customer info request. Each
     * one reports into its own holder slot, so the results may arrive in any order.
     */
    private fun combineResults(msisdn: SubscriberMsisdn, callback: TripleResultHolder.TripleResultCallback<CustomerInfoModel, NullableSubscriber, CronosItemModel>) {
        val holder = TripleResultHolder<CustomerInfoModel, NullableSubscriber, CronosItemModel>(callback)

        // 1. requestSubscribers()        ->  B
        requestSubscribers(msisdn, SubscriberResultListener(holder))
        // 2. requestCronosFresh()        ->  C
        if (msisdn.isFixedResource) {
            // Fixed resources get no Cronos call. The third slot is filled at once with a
            // placeholder that carries the number, the subscriber id and an empty total cost, so
            // the holder is not left waiting for that slot.
            holder.setThird(CronosItemModel(msisdn.msisdn, msisdn.subscriberId, null, false, CronosTotalCost(emptyList())))
        } else {
            requestCronosFresh(msisdn, CronosResultListener(msisdn, holder))
        }
        // 3. requestCustomerInfoCached() ->  A
        return requestCustomerInfoCached(msisdn.profileId, CustomerInfoResultListener(msisdn, holder))
    }

    /**
     * Finds the subscriber whose number matches among the profile's subscribers. No match still
     * succeeds, with NullableSubscriber(null). Repository errors are wrapped in
     * MAResponseException and then in a Throwable.
     */
    private fun requestSubscriber(msisdn: SubscriberMsisdn) : Single<NullableSubscriber> {
        return subscriptionsRepository.requestSubscribers(msisdn.profileId).map { subscribers -> findSubscriber(msisdn, subscribers)}
                .onErrorResumeNext { e: Throwable -> Single.error(Throwable(MAResponseException(e))) }
    }

    /**
     * The store key is built only from a fixed type string and the profile id, so every number
     * under one profile shares the entry. The work runs on the io scheduler and its results are
     * delivered on the main thread.
     */
    private fun requestSubscribers(msisdn: SubscriberMsisdn, listener : BaseApi.OnResponseListener<NullableSubscriber>) {
        ApiStoreProvider.subscriberStore.get(BarCode("subscribtion", msisdn.profileId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ dispatchSubscribers(listener, msisdn, it)  },
                        { dispatchSubscribersError(listener, it) })
    }

    /**
     * A missing match is reported as a success holding null, so a number absent from the list does
     * not fail the combined request.
     */
    private fun dispatchSubscribers(listener: BaseApi.OnResponseListener<NullableSubscriber>, msisdn: SubscriberMsisdn, subscribers: Array<Subscriber>) {
        subscribers.find { it?.msisdn == msisdn.msisdn }?.let {
            listener.onSuccess(NullableSubscriber(it))
        } ?: listener.onSuccess(NullableSubscriber(null))
    }

    private fun dispatchSubscribersError(listener: BaseApi.OnResponseListener<NullableSubscriber>, error: Throwable) {
        listener.onFailure(MAResponseException(error))
    }

    private fun findSubscriber(msisdn: SubscriberMsisdn, list: List<Subscriber>): NullableSubscriber {
        return NullableSubscriber(list.find { it.msisdn == msisdn.msisdn })
    }

    /**
     * Maps the customer info together with the number's profile id into the first slot. A null
     * info or a null exception leaves the holder untouched.
     */
    private class CustomerInfoResultListener internal constructor( val msisdn: SubscriberMsisdn, holder: TripleResultHolder<CustomerInfoModel, NullableSubscriber, CronosItemModel>) : BaseApi.OnResponseListener<CustomerInfo> {
        private val holder:TripleResultHolder<CustomerInfoModel, NullableSubscriber, CronosItemModel>
        override fun onSuccess(info: CustomerInfo?) {
            if (info != null) {
                holder.setFirst(CustomerInfoModel.ModelMapper.from(info, msisdn.profileId))
            }
        }

        override fun onFailure(e: MAResponseException?) {
            if (e != null) {
                holder.fail(e)
            }
        }

        init {
            this.holder = holder
        }
    }

    /**
     * Tags the model with the requested number's subscriber type and then fills the third slot.
     * Null values are ignored, as in the customer info listener.
     */
    private class CronosResultListener internal constructor(val msisdn: SubscriberMsisdn, holder: TripleResultHolder<CustomerInfoModel, NullableSubscriber, CronosItemModel>) : BaseApi.OnResponseListener<CronosItemModel> {
        private val holder: TripleResultHolder<CustomerInfoModel, NullableSubscriber, CronosItemModel>

        override fun onSuccess(model: CronosItemModel?) {
            if (model != null) {
                model?.injectSubscriberType(msisdn.subscriberType)
            }
            if (model != null) {
                holder.setThird(model)
            }
        }

        override fun onFailure(e: MAResponseException?) {
            if (e != null) {
                holder.fail(e)
            }
        }

        init {
            this.holder = holder
        }
    }

    /**
     * Passes both outcomes straight to the wrapped listener.
     */
    private class ForwardingCronosListener internal constructor(private val listener: BaseApi.OnResponseListener<CronosItemModel>) : BaseApi.OnResponseListener<CronosItemModel> {
        override fun onSuccess(response: CronosItemModel) {
            listener.onSuccess(response)
        }

        override fun onFailure(e: MAResponseException?) {
            listener.onFailure(e)
        }
    }

    /**
     * Logs the profile id on success and on failure, then forwards the result unchanged.
     */
    private class ForwardingCustomerInfoListener internal constructor(private val profileId: String, private val listener: BaseApi.OnResponseListener<CustomerInfo>) : BaseApi.OnResponseListener<CustomerInfo> {
        override fun onSuccess(response: CustomerInfo) {
            Logger.logWarning(TAG, "customer info retrieved$profileId")
            listener.onSuccess(response)
        }

        override fun onFailure(e: MAResponseException?) {
            Logger.logWarning(TAG, "customer info error$profileId")
            listener.onFailure(e)
        }
    }

    /**
     * Puts the lookup result into the second slot, even when it holds no subscriber, and reports
     * only non-null failures.
     */
    private class SubscriberResultListener internal constructor(holder: TripleResultHolder<CustomerInfoModel, NullableSubscriber, CronosItemModel>) : BaseApi.OnResponseListener<NullableSubscriber> {
        private val holder: TripleResultHolder<CustomerInfoModel, NullableSubscriber, CronosItemModel>

        override fun onSuccess(response: NullableSubscriber) {
            holder.setSecond(response)
        }

        override fun onFailure(e: MAResponseException?) {
            if (e != null) {
                holder.fail(e)
            }
        }

        init {
            this.holder = holder
        }
    }

    /**
     * Each subscription starts all the requests of combineResults again.
     */
    override fun requestCustomerInfoAndCronos(msisdn: SubscriberMsisdn): Single<Triple<CustomerInfoModel, SubscriberModel?, CronosItemModel>> {
        return Single.create { emitCustomerInfoAndCronos(msisdn, it) }
    }

    /**
     * Looks the id up in the profiles held by the UserModel singleton. The result is null when no
     * profile data is loaded or no id matches.
     */
    fun getProfileFromId(profileId: String): Profile? {
        return UserModel.getInstance().profilesData?.profiles?.find { it.id == profileId }
    }

    companion object {
        /**
         * Log tag derived from the class's simple name.
         */
        private val TAG: String = CronosSourceImpl::class.java.simpleName
    }



}
