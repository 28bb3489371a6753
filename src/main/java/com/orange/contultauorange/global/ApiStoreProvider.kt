/*
 * Holds one app-wide set of in-memory caches, each built on first use, that fetch data through
 * OAuth2-authenticated services and keep it for 30 minutes. Each store pairs a fetcher with the
 * shared memory policy. The fetcher turns a key into a single network call made through
 * ServiceGenerator. Readers get cached results until the entries expire or are cleared. The
 * clearing methods empty either every store or just the notifications one, and clearDatabases
 * wipes the on-device chat and caching databases. RefreshThrottleImpl calls clearAllStores
 * whenever its global window has lapsed or it is reset.
 */
package com.orange.contultauorange.global

import com.nytimes.android.external.store3.base.Fetcher
import com.nytimes.android.external.store3.base.impl.BarCode
import com.nytimes.android.external.store3.base.impl.MemoryPolicy
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.api.pojo.CustomerInfoRequest
import com.orange.contultauorange.api.services.CronosApiService
import com.orange.contultauorange.api.services.CustomerInfoApiService
import com.orange.contultauorange.api.services.NotificationsCountResponseDTO
import com.orange.contultauorange.api.services.OAuthApiService
import com.orange.contultauorange.api.services.OPNSApiService
import com.orange.contultauorange.api.services.ProfilesApiService
import com.orange.contultauorange.api.services.ServiceGenerator
import com.orange.contultauorange.api.services.SubscriberApiService
import com.orange.contultauorange.api.services.SubscriberMsisdnApiService
import com.orange.contultauorange.data.chat.MyOrangeChatModule
import com.orange.contultauorange.model.ProfilesData
import com.orange.contultauorange.oauth.UserData
import com.orange.orangerequests.oauth.requests.cronos.CronosBulk
import com.orange.orangerequests.oauth.requests.cronos.CronosItem
import com.orange.orangerequests.oauth.requests.cronos.CustomerInfo
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdnList
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber
import app.di.DatabaseModule
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

object ApiStoreProvider {

    /**
     * Exposes the object itself as a static field, so Java code can write
     * ApiStoreProvider.instance instead of ApiStoreProvider.INSTANCE.
     */
    @JvmField
    val instance: ApiStoreProvider = this

    /**
     * Created on first access by the lazy delegate, which is synchronized by default, so
     * concurrent first readers share one store; the same holds for every store property below.
     */
    val cronosItemStore: Store<CronosItem, BarCode> by lazy {
        createCronosItemStore()
    }

    val cronosBulkStore: Store<CronosBulk, BarCode> by lazy {
        createCronosBulkStore()
    }

    private fun createCronosBulkStore(): Store<CronosBulk, BarCode> {
        val m = object : Fetcher<CronosBulk, BarCode> {
            // The barcode is ignored, so every key triggers the same bulk call, while each
            // distinct barcode still gets its own cache entry.
            override fun fetch(it: BarCode): Single<CronosBulk> =
                ServiceGenerator
                    .createOAuth2AuthenticatedService(CronosApiService::class.java)
                    .getCronosBulk()
        }

        return StoreBuilder.barcode<CronosBulk>()
            .fetcher(m)
            .memoryPolicy(createMemoryPolicy())
            .open()
    }

    val subscriberStore: Store<Array<Subscriber>, BarCode> by lazy {
        createSubscriberStore()
    }

    val customerInfoStore: Store<CustomerInfo, CustomerInfoRequest> by lazy {
        createCustomerInfoStore()
    }

    val subscribersMsisdnListStore: Store<SubscriberMsisdnList, BarCode> by lazy {
        createSubscribersMsisdnListStore()
    }

    val profilesDataStore: Store<ProfilesData, BarCode> by lazy {
        createProfilesDataStore()
    }

    val oauthDataStore: Store<UserData, BarCode> by lazy {
        createOauthDataStore()
    }

    val opnsNotificationsStore: Store<NotificationsCountResponseDTO, BarCode> by lazy {
        createOpnsNotificationsStore()
    }

    private fun createCronosItemStore(): Store<CronosItem, BarCode> {
        val m = object : Fetcher<CronosItem, BarCode> {
            // The barcode's key is passed as the item identifier, so each key caches a separate
            // item.
            override fun fetch(barCode: BarCode): Single<CronosItem> =
                ServiceGenerator
                    .createOAuth2AuthenticatedService(CronosApiService::class.java)
                    .getCronosItem(barCode.key)
        }

        return StoreBuilder.barcode<CronosItem>()
            .fetcher(m)
            .memoryPolicy(createMemoryPolicy())
            .open()
    }

    /**
     * Keyed by the request object instead of a barcode, so the cache holds one entry per distinct
     * request value.
     */
    private fun createCustomerInfoStore(): Store<CustomerInfo, CustomerInfoRequest> {
        val m = object : Fetcher<CustomerInfo, CustomerInfoRequest> {
            override fun fetch(it: CustomerInfoRequest): Single<CustomerInfo> {
                // A non-null subscriberId selects the two-argument call scoped to that subscriber;
                // a request with only a profileId takes the else branch and sends just the profile
                // id.
                return if (it.subscriberId != null) {
                    ServiceGenerator
                        .createOAuth2AuthenticatedService(CustomerInfoApiService::class.java)
                        .getCustomerInfo(it.profileId, it.subscriberId)
                } else {
                    ServiceGenerator
                        .createOAuth2AuthenticatedService(CustomerInfoApiService::class.java)
                        .getCustomerInfo(it.profileId)
                }
            }
        }

        return StoreBuilder.key<CustomerInfoRequest, CustomerInfo>()
            .fetcher(m)
            .memoryPolicy(createMemoryPolicy())
            .open()
    }

