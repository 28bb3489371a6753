/*
 * Builds the list of selectable phone-number entries for an action and filters it by that action's
 * eligibility flags. Three user-store streams are joined into items held in subsSubject, and the
 * eligible profiles fetched for the action id are held in eligibleProfilesSubject. Combining the
 * two gives the filtered list that is posted to profilesResource. Set jalnetecAction before
 * calling reload, because its setter copies the flags that the filtering reads. All subscriptions
 * share one CompositeDisposable, which is disposed in onCleared.
 */
package com.orange.contultauorange.fragment.alvanex.home.actions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.zenrorio.JalnetecApi
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.fragment.alvanex.model.EligibleJalnetecActionModel
import com.orange.contultauorange.fragment.alvanex.model.EligibleProfileModel
import com.orange.contultauorange.fragment.selectmsisdn.SelectMsisdnItem
import com.orange.contultauorange.model.Profile
import com.orange.contultauorange.util.extensions.ioMainCompletable
import com.orange.contultauorange.util.extensions.ioMainObservable
import com.orange.contultauorange.util.extensions.ioMainSingle
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import profiles.ProfileStore

class EligibleProfilesViewModel(private val repository: JalnetecApi, private val userService: ProfileStore) : ViewModel() {

    /**
     * These flags are written only by the jalnetecAction setter and are false while no action is
     * set.
     */
    var frequencyBasedOnOcn = false
        private set
    var requiresPrepay = false
        private set
    var requiresPostpay = false
        private set
    var requiresAdmin = false
        private set

    private val disposables = CompositeDisposable()

    val profilesResource = MutableLiveData<SimpleResource<List<SelectMsisdnItem>>>()
    val subscriberMsisdnResource = MutableLiveData<SimpleResource<SubscriberMsisdn>>()

    private val subsSubject = BehaviorSubject.create<List<SelectMsisdnItem>>()
    private val eligibleProfilesSubject = BehaviorSubject.create<List<EligibleProfileModel>>()

    /**
     * A null type is treated as an empty string, and the lowercased value is checked against the
     * internet and TV types.
     */
    private fun isInternetOrTvSubscriberType(subscriberType: String?): Boolean =
        SubscriberMsisdn.isInternetSubscriberType(subscriberType?.lowercase() ?: "") ||
                SubscriberMsisdn.isTvSubscriberType(subscriberType?.lowercase() ?: "")

    init {
        Observables
            .combineLatest(
                userService.getProfilesSubject(),
                userService.getSubscriberMsisdnsSubject(),
                userService.getSubscribersSubject()
            )
            .map { (profiles, subscriberMsisdns, subs) ->
                val profilesById = profiles.associateBy { profile: Profile -> profile.id }
                // If two subscribers share an msisdn, associateBy keeps the last one, and the same
                // holds for profiles sharing an id.
                val subscribersByMsisdn = subs.associateBy { subscriber: Subscriber -> subscriber.msisdn }

                // Each number becomes one item. Its profile or subscriber stays null when no entry
                // matches, and items without a subscriberMsisdn are dropped.
                subscriberMsisdns.map { subscriberMsisdn: SubscriberMsisdn ->
                    SelectMsisdnItem()
                        .setSubscriberMsisdn(subscriberMsisdn)
                        .setProfile(profilesById[subscriberMsisdn.profileId])
                        .setSubscriber(subscribersByMsisdn[subscriberMsisdn.msisdn])
                }.filter { item -> item.getSubscriberMsisdn() != null }
            }
            .ioMainSingle()
            .doOnNext { subsSubject.onNext(it) }
            .subscribe {}
            .addTo(disposables)

        // Every new list of numbers triggers a subscriber load for the profile ids of internet or
        // TV numbers. onErrorComplete turns a failed load into completion, so the outer
        // subscription keeps listening.
        userService.getSubscriberMsisdnsSubject()
            .flatMapCompletable { subscriberMsisdns ->
                val profileIds = subscriberMsisdns
                    .filter { isInternetOrTvSubscriberType(it.subscriberType) }
                    .mapNotNull { subscriberMsisdn -> subscriberMsisdn.profileId }
                userService.loadSubscribers(profileIds).onErrorComplete()
            }
            .subscribe()
            .addTo(disposables)

        // Emits only after both subjects hold a value. The flags are read at emission time, so
        // changing jalnetecAction alone does not re-filter the list.
        Observables.combineLatest(subsSubject, eligibleProfilesSubject)
            .ioMainSingle()
            .map { (msisdnItems, eligibleProfiles) ->
                val eligibleOcns = eligibleProfiles.map { it.ocn }
                // The filters apply one after another. For example, with requiresPrepay and
                // requiresPostpay both true, the first keeps only prepay entries and the second
                // then removes them, leaving an empty list.
                var list = msisdnItems

                // keep only entries whose profile has an eligible ocn
                if (frequencyBasedOnOcn) {
                    // An item with no profile has a null ocn, so it survives only if eligibleOcns
                    // contains null.
                    list = list.filter { eligibleOcns.contains(it.getProfile()?.ocn) }
                }
                if (requiresPrepay) {
                    list = list.filter { it.getSubscriberType().equals("prepay", true) }
                }
                if (requiresPostpay) {
                    list = list.filter { !it.getSubscriberType().equals("prepay", true) }
                }
                list
            }
            .subscribe({ data ->
                profilesResource.postValue(SimpleResource.success(data))
            }, {})
            .addTo(disposables)
    }

