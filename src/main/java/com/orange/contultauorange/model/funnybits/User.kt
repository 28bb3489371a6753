/*
 * Models a funny-bits user: an id, a nullable point total and first-time flag, and mutable lists
 * of events and prizes. The nested Builder collects values through chained setters that return
 * itself. build() throws IllegalStateException when id was never set, while every other unset
 * field passes through as null.
 */
package com.orange.contultauorange.model.funnybits

data class User constructor(
    val id: Long,
    var totalFunnyBits: Long?,
    var isFirstTimeUser: Boolean?,
    var events: ArrayList<UserEvent>?,
    var prizes: ArrayList<UserPrize>?) {
    /**
     * Declared in the body, so these four messages are left out of the data class equals,
     * hashCode, toString and copy.
     */
    var signupMessage: String? = null

    var friendSignupMessage: String? = null

    var acceptedInviteMessage: String? = null

    var invalidatedInviteMessage: String? = null

    class Builder {
        var id: Long? = null
        var totalFunnyBits: Long? = null
        var events: ArrayList<UserEvent>? = null
        var prizes: ArrayList<UserPrize>? = null
        var isFirstTimeUser: Boolean? = null

        fun events(events: ArrayList<UserEvent>?): Builder {
            this.events = events
            return this
        }

        fun prizes(prizes: ArrayList<UserPrize>?): Builder {
            this.prizes = prizes
            return this
        }

        fun id(id: Long): Builder {
            this.id = id
            return this
        }

        fun totalFunnyBits(totalFunnyBits: Long): Builder {
            this.totalFunnyBits = totalFunnyBits
            return this
        }

        fun isFirstTimeUser(isFirstTimeUser: Boolean): Builder {
            this.isFirstTimeUser = isFirstTimeUser
            return this
        }

        fun build(): User {
            if (id == null) {
                // check(false) always throws here, so the id!! below never sees null.
                check(false) { "id is required" }
            }
            return User(id!!, this.totalFunnyBits, this.isFirstTimeUser, this.events, this.prizes)
        }
    }
}
