package com.orange.contultauorange.repository

import com.nytimes.android.external.store3.base.impl.BarCode
import com.orange.contultauorange.global.ApiStoreProvider
import com.orange.contultauorange.global.UserStateHolder
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdnList
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Serves the phone list from ApiStoreProvider's cache. After each successful fetch, it updates
 * UserStateHolder based on which kinds of numbers the list holds.
 */
class PhoneRepositoryImpl : PhoneRepository {
    /**
     * Marks the user as fixed only when the list has at least one phone and every phone is a fixed
     * resource. A null or empty list changes nothing, and nothing here ever unmarks the user.
     */
    private fun setupUserBasedOn(list: SubscriberMsisdnList?) {
        list?.phonesList?.let { phones ->
            if (phones.size > 0) {
                // no non-fixed number among the user's phones
                if (phones.find { !it.isFixedResource } == null) {
                    UserStateHolder.markFixed()
                }
            }
        }
    }

    override fun requestPhoneList(): Single<SubscriberMsisdnList> {
        // The key is constant, so all callers share one cached list.
        return ApiStoreProvider.subscribersMsisdnListStore.get(BarCode("request", "1"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    // This runs on the main thread, because it comes after observeOn.
                    setupUserBasedOn(it)
                }
    }
}
