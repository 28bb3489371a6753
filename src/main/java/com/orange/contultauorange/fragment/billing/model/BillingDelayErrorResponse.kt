/*
 * Lists delay error kinds as enum entries, each paired with a string code in value.
 */
package com.orange.contultauorange.fragment.billing.model

//Error response can be different depending on BE error
enum class BillingDelayErrorResponse(val value: String) {
    ERROR("error"),
    /**
     * The name ends in _A, but the value is plain nsd_before_today.
     */
    NSD_BEFORE_TODAY_A("nsd_before_today"),
    POSTPONE_ALREADY_REGISTERED("postpone_already_registered"),
    POSTPONE_ALREADY_EXISTS("postpone_already_exists"),
    SHOW_CALENDAR_POSTPONE_ALREADY_EXISTS("show_calendar_postpone_already_exists"),
    SHOW_CALENDAR_POSTPONE_ALREADY_REGISTERED("show_calendar_postpone_already_registered"),
    NOT_ELIGIBLE_ERROR("not_eligible_error"),
    ERROR_MESSAGE_RECONNECT("error_message_reconnect"),
    /**
     * The value says not_available while the name says NO_AVAILABLE, so the two cannot be derived
     * from each other.
     */
    ELIGIBLE_BUT_NO_AVAILABLE_DATA_ERROR("eligible_but_not_available_data_error"),

    /**
     * Both svc01 and svc05 map to an all-invoices-paid entry, and unlike the others these values
     * are not lowercase words.
     */
    ALL_INVOICE_PAID("svc01"),

    ALL_INVOICE_PAID2("svc05");
}
