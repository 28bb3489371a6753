/*
 * ViewModel for a screen that picks a subscriber number. In init it combines the profile store's
 * profile, number and subscriber streams into list items, adds phone contact names and images, and
 * publishes them to entries; searchSubscribers then filters that list in memory. requestData loads
 * profiles unless they are already cached and reports progress through requestStatus.
 * selectSubscriberMsisdn reports through changeTransactionStatus. Every subscription goes into one
 * CompositeDisposable, which is disposed in onCleared.
 */
package com.orange.contultauorange.fragment.selectmsisdn

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.global.RefreshThrottle
import com.orange.contultauorange.util.ContactsHelper
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.extensions.ioMainCompletable
import com.orange.contultauorange.util.extensions.ioMainSingle
import com.orange.contultauorange.util.extensions.removeDiacritics
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jalnetec.JalnetecCounter
import jalnetec.RxBusHelper
import profiles.ProfileStore

/**
 * The lint suppression covers keeping a Context in a field; that context is used for the contacts
 * permission check and the contact lookup.
 */
@SuppressLint("StaticFieldLeak")
class SelectMsisdnViewModel(private val context: Context,
                            private val userService: ProfileStore,
                            private val cacheStateMediator: RefreshThrottle
) : ViewModel() {
    /**
     * Holds the subscriptions made in init, requestData and selectSubscriberMsisdn, so all of them
     * end together in onCleared.
     */
    private val disposables = CompositeDisposable()
    val requestStatus = MutableLiveData<SimpleResource<Boolean>>()
    val changeTransactionStatus = MutableLiveData<SimpleResource<SubscriberMsisdn>>()
    val subscriberCount = MutableLiveData<Int>()
    val entries = MutableLiveData<List<SelectMsisdnItem>>()
    private var loaded = false
    val isLoaded get() = loaded
    var query: String? = null

    /**
     * zip pairs the n-th profiles emission with the n-th numbers emission. combineLatest re-runs
     * the mapping with the latest pair whenever subscribers emit, and nothing emits until all
     * three streams have emitted. So p.first.first is profiles, p.first.second is numbers and
     * p.second is subscribers.
     */
    init {
        (
            Observables.combineLatest(
                Observables.zip(userService.getProfilesSubject(), userService.getSubscriberMsisdnsSubject()),
                userService.getSubscribersSubject()
            ).map { p ->
                val profiles = p.first.first.associateBy { it.id }
                // associateBy keeps the last subscriber when two share a number.
                val subscribers = p.second.associateBy { it.msisdn }
                // The permission is checked again on every emission, so a grant takes effect at
                // the next update.
                val hasPermissions = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED

                val infos = p.first.second.map {
                    // Without the permission or a number, label and image stay null and the item
                    // is still built.
                    val contactInfo = if (hasPermissions && it.msisdn != null) ContactsHelper.findContactByPhone(context, it.msisdn) else null
                    SelectMsisdnItem()
                        .setSubscriberMsisdn(it)
                        .setProfile(profiles[it.profileId])
                        .setSubscriber(subscribers[it.msisdn])
                        .setLabel(contactInfo?.name)
                        .setUri(contactInfo?.imageUri)
                }
                Logger.logVerbose("VPTest", "Got data in  select ${infos.map { it.getProfile() }.firstOrNull()} ${infos.map { it.getSubscriberMsisdn() }.firstOrNull()} ${infos.map { it.getSubscriber() }.firstOrNull()}")
                // Only items that carry a subscriber number are published.
                infos.filter { it.getSubscriberMsisdn() != null }
            }
        ).ioMainSingle()
            .doOnNext {
                // postValue hands the list to the main thread; a newer value replaces one that has
                // not been delivered yet.
                entries.postValue(it)
            }
            .subscribe {
            }.addTo(disposables)

        // Each numbers emission loads subscriber details for internet and TV numbers, skipping
        // those without a profile id. onErrorComplete keeps one failed load from ending this
        // stream, so later emissions still trigger loads.
        userService.getSubscriberMsisdnsSubject().flatMapCompletable { subscriberMsisdns ->
            val subscriberProfilesToBeRequested = subscriberMsisdns.filter { shouldRequestSubscriber(it.subscriberType) }.mapNotNull { it.profileId }
            userService.loadSubscribers(subscriberProfilesToBeRequested).onErrorComplete()
        }.subscribe().addTo(disposables)

        RxBusHelper.listen(JalnetecCounter::class.java, disposables) {
            subscriberCount.postValue(it.index)
        }
    }

    private fun shouldRequestSubscriber(subscriberType: String?): Boolean {
        // A null type becomes an empty string and is compared in lower case.
        val type = subscriberType?.lowercase() ?: ""
        return SubscriberMsisdn.isInternetSubscriberType(type) || SubscriberMsisdn.isTvSubscriberType(type)
    }

    // Texts of an entry that the search query is matched against
    private fun getSearchValues(item: SelectMsisdnItem): List<String?> {
        return listOf(
            item.getLabel(),
            item.getMsisdn(),
            item.getSubscriber()?.address?.prettyAddress?.removeDiacritics(),
            item.getSubscriber()?.subscription?.tags?.joinToString(" "),
            translateStatus(item.getSubscriberMsisdn()?.status),
            translateSubscriberType(item.getSubscriberMsisdn()?.subscriberType),
            item.getProfile()?.name,
            item.getProfile()?.customerType,
            item.getProfileName()
        )
    }

    // Search keywords for a status; unknown statuses are searched as they are
    private fun translateStatus(status: String?): String? {
        // Case-insensitive, so "Suspended" yields "suspendat suspended" and the query "susp"
        // matches it.
        return when(status?.lowercase()) {
            "active" -> "activ active"
            "inactive" -> "inactiv"
            "suspended" -> "suspendat suspended"
            "preinstalled" -> "curs instalare pre"
            else -> status
        }
    }

    // Search keywords for a subscriber type; unknown types are searched as they are
    private fun translateSubscriberType(status: String?): String? {
        // The parameter holds a subscriber type; "HYBRID" gives the same keywords as postpay, so
        // "abonament" finds both.
        return when(status?.lowercase()) {
            "prepay" -> "cartela prepay voce voice"
            "postpay" -> "abonament voce voice"
            "hybrid" -> "abonament voce voice"
            "broadband" -> "abonament internet net broadband"
            "explorer" -> "yoxo abonament internet"
            "oro_broadband" -> "abonament internet net broadband"
            "fixed_voip" -> "abonament fix voce voice"
            "oro_fixed_voip" -> "abonament fix voce voice"
            "oro_fixed_line" -> "abonament fix voce voice"
            "fixed_tv_line" -> "tv abonament"
            "oro_fixed_tv_stb" -> "tv abonament"
            "oro_fixed_tv_line" -> "tv abonament"
            "dth_line" -> "tv abonament"
            else -> status
        }
    }

    /**
     * An item matches if any non-null search text contains the query, ignoring case. It also
     * matches if its profile is admin and the query is part of "admin", or if it is the number
     * given as phoneNumber and the query is part of "selectat" or "selected". For example, "sel"
     * finds the current number. An empty query matches every item with at least one search text,
     * and a null list gives an empty result.
     */
    fun searchSubscribers(query: String, phoneNumber: String?) : List<SelectMsisdnItem> =
        (entries.value?.filter { it.getSubscriberMsisdn() != null } ?: listOf()).filter { item ->
            getSearchValues(item).filterNotNull().any {
                it.contains(query, true)
            } || (item.getProfile()?.admin == true && "admin".contains(query, true) || (phoneNumber == item.getMsisdn() && ("selectat".contains(query, true) || "selected".contains(query, true))))
        }

    override fun onCleared() {
        super.onCleared()

        // Disposing here ends the store subscriptions, the bus listener and any pending load or
        // selection, so they post nothing after the ViewModel is cleared.
        disposables.dispose()
    }

    fun requestData(isManual: Boolean) {
        // An automatic request with both profiles and numbers already cached reports success at
        // once, without loading.
        if(isManual.not() && (userService.getProfilesSubject().value != null && userService.getSubscriberMsisdnsSubject().value != null)) {
            requestStatus.postValue(SimpleResource.success(true))
            Logger.logVerbose("VPTest", "Already cached profiles ${userService.getProfilesSubject().value?.size} ${userService.getSubscriberMsisdnsSubject().value?.size}")
        }
        else {
            requestStatus.postValue(SimpleResource.loading())
            if (isManual) {
                // Only manual requests reset the throttle; automatic requests that reach this
                // branch leave it as it is.
                cacheStateMediator.resetThrottle()
            }
            (
                userService.loadProfiles()
            ).ioMainCompletable()
                .subscribeBy(
                    onError = {
                        requestStatus.postValue(SimpleResource.error(it))
                    },
                    onComplete = {
                        requestStatus.postValue(SimpleResource.success(true))
                    }
                )
                .addTo(disposables)
        }
    }

    /**
     * Loading is posted first, so observers see it before the result.
     */
    fun selectSubscriberMsisdn(subscriberMsisdn: SubscriberMsisdn) {
        changeTransactionStatus.postValue(SimpleResource.loading())
        (
            userService.selectSubscriberMsisdn(subscriberMsisdn)
        ).ioMainCompletable().subscribe({
            changeTransactionStatus.postValue(SimpleResource.success(subscriberMsisdn))
        }, {
            // The error is wrapped in a new Throwable that has the original as its cause.
            changeTransactionStatus.postValue(SimpleResource.error(Throwable(it)))
        }).addTo(disposables)
    }
}
