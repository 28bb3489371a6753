/*
 * Collects view, clipboard and JSON helpers for the chat. All JSON parsing goes through one Gson
 * setup from getGsonCoverorDateFormat, which fixes the date pattern and skips fields annotated
 * with SkipSerialisation when writing; the jsonTo... methods only add the target type and a cast.
 * hideKeyboardTouchListener calls hideKeyboard when a touch looks like a quick tap.
 */
package ro.fenroren.chatasyncorange.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.JsonReader
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.StringReader
import java.lang.reflect.Type
import java.util.ArrayList
import ro.fenroren.chatasyncorange.data.ChatAdminData
import ro.fenroren.chatasyncorange.data.ChatMessage

/**
 * Various utilities
 */
object Utils {

    /**
     * A single shared object, so lastTouchDown is one timestamp for every view this listener is
     * attached to.
     */
    internal object hideKeyboardTouchListener : View.OnTouchListener {
        private var lastTouchDown: Long = 0
        private var CLICK_ACTION_THRESHHOLD = 200

        /**
         * A press and release under 200 ms counts as a tap: down at 1000 ms and up at 1150 ms
         * gives 150, below the threshold, so the keyboard hides. Returning true consumes every
         * event, so the view's own touch and click handling does not receive them.
         */
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> lastTouchDown = System.currentTimeMillis()
                MotionEvent.ACTION_UP -> {
                    if (System.currentTimeMillis() - lastTouchDown < CLICK_ACTION_THRESHHOLD) {
                        v?.let { hideKeyboard(it) }
                    }
                }
            }
            return true
        }
    }

    fun copyText(
        context: Context,
        message: String
    ) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text copy", message)
        clipboard.setPrimaryClip(clip)
    }

    fun fromJson(jsonString: String, type: Type): Any {
        return getGsonCoverorDateFormat().fromJson(jsonString, type)
    }

    fun getGsonCoverorDateFormat(): Gson {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.addSerializationExclusionStrategy(getSerializationExclusionStrategy())
        // Dates are read and written with milliseconds and a numeric time-zone offset; the
        // exclusion strategy is added for serialization only, so annotated fields are still filled
        // when parsing.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        return gsonBuilder.create()
    }

    fun getSerializationExclusionStrategy(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(c: FieldAttributes?): Boolean {
                return c?.getAnnotation(SkipSerialisation::class.java) != null
            }

            override fun shouldSkipClass(c: Class<*>?): Boolean {
                return false
            }
        }
    }

    fun hideKeyboard(view: View) {
        val inputManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        try {
            // Throwing on a missing focused view lets the catch below treat that case as nothing
            // to hide.
            val focusedView: View = (view.context as Activity).currentFocus
                ?: throw NullPointerException()
            inputManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
        } catch (exc: NullPointerException) {
            // no focused view, nothing to hide
        }
    }

    fun jsonToChatAdmin(jsonMessage: String): ChatAdminData {
        val conversationType: Type = object : TypeToken<ChatAdminData?>() {}.getType()
        return fromJson(jsonMessage, conversationType) as ChatAdminData
    }

    fun jsonToChatMessage(jsonMessage: String): ChatMessage {
        val conversationType: Type = object : TypeToken<ChatMessage?>() {}.getType()
        return fromJson(jsonMessage, conversationType) as ChatMessage
    }

    fun jsonToChatMessageList(jsonMessage: String): ArrayList<ChatMessage> {
        // Cuts out the text from the first "[{" through the first "}]", so for {"list":[{"id":1}]}
        // the parsed text is [{"id":1}]. Gson builds an ArrayList for a List type, which is what
        // the final cast relies on.
        val jsonResult = jsonMessage.substring(jsonMessage.indexOf("[{"), jsonMessage.indexOf("}]") + 2)
        val reader = StringReader(jsonResult)
        val jsonReader = JsonReader(reader)
        val conversationType = object : TypeToken<List<ChatMessage>>() {}.type
        return Utils.getGsonCoverorDateFormat().fromJson<Any>(reader, conversationType) as ArrayList<ChatMessage>
    }
}
