/*
 * A header that inflates a fixed layout and switches it between display states (loading, no
 * location, an event prompt, friends, and check-in, max-reached or event results) by setting the
 * visibility and text of the same set of child views. Callers drive it through the
 * FunnyBitsHeaderListener methods plus showFriendsState and showCounterState. Each state sets
 * visibility only for the views it lists, so anything it leaves alone keeps whatever the previous
 * state set. GIFs load through Glide into either a centre image or a main image, and most states
 * first clear the Glide request on the image they change, so a pending load cannot overwrite the
 * new content. The counter value lives only in the FunnyBitsCounter child, and construction ends
 * in the no-location state.
 */
package com.orange.contultauorange.view.funnybits

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.orange.contultauorange.R
import com.orange.contultauorange.model.funnybits.Event
import com.orange.contultauorange.model.funnybits.UserEvent
import com.orange.contultauorange.view.counter.FunnyBitsCounter
import ro.elnozo.funnybitslibrary.connection.CheckInResponse

class FunnyBitsHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), FunnyBitsHeaderListener {
    /**
     * Stores nothing locally: both accessors look up the FunnyBitsCounter child on every call and
     * read or write its value. The `!!` throws if the inflated layout lacks that id.
     */
    override var counterValue: Long?
        get() = this.findViewById<FunnyBitsCounter>(R.id.funnybitsCounter)!!.counterValue
        set(value) {
            this.findViewById<FunnyBitsCounter>(R.id.funnybitsCounter)!!.counterValue = value
        }


    /**
     * Inflation must come first, because showNoLocation looks up the children it attaches to this
     * FrameLayout.
     */
    init {
        View.inflate(context, R.layout.funnybits_header_item, this)
        showNoLocation()
    }

    fun setAddFunnyBitsBtnClickListener(onClickListener: View.OnClickListener) =
        this.findViewById<Button>(R.id.funnybitsHeaderAddFunnyBitsButton)!!.setOnClickListener(onClickListener)

    fun setLocateButtonClickListener(clickListener: View.OnClickListener) =
        this.findViewById<Button>(R.id.funnybitsHeaderLocateMeButton)!!.setOnClickListener(clickListener)

    /**
     * Hides the title, counter and both buttons, then shows a loading drawable with both messages.
     * The centre image's visibility and content are left as the previous state set them.
     */
    override fun showLoading() {
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupTitle)!!
            .visibility = View.GONE
        this.findViewById<FunnyBitsCounter>(R.id.funnybitsCounter)!!
            .visibility = View.GONE
        this.findViewById<Button>(R.id.funnybitsHeaderAddFunnyBitsButton)!!
            .visibility = View.GONE
        this.findViewById<Button>(R.id.funnybitsHeaderLocateMeButton)!!
            .visibility = View.GONE

