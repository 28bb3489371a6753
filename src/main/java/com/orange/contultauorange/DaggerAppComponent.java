/*
 * Builds the app's object graph. Builder.build() fills in the modules, and the constructor stores
 * them and registers one lazy provider per app-level binding. Nothing is created until some
 * provider's get() runs. Each app-level object is cached per component by DoubleCheck, so
 * MyApplication, HomeFragment and every ViewModel that asks for one share a single instance.
 * Nested builders chain the scopes: activity-retained, then activity, then fragment, with the
 * ViewModel factory reached from the activity. Each ViewModel component maps fully qualified class
 * names to unscoped providers, so each get() returns a new ViewModel wired to the shared app-level
 * objects.
 */
package com.orange.contultauorange;

import app.di.CachingDaoModule;
import app.di.DatabaseModule;
import app.di.RepositoryModule;
import app.di.RepositoryModule2;
import app.di.ServicesModule;
import app.di.UserDaoModule;
import app.obvito.JalnetecRepository;
import app.recharge.RechargeStore;
import app.recharge.RecurrenceStore;
import app.recharge.SelectedIdStore;
import app.recharge.api.RechargeApi;
import app.zenrorio.JalnetecApi;
import billing.BillingService;
import com.orange.contultauorange.fragment.cronos.CronosSource;
import com.orange.contultauorange.global.RefreshThrottle;
import com.orange.contultauorange.provider.AppPreferences;
import featureflags.FeatureFlagsStore;
import jalnetec.data.JalnetecDataSource;
import profiles.ProfileStore;
import push.OPNSRegistrationManager;
import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import billing.BillingRepository;



import com.orange.contultauorange.activity.AuthActivity;
import com.orange.contultauorange.activity.EntryActivity;
import com.orange.contultauorange.activity.MainNavigationActivity;
import com.orange.contultauorange.api.services.FeatureFlagsApiService;
import com.orange.contultauorange.api.services.OPNSApiService;
import com.orange.contultauorange.api.services.OPNSRegisterApiService;
import com.orange.contultauorange.api.services.PrepayRechargeApiService;
import com.orange.contultauorange.api.services.ProfilesApiService;
import com.orange.contultauorange.api.services.PromoApiService;
import com.orange.contultauorange.api.services.ServicesApi;
import com.orange.contultauorange.api.services.VersionCheckApiService;
import com.orange.contultauorange.fragment.ContactFragment;
import com.orange.contultauorange.fragment.addservice.AddServiceFragment;
import com.orange.contultauorange.fragment.addservice.AddServiceInternetFragment;
import com.orange.contultauorange.fragment.addservice.AddServiceLoadingFragment;
import com.orange.contultauorange.fragment.addservice.AddServiceOtpFragment;
import com.orange.contultauorange.fragment.addservice.AddServiceOtpOcnFragment;
import com.orange.contultauorange.fragment.addservice.AddServiceOtyFragment;
import com.orange.contultauorange.fragment.addservice.AddServiceResultFragment;
import com.orange.contultauorange.fragment.addservice.AddServiceTvFragment;
import com.orange.contultauorange.fragment.addservice.AddServiceViewModel;
import com.orange.contultauorange.fragment.addservice.AddServiceVoiceFragment;
import com.orange.contultauorange.fragment.admin.BecomeAdminFragment;
import com.orange.contultauorange.fragment.admin.BecomeAdminViewModel;
import com.orange.contultauorange.fragment.authentication.LoginFragment;
import com.orange.contultauorange.fragment.authentication.LoginViewModel;
import com.orange.contultauorange.fragment.authentication.OroTkrChoiceFragment;
import com.orange.contultauorange.fragment.authentication.SignUpFragment;
import com.orange.contultauorange.fragment.authentication.SignUpOtpFragment;
import com.orange.contultauorange.fragment.authentication.SignUpViewModel;
import com.orange.contultauorange.fragment.authentication.SignupOtpViewModel;
import com.orange.contultauorange.fragment.billing.BillingFullScreenContainerFragment;
import com.orange.contultauorange.fragment.billing.BillingHomeFragment;
import com.orange.contultauorange.fragment.billing.BillingViewModel;
import com.orange.contultauorange.fragment.billing.details.BillingDetailsFragment;
import com.orange.contultauorange.fragment.billing.details.BillingDetailsViewModel;
import com.orange.contultauorange.fragment.billing.history.BillingHistoryFragment;
import com.orange.contultauorange.fragment.billing.history.BillingHistoryViewModel;
import com.orange.contultauorange.fragment.billing.history.filter.BillingHistoryFilterFragment;
import com.orange.contultauorange.fragment.billing.modal.ModalFragment;
import com.orange.contultauorange.fragment.billing.payment.card.BillingCardPaymentFragment;
import com.orange.contultauorange.fragment.billing.payment.confirm.BillingConfirmPaymentFragment;
import com.orange.contultauorange.fragment.billing.payment.confirm.BillingConfirmPaymentViewModel;
import com.orange.contultauorange.fragment.billing.payment.confirm.result.BillingConfirmPaymentResultFragment;
import com.orange.contultauorange.fragment.billing.payment.delay.BillingDelayPaymentFragment;
import com.orange.contultauorange.fragment.billing.payment.delay.BillingDelayPaymentViewModel;
import com.orange.contultauorange.fragment.billing.payment.delay.result.BillingDelayPaymentResultFragment;
import com.orange.contultauorange.fragment.billing.payment.friend.BillingPayForFriendFragment;
import com.orange.contultauorange.fragment.billing.payment.friend.BillingPayForFriendOtpFragment;
import com.orange.contultauorange.fragment.billing.payment.friend.BillingPayForFriendViewModel;
import com.orange.contultauorange.fragment.billing.payment.result.PaymentResultFragment;
import com.orange.contultauorange.fragment.billing.payment.result.PaymentResultViewModel;
import com.orange.contultauorange.fragment.billing.repository.BillingApiService;
import com.orange.contultauorange.fragment.billing.romcard.BillingRomcardViewModel;
import com.orange.contultauorange.fragment.billing.romcard.BillingRomcardWebViewFragment;
import com.orange.contultauorange.fragment.cards.MyCardsFragment;
import com.orange.contultauorange.fragment.cards.MyCardsViewModel;
import com.orange.contultauorange.fragment.common.BaseContainerFragment;
import com.orange.contultauorange.fragment.common.BaseFragment;
import com.orange.contultauorange.fragment.cronos.CronosFragment;
import com.orange.contultauorange.fragment.cronos.CronosPagerFragment;
import com.orange.contultauorange.fragment.cronos.CronosPagerFragmentViewModel;
import com.orange.contultauorange.fragment.cronos.CronosViewModel;
import com.orange.contultauorange.fragment.deleteaccount.DeleteAccountConfirmFragment;
import com.orange.contultauorange.fragment.deleteaccount.DeleteAccountResultFragment;
import com.orange.contultauorange.fragment.deleteaccount.DeleteAccountViewModel;
import com.orange.contultauorange.fragment.developer.DeveloperFragment;
import com.orange.contultauorange.fragment.developer.DeveloperViewModel;
import com.orange.contultauorange.fragment.developer.LogsFragment;
import com.orange.contultauorange.fragment.developer.LogsViewModel;
import com.orange.contultauorange.fragment.home.HomeCronosPagerFragment;
import com.orange.contultauorange.fragment.home.HomeCronosViewModel;
import com.orange.contultauorange.fragment.home.HomeFragment;
import com.orange.contultauorange.fragment.home.HomeFragmentInjector;
import com.orange.contultauorange.fragment.home.HomeViewModel;
import com.orange.contultauorange.fragment.inbox.InboxPromotionsFragment;
import com.orange.contultauorange.fragment.inbox.InboxPromotionsViewModel;
import com.orange.contultauorange.fragment.more.MoreFragment;
import com.orange.contultauorange.fragment.more.MoreViewModel;
import com.orange.contultauorange.fragment.notifications.NotificationsFragment;
import com.orange.contultauorange.fragment.notifications.NotificationsViewModel;
import com.orange.contultauorange.fragment.notifications.details.NotificationDetailsFragment;
import com.orange.contultauorange.fragment.alvanex.JalnetecContainerFragment;
import com.orange.contultauorange.fragment.alvanex.address.JalnetecAddressFragment;
import com.orange.contultauorange.fragment.alvanex.address.JalnetecAddressSummaryFragment;
import com.orange.contultauorange.fragment.alvanex.address.JalnetecAddressSummaryViewModel;
import com.orange.contultauorange.fragment.alvanex.home.JalnetecHomeFragment;
import com.orange.contultauorange.fragment.alvanex.home.JalnetecHomeViewModel;
import com.orange.contultauorange.fragment.alvanex.home.JalnetecSuccessFragment;
import com.orange.contultauorange.fragment.alvanex.home.actions.ActionsFragment;
import com.orange.contultauorange.fragment.alvanex.home.actions.ActionsViewModel;
import com.orange.contultauorange.fragment.alvanex.home.actions.EligibleProfilesFragment;
import com.orange.contultauorange.fragment.alvanex.home.actions.EligibleProfilesViewModel;
import com.orange.contultauorange.fragment.alvanex.home.lottery.JalnetecLotteryFragment;
import com.orange.contultauorange.fragment.alvanex.home.lottery.JalnetecLotteryViewModel;
import com.orange.contultauorange.fragment.alvanex.home.jalnetec.JalnetecFragment;
import com.orange.contultauorange.fragment.alvanex.home.jalnetec.JalnetecViewModel;
import com.orange.contultauorange.fragment.alvanex.home.jalnetec.WonPrizeFragment;
import com.orange.contultauorange.fragment.alvanex.home.points.ActivePointsFragment;
import com.orange.contultauorange.fragment.alvanex.home.points.ActivePointsViewModel;
import com.orange.contultauorange.fragment.alvanex.home.prizes.JalnetecExpandedPrizesFragment;
import com.orange.contultauorange.fragment.alvanex.home.prizes.JalnetecPrizesFragment;
import com.orange.contultauorange.fragment.alvanex.home.prizes.JalnetecPrizesViewModel;
import com.orange.contultauorange.fragment.alvanex.home.prizes.details.JalnetecPrizeDetailsFragment;
import com.orange.contultauorange.fragment.alvanex.home.prizes.details.JalnetecPrizeDetailsViewModel;
import com.orange.contultauorange.fragment.alvanex.home.prizes.details.JalnetecPrizeReedemResultFragment;
import com.orange.contultauorange.fragment.alvanex.home.rules.RulesFragment;
import com.orange.contultauorange.fragment.alvanex.home.rules.RulesViewModel;
import com.orange.contultauorange.fragment.alvanex.home.status.JalnetecStatusFragment;
import com.orange.contultauorange.fragment.alvanex.home.status.JalnetecStatusViewModel;
import com.orange.contultauorange.fragment.alvanex.home.status.history.expanded.JalnetecExpandedHistoryFragment;
import com.orange.contultauorange.fragment.alvanex.home.status.history.expanded.JalnetecHistoryViewModel;
import com.orange.contultauorange.fragment.alvanex.home.status.prizes.physical.JalnetecMyPrizePhysicalFragment;
import com.orange.contultauorange.fragment.alvanex.home.status.prizes.physical.JalnetecMyPrizePhysicalViewModel;
import com.orange.contultauorange.fragment.alvanex.inactive.JalnetecInactiveFragment;
import com.orange.contultauorange.fragment.alvanex.msisdnselect.JalnetecMsisdnSelectFragment;
import com.orange.contultauorange.fragment.alvanex.msisdnselect.JalnetecMsisdnSelectViewModel;
import com.orange.contultauorange.fragment.alvanex.onboarding.JalnetecOnboardingActivity;
import com.orange.contultauorange.fragment.alvanex.onboarding.JalnetecTutorialFragment;
import com.orange.contultauorange.fragment.alvanex.onboarding.JalnetecTutorialViewModel;
import com.orange.contultauorange.fragment.alvanex.otp.JalnetecOtpFragment;
import com.orange.contultauorange.fragment.alvanex.otp.JalnetecOtpViewModel;
import com.orange.contultauorange.fragment.alvanex.redirect.JalnetecEventViewModel;
import com.orange.contultauorange.fragment.alvanex.repository.JalnetecApiService;
import com.orange.contultauorange.fragment.alvanex.tnc.JalnetecTncFragment;
import com.orange.contultauorange.fragment.alvanex.tnc.JalnetecTncViewModel;
import com.orange.contultauorange.fragment.recharge.address.RechargeAddressFragment;
import com.orange.contultauorange.fragment.recharge.address.RechargeAddressViewModel;
import com.orange.contultauorange.fragment.recharge.address.select.RechargeAddressSelectFragment;
import com.orange.contultauorange.fragment.recharge.address.select.RechargeAddressSelectViewModel;
import com.orange.contultauorange.fragment.recharge.billing.RechargeBillingFragment;
import com.orange.contultauorange.fragment.recharge.billing.RechargeBillingViewModel;
import com.orange.contultauorange.fragment.recharge.code.RechargeCodeFragment;
import com.orange.contultauorange.fragment.recharge.code.RechargeCodeViewModel;
import com.orange.contultauorange.fragment.recharge.credit.RechargeCreditFragment;
import com.orange.contultauorange.fragment.recharge.credit.RechargeCreditViewModel;
import com.orange.contultauorange.fragment.recharge.history.RechargeHistoryFragment;
import com.orange.contultauorange.fragment.recharge.history.RechargeHistoryViewModel;
import com.orange.contultauorange.fragment.recharge.history.RechargeHistoryViewPagerFragment;
import com.orange.contultauorange.fragment.recharge.home.RechargeHomeFragment;
import com.orange.contultauorange.fragment.recharge.home.RechargeHomeViewModel;
import com.orange.contultauorange.fragment.recharge.msisdnDestination.RechargeMsisdnDestinationFragment;
import com.orange.contultauorange.fragment.recharge.msisdnDestination.RechargeMsisdnDestinationViewModel;
import com.orange.contultauorange.fragment.recharge.optionpicker.RechargeOptionFragment;
import com.orange.contultauorange.fragment.recharge.optionpicker.RechargeOptionViewModel;
import com.orange.contultauorange.fragment.recharge.otp.RechargeOtpFragment;
import com.orange.contultauorange.fragment.recharge.otp.RechargeOtpViewModel;
import com.orange.contultauorange.fragment.recharge.paymenttype.RechargePaymentTypeFragment;
import com.orange.contultauorange.fragment.recharge.paymenttype.RechargePaymentTypeViewModel;
import com.orange.contultauorange.fragment.recharge.recurrence.RechargeRecurrenceFragment;
import com.orange.contultauorange.fragment.recharge.recurrence.RechargeRecurrenceViewModel;
import com.orange.contultauorange.fragment.recharge.result.RechargeResultFragment;
import com.orange.contultauorange.fragment.recharge.result.RechargeResultViewModel;
import com.orange.contultauorange.fragment.recharge.romcard.RechargeRomcardViewModel;
import com.orange.contultauorange.fragment.recharge.romcard.RechargeRomcardWebViewFragment;
import com.orange.contultauorange.fragment.recharge.scheduledRecharges.RechargeScheduledFragment;
import com.orange.contultauorange.fragment.recharge.scheduledRecharges.RechargeScheduledViewModel;
import com.orange.contultauorange.fragment.recharge.summary.RechargeSummaryFragment;
import com.orange.contultauorange.fragment.recharge.summary.RechargeSummaryViewModel;
import com.orange.contultauorange.fragment.recharge.transfer.RechargeTransferMsisdnDestFragment;
import com.orange.contultauorange.fragment.recharge.transfer.RechargeTransferMsisdnSourceFragment;
import com.orange.contultauorange.fragment.recharge.transfer.RechargeTransferMsisdnSourceViewModel;
import com.orange.contultauorange.fragment.recharge.transfer.RechargeTransferPickAmountFragment;
import com.orange.contultauorange.fragment.recharge.transfer.RechargeTransferPickAmountViewModel;
import com.orange.contultauorange.fragment.selectmsisdn.SelectMsisdnFragment;
import com.orange.contultauorange.fragment.selectmsisdn.SelectMsisdnViewModel;
import com.orange.contultauorange.fragment.selectmsisdn.SelectMsisdnViewPagerFragment;
import com.orange.contultauorange.fragment.subscriptions.SubscriptionsViewModel;
import com.orange.contultauorange.fragment.subscriptions.SubscriptionsWrapperFragment;
import com.orange.contultauorange.payment.RomcardWebViewFragment;
import com.orange.contultauorange.persistance.db.CachingRoomDatabase;
import com.orange.contultauorange.persistance.db.OrangeUserDatabase;
import com.orange.contultauorange.provider.AssetDownloader;
import com.orange.contultauorange.repository.AdsRepository;
import com.orange.contultauorange.repository.AuthenticationRepository;
import com.orange.contultauorange.repository.FeatureFlagsRepository;
import com.orange.contultauorange.repository.InboxPromotionsRepository;
import com.orange.contultauorange.repository.NotificationsRepository;
import com.orange.contultauorange.repository.PhoneRepository;
import com.orange.contultauorange.repository.ProfilesRepository;
import com.orange.contultauorange.repository.ServicesRepository;
import com.orange.contultauorange.repository.SubscriptionsRepository;
import com.orange.contultauorange.repository.VersionCheckRepository;
import com.orange.contultauorange.viewmodel.FeatureFlagsViewModel;
import com.orange.contultauorange.viewmodel.MainActivityViewModel;
import com.orange.contultauorange.viewmodel.NavigationViewModel;
import com.orange.contultauorange.viewmodel.VersionCheckViewModel;
import com.orange.contultauorange.widget.WidgetSelectMsisdnFragment;
import com.orange.contultauorange.widget.WidgetSettingsActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;


