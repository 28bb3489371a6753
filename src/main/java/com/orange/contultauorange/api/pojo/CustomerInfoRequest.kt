/*
 * Key for a customer-info lookup by profile and optional subscriber.
 */
package com.orange.contultauorange.api.pojo

data class CustomerInfoRequest(
        val profileId: String,
        val subscriberId: String?
) {

    override fun hashCode(): Int {
        val hashCode = profileId.hashCode()
        // Example: a null subscriber gives profileId's hash; otherwise it is that hash times 21
        // plus the subscriber's hash.
        return if (subscriberId != null) hashCode * 21 + subscriberId.hashCode() else hashCode
    }

    override fun toString(): String {
        return "CustomerInfoRequest{profileId='$profileId', subscriberId='$subscriberId'}"
    }
}
