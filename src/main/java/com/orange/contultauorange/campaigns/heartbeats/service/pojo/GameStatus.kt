/*
 * Holds one player's game state: step, remaining gifts, bonuses, terms acceptance, heartbeat value
 * and share link. Instances come from the constructor, directly or through Gson, which reads the
 * terms URL from the Android-specific key, or from Builder, which checks the two required fields.
 * toString renders the object as JSON, and Convertor maps GameStep to and from its name.
 */
package com.orange.contultauorange.campaigns.heartbeats.service.pojo

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GameStatus(
        var id: Long = 0,

        var termsAndConditionsAccepted:Boolean?,

        @SerializedName("termsAndConditionsUrlAndroid")
        val termsAndConditionsUrl:String?,

        var bonusAsSource:Int?,

        var bonusAsDestination:Int?,

        var remainingGifts: Int,

        var gameStep:GameStep,
        //Pot fi nule
        var currentBPM:Int?
): Serializable {
    companion object{
        @Transient
        val defaultShareURL = "https://www-dev.operator.example/my-heart-beats/share-heartbeat/{bpmValue}"
    }

    /**
     * Starts as the default share template, but Builder.build always overwrites it, so a built
     * object whose builder never received shareUrl holds null here.
     */
    var shareUrl: String? = defaultShareURL

    /**
     * Convertor stores these by constant name, so renaming a constant changes the stored string.
     */
    enum class GameStep{
        PART_1,
        NEEDS_ADDRESS,
        PART_2
    }

    /**
     * Serializes every field, shareUrl included, with a new Gson instance on each call.
     */
    override fun toString():String{
        return Gson().toJson(this)
    }


    class Builder(){
        var remainingGifts: Int? = null
        var bonusAsSource: Int? = null
        var bonusAsDestination: Int? = null
        var gameStep:GameStep? = null
        var currentBPM: Int? = null
        var termsAndConditionsAccepted:Boolean? = null
        var termsAndConditionsUrl:String? = null
        var shareUrl:String? = null

        fun remainingGifts(remainingGifts: Int?): Builder {
            this.remainingGifts = remainingGifts
            return this
        }

        fun bonusAsSource(bonusAsSource: Int?): Builder {
            this.bonusAsSource = bonusAsSource
            return this
        }

        fun bonusAsDestination(bonusAsDestination: Int?): Builder {
            this.bonusAsDestination = bonusAsDestination
            return this
        }

        fun gameStep(gameStep: GameStep?): Builder {
            this.gameStep = gameStep
            return this
        }

        fun currentBPM(currentBPM: Int?): Builder {
            this.currentBPM = currentBPM
            return this
        }

        fun termsAndCondtionsAccepted(termsAndConditionsAccepted: Boolean?): Builder {
            this.termsAndConditionsAccepted = termsAndConditionsAccepted
            return this
        }

        fun termsAndConditionsUrl(termsAndConditionsUrl: String?): Builder {
            this.termsAndConditionsUrl = termsAndConditionsUrl
            return this
        }

        fun shareUrl(shareUrl: String?): Builder {
            this.shareUrl = shareUrl
            return this
        }

        /**
         * id is always 0. remainingGifts and gameStep must be set or IllegalStateException is
         * thrown; every other field may stay null.
         */
        fun build(): GameStatus {
            val gameStatus = GameStatus(
                0,
                termsAndConditionsAccepted,
                termsAndConditionsUrl,
                bonusAsSource,
                bonusAsDestination,
                remainingGifts ?: throw IllegalStateException("remainingGifts should not be null"),
                gameStep ?: throw IllegalStateException("gameStep should not be null"),
                currentBPM
            ).apply {
                // this@Builder is needed because inside apply a bare shareUrl refers to the new
                // object's own property.
                shareUrl = this@Builder.shareUrl
            }
            return gameStatus
        }
    }

    class Convertor {

        companion object{
            @JvmStatic
            fun fromString(value:GameStep):String{
                return value.toString()
            }

            @JvmStatic
            fun toGameStep(value:String):GameStep{
                return GameStep.valueOf(value)
            }
        }
    }
}
