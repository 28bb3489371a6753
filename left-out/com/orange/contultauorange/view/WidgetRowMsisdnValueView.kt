/*
 * A selectable list row that shows one subscriber phone and reports taps to two listener
 * interfaces. Callers set the listeners, then call bind with a SubscriberPhone and an optional
 * Subscriber. bind stores the phone, which the tap handlers later pass back. It also builds an
 * HTML subtitle and toggles the prepay panels. It may then replace the title and picture using
 * address-book data or fixed-service data. setEnabled and setSelected drive the checked and
 * unchecked icons, and findCachedViewById memoizes lookups for views reached through ViewIds
 * rather than through fields.
 */
package com.orange.contultauorange.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity2.MainNavigation2Activity
import com.orange.contultauorange.profiles.Profile
import com.orange.contultauorange.util.StringUtil
import com.orange.contultauorange.util.Utils
import com.orange.contultauorange.util.ViewUtils
import com.orange.orangerequests.oauth.requests.phones.SubscriberPhone
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber

class WidgetRowMsisdnValueView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val titleView: TextView
    private val subtitleView: TextView
    private val checkedIconView: View
    private val uncheckedIconView: View
    private val profileImageView: ImageView

    /**
     * Both listeners may be null; a tap that arrives before a listener is set is ignored.
     */
    private var onRowSelectedListener: RowSelectedListener? = null
    private var onPpyClickedListener: PpyClickedListener? = null

    // Members
    var subscriberPhone: SubscriberPhone? = null
        private set

    /**
     * Created lazily by findCachedViewById and keyed by view id.
     */
    private var viewCache: HashMap<Int, View>? = null

    init {
        inflate(context, R.layout.row_widget_msisdn_details, this)
        titleView = findViewById(R.id.row_widget_msisdn_details_title)
        subtitleView = findViewById(R.id.row_widget_msisdn_details_subtitle)
        checkedIconView = findViewById(R.id.row_widget_msisdn_details_check_checked_icon)
        uncheckedIconView = findViewById(R.id.row_widget_msisdn_details_check_unchecked)
        profileImageView = findViewById(R.id.row_widget_profile_image)
        // The main area and the prepay info panel both report the bound phone with null subscriber
        // and null profile, so a listener cannot rely on those two arguments from this row.
        ViewUtils.setClickAction(findViewById<View>(R.id.rowMsisdnDetailsMain)) { if (onRowSelectedListener != null && subscriberPhone != null) onRowSelectedListener!!.onRowSelected(subscriberPhone!!, null, null) }
        ViewUtils.setClickAction(findViewById<View>(R.id.row_ppy_nfo)) { if (onRowSelectedListener != null && subscriberPhone != null) onRowSelectedListener!!.onRowSelected(subscriberPhone!!, null, null) }
        // Passes the row itself, so the listener can read subscriberPhone from it.
        ViewUtils.setClickAction(findViewById<View>(R.id.row_ppy_button)) { if (onPpyClickedListener != null) onPpyClickedListener!!.onClick(this@WidgetRowMsisdnValueView) }
    }

    /**
     * When checkable, the row starts in the unselected look: the checked icon is INVISIBLE,
     * keeping its space, and the unchecked icon is VISIBLE. When not checkable, both icons are
     * GONE.
     */
    fun setCheckable(checkable: Boolean) {
        if (!checkable) {
            checkedIconView.visibility = View.GONE
            uncheckedIconView.visibility = View.GONE
        } else {
            checkedIconView.visibility = View.INVISIBLE
            uncheckedIconView.visibility = View.VISIBLE
        }
    }

    /**
     * Enabling always resets the icons to the unselected look, whatever the current selection.
     * Call setSelected after setEnabled(true) to show a selection.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setCheckable(enabled)
    }

    fun setOnPpyClickedListener(onPpyClickedListener: PpyClickedListener) {
        this.onPpyClickedListener = onPpyClickedListener
    }

    fun setOnRowSelectedListener(onRowSelectedListener: RowSelectedListener) {
        this.onRowSelectedListener = onRowSelectedListener
    }

    /**
     * Sets the icons without checking checkability, so calling this after setCheckable(false)
     * makes one icon visible again.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        checkedIconView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        uncheckedIconView.visibility = if (selected) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Later steps overwrite earlier ones. Title and subtitle start from phone data. A contact name
     * may then replace the title, and fixed-resource data may replace both title and subtitle. The
     * subtitle is parsed as HTML only at the end.
     */
    fun bind(subscriberPhone: SubscriberPhone, subscriber: Subscriber?) {
        this.subscriberPhone = subscriberPhone
        // An empty or null profileName falls back to the msisdn.
        var title = StringUtil.guard(if (!TextUtils.isEmpty(subscriberPhone.profileName)) subscriberPhone.profileName else subscriberPhone.msisdn)
        var subtitle =
                StringUtil.guard(subscriberPhone.msisdn) + " &bull; " + StringUtil.guard(subscriberPhone.subscriberTypeDisplayName)

        // Four known status strings are matched case-insensitively and mapped to fixed labels. Any
        // other value is shown lowercased, and a null status gives an empty label.
        if (!subscriberPhone.isActive) {
            var formattedStatus: String
            when (subscriberPhone.status?.toLowerCase()) {
                "active" -> formattedStatus = "activ"
                "inactive" -> formattedStatus = "inactiv"
                "preinstalled" -> formattedStatus = "in curs de instalare"
                "suspended" -> formattedStatus = "suspendat"
                else -> formattedStatus = subscriberPhone.status?.toLowerCase() ?: ""

            }
            // For an inactive phone, "msisdn &bull; type" becomes a grey "msisdn • type • "
            // followed by the status label in red.
            subtitle = "<font color='#9b9b9b'>" +
                    subtitle +
                    " &bull; " +
                    "</font>" +
                    "<font color='#ff0000'>" +
                    formattedStatus +
                    "</font>"
        } else {
            subtitle = "<font color='#9b9b9b'>" + subtitle + "</font>"
        }

        // The prepay panels can only appear when the view's context is MainNavigation2Activity and
        // its prepay flag value is true; a null flag value counts as false. In any other context
        // both panels are hidden.
        val isEnableForPPY =
                if (context is MainNavigation2Activity)
                    (context as MainNavigation2Activity)
                            .navigation()
                            .prepayFlag()
                            .value() ?: false
                else
                    false

        if (subscriberPhone.isPrepay && isEnableForPPY) {
            // CONFIRMED and PENDING_VALIDATION show the info panel with a matching message and
            // hide the button. Any other ppyStatus, including null, shows the register button
            // instead.
            if (subscriberPhone.ppyStatus == "CONFIRMED") {
                (findCachedViewById(ViewIds.row_ppy_nfo) as LinearLayout).visibility = View.VISIBLE
                (findCachedViewById(ViewIds.row_ppy_button) as LinearLayout).visibility =
                        View.GONE
                (findCachedViewById(ViewIds.row_ppy_nfo_tview) as TextView).text =
                        context.getString(R.string.ppy_already_registered_message)
            } else if (subscriberPhone.ppyStatus == "PENDING_VALIDATION") {
                (findCachedViewById(ViewIds.row_ppy_nfo) as LinearLayout).visibility = View.VISIBLE
                (findCachedViewById(ViewIds.row_ppy_button) as LinearLayout).visibility =
                        View.GONE
                (findCachedViewById(ViewIds.row_ppy_nfo_tview) as TextView).text =
                        context.getString(R.string.ppy_ongoing_registered_message)
            } else {
                (findCachedViewById(ViewIds.row_ppy_nfo) as LinearLayout).visibility = View.GONE
                (findCachedViewById(ViewIds.row_ppy_button) as LinearLayout).visibility =
                        View.VISIBLE
            }
        } else {
            (findCachedViewById(ViewIds.row_ppy_nfo) as LinearLayout).visibility = View.GONE
            (findCachedViewById(ViewIds.row_ppy_button) as LinearLayout).visibility = View.GONE
        }

        (findCachedViewById(ViewIds.row_attention_image) as ImageView).visibility =
                if (!subscriberPhone.isActive) View.VISIBLE else View.GONE

        // Reset first because a row may be rebound; the placeholder stays unless a contact photo
        // is loaded below.
        profileImageView.setImageResource(R.drawable.ico_placeholder)

        // Contact name and photo from the address book, when readable
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                subscriberPhone.msisdn != null) {
            // The result is read as an array with the display name at index 0 and a photo Uri at
            // index 1. The cast assumes index 0, when present, is a String.
            val values = Utils.findContact(context.applicationContext, subscriberPhone.msisdn)
            if (values != null && values.isNotEmpty()) {
                if (values[0] != null && !TextUtils.isEmpty(values[0] as String)) {
                    title = StringUtil.guard(values[0] as String)
                }
                if (values.size > 1 && values[1] != null) {
                    // A non-null entry that is not a Uri forces the placeholder. A Uri whose photo
                    // fails to load leaves the placeholder set earlier.
                    if (values[1] is Uri) {
                        val drawable = Utils.loadPhoto(values[1] as Uri, context)
                        if (drawable != null) {
                            if (drawable is BitmapDrawable) {
                                profileImageView.setImageBitmap(
                                        Utils.prepareBitmap(drawable.bitmap))
                            } else {
                                val bitmap = Utils.drawableToBitmap(drawable)
                                if (bitmap != null) {
                                    profileImageView.setImageBitmap(
                                            Utils.prepareBitmap(bitmap))
                                } else {
                                    profileImageView.setImageResource(R.drawable.ico_placeholder)
                                }
                            }
                        }
                    } else {
                        profileImageView.setImageResource(R.drawable.ico_placeholder)
                    }
                }
            }
        }
        // For fixed resources, the Subscriber's address replaces the subtitle with a plain street
        // name, dropping the grey and red HTML and any status. The subscription name replaces the
        // title. The icon is the first match of internet, TV or voice; otherwise the earlier image
        // remains.
        if (subscriberPhone.subscriberType != null && subscriberPhone.isFixedResource) {
            if (subscriber != null && subscriber.address != null && subscriber.address.prettyAddress != null) {
                subtitle = Utils.toStreetName(subscriber.address.prettyAddress)
            }
            if (subscriber != null && subscriber.subscription != null && subscriber.subscription.subscriptionName != null) {
                title = subscriber.subscription.subscriptionName
            }
            if (subscriberPhone.isFixedInternet) {
                profileImageView.setImageResource(R.drawable.ico_internet)
            } else if (subscriberPhone.isFixedTv) {
                profileImageView.setImageResource(R.drawable.map_icon_tv)
            } else if (subscriberPhone.isFixedVoice) {
                profileImageView.setImageResource(R.drawable.ico_phone)
            }
        }
        titleView.text = title
        // API 24 and above use the flags overload of Html.fromHtml; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            subtitleView.setText(Html.fromHtml(subtitle, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE)
        } else {
            subtitleView.setText(Html.fromHtml(subtitle), TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * A null result from findViewById is stored, but because a stored null reads back as a miss,
     * it is searched again on every call. Callers cast the result to non-null types, so each id
     * must exist in the inflated layout.
     */
    fun findCachedViewById(id: Int): View? {

        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    interface RowSelectedListener {
        /**
         * Callers in this file always pass null for subscriber and token.
         */
        fun onRowSelected(msisdn: SubscriberPhone, subscriber: Subscriber?, token: Profile?)
    }

    interface PpyClickedListener {
        fun onClick(view: View)
    }
}
