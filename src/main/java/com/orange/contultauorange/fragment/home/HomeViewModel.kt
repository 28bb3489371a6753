/*
 * Drives the home screen by exposing subscriber numbers, customer info with cronos data, promo ads
 * and the logout result as LiveData that the UI observes. On creation it subscribes to the profile
 * store's msisdn stream, starts a profile load, and listens on the bus for refresh events that
 * reload the selected subscriber. Every Rx subscription goes into one CompositeDisposable, which
 * is disposed in onCleared. Logout is a chain: OPNS token unregistration, then a store reset,
 * cookie clearing and a logout call whose callback sets logoutStatus. Ads the user closes are
 * remembered per id in preferences as a timestamp and filtered out of later promo loads.
 */
package com.orange.contultauorange.fragment.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.api.LogoutHelper
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.fragment.cronos.CronosSource
import com.orange.contultauorange.fragment.recharge.model.RechargePromoAddType
import com.orange.contultauorange.global.RefreshThrottle
import com.orange.contultauorange.model.CronosItemModel
import com.orange.contultauorange.model.CustomerInfoModel
import com.orange.contultauorange.model.SubscriberModel
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.provider.AppPreferences
import com.orange.contultauorange.repository.AdsRepository
import android.util.Log
import com.orange.contultauorange.util.extensions.schedulersIoToMain
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import push.OPNSRegistrationManager
import jalnetec.CustomerInfoRefreshEvent
import jalnetec.RxBusHelper
import profiles.ProfileStore
import app.recharge.model.PromoAdModel
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Holding a Context field would otherwise raise the StaticFieldLeak lint warning on this class.
 */
