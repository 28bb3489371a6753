/*
 * Loads and holds the user's profiles, phone numbers and subscribers, and publishes each list
 * through a BehaviorSubject. It also copies results into the UserModel and UserStateHolder
 * singletons. loadProfiles requests the phone list only after the profiles succeed.
 * selectSubscriberMsisdn records the chosen number and switches the server profile when that
 * profile differs from the current one.
 */
package profiles

import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.global.UserStateHolder
import com.orange.contultauorange.model.Profile
import com.orange.contultauorange.model.ProfilesData
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.repository.PhoneRepository
import com.orange.contultauorange.repository.ProfilesRepository
import com.orange.contultauorange.repository.SubscriptionsRepository
import com.orange.contultauorange.util.Logger
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import schedulers.AppSchedulers
import java.util.concurrent.TimeUnit

class ProfileStore constructor(
        private val phoneRepository: PhoneRepository,
        private val subscriptionsRepository: SubscriptionsRepository,
        private val profilesRepository: ProfilesRepository) {

    private val profilesSubject: BehaviorSubject<List<Profile>> = BehaviorSubject.create()
    private val subscriberMsisdnsSubject: BehaviorSubject<List<SubscriberMsisdn>> = BehaviorSubject.create()
    /**
     * Only this subject starts with a value, so its observers get an empty list at once, while the
     * other three wait for the first load or reset.
     */
    private val subscribersSubject: BehaviorSubject<List<Subscriber>> = BehaviorSubject.createDefault(emptyList())
    private val selectedProfileIdSubject: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * Example: a list with one profile whose type is "prepay" triggers markHasPpy, because the
     * match ignores case. A null or empty list triggers markNonOro. In every case the data, even
     * null, is stored on UserModel.
     */
    private fun setupUser2(profilesData: ProfilesData?) {

        val noOfProfile = profilesData?.profiles?.size ?: 0
        if (noOfProfile > 0) {
            if (profilesData?.profiles?.firstOrNull { it.customerType.equals("PREPAY", ignoreCase = true) } != null) {
                UserStateHolder.markHasPpy()
            }
        } else {
            UserStateHolder.markNonOro()
        }

        UserModel.getInstance().profilesData = profilesData
    }

    /**
     * An empty string means no selected profile; selectSubscriberMsisdn checks isNullOrEmpty, so
     * the next selection with a profile id fills the subject again.
     */
    fun reset() {
        profilesSubject.onNext(emptyList())
        subscriberMsisdnsSubject.onNext(emptyList())
        subscribersSubject.onNext(emptyList())
        selectedProfileIdSubject.onNext("")
    }

    fun getSelectedProfileIdSubject(): BehaviorSubject<String> {
        return selectedProfileIdSubject
    }

    fun getProfilesSubject(): BehaviorSubject<List<Profile>> {
        return profilesSubject
    }

    fun getSubscriberMsisdnsSubject(): BehaviorSubject<List<SubscriberMsisdn>> {
        return subscriberMsisdnsSubject
    }

    fun getSubscribersSubject(): BehaviorSubject<List<Subscriber>> {
        return subscribersSubject
    }

    /**
     * If the profile request fails, the chain stops before the phone list is requested. Otherwise
     * the phone list is written to both UserModel properties and then published.
     */
    fun loadProfiles(): Completable {
        return profilesRepository.getProfilesData()
                .subscribeOn(AppSchedulers.io())
                .doOnSuccess { profilesData ->
                    profilesSubject.onNext(profilesData.profiles)
                    setupUser2(profilesData)
                }
                .flatMapCompletable {
                    phoneRepository.requestPhoneList()
                            .doOnSuccess { phoneListResponse ->
                                UserModel.getInstance().setSubscribersMsisdns(phoneListResponse.msisdnList)
                                UserModel.getInstance().subcribersMsisdnsForWidget = phoneListResponse.msisdnList
                                subscriberMsisdnsSubject.onNext(phoneListResponse.msisdnList)
                            }
                            .ignoreElement()
                }
    }

    /**
     * flatMap subscribes to every request and merges results as they arrive, so the merged order
     * may differ from profileIds, and flatten keeps duplicates. One failing request fails the
     * whole Completable and nothing is published; an empty id list publishes an empty list.
     */
    fun loadSubscribers(profileIds: List<String>): Completable {
        return Observable.fromIterable(profileIds)
                .flatMap { profileId: String -> subscriptionsRepository.requestSubscribers(profileId).toObservable() }
                .toList()
                .map { subscribersListWithPotentialDuplicates -> subscribersListWithPotentialDuplicates.flatten() }
                .doOnSuccess { mergedList -> subscribersSubject.onNext(mergedList) }
                .ignoreElement()
    }

    fun selectSubscriberMsisdn(subscriberMsisdn: SubscriberMsisdn): Completable {
        val invalidRequestException = MAResponseException().setResponseErrorType(MAResponseException.ResponseErrorType.UNKNOWN)
        val profileId = subscriberMsisdn.profileId
        // Only the first selection that has a profile id sets the subject; later selections leave
        // it unchanged even when their profile differs.
        if (selectedProfileIdSubject.value.isNullOrEmpty() && profileId != null) {
            selectedProfileIdSubject.onNext(profileId)
        }
        return if (null != profileId) {
            // This is read before the new msisdn is stored, so the comparison uses the profile
            // that was selected before this call.
            val selectedProfileId = UserStateInfo.instance.selectedProfileId
            UserStateInfo.instance.setSelectedSubscriberMsisdn(subscriberMsisdn)
            if (profileId != selectedProfileId) {
                Logger.logVerbose("UserStateInfo", "Different profile, calling server")
                // a failing or slow profile switch must not block the selection
                profilesRepository.setSelectProfileId(profileId)
                        .timeout(3000, TimeUnit.MILLISECONDS)
                        .onErrorResumeNext { Completable.complete() }
            } else {
                Completable.complete()
            }
        } else {
            // A number without a profile id stores nothing and fails with an UNKNOWN-type error.
            Completable.error(invalidRequestException)
        }
    }

}
