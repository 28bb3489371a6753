/*
 * Builds the trust-badge content and opens its screen. setupTrustBadge collects permission
 * elements for location, camera, storage, phone and contacts, plus one app-data element. It adds a
 * single text term and hands both lists to TrustBadgeManager. Only after that initialization does
 * it start OtbActivity.
 */
package com.orange.contultauorange.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.orange.contultauorange.R
import com.orange.essentials.otb.OtbActivity
import com.orange.essentials.otb.manager.TrustBadgeElementFactory
import com.orange.essentials.otb.manager.TrustBadgeManager
import com.orange.essentials.otb.model.Term
import com.orange.essentials.otb.model.TrustBadgeElement
import com.orange.essentials.otb.model.type.ElementType
import com.orange.essentials.otb.model.type.GroupType
import com.orange.essentials.otb.model.type.TermType
import com.orange.essentials.otb.model.type.UserPermissionStatus

/**
 * Creates a permissions-type element for one group through the factory. Its descriptionKey is set
 * to the given text, which callers here pass as an already resolved string, not a resource key.
 */
private fun createPermissionElement(
    context: Context,
    groupType: GroupType,
    description: String,
): TrustBadgeElement {
    return TrustBadgeElementFactory.createElement(
        context,
        groupType,
        ElementType.PERMISSIONS
    ).also { it.descriptionKey = description }
}

fun Context.setupTrustBadge(activity: Activity) {
    val trustBadgeElements = ArrayList<TrustBadgeElement>()

    // Unlike the permission elements, this one is preset to GRANTED and cannot be toggled, and its
    // description is the analytics text.
    val myOrangeElement = TrustBadgeElementFactory.createElement(
        applicationContext,
        GroupType.IMPROVEMENT_PROGRAM,
        ElementType.APP_DATA
    ).apply {
        userPermissionStatus = UserPermissionStatus.GRANTED
        isToggable = false
        descriptionKey = getApplicationContext().getString(R.string.info_analytics)
    }

    // The list order is the element order handed to the manager: location, camera, app data,
    // storage, phone, contacts.
    trustBadgeElements.addAll(
        listOf(
            createPermissionElement(
                applicationContext,
                GroupType.LOCATION,
                applicationContext.getString(R.string.info_location_description)
            ),
            createPermissionElement(
                applicationContext,
                GroupType.CAMERA,
                applicationContext.getString(R.string.info_camera_description)
            ),
            myOrangeElement,
            createPermissionElement(
                applicationContext,
                GroupType.STORAGE,
                applicationContext.getString(R.string.info_storage_description)
            ),
            createPermissionElement(
                applicationContext,
                GroupType.PHONE,
                applicationContext.getString(R.string.info_phone_description)
            ),
            createPermissionElement(
                applicationContext,
                GroupType.CONTACTS,
                applicationContext.getString(R.string.info_contacts_description)
            )
        )
    )

    val termList = ArrayList<Term>()

    // The term takes resource ids for its title and content, whereas the elements above receive
    // resolved strings.
    val term = Term(
        TermType.TEXT,
        R.string.info_trust_badge_commitment_title,
        R.string.info_trust_badge_commitment_content
    )

    termList.add(term)

    TrustBadgeManager.initialize(applicationContext, trustBadgeElements, termList)
    // The activity only supplies the package for the explicit intent; the launch itself runs on
    // the receiver Context.
    startActivity(Intent(activity, OtbActivity::class.java))
}
