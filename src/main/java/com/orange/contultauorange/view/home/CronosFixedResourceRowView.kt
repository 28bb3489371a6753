/*
 * Fills a home-screen row for one fixed subscription. The lowercased subscription type picks an
 * icon and a line color; for fixed voice, the row shows the phone number in place of the resource
 * description. The first matching check wins, and a type that matches none leaves the icon and
 * color unchanged. Up to two subscription resources are then shown as name and value pairs, and
 * the address and name are set only when present.
 */
package com.orange.contultauorange.view.home

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

import com.orange.contultauorange.R
import com.orange.contultauorange.model.SubscriberModel
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.show
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn

import kotlinx.android.synthetic.main.row_fixed_resource_home.view.*

class CronosFixedResourceRowView constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.row_fixed_resource_home, this)
    }

    fun bindResource(resource: SubscriberModel, msisdn:String?){

        // A null type becomes an empty string, so the checks below always receive a non-null
        // value.
        var subsType = if(resource.type != null) resource.type.lowercase() else ""
        // Defaults set before the type checks: number hidden and description shown. Only the fixed
        // voice branch reverses them.
        resourceMsisdn.hide()
        resourcesDescriptionLayout.show()
        if(SubscriberMsisdn.isInternetSubscriberType(subsType)){
            resourceImage.setImageResource(R.drawable.ic_internet_bg)
            line.setBackgroundColor(Color.parseColor("#4BB4E6"))
        }else if (SubscriberMsisdn.isTvSubscriberFixedType(subsType)){
            resourceImage.setImageResource(R.drawable.ic_fibra_bg)
            line.setBackgroundColor(Color.parseColor("#A885D8"))
        }else if (SubscriberMsisdn.isTvSubscriberSatelliteType(subsType)){
            resourceImage.setImageResource(R.drawable.ic_satelit_bg)
            line.setBackgroundColor(Color.parseColor("#A885D8"))
        }
        else if (SubscriberMsisdn.isFixedVoiceType(subsType)){
            resourceImage.setImageResource(R.drawable.ico_landline)
            line.setBackgroundColor(Color.parseColor("#5FC38F"))
            resourceMsisdn.show()
            resourcesDescriptionLayout.hide()
            if(msisdn!=null){
                resourceMsisdn.text = msisdn
            }
        }

        // These fields are cleared first, so a resource list of one leaves the second pair empty
        // and the voice types skipped below show nothing.
        resourceFirstName.text = ""
        resourceFirstValue.text = ""
        resourceSecondName.text = ""
        resourceSecondValue.text = ""

        // These three types get no resource pairs. equals ignores case, so the mixed-case literals
        // still match the lowercased subsType.
        if (!subsType.equals("Fixed_VoIP", true) && !subsType.equals("ORO_Fixed_Line", true) && !subsType.equals("ORO_Fixed_VoIP", true)) {

            if (resource.subscriptionResources != null && !resource.subscriptionResources.isEmpty()) {
                resourceFirstName.text = resource.subscriptionResources[0].name
                resourceFirstValue.text = resource.subscriptionResources[0].value
                if (resource.subscriptionResources.size > 1) {
                    resourceSecondName.text = resource.subscriptionResources[1].name
                    resourceSecondValue.text = resource.subscriptionResources[1].value
                }
            }
        }

        // A null address or name leaves whatever text the view already shows.
        resource.address?.let {
            resourceAddress.text = it
        }
        if (resource.subscriptionName != null) {
            resourceName.text = resource.subscriptionName
        }

    }

}
