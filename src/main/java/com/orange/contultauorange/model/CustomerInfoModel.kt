/*
 * Turns a CustomerInfo response into a display-ready CustomerInfoModel for either a postpaid or a
 * prepaid customer. The companion's from picks the branch by isPrepay. For postpaid it parses the
 * bill issue and due dates, formats the amounts and day labels, and places today and the due date
 * as 0–1 fractions of a one-month billing cycle. For prepaid it formats the service dates and
 * converts the balances into a PrepayInfoModel. An exception anywhere in mapping yields a reduced
 * model, and hasInstallments later reads the mapped installments balance.
 */
package com.orange.contultauorange.model

import com.orange.contultauorange.util.DateParser
import com.orange.contultauorange.util.locale
import com.orange.contultauorange.util.extensions.formatPrice
import com.orange.orangerequests.oauth.requests.cronos.CustomerInfo
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Postpaid fields stay null for prepaid customers and for the fallback model. isAdmin is the only
 * var, so callers can change it after from, which sets it to false.
 */
data class CustomerInfoModel(
    val customerType: String? = null,
    val isPrepay: Boolean,
    val prepayInfo: PrepayInfoModel? = null,
    val otyPoints: BigDecimal? = null,
    val otyPointsValue: BigDecimal? = null,
    val dueDateDay: String? = null,
    val invoicePostPayDayStart: String? = null,
    val invoicePostPayDayEnd: String? = null,
    val invoiceCurrency: String? = null,
    val invoiceAmount: String? = null,
    val invoiceTotalAmount: String? = null,
    val invoiceProgressPercent: Float? = null,
    val invoiceProgressDuePercent: Float? = null,
    val isDue: Boolean? = null,
    val isTotalPaid: Boolean? = null,
    val isInvoicePaid: Boolean? = null,
    var isAdmin: Boolean = false,
    val profileId: String? = null,
    val totalBalanceAmount: BigDecimal? = null,
    val lastBillIssuedAmount: BigDecimal? = null,
    val totalBalanceInstallments: BigDecimal? = null,
    val totalBalanceServices: BigDecimal? = null,
    val otyInfo: String? = null
) {

    companion object ModelMapper {
        /**
         * profileId is copied through unchanged. The whole body sits in one try, so a null field,
         * a failed !! or an unparsable date returns the minimal model instead of throwing.
         */
        fun from(source: CustomerInfo, profileId: String): CustomerInfoModel {
            return try {
                if (!source.isPrepay) {
                    // Each source date string gets a ":00" suffix before DateParser.parse, whose
                    // Calendar result supplies the Date via time.
                    val invoiceHistoryStart = DateParser.parse("${source.invoice.lastBillIssueDate}:00").time
                    // A second parse gives a separate Calendar that is moved one month forward to
                    // mark the cycle end, leaving invoiceHistoryStart at the issue date.
                    val calendarEnd = DateParser.parse("${source.invoice.lastBillIssueDate}:00")
                    calendarEnd.add(
                        Calendar.MONTH,
                        1
                    )
                    val invoiceHistoryEnd = calendarEnd.time

                    val dueDateDay = DateParser.parse("${source.invoice.dueDate}:00").time

                    // A zero or negative balance, for example a credit of -5.0, counts as paid.
                    val isTotalPaid = source.invoice.totalBalanceAmount.toDouble() <= 0.0
                    val isInvoicePaid = source.invoice.lastBillIssuedAmount.toDouble() <= 0.0

                    val invoice = source.invoice
                    val invoiceAmount =
                        BigDecimal.valueOf(invoice?.lastBillIssuedAmount ?: 0.0)
                    val invoiceTotalAmount =
                        BigDecimal.valueOf(invoice?.totalBalanceAmount ?: 0.0)

                    // The pattern yields a day and short month label, such as "05 Mar" in an
                    // English locale. The same formatter is reused for the start, end and due
                    // labels.
                    val simpleDateFormat = SimpleDateFormat("dd MMM", locale)
                    val instance = Calendar.getInstance()
                    instance.time = invoiceHistoryStart
                    val invoiceAmountString = invoiceAmount.formatPrice()
                    val invoiceTotalAmountString = invoiceTotalAmount.formatPrice()
                    val invoicePostPayDayStartString = simpleDateFormat.format(invoiceHistoryStart)
                    instance.time = invoiceHistoryEnd
                    val invoicePostPayDayEndString = simpleDateFormat.format(invoiceHistoryEnd)
                    instance.timeInMillis = System.currentTimeMillis()
                    if (instance[Calendar.DAY_OF_MONTH] > source.invoice.getBillDay()) {
                        instance.add(
                            Calendar.MONTH,
                            1
                        )
                    }
                    val duePaymentDay = simpleDateFormat.format(dueDateDay)

                    // This is 86,400,000 ms. The Long divisions below truncate to whole days
                    // before conversion to Float.
                    val MS_PER_DAY = 24L * 60L * 60L * 1000L

                    // Worked example: with start on 1 Mar and end on 1 Apr the cycle is 31 days.
                    // Today on 16 Mar gives 15 days and a fill of about 0.48, and a due date on 20
                    // Mar gives 19 days and about 0.61. The cycle spans a calendar month, so the
                    // divisor is nonzero.
                    val totalDaysInInvoiceCycle =
                        ((invoiceHistoryEnd.time - invoiceHistoryStart.time) / MS_PER_DAY).toFloat()

                    val daysUntilNow =
                        ((System.currentTimeMillis() - invoiceHistoryStart.time) / MS_PER_DAY).toFloat()

                    val daysUntilDue =
                        ((dueDateDay.time - invoiceHistoryStart.time) / MS_PER_DAY).toFloat()

                    // A today before the cycle start gives a negative ratio, which clamps to 0,
                    // and a today after the end clamps to 1.
                    val fillPercent = clamp(
                        1f,
                        0f,
                        daysUntilNow / totalDaysInInvoiceCycle
                    )

                    val dueDatePercent = clamp(
                        1f,
                        0f,
                        daysUntilDue / totalDaysInInvoiceCycle
                    )

                    // In the example above isDue is false, because 0.61 > 0.48. A due date beyond
                    // the cycle end clamps to 1, so it counts as due only once today also reaches
                    // the end.
                    val isDue = dueDatePercent <= fillPercent

                    val totalBalanceServices =
                        BigDecimal.valueOf(invoice?.totalBalanceServices ?: 0.0)

                    val totalBalanceInstallments =
                        BigDecimal.valueOf(invoice?.totalBalanceInstallments ?: 0.0)

                    CustomerInfoModel(
                        customerType = source.customerType,
                        isPrepay = source.isPrepay,
                        otyPoints = source.otyPoints,
                        otyPointsValue = source.otyPointsValue,
                        otyInfo = source.otyInfo,
                        dueDateDay = duePaymentDay,
                        invoicePostPayDayStart = invoicePostPayDayStartString,
                        invoicePostPayDayEnd = invoicePostPayDayEndString,
                        invoiceCurrency = "Lei",
                        invoiceAmount = invoiceAmountString,
                        invoiceTotalAmount = invoiceTotalAmountString,
                        invoiceProgressPercent = fillPercent,
                        invoiceProgressDuePercent = dueDatePercent,
                        isDue = isDue,
                        isTotalPaid = isTotalPaid,
                        isInvoicePaid = isInvoicePaid,
                        isAdmin = false,
                        profileId = profileId,
                        totalBalanceAmount = invoiceTotalAmount,
                        lastBillIssuedAmount = invoiceAmount,
                        totalBalanceInstallments = totalBalanceInstallments,
                        totalBalanceServices = totalBalanceServices
                    )
                } else {
                    // Each prepaid date is parsed in its own try, so a bad value leaves only that
                    // label null and prints the stack trace, while the model is still built.
                    val simpleDateFormat = SimpleDateFormat("dd MMM yyyy", locale)
                    var lastActiveDateDay: String? = null
                    try {
                        lastActiveDateDay =
                            simpleDateFormat.format(DateParser.parse("${source.prePayInfo.lastActiveDay}:00").time)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    var switchOffDay: String? = null
                    try {
                        switchOffDay =
                            simpleDateFormat.format(DateParser.parse("${source.prePayInfo.switchOffDate}:00").time)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    // mainBalance and orangePhoneCredit are divided by 100 before being wrapped in
                    // BigDecimal. A null value throws at !!, and the outer catch then returns the
                    // minimal model without prepayInfo.
                    val prePayInfo = PrepayInfoModel(
                        prepayServiceUntil = lastActiveDateDay,
                        prepayServiceGracePeriod = switchOffDay,
                        prepayAmount = BigDecimal(source.prePayInfo.mainBalance!! / 100),
                        prepayCurrency = "€",
                        prepayTotalAmount = BigDecimal(
                            source.prePayInfo.orangePhoneCredit!! / 100
                        )
                    )
                    CustomerInfoModel(
                        customerType = source.customerType,
                        isPrepay = source.isPrepay,
                        prepayInfo = prePayInfo,
                        otyPoints = source.otyPoints,
                        otyPointsValue = source.otyPointsValue,
                        otyInfo = source.otyInfo,
                        isAdmin = false,
                        profileId = profileId
                    )
                }
            } catch (ex: Exception) {
                // The fallback keeps only type, points, profile and isAdmin, so every invoice and
                // prepay field is null here.
                CustomerInfoModel(
                    customerType = source.customerType,
                    isPrepay = source.isPrepay,
                    otyPoints = source.otyPoints,
                    otyPointsValue = source.otyPointsValue,
                    otyInfo = source.otyInfo,
                    isAdmin = false,
                    profileId = profileId
                )
            }
        }

        /**
         * The arguments come max first, then min. For example clamp(1f, 0f, 1.3f) returns 1f and
         * clamp(1f, 0f, -0.2f) returns 0f.
         */
        private fun clamp(max: Float, min: Float, value: Float): Float {
            if (value < min) return min
            return if (value > max) max else value
        }
    }

    fun hasInstallments(): Boolean {
        // A null installments balance compares as 0 and returns false, and so does zero. Only a
        // strictly positive amount returns true. The postpaid mapping substitutes 0.0 for a
        // missing value, so null arises only for prepaid or fallback models.
        return (totalBalanceInstallments?.compareTo(BigDecimal.ZERO) ?: 0) > 0
    }

}
