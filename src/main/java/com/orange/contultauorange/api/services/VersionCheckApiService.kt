/*
 * Retrofit endpoint that fetches a JSON config file and maps it to VersionCheckDTO through a
 * Single.
 */
package com.orange.contultauorange.api.services

import com.orange.contultauorange.repository.VersionCheckDTO
import io.reactivex.Single
import retrofit2.http.GET

interface VersionCheckApiService {
	@GET("/aplicatii/config/myorange-android.json")
	fun getVersion(): Single<VersionCheckDTO>
}
