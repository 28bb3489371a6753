/*
 * Request to send a heartbeat value from one number to a friend, reached by phone number, email,
 * both or neither. Builder collects fields in any order and checks only the two required ones when
 * building.
 */
package com.orange.contultauorange.campaigns.heartbeats.service.pojo

data class SendBPMToFriendRequest(
        val sourceMsisdn: String,
        val bpmValue:Int,
        val destinationMsisdn:String? = null,
        val destinationEmail:String? = null
    ){

     class Builder(){
        var sourceMsisdn:String? = null
        var bpmValue:Int? = null
        var destionationMsisdn:String? = null
        var email:String? = null

        fun sourceMsisdn(sourceMsisdn: String): Builder {
            this.sourceMsisdn = sourceMsisdn
            return this
        }

        fun bpmValue(bpmValue: Int): Builder {
            this.bpmValue = bpmValue
            return this
        }

        fun destionationMsisdn(destionationMsisdn: String?): Builder {
            this.destionationMsisdn = destionationMsisdn
            return this
        }

        fun email(email: String?): Builder {
            this.email = email
            return this
        }

        /**
         * A missing sourceMsisdn or bpmValue throws IllegalStateException; both destinations pass
         * through unchecked, so a request with neither one is still built.
         */
        fun build():SendBPMToFriendRequest{
            return SendBPMToFriendRequest(
                    sourceMsisdn ?: throw IllegalStateException("sourceMsisdn is required"),
                    bpmValue ?: throw IllegalStateException("bpmValue is required"),
                    destionationMsisdn,
                    email
            )
        }
    }
}
