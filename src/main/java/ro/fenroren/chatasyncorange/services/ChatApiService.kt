/*
 * Declares Retrofit multipart POST endpoints that each upload one part with appName and msisdn
 * query parameters and return an RxJava Single of the raw response body; the image and
 * generic-file calls differ only in path.
 */
package ro.fenroren.chatasyncorange.services

import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ChatApiService
{
    @Multipart
    @POST("files/image")
    fun sendImage(@Query("appName") appName: String, @Query("msisdn") msisdn: String, @Part file: MultipartBody.Part): Single<ResponseBody>

    @Multipart
    @POST("files/file")
    fun sendFile(@Query("appName") appName: String, @Query("msisdn") msisdn: String, @Part files: MultipartBody.Part): Single<ResponseBody>
}
