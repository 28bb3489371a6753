/*
 * Holds the string constants used as heartbeats analytics event names. Every value starts with HB_
 * and otherwise mostly repeats its constant name in title-cased, underscore-joined words.
 */
package com.orange.contultauorange.campaigns.heartbeats.analytics

/**
 * These are plain val rather than const val, so each is a property read through the object at
 * runtime, not a value inlined at compile time.
 */
object HeartbeatAnalytics {
    /**
     * Callers use the constant name ACCESS_MENIU_SECTION, while the emitted value reads Menu.
     */
    val ACCESS_MENIU_SECTION = "HB_Access_Menu_Section"
    val ACCEPT_TERMS_AND_CONDITIONS = "HB_Accept_Terms_And_Conditions"
    val SELECT_REC = "HB_Select_REC"
    /**
     * The three register events are distinct, so each registration outcome can be counted
     * separately.
     */
    val REGISTER_PULSE_WITH_SUCCESS = "HB_Register_Pulse_With_Success"
    val REGISTER_PULSE_FAILED = "HB_Register_Pulse_Failed"
    val REGISTER_PULSE_WITH_DEFAULT_VALUE = "HB_Register_Pulse_With_Default_Value"
    val TAP_RETRY_AFTER_REGISTER_ERROR = "HB_Tap_Retry_After_Register_Error"
    val TAP_LISTEN_YOUR_HEART = "HB_Tap_Listen_Your_Heart"
    val TAP_SEND_TO_SOMEONE_DEAR = "HB_Tap_Send_To_Someone_Dear"
    val TAP_RETRY_AFTER_REGISTER_WITH_SUCCESS = "HB_Tap_Retry_After_Register_With_Success"
    val TAP_CONTACTS_ICON_SENDING_PAGE = "HB_Tap_Contacts_Icon_Sending_Page"
    val TAP_INSERTING_MANUAL_NUMBER = "HB_Tap_Inserting_Manual_Number"
    val TAP_SEND = "HB_Tap_Send"
    /**
     * The value keeps the upper-case ORO segment, unlike the title-cased words around it.
     */
    val SENDING_ERROR_NON_ORO = "HB_Sending_Error_Non_ORO"
    val INSERTING_EMAIL_ADRESS = "HB_Inserting_Email_Adress"
    val TAP_SEND_EMAIL = "HB_Tap_Send_Email"
    val DISPLAY_PAGE_SUCCESS = "HB_Display_Page_Success"
    val TAP_SEND_NEW_RECORDING = "HB_Tap_Send_New_Recording"
    val TAP_TELL_TO_YOUR_FRIENDS = "HB_Tap_Tell_To_Your_Friends"
    val DISPLAY_ADRESS_COMPLETION_PAGE = "HB_Display_Adress_Completion_Page"
    val TAP_SEND_ADRESS = "HB_Tap_Send_Adress"
}
