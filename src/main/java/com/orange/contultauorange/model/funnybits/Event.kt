/*
 * Models a Funny Bits event and the drawables that illustrate it. Events are put together through
 * the nested Builder, whose build() throws IllegalStateException when name, id, originalType or
 * displayPeriod is missing, while the other fields may stay null. The originalType string is
 * stored raw on the event, and EventToOriginalType maps it to an OriginalType constant that
 * supplies the animated, pin and static drawable resources. Type holds two string constants for
 * event kinds.
 */
package com.orange.contultauorange.model.funnybits

import com.orange.contultauorange.R
import java.util.Date

data class Event(
    val name: String,
    val id: Long?,
    val type: String?,
    val description: String?,
    var images: EventImages?,
    var startDate: Date?,
    var endDate: Date?,
    var originalType: String,
    val displayPeriod: String
) {
    object Type {
        val CHECKIN_ONLY = "checkin-only"
        val STEP_TRACKING = "steps-tracking"
    }

    /**
     * Each constant bundles three drawable resource ids: the animated image, a pin variant and a
     * static image.
     */
    enum class OriginalType(val gifRef: Int, val gifPinRef: Int, val staticRef: Int) {
        binging(R.drawable.binging, R.drawable.binging_pin, R.drawable.binging_static),
        dancing(R.drawable.dancing, R.drawable.dancing_pin, R.drawable.dancing_static),
        running(R.drawable.running, R.drawable.running_pin, R.drawable.running_static),
        skiing(R.drawable.skiing, R.drawable.skiing_pin, R.drawable.skiing)
    }

    object EventToOriginalType {
        /**
         * Matching is exact and case-sensitive, so any unknown or differently cased string, such
         * as "Skiing", falls back to binging instead of failing.
         */
        fun getOriginalType(string: String): OriginalType {
            return when (string) {
                "skiing" -> OriginalType.skiing
                "binging" -> OriginalType.binging
                "dancing" -> OriginalType.dancing
                "running" -> OriginalType.running
                else -> OriginalType.binging
            }
        }
    }

    /**
     * Every setter returns the builder itself through apply, so calls can be chained; each field
     * starts null and stays null until it is set.
     */
    class Builder {

        var name: String? = null
        var id: Long? = null
        var type: String? = null
        var description: String? = null
        var images: EventImages? = null
        var startDate: Date? = null
        var endDate: Date? = null
        var originalType: String? = null
        var displayPeriod: String? = null

        fun name(name: String) = apply { this.name = name }

        fun id(id: Long) = apply { this.id = id }

        fun type(type: String) = apply { this.type = type }

        fun description(description: String) = apply { this.description = description }

        fun images(images: EventImages) = apply { this.images = images }

        fun startDate(startDate: Date) = apply { this.startDate = startDate }

        fun endDate(endDate: Date) = apply { this.endDate = endDate }

        fun originalType(originalType: String) = apply { this.originalType = originalType }

        fun displayPeriod(displayPeriod: String) = apply { this.displayPeriod = displayPeriod }

        /**
         * Event.id is nullable, but the builder requires it, so every event built here has an id.
         */
        fun build(): Event {
            return Event(
                name = name ?: throw IllegalStateException("name is required"),
                id = id ?: throw IllegalStateException("id is required"),
                type = type,
                description = description,
                images = images,
                startDate = startDate,
                endDate = endDate,
                originalType = originalType ?: throw IllegalStateException("originalType is required"),
                displayPeriod = displayPeriod ?: throw IllegalStateException("displayPeriod is required")
            )
        }
    }
}
