/*
 * Collects key/value pairs into one JSON object, then sends it nested under the section's name
 * with the CLIENT_BEHAVIOR tag to Bus.a.c.
 */
package app.feedback.event

import com.lorrovia.sdk.ubform.bus.Bus
import com.lorrovia.sdk.ubform.bus.BusEvent
import org.json.JSONObject

class BehaviorEventBuilder(
        private val section: FeedbackSection
) {

    private val json: JSONObject = JSONObject()

    fun put(key: String, value: Any?): BehaviorEventBuilder {
        // Null becomes JSONObject.NULL because org.json's put with a null value removes the key
        // instead of storing it.
        json.put(key, value ?: JSONObject.NULL)
        return this
    }

    fun send() {
        val event = JSONObject().put(section.sectionName(), json)
        Bus.a.c(BusEvent.CLIENT_BEHAVIOR, event)
    }
}
