/*
 * Shows the billing details screen in Compose and turns the view model's LiveData events into
 * Android side effects. In onViewCreated the fragment observes each stream for the life of the
 * view. Depending on the event, it shows a modal, puts the card payment fragment into the child
 * container, opens a downloaded PDF, starts an invoice download or opens a prefilled recurring
 * calendar reminder. The FROM_HISTORY argument, set only through newInstance, picks the title and
 * is passed to the view model. Refresh and due-date events come as OneShotFlag values, so a
 * re-delivered LiveData value does not repeat the action.
 */
package com.orange.contultauorange.fragment.billing.details

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.CalendarContract
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import app.analytics.Analytics
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.modal.ModalFragment
import com.orange.contultauorange.fragment.billing.payment.card.BillingCardPaymentFragment
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.util.extensions.OneShotFlag
import com.orange.contultauorange.util.extensions.nextReminderDate
import com.orange.contultauorange.util.extensions.replaceChildFragment
import com.orange.contultauorange.util.extensions.showErrorDialog
import com.orange.contultauorange.util.extensions.showModal
import app.billing.model.BillingResponseModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BillingDetailsFragment : BillingDetailsHiltFragment(), Titled {

    /**
     * Missing arguments or a false flag both give the default title, so only an explicit true from
     * newInstance selects the history title.
     */
    override val title: String get() =
        if (arguments?.getBoolean(FROM_HISTORY) == true)
            getString(R.string.billing_details_history_title)
        else
            getString(R.string.billing_details_title)

    private val viewModel: BillingDetailsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            setContent {
                BillingDetailsView(viewModel)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again on the next onCreateView; a null modal type is ignored.
        viewModel.modalType.observe(viewLifecycleOwner) { it?.let(::showModal) }
        viewModel.refreshEvent.observe(viewLifecycleOwner, ::showCardPaymentIfNotConsumed)
        viewModel.openFile.observe(viewLifecycleOwner, ::openInvoicePdf)
        viewModel.downloadRequest.observe(viewLifecycleOwner, ::downloadInvoice)
        viewModel.changeAmountEvent.observe(viewLifecycleOwner, ::onDueDateEvent)
        // When arguments are absent this passes null, not false, so the view model sees a third
        // state.
        viewModel.setDetailedFlag(arguments?.getBoolean(FROM_HISTORY))
    }

    private fun showModal(type: ModalFragment.ModalType) {
        (activity as? AppCompatActivity)?.let { activity ->
            showModal(activity, type)
        }
    }

    private fun showCardPaymentIfNotConsumed(refreshEvent: OneShotFlag) {
        // Handle the event only the first time it is delivered
        if (!refreshEvent.testAndSet()) {
            replaceChildFragment(
                R.id.fragmentContainer,
                BillingCardPaymentFragment.newInstance()
            )
        }
    }

    private fun openInvoicePdf(data: SimpleResource<File>) {
        // Statuses other than SUCCESS and ERROR fall into the empty branch and are ignored.
        when (data.status) {
            SimpleStatus.SUCCESS -> {
                // A SUCCESS carrying a null file does nothing and shows no error.
                data.data?.let { file ->
                    try {
                        // The authority is the package name plus ".provider" and must match a
                        // FileProvider declared by the app; a file outside its configured paths
                        // makes getUriForFile throw IllegalArgumentException, caught below.
                        val fileUri = context?.let { context ->
                            FileProvider.getUriForFile(context, context.packageName + ".provider", file)
                        }
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.setDataAndType(fileUri, "application/pdf")
                        // Without this grant the viewer app could not read the content URI, since
                        // the file lives in app-private storage.
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        context?.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        context?.let { context ->
                            context.showErrorDialog("Se pare ca nu ai nici o aplicatie care poate citi formatul pdf.")
                        }
                    } catch (e: IllegalArgumentException) {
                        context?.let { context ->
                            context.showErrorDialog("Nu am putut deschide fisierul downloadat. Ne cerem scuze")
                        }
                    }
                }
            }

            SimpleStatus.ERROR -> {
                context?.let { context ->
                    context.showErrorDialog("Nu am putut deschide fisierul downloadat. Ne cerem scuze")
                }
            }
            else -> {
            }
        }
    }

    private fun downloadInvoice(request: Pair<String, Boolean>) {
        // The pair's two values are forwarded in order, together with the target directory
        // resolved at the moment the event arrives.
        viewModel.downloadInvoice(request.first, request.second, getDocumentsDirectory())
    }

    private fun getDocumentsDirectory(): File {
        // Resolves the app-specific external documents directory, built from the string form of
        // the path that getExternalFilesDir returns.
        return File(context?.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString())
    }

    private fun onDueDateEvent(changeAmountEvent: OneShotFlag) {
        // Handle the event only the first time it is delivered
        if (!changeAmountEvent.testAndSet()) {
            addDueDateToCalendar()
        }
    }

    private fun addDueDateToCalendar() {
        Analytics.trackEvent("invoice_reminder")

        // The cast is unchecked; if the value is null or not a SimpleResource, billingData becomes
        // null and the reminder is skipped.
        val billingData = (viewModel.billingDetailsData.value as?
                SimpleResource<BillingResponseModel>)?.data?.data

        // The pattern has no zone field, so the due date is read in the device's default time
        // zone.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())

        // Every failure collapses to 0L: a missing bill or due date, an unparsable string, a
        // thrown exception or a null from nextReminderDate. 0L then serves as the "no reminder"
        // marker.
        val reminderMillis: Long = billingData?.lastBill?.dueDate?.let { dueDate ->
            try {
                format.parse(dueDate)?.nextReminderDate()?.time ?: 0L
            } catch (e: Exception) {
                0L
            }
        } ?: 0L

        // Stops here after only a log entry; the user gets no dialog.
        if (reminderMillis == 0L) {
            Log.e("BillingDetails", "Error parsing due date")
            return
        }

        // Monthly reminder for the next twelve invoices
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, reminderMillis)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, reminderMillis)
            .putExtra(CalendarContract.Events.TITLE, "Orange - Scadenta factura")
            .putExtra(
                CalendarContract.Events.DESCRIPTION,
                "Astazi este scadenta facturii tale Orange."
            )
            .putExtra(
                CalendarContract.Events.RRULE,
                "FREQ=MONTHLY;INTERVAL=1;COUNT=12;"
            )
            .putExtra(CalendarContract.Events.HAS_ALARM, 1)
        // Opens the calendar app's insert screen, where the user confirms the event; the start and
        // end times are the same instant.
        startActivity(intent)
    }

    companion object {
        private const val FROM_HISTORY = "fromHistory"

        /**
         * Storing the flag in the arguments bundle keeps it when the fragment is recreated, which
         * a constructor parameter would not.
         */
        fun newInstance(fromHistory: Boolean = false): BillingDetailsFragment {
            val fragment = BillingDetailsFragment()
            val bundle = Bundle()
            bundle.putBoolean(FROM_HISTORY, fromHistory)
            fragment.arguments = bundle
            return fragment
        }
    }
}