    private fun createOpnsNotificationsStore(): Store<NotificationsCountResponseDTO, BarCode> {
        val m = object : Fetcher<NotificationsCountResponseDTO, BarCode> {
            // Uses the OPNS-specific authenticated service generator, not the generic OAuth2 one
            // the other stores use; the barcode key is forwarded to the count request.
            override fun fetch(barcode: BarCode): Single<NotificationsCountResponseDTO> =
                ServiceGenerator
                    .createOPNSOAuth2AuthenticatedService(OPNSApiService::class.java)
                    .getNotificationsCount(barcode.key)
        }

        return StoreBuilder.barcode<NotificationsCountResponseDTO>()
            .fetcher(m)
            .memoryPolicy(createMemoryPolicy())
            .open()
    }

    private fun createProfilesDataStore(): Store<ProfilesData, BarCode> {
        val m = object : Fetcher<ProfilesData, BarCode> {
            // The barcode is unused because the profiles request takes no parameters, so all keys
            // fetch the same data.
            override fun fetch(it: BarCode): Single<ProfilesData> =
                ServiceGenerator
                    .createOAuth2AuthenticatedService(ProfilesApiService::class.java)
                    .getProfiles()
        }

        return StoreBuilder.barcode<ProfilesData>()
            .fetcher(m)
            .memoryPolicy(createMemoryPolicy())
            .open()
    }

    private fun createSubscriberStore(): Store<Array<Subscriber>, BarCode> {
        val m = object : Fetcher<Array<Subscriber>, BarCode> {
            // The barcode key is forwarded to getSubscribers, so different keys cache separate
            // subscriber arrays.
            override fun fetch(barCode: BarCode): Single<Array<Subscriber>> =
                ServiceGenerator
                    .createOAuth2AuthenticatedService(SubscriberApiService::class.java)
                    .getSubscribers(barCode.key)
        }

        return StoreBuilder.barcode<Array<Subscriber>>()
            .fetcher(m)
            .memoryPolicy(createMemoryPolicy())
            .open()
    }

    private fun createSubscribersMsisdnListStore(): Store<SubscriberMsisdnList, BarCode> {
        val m = object : Fetcher<SubscriberMsisdnList, BarCode> {
            // As with profiles, the key is unused and get() takes no arguments.
            override fun fetch(it: BarCode): Single<SubscriberMsisdnList> =
                ServiceGenerator
                    .createOAuth2AuthenticatedService(SubscriberMsisdnApiService::class.java)
                    .get()
        }

        return StoreBuilder.barcode<SubscriberMsisdnList>()
            .fetcher(m)
            .memoryPolicy(createMemoryPolicy())
            .open()
    }

    private fun createOauthDataStore(): Store<UserData, BarCode> {
        val m = object : Fetcher<UserData, BarCode> {
            override fun fetch(it: BarCode): Single<UserData> =
                ServiceGenerator
                    .createOAuth2AuthenticatedService(OAuthApiService::class.java)
                    .getUserData()
        }

        return StoreBuilder.barcode<UserData>()
            .fetcher(m)
            .memoryPolicy(createMemoryPolicy())
            .open()
    }

    /**
     * Shared settings for all stores: entries expire 30 minutes after being written, which matches
     * the 30-minute window in RefreshThrottleImpl, and the memory size is 1024 × 500 = 512,000.
     * The unit is applied at build time, so setting it after the duration still makes the 30 mean
     * minutes. Each call builds a fresh policy object.
     */
    private fun createMemoryPolicy() = MemoryPolicy
        .builder()
        .setExpireAfterWrite(30)
        .setMemorySize(1024L * 500L)
        .setExpireAfterTimeUnit(TimeUnit.MINUTES)
        .build()

    /**
     * Reads every lazy store property, so any store not yet used is created here just to be
     * emptied. All eight stores get clear() first, then all eight get clearMemory(). A store added
     * later must go into both groups, or its entries will outlive a throttle reset.
     */
    fun clearAllStores() {
        profilesDataStore.clear()
        cronosItemStore.clear()
        cronosBulkStore.clear()
        subscriberStore.clear()
        customerInfoStore.clear()
        subscribersMsisdnListStore.clear()
        oauthDataStore.clear()
        opnsNotificationsStore.clear()
        profilesDataStore.clearMemory()
        cronosItemStore.clearMemory()
        cronosBulkStore.clearMemory()
        subscriberStore.clearMemory()
        customerInfoStore.clearMemory()
        subscribersMsisdnListStore.clearMemory()
        oauthDataStore.clearMemory()
        opnsNotificationsStore.clearMemory()
    }

    fun clearDatabases() {
        // The chat database is cleared on the calling thread, using the application context.
        MyOrangeChatModule.clearDb(MyApplication.getAppContext())
        // The caching database is cleared on a new background thread, so this method returns
        // before that clear finishes and callers cannot wait for it; reads made right afterwards
        // may still see old rows.
        thread {
            DatabaseModule.provideCachingDatabase().clearAllTables()
        }
    }

    /**
     * Empties only the notifications store and leaves the other seven caches intact.
     */
    fun clearOpnsNotificationsStore() {
        opnsNotificationsStore.clear()
        opnsNotificationsStore.clearMemory()
    }
}
