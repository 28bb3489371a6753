package com.orange.contultauorange.repository

import com.nytimes.android.external.store3.base.impl.BarCode
import com.orange.contultauorange.global.ApiStoreProvider
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Fetches a profile's subscribers from a store cached under a key per profileId. It converts the
 * store's result to a List.
 */
class SubscriptionsRepositoryImpl : SubscriptionsRepository {
    override fun requestSubscribers(profileId: String): Single<List<Subscriber>> {
        // Each profileId has its own cache entry.
        return ApiStoreProvider.subscriberStore.get(BarCode("subscribtion", profileId))
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.toList() }
                .subscribeOn(Schedulers.io())
    }
}