import java.util.Map;
import java.util.Set;









/**
 * Root component. It holds seven module instances and 38 provider fields for ids 0 to 37. Every
 * nested class is static, so none of them can read these fields implicitly. Instead each one
 * receives the appComponent reference and reaches modules, providers and create methods through
 * it.
 */
public final class DaggerAppComponent extends BaseInjectableReceiver {
  /**
   * This is a DatabaseModule instance despite the field name. It supplies RefreshThrottle (case
   * 0), AppPreferences (case 26) and AssetDownloader (case 35). Its two database factories, cases
   * 4 and 20, are static and are called on the class, so this field is not involved in them.
   */
  private final DatabaseModule appModule;

  /**
   * Self-reference handed to every SwitchingProvider and every nested builder. Instance field
   * initializers run before the constructor body, so this is already set when the constructor
   * calls initialize and the providers capture it.
   */
  private final DaggerAppComponent appComponent = this;

  /**
   * This is a RepositoryModule instance. It builds the eight wrapper bindings that each take at
   * least one other binding as input: JalnetecRepository, ProfileStore, BillingService,
   * CronosSource, OPNSRegistrationManager, RechargeStore, SelectedIdStore and RecurrenceStore.
   */
  private final RepositoryModule domainModule;

  /**
   * Source of the Context read by six app-level bindings and nine ViewModels. It also supplies the
   * Application handed to the ViewModel factory. Builder.build() refuses to create a component
   * without it.
   */
  private final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;

  /**
   * Id 0, with no inputs. It is read by MyApplication, HomeFragment, InboxPromotionsRepository and
   * eight ViewModels. Because DoubleCheck caches it, all of them hold the same RefreshThrottle
   * object.
   */
  private javax.inject.Provider<RefreshThrottle> globalStore;

  /**
   * Id 4, produced by a static DatabaseModule call. Only cacheRepository reads it, so this
   * database object comes into being only when the Jalnetec chain is first requested.
   */
  private javax.inject.Provider<CachingRoomDatabase> cachingDatabase;

  /**
   * Id 3. Its only input is cachingDatabase and its only reader is jalnetecRepository, so no
   * ViewModel receives this data source directly.
   */
  private javax.inject.Provider<JalnetecDataSource> cacheRepository;

  /**
   * Id 5, a no-argument ServicesModule binding. Only jalnetecRepository reads it.
   */
  private javax.inject.Provider<JalnetecApiService> jalnetecApiService;

  /**
   * Id 2. It combines the cached data source with the API service. It is read by
   * jalnetecPointsRepository and, directly, by twelve ViewModels. All thirteen readers therefore
   * share one JalnetecApi.
   */
  private javax.inject.Provider<JalnetecApi> jalnetecRepository;

  /**
   * Id 1. It wraps the single JalnetecApi from id 2 and is read by twelve ViewModels. Seven of
   * them (history, prize details, prizes, status, tnc, rules and none other) take both this and
   * jalnetecRepository.
   */
  private javax.inject.Provider<JalnetecRepository> jalnetecPointsRepository;

  /**
   * Id 7, a no-argument ServicesModule binding. Only servicesRepository reads it.
   */
  private javax.inject.Provider<ServicesApi> servicesApi;

  /**
   * Id 6. Its inputs are the Context and servicesApi. Only AddServiceViewModel,
   * BecomeAdminViewModel and BillingDetailsViewModel read it.
   */
  private javax.inject.Provider<ServicesRepository> servicesRepository;

  /**
   * Id 9, with no inputs. Only userRepository reads it, so it is built the first time a
   * ProfileStore is needed.
   */
  private javax.inject.Provider<PhoneRepository> phoneRepository;

  /**
   * Id 10, with no inputs. It is the one object that both ProfileStore (8) and CronosSource (16)
   * wrap, so both see the same subscriptions data.
   */
  private javax.inject.Provider<SubscriptionsRepository> subscriptionsRepository;

  /**
   * Id 12, a no-argument ServicesModule binding. Only profilesRepository reads it.
   */
  private javax.inject.Provider<ProfilesApiService> profilesApiService;

  /**
   * Id 11. Its only input is profilesApiService and its only reader is userRepository.
   */
  private javax.inject.Provider<ProfilesRepository> profilesRepository;

  /**
   * Id 8, the ProfileStore. It is the most widely shared binding: fourteen ViewModels take it,
   * from AddServiceViewModel to SubscriptionsViewModel.
   */
  private javax.inject.Provider<ProfileStore> userRepository;

  /**
   * Id 15, a no-argument ServicesModule binding. It is the bottom of the billing chain and only
   * billingRepository reads it.
   */
  private javax.inject.Provider<BillingApiService> billingApiService;

  /**
   * Id 14. Only paymentRepository reads it, so its lifetime follows the BillingService it sits
   * under.
   */
  private javax.inject.Provider<BillingRepository> billingRepository;

  /**
   * Id 13, the BillingService. Eight ViewModels take it: the confirm, delay, details, history,
   * pay-for-friend, romcard, billing and payment-result ViewModels.
   */
  private javax.inject.Provider<BillingService> paymentRepository;

  /**
   * Id 16. Its only input is subscriptionsRepository. CronosPagerFragmentViewModel,
   * HomeCronosViewModel and HomeViewModel read it.
   */
  private javax.inject.Provider<CronosSource> cronosRepository;

  /**
   * Id 18, a no-argument ServicesModule binding. Only featureFlagsRepository reads it.
   */
  private javax.inject.Provider<FeatureFlagsApiService> featureFlagsApiService;

  /**
   * Id 20, produced by a static DatabaseModule call with no Context. Only userDataStore reads it.
   */
  private javax.inject.Provider<OrangeUserDatabase> userDatabase;

  /**
   * Id 19, a FeatureFlagsStore made by userDatabaseModule from the user database. Only
   * featureFlagsRepository reads it.
   */
  private javax.inject.Provider<FeatureFlagsStore> userDataStore;

  /**
   * Id 17. Its inputs are the API service (18) and the store (19). FeatureFlagsViewModel is its
   * only reader.
   */
  private javax.inject.Provider<FeatureFlagsRepository> featureFlagsRepository;

  /**
   * Id 22, a no-argument ServicesModule binding. Only opnsHelper reads it.
   */
  private javax.inject.Provider<OPNSRegisterApiService> opnsRegisterApiService;

  /**
   * Id 23. It is read by both opnsHelper and notificationsRepository, so the registration manager
   * and the notifications repository work through one service object.
   */
  private javax.inject.Provider<OPNSApiService> opnsApiService;

  /**
   * Id 21. Its inputs are the Context, id 22 and id 23. HomeViewModel, MainActivityViewModel and
   * MoreViewModel take it.
   */
  private javax.inject.Provider<OPNSRegistrationManager> opnsHelper;

  /**
   * Id 25, a no-argument ServicesModule binding. Only adsRepository reads it.
   */
  private javax.inject.Provider<PromoApiService> promoApiService;

  /**
   * Id 24. Its inputs are the Context and promoApiService. HomeViewModel and the recharge home,
   * result and summary ViewModels share it.
   */
  private javax.inject.Provider<AdsRepository> adsRepository;

  /**
   * Id 26, an AppPreferences built from the Context alone. It is read by assetDownloader and by
   * five ViewModels.
   */
  private javax.inject.Provider<AppPreferences> assetProvider;

  /**
   * Id 27. It has no inputs and no create method, because case 27 calls repositoryModule directly.
   * Five ViewModels take it: inbox, login, navigation, sign-up and sign-up OTP.
   */
  private javax.inject.Provider<AuthenticationRepository> authenticationRepository;

  /**
   * Id 28. Its inputs are the Context and globalStore. InboxPromotionsViewModel and
   * NavigationViewModel read it.
   */
  private javax.inject.Provider<InboxPromotionsRepository> inboxPromotionsRepository;

  /**
   * Id 31, a no-argument ServicesModule binding. It is the bottom of the recharge chain and only
   * prepayRepository reads it.
   */
  private javax.inject.Provider<PrepayRechargeApiService> prepayRechargeApiService;

  /**
   * Id 30, the RechargeApi. It is the single base under ids 29, 33 and 34, and ten recharge
   * ViewModels also take it directly.
   */
  private javax.inject.Provider<RechargeApi> prepayRepository;

  /**
   * Id 29, a RechargeStore over the RechargeApi. Twelve ViewModels take it, including
   * MyCardsViewModel and both transfer ViewModels.
   */
  private javax.inject.Provider<RechargeStore> rechargeRepository;

  /**
   * Id 32. Its only input is opnsApiService. NavigationViewModel and NotificationsViewModel read
   * it.
   */
  private javax.inject.Provider<NotificationsRepository> notificationsRepository;

  /**
   * Id 33, a SelectedIdStore over the RechargeApi. Four ViewModels read it: credit, home,
   * destination and result.
   */
  private javax.inject.Provider<SelectedIdStore> rechargeStorage;

  /**
   * Id 34, a RecurrenceStore over the RechargeApi. Four ViewModels read it: destination,
   * recurrence, result and summary.
   */
  private javax.inject.Provider<RecurrenceStore> rechargeSettingsRepository;

  /**
   * Id 35. Its inputs are the Context and AppPreferences. VersionCheckViewModel is its only
   * reader.
   */
  private javax.inject.Provider<AssetDownloader> assetDownloader;

  /**
   * Id 37, a no-argument ServicesModule binding. Only versionCheckRepository reads it.
   */
  private javax.inject.Provider<VersionCheckApiService> versionCheckApiService;

  /**
   * Id 36. Its only input is versionCheckApiService. VersionCheckViewModel is its only reader.
   */
  private javax.inject.Provider<VersionCheckRepository> versionCheckRepository;

  /**
   * This is a RepositoryModule2 instance despite the field name. It supplies thirteen bindings:
   * the leaf repositories (phone, subscriptions, authentication) and the mid-level ones that wrap
   * an API service.
   */
  private final RepositoryModule2 repositoryModule;

  /**
   * This is a CachingDaoModule instance. It is used only by case 3, to turn the caching database
   * into a JalnetecDataSource.
   */
  private final CachingDaoModule cacheModule;

  /**
   * This is a ServicesModule instance. It backs all ten API service bindings (cases 5, 7, 12, 15,
   * 18, 22, 23, 25, 31 and 37), and none of them takes an argument.
   */
  private final ServicesModule apiModule;

  /**
   * This is a UserDaoModule instance. It is used only by case 19, which turns the user database
   * into a FeatureFlagsStore.
   */
  private final UserDaoModule userDatabaseModule;