@SuppressLint("StaticFieldLeak")
class HomeViewModel(
    private val cronosUseCase: CronosSource,
    private val context: Context,
    private val opnsRegistrationUseCase: OPNSRegistrationManager,
    private val adsRepository: AdsRepository,
    private val preferencesProvider: AppPreferences,
    private val userService: ProfileStore,
    private val cacheStateMediator: RefreshThrottle
) : ViewModel() {

    /**
     * Owns every subscription started here, so that after onCleared no callback posts to the
     * LiveData fields.
     */
    private val disposables = CompositeDisposable()

    val msisdnList = MutableLiveData<SimpleResource<List<SubscriberMsisdn>>>()
    val customerInfoAndCronos = MutableLiveData<SimpleResource<Triple<CustomerInfoModel, SubscriberModel?, CronosItemModel>>>()
    val promoStatus = MutableLiveData<SimpleResource<List<PromoAdModel>>>()
    val logoutStatus = MutableLiveData<Boolean>()

    companion object {
        private val TAG = HomeViewModel::class.java.simpleName

        private const val AD_SAVE_KEY = "ad_closed_at"
        // Compared with a whole-day count in shouldShowAd, so an ad needs 14 full days to pass the
        // strict greater-than check.
        private const val DAYS_TO_SHOW_ADDS = 13.0
    }

    init {
        // Reloads the selected subscriber's data whenever the event is posted on the bus.
        RxBusHelper.listen(CustomerInfoRefreshEvent::class.java, disposables) {
            // The throttle is reset before the reload is requested.
            cacheStateMediator.resetThrottle()
            // If the selected number is not among the user's subscribers, nothing is reloaded.
            val subscriber = UserModel.getInstance().subcribersMsisdns.find { it.msisdn == UserStateInfo.instance.selectedMsisdn }
            if (subscriber != null) loadCustomerInfo(subscriber)
        }

        populateStartup()
    }

    private fun populateStartup() {
        // Every emission of the store's list is mirrored into msisdnList, with entries whose
        // status is preinstalled (in any letter case) dropped.
        userService.getSubscriberMsisdnsSubject()
            .map { msisdns ->
                msisdns.filter { !it.status.equals("preinstalled", ignoreCase = true) }
            }.schedulersIoToMain()
            .doOnNext(::postMsisdns)
            .subscribe(::logMsisdnsLoaded)
            .addTo(disposables)

        // Only triggers the fetch, since the data reaches the UI through the subject above; only a
        // failure is posted here, as an error to msisdnList.
        userService.loadProfiles()
            .schedulersIoToMain()
            .subscribe(::logRequestData, ::postMsisdnError)
            .addTo(disposables)

    }

    private fun postMsisdns(msisdns: List<SubscriberMsisdn>) {
        msisdnList.postValue(SimpleResource.success(msisdns))
    }

    private fun logMsisdnsLoaded(msisdns: List<SubscriberMsisdn>) {
        Log.d("VPtest", "Got data in home")
    }

    private fun logRequestData() {
        Log.d("VPTest", "yeah")
    }

    private fun postMsisdnError(throwable: Throwable) {
        msisdnList.postValue(SimpleResource.error(throwable))
    }


    private fun clearData() {
        // Cookie clearing is posted to the main thread while the logout call starts right away, so
        // the two are not ordered relative to each other.
        Handler(Looper.getMainLooper()).post {
            clearCookies()
        }

        LogoutHelper.logoutUser(context, object : LogoutHelper.LogoutCallBack {
            override fun onLogoutSuccess() {
                logoutStatus.postValue(true)
            }

            override fun onLogoutFailed() {
                logoutStatus.postValue(false)
            }
        })
    }

    private fun clearCookies() {
        LogoutHelper.clearCookies()
    }

    /**
     * Both outcomes of the unregistration reset the store and call clearData, so a failed
     * unregistration does not stop the logout.
     */
    fun unregisterFromOpns() {
        opnsRegistrationUseCase.unregisterToken()
            .schedulersIoToMain()
            .subscribe(::onOpnsUnregisterSuccess, ::onOpnsUnregisterError)
            .addTo(disposables)
    }

    private fun onOpnsUnregisterSuccess() {
        Log.d(TAG, "Successfully unregistered from OPNS")

        userService.reset()
        clearData()
    }

    private fun onOpnsUnregisterError(throwable: Throwable) {
        Log.d(TAG, "Error unregistering from OPNS")

        userService.reset()
        clearData()
    }

    /**
     * Each ad gets its own key made of the id followed by AD_SAVE_KEY, for example id 7 gives
     * 7ad_closed_at, which shouldShowAd reads back.
     */
    fun markAdsClosed(ads: List<PromoAdModel>) {
        ads.forEach {
            preferencesProvider.setLong("${it.id}$AD_SAVE_KEY", Calendar.getInstance().timeInMillis)
        }
    }

    fun loadCustomerInfo(subscriberPhone: SubscriberMsisdn) {
        cronosUseCase.requestCustomerInfoAndCronos(subscriberPhone)
            .schedulersIoToMain()
            .subscribe(::postCustomerInfo, { onCustomerInfoError(subscriberPhone, it) })
            .addTo(disposables)
    }

    private fun postCustomerInfo(triple: Triple<CustomerInfoModel, SubscriberModel?, CronosItemModel>) {
        customerInfoAndCronos.postValue(SimpleResource.success(triple))
    }

    private fun onCustomerInfoError(subscriber: SubscriberMsisdn, throwable: Throwable) {
        // Only the cause is inspected and posted, not the wrapping throwable. For a forbidden
        // MAResponseException, the subscriber's profileId is attached to it before posting.
        if (throwable.cause is MAResponseException) {
            val exception = throwable.cause as MAResponseException
            if (exception.isForbidden) {
                exception.additionalData = subscriber.profileId
            }
        }

        customerInfoAndCronos.postValue(SimpleResource.error(throwable.cause))
    }

    fun reloadMsisdns() {
        // Success is ignored because new numbers arrive through the msisdn subject subscribed in
        // populateStartup; only errors are posted here.
        userService.loadProfiles()
            .schedulersIoToMain()
            .subscribe({}, ::onMsisdnError)
            .addTo(disposables)
    }

    private fun onMsisdnError(throwable: Throwable) {
        msisdnList.postValue(SimpleResource.error(throwable))
    }

    fun loadPromos() {
        // Recently closed ads are removed by filterVisibleAds before the list is posted.
        adsRepository.getAds(RechargePromoAddType.MyOrangeAndroid)
            .schedulersIoToMain()
            .map(::filterVisibleAds)
            .subscribe(::postPromoSuccess, ::postPromoError)
            .addTo(disposables)
    }

    private fun filterVisibleAds(ads: List<PromoAdModel>): List<PromoAdModel> {
        return ads.filter { shouldShowAd(it.id) }
    }

    private fun postPromoSuccess(promoAds: List<PromoAdModel>) {
        promoStatus.postValue(SimpleResource.success(promoAds))
    }

    private fun postPromoError(throwable: Throwable) {
        promoStatus.postValue(SimpleResource.error(throwable))
    }

    // An ad closed by the user stays hidden until DAYS_TO_SHOW_ADDS days have passed.
    private fun shouldShowAd(adId: Int): Boolean {
        val closedAt = preferencesProvider.getLong("$adId$AD_SAVE_KEY")
        val delta = Calendar.getInstance().timeInMillis - closedAt

        // toDays truncates, so an ad closed 13 days and 23 hours ago gives 13, which is not above
        // 13.0 and stays hidden. At 14 whole days it shows again.
        return TimeUnit.MILLISECONDS.toDays(delta).toDouble() > DAYS_TO_SHOW_ADDS
    }

    fun selectSubscriber(subscriberPhone: SubscriberMsisdn) {
        // Unlike the other calls, no scheduler extension is applied here, and errors are only
        // logged.
        userService.selectSubscriberMsisdn(subscriberPhone)
            .subscribe({ }, { Log.e(TAG, "Error selecting subscriber", it) })
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()

        // Stops the bus listener and every pending request started by this ViewModel.
        disposables.dispose()
    }
}