    /**
     * Assigning null resets all four flags to false. requiresAdmin is stored but not used by the
     * filtering here.
     */
    var jalnetecAction: EligibleJalnetecActionModel? = null
        set(value) {
            field = value

            frequencyBasedOnOcn = value?.frequencyBasedOnOcn ?: false
            requiresPrepay = value?.requiresPrepay ?: false
            requiresPostpay = value?.requiresPostpay ?: false
            requiresAdmin = value?.requiresAdmin ?: false
        }

    /**
     * Searches only the list currently held in profilesResource, matching profile ids
     * case-insensitively. It returns null when no list is held or nothing matches.
     */
    fun findProfile(subscriberPhone: SubscriberMsisdn): Profile? {
        return profilesResource.value?.data?.firstOrNull { profilesWithMsisdn ->
            profilesWithMsisdn.getProfileId().equals(subscriberPhone.profileId, true)
        }?.getProfile()
    }

    /**
     * Posts loading first, then either success carrying the same argument or an error that wraps
     * the failure.
     */
    fun selectSubscriberMsisdn(subscriberPhone: SubscriberMsisdn) {
        subscriberMsisdnResource.postValue(SimpleResource.loading())
        userService.selectSubscriberMsisdn(subscriberPhone)
            .subscribe(
                { subscriberMsisdnResource.postValue(SimpleResource.success(subscriberPhone)) },
                { subscriberMsisdnResource.postValue(SimpleResource.error(Throwable(it))) })
            .addTo(disposables)
    }

    fun reload(forceReload: Boolean) {
        profilesResource.postValue(SimpleResource.loading())
        // With no action or no jalnetecId, the loading state is posted but nothing is requested, so
        // it stays loading.
        jalnetecAction?.jalnetecId?.let { loadEligibleProfiles(forceReload, it.toInt()) }
    }

    /**
     * The user-store reload refills subsSubject through the stream built in init. A failure of
     * that reload is posted as an error on profilesResource.
     */
    fun loadEligibleProfiles(forceReload: Boolean, jalnetecId: Int) {
        profilesResource.postValue(SimpleResource.loading())

        // user data is requested again only when forced or not loaded yet
        if (forceReload || subsSubject.value == null) {
            userService.loadProfiles()
                .ioMainCompletable()
                .subscribe({}, {
                    profilesResource.postValue(SimpleResource.error(Throwable(it)))
                }).addTo(disposables)
        }

        // A failed request becomes an empty list. When frequencyBasedOnOcn is true, eligibleOcns
        // is then empty and every item is filtered out, so success is posted with an empty list.
        repository.getEligibleProfiles(jalnetecId)
            .ioMainObservable()
            .onErrorReturn { listOf() }
            .subscribe({
                eligibleProfilesSubject.onNext(it)
            }, {}).addTo(disposables)
    }

    /**
     * Disposing ends every subscription added above, including the ones in init that listen to the
     * user store.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
