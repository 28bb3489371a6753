/*
 * Converts the question and video-rule lists to and from JSON strings with one shared Gson
 * instance. @JvmStatic exposes each function as a static method to Java callers.
 */
package app.jalnetec.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orange.contultauorange.fragment.alvanex.model.JalnetecQuestionModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecVideoRulesModel

object RulesJsonConverter {
    private var gson = Gson()

    @JvmStatic
    fun questionsToJson(someObjects: List<JalnetecQuestionModel>): String = gson.toJson(someObjects)

    @JvmStatic
    fun questionsFromJson(data: String?): List<JalnetecQuestionModel> {
        // A null input yields an empty list rather than null.
        if (data == null) return emptyList()
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // JalnetecQuestionModel items rather than untyped maps.
        val listType = object : TypeToken<List<JalnetecQuestionModel>>() {}.type
        return gson.fromJson(data, listType)
    }

    @JvmStatic
    fun videoRulesFromJson(data: String?): List<JalnetecVideoRulesModel> {
        if (data == null) return emptyList()
        // Uses the same typed-list technique as questionsFromJson, so Gson builds
        // JalnetecVideoRulesModel items.
        val listType = object : TypeToken<List<JalnetecVideoRulesModel>>() {}.type
        return gson.fromJson(data, listType)
    }

    @JvmStatic
    fun videoRulesToJson(someObjects: List<JalnetecVideoRulesModel>): String = gson.toJson(someObjects)
}
