/*
 * Creates the app's repositories, pairing each repository type with an implementation and handing
 * it the API services, stores or Context it needs. The class keeps no fields and every method
 * builds a new instance per call, so any sharing of instances has to come from whoever calls these
 * methods. Callers supply the services; only the inbox promotions repository builds its remote
 * client itself.
 */
package app.di

import android.content.Context
import app.zenrorio.JalnetecApi
import app.zenrorio.JalnetecRepositoryImpl
import app.recharge.api.RechargeApi
import app.recharge.api.RechargeRepositoryImpl
import billing.BillingRepository
import billing.BillingRepositoryImpl
import com.orange.contultauorange.api.PromoApiImpl
import com.orange.contultauorange.api.services.FeatureFlagsApiService
import com.orange.contultauorange.api.services.OPNSApiService
import com.orange.contultauorange.api.services.PrepayRechargeApiService
import com.orange.contultauorange.api.services.ProfilesApiService
import com.orange.contultauorange.api.services.PromoApiService
import com.orange.contultauorange.api.services.ServicesApi
import com.orange.contultauorange.api.services.VersionCheckApiService
import com.orange.contultauorange.fragment.billing.repository.BillingApiService
import com.orange.contultauorange.fragment.alvanex.repository.JalnetecApiService
import com.orange.contultauorange.global.RefreshThrottle
import com.orange.contultauorange.repository.AdsRepository
import com.orange.contultauorange.repository.AdsRepositoryImpl
import com.orange.contultauorange.repository.AuthenticationRepository
import com.orange.contultauorange.repository.AuthenticationRepositoryImpl
import com.orange.contultauorange.repository.FeatureFlagsRepository
import com.orange.contultauorange.repository.FeatureFlagsRepositoryImpl
import com.orange.contultauorange.repository.InboxPromotionsRepository
import com.orange.contultauorange.repository.InboxPromotionsRepositoryImpl
import com.orange.contultauorange.repository.NotificationsRepository
import com.orange.contultauorange.repository.NotificationsRepositoryImpl
import com.orange.contultauorange.repository.PhoneRepository
import com.orange.contultauorange.repository.PhoneRepositoryImpl
import com.orange.contultauorange.repository.ProfilesRepository
import com.orange.contultauorange.repository.ProfilesRepositoryImpl
import com.orange.contultauorange.repository.ServicesRepository
import com.orange.contultauorange.repository.ServicesRepositoryImpl
import com.orange.contultauorange.repository.SubscriptionsRepository
import com.orange.contultauorange.repository.SubscriptionsRepositoryImpl
import com.orange.contultauorange.repository.VersionCheckRepository
import featureflags.FeatureFlagsStore
import jalnetec.data.JalnetecDataSource

class RepositoryModule2 {

    /**
     * Wraps the OPNS service, the same service type that OPNSRegistrationManager uses to assign
     * SSO ids.
     */
    fun provideNotificationsRepository(
        apiService: OPNSApiService,
    ): NotificationsRepository = NotificationsRepositoryImpl(apiService)

    /**
     * Nothing is passed in; the implementation is built with its no-argument constructor.
     */
    fun providePhoneRepository(): PhoneRepository = PhoneRepositoryImpl()

    /**
     * Receives the promo service from the caller, unlike provideInboxPromotionsRepository, which
     * builds PromoApiImpl from the Context.
     */
    fun provideAdsRepository(
        context: Context,
        promoApiService: PromoApiService,
    ): AdsRepository =
        AdsRepositoryImpl(context, promoApiService)

    /**
     * Returns the JalnetecApi interface, backed by both the local JalnetecDataSource and the remote
     * service.
     */
    fun provideJalnetecRepository(
        jalnetecDao: JalnetecDataSource,
        apiService: JalnetecApiService
    ): JalnetecApi = JalnetecRepositoryImpl(
        jalnetecDao = jalnetecDao, apiService = apiService
    )

    /**
     * The prepay recharge implementation is exposed through the RechargeApi type rather than a
     * repository interface.
     */
    fun providePrepayRechargeRepository(
        apiService: PrepayRechargeApiService,
    ): RechargeApi = RechargeRepositoryImpl(apiService)

    fun provideAuthenticationRepository(): AuthenticationRepository =
        AuthenticationRepositoryImpl()

    fun provideProfilesRepository(profilesApiService: ProfilesApiService): ProfilesRepository =
        ProfilesRepositoryImpl(profilesApiService)

    /**
     * The return type is the same class that is constructed, so callers get the concrete type.
     */
    fun provideVersionCheckRepository(apiService: VersionCheckApiService): VersionCheckRepository =
        VersionCheckRepository(apiService)

    /**
     * Gives the implementation both the remote flags service and the local FeatureFlagsStore,
     * passed positionally in that order.
     */
    fun provideFeatureFlagsRepository(
        apiService: FeatureFlagsApiService,
        dao: FeatureFlagsStore
    ): FeatureFlagsRepository =
        FeatureFlagsRepositoryImpl(apiService, dao)

    /**
     * A new PromoApiImpl is built from the Context on every call and paired with the caller's
     * RefreshThrottle, which the implementation receives as its cache-state mediator.
     */
    fun provideInboxPromotionsRepository(
        context: Context,
        cacheStateMediator: RefreshThrottle
    ): InboxPromotionsRepository =
        InboxPromotionsRepositoryImpl(PromoApiImpl(context), cacheStateMediator)

    fun provideSubscriptionsRepository(): SubscriptionsRepository =
        SubscriptionsRepositoryImpl()

    fun provideServicesRepository(
        context: Context,
        servicesApi: ServicesApi
    ): ServicesRepository =
        ServicesRepositoryImpl(context, servicesApi)

    /**
     * Wraps the billing API service in the billing package's implementation.
     */
    fun provideBillingRepository(
        apiService: BillingApiService
    ): BillingRepository = BillingRepositoryImpl(apiService)
}
