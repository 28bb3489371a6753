/*
 * Billing settings section on top of BaseFunnyBitsView: it supplies the settings layout and title,
 * attaches an email validator to the add-email field and listens to the printing-option radio
 * group. When the user checks one of the two known options, the view turns it into that option's
 * localized label and hands it to the single listener set through setNotificationSettingsListener.
 */
package com.orange.contultauorange.view.billpayment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.view.custom.input.EmailValidator
import com.orange.contultauorange.view.custom.input.TextInputWatcher.TextInputWatcherListener
import com.orange.contultauorange.view.common.base.BaseFunnyBitsView

class BillingSettingsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : BaseFunnyBitsView(context, attrs), TextInputWatcherListener, RadioGroup.OnCheckedChangeListener {

    interface PrintingOptionListener {
        fun onPrintingOptionSelected(printingOption: String)

        /**
         * Keeps the string resources for the two printing options; listeners receive these
         * strings, not the radio ids.
         */
        object PrintingOptionIds {
            private val firstOptionResId:Int = R.string.billing_item_settings_printing_option_first
            private val secondOptionResId = R.string.billing_item_settings_printing_option_second

            fun getFirstOptionResId() = firstOptionResId
            fun getSecondOptionResId() = secondOptionResId
        }
    }

    private var notificationListener: PrintingOptionListener? = null

    /**
     * Both lookups need the content views to be in the hierarchy already; a missing radio group
     * would throw here.
     */
    init {

        EmailValidator.register(findViewById(ViewIds.billingSettingsEmailNotificationAddNewEmail), this)

        findViewById<RadioGroup>(ViewIds.billingRadiogroupPrintingOptionGroup)
                .setOnCheckedChangeListener(this)
    }

    override fun inflateContent(): View {
        return View.inflate(context, R.layout.billing_settings_item, null)
    }

    override fun getTitle(): CharSequence? {
        return context.getString(R.string.billing_settings_title)
    }

    override fun onEmailTextChanged(text: EditText?, email: String?) {
        TODO("not implemented")
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Ignores callbacks from any other group; checked ids other than the two options, and a
        // null listener, produce no call.
        if (group == findViewById<RadioGroup>(ViewIds.billingRadiogroupPrintingOptionGroup)) {
            when (checkedId) {
                R.id.printingOptionsRadioGroupFirstOption -> {
                    notificationListener?.onPrintingOptionSelected(context.getString(PrintingOptionListener.PrintingOptionIds.getFirstOptionResId()))
                }
                R.id.printingOptionsRadioGroupSecondaryOption -> {
                    notificationListener?.onPrintingOptionSelected(context.getString(PrintingOptionListener.PrintingOptionIds.getSecondOptionResId()))
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    fun setNotificationSettingsListener(notificationSettingsListener: PrintingOptionListener?) {
        this.notificationListener = notificationSettingsListener
    }
}
