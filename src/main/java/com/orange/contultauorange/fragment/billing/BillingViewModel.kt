/*
 * Holds the billing screen state. Billing results and contact card info arrive through subjects on
 * BillingService and are posted into LiveData. UI clicks either log analytics events and post
 * one-shot flags, or publish bus messages. Changes to the subscriber numbers or the selected
 * profile, and BillingRefreshEvent messages on the bus, all lead to refreshBillingData, which
 * requests billing data and rebuilds the contact card. Every Rx subscription goes into one
 * CompositeDisposable, which onCleared disposes.
 */
package com.orange.contultauorange.fragment.billing

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.analytics.Analytics

import app.billing.model.BillingResponseModel

import billing.BillingService

import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.global.RefreshThrottle
import com.orange.contultauorange.model.Profile
import com.orange.contultauorange.model.ProfilesData
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.ContactsHelper
import com.orange.contultauorange.util.ImageUtils
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.extensions.OneShotFlag
import com.orange.contultauorange.util.extensions.schedulersIoToMain

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import kotlin.Triple

import jalnetec.BillingRefreshEvent
import jalnetec.JalnetecUrlState
import jalnetec.RxBusHelper

import profiles.ProfileStore

@SuppressLint("StaticFieldLeak")
class BillingViewModel(
    private val context: Context,
    val billingUseCase: BillingService,
    userService: ProfileStore,
    private val cacheStateMediator: RefreshThrottle
) : ViewModel() {
    /**
     * Collects every subscription made here, including those from refreshBillingData and
     * loadContactInfo, so onCleared can end them together; each refresh adds more to it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Latest billing resource: set to loading in init and reloadBilling, then replaced by whatever
     * billingDataSubject emits.
     */
    val data = MutableLiveData<SimpleResource<BillingResponseModel>>()
    /**
     * Set to true by reloadBilling unless the last result was an error, and back to false on every
     * billing emission.
     */
    val isRefreshing = MutableLiveData<Boolean?>()
    /**
     * Each flag in this group is posted as a new OneShotFlag on every matching click or action.
     */
    val details = MutableLiveData<OneShotFlag>()
    val pay = MutableLiveData<OneShotFlag>()
    val payFriend = MutableLiveData<OneShotFlag>()
    val closeBanner = MutableLiveData<OneShotFlag>()
    val delay = MutableLiveData<OneShotFlag>()
    val paymentDelay = MutableLiveData<OneShotFlag>()
    val history = MutableLiveData<OneShotFlag>()
    /**
     * Whether the selected profile is an admin; recomputed on every refresh that has a selected
     * profile or number.
     */
    val isAdmin = MutableLiveData<Boolean>(false)
    /**
     * Holds the profile name, ocn and cropped contact icon for the card. It starts as three nulls
     * and is fed from cardImageSubject.
     */
    val contactInfo = MutableLiveData<Triple<String?, String?, Bitmap?>>(Triple(null, null, null))

    /**
     * Builds the card triple and pushes it into cardImageSubject instead of contactInfo, so the
     * init subscription posts it. No scheduler is applied, so the contact lookup and image work
     * run on the thread that calls this.
     */
    private fun loadContactInfo() {
        Observable.fromCallable<Triple<String?, String?, Bitmap?>> {
            val contactBitmap = ContactsHelper.findContactByPhone(context, UserStateInfo.instance.selectedMsisdn)
            val uri = contactBitmap?.imageUri
            var iconBitmap: Bitmap? = null
            if (uri != null) {
                val iconDrawable: Drawable? = ImageUtils.getDrawable(uri, context)
                if (iconDrawable != null) {
                    // Bitmap drawables are cropped at once. Other drawables are converted first,
                    // and a failed conversion leaves the icon null.
                    iconBitmap = if (iconDrawable is BitmapDrawable) {
                        ImageUtils.getCroppedBitmap(iconDrawable.bitmap)
                    } else {
                        ImageUtils.getBitmapFromDrawable(iconDrawable)?.let { ImageUtils.getCroppedBitmap(it) }
                    }
                }
            }
            val profilesData: ProfilesData? = UserModel.getInstance().profilesData
            if (profilesData != null) {
                val profiles: Iterator<Profile> = profilesData.profiles.iterator()
                while (profiles.hasNext()) {
                    val profile: Profile = profiles.next()
                    // Takes the first profile whose id matches the selected one. If none matches,
                    // or there is no profiles data, name and ocn are null but the icon is kept.
                    if (profile.id == UserStateInfo.instance.selectedProfileId) {
                        val profileName: String? = profile.name
                        val ocn: String? = profile.ocn
                        return@fromCallable Triple(profileName, ocn, iconBitmap)
                    }
                }
            }
            return@fromCallable Triple(null, null, iconBitmap)
        }.subscribe { info ->
            billingUseCase.cardImageSubject.onNext(info)
        }.addTo(disposables)
    }

    /**
     * Returns false unless profiles data exists, a profile matches the selected id and that
     * profile's admin flag is true; a null flag counts as false.
     */
    private fun isSelectedProfileAdmin(): Boolean {
        var res = false
        val profileReq: ProfilesData? = UserModel.getInstance().profilesData
        if (profileReq != null) {
            val profiles = profileReq.profiles.iterator()
            var selectedProfile: Profile? = null
            while (profiles.hasNext()) {
                val candidate: Profile = profiles.next()
                if (candidate.id == UserStateInfo.instance.selectedProfileId) {
                    selectedProfile = candidate
                    break
                }
            }
            if (selectedProfile != null) {
                res = selectedProfile.admin ?: false
            }
        }
        return res
    }

    fun trackCloseBanner() {
        Analytics.trackEvent("invoice_close_banner")
    }

    fun onBarcodeClicked() {
        closeBanner.postValue(OneShotFlag())
    }

    fun onBillingSettingsClicked() {
        RxBusHelper.send(JalnetecUrlState("https://www.telecom.example/myaccount/invoice/summary?display=invoiceSettings"))
    }

    fun onDetailsClicked() {
        Analytics.trackEvent("invoice_details")
        details.postValue(OneShotFlag())
    }

    fun onHistoryClicked() {
        Analytics.trackEvent("invoice_invoice_history")
        history.postValue(OneShotFlag())
    }

    fun onPayFriendClicked() {
        Analytics.trackEvent("invoice_pay_friend")
        payFriend.postValue(OneShotFlag())
    }

    fun onPayClicked() {
        // An invoice that is already paid logs an advance payment event, and any other logs a
        // regular pay event; both then post the pay flag.
        if (getBillingStatus(data.value?.data).first == BillingStatus.PAID) {
            Analytics.trackEvent("invoice_pay_advance")
        } else {
            Analytics.trackEvent("invoice_pay")
        }
        pay.postValue(OneShotFlag())
    }

    fun onDelayInfoClicked() {
        delay.postValue(OneShotFlag())
    }

    fun onPaymentDelayClicked() {
        paymentDelay.postValue(OneShotFlag())
    }

    fun reloadBilling() {
        // The refreshing indicator stays off when recovering from an error state. Either way, data
        // goes back to loading and a refresh event goes onto the bus, where the listener in init
        // resets the throttle and calls refreshBillingData.
        if (data.value?.status != SimpleStatus.ERROR) {
            isRefreshing.postValue(true)
        }
        data.postValue(SimpleResource.loading())
        RxBusHelper.send(BillingRefreshEvent())
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    init {
        billingUseCase.billingDataSubject.doOnNext { resource ->
            data.postValue(resource)
            isRefreshing.postValue(false)
        }.subscribe().addTo(disposables)

        billingUseCase.cardImageSubject.doOnNext { info ->
            contactInfo.postValue(info)
        }.subscribe().addTo(disposables)

        userService.getSubscriberMsisdnsSubject().schedulersIoToMain().doOnNext {
            refreshBillingData()
        }.subscribe {
            Logger.logVerbose("VPtest", "Got data in billing")
        }.addTo(disposables)

        userService.getSelectedProfileIdSubject().schedulersIoToMain().doOnNext { profileId ->
            if (!profileId.isNullOrEmpty()) {
                refreshBillingData()
            }
        }.subscribe {
            Logger.logVerbose("VPtest", "Got data in billing")
        }.addTo(disposables)

        // A refresh event resets the cache throttle before reloading the billing data
        RxBusHelper.listen(BillingRefreshEvent::class.java, disposables) { message ->
            cacheStateMediator.resetThrottle()
            refreshBillingData()
        }
        // setValue applies at once. postValue calls from the subscriptions above are applied later
        // on the main thread, so they replace this loading state.
        data.value = SimpleResource.loading()
    }

    fun refreshBillingData() {
        val info = UserStateInfo.instance
        // Billing is requested only when a profile id or a number is selected. This subscription
        // drops emitted values, so results reach data through billingDataSubject. The contact card
        // is rebuilt in every case.
        if (info.selectedProfileId.isNotEmpty() || info.selectedMsisdn.isNotEmpty()) {
            isAdmin.postValue(isSelectedProfileAdmin())
            billingUseCase.getBillingData(info.selectedProfileId, info.selectedMsisdn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
                .addTo(disposables)
        }
        loadContactInfo()
    }
}
