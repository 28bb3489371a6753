/*
 * Contract for reading profile data and choosing the selected profile.
 */
package com.orange.contultauorange.repository

import com.orange.contultauorange.model.ProfilesData
import io.reactivex.Completable
import io.reactivex.Single

interface ProfilesRepository {
    fun getProfilesData(): Single<ProfilesData>
    fun setSelectProfileId(profileId: String): Completable
}
