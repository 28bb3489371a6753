/*
 * Reads contact details through ContentResolver queries. One path takes a contact-picker result,
 * reads the picked row's _ID and returns that contact's first phone number, shortened, or else its
 * first email address. The other path maps a phone number to a ContactModel through PhoneLookup,
 * attaching a photo URI when a photo data row exists. Both paths return null rather than throwing
 * when a query fails.
 */
package com.orange.contultauorange.util

import android.Manifest
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import androidx.core.content.ContextCompat

object ContactsHelper {

    /**
     * Returns null when the intent has no data URI, when the query yields no cursor, or when any
     * step throws. An email is returned as stored, without normalization.
     */
    fun getPhoneFromPickResult(
        context: Context,
        data: Intent,
        maxLength: Int = 10
    ): String? {
        val contentResolver = context.contentResolver
        val cursor = data.data?.let {
            contentResolver.query(it, null, null, null, null)
        }

        return if (cursor != null) {
            try {
                // Only the first row is read, and its cursor is closed before the per-contact
                // queries run.
                cursor.moveToFirst()

                val id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                cursor.close()

                queryPhoneNumber(contentResolver, id)?.let { normalizePhoneNumber(it, maxLength) }
                    ?: queryEmailAddress(contentResolver, id)
            } catch (e: Exception) {
                cursor.close()
                e.printStackTrace()
                null
            }
        } else {
            null
        }
    }

    /**
     * stripSeparators removes formatting but keeps digits and '+'. For example, "+40 722 123 456"
     * becomes "+40722123456", which has 12 characters and is cut to its last 10, "0722123456".
     */
    private fun normalizePhoneNumber(ph: String, maxLength: Int): String {
        var phoneNumberStripSeparators = PhoneNumberUtils.stripSeparators(ph)

        phoneNumberStripSeparators = when {
            phoneNumberStripSeparators.length < maxLength -> phoneNumberStripSeparators
            phoneNumberStripSeparators.length > maxLength -> phoneNumberStripSeparators.takeLastDigits()
            else -> phoneNumberStripSeparators
        }

        return phoneNumberStripSeparators
    }

    private fun queryEmailAddress(contentResolver: ContentResolver, id: String): String? {
        val emailCursor = contentResolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
            arrayOf(id), null
        )

        // Only the first matching email row is used.
        return if (emailCursor != null && emailCursor.moveToNext()) {
            val emailAddress =
                emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1))
            emailCursor.close()
            emailAddress
        } else {
            emailCursor?.close()
            null
        }
    }

    private fun queryPhoneNumber(contentResolver: ContentResolver, contactId: String): String? {
        val emailCursor = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
            arrayOf(contactId),
            null
        )

        // Only the first phone row of the contact is used.
        return if (emailCursor != null && emailCursor.moveToNext()) {
            val emailPhone =
                emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1))
            emailCursor.close()
            emailPhone
        } else {
            emailCursor?.close()
            null
        }
    }

    /**
     * Returns null without querying when the context is null, the number is empty or READ_CONTACTS
     * is not granted.
     */
    fun findContactByPhone(context: Context?, phoneNumber: String): ContactModel? {
        if (context == null) return null
        if (phoneNumber.isEmpty()) return null
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) return null

        return try {
            // The number is URI-encoded so that characters such as '+' or spaces survive as one
            // path segment.
            val lookupUri =
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
            var contactModelToReturn: ContactModel? = null

            context.contentResolver?.
            query(lookupUri, null, null, null, null).
            use { cur ->
                if (cur?.count ?: 0 > 0) {
                    val contactNameColumnIndex = cur!!.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)
                    val contactIdColumnIndex = cur.getColumnIndex(ContactsContract.PhoneLookup._ID)
                    // Every matching row with a non-null name replaces the previous result, so the
                    // last such row wins. Each row costs an extra photo query.
                    while (cur.moveToNext()) {
                        val contactId = cur.getLong(contactIdColumnIndex)
                        val contactName = cur.getString(contactNameColumnIndex)
                        val contactImageUri = queryPhotoUri(context, contactId)
                        contactName?.let {
                            contactModelToReturn = ContactModel(contactName, contactImageUri)
                        }
                    }
                }
            }

            contactModelToReturn
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A photo URI is built only if the contact has a Photo data row. The URI points at the
     * contact's photo directory under Contacts.CONTENT_URI, and the use block closes the cursor on
     * both paths.
     */
    private fun queryPhotoUri(context: Context, contactId: Long): Uri? {
        val c = context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            null,
            ContactsContract.Data.CONTACT_ID + " =?" + " AND "
                    + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'",
            arrayOf(contactId.toString()), null
        )
        c?.use {
            if (it.moveToFirst()) {
                val person =
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)
                return Uri.withAppendedPath(person, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)
            }
        }
        return null
    }

    /**
     * Keeps the last count characters, measured from the end of the string.
     */
    private fun String.takeLastDigits(count: Int = 10) = substring(startIndex = length - count)

}
