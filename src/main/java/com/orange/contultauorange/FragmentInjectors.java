package com.orange.contultauorange;

import com.orange.contultauorange.fragment.ContactFragmentInjector;
import com.orange.contultauorange.fragment.addservice.AddServiceFragmentInjector;
import com.orange.contultauorange.fragment.addservice.AddServiceInternetInjector;
import com.orange.contultauorange.fragment.addservice.AddServiceLoadingInjector;
import com.orange.contultauorange.fragment.addservice.AddServiceOtpFragmentInjector;
import com.orange.contultauorange.fragment.addservice.AddServiceOtpOcnFragmentInjector;
import com.orange.contultauorange.fragment.addservice.AddServiceOtyFragmentInjector;
import com.orange.contultauorange.fragment.addservice.AddServiceResultInjector;
import com.orange.contultauorange.fragment.addservice.AddServiceTvInjector;
import com.orange.contultauorange.fragment.addservice.AddServiceVoiceInjector;
import com.orange.contultauorange.fragment.admin.BecomeAdminFragmentInjector;
import com.orange.contultauorange.fragment.authentication.LoginFragmentInjector;
import com.orange.contultauorange.fragment.authentication.OroTkrChoiceFragmentInjector;
import com.orange.contultauorange.fragment.authentication.SignUpFragmentInjector;
import com.orange.contultauorange.fragment.authentication.SignUpOtpFragmentInjector;
import com.orange.contultauorange.fragment.billing.BillingFullScreenInjector;
import com.orange.contultauorange.fragment.billing.BillingHomeInjector;
import com.orange.contultauorange.fragment.billing.details.BillingDetailsInjector;
import com.orange.contultauorange.fragment.billing.history.BillingHistoryInjector;
import com.orange.contultauorange.fragment.billing.history.filter.BillingHistoryFilterInjector;
import com.orange.contultauorange.fragment.billing.modal.ModalInjector;
import com.orange.contultauorange.fragment.billing.payment.card.BillingCardPaymentInjector;
import com.orange.contultauorange.fragment.billing.payment.confirm.BillingConfirmPaymentInjector;
import com.orange.contultauorange.fragment.billing.payment.confirm.result.ConfirmPaymentResultInjector;
import com.orange.contultauorange.fragment.billing.payment.delay.BillingDelayPaymentInjector;
import com.orange.contultauorange.fragment.billing.payment.delay.result.DelayPaymentResultInjector;
import com.orange.contultauorange.fragment.billing.payment.friend.PayForFriendInjector;
import com.orange.contultauorange.fragment.billing.payment.friend.PayForFriendOtpInjector;
import com.orange.contultauorange.fragment.billing.payment.result.PaymentResultFragmentInjector;
import com.orange.contultauorange.fragment.billing.romcard.BillingRomcardWebViewFragmentInjector;
import com.orange.contultauorange.fragment.cards.MyCardsFragmentInjector;
import com.orange.contultauorange.fragment.common.BaseContainerFragmentInjector;
import com.orange.contultauorange.fragment.common.BaseFragmentInjector;
import com.orange.contultauorange.fragment.cronos.CronosFragmentInjector;
import com.orange.contultauorange.fragment.cronos.CronosPagerFragmentInjector;
import com.orange.contultauorange.fragment.deleteaccount.DeleteAccountConfirmInjector;
import com.orange.contultauorange.fragment.deleteaccount.DeleteAccountResultInjector;
import com.orange.contultauorange.fragment.developer.DeveloperFragmentInjector;
import com.orange.contultauorange.fragment.developer.LogsFragmentInjector;
import com.orange.contultauorange.fragment.home.HomeCronosPagerFragmentInjector;
import com.orange.contultauorange.fragment.home.HomeFragmentInjector;
import com.orange.contultauorange.fragment.inbox.InboxPromotionsComponent;
import com.orange.contultauorange.fragment.more.MoreComponent;
import com.orange.contultauorange.fragment.notifications.NotificationsComponent;
import com.orange.contultauorange.fragment.notifications.details.NotificationDetailsComponent;
import com.orange.contultauorange.fragment.alvanex.JalnetecContainerComponent;
import com.orange.contultauorange.fragment.alvanex.address.JalnetecAddressComponent;
import com.orange.contultauorange.fragment.alvanex.address.JalnetecAddressSummaryComponent;
import com.orange.contultauorange.fragment.alvanex.home.JalnetecHomeInjector;
import com.orange.contultauorange.fragment.alvanex.home.JalnetecSuccessInjector;
import com.orange.contultauorange.fragment.alvanex.home.actions.ActionsInjector;
import com.orange.contultauorange.fragment.alvanex.home.actions.EligibleProfilesInjector;
import com.orange.contultauorange.fragment.alvanex.home.lottery.JalnetecLotteryInjector;
import com.orange.contultauorange.fragment.alvanex.home.jalnetec.JalnetecInjector;
import com.orange.contultauorange.fragment.alvanex.home.jalnetec.WonPrizeInjector;
import com.orange.contultauorange.fragment.alvanex.home.points.ActivePointsFragmentInjector;
import com.orange.contultauorange.fragment.alvanex.home.prizes.JalnetecExpandedPrizesFragmentInjector;
import com.orange.contultauorange.fragment.alvanex.home.prizes.JalnetecPrizesFragmentInjector;
import com.orange.contultauorange.fragment.alvanex.home.prizes.details.JalnetecPrizeDetailsFragmentInjector;
import com.orange.contultauorange.fragment.alvanex.home.prizes.details.JalnetecPrizeReedemResultFragmentInjector;
import com.orange.contultauorange.fragment.alvanex.home.rules.RulesFragmentInjector;
import com.orange.contultauorange.fragment.alvanex.home.status.JalnetecStatusFragmentInjector;
import com.orange.contultauorange.fragment.alvanex.home.status.history.expanded.JalnetecExpandedHistoryFragmentInjector;
import com.orange.contultauorange.fragment.alvanex.home.status.prizes.physical.JalnetecMyPrizePhysicalFragmentInjector;
import com.orange.contultauorange.fragment.alvanex.inactive.JalnetecInactiveFragmentInjector;
import com.orange.contultauorange.fragment.alvanex.msisdnselect.JalnetecMsisdnSelectFragmentInjector;
import com.orange.contultauorange.fragment.alvanex.onboarding.JalnetecTutorialFragmentInjector;
import com.orange.contultauorange.fragment.alvanex.otp.JalnetecOtpFragmentInjector;
import com.orange.contultauorange.fragment.alvanex.tnc.JalnetecTncFragmentInjector;
import com.orange.contultauorange.fragment.recharge.address.RechargeAddressFragmentInjector;
import com.orange.contultauorange.fragment.recharge.address.select.RechargeAddressSelectFragmentInjector;
import com.orange.contultauorange.fragment.recharge.billing.RechargeBillingFragmentInjector;
import com.orange.contultauorange.fragment.recharge.code.RechargeCodeFragmentInjector;
import com.orange.contultauorange.fragment.recharge.credit.RechargeCreditFragmentInjector;
import com.orange.contultauorange.fragment.recharge.history.RechargeHistoryFragmentInjector;
import com.orange.contultauorange.fragment.recharge.history.RechargeHistoryViewPagerFragmentInjector;
import com.orange.contultauorange.fragment.recharge.home.RechargeHomeFragmentInjector;
import com.orange.contultauorange.fragment.recharge.msisdnDestination.RechargeMsisdnDestinationFragmentInjector;
import com.orange.contultauorange.fragment.recharge.optionpicker.RechargeOptionFragmentInjector;
import com.orange.contultauorange.fragment.recharge.otp.RechargeOtpFragmentInjector;
import com.orange.contultauorange.fragment.recharge.paymenttype.RechargePaymentTypeFragmentInjector;
import com.orange.contultauorange.fragment.recharge.recurrence.RechargeRecurrenceFragmentInjector;
import com.orange.contultauorange.fragment.recharge.result.RechargeResultFragmentInjector;
import com.orange.contultauorange.fragment.recharge.romcard.RechargeRomcardInjector;
import com.orange.contultauorange.fragment.recharge.scheduledRecharges.RechargeScheduledInjector;
import com.orange.contultauorange.fragment.recharge.summary.RechargeSummaryInjector;
import com.orange.contultauorange.fragment.recharge.transfer.RechargeTransferMsisdnDestInjector;
import com.orange.contultauorange.fragment.recharge.transfer.RechargeTransferMsisdnSourceInjector;
import com.orange.contultauorange.fragment.recharge.transfer.RechargeTransferPickAmountInjector;
import com.orange.contultauorange.fragment.selectmsisdn.SelectMsisdnFragmentInjector;
import com.orange.contultauorange.fragment.selectmsisdn.SelectMsisdnViewPagerFragmentInjector;
import com.orange.contultauorange.fragment.subscriptions.SubscriptionsWrapperFragmentInjector;
import com.orange.contultauorange.payment.RomcardWebViewFragment_GeneratedInjector;
import com.orange.contultauorange.widget.WidgetSelectMsisdnInjector;


