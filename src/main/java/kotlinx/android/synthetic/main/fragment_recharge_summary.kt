package kotlinx.android.synthetic.main.fragment_recharge_summary

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.recharge.common.CreditCardView
import com.orange.contultauorange.view.common.BannerViewCarousel
import com.orange.contultauorange.view.common.ImageViewCarouselIndicator
import com.orange.contultauorange.view.common.LoadingButton
import com.orange.contultauorange.view.common.UnderlineTextView

val Fragment.adBannerClose: ImageView get() = requireView().findViewById<ImageView>(R.id.adBannerClose)!!
val Fragment.adBannerContainer: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.adBannerContainer)!!
val Fragment.adBannerContent: BannerViewCarousel get() = requireView().findViewById<BannerViewCarousel>(R.id.adBannerContent)!!
val Fragment.adBannerContentIndicator: ImageViewCarouselIndicator get() = requireView().findViewById<ImageViewCarouselIndicator>(R.id.adBannerContentIndicator)!!
val Fragment.billing_data_address: TextView get() = requireView().findViewById<TextView>(R.id.billing_data_address)!!
val Fragment.billing_data_cnp: TextView get() = requireView().findViewById<TextView>(R.id.billing_data_cnp)!!
val Fragment.billing_data_container: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.billing_data_container)!!
val Fragment.billing_data_extended_address: TextView get() = requireView().findViewById<TextView>(R.id.billing_data_extended_address)!!
val Fragment.billing_data_invoice_container: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.billing_data_invoice_container)!!
val Fragment.billing_data_progressbar: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.billing_data_progressbar)!!
val Fragment.billing_data_user: TextView get() = requireView().findViewById<TextView>(R.id.billing_data_user)!!
val Fragment.billing_edit: UnderlineTextView get() = requireView().findViewById<UnderlineTextView>(R.id.billing_edit)!!
val Fragment.credit_card_view: CreditCardView get() = requireView().findViewById<CreditCardView>(R.id.credit_card_view)!!
val Fragment.nstedScrollView: NestedScrollView get() = requireView().findViewById<NestedScrollView>(R.id.nstedScrollView)!!
val Fragment.payment_type_card_container: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.payment_type_card_container)!!
val Fragment.payment_type_card_container_label: TextView get() = requireView().findViewById<TextView>(R.id.payment_type_card_container_label)!!
val Fragment.payment_type_chosen_label: TextView get() = requireView().findViewById<TextView>(R.id.payment_type_chosen_label)!!
val Fragment.payment_type_edit: UnderlineTextView get() = requireView().findViewById<UnderlineTextView>(R.id.payment_type_edit)!!
val Fragment.payment_type_invoice_container: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.payment_type_invoice_container)!!
val Fragment.payment_type_invoice_extra_tview: TextView get() = requireView().findViewById<TextView>(R.id.payment_type_invoice_extra_tview)!!
val Fragment.payment_type_invoice_number: TextView get() = requireView().findViewById<TextView>(R.id.payment_type_invoice_number)!!
val Fragment.payment_type_new_card_reused: TextView get() = requireView().findViewById<TextView>(R.id.payment_type_new_card_reused)!!
val Fragment.payment_type_progress_bar: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.payment_type_progress_bar)!!
val Fragment.picked_recurrence_message: TextView get() = requireView().findViewById<TextView>(R.id.picked_recurrence_message)!!
val Fragment.recharge_button_summary: LoadingButton get() = requireView().findViewById<LoadingButton>(R.id.recharge_button_summary)!!
val Fragment.recharge_option_credit_total_error: TextView get() = requireView().findViewById<TextView>(R.id.recharge_option_credit_total_error)!!
val Fragment.recharge_terms_of_use: TextView get() = requireView().findViewById<TextView>(R.id.recharge_terms_of_use)!!
val Fragment.recharge_total: TextView get() = requireView().findViewById<TextView>(R.id.recharge_total)!!
val Fragment.recurrence_edit: UnderlineTextView get() = requireView().findViewById<UnderlineTextView>(R.id.recurrence_edit)!!
val Fragment.recurrence_label: TextView get() = requireView().findViewById<TextView>(R.id.recurrence_label)!!
val Fragment.recurrent_payment_container: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.recurrent_payment_container)!!
val Fragment.recurrent_recharge_progress_bar: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.recurrent_recharge_progress_bar)!!
val Fragment.summary_recharge_currency: TextView get() = requireView().findViewById<TextView>(R.id.summary_recharge_currency)!!
val Fragment.summary_recharge_number: TextView get() = requireView().findViewById<TextView>(R.id.summary_recharge_number)!!
val Fragment.summary_recharge_option: TextView get() = requireView().findViewById<TextView>(R.id.summary_recharge_option)!!
val Fragment.summary_recharge_option_label: TextView get() = requireView().findViewById<TextView>(R.id.summary_recharge_option_label)!!
val Fragment.tos_switch: SwitchCompat get() = requireView().findViewById<SwitchCompat>(R.id.tos_switch)!!
