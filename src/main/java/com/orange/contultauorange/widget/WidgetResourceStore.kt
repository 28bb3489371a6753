/*
 * Stores the resource name each home-screen widget shows in PlainPreferences, under a key built
 * from the phone number and the widget id.
 */
package com.orange.contultauorange.widget

import com.orange.contultauorange.global.PlainPreferences
import com.orange.contultauorange.util.StringUtils
import com.orange.orangerequests.oauth.requests.cronos.CronosResource

object WidgetResourceStore {

    private const val CURRENT_RESOURCE_NAME_FOR_WIDGET_KEY = "CURRENT_RESOURCE_NAME_FOR_WIDGET_KEY"

    /**
     * Key example: msisdn "0700" and widget 5 give
     * CURRENT_RESOURCE_NAME_FOR_WIDGET_KEY0700appWidgetId5, while a null msisdn adds nothing to
     * the key.
     */
    fun getCurrentResourceName(msisdn: String?, appWidgetId: Int): String {
        return StringUtils.nullToEmpty(PlainPreferences.getString(CURRENT_RESOURCE_NAME_FOR_WIDGET_KEY + (msisdn
                    ?: "") + "appWidgetId" + appWidgetId))
    }

    fun saveResourceName(msisdn: String?, resource: CronosResource?, appWidgetId: Int) {
        if (resource == null) return
        PlainPreferences.putString(CURRENT_RESOURCE_NAME_FOR_WIDGET_KEY + (msisdn
                ?: "") + "appWidgetId" + appWidgetId, resource.getName())
    }
}
