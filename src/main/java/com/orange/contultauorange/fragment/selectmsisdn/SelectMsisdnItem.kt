/*
 * Mutable holder for one row of the number picker, bundling an optional uri, label, profile,
 * subscriber and SubscriberMsisdn. Every setter returns the same instance, so an item can be built
 * in one chained expression. The msisdn, profile id, profile name and subscriber type are not
 * stored on their own but read through the SubscriberMsisdn, so they follow whatever was last
 * passed to setSubscriberMsisdn. The name and type getters pass through nullToEmpty and never
 * return null.
 */
package com.orange.contultauorange.fragment.selectmsisdn

import android.net.Uri
import com.orange.contultauorange.model.Profile
import com.orange.contultauorange.util.StringUtils.nullToEmpty
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber

class SelectMsisdnItem {
    private var uri: Uri? = null
    private var label: String? = null
    private var profile: Profile? = null
    private var subscriberMsisdn: SubscriberMsisdn? = null
    private var subscriber: Subscriber? = null

    fun getUri(): Uri? {
        return uri
    }

    fun getLabel(): String? {
        return label
    }

    /**
     * Null until a SubscriberMsisdn is set; the picker page compares this with the view model
     * query to find the selected row.
     */
    fun getMsisdn(): String? {
        return subscriberMsisdn?.msisdn
    }

    fun getProfile(): Profile? {
        return profile
    }

    fun getProfileId(): String? {
        return subscriberMsisdn?.profileId
    }

    fun getProfileName(): String {
        return nullToEmpty(subscriberMsisdn?.profileName)
    }

    fun getSubscriber(): Subscriber? {
        return subscriber
    }

    fun getSubscriberMsisdn(): SubscriberMsisdn? {
        return subscriberMsisdn
    }

    /**
     * The picker page filters on this value to decide whether the row belongs on its VOICE,
     * INTERNET or TV page.
     */
    fun getSubscriberType(): String {
        return nullToEmpty(subscriberMsisdn?.subscriberType)
    }

    fun setUri(uri: Uri?): SelectMsisdnItem {
        this.uri = uri
        return this
    }

    fun setLabel(label: String?): SelectMsisdnItem {
        this.label = label
        return this
    }

    fun setProfile(profile: Profile?): SelectMsisdnItem {
        this.profile = profile
        return this
    }

    fun setSubscriber(subscriber: Subscriber?): SelectMsisdnItem {
        this.subscriber = subscriber
        return this
    }

    fun setSubscriberMsisdn(subscriberMsisdn: SubscriberMsisdn?): SelectMsisdnItem {
        this.subscriberMsisdn = subscriberMsisdn
        return this
    }
}
