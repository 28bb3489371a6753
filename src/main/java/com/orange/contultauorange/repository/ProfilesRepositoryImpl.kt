package com.orange.contultauorange.repository

import com.nytimes.android.external.store3.base.impl.BarCode
import com.orange.contultauorange.api.services.ProfilesApiService
import com.orange.contultauorange.global.ApiStoreProvider
import com.orange.contultauorange.model.ProfilesData
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Reads profile data through a shared store cached under one constant key. Profile selection goes
 * straight to the API.
 */
class ProfilesRepositoryImpl(private val profileApi: ProfilesApiService): ProfilesRepository {
    override fun setSelectProfileId(profileId: String): Completable {
        // This sets no schedulers and leaves profilesDataStore uncleared, so a later
        // getProfilesData can still return the cached data.
        return profileApi.setProfileSelected(profileId)
    }

    override fun getProfilesData(): Single<ProfilesData> {
        // The work runs on an io thread, and results are delivered on the main thread.
        return ApiStoreProvider.profilesDataStore.get(BarCode("z", "1"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
