/*
 * Turns chat JSON into ChatAdminData, ChatMessage and message lists, and adds keyboard and
 * clipboard helpers. Each parse gets a Gson type from a TypeToken subclass, runs it through a
 * newly built Gson, then casts the result. ClickTouchListener stores the press time between
 * ACTION_DOWN and ACTION_UP and calls hideKeyboard on a quick tap.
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
import ro.fenroren.chatasyncorange.data.ChatAdminData
import ro.fenroren.chatasyncorange.data.ChatMessage
import java.io.StringReader
import java.lang.reflect.Type

object ChatUtils {

    /**
     * Builds a new Gson on each call and returns Any, so each caller casts to the type it asked
     * for.
     */
    fun fromJson(jsonString: String, type: Type): Any {
        val gson = createGson()
        val any: Any = gson.fromJson(jsonString, type)
        return any
    }

    fun createGson(): Gson {
        // The exclusion strategy is registered for serialization only, so fields marked
        // SkipSerialisation are still filled when parsing; the date pattern's Z reads offsets such
        // as +0000.
        return GsonBuilder()
            .addSerializationExclusionStrategy(createExclusionStrategy()) //exclude some data from serializing
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            .create()
    }

    fun createExclusionStrategy(): ExclusionStrategy {
        return AnnotatedFieldExclusionStrategy()
    }

    object ClickTouchListener : View.OnTouchListener {
        private const val CLICK_ACTION_THRESHHOLD = 200
        /**
         * Shared by every view using this listener, since it lives in a single object.
         */
        private var pressTime: Long = 0

        override fun onTouch(view: View?, event: MotionEvent?): Boolean {

            //hide soft keyboard on a short tap
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressTime = System.currentTimeMillis()
                }
                MotionEvent.ACTION_UP -> {
                    // A press and release under 200 ms counts as a tap: a release 150 ms after
                    // DOWN hides the keyboard, but one after 250 ms does not.
                    if (System.currentTimeMillis() - pressTime < CLICK_ACTION_THRESHHOLD)
                        if (view != null)
                            hideKeyboard(view)
                }
            }

            // Consuming every event keeps the view's own touch handling, including click
            // listeners, from running.
            return true
        }
    }

    fun hideKeyboard(view: View) {
        val inputMethodManager =
            view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager

        try {
            // With nothing focused, currentFocus is null, so the !! throws and the catch leaves
            // the keyboard as it is.
            inputMethodManager.hideSoftInputFromWindow((view.context as Activity).currentFocus!!.windowToken, 0)
        } catch (e: NullPointerException) {
            //no view has focus
        }
    }

    //skips fields annotated with JsonExclude
    private class AnnotatedFieldExclusionStrategy : ExclusionStrategy {
        override fun shouldSkipField(fieldAttributes: FieldAttributes?): Boolean {
            return fieldAttributes?.getAnnotation(SkipSerialisation::class.java) != null
        }

        override fun shouldSkipClass(clazz: Class<*>?): Boolean {
            return false
        }
    }

    /**
     * Subclassing TypeToken keeps generic arguments such as List<ChatMessage> available at
     * runtime.
     */
    private class ChatAdminDataTypeToken : TypeToken<ChatAdminData>()
    private class ChatMessageListTypeToken : TypeToken<List<ChatMessage>>()
    private class ChatMessageTypeToken : TypeToken<ChatMessage>()

    fun parseChatAdminData(jsonMessage: String): ChatAdminData {
        val typeToken = ChatAdminDataTypeToken().type
        return fromJson(jsonMessage, typeToken) as ChatAdminData
    }

    fun parseChatMessage(jsonMessage: String): ChatMessage {
        val typeToken = ChatMessageTypeToken().type
        return fromJson(jsonMessage, typeToken) as ChatMessage
    }

    fun parseChatMessageList(jsonMessage: String): ArrayList<ChatMessage> {
        // Cuts from the first "[{" through the last "}]", where the +2 takes in both closing
        // characters, so {"list":[{...}]} becomes [{...}]; input lacking either marker makes
        // substring throw.
        val chatMessageListSubstring =
            jsonMessage.substring(
                jsonMessage.indexOf("[{"),
                jsonMessage.lastIndexOf("}]") + 2
            )
        val stringReader = StringReader(chatMessageListSubstring)
        JsonReader(stringReader)
        val typeToken = ChatMessageListTypeToken().type
        // Gson builds a List type as an ArrayList by default, which the cast relies on.
        return createGson().fromJson<Any>(stringReader, typeToken) as ArrayList<ChatMessage>
    }

    /**
     * This function is used to, as the name suggests,
     * copy text to clipboard.
     * @param context the context
     */
    fun copyToClipboard(context: Context, message: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text copy", message)
        clipboard.setPrimaryClip(clip)
    }
}
