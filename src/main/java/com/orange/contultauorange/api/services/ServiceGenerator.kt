/*
 * Builds the Retrofit instances that API interfaces run on, and hands out service proxies from
 * them. Most of them share one OkHttp setup with 60-second timeouts, a token interceptor and a
 * common authenticator. The OPNS instance swaps in its own interceptor, and the unauthenticated
 * ones carry neither. The object's properties initialise top to bottom on first access, so each
 * interceptor must be declared above any Retrofit built from it.
 */
package com.orange.contultauorange.api.services

import app.endpoints.ApiEndpoints
import com.google.gson.GsonBuilder
import com.orange.contultauorange.api.helpers.MyOrangeAuthenticator
import com.orange.contultauorange.api.helpers.OAuthTokenForOpnsInterceptor
import com.orange.contultauorange.api.helpers.OAuthTokenInterceptor
import calladapter.RxErrorHandlingCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ServiceGenerator {
  /**
   * Every authenticated client built below shares these, so they are declared before the Retrofit
   * properties.
   */
  val oauthInterceptor = OAuthTokenInterceptor()
  val myOrangeAuthenticator = MyOrangeAuthenticator()

  private fun getAuthenticatedOkHttpClient(): OkHttpClient {
    // Each call builds a new client, so every Retrofit has its own client yet shares one
    // interceptor and one authenticator; on a 401 response OkHttp asks the authenticator for a
    // retried request.
    return OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(oauthInterceptor).authenticator(myOrangeAuthenticator).build()
  }

  private val orangeBaseUrl: String = "https://" + ApiEndpoints.orangeServerHostname
  val orangeRetrofit: Retrofit = getRetrofit(orangeBaseUrl)
  val alvanexRetrofit: Retrofit = getRetrofit(ApiEndpoints.alvanexHostName)
  private val checkPromoRetrofit: Retrofit = getRetrofit(ApiEndpoints.checkPromoBaseUrl)
  /**
   * Must stay above OPNSOAuth2Retrofit, which reads it while initialising.
   */
  val oauthOpnsInterceptor = OAuthTokenForOpnsInterceptor()
  val apiHostRetrofit = getRetrofitFeatureFlags(ApiEndpoints.apiHostBaseUrl)
  val opnsRegisterRetrofit: Retrofit = getUnauthenticatedRetrofit(ApiEndpoints.opnsHost)
  private val OPNSOAuth2Retrofit: Retrofit = getRetrofitForOPNS(ApiEndpoints.opnsHost)

  private fun getRetrofit(baseUrl: String): Retrofit {
    // Scalars is registered before Gson and Retrofit tries converters in order, so String and
    // primitive bodies stay plain text and the rest go to Gson.
    return Retrofit.Builder().baseUrl(baseUrl)
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(getAuthenticatedOkHttpClient())
        .build()
  }

  private fun getRetrofitFeatureFlags(baseUrl: String): Retrofit {
    // Date fields in these responses are read with this pattern rather than with Gson's default
    // date handling.
    val gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        .create()
    return Retrofit.Builder().baseUrl(baseUrl)
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(getAuthenticatedOkHttpClient())
        .build()
  }

  private fun getRetrofitForOPNS(baseUrl: String): Retrofit {
    // Same timeouts and authenticator as the main client, but the OPNS token interceptor replaces
    // the general one.
    val client = OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(oauthOpnsInterceptor).authenticator(myOrangeAuthenticator)

    return Retrofit.Builder().baseUrl(baseUrl)
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(client.build())
        .build()
  }

  private fun getUnauthenticatedRetrofit(baseUrl: String): Retrofit {
    // No interceptor or authenticator is added, so requests carry no token and a 401 is not
    // retried.
    val client = OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)

    return Retrofit.Builder().baseUrl(baseUrl)
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(client.build())
        .build()
  }

  fun <S> createCheckPromoOAuth2AuthenticatedService(serviceClass: Class<S>): S {
    return checkPromoRetrofit.create(serviceClass)
  }

  fun <S> createOAuth2AuthenticatedService(serviceClass: Class<S>): S {
    return orangeRetrofit.create(serviceClass)
  }

  fun <S> createOPNSOAuth2AuthenticatedService(serviceClass: Class<S>): S {
    return OPNSOAuth2Retrofit.create(serviceClass)
  }

  fun <S> createUnauthenticatedService(serviceClass: Class<S>, baseUrl: String): S {
    // Builds a new Retrofit and client on every call instead of reusing one.
    return getUnauthenticatedRetrofit(baseUrl).create(serviceClass)
  }
}