  /**
   * Case 24. It passes the Context and the cached PromoApiService to repositoryModule. On a fresh
   * component the first call therefore builds case 25 before this repository.
   */
  private AdsRepository createAdsRepository() {
    return repositoryModule.provideAdsRepository(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), promoApiService.get());
  }

  /**
   * assetProvider (26) is shared with HomeViewModel, JalnetecHomeViewModel and the recharge
   * ViewModels, so the downloader and those ViewModels work against one AppPreferences.
   */
  private AssetDownloader createAssetDownloader() {
    // Java evaluates the Context argument before assetProvider.get(). On a fresh component a first
    // assetDownloader.get() therefore builds case 26 and then case 35.
    return appModule.provideAssetDownloader(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), assetProvider.get());
  }

  /**
   * BillingRepository (14) sits under BillingService (13). Every billing ViewModel that takes
   * paymentRepository therefore reaches one BillingRepository and one BillingApiService (15).
   */
  private BillingRepository createBillingRepository() {
    // Case 14. On a first call billingApiService.get() runs case 15 through apiModule before the
    // repository exists. Later requests for case 14 are answered by the DoubleCheck wrapper, so
    // this method is not called again.
    return repositoryModule.provideBillingRepository(billingApiService.get());
  }

  /**
   * Case 13. A first paymentRepository.get() on a fresh component builds objects in the order 15,
   * 14, 13, because each level asks the one below before constructing itself.
   */
  private BillingService createPaymentRepository() {
    return domainModule.provideBillingService(billingRepository.get());
  }

  /**
   * Entry point. Only the application context module can be set on the returned builder, and
   * build() fills the other six modules with new instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * This shares subscriptionsRepository with ProfileStore, so whichever of the two is built
   * first creates it and the other reuses it.
   */
  private CronosSource createCronosRepository() {
    // Whether this call creates SubscriptionsRepository depends on what ran before. If
    // ProfileStore already exists, only CronosSource is new. Otherwise case 10 is built first,
    // then case 16.
    return domainModule.provideCronosSummaryRepository(subscriptionsRepository.get());
  }

  /**
   * Case 19. userDatabaseModule turns the OrangeUserDatabase from case 20 into a
   * FeatureFlagsStore. The database comes from a static DatabaseModule call, so no Context is
   * involved.
   */
  private FeatureFlagsStore createUserDataStore() {
    return userDatabaseModule.provideUserDao(userDatabase.get());
  }

  /**
   * Case 17. Arguments are evaluated left to right, so a first call on a fresh component builds
   * the API service (18), then the database (20), then the store (19), then this repository.
   */
  private FeatureFlagsRepository createFeatureFlagsRepository() {
    return repositoryModule.provideFeatureFlagsRepository(featureFlagsApiService.get(), userDataStore.get());
  }

  /**
   * This reads globalStore, so if nothing has asked for RefreshThrottle yet, the first get() here also
   * creates it. It is the same instance MyApplication and HomeFragment receive.
   */
  private InboxPromotionsRepository createInboxPromotionsRepository() {
    // The Context is fetched from the application context module on every creation. Only the
    // RefreshThrottle goes through a cached provider, so case 0 may be built here before any
    // ViewModel asks for it.
    return repositoryModule.provideInboxPromotionsRepository(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), globalStore.get());
  }

  /**
   * Every app-level binding is wrapped in DoubleCheck.provider. The first get() builds the object,
   * and every later call, from any thread, returns that same instance for the life of this
   * component. Without the wrapper each caller would get a fresh object and shared state would
   * split; for instance, RechargeStore, SelectedIdStore and RecurrenceStore would
   * no longer see one RechargeApi. Nothing is built in this method. It only stores providers,
   * so the order of these assignments does not matter, but all of them must be in place before any
   * get() is called.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ServicesModule apiModule, DatabaseModule appModule, RepositoryModule2 repositoryModule,
      RepositoryModule domainModule, UserDaoModule userDatabaseModule, CachingDaoModule cacheModule,
      dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam) {
    // Case 0 has no inputs. The earliest possible build of this throttle is the first get() from
    // MyApplication, HomeFragment, InboxPromotionsRepository or one of eight ViewModels.
    this.globalStore = DoubleCheck.provider(new SwitchingProvider<RefreshThrottle>(appComponent, 0));
    this.cachingDatabase = DoubleCheck.provider(new SwitchingProvider<CachingRoomDatabase>(appComponent, 4));
    this.cacheRepository = DoubleCheck.provider(new SwitchingProvider<JalnetecDataSource>(appComponent, 3));
    this.jalnetecApiService = DoubleCheck.provider(new SwitchingProvider<JalnetecApiService>(appComponent, 5));
    // Ids follow the dependency graph, not field order. jalnetecPointsRepository (1) needs
    // jalnetecRepository (2), which needs cacheRepository (3), which needs cachingDatabase (4), plus
    // jalnetecApiService (5). So the first jalnetecPointsRepository.get() builds five objects, deepest
    // first, and later calls build none.
    this.jalnetecRepository = DoubleCheck.provider(new SwitchingProvider<JalnetecApi>(appComponent, 2));
    this.jalnetecPointsRepository = DoubleCheck.provider(new SwitchingProvider<JalnetecRepository>(appComponent, 1));
    // Services pair. A first servicesRepository.get() builds case 7 and then case 6. Nothing
    // outside the three ViewModels named on the field ever triggers either id.
    this.servicesApi = DoubleCheck.provider(new SwitchingProvider<ServicesApi>(appComponent, 7));
    this.servicesRepository = DoubleCheck.provider(new SwitchingProvider<ServicesRepository>(appComponent, 6));
    this.phoneRepository = DoubleCheck.provider(new SwitchingProvider<PhoneRepository>(appComponent, 9));
    this.subscriptionsRepository = DoubleCheck.provider(new SwitchingProvider<SubscriptionsRepository>(appComponent, 10));
    this.profilesApiService = DoubleCheck.provider(new SwitchingProvider<ProfilesApiService>(appComponent, 12));
    this.profilesRepository = DoubleCheck.provider(new SwitchingProvider<ProfilesRepository>(appComponent, 11));
    this.userRepository = DoubleCheck.provider(new SwitchingProvider<ProfileStore>(appComponent, 8));
    // The billing providers form a straight chain with no sharing outside it, so only the eight
    // billing-related ViewModels ever trigger ids 13 to 15.
    this.billingApiService = DoubleCheck.provider(new SwitchingProvider<BillingApiService>(appComponent, 15));
    this.billingRepository = DoubleCheck.provider(new SwitchingProvider<BillingRepository>(appComponent, 14));
    this.paymentRepository = DoubleCheck.provider(new SwitchingProvider<BillingService>(appComponent, 13));
    // CronosSource depends only on subscriptionsRepository. If ProfileStore was built earlier,
    // creating CronosSource adds exactly one object.
    this.cronosRepository = DoubleCheck.provider(new SwitchingProvider<CronosSource>(appComponent, 16));
    // The feature flags chain (ids 17 to 20) ends in FeatureFlagsViewModel alone. Nothing else
    // pulls in the user database or its store.
    this.featureFlagsApiService = DoubleCheck.provider(new SwitchingProvider<FeatureFlagsApiService>(appComponent, 18));
    this.userDatabase = DoubleCheck.provider(new SwitchingProvider<OrangeUserDatabase>(appComponent, 20));
    this.userDataStore = DoubleCheck.provider(new SwitchingProvider<FeatureFlagsStore>(appComponent, 19));
    this.featureFlagsRepository = DoubleCheck.provider(new SwitchingProvider<FeatureFlagsRepository>(appComponent, 17));
    // OPNS group. Id 23 is read by id 21 and by id 32, so whichever of opnsHelper and
    // notificationsRepository is requested first also creates the shared API service.
    this.opnsRegisterApiService = DoubleCheck.provider(new SwitchingProvider<OPNSRegisterApiService>(appComponent, 22));
    this.opnsApiService = DoubleCheck.provider(new SwitchingProvider<OPNSApiService>(appComponent, 23));
    this.opnsHelper = DoubleCheck.provider(new SwitchingProvider<OPNSRegistrationManager>(appComponent, 21));
    // Ads chain. A first adsRepository.get() builds case 25 and then case 24.
    this.promoApiService = DoubleCheck.provider(new SwitchingProvider<PromoApiService>(appComponent, 25));
    this.adsRepository = DoubleCheck.provider(new SwitchingProvider<AdsRepository>(appComponent, 24));
    // AppPreferences needs only the Context. It is built alone unless AssetDownloader or a
    // ViewModel asks for it first.
    this.assetProvider = DoubleCheck.provider(new SwitchingProvider<AppPreferences>(appComponent, 26));
    // Case 27 calls repositoryModule directly with no create method in between, because the
    // binding has no inputs to fetch.
    this.authenticationRepository = DoubleCheck.provider(new SwitchingProvider<AuthenticationRepository>(appComponent, 27));
    this.inboxPromotionsRepository = DoubleCheck.provider(new SwitchingProvider<InboxPromotionsRepository>(appComponent, 28));
    // Recharge chain: 31 is the API service, 30 the RechargeApi on it, and 29, 33 and 34 are three
    // stores over that one RechargeApi. A first rechargeRepository.get() builds 31, 30 and 29. A
    // later rechargeStorage.get() then builds only 33.
    this.prepayRechargeApiService = DoubleCheck.provider(new SwitchingProvider<PrepayRechargeApiService>(appComponent, 31));
    this.prepayRepository = DoubleCheck.provider(new SwitchingProvider<RechargeApi>(appComponent, 30));
    this.rechargeRepository = DoubleCheck.provider(new SwitchingProvider<RechargeStore>(appComponent, 29));
    // Case 32 reads id 23. If opnsHelper has already been created, this binding adds only the
    // repository itself.
    this.notificationsRepository = DoubleCheck.provider(new SwitchingProvider<NotificationsRepository>(appComponent, 32));
    // The two stores registered here share the RechargeApi behind case 29. None of ids 29, 33 and
    // 34 reads another of them, so they can be built in any order.
    this.rechargeStorage = DoubleCheck.provider(new SwitchingProvider<SelectedIdStore>(appComponent, 33));
    this.rechargeSettingsRepository = DoubleCheck.provider(new SwitchingProvider<RecurrenceStore>(appComponent, 34));
    // Case 35 sits over case 26. Requesting it on a fresh component creates two objects.
    this.assetDownloader = DoubleCheck.provider(new SwitchingProvider<AssetDownloader>(appComponent, 35));
    // Version check pair. A first versionCheckRepository.get() builds 37 and then 36.
    // VersionCheckViewModel also needs assetDownloader, which brings in 26 and 35.
    this.versionCheckApiService = DoubleCheck.provider(new SwitchingProvider<VersionCheckApiService>(appComponent, 37));
    this.versionCheckRepository = DoubleCheck.provider(new SwitchingProvider<VersionCheckRepository>(appComponent, 36));
  }

  /**
   * MyApplication gets only its RefreshThrottle, and it is the same single instance later handed to
   * HomeFragment and the ViewModels. The call builds RefreshThrottle on first use via case 0.
   */
  private MyApplication injectApplication(MyApplication instance) {
    // setComponent is a static call on ApplicationComponentInjector that receives the application
    // and the cached throttle. The method returns the same MyApplication it was given.
    ApplicationComponentInjector.setComponent(instance, globalStore.get());
    return instance;
  }

  /**
   * Case 32. A first call builds case 23 only if opnsHelper has not already done so, and the
   * notifications repository then shares that service object with the manager.
   */
  private NotificationsRepository createNotificationsRepository() {
    return repositoryModule.provideNotificationsRepository(opnsApiService.get());
  }

  /**
   * Case 21. The arguments are the Context, then the register service (22), then the API service
   * (23). A first call on a fresh component builds 22, 23 and 21, in that order.
   */
  private OPNSRegistrationManager createOpnsHelper() {
    return domainModule.provideOpnsManager(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), opnsRegisterApiService.get(), opnsApiService.get());
  }

  /**
   * Case 3. It hands the cached caching database (case 4) to cacheModule. A second request never
   * reaches this method, because DoubleCheck keeps the first result.
   */
  private JalnetecDataSource createCacheRepository() {
    return cacheModule.provideCachingDao(cachingDatabase.get());
  }

  /**
   * Case 2. The DAO is requested before the API service, so on a fresh component this builds 4, 3
   * and then 5 before itself.
   */
  private JalnetecApi createJalnetecRepository() {
    return repositoryModule.provideJalnetecRepository(cacheRepository.get(), jalnetecApiService.get());
  }

  /**
   * Case 1. It adds one object on top of case 2 and nothing else. Once a JalnetecApi exists, the
   * first points-based ViewModel costs a single extra app-level object.
   */
  private JalnetecRepository createJalnetecPointsRepository() {
    return domainModule.provideLoyaltyRepository(jalnetecRepository.get());
  }

  /**
   * Case 26. It is built from the Context alone, with no other binding involved, so it can be
   * created at any point without pulling in a chain.
   */
  private AppPreferences createAssetProvider() {
    return appModule.providePreferencesProvider(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Case 11. The first call also creates case 12 through apiModule. Its only caller is
   * createUserRepository.
   */
  private ProfilesRepository createProfilesRepository() {
    return repositoryModule.provideProfilesRepository(profilesApiService.get());
  }

  /**
   * Case 33. It reads the cached RechargeApi. If rechargeRepository or rechargeSettingsRepository
   * ran first, only the SelectedIdStore is new.
   */
  private SelectedIdStore createRechargeStorage() {
    return domainModule.provideSelectedIdStore(prepayRepository.get());
  }

  /**
   * One RechargeApi backs rechargeRepository (29), rechargeStorage (33) and
   * rechargeSettingsRepository (34), and is also handed to many recharge ViewModels directly. All
   * of them therefore read and write through the same instance.
   */
  private RechargeApi createPrepayRepository() {
    // A first call builds PrepayRechargeApiService (case 31) before the RechargeApi itself. Every
    // store and recharge ViewModel then reaches both through this single instance.
    return repositoryModule.providePrepayRechargeRepository(prepayRechargeApiService.get());
  }

  /**
   * Case 29. It is one of three stores over case 30, and the three create methods differ only in
   * which domainModule method they call.
   */
  private RechargeStore createRechargeRepository() {
    return domainModule.provideRechargeStore(prepayRepository.get());
  }

  /**
   * Case 34. RechargeRecurrenceViewModel reads only this store, so opening that screen first
   * builds 31, 30 and 34 and none of the other stores.
   */
  private RecurrenceStore createRechargeSettingsRepository() {
    return domainModule.provideRecurrenceStore(prepayRepository.get());
  }

  /**
   * Case 6. The Context is read first, then ServicesApi (case 7) is fetched, so a first call
   * builds 7 and then 6.
   */
  private ServicesRepository createServicesRepository() {
    return repositoryModule.provideServicesRepository(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), servicesApi.get());
  }

  /**
   * The first get() of userRepository (8) also builds phoneRepository (9), subscriptionsRepository
   * (10), profilesRepository (11) and profilesApiService (12). subscriptionsRepository is the same
   * instance CronosSource uses.
   */
  private ProfileStore createUserRepository() {
    // Java evaluates the three arguments left to right. On a fresh component the build order is
    // therefore 9, 10, 12, 11 and finally 8, since profilesRepository asks for its API service
    // before it is constructed.
    return domainModule.provideSubscriptionsUseCase(phoneRepository.get(), subscriptionsRepository.get(), profilesRepository.get());
  }

  /**
   * Case 36. The first call creates case 37 through apiModule first.
   */
  private VersionCheckRepository createVersionCheckRepository() {
    return repositoryModule.provideVersionCheckRepository(versionCheckApiService.get());
  }

  /**
   * Public entry point for the application object. It delegates so that the one field assignment
   * lives in injectApplication.
   */
  @Override
  public void inject(MyApplication application) {
    injectApplication(application);
  }

  /**
   * Returns a fresh builder on each call. Two calls followed by build() give two independent
   * retained components, each with its own lifecycle object, while both share this app component's
   * singletons.
   */
  @Override
  public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(appComponent);
  }

  /**
   * One provider class serves every app-level binding, and the id picks the case in get(). The id
   * passed in initialize must name the case that returns the field's own type, because the cast to
   * T is unchecked. For example, new SwitchingProvider<RefreshThrottle>(appComponent, 3) would compile
   * but hand back a JalnetecDataSource, and the failure would only show up later as a
   * ClassCastException wherever the caller uses the result as a RefreshThrottle.
   */
  private static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
    /**
     * Back-reference used to reach modules, provider fields and create methods. The class is
     * static, so it has no implicit link to the component.
     */
    private final DaggerAppComponent appComponent;

    /**
     * Chooses the case in get(). It is fixed at construction, and only 0 to 37 are handled.
     */
    private final int id;

    private SwitchingProvider(DaggerAppComponent appComponent, int id) {
      this.appComponent = appComponent;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Each case calls exactly one module method or create method, and nothing is cached in this
      // class. Caching comes from the DoubleCheck wrapper placed around each provider in
      // initialize.
      switch (id) {
        case 0:
        // Case 0 calls appModule directly because the throttle takes no inputs.
        return (T) appComponent.appModule.provideGlobalConfig();

        case 1:
        return (T) appComponent.createJalnetecPointsRepository();

        case 2:
        return (T) appComponent.createJalnetecRepository();

        case 3:
        return (T) appComponent.createCacheRepository();

        case 4:
        // Static call on DatabaseModule, so neither the appModule field nor the Context is used to
        // create the caching database.
        return (T) DatabaseModule.provideCachingDatabase();

        case 5:
        // ServicesModule cases take no arguments and return their service object directly. The
        // other nine such cases below follow the same shape.
        return (T) appComponent.apiModule.provideJalnetecApiService();

        case 6:
        return (T) appComponent.createServicesRepository();

        case 7:
        return (T) appComponent.apiModule.provideServicesApi();

        case 8:
        return (T) appComponent.createUserRepository();

        case 9:
        return (T) appComponent.repositoryModule.providePhoneRepository();

        case 10:
        return (T) appComponent.repositoryModule.provideSubscriptionsRepository();

        case 11:
        return (T) appComponent.createProfilesRepository();

        case 12:
        return (T) appComponent.apiModule.provideProfilesApiService();

        case 13:
        return (T) appComponent.createPaymentRepository();

        case 14:
        return (T) appComponent.createBillingRepository();

        case 15:
        return (T) appComponent.apiModule.provideBillingApiService();

        case 16:
        return (T) appComponent.createCronosRepository();

        case 17:
        return (T) appComponent.createFeatureFlagsRepository();

        case 18:
        return (T) appComponent.apiModule.provideFeatureFlagsApiService();

        case 19:
        return (T) appComponent.createUserDataStore();

        case 20:
        // Static call, like case 4. The user database is created without a module instance or
        // Context.
        return (T) DatabaseModule.provideUserDatabase();

        case 21:
        return (T) appComponent.createOpnsHelper();

        case 22:
        return (T) appComponent.apiModule.provideOpnsRegisterApiService();

        case 23:
        return (T) appComponent.apiModule.provideOpnsApiService();

        case 24:
        return (T) appComponent.createAdsRepository();

        case 25:
        return (T) appComponent.apiModule.providePromoApiService();

        case 26:
        return (T) appComponent.createAssetProvider();

        case 27:
        // Direct module call with no inputs. It is the one repositoryModule leaf, apart from cases
        // 9 and 10, that has no create method.
        return (T) appComponent.repositoryModule.provideAuthenticationRepository();

        case 28:
        return (T) appComponent.createInboxPromotionsRepository();

        case 29:
        return (T) appComponent.createRechargeRepository();

        case 30:
        return (T) appComponent.createPrepayRepository();

        case 31:
        return (T) appComponent.apiModule.providePrepayRechargeApiService();

        case 32:
        return (T) appComponent.createNotificationsRepository();

        case 33:
        return (T) appComponent.createRechargeStorage();

        case 34:
        return (T) appComponent.createRechargeSettingsRepository();

        case 35:
        return (T) appComponent.createAssetDownloader();

        case 36:
        return (T) appComponent.createVersionCheckRepository();

        case 37:
        return (T) appComponent.apiModule.provideVersionCheckApiService();

        // An id outside 0 to 37 is not rejected at construction. For example, an id of 38 passed
        // in initialize compiles and only throws AssertionError(38) when that binding is first
        // requested.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * A SavedStateHandle must be supplied through savedStateHandle() before build(). savedStateHandle() rejects null with
   * NullPointerException, and build() throws IllegalStateException if savedStateHandle() was never called. Each build()
   * creates a new ViewModelCImpl with fresh ViewModel providers.
   */
  private static final class ViewModelCBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    /**
     * Passed on unchanged to each ViewModelCImpl, so every ViewModel component from this builder
     * reads app-level bindings from the same root.
     */
    private final DaggerAppComponent appComponent;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Stays null until savedStateHandle() is called. A second call replaces the earlier handle.
     */
    private SavedStateHandle savedStateHandleHolder;

    private ViewModelCBuilder(DaggerAppComponent appComponent,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle fails here immediately rather than in build().
      this.savedStateHandleHolder = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public BaseInjectableService build() {
      // Throws IllegalStateException when savedStateHandle() was never called, so a ViewModelCImpl is never
      // created without a handle.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandle.class);
      return new ViewModelCImpl(appComponent, activityRetainedCImpl, savedStateHandleHolder);
    }
  }

  /**
   * activity() must receive a non-null Activity before build(), or build() throws IllegalStateException. Each build()
   * yields a new ActivityCImpl sharing this builder's retained component.
   */
  private static final class ActivityCBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final DaggerAppComponent appComponent;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until activity() stores a non-null value. Calling activity() again replaces it before
     * build().
     */
    private Activity activity;

    private ActivityCBuilder(DaggerAppComponent appComponent,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public BaseActivity2 build() {
      // Throws IllegalStateException if activity() was skipped.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(appComponent, activityRetainedCImpl, activity);
    }
  }

  /**
   * Activity-level component. Its five activity inject overrides have empty bodies. What it
   * supplies is fragment builders and the ViewModel factory, both drawing on the app and retained
   * components it holds.
   */
  private static final class ActivityCImpl extends BaseActivity2 {
    private final DaggerAppComponent appComponent;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference, set by the field initializer before the constructor body runs, and passed to
     * each FragmentCBuilder.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerAppComponent appComponent,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Empty body, like the other four activity inject overrides. None of these activities receives
     * any member from this component.
     */
    @Override
    public void inject(WidgetSettingsActivity widgetSettingsActivity) {
    }

    @Override
    public void inject(EntryActivity entryActivity) {
    }

    @Override
    public void inject(JalnetecOnboardingActivity jalnetecOnboardingActivity) {
    }

    @Override
    public void inject(AuthActivity authActivity) {
    }

    @Override
    public void inject(MainNavigationActivity mainNavigationActivity) {
    }

    /**
     * Returns a new builder per call, bound to this activity component and its retained parent.
     * Every fragment component it builds shares this activity's ViewModel factory source.
     */
    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(appComponent, activityRetainedCImpl, activityCImpl);
    }

    /**
     * A new factory is assembled on every call from three parts: the Application, a freshly built
     * key set and an unbuilt ViewModelCBuilder. The factory holds the builder rather than a
     * ViewModel component, so savedStateHandle() and build() are called on the factory's side.
     */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), getViewModelKeys(),
          new ViewModelCBuilder(appComponent, activityRetainedCImpl));
    }

    /**
     * A new set is built on every call. It lists the same 66 ViewModels, in the same order, as
     * getViewModelKeys' counterpart map in ViewModelCImpl, each key being the ViewModel's fully
     * qualified class name written as a literal, as in that map. When a ViewModel is added or
     * removed, change this set, the map, the provider field, the id and the size hints together.
     */
    public Set<String> getViewModelKeys() {
      return SetBuilder.<String>newSetBuilder(66)
          .add("com.orange.contultauorange.fragment.alvanex.home.actions.ActionsViewModel")
          .add("com.orange.contultauorange.fragment.alvanex.home.points.ActivePointsViewModel")
          .add("com.orange.contultauorange.fragment.addservice.AddServiceViewModel")
          .add("com.orange.contultauorange.fragment.admin.BecomeAdminViewModel")
          .add("com.orange.contultauorange.fragment.billing.payment.confirm.BillingConfirmPaymentViewModel")
          .add("com.orange.contultauorange.fragment.billing.payment.delay.BillingDelayPaymentViewModel")
          .add("com.orange.contultauorange.fragment.billing.details.BillingDetailsViewModel")
          .add("com.orange.contultauorange.fragment.billing.history.BillingHistoryViewModel")
          .add("com.orange.contultauorange.fragment.billing.payment.friend.BillingPayForFriendViewModel")
          .add("com.orange.contultauorange.fragment.billing.romcard.BillingRomcardViewModel")
          .add("com.orange.contultauorange.fragment.billing.BillingViewModel")
          .add("com.orange.contultauorange.fragment.cronos.CronosPagerFragmentViewModel")
          .add("com.orange.contultauorange.fragment.cronos.CronosViewModel")
          .add("com.orange.contultauorange.fragment.deleteaccount.DeleteAccountViewModel")
          .add("com.orange.contultauorange.fragment.developer.DeveloperViewModel")
          .add("com.orange.contultauorange.fragment.alvanex.home.actions.EligibleProfilesViewModel")
          .add("com.orange.contultauorange.viewmodel.FeatureFlagsViewModel")
          .add("com.orange.contultauorange.fragment.home.HomeCronosViewModel")
          .add("com.orange.contultauorange.fragment.home.HomeViewModel")
          .add("com.orange.contultauorange.fragment.inbox.InboxPromotionsViewModel")
          .add("com.orange.contultauorange.fragment.authentication.LoginViewModel")
          .add("com.orange.contultauorange.fragment.developer.LogsViewModel")
          .add("com.orange.contultauorange.viewmodel.MainActivityViewModel")
          .add("com.orange.contultauorange.fragment.more.MoreViewModel")
          .add("com.orange.contultauorange.fragment.cards.MyCardsViewModel")
          .add("com.orange.contultauorange.viewmodel.NavigationViewModel")
          .add("com.orange.contultauorange.fragment.notifications.NotificationsViewModel")
          .add("com.orange.contultauorange.fragment.billing.payment.result.PaymentResultViewModel")
          .add("com.orange.contultauorange.fragment.alvanex.address.JalnetecAddressSummaryViewModel")
          .add("com.orange.contultauorange.fragment.alvanex.redirect.JalnetecEventViewModel")
          .add("com.orange.contultauorange.fragment.alvanex.home.status.history.expanded.JalnetecHistoryViewModel")
          .add("com.orange.contultauorange.fragment.alvanex.home.JalnetecHomeViewModel")
          .add("com.orange.contultauorange.fragment.alvanex.home.lottery.JalnetecLotteryViewModel")
          .add("com.orange.contultauorange.fragment.alvanex.msisdnselect.JalnetecMsisdnSelectViewModel")
          .add("com.orange.contultauorange.fragment.alvanex.home.status.prizes.physical.JalnetecMyPrizePhysicalViewModel")
          .add("com.orange.contultauorange.fragment.alvanex.otp.JalnetecOtpViewModel")
          .add("com.orange.contultauorange.fragment.alvanex.home.prizes.details.JalnetecPrizeDetailsViewModel")
          .add("com.orange.contultauorange.fragment.alvanex.home.prizes.JalnetecPrizesViewModel")
          .add("com.orange.contultauorange.fragment.alvanex.home.status.JalnetecStatusViewModel")
          .add("com.orange.contultauorange.fragment.alvanex.tnc.JalnetecTncViewModel")
          .add("com.orange.contultauorange.fragment.alvanex.onboarding.JalnetecTutorialViewModel")
          .add("com.orange.contultauorange.fragment.alvanex.home.jalnetec.JalnetecViewModel")
          .add("com.orange.contultauorange.fragment.recharge.address.select.RechargeAddressSelectViewModel")
          .add("com.orange.contultauorange.fragment.recharge.address.RechargeAddressViewModel")
          .add("com.orange.contultauorange.fragment.recharge.billing.RechargeBillingViewModel")
          .add("com.orange.contultauorange.fragment.recharge.code.RechargeCodeViewModel")
          .add("com.orange.contultauorange.fragment.recharge.credit.RechargeCreditViewModel")
          .add("com.orange.contultauorange.fragment.recharge.history.RechargeHistoryViewModel")
          .add("com.orange.contultauorange.fragment.recharge.home.RechargeHomeViewModel")
          .add("com.orange.contultauorange.fragment.recharge.msisdnDestination.RechargeMsisdnDestinationViewModel")
          .add("com.orange.contultauorange.fragment.recharge.optionpicker.RechargeOptionViewModel")
          .add("com.orange.contultauorange.fragment.recharge.otp.RechargeOtpViewModel")
          .add("com.orange.contultauorange.fragment.recharge.paymenttype.RechargePaymentTypeViewModel")
          .add("com.orange.contultauorange.fragment.recharge.recurrence.RechargeRecurrenceViewModel")
          .add("com.orange.contultauorange.fragment.recharge.result.RechargeResultViewModel")
          .add("com.orange.contultauorange.fragment.recharge.romcard.RechargeRomcardViewModel")
          .add("com.orange.contultauorange.fragment.recharge.scheduledRecharges.RechargeScheduledViewModel")
          .add("com.orange.contultauorange.fragment.recharge.summary.RechargeSummaryViewModel")
          .add("com.orange.contultauorange.fragment.recharge.transfer.RechargeTransferMsisdnSourceViewModel")
          .add("com.orange.contultauorange.fragment.recharge.transfer.RechargeTransferPickAmountViewModel")
          .add("com.orange.contultauorange.fragment.alvanex.home.rules.RulesViewModel")
          .add("com.orange.contultauorange.fragment.selectmsisdn.SelectMsisdnViewModel")
          .add("com.orange.contultauorange.fragment.authentication.SignUpViewModel")
          .add("com.orange.contultauorange.fragment.authentication.SignupOtpViewModel")
          .add("com.orange.contultauorange.fragment.subscriptions.SubscriptionsViewModel")
          .add("com.orange.contultauorange.viewmodel.VersionCheckViewModel")
          .build();
    }
  }

  /**
   * fragment() must receive a non-null Fragment before build(), or build() throws IllegalStateException. Each build()
   * creates a new FragmentCImpl bound to this builder's activity component.
   */
  private static final class FragmentCBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    /**
     * Held only to pass into each FragmentCImpl, which reaches globalStore through it.
     */
    private final DaggerAppComponent appComponent;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerAppComponent appComponent,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentInjectors build() {
      // Throws IllegalStateException if fragment() was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(appComponent, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Fragment-level component over one ActivityCImpl. It keeps the app component so it can read
   * globalStore, and the activity component so it can share the ViewModel factory.
   */
  private static final class FragmentCImpl extends FragmentInjectors {
    private final DaggerAppComponent appComponent;

    private final ActivityCImpl activityCImpl;

    private FragmentCImpl(DaggerAppComponent appComponent,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.appComponent = appComponent;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Empty body. Calling it leaves NotificationsFragment as it was, and so do most of the
     * overrides below.
     */
    @Override
    public void injectNotificationsFragment(NotificationsFragment notificationsFragment) {
    }

    @Override
    public void injectCronosFragment(CronosFragment cronosFragment) {
    }

    @Override
    public void inject(JalnetecHomeFragment jalnetecHomeFragment) {
    }

    @Override
    public void injectHomeCronosPagerFragment(HomeCronosPagerFragment homeCronosPagerFragment) {
    }

    @Override
    public void injectRechargeCodeFragment(RechargeCodeFragment rechargeCodeFragment) {
    }

    @Override
    public void injectAddServiceInternetFragment(
        AddServiceInternetFragment addServiceInternetFragment) {
    }

    @Override
    public void inject(JalnetecPrizesFragment jalnetecPrizesFragment) {
    }

    @Override
    public void inject(JalnetecPrizeReedemResultFragment jalnetecPrizeReedemResultFragment) {
    }

    @Override
    public void injectBillingPayForFriendOtpFragment(
        BillingPayForFriendOtpFragment billingPayForFriendOtpFragment) {
    }

    @Override
    public void inject(EligibleProfilesFragment eligibleProfilesFragment) {
    }

    @Override
    public void inject(JalnetecMsisdnSelectFragment jalnetecMsisdnSelectFragment) {
    }

    @Override
    public void injectRechargeHistoryViewPagerFragment(
        RechargeHistoryViewPagerFragment rechargeHistoryViewPagerFragment) {
    }

    @Override
    public void injectBillingDetailsFragment(BillingDetailsFragment billingDetailsFragment) {
    }

    @Override
    public void injectMoreFragment(MoreFragment moreFragment) {
    }

    @Override
    public void injectDeleteAccountResultFragment(
        DeleteAccountResultFragment deleteAccountResultFragment) {
    }

    @Override
    public void injectBecomeAdminFragment(BecomeAdminFragment becomeAdminFragment) {
    }

    @Override
    public void injectBillingDelayPaymentFragment(
        BillingDelayPaymentFragment billingDelayPaymentFragment) {
    }

    @Override
    public void inject(JalnetecExpandedHistoryFragment jalnetecExpandedHistoryFragment) {
    }

    /**
     * This overload takes the base type. Java picks overloads by static type at compile time, so a
     * fragment passed through a BaseContainerFragment reference reaches this empty method and not
     * a more specific one.
     */
    @Override
    public void inject(BaseContainerFragment baseContainerFragment) {
    }

    @Override
    public void injectRechargeSummaryFragment(RechargeSummaryFragment rechargeSummaryFragment) {
    }

    @Override
    public void inject(JalnetecLotteryFragment jalnetecLotteryFragment) {
    }

    @Override
    public void injectBillingHomeFragment(BillingHomeFragment billingHomeFragment) {
    }

    @Override
    public void injectBillingRomcardWebViewFragment(
        BillingRomcardWebViewFragment billingRomcardWebViewFragment) {
    }

    @Override
    public void injectAddServiceOtpOcnFragment(AddServiceOtpOcnFragment addServiceOtpOcnFragment) {
    }

    @Override
    public void injectRechargeTransferMsisdnDestFragment(
        RechargeTransferMsisdnDestFragment rechargeTransferMsisdnDestFragment) {
    }

    @Override
    public void injectDeveloperFragment(DeveloperFragment developerFragment) {
    }

    @Override
    public void injectBillingCardPaymentFragment(
        BillingCardPaymentFragment billingCardPaymentFragment) {
    }

    @Override
    public void injectJalnetecContainerFragment(JalnetecContainerFragment jalnetecContainerFragment) {
    }

    @Override
    public void inject(ActionsFragment actionsFragment) {
    }

    @Override
    public void injectAddServiceTvFragment(AddServiceTvFragment addServiceTvFragment) {
    }

    @Override
    public void injectRechargeHomeFragment(RechargeHomeFragment rechargeHomeFragment) {
    }

    @Override
    public void injectBillingConfirmPaymentResultFragment(
        BillingConfirmPaymentResultFragment billingConfirmPaymentResultFragment) {
    }

    @Override
    public void injectRechargePaymentTypeFragment(
        RechargePaymentTypeFragment rechargePaymentTypeFragment) {
    }

    @Override
    public void injectRechargeRomcardWebViewFragment(
        RechargeRomcardWebViewFragment rechargeRomcardWebViewFragment) {
    }

    @Override
    public void injectBillingHistoryFragment(BillingHistoryFragment billingHistoryFragment) {
    }

    @Override
    public void injectModalFragment(ModalFragment modalFragment) {
    }

    @Override
    public void injectCronosPagerFragment(CronosPagerFragment cronosPagerFragment) {
    }

    @Override
    public void injectRechargeRecurrenceFragment(
        RechargeRecurrenceFragment rechargeRecurrenceFragment) {
    }

    @Override
    public void injectOroTkrChoiceFragment(OroTkrChoiceFragment oroTkrChoiceFragment) {
    }

    /**
     * Same overload rule as the BaseContainerFragment variant. A fragment whose static type is
     * BaseFragment lands here and receives nothing, even if a more specific method exists for its
     * runtime class.
     */
    @Override
    public void inject(BaseFragment commonFragment) {
    }

    @Override
    public void inject(JalnetecOtpFragment jalnetecOtpFragment) {
    }

    @Override
    public void inject(JalnetecExpandedPrizesFragment jalnetecExpandedPrizesFragment) {
    }

    @Override
    public void injectBillingDelayPaymentResultFragment(
        BillingDelayPaymentResultFragment billingDelayPaymentResultFragment) {
    }

    @Override
    public void inject(RulesFragment rulesFragment) {
    }

    @Override
    public void injectRechargeOptionFragment(RechargeOptionFragment rechargeOptionFragment) {
    }

    @Override
    public void inject(JalnetecTutorialFragment jalnetecTutorialFragment) {
    }

    @Override
    public void injectJalnetecSuccessFragment(JalnetecSuccessFragment jalnetecSuccessFragment) {
    }

    @Override
    public void injectAddServiceOtyFragment(AddServiceOtyFragment addServiceOtyFragment) {
    }

    @Override
    public void injectSignUpOtpFragment(SignUpOtpFragment signUpOtpFragment) {
    }

    @Override
    public void injectAddServiceVoiceFragment(AddServiceVoiceFragment addServiceVoiceFragment) {
    }

    @Override
    public void injectSelectMsisdnViewPagerFragment(
        SelectMsisdnViewPagerFragment selectMsisdnViewPagerFragment) {
    }

    @Override
    public void inject(ActivePointsFragment activePointsFragment) {
    }

    @Override
    public void injectRechargeAddressFragment(RechargeAddressFragment rechargeAddressFragment) {
    }

    @Override
    public void injectSelectMsisdnFragment(SelectMsisdnFragment selectMsisdnFragment) {
    }

    @Override
    public void injectInboxPromotionsFragment(InboxPromotionsFragment inboxPromotionsFragment) {
    }

    @Override
    public void inject(WonPrizeFragment wonPrizeFragment) {
    }

    @Override
    public void injectRechargeTransferMsisdnSourceFragment(
        RechargeTransferMsisdnSourceFragment rechargeTransferMsisdnSourceFragment) {
    }

    @Override
    public void injectNotificationDetailsFragment(
        NotificationDetailsFragment notificationDetailsFragment) {
    }

    @Override
    public void inject(JalnetecTncFragment jalnetecTncFragment) {
    }

    @Override
    public void injectRomcardWebViewFragment(RomcardWebViewFragment romcardWebViewFragment) {
    }

    @Override
    public void inject(JalnetecFragment jalnetecFragment) {
    }

    @Override
    public void inject(JalnetecPrizeDetailsFragment jalnetecPrizeDetailsFragment) {
    }

    @Override
    public void injectPaymentResultFragment(PaymentResultFragment paymentResultFragment) {
    }

    @Override
    public void injectRechargeScheduledFragment(RechargeScheduledFragment rechargeScheduledFragment) {
    }

    @Override
    public void injectDeleteAccountConfirmFragment(
        DeleteAccountConfirmFragment deleteAccountConfirmFragment) {
    }

    @Override
    public void injectRechargeBillingFragment(RechargeBillingFragment rechargeBillingFragment) {
    }

    @Override
    public void injectRechargeResultFragment(RechargeResultFragment rechargeResultFragment) {
    }

    @Override
    public void injectAddServiceResultFragment(AddServiceResultFragment addServiceResultFragment) {
    }

    @Override
    public void injectRechargeMsisdnDestinationFragment(
        RechargeMsisdnDestinationFragment rechargeMsisdnDestinationFragment) {
    }

    @Override
    public void injectLogsFragment(LogsFragment logsFragment) {
    }

    @Override
    public void inject(WidgetSelectMsisdnFragment widgetSelectMsisdnFragment) {
    }

    @Override
    public void injectRechargeAddressSelectFragment(
        RechargeAddressSelectFragment rechargeAddressSelectFragment) {
    }

    @Override
    public void injectJalnetecAddressSummaryFragment(
        JalnetecAddressSummaryFragment jalnetecAddressSummaryFragment) {
    }

    @Override
    public void injectJalnetecAddressFragment(JalnetecAddressFragment jalnetecAddressFragment) {
    }

    @Override
    public void injectAddServiceOtpFragment(AddServiceOtpFragment addServiceOtpFragment) {
    }

    @Override
    public void inject(ContactFragment contactFragment) {
    }

    @Override
    public void injectRechargeTransferPickAmountFragment(
        RechargeTransferPickAmountFragment rechargeTransferPickAmountFragment) {
    }

    @Override
    public void injectBillingConfirmPaymentFragment(
        BillingConfirmPaymentFragment billingConfirmPaymentFragment) {
    }

    @Override
    public void injectBillingHistoryFilterFragment(
        BillingHistoryFilterFragment billingHistoryFilterFragment) {
    }

    @Override
    public void inject(JalnetecMyPrizePhysicalFragment jalnetecMyPrizePhysicalFragment) {
    }

    @Override
    public void inject(JalnetecInactiveFragment jalnetecInactiveFragment) {
    }

    @Override
    public void injectRechargeCreditFragment(RechargeCreditFragment rechargeCreditFragment) {
    }

    @Override
    public void injectRechargeHistoryFragment(RechargeHistoryFragment rechargeHistoryFragment) {
    }

    @Override
    public void injectSubscriptionsWrapperFragment(
        SubscriptionsWrapperFragment subscriptionsWrapperFragment) {
    }

    @Override
    public void injectLoginFragment(LoginFragment loginFragment) {
    }

    @Override
    public void injectBillingFullScreenContainerFragment(
        BillingFullScreenContainerFragment billingFullScreenContainerFragment) {
    }

    @Override
    public void injectAddServiceLoadingFragment(AddServiceLoadingFragment addServiceLoadingFragment) {
    }

    @Override
    public void injectAddServiceFragment(AddServiceFragment addServiceFragment) {
    }

    @Override
    public void injectRechargeOtpFragment(RechargeOtpFragment rechargeOtpFragment) {
    }

    @Override
    public void injectSignUpFragment(SignUpFragment signUpFragment) {
    }

    @Override
    public void injectBillingPayForFriendFragment(
        BillingPayForFriendFragment billingPayForFriendFragment) {
    }

    @Override
    public void injectMyCardsFragment(MyCardsFragment myCardsFragment) {
    }

    @Override
    public void inject(JalnetecStatusFragment jalnetecStatusFragment) {
    }

    /**
     * The method has its own name rather than an inject overload. Only a call through this name
     * sets the mediator, and passing a HomeFragment to an inject overload on a base type would
     * not.
     */
    @Override
    public void injectHomeFragment(HomeFragment homeFragment) {
      injectHomeFragment2(homeFragment);
    }

    /**
     * Delegates to the activity component, so fragments and their activity use the same key set
     * and app-level bindings. Each call still yields a new factory, because the activity method
     * builds one each time.
     */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * HomeFragment is the only fragment here with a member filled by this component. It receives
     * the same RefreshThrottle instance as MyApplication and the ViewModels, because globalStore is a
     * DoubleCheck provider. The instance is returned for chaining, and injectHomeFragment ignores
     * the result.
     */
    private HomeFragment injectHomeFragment2(HomeFragment instance) {
      // On a fresh component this get() creates the throttle through case 0 if nothing has asked
      // for it yet. Otherwise it returns the cached object.
      instance.setCacheStateMediator(appComponent.globalStore.get());
      return instance;
    }
  }

  /**
   * One instance is created per ViewModelCBuilder.build() call. It holds a provider for each of the 66
   * ViewModels and the map that finds them by class name.
   */
  private static final class ViewModelCImpl extends BaseInjectableService {
    private final DaggerAppComponent appComponent;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference, set by the field initializer before the constructor calls initialize, so
     * every provider below captures a non-null component.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * None of these 66 provider fields is wrapped in DoubleCheck, so each get() constructs a new
     * ViewModel. Holding one ViewModel instance across calls is up to whoever calls get().
     */
    private javax.inject.Provider<ActionsViewModel> actionsViewModel;

    private javax.inject.Provider<ActivePointsViewModel> activePointsViewModel;

    private javax.inject.Provider<AddServiceViewModel> addServiceViewModel;

    private javax.inject.Provider<BecomeAdminViewModel> becomeAdminViewModel;

    private javax.inject.Provider<BillingConfirmPaymentViewModel> billingConfirmPaymentViewModel;

    private javax.inject.Provider<BillingDelayPaymentViewModel> billingDelayPaymentViewModel;

    private javax.inject.Provider<BillingDetailsViewModel> billingDetailsViewModel;

    private javax.inject.Provider<BillingHistoryViewModel> billingHistoryViewModel;

    private javax.inject.Provider<BillingPayForFriendViewModel> billingPayForFriendViewModel;

    private javax.inject.Provider<BillingRomcardViewModel> billingRomcardViewModel;

    private javax.inject.Provider<BillingViewModel> billingViewModel;

    private javax.inject.Provider<CronosPagerFragmentViewModel> cronosPagerFragmentViewModel;

    private javax.inject.Provider<CronosViewModel> cronosViewModel;

    private javax.inject.Provider<DeleteAccountViewModel> deleteAccountViewModel;

    private javax.inject.Provider<DeveloperViewModel> developerViewModel;

    private javax.inject.Provider<EligibleProfilesViewModel> eligibleProfilesViewModel;

    private javax.inject.Provider<FeatureFlagsViewModel> featureFlagsViewModel;

    private javax.inject.Provider<HomeCronosViewModel> homeCronosViewModel;

    private javax.inject.Provider<HomeViewModel> homeViewModel;

    private javax.inject.Provider<InboxPromotionsViewModel> inboxPromotionsViewModel;

    private javax.inject.Provider<LoginViewModel> loginViewModel;

    private javax.inject.Provider<LogsViewModel> logsViewModel;

    private javax.inject.Provider<MainActivityViewModel> mainActivityViewModel;

    private javax.inject.Provider<MoreViewModel> moreViewModel;

    private javax.inject.Provider<MyCardsViewModel> myCardsViewModel;

    private javax.inject.Provider<NavigationViewModel> navigationViewModel;

    private javax.inject.Provider<NotificationsViewModel> notificationsViewModel;

    private javax.inject.Provider<PaymentResultViewModel> paymentResultViewModel;

    private javax.inject.Provider<JalnetecAddressSummaryViewModel> jalnetecAddressSummaryViewModel;

    private javax.inject.Provider<JalnetecEventViewModel> jalnetecEventViewModel;

    private javax.inject.Provider<JalnetecHistoryViewModel> jalnetecHistoryViewModel;

    private javax.inject.Provider<JalnetecHomeViewModel> jalnetecHomeViewModel;

    private javax.inject.Provider<JalnetecLotteryViewModel> jalnetecLotteryViewModel;

    private javax.inject.Provider<JalnetecMsisdnSelectViewModel> jalnetecMsisdnSelectViewModel;

    private javax.inject.Provider<JalnetecMyPrizePhysicalViewModel> jalnetecMyPrizePhysicalViewModel;

    private javax.inject.Provider<JalnetecOtpViewModel> jalnetecOtpViewModel;

    private javax.inject.Provider<JalnetecPrizeDetailsViewModel> jalnetecPrizeDetailsViewModel;

    private javax.inject.Provider<JalnetecPrizesViewModel> jalnetecPrizesViewModel;

    private javax.inject.Provider<JalnetecStatusViewModel> jalnetecStatusViewModel;

    private javax.inject.Provider<JalnetecTncViewModel> jalnetecTncViewModel;

    private javax.inject.Provider<JalnetecTutorialViewModel> jalnetecTutorialViewModel;

    private javax.inject.Provider<JalnetecViewModel> jalnetecViewModel;

    private javax.inject.Provider<RechargeAddressSelectViewModel> rechargeAddressSelectViewModel;

    private javax.inject.Provider<RechargeAddressViewModel> rechargeAddressViewModel;

    private javax.inject.Provider<RechargeBillingViewModel> rechargeBillingViewModel;

    private javax.inject.Provider<RechargeCodeViewModel> rechargeCodeViewModel;

    private javax.inject.Provider<RechargeCreditViewModel> rechargeCreditViewModel;

    private javax.inject.Provider<RechargeHistoryViewModel> rechargeHistoryViewModel;

    private javax.inject.Provider<RechargeHomeViewModel> rechargeHomeViewModel;

    private javax.inject.Provider<RechargeMsisdnDestinationViewModel> rechargeMsisdnDestinationViewModel;

    private javax.inject.Provider<RechargeOptionViewModel> rechargeOptionViewModel;

    private javax.inject.Provider<RechargeOtpViewModel> rechargeOtpViewModel;

    private javax.inject.Provider<RechargePaymentTypeViewModel> rechargePaymentTypeViewModel;

    private javax.inject.Provider<RechargeRecurrenceViewModel> rechargeRecurrenceViewModel;

    private javax.inject.Provider<RechargeResultViewModel> rechargeResultViewModel;

    private javax.inject.Provider<RechargeRomcardViewModel> rechargeRomcardViewModel;

    private javax.inject.Provider<RechargeScheduledViewModel> rechargeScheduledViewModel;

    private javax.inject.Provider<RechargeSummaryViewModel> rechargeSummaryViewModel;

    private javax.inject.Provider<RechargeTransferMsisdnSourceViewModel> rechargeTransferMsisdnSourceViewModel;

    private javax.inject.Provider<RechargeTransferPickAmountViewModel> rechargeTransferPickAmountViewModel;

    private javax.inject.Provider<RulesViewModel> rulesViewModel;

    private javax.inject.Provider<SelectMsisdnViewModel> selectMsisdnViewModel;

    private javax.inject.Provider<SignUpViewModel> signUpViewModel;

    private javax.inject.Provider<SignupOtpViewModel> signupOtpViewModel;

    private javax.inject.Provider<SubscriptionsViewModel> subscriptionsViewModel;

    private javax.inject.Provider<VersionCheckViewModel> versionCheckViewModel;

    private ViewModelCImpl(DaggerAppComponent appComponent,
        ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleHolder) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Providers are registered in the constructor, so getHiltViewModelMap can return them as
      // soon as build() returns.
      initialize(savedStateHandleHolder);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleHolder) {
      // Ids run 0 to 65 in the same order as the map entries and the key set. The nth put in
      // getHiltViewModelMap uses the provider with id n; for example, the nineteenth entry,
      // HomeViewModel, is id 18.
      this.actionsViewModel = new SwitchingProvider<ActionsViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 0);
      this.activePointsViewModel = new SwitchingProvider<ActivePointsViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 1);
      this.addServiceViewModel = new SwitchingProvider<AddServiceViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 2);
      this.becomeAdminViewModel = new SwitchingProvider<BecomeAdminViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 3);
      this.billingConfirmPaymentViewModel = new SwitchingProvider<BillingConfirmPaymentViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 4);
      this.billingDelayPaymentViewModel = new SwitchingProvider<BillingDelayPaymentViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 5);
      this.billingDetailsViewModel = new SwitchingProvider<BillingDetailsViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 6);
      this.billingHistoryViewModel = new SwitchingProvider<BillingHistoryViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 7);
      this.billingPayForFriendViewModel = new SwitchingProvider<BillingPayForFriendViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 8);
      this.billingRomcardViewModel = new SwitchingProvider<BillingRomcardViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 9);
      this.billingViewModel = new SwitchingProvider<BillingViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 10);
      this.cronosPagerFragmentViewModel = new SwitchingProvider<CronosPagerFragmentViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 11);
      this.cronosViewModel = new SwitchingProvider<CronosViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 12);
      this.deleteAccountViewModel = new SwitchingProvider<DeleteAccountViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 13);
      this.developerViewModel = new SwitchingProvider<DeveloperViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 14);
      this.eligibleProfilesViewModel = new SwitchingProvider<EligibleProfilesViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 15);
      this.featureFlagsViewModel = new SwitchingProvider<FeatureFlagsViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 16);
      this.homeCronosViewModel = new SwitchingProvider<HomeCronosViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 17);
      this.homeViewModel = new SwitchingProvider<HomeViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 18);
      this.inboxPromotionsViewModel = new SwitchingProvider<InboxPromotionsViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 19);
      this.loginViewModel = new SwitchingProvider<LoginViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 20);
      this.logsViewModel = new SwitchingProvider<LogsViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 21);
      this.mainActivityViewModel = new SwitchingProvider<MainActivityViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 22);
      this.moreViewModel = new SwitchingProvider<MoreViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 23);
      this.myCardsViewModel = new SwitchingProvider<MyCardsViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 24);
      this.navigationViewModel = new SwitchingProvider<NavigationViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 25);
      this.notificationsViewModel = new SwitchingProvider<NotificationsViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 26);
      this.paymentResultViewModel = new SwitchingProvider<PaymentResultViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 27);
      this.jalnetecAddressSummaryViewModel = new SwitchingProvider<JalnetecAddressSummaryViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 28);
      this.jalnetecEventViewModel = new SwitchingProvider<JalnetecEventViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 29);
      this.jalnetecHistoryViewModel = new SwitchingProvider<JalnetecHistoryViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 30);
      this.jalnetecHomeViewModel = new SwitchingProvider<JalnetecHomeViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 31);
      this.jalnetecLotteryViewModel = new SwitchingProvider<JalnetecLotteryViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 32);
      this.jalnetecMsisdnSelectViewModel = new SwitchingProvider<JalnetecMsisdnSelectViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 33);
      this.jalnetecMyPrizePhysicalViewModel = new SwitchingProvider<JalnetecMyPrizePhysicalViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 34);
      this.jalnetecOtpViewModel = new SwitchingProvider<JalnetecOtpViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 35);
      this.jalnetecPrizeDetailsViewModel = new SwitchingProvider<JalnetecPrizeDetailsViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 36);
      this.jalnetecPrizesViewModel = new SwitchingProvider<JalnetecPrizesViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 37);
      this.jalnetecStatusViewModel = new SwitchingProvider<JalnetecStatusViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 38);
      this.jalnetecTncViewModel = new SwitchingProvider<JalnetecTncViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 39);
      this.jalnetecTutorialViewModel = new SwitchingProvider<JalnetecTutorialViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 40);
      this.jalnetecViewModel = new SwitchingProvider<JalnetecViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 41);
      this.rechargeAddressSelectViewModel = new SwitchingProvider<RechargeAddressSelectViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 42);
      this.rechargeAddressViewModel = new SwitchingProvider<RechargeAddressViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 43);
      this.rechargeBillingViewModel = new SwitchingProvider<RechargeBillingViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 44);
      this.rechargeCodeViewModel = new SwitchingProvider<RechargeCodeViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 45);
      this.rechargeCreditViewModel = new SwitchingProvider<RechargeCreditViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 46);
      this.rechargeHistoryViewModel = new SwitchingProvider<RechargeHistoryViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 47);
      this.rechargeHomeViewModel = new SwitchingProvider<RechargeHomeViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 48);
      this.rechargeMsisdnDestinationViewModel = new SwitchingProvider<RechargeMsisdnDestinationViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 49);
      this.rechargeOptionViewModel = new SwitchingProvider<RechargeOptionViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 50);
      this.rechargeOtpViewModel = new SwitchingProvider<RechargeOtpViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 51);
      this.rechargePaymentTypeViewModel = new SwitchingProvider<RechargePaymentTypeViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 52);
      this.rechargeRecurrenceViewModel = new SwitchingProvider<RechargeRecurrenceViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 53);
      this.rechargeResultViewModel = new SwitchingProvider<RechargeResultViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 54);
      this.rechargeRomcardViewModel = new SwitchingProvider<RechargeRomcardViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 55);
      this.rechargeScheduledViewModel = new SwitchingProvider<RechargeScheduledViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 56);
      this.rechargeSummaryViewModel = new SwitchingProvider<RechargeSummaryViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 57);
      this.rechargeTransferMsisdnSourceViewModel = new SwitchingProvider<RechargeTransferMsisdnSourceViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 58);
      this.rechargeTransferPickAmountViewModel = new SwitchingProvider<RechargeTransferPickAmountViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 59);
      this.rulesViewModel = new SwitchingProvider<RulesViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 60);
      this.selectMsisdnViewModel = new SwitchingProvider<SelectMsisdnViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 61);
      this.signUpViewModel = new SwitchingProvider<SignUpViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 62);
      this.signupOtpViewModel = new SwitchingProvider<SignupOtpViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 63);
      this.subscriptionsViewModel = new SwitchingProvider<SubscriptionsViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 64);
      this.versionCheckViewModel = new SwitchingProvider<VersionCheckViewModel>(appComponent, activityRetainedCImpl, viewModelCImpl, 65);
    }

    private ActionsViewModel createActionsViewModel() {
      // The Jalnetec ViewModels read cached providers. On a fresh component the first points-based
      // one builds the chain 4, 3, 5, 2, 1, and every later Jalnetec ViewModel builds no app-level
      // object.
      return new ActionsViewModel(appComponent.jalnetecPointsRepository.get());
    }

    private ActivePointsViewModel createActivePointsViewModel() {
      return new ActivePointsViewModel(appComponent.jalnetecPointsRepository.get());
    }

    private AddServiceViewModel createAddServiceViewModel() {
      // A first call on a fresh component builds 7, 6, then 9, 10, 12, 11, 8, then 0: eight
      // app-level objects in argument order. A second AddServiceViewModel builds none of them.
      return new AddServiceViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), appComponent.servicesRepository.get(), appComponent.userRepository.get(), appComponent.globalStore.get());
    }

    private BecomeAdminViewModel createBecomeAdminViewModel() {
      // Same four inputs in the same order as AddServiceViewModel. Once either ViewModel has been
      // created, the other adds no app-level object.
      return new BecomeAdminViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), appComponent.servicesRepository.get(), appComponent.userRepository.get(), appComponent.globalStore.get());
    }

    private BillingConfirmPaymentViewModel createBillingConfirmPaymentViewModel() {
      // Single input. A first call on a fresh component creates 15, 14 and 13 before the
      // ViewModel, and the other seven billing ViewModels then reuse that BillingService.
      return new BillingConfirmPaymentViewModel(appComponent.paymentRepository.get());
    }

    private BillingDelayPaymentViewModel createBillingDelayPaymentViewModel() {
      return new BillingDelayPaymentViewModel(appComponent.paymentRepository.get());
    }

    private BillingDetailsViewModel createBillingDetailsViewModel() {
      // Spans three chains plus the throttle: billing (13 to 15), services (6 and 7) and profile
      // (8 to 12). A first call on a fresh component builds eleven app-level objects: 15, 14, 13,
      // 7, 6, 9, 10, 12, 11, 8 and 0.
      return new BillingDetailsViewModel(appComponent.paymentRepository.get(), appComponent.servicesRepository.get(), appComponent.userRepository.get(), appComponent.globalStore.get());
    }

    private BillingHistoryViewModel createBillingHistoryViewModel() {
      // Reads only the BillingService. If any billing ViewModel has already run, creating this one
      // builds no app-level object.
      return new BillingHistoryViewModel(appComponent.paymentRepository.get());
    }

    private BillingPayForFriendViewModel createBillingPayForFriendViewModel() {
      return new BillingPayForFriendViewModel(appComponent.paymentRepository.get());
    }

    private BillingRomcardViewModel createBillingRomcardViewModel() {
      return new BillingRomcardViewModel(appComponent.paymentRepository.get());
    }

    private BillingViewModel createBillingViewModel() {
      // The Context comes from a static call on each creation. BillingService, ProfileStore and
      // the throttle come from cached providers and are shared with the other billing and profile
      // ViewModels.
      return new BillingViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), appComponent.paymentRepository.get(), appComponent.userRepository.get(), appComponent.globalStore.get());
    }

    private CronosPagerFragmentViewModel createCronosPagerFragmentViewModel() {
      // Takes CronosSource and the throttle. If ProfileStore already exists,
      // subscriptionsRepository is cached, so a first call here builds only 16 and, if not yet
      // present, 0.
      return new CronosPagerFragmentViewModel(appComponent.cronosRepository.get(), appComponent.globalStore.get());
    }

    private CronosViewModel createCronosViewModel() {
      // Takes ProfileStore (8) only. CronosSource is not among its inputs, so this ViewModel does
      // not trigger case 16.
      return new CronosViewModel(appComponent.userRepository.get());
    }

    private DeleteAccountViewModel createDeleteAccountViewModel() {
      // Single input, ProfileStore. On a fresh component it builds the five objects of the profile
      // chain before the ViewModel.
      return new DeleteAccountViewModel(appComponent.userRepository.get());
    }

    private DeveloperViewModel createDeveloperViewModel() {
      // The throttle comes first in the argument list. On a fresh component case 0 is therefore
      // built before the profile chain, the reverse of the order in AddServiceViewModel.
      return new DeveloperViewModel(appComponent.globalStore.get(), appComponent.userRepository.get());
    }

    private EligibleProfilesViewModel createEligibleProfilesViewModel() {
      // jalnetecRepository is the same instance JalnetecRepository wraps, so this ViewModel and
      // the points-based ones see one cache and API service.
      return new EligibleProfilesViewModel(appComponent.jalnetecRepository.get(), appComponent.userRepository.get());
    }

    private FeatureFlagsViewModel createFeatureFlagsViewModel() {
      // The only reader of featureFlagsRepository. A first call on a fresh component builds 18,
      // 20, 19 and 17.
      return new FeatureFlagsViewModel(appComponent.featureFlagsRepository.get());
    }

    private HomeCronosViewModel createHomeCronosViewModel() {
      // Reads only CronosSource. A first call builds 10 and 16, and HomeViewModel later reuses
      // both.
      return new HomeCronosViewModel(appComponent.cronosRepository.get());
    }

    private HomeViewModel createHomeViewModel() {
      // Widest ViewModel here, with seven inputs. On a fresh component it builds 10, 16, 22, 23,
      // 21, 25, 24, 26, 9, 12, 11, 8 and 0, thirteen objects in argument order. Id 10 is made for
      // CronosSource and then reused by ProfileStore.
      return new HomeViewModel(appComponent.cronosRepository.get(), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), appComponent.opnsHelper.get(), appComponent.adsRepository.get(), appComponent.assetProvider.get(), appComponent.userRepository.get(), appComponent.globalStore.get());
    }

    private InboxPromotionsViewModel createInboxPromotionsViewModel() {
      // Takes id 27 and id 28, and id 28 itself reads globalStore. Case 0 may therefore be built
      // here even though this ViewModel never takes the throttle directly.
      return new InboxPromotionsViewModel(appComponent.authenticationRepository.get(), appComponent.inboxPromotionsRepository.get());
    }

    private LoginViewModel createLoginViewModel() {
      // Single input, the shared AuthenticationRepository, the same object the sign-up, inbox and
      // navigation ViewModels hold.
      return new LoginViewModel(appComponent.authenticationRepository.get());
    }

    private MainActivityViewModel createMainActivityViewModel() {
      // Takes the OPNS manager and ProfileStore. A first call on a fresh component builds 22, 23,
      // 21, then 9, 10, 12, 11 and 8.
      return new MainActivityViewModel(appComponent.opnsHelper.get(), appComponent.userRepository.get());
    }

    private MoreViewModel createMoreViewModel() {
      // Same two bindings as MainActivityViewModel plus the Context. Once either ViewModel exists,
      // the other adds no app-level object.
      return new MoreViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), appComponent.opnsHelper.get(), appComponent.userRepository.get());
    }

    private MyCardsViewModel createMyCardsViewModel() {
      // Reads only RechargeStore. On a fresh component it builds 31, 30 and 29.
      return new MyCardsViewModel(appComponent.rechargeRepository.get());
    }

    private NavigationViewModel createNavigationViewModel() {
      // Three inputs that pull in five objects on a fresh component: 27, then 0 and 28 for the
      // inbox repository, then 23 and 32 for notifications.
      return new NavigationViewModel(appComponent.authenticationRepository.get(), appComponent.notificationsRepository.get(), appComponent.inboxPromotionsRepository.get());
    }

    private NotificationsViewModel createNotificationsViewModel() {
      // Takes notificationsRepository and ProfileStore. The repository shares its OPNS API service
      // with the registration manager used by HomeViewModel.
      return new NotificationsViewModel(appComponent.notificationsRepository.get(), appComponent.userRepository.get());
    }

    private PaymentResultViewModel createPaymentResultViewModel() {
      // Single input, the shared BillingService.
      return new PaymentResultViewModel(appComponent.paymentRepository.get());
    }

    private JalnetecAddressSummaryViewModel createJalnetecAddressSummaryViewModel() {
      // Reads jalnetecRepository directly. A first call on a fresh component builds 4, 3, 5 and 2,
      // and case 1 is not triggered.
      return new JalnetecAddressSummaryViewModel(appComponent.jalnetecRepository.get());
    }

    private JalnetecEventViewModel createJalnetecEventViewModel() {
      // Same single input as the address summary ViewModel, so after either exists the other
      // builds nothing at app level.
      return new JalnetecEventViewModel(appComponent.jalnetecRepository.get());
    }

    private JalnetecHistoryViewModel createJalnetecHistoryViewModel() {
      // Both arguments share state: jalnetecPointsRepository is built on top of the very
      // jalnetecRepository passed alongside it.
      return new JalnetecHistoryViewModel(appComponent.jalnetecRepository.get(), appComponent.jalnetecPointsRepository.get());
    }

    private JalnetecHomeViewModel createJalnetecHomeViewModel() {
      // Takes the points repository and AppPreferences. On a fresh component it builds 4, 3, 5, 2,
      // 1 and then 26.
      return new JalnetecHomeViewModel(appComponent.jalnetecPointsRepository.get(), appComponent.assetProvider.get());
    }

    private JalnetecLotteryViewModel createJalnetecLotteryViewModel() {
      // Single input, the points repository. It is shared with the other eleven ViewModels that
      // take id 1.
      return new JalnetecLotteryViewModel(appComponent.jalnetecPointsRepository.get());
    }

    private JalnetecMsisdnSelectViewModel createJalnetecMsisdnSelectViewModel() {
      return new JalnetecMsisdnSelectViewModel(appComponent.jalnetecRepository.get());
    }

    private JalnetecMyPrizePhysicalViewModel createJalnetecMyPrizePhysicalViewModel() {
      return new JalnetecMyPrizePhysicalViewModel(appComponent.jalnetecPointsRepository.get());
    }

    private JalnetecOtpViewModel createJalnetecOtpViewModel() {
      return new JalnetecOtpViewModel(appComponent.jalnetecRepository.get());
    }

    private JalnetecPrizeDetailsViewModel createJalnetecPrizeDetailsViewModel() {
      // jalnetecRepository is fetched first. On a fresh component it builds 4, 3, 5 and 2, and the
      // points provider then adds only case 1.
      return new JalnetecPrizeDetailsViewModel(appComponent.jalnetecRepository.get(), appComponent.jalnetecPointsRepository.get());
    }

    private JalnetecPrizesViewModel createJalnetecPrizesViewModel() {
      // Same two inputs in the same order as the prize details ViewModel, so the build order and
      // sharing are identical.
      return new JalnetecPrizesViewModel(appComponent.jalnetecRepository.get(), appComponent.jalnetecPointsRepository.get());
    }

    private JalnetecStatusViewModel createJalnetecStatusViewModel() {
      // Takes both Jalnetec bindings, jalnetecRepository first, so case 2 always exists before
      // case 1 is requested here.
      return new JalnetecStatusViewModel(appComponent.jalnetecRepository.get(), appComponent.jalnetecPointsRepository.get());
    }

    private JalnetecTncViewModel createJalnetecTncViewModel() {
      return new JalnetecTncViewModel(appComponent.jalnetecRepository.get(), appComponent.jalnetecPointsRepository.get());
    }

    private JalnetecTutorialViewModel createJalnetecTutorialViewModel() {
      // Reads only jalnetecRepository, so this ViewModel never triggers case 1.
      return new JalnetecTutorialViewModel(appComponent.jalnetecRepository.get());
    }

    private JalnetecViewModel createJalnetecViewModel() {
      // Context plus the points repository. Only JalnetecHomeViewModel and this ViewModel combine
      // the points repository with a platform-level input.
      return new JalnetecViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), appComponent.jalnetecPointsRepository.get());
    }

    private RechargeAddressSelectViewModel createRechargeAddressSelectViewModel() {
      // Reads only the RechargeApi. A first call on a fresh component builds 31 and 30, and none
      // of the three stores.
      return new RechargeAddressSelectViewModel(appComponent.prepayRepository.get());
    }

    private RechargeAddressViewModel createRechargeAddressViewModel() {
      // The RechargeApi is requested before RechargeStore. A first call builds 31 and 30, then
      // RechargeStore adds only 29.
      return new RechargeAddressViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), appComponent.prepayRepository.get(), appComponent.rechargeRepository.get());
    }

    private RechargeBillingViewModel createRechargeBillingViewModel() {
      // Single input, RechargeStore. It is shared with eleven other ViewModels.
      return new RechargeBillingViewModel(appComponent.rechargeRepository.get());
    }

    private RechargeCreditViewModel createRechargeCreditViewModel() {
      // Reads only SelectedIdStore. On a fresh component it builds 31, 30 and 33.
      return new RechargeCreditViewModel(appComponent.rechargeStorage.get());
    }

    private RechargeHistoryViewModel createRechargeHistoryViewModel() {
      // Single input, the RechargeApi, the same object the three stores wrap.
      return new RechargeHistoryViewModel(appComponent.prepayRepository.get());
    }

    private RechargeHomeViewModel createRechargeHomeViewModel() {
      // prepayRepository, rechargeRepository and rechargeStorage all end up on the same
      // RechargeApi, so this ViewModel sees one consistent store through three paths.
      return new RechargeHomeViewModel(appComponent.prepayRepository.get(), appComponent.adsRepository.get(), appComponent.rechargeRepository.get(), appComponent.rechargeStorage.get(), appComponent.assetProvider.get());
    }

    private RechargeMsisdnDestinationViewModel createRechargeMsisdnDestinationViewModel() {
      // rechargeRepository, rechargeSettingsRepository, rechargeStorage and prepayRepository all
      // resolve to objects built on the same RechargeApi.
      return new RechargeMsisdnDestinationViewModel(appComponent.rechargeRepository.get(), appComponent.rechargeSettingsRepository.get(), appComponent.rechargeStorage.get(), appComponent.prepayRepository.get());
    }

    private RechargeOptionViewModel createRechargeOptionViewModel() {
      // Reads only the RechargeApi. If any recharge ViewModel has run, it builds nothing at app
      // level.
      return new RechargeOptionViewModel(appComponent.prepayRepository.get());
    }

    private RechargeOtpViewModel createRechargeOtpViewModel() {
      // Single input, RechargeStore.
      return new RechargeOtpViewModel(appComponent.rechargeRepository.get());
    }

    private RechargePaymentTypeViewModel createRechargePaymentTypeViewModel() {
      // Single input, RechargeStore. It is the same object the OTP and billing ViewModels hold.
      return new RechargePaymentTypeViewModel(appComponent.rechargeRepository.get());
    }

    private RechargeRecurrenceViewModel createRechargeRecurrenceViewModel() {
      // Reads only RecurrenceStore. On a fresh component it builds 31, 30 and 34.
      return new RechargeRecurrenceViewModel(appComponent.rechargeSettingsRepository.get());
    }

    private RechargeResultViewModel createRechargeResultViewModel() {
      // This takes six shared dependencies. The recharge ones all sit on the one RechargeApi,
      // and adsRepository and assetProvider are the same instances HomeViewModel gets.
      return new RechargeResultViewModel(appComponent.prepayRepository.get(), appComponent.adsRepository.get(), appComponent.rechargeRepository.get(), appComponent.rechargeSettingsRepository.get(), appComponent.rechargeStorage.get(), appComponent.assetProvider.get());
    }

    private RechargeRomcardViewModel createRechargeRomcardViewModel() {
      // Takes the RechargeApi and then RechargeStore. A first call builds 31, 30 and 29.
      return new RechargeRomcardViewModel(appComponent.prepayRepository.get(), appComponent.rechargeRepository.get());
    }

    private RechargeScheduledViewModel createRechargeScheduledViewModel() {
      // Single input, the RechargeApi.
      return new RechargeScheduledViewModel(appComponent.prepayRepository.get());
    }

    private RechargeSummaryViewModel createRechargeSummaryViewModel() {
      // Five inputs. On a fresh component they build 31, 30, 25, 24, 29, 34 and 26, seven objects
      // in argument order.
      return new RechargeSummaryViewModel(appComponent.prepayRepository.get(), appComponent.adsRepository.get(), appComponent.rechargeRepository.get(), appComponent.rechargeSettingsRepository.get(), appComponent.assetProvider.get());
    }

    private RechargeTransferMsisdnSourceViewModel createRechargeTransferMsisdnSourceViewModel()
         {
      // Single input, RechargeStore, shared with the pick-amount ViewModel.
      return new RechargeTransferMsisdnSourceViewModel(appComponent.rechargeRepository.get());
    }

    private RechargeTransferPickAmountViewModel createRechargeTransferPickAmountViewModel() {
      // Single input, RechargeStore.
      return new RechargeTransferPickAmountViewModel(appComponent.rechargeRepository.get());
    }

    private RulesViewModel createRulesViewModel() {
      // Same two inputs in the same order as the prizes ViewModel.
      return new RulesViewModel(appComponent.jalnetecRepository.get(), appComponent.jalnetecPointsRepository.get());
    }

    private SelectMsisdnViewModel createSelectMsisdnViewModel() {
      // Context, ProfileStore and the throttle. On a fresh component it builds 9, 10, 12, 11, 8
      // and then 0.
      return new SelectMsisdnViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), appComponent.userRepository.get(), appComponent.globalStore.get());
    }

    private SignUpViewModel createSignUpViewModel() {
      // Single input, the shared AuthenticationRepository.
      return new SignUpViewModel(appComponent.authenticationRepository.get());
    }

    private SignupOtpViewModel createSignupOtpViewModel() {
      // Single input, the same AuthenticationRepository that SignUpViewModel holds.
      return new SignupOtpViewModel(appComponent.authenticationRepository.get());
    }

    private SubscriptionsViewModel createSubscriptionsViewModel() {
      // Single input, ProfileStore.
      return new SubscriptionsViewModel(appComponent.userRepository.get());
    }

    private VersionCheckViewModel createVersionCheckViewModel() {
      // The Context comes first, then assetDownloader (26 then 35), then versionCheckRepository
      // (37 then 36). That makes four app-level objects on a fresh component.
      return new VersionCheckViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), appComponent.assetDownloader.get(), appComponent.versionCheckRepository.get());
    }

    /**
     * Keys are fully qualified class names written as string literals, not class literals, so
     * renaming or moving a ViewModel without changing its key here makes the lookup miss. The 66
     * entries must line up with ids 0 to 65 in the nested SwitchingProvider. 66 is only an
     * expected-size hint, so keep it equal to the entry count when adding or removing one. Entries
     * keep insertion order. The raw (javax.inject.Provider) casts are needed because, under Java generics, a
     * provider of a specific ViewModel subtype is not a provider of ViewModel.
     */
    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(66)
          .put("com.orange.contultauorange.fragment.alvanex.home.actions.ActionsViewModel", ((javax.inject.Provider) actionsViewModel))
          .put("com.orange.contultauorange.fragment.alvanex.home.points.ActivePointsViewModel", ((javax.inject.Provider) activePointsViewModel))
          .put("com.orange.contultauorange.fragment.addservice.AddServiceViewModel", ((javax.inject.Provider) addServiceViewModel))
          .put("com.orange.contultauorange.fragment.admin.BecomeAdminViewModel", ((javax.inject.Provider) becomeAdminViewModel))
          .put("com.orange.contultauorange.fragment.billing.payment.confirm.BillingConfirmPaymentViewModel", ((javax.inject.Provider) billingConfirmPaymentViewModel))
          .put("com.orange.contultauorange.fragment.billing.payment.delay.BillingDelayPaymentViewModel", ((javax.inject.Provider) billingDelayPaymentViewModel))
          .put("com.orange.contultauorange.fragment.billing.details.BillingDetailsViewModel", ((javax.inject.Provider) billingDetailsViewModel))
          .put("com.orange.contultauorange.fragment.billing.history.BillingHistoryViewModel", ((javax.inject.Provider) billingHistoryViewModel))
          .put("com.orange.contultauorange.fragment.billing.payment.friend.BillingPayForFriendViewModel", ((javax.inject.Provider) billingPayForFriendViewModel))
          .put("com.orange.contultauorange.fragment.billing.romcard.BillingRomcardViewModel", ((javax.inject.Provider) billingRomcardViewModel))
          .put("com.orange.contultauorange.fragment.billing.BillingViewModel", ((javax.inject.Provider) billingViewModel))
          .put("com.orange.contultauorange.fragment.cronos.CronosPagerFragmentViewModel", ((javax.inject.Provider) cronosPagerFragmentViewModel))
          .put("com.orange.contultauorange.fragment.cronos.CronosViewModel", ((javax.inject.Provider) cronosViewModel))
          .put("com.orange.contultauorange.fragment.deleteaccount.DeleteAccountViewModel", ((javax.inject.Provider) deleteAccountViewModel))
          .put("com.orange.contultauorange.fragment.developer.DeveloperViewModel", ((javax.inject.Provider) developerViewModel))
          .put("com.orange.contultauorange.fragment.alvanex.home.actions.EligibleProfilesViewModel", ((javax.inject.Provider) eligibleProfilesViewModel))
          .put("com.orange.contultauorange.viewmodel.FeatureFlagsViewModel", ((javax.inject.Provider) featureFlagsViewModel))
          .put("com.orange.contultauorange.fragment.home.HomeCronosViewModel", ((javax.inject.Provider) homeCronosViewModel))
          .put("com.orange.contultauorange.fragment.home.HomeViewModel", ((javax.inject.Provider) homeViewModel))
          .put("com.orange.contultauorange.fragment.inbox.InboxPromotionsViewModel", ((javax.inject.Provider) inboxPromotionsViewModel))
          .put("com.orange.contultauorange.fragment.authentication.LoginViewModel", ((javax.inject.Provider) loginViewModel))
          .put("com.orange.contultauorange.fragment.developer.LogsViewModel", ((javax.inject.Provider) logsViewModel))
          .put("com.orange.contultauorange.viewmodel.MainActivityViewModel", ((javax.inject.Provider) mainActivityViewModel))
          .put("com.orange.contultauorange.fragment.more.MoreViewModel", ((javax.inject.Provider) moreViewModel))
          .put("com.orange.contultauorange.fragment.cards.MyCardsViewModel", ((javax.inject.Provider) myCardsViewModel))
          .put("com.orange.contultauorange.viewmodel.NavigationViewModel", ((javax.inject.Provider) navigationViewModel))
          .put("com.orange.contultauorange.fragment.notifications.NotificationsViewModel", ((javax.inject.Provider) notificationsViewModel))
          .put("com.orange.contultauorange.fragment.billing.payment.result.PaymentResultViewModel", ((javax.inject.Provider) paymentResultViewModel))
          .put("com.orange.contultauorange.fragment.alvanex.address.JalnetecAddressSummaryViewModel", ((javax.inject.Provider) jalnetecAddressSummaryViewModel))
          .put("com.orange.contultauorange.fragment.alvanex.redirect.JalnetecEventViewModel", ((javax.inject.Provider) jalnetecEventViewModel))
          .put("com.orange.contultauorange.fragment.alvanex.home.status.history.expanded.JalnetecHistoryViewModel", ((javax.inject.Provider) jalnetecHistoryViewModel))
          .put("com.orange.contultauorange.fragment.alvanex.home.JalnetecHomeViewModel", ((javax.inject.Provider) jalnetecHomeViewModel))
          .put("com.orange.contultauorange.fragment.alvanex.home.lottery.JalnetecLotteryViewModel", ((javax.inject.Provider) jalnetecLotteryViewModel))
          .put("com.orange.contultauorange.fragment.alvanex.msisdnselect.JalnetecMsisdnSelectViewModel", ((javax.inject.Provider) jalnetecMsisdnSelectViewModel))
          .put("com.orange.contultauorange.fragment.alvanex.home.status.prizes.physical.JalnetecMyPrizePhysicalViewModel", ((javax.inject.Provider) jalnetecMyPrizePhysicalViewModel))
          .put("com.orange.contultauorange.fragment.alvanex.otp.JalnetecOtpViewModel", ((javax.inject.Provider) jalnetecOtpViewModel))
          .put("com.orange.contultauorange.fragment.alvanex.home.prizes.details.JalnetecPrizeDetailsViewModel", ((javax.inject.Provider) jalnetecPrizeDetailsViewModel))
          .put("com.orange.contultauorange.fragment.alvanex.home.prizes.JalnetecPrizesViewModel", ((javax.inject.Provider) jalnetecPrizesViewModel))
          .put("com.orange.contultauorange.fragment.alvanex.home.status.JalnetecStatusViewModel", ((javax.inject.Provider) jalnetecStatusViewModel))
          .put("com.orange.contultauorange.fragment.alvanex.tnc.JalnetecTncViewModel", ((javax.inject.Provider) jalnetecTncViewModel))
          .put("com.orange.contultauorange.fragment.alvanex.onboarding.JalnetecTutorialViewModel", ((javax.inject.Provider) jalnetecTutorialViewModel))
          .put("com.orange.contultauorange.fragment.alvanex.home.jalnetec.JalnetecViewModel", ((javax.inject.Provider) jalnetecViewModel))
          .put("com.orange.contultauorange.fragment.recharge.address.select.RechargeAddressSelectViewModel", ((javax.inject.Provider) rechargeAddressSelectViewModel))
          .put("com.orange.contultauorange.fragment.recharge.address.RechargeAddressViewModel", ((javax.inject.Provider) rechargeAddressViewModel))
          .put("com.orange.contultauorange.fragment.recharge.billing.RechargeBillingViewModel", ((javax.inject.Provider) rechargeBillingViewModel))
          .put("com.orange.contultauorange.fragment.recharge.code.RechargeCodeViewModel", ((javax.inject.Provider) rechargeCodeViewModel))
          .put("com.orange.contultauorange.fragment.recharge.credit.RechargeCreditViewModel", ((javax.inject.Provider) rechargeCreditViewModel))
          .put("com.orange.contultauorange.fragment.recharge.history.RechargeHistoryViewModel", ((javax.inject.Provider) rechargeHistoryViewModel))
          .put("com.orange.contultauorange.fragment.recharge.home.RechargeHomeViewModel", ((javax.inject.Provider) rechargeHomeViewModel))
          .put("com.orange.contultauorange.fragment.recharge.msisdnDestination.RechargeMsisdnDestinationViewModel", ((javax.inject.Provider) rechargeMsisdnDestinationViewModel))
          .put("com.orange.contultauorange.fragment.recharge.optionpicker.RechargeOptionViewModel", ((javax.inject.Provider) rechargeOptionViewModel))
          .put("com.orange.contultauorange.fragment.recharge.otp.RechargeOtpViewModel", ((javax.inject.Provider) rechargeOtpViewModel))
          .put("com.orange.contultauorange.fragment.recharge.paymenttype.RechargePaymentTypeViewModel", ((javax.inject.Provider) rechargePaymentTypeViewModel))
          .put("com.orange.contultauorange.fragment.recharge.recurrence.RechargeRecurrenceViewModel", ((javax.inject.Provider) rechargeRecurrenceViewModel))
          .put("com.orange.contultauorange.fragment.recharge.result.RechargeResultViewModel", ((javax.inject.Provider) rechargeResultViewModel))
          .put("com.orange.contultauorange.fragment.recharge.romcard.RechargeRomcardViewModel", ((javax.inject.Provider) rechargeRomcardViewModel))
          .put("com.orange.contultauorange.fragment.recharge.scheduledRecharges.RechargeScheduledViewModel", ((javax.inject.Provider) rechargeScheduledViewModel))
          .put("com.orange.contultauorange.fragment.recharge.summary.RechargeSummaryViewModel", ((javax.inject.Provider) rechargeSummaryViewModel))
          .put("com.orange.contultauorange.fragment.recharge.transfer.RechargeTransferMsisdnSourceViewModel", ((javax.inject.Provider) rechargeTransferMsisdnSourceViewModel))
          .put("com.orange.contultauorange.fragment.recharge.transfer.RechargeTransferPickAmountViewModel", ((javax.inject.Provider) rechargeTransferPickAmountViewModel))
          .put("com.orange.contultauorange.fragment.alvanex.home.rules.RulesViewModel", ((javax.inject.Provider) rulesViewModel))
          .put("com.orange.contultauorange.fragment.selectmsisdn.SelectMsisdnViewModel", ((javax.inject.Provider) selectMsisdnViewModel))
          .put("com.orange.contultauorange.fragment.authentication.SignUpViewModel", ((javax.inject.Provider) signUpViewModel))
          .put("com.orange.contultauorange.fragment.authentication.SignupOtpViewModel", ((javax.inject.Provider) signupOtpViewModel))
          .put("com.orange.contultauorange.fragment.subscriptions.SubscriptionsViewModel", ((javax.inject.Provider) subscriptionsViewModel))
          .put("com.orange.contultauorange.viewmodel.VersionCheckViewModel", ((javax.inject.Provider) versionCheckViewModel))
          .build();
    }

    /**
     * Per-ViewModel-component provider. It keeps only viewModelCImpl and the id, and each create
     * method reaches app-level providers through that component's appComponent field.
     */
    private static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      private SwitchingProvider(DaggerAppComponent appComponent,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Every get() runs the matching case again and returns a new ViewModel. The trailing
        // comment on each case names the class that id must return, because the cast to T is
        // unchecked.
        switch (id) {
          case 0: // com.orange.contultauorange.fragment.alvanex.home.actions.ActionsViewModel
          return (T) viewModelCImpl.createActionsViewModel();

          case 1: // com.orange.contultauorange.fragment.alvanex.home.points.ActivePointsViewModel
          return (T) viewModelCImpl.createActivePointsViewModel();

          case 2: // com.orange.contultauorange.fragment.addservice.AddServiceViewModel
          return (T) viewModelCImpl.createAddServiceViewModel();

          case 3: // com.orange.contultauorange.fragment.admin.BecomeAdminViewModel
          return (T) viewModelCImpl.createBecomeAdminViewModel();

          case 4: // com.orange.contultauorange.fragment.billing.payment.confirm.BillingConfirmPaymentViewModel
          return (T) viewModelCImpl.createBillingConfirmPaymentViewModel();

          case 5: // com.orange.contultauorange.fragment.billing.payment.delay.BillingDelayPaymentViewModel
          return (T) viewModelCImpl.createBillingDelayPaymentViewModel();

          case 6: // com.orange.contultauorange.fragment.billing.details.BillingDetailsViewModel
          return (T) viewModelCImpl.createBillingDetailsViewModel();

          case 7: // com.orange.contultauorange.fragment.billing.history.BillingHistoryViewModel
          return (T) viewModelCImpl.createBillingHistoryViewModel();

          case 8: // com.orange.contultauorange.fragment.billing.payment.friend.BillingPayForFriendViewModel
          return (T) viewModelCImpl.createBillingPayForFriendViewModel();

          case 9: // com.orange.contultauorange.fragment.billing.romcard.BillingRomcardViewModel
          return (T) viewModelCImpl.createBillingRomcardViewModel();

          case 10: // com.orange.contultauorange.fragment.billing.BillingViewModel
          return (T) viewModelCImpl.createBillingViewModel();

          case 11: // com.orange.contultauorange.fragment.cronos.CronosPagerFragmentViewModel
          return (T) viewModelCImpl.createCronosPagerFragmentViewModel();

          case 12: // com.orange.contultauorange.fragment.cronos.CronosViewModel
          return (T) viewModelCImpl.createCronosViewModel();

          case 13: // com.orange.contultauorange.fragment.deleteaccount.DeleteAccountViewModel
          return (T) viewModelCImpl.createDeleteAccountViewModel();

          case 14: // com.orange.contultauorange.fragment.developer.DeveloperViewModel
          return (T) viewModelCImpl.createDeveloperViewModel();

          case 15: // com.orange.contultauorange.fragment.alvanex.home.actions.EligibleProfilesViewModel
          return (T) viewModelCImpl.createEligibleProfilesViewModel();

          case 16: // com.orange.contultauorange.viewmodel.FeatureFlagsViewModel
          return (T) viewModelCImpl.createFeatureFlagsViewModel();

          case 17: // com.orange.contultauorange.fragment.home.HomeCronosViewModel
          return (T) viewModelCImpl.createHomeCronosViewModel();

          case 18: // com.orange.contultauorange.fragment.home.HomeViewModel
          return (T) viewModelCImpl.createHomeViewModel();

          case 19: // com.orange.contultauorange.fragment.inbox.InboxPromotionsViewModel
          return (T) viewModelCImpl.createInboxPromotionsViewModel();

          case 20: // com.orange.contultauorange.fragment.authentication.LoginViewModel
          return (T) viewModelCImpl.createLoginViewModel();

          case 21: // com.orange.contultauorange.fragment.developer.LogsViewModel
          // LogsViewModel takes no inputs and is constructed in place, with no create method in
          // between.
          return (T) new LogsViewModel();

          case 22: // com.orange.contultauorange.viewmodel.MainActivityViewModel
          return (T) viewModelCImpl.createMainActivityViewModel();

          case 23: // com.orange.contultauorange.fragment.more.MoreViewModel
          return (T) viewModelCImpl.createMoreViewModel();

          case 24: // com.orange.contultauorange.fragment.cards.MyCardsViewModel
          return (T) viewModelCImpl.createMyCardsViewModel();

          case 25: // com.orange.contultauorange.viewmodel.NavigationViewModel
          return (T) viewModelCImpl.createNavigationViewModel();

          case 26: // com.orange.contultauorange.fragment.notifications.NotificationsViewModel
          return (T) viewModelCImpl.createNotificationsViewModel();

          case 27: // com.orange.contultauorange.fragment.billing.payment.result.PaymentResultViewModel
          return (T) viewModelCImpl.createPaymentResultViewModel();

          case 28: // com.orange.contultauorange.fragment.alvanex.address.JalnetecAddressSummaryViewModel
          return (T) viewModelCImpl.createJalnetecAddressSummaryViewModel();

          case 29: // com.orange.contultauorange.fragment.alvanex.redirect.JalnetecEventViewModel
          return (T) viewModelCImpl.createJalnetecEventViewModel();

          case 30: // com.orange.contultauorange.fragment.alvanex.home.status.history.expanded.JalnetecHistoryViewModel
          return (T) viewModelCImpl.createJalnetecHistoryViewModel();

          case 31: // com.orange.contultauorange.fragment.alvanex.home.JalnetecHomeViewModel
          return (T) viewModelCImpl.createJalnetecHomeViewModel();

          case 32: // com.orange.contultauorange.fragment.alvanex.home.lottery.JalnetecLotteryViewModel
          return (T) viewModelCImpl.createJalnetecLotteryViewModel();

          case 33: // com.orange.contultauorange.fragment.alvanex.msisdnselect.JalnetecMsisdnSelectViewModel
          return (T) viewModelCImpl.createJalnetecMsisdnSelectViewModel();

          case 34: // com.orange.contultauorange.fragment.alvanex.home.status.prizes.physical.JalnetecMyPrizePhysicalViewModel
          return (T) viewModelCImpl.createJalnetecMyPrizePhysicalViewModel();

          case 35: // com.orange.contultauorange.fragment.alvanex.otp.JalnetecOtpViewModel
          return (T) viewModelCImpl.createJalnetecOtpViewModel();

          case 36: // com.orange.contultauorange.fragment.alvanex.home.prizes.details.JalnetecPrizeDetailsViewModel
          return (T) viewModelCImpl.createJalnetecPrizeDetailsViewModel();

          case 37: // com.orange.contultauorange.fragment.alvanex.home.prizes.JalnetecPrizesViewModel
          return (T) viewModelCImpl.createJalnetecPrizesViewModel();

          case 38: // com.orange.contultauorange.fragment.alvanex.home.status.JalnetecStatusViewModel
          return (T) viewModelCImpl.createJalnetecStatusViewModel();

          case 39: // com.orange.contultauorange.fragment.alvanex.tnc.JalnetecTncViewModel
          return (T) viewModelCImpl.createJalnetecTncViewModel();

          case 40: // com.orange.contultauorange.fragment.alvanex.onboarding.JalnetecTutorialViewModel
          return (T) viewModelCImpl.createJalnetecTutorialViewModel();

          case 41: // com.orange.contultauorange.fragment.alvanex.home.jalnetec.JalnetecViewModel
          return (T) viewModelCImpl.createJalnetecViewModel();

          case 42: // com.orange.contultauorange.fragment.recharge.address.select.RechargeAddressSelectViewModel
          return (T) viewModelCImpl.createRechargeAddressSelectViewModel();

          case 43: // com.orange.contultauorange.fragment.recharge.address.RechargeAddressViewModel
          return (T) viewModelCImpl.createRechargeAddressViewModel();

          case 44: // com.orange.contultauorange.fragment.recharge.billing.RechargeBillingViewModel
          return (T) viewModelCImpl.createRechargeBillingViewModel();

          case 45: // com.orange.contultauorange.fragment.recharge.code.RechargeCodeViewModel
          // Like case 21, this ViewModel takes no inputs and is constructed directly in the case.
          return (T) new RechargeCodeViewModel();

          case 46: // com.orange.contultauorange.fragment.recharge.credit.RechargeCreditViewModel
          return (T) viewModelCImpl.createRechargeCreditViewModel();

          case 47: // com.orange.contultauorange.fragment.recharge.history.RechargeHistoryViewModel
          return (T) viewModelCImpl.createRechargeHistoryViewModel();

          case 48: // com.orange.contultauorange.fragment.recharge.home.RechargeHomeViewModel
          return (T) viewModelCImpl.createRechargeHomeViewModel();

          case 49: // com.orange.contultauorange.fragment.recharge.msisdnDestination.RechargeMsisdnDestinationViewModel
          return (T) viewModelCImpl.createRechargeMsisdnDestinationViewModel();

          case 50: // com.orange.contultauorange.fragment.recharge.optionpicker.RechargeOptionViewModel
          return (T) viewModelCImpl.createRechargeOptionViewModel();

          case 51: // com.orange.contultauorange.fragment.recharge.otp.RechargeOtpViewModel
          return (T) viewModelCImpl.createRechargeOtpViewModel();

          case 52: // com.orange.contultauorange.fragment.recharge.paymenttype.RechargePaymentTypeViewModel
          return (T) viewModelCImpl.createRechargePaymentTypeViewModel();

          case 53: // com.orange.contultauorange.fragment.recharge.recurrence.RechargeRecurrenceViewModel
          return (T) viewModelCImpl.createRechargeRecurrenceViewModel();

          case 54: // com.orange.contultauorange.fragment.recharge.result.RechargeResultViewModel
          return (T) viewModelCImpl.createRechargeResultViewModel();

          case 55: // com.orange.contultauorange.fragment.recharge.romcard.RechargeRomcardViewModel
          return (T) viewModelCImpl.createRechargeRomcardViewModel();

          case 56: // com.orange.contultauorange.fragment.recharge.scheduledRecharges.RechargeScheduledViewModel
          return (T) viewModelCImpl.createRechargeScheduledViewModel();

          case 57: // com.orange.contultauorange.fragment.recharge.summary.RechargeSummaryViewModel
          return (T) viewModelCImpl.createRechargeSummaryViewModel();

          case 58: // com.orange.contultauorange.fragment.recharge.transfer.RechargeTransferMsisdnSourceViewModel
          return (T) viewModelCImpl.createRechargeTransferMsisdnSourceViewModel();

          case 59: // com.orange.contultauorange.fragment.recharge.transfer.RechargeTransferPickAmountViewModel
          return (T) viewModelCImpl.createRechargeTransferPickAmountViewModel();

          case 60: // com.orange.contultauorange.fragment.alvanex.home.rules.RulesViewModel
          return (T) viewModelCImpl.createRulesViewModel();

          case 61: // com.orange.contultauorange.fragment.selectmsisdn.SelectMsisdnViewModel
          return (T) viewModelCImpl.createSelectMsisdnViewModel();

          case 62: // com.orange.contultauorange.fragment.authentication.SignUpViewModel
          return (T) viewModelCImpl.createSignUpViewModel();

          case 63: // com.orange.contultauorange.fragment.authentication.SignupOtpViewModel
          return (T) viewModelCImpl.createSignupOtpViewModel();

          case 64: // com.orange.contultauorange.fragment.subscriptions.SubscriptionsViewModel
          return (T) viewModelCImpl.createSubscriptionsViewModel();

          case 65: // com.orange.contultauorange.viewmodel.VersionCheckViewModel
          return (T) viewModelCImpl.createVersionCheckViewModel();

          // Ids outside 0 to 65 throw AssertionError only when get() is called, so a wrong id in
          // initialize surfaces only when that ViewModel key is looked up.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * This builder needs no input. Each build() gives a new ActivityRetainedCImpl with its own
   * activityRetainedComponentManager instance, so any reuse across calls has to be arranged by the
   * caller.
   */
  private static final class ActivityRetainedCBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    /**
     * The only state the builder needs. Each ActivityRetainedCImpl it builds shares this
     * component's app-level singletons.
     */
    private final DaggerAppComponent appComponent;

    private ActivityRetainedCBuilder(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BaseInjectableFragment build() {
      return new ActivityRetainedCImpl(appComponent);
    }
  }

  /**
   * Retained-scope component. It holds one cached lifecycle object and hands out activity builders
   * that carry a reference back to it.
   */
  private static final class ActivityRetainedCImpl extends BaseInjectableFragment {
    private final DaggerAppComponent appComponent;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so getActivityRetainedLifecycle returns one object for the life of
     * this component. A second ActivityRetainedCImpl gets its own.
     */
    private javax.inject.Provider<dagger.hilt.android.ActivityRetainedLifecycle> activityRetainedComponentManager;

    /**
     * Only case 0 exists. It asks ActivityRetainedComponentManager's lifecycle factory for a new
     * object, and the DoubleCheck wrapper then keeps it.
     */
    private static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
      private final int id;

      private SwitchingProvider(DaggerAppComponent appComponent,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          // Any id other than 0 throws AssertionError on get().
          default: throw new AssertionError(id);
        }
      }
    }

    private ActivityRetainedCImpl(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;

      // The lifecycle provider is registered before any caller can reach
      // getActivityRetainedLifecycle, but the lifecycle object itself is created only on the first
      // call.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.activityRetainedComponentManager = DoubleCheck.provider(new SwitchingProvider<dagger.hilt.android.ActivityRetainedLifecycle>(appComponent, activityRetainedCImpl, 0));
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      // Every activity builder from this component passes the same retained component on. All
      // activities built through it therefore share one lifecycle object.
      return new ActivityCBuilder(appComponent, activityRetainedCImpl);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle through case 0, and later calls return that same
      // object.
      return activityRetainedComponentManager.get();
    }
  }

  /**
   * Only the application context module can be supplied. The six other modules are created with
   * their no-argument constructors in build().
   */
  public static final class Builder {
    /**
     * These six module fields have no setters, so they are always null on entry to build() and are
     * always replaced with new instances there.
     */
    private ServicesModule apiModule;

    private DatabaseModule appModule;

    private RepositoryModule2 repositoryModule;

    private RepositoryModule domainModule;

    private UserDaoModule userDatabaseModule;

    private CachingDaoModule cacheModule;

    private dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null with NullPointerException at once. Calling it twice keeps the second module.
     */
    public Builder applicationContextModule(dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Returns BaseInjectableReceiver, which DaggerAppComponent extends. The six modules are
     * defaulted first, and then applicationContextModule is required.
     */
    public BaseInjectableReceiver build() {
      if (apiModule == null) {
        this.apiModule = new ServicesModule();
      }
      if (appModule == null) {
        this.appModule = new DatabaseModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule2();
      }
      if (domainModule == null) {
        this.domainModule = new RepositoryModule();
      }
      if (userDatabaseModule == null) {
        this.userDatabaseModule = new UserDaoModule();
      }
      if (cacheModule == null) {
        this.cacheModule = new CachingDaoModule();
      }
      // Throws IllegalStateException when applicationContextModule was never set, so no component
      // is created without a Context source.
      Preconditions.checkBuilderRequirement(applicationContextModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
      return new DaggerAppComponent(apiModule, appModule, repositoryModule, domainModule, userDatabaseModule, cacheModule, applicationContextModule);
    }
  }

  /**
   * Stores all seven modules before initialize. The create methods read these fields later, when
   * get() first runs, and initialize itself only registers providers.
   */
  private DaggerAppComponent(ServicesModule apiModule, DatabaseModule appModule, RepositoryModule2 repositoryModule,
      RepositoryModule domainModule, UserDaoModule userDatabaseModule, CachingDaoModule cacheModule,
      dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam) {
    this.appModule = appModule;
    this.applicationContextModule = applicationContextModuleParam;
    this.domainModule = domainModule;
    this.repositoryModule = repositoryModule;
    this.cacheModule = cacheModule;
    this.apiModule = apiModule;
    this.userDatabaseModule = userDatabaseModule;
    // The module arguments are passed along, but the providers capture only appComponent and read
    // the module fields set above.
    initialize(apiModule, appModule, repositoryModule, domainModule, userDatabaseModule, cacheModule, applicationContextModuleParam);

  }
}
