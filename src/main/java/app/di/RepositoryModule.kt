/*
 * Binds repository and store types to concrete implementations, each built from dependencies the
 * graph supplies. No provider here is scoped, so every injection gets a fresh object. The three
 * recharge stores each receive the same RechargeApi binding. The push registration manager takes
 * the two OPNS services that ServicesModule creates.
 */
package app.di

import android.content.Context
import app.zenrorio.JalnetecApi
import app.obvito.JalnetecRepository
import app.obvito.JalnetecRepositoryImpl
import app.recharge.RechargeStore
import app.recharge.RechargeUseCaseImpl
import app.recharge.RecurrenceStore
import app.recharge.RecurrenceStoreImpl
import app.recharge.SelectedIdStore
import app.recharge.SelectedIdStoreImpl
import app.recharge.api.RechargeApi
import billing.BillingService
import billing.BillingServiceImpl
import billing.BillingRepository
import com.orange.contultauorange.api.SummaryApiImpl
import com.orange.contultauorange.api.services.OPNSApiService
import com.orange.contultauorange.api.services.OPNSRegisterApiService
import com.orange.contultauorange.fragment.cronos.CronosSource
import com.orange.contultauorange.fragment.cronos.CronosSourceImpl
import com.orange.contultauorange.repository.PhoneRepository
import com.orange.contultauorange.repository.ProfilesRepository
import com.orange.contultauorange.repository.SubscriptionsRepository
import dagger.Module
import dagger.Provides
import push.OPNSRegistrationManager
import profiles.ProfileStore

@Module
class RepositoryModule {

    /**
     * SummaryApiImpl is constructed here directly rather than injected, so it cannot be swapped
     * through the graph.
     */
    @Provides
    fun provideCronosSummaryRepository(
        subscriptionsRepository: SubscriptionsRepository
    ): CronosSource =
        CronosSourceImpl(
            SummaryApiImpl(),
            subscriptionsRepository
        )

    /**
     * Returns ProfileStore itself rather than an interface, and passes the phone, subscription and
     * profile repositories in that constructor order.
     */
    @Provides
    fun provideSubscriptionsUseCase(
        phoneRepository: PhoneRepository,
        subscriptionsRepository: SubscriptionsRepository,
        profilesRepository: ProfilesRepository
    ): ProfileStore =
        ProfileStore(
            phoneRepository,
            subscriptionsRepository,
            profilesRepository
        )



    /**
     * RechargeUseCaseImpl is exposed only through the RechargeStore type.
     */
    @Provides
    fun provideRechargeStore(rechargeApi: RechargeApi): RechargeStore =
        RechargeUseCaseImpl(rechargeApi)

    @Provides
    fun provideRecurrenceStore(rechargeApi: RechargeApi): RecurrenceStore =
        RecurrenceStoreImpl(rechargeApi)

    @Provides
    fun provideSelectedIdStore(rechargeApi: RechargeApi): SelectedIdStore =
        SelectedIdStoreImpl(rechargeApi)

    @Provides
    fun provideLoyaltyRepository(jalnetecApi: JalnetecApi): JalnetecRepository =
        JalnetecRepositoryImpl(jalnetecApi)

    /**
     * The return type is inferred as OPNSRegistrationManager, so consumers inject that concrete
     * class.
     */
    @Provides
    fun provideOpnsManager(
        context: Context,
        opnsRegisterService: OPNSRegisterApiService,
        opnsService: OPNSApiService
    ) = OPNSRegistrationManager(
        context,
        opnsRegisterService,
        opnsService
    )
    @Provides
    fun provideBillingService(billingRepository: BillingRepository): BillingService =
        BillingServiceImpl(billingRepository)
}