        // Cancels any Glide load still targeting the main image, so it cannot replace the loading
        // drawable once it finishes.
        clearImage(this.findViewById(R.id.funnybitsHeaderImage)!!)
        this.findViewById<ImageView>(R.id.funnybitsHeaderImage)!!
            .setImageResource(R.drawable.ic_funny_bits_loading)

        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupMainMessage)!!
            .visibility = View.VISIBLE
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupSecondaryMessage)!!
            .visibility = View.VISIBLE
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupMainMessage)!!
            .text = context.getText(R.string.funnybits_item_header_loading_main_message)
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupSecondaryMessage)!!
            .text = context.getText(R.string.funnybits_item_header_loading_secondary_message)
    }

    /**
     * Both images are cleared because the previous state may have started a GIF load in either of
     * them.
     */
    override fun showNoLocation() {
        clearImage(this.findViewById(R.id.funnybitsHeaderImageCenter)!!)
        clearImage(this.findViewById(R.id.funnybitsHeaderImage)!!)

        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupTitle)!!
            .visibility = View.VISIBLE
        this.findViewById<FunnyBitsCounter>(R.id.funnybitsCounter)!!
            .visibility = View.VISIBLE
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupSecondaryMessage)!!
            .visibility = View.VISIBLE
        this.findViewById<Button>(R.id.funnybitsHeaderLocateMeButton)!!
            .visibility = View.VISIBLE
        //show group image
        this.findViewById<ImageView>(R.id.funnybitsHeaderImage)!!
            .setImageResource(R.drawable.ic_funny_bits_group)
        this.findViewById<ImageView>(R.id.funnybitsHeaderImage)!!
            .visibility = View.VISIBLE
        this.findViewById<ImageView>(R.id.funnybitsHeaderImageCenter)!!
            .visibility = View.GONE
        //hide Add points button
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupMainMessage)!!
            .visibility = View.GONE
        this.findViewById<Button>(R.id.funnybitsHeaderAddFunnyBitsButton)!!
            .visibility = View.GONE
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupSecondaryMessage)!!
            .text = context.getText(R.string.funnybits_item_header_number_of_points_no_location_secondary_message)
    }


    /**
     * Prompts the user about the given event. It hides the counter group, shows the main message
     * and the add button, and puts the event's pin GIF in the centre image while the main image
     * stays INVISIBLE, so it still takes up space.
     */
    override fun showEvent(event: Event) {
        clearImage(this.findViewById(R.id.funnybitsHeaderImageCenter)!!)
        clearImage(this.findViewById(R.id.funnybitsHeaderImage)!!)

        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupTitle)!!
            .visibility = View.GONE
        this.findViewById<FunnyBitsCounter>(R.id.funnybitsCounter)!!
            .visibility = View.GONE
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupSecondaryMessage)!!
            .visibility = View.GONE
        this.findViewById<Button>(R.id.funnybitsHeaderLocateMeButton)!!
            .visibility = View.GONE

        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupMainMessage)!!
            .visibility = View.VISIBLE
        this.findViewById<Button>(R.id.funnybitsHeaderAddFunnyBitsButton)!!
            .visibility = View.VISIBLE
        // Re-enables the add button each time an event is shown, undoing any earlier
        // setAddButtonEnabled(false).
        this.setAddButtonEnabled(true)
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupMainMessage)!!
            .text = "Esti la  ${event.name}?"
        this.findViewById<ImageView>(R.id.funnybitsHeaderImageCenter)!!
            .visibility = View.VISIBLE
        this.findViewById<ImageView>(R.id.funnybitsHeaderImage)!!
            .visibility = View.INVISIBLE

        // The same mapped type supplies both the fallback resource and the placeholder for the GIF
        // load.
        val originalEnumType = Event.EventToOriginalType.getOriginalType(event.originalType)

        loadImage(
            this.findViewById(R.id.funnybitsHeaderImageCenter)!!,
            event.images?.bitIcon, originalEnumType.gifPinRef, originalEnumType.gifPinRef
        )
    }

    /**
     * Cancels the view's previous request, then loads the URL as a GIF, or the resource resId when
     * url is null. placeholderId is shown until the load completes. DiskCacheStrategy.ALL keeps
     * both the source and the decoded result in Glide's disk cache.
     */
    fun loadImage(funnybitsHeaderImage: ImageView, url: String?, resId: Int, placeholderId: Int) {
        Glide.with(context).clear(funnybitsHeaderImage)
        Glide.with(context)
            .asGif()
            .load(url ?: resId)
            .placeholder(placeholderId)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(funnybitsHeaderImage)
    }

    fun clearImage(funnybitsHeaderImage: ImageView) {
        Glide.with(context).clear(funnybitsHeaderImage)
    }

    fun setAddButtonEnabled(enabled: Boolean) {
        this.findViewById<Button>(R.id.funnybitsHeaderAddFunnyBitsButton)!!.isEnabled = enabled
    }

    /**
     * Shows the hand drawable in the centre image with the friends message. It hides the counter
     * group and both buttons and leaves the main message GONE.
     */
    fun showFriendsState() {
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupTitle)!!
            .visibility = View.GONE
        this.findViewById<FunnyBitsCounter>(R.id.funnybitsCounter)!!
            .visibility = View.GONE
        this.findViewById<Button>(R.id.funnybitsHeaderAddFunnyBitsButton)!!
            .visibility = View.GONE
        this.findViewById<Button>(R.id.funnybitsHeaderLocateMeButton)!!
            .visibility = View.GONE

        clearImage(this.findViewById(R.id.funnybitsHeaderImageCenter)!!)
        this.findViewById<ImageView>(R.id.funnybitsHeaderImageCenter)!!
            .setImageResource(R.drawable.biti_mana)
        this.findViewById<ImageView>(R.id.funnybitsHeaderImageCenter)!!
            .visibility = View.VISIBLE
        this.findViewById<ImageView>(R.id.funnybitsHeaderImage)!!
            .visibility = View.INVISIBLE

        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupMainMessage)!!
            .visibility = View.GONE
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupSecondaryMessage)!!
            .visibility = View.VISIBLE
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupSecondaryMessage)!!
            .text = context.getText(R.string.funnybits_item_header_friends_secondary_message)
    }

    /**
     * Shows the title, counter and both messages, and hides both buttons. It changes no text or
     * image, so the result states call it and then set their own titles and messages.
     */
    fun showCounterState() {
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupTitle)!!
            .visibility = View.VISIBLE
        this.findViewById<FunnyBitsCounter>(R.id.funnybitsCounter)!!
            .visibility = View.VISIBLE
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupSecondaryMessage)!!
            .visibility = View.VISIBLE
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupMainMessage)!!
            .visibility = View.VISIBLE

        this.findViewById<Button>(R.id.funnybitsHeaderAddFunnyBitsButton)!!
            .visibility = View.GONE
        this.findViewById<Button>(R.id.funnybitsHeaderLocateMeButton)!!
            .visibility = View.GONE
    }

    /**
     * The centre image is cleared before it is hidden, so a running pin GIF cannot reappear later.
     * The event's big GIF then goes into the main image.
     */
    override fun showCheckInResult(response: CheckInResponse?, event: Event?) {
        clearImage(this.findViewById(R.id.funnybitsHeaderImageCenter)!!)
        showCounterState()

        this.findViewById<ImageView>(R.id.funnybitsHeaderImageCenter)!!
            .visibility = View.GONE
        this.findViewById<ImageView>(R.id.funnybitsHeaderImage)!!
            .visibility = View.VISIBLE

        //place the gif for event in the image
        if (event != null) {
            val originalEnumType = Event.EventToOriginalType.getOriginalType(event.originalType)

            loadImage(
                this.findViewById(R.id.funnybitsHeaderImage)!!, event.images?.bigBitIcon, originalEnumType.gifRef,
                originalEnumType.gifRef
            )
        }

        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupTitle)!!
            .text = context.getText(R.string.funnybits_item_header_number_of_points_title_current_event)

        // STEP_TRACKING events show a fixed congratulation. Any other type, including a null
        // event, shows the points from the response. For example, a check-in worth 50 points reads
        // "Ai primit 50 Funny Bits !".
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupMainMessage)!!
            .text = if (event?.type == Event.Type.STEP_TRACKING) "Felicitari!" else "Ai primit ${response?.userEvent?.funnyBits} Funny Bits !"

        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupSecondaryMessage)!!
            .text = response?.message
    }

    /**
     * Loads the event GIF before calling showCounterState. That order is harmless, because
     * showCounterState changes no image.
     */
    override fun showMaxReached(event: Event?, totalMaxReached: Boolean) {
        clearImage(this.findViewById(R.id.funnybitsHeaderImageCenter)!!)

        this.findViewById<ImageView>(R.id.funnybitsHeaderImageCenter)!!
            .visibility = View.GONE
        this.findViewById<ImageView>(R.id.funnybitsHeaderImage)!!
            .visibility = View.VISIBLE

        if (event != null) {
            val originalEnumType = Event.EventToOriginalType.getOriginalType(event.originalType)

            loadImage(
                this.findViewById(R.id.funnybitsHeaderImage)!!,
                event.images?.bigBitIcon, originalEnumType.gifRef, originalEnumType.gifRef
            )
        }

        showCounterState()

        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupTitle)!!
            .text = context.getText(R.string.funnybits_item_header_number_of_points_title_current_event)

        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupMainMessage)!!
            .text = context.getText(R.string.congrats)

        // totalMaxReached picks the wording. When false, the text names the current event and the
        // per-event cap. When true, it refers to the cap across all events.
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupSecondaryMessage)!!
            .text =
                if (!totalMaxReached) "Ai primit numarul maxim de Funny Bits pentru ca ai venit la ${event?.name}. " +
                        "Vino si la urmatoarele evenimente sa strangi si mai multi Funny Bits"
                else "Ai primit numarul maxim de Funny Bits pentru toate evenimentele la care ai participat." +
                        "Ii poti transforma in beneficii mai jos."
    }

    /**
     * Unlike showCheckInResult, this needs a non-null event and a UserEvent, and takes the points
     * from userEvent.funnyBits.
     */
    override fun showEventResult(lastEvent: Event, userEvent: UserEvent) {
        clearImage(this.findViewById(R.id.funnybitsHeaderImageCenter)!!)
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupMainMessage)!!
            .text = context.getText(R.string.congrats)

        this.findViewById<ImageView>(R.id.funnybitsHeaderImageCenter)!!
            .visibility = View.GONE
        this.findViewById<ImageView>(R.id.funnybitsHeaderImage)!!
            .visibility = View.VISIBLE
        showCounterState()

        val originalEnumType = Event.EventToOriginalType.getOriginalType(lastEvent.originalType)
        //show the bit from the event
        loadImage(
            this.findViewById(R.id.funnybitsHeaderImage)!!, lastEvent.images?.bigBitIcon,
            originalEnumType.gifRef, originalEnumType.gifRef
        )

        // The main message set at the top of this method is replaced here by the points text, so
        // the user sees the points text, not "congrats".
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupTitle)!!
            .text = context.getText(R.string.funnybits_item_header_number_of_points_title_current_event)
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupMainMessage)!!
            .text = "Ai primit ${userEvent.funnyBits} Funny Bits!"
        this.findViewById<TextView>(R.id.funnybitsHeaderCounterGroupSecondaryMessage)!!
            .text = "Pentru participarea la ${lastEvent.name}. " +
                "Vino si la urmatoarele evenimente sa strangi cat mai multi Funny Bits"
    }
}