/**
 * Bundles the fragment injector interfaces used by the dependency injection setup.
 */
public abstract class FragmentInjectors implements
        ContactFragmentInjector,
        AddServiceFragmentInjector,
        AddServiceInternetInjector,
        AddServiceLoadingInjector,
        AddServiceOtpFragmentInjector,
        AddServiceOtpOcnFragmentInjector,
        AddServiceOtyFragmentInjector,
        AddServiceResultInjector,
        AddServiceTvInjector,
        AddServiceVoiceInjector,
        BecomeAdminFragmentInjector,
        LoginFragmentInjector,
        OroTkrChoiceFragmentInjector,
        SignUpFragmentInjector,
        SignUpOtpFragmentInjector,
        BillingFullScreenInjector,
        BillingHomeInjector,
        BillingDetailsInjector,
        BillingHistoryInjector,
        BillingHistoryFilterInjector,
        ModalInjector,
        BillingCardPaymentInjector,
        BillingConfirmPaymentInjector,
        ConfirmPaymentResultInjector,
        BillingDelayPaymentInjector,
        DelayPaymentResultInjector,
        PayForFriendInjector,
        PayForFriendOtpInjector,
        PaymentResultFragmentInjector,
        BillingRomcardWebViewFragmentInjector,
        MyCardsFragmentInjector,
        BaseContainerFragmentInjector,
        BaseFragmentInjector,
        CronosFragmentInjector,
        CronosPagerFragmentInjector,
        DeleteAccountConfirmInjector,
        DeleteAccountResultInjector,
        DeveloperFragmentInjector,
        LogsFragmentInjector,
        HomeCronosPagerFragmentInjector,
        HomeFragmentInjector,
        InboxPromotionsComponent,
        MoreComponent,
        NotificationsComponent,
        NotificationDetailsComponent,
        JalnetecContainerComponent,
        JalnetecAddressComponent,
        JalnetecAddressSummaryComponent,
        JalnetecHomeInjector,
        JalnetecSuccessInjector,
        ActionsInjector,
        EligibleProfilesInjector,
        JalnetecLotteryInjector,
        JalnetecInjector,
        WonPrizeInjector,
        ActivePointsFragmentInjector,
        JalnetecExpandedPrizesFragmentInjector,
        JalnetecPrizesFragmentInjector,
        JalnetecPrizeDetailsFragmentInjector,
        JalnetecPrizeReedemResultFragmentInjector,
        RulesFragmentInjector,
        JalnetecStatusFragmentInjector,
        JalnetecExpandedHistoryFragmentInjector,
        JalnetecMyPrizePhysicalFragmentInjector,
        JalnetecInactiveFragmentInjector,
        JalnetecMsisdnSelectFragmentInjector,
        JalnetecTutorialFragmentInjector,
        JalnetecOtpFragmentInjector,
        JalnetecTncFragmentInjector,
        RechargeAddressFragmentInjector,
        RechargeAddressSelectFragmentInjector,
        RechargeBillingFragmentInjector,
        RechargeCodeFragmentInjector,
        RechargeCreditFragmentInjector,
        RechargeHistoryFragmentInjector,
        RechargeHistoryViewPagerFragmentInjector,
        RechargeHomeFragmentInjector,
        RechargeMsisdnDestinationFragmentInjector,
        RechargeOptionFragmentInjector,
        RechargeOtpFragmentInjector,
        RechargePaymentTypeFragmentInjector,
        RechargeRecurrenceFragmentInjector,
        RechargeResultFragmentInjector,
        RechargeRomcardInjector,
        RechargeScheduledInjector,
        RechargeSummaryInjector,
        RechargeTransferMsisdnDestInjector,
        RechargeTransferMsisdnSourceInjector,
        RechargeTransferPickAmountInjector,
        SelectMsisdnFragmentInjector,
        SelectMsisdnViewPagerFragmentInjector,
        SubscriptionsWrapperFragmentInjector,
        RomcardWebViewFragment_GeneratedInjector,
        WidgetSelectMsisdnInjector,
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
