/*
 * Describes an invitation sent to a friend: who received it, when, and whether and when it was
 * accepted. A Builder gathers the fields, and build() throws IllegalStateException if id, sentTo,
 * sentAt or isAccepted is missing. The nested UserFriendViewPojo is a mutable display row, filled
 * either from a UserFriend's sentTo or from explicit arguments. It defines its own equality over
 * all of its fields.
 */
package com.orange.contultauorange.model.funnybits

data class UserFriend constructor(
    val id : Long,
    val sentTo: String,
    val sentAt: String,
    val isAccepted: Boolean,
    val acceptedAt: String?
) {
    class Builder {
        var id: Long? = null
        var sentTo: String? = null
        var sentAt: String? = null
        var isAccepted: Boolean? = null
        var acceptedAt: String? = null

        fun id(id: Long): Builder {
            this.id = id
            return this
        }
        fun sentTo(sentTo: String): Builder {
            this.sentTo = sentTo
            return this
        }
        fun sentAt(sentAt: String): Builder {
            this.sentAt = sentAt
            return this
        }
        fun acceptedAt(acceptedAt: String): Builder {
            this.acceptedAt = acceptedAt
            return this
        }
        fun isAccepted(isAccepted: Boolean): Builder {
            this.isAccepted = isAccepted
            return this
        }

        /**
         * Checks run in this order, so the first missing field names the error: setting only id
         * fails with "sentTo is required". acceptedAt is never checked and may stay null.
         */
        fun build(): UserFriend {
            if (id == null) {
                check(false) { "id is required" }
            }
            if (sentTo == null) {
                check(false) { "sentTo is required" }
            }
            if (sentAt == null) {
                check(false) { "sentAt is required" }
            }
            if (isAccepted == null) {
                check(false) { "isAccepted flag is required" }
            }
            return UserFriend(id!!, sentTo!!, sentAt!!, isAccepted!!, acceptedAt)
        }
    }

    /**
     * The defaults describe a friend who is already invited and not mid-invite, with position -1.
     */
    class UserFriendViewPojo(textToDisplay: String? = null,
                             phoneNumber: String? = null,
                             email: String? = null,
                             inviteInProgress: Boolean = false,
                             invited: Boolean = true,
                             position: Int = -1) {

        /**
         * Shows the friend's sentTo as the text; phone and email stay null and the other defaults
         * apply.
         */
        constructor(userFriend: UserFriend): this(userFriend.sentTo)

        val textToDisplay: String? = textToDisplay
        var phoneNumber: String? = phoneNumber
        var email: String? = email
        var inviteInProgress: Boolean = inviteInProgress
        var invited: Boolean = invited
        var position = position

        /**
         * Compares all six fields, including the mutable ones, and requires exactly the same
         * class.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as UserFriendViewPojo

            if (textToDisplay != other.textToDisplay) return false
            if (phoneNumber != other.phoneNumber) return false
            if (email != other.email) return false
            if (inviteInProgress != other.inviteInProgress) return false
            if (invited != other.invited) return false
            if (position != other.position) return false

            return true
        }

        /**
         * Combines the same fields as equals using the 31 multiplier; null strings count as 0 and
         * position is added unchanged.
         */
        override fun hashCode(): Int {
            var result = textToDisplay?.hashCode() ?: 0
            result = 31 * result + (phoneNumber?.hashCode() ?: 0)
            result = 31 * result + (email?.hashCode() ?: 0)
            result = 31 * result + inviteInProgress.hashCode()
            result = 31 * result + invited.hashCode()
            result = 31 * result + position
            return result
        }
    }
}
