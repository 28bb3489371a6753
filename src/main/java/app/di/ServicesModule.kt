/*
 * Creates the Retrofit service interfaces that the rest of the graph injects. Most come from
 * shared Retrofit clients held by ServiceGenerator, with the client chosen per service. The promo
 * and OPNS services come from ServiceGenerator factory methods instead. Nothing is scoped, so each
 * injection builds a new service proxy over the same client.
 */
package app.di

import com.orange.contultauorange.api.services.FeatureFlagsApiService
import com.orange.contultauorange.api.services.OPNSApiService
import com.orange.contultauorange.api.services.OPNSRegisterApiService
import com.orange.contultauorange.api.services.PrepayRechargeApiService
import com.orange.contultauorange.api.services.ProfilesApiService
import com.orange.contultauorange.api.services.PromoApiService
import com.orange.contultauorange.api.services.ServiceGenerator
import com.orange.contultauorange.api.services.ServicesApi
import com.orange.contultauorange.api.services.VersionCheckApiService
import com.orange.contultauorange.fragment.billing.repository.BillingApiService
import com.orange.contultauorange.fragment.alvanex.repository.JalnetecApiService
import dagger.Module
import dagger.Provides

@Module
class ServicesModule {
    /**
     * VersionCheck, profiles, services, billing and prepay recharge all share orangeRetrofit, and
     * so share its base URL and settings.
     */
    @Provides
    fun provideVersionCheckApiService(): VersionCheckApiService =
        ServiceGenerator.orangeRetrofit.create(VersionCheckApiService::class.java)

    @Provides
    fun provideProfilesApiService(): ProfilesApiService =
        ServiceGenerator.orangeRetrofit.create(ProfilesApiService::class.java)

    @Provides
    fun provideServicesApi(): ServicesApi =
        ServiceGenerator.orangeRetrofit.create(ServicesApi::class.java)

    @Provides
    fun provideBillingApiService(): BillingApiService =
        ServiceGenerator.orangeRetrofit.create(BillingApiService::class.java)

    @Provides
    fun providePrepayRechargeApiService(): PrepayRechargeApiService =
        ServiceGenerator.orangeRetrofit.create(PrepayRechargeApiService::class.java)

    /**
     * Uses alvanexRetrofit rather than orangeRetrofit, so requests go to that client's base
     * URL.
     */
    @Provides
    fun provideJalnetecApiService(): JalnetecApiService =
        ServiceGenerator.alvanexRetrofit.create(JalnetecApiService::class.java)

    /**
     * Feature flags use apiHostRetrofit, a client separate from both orangeRetrofit and
     * alvanexRetrofit.
     */
    @Provides
    fun provideFeatureFlagsApiService(): FeatureFlagsApiService =
        ServiceGenerator.apiHostRetrofit.create(FeatureFlagsApiService::class.java)

    /**
     * Built by a ServiceGenerator method instead of a shared client field.
     */
    @Provides
    fun providePromoApiService(): PromoApiService =
        ServiceGenerator.createCheckPromoOAuth2AuthenticatedService(PromoApiService::class.java)

    /**
     * OPNSApiService and OPNSRegisterApiService are built differently, but OPNSRegistrationManager
     * in RepositoryModule uses them together.
     */
    @Provides
    fun provideOpnsApiService(): OPNSApiService =
        ServiceGenerator.createOPNSOAuth2AuthenticatedService(OPNSApiService::class.java)

    @Provides
    fun provideOpnsRegisterApiService(): OPNSRegisterApiService =
        ServiceGenerator.opnsRegisterRetrofit.create(OPNSRegisterApiService::class.java)
}
