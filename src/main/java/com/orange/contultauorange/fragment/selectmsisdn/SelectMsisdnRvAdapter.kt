/*
 * Turns SelectMsisdnItem entries into a RecyclerView list in which each profile header is followed
 * by that profile's numbers. setEntries flattens the groups into items, and onBindViewHolder picks
 * a HeaderViewHolder or an EntryViewHolder by the item's type. Both holders report taps through
 * the adapter's single clickListener: headers pass (null, profile) and rows pass (msisdn, null).
 * searchFilter decides which row shows as checked, and showAdminStatus changes how the header's
 * admin label looks.
 */
package com.orange.contultauorange.fragment.selectmsisdn

import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.model.Profile
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.StringUtil
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.makeInvisible
import com.orange.contultauorange.util.extensions.setInvisible
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn

class SelectMsisdnRvAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Flat list that mixes Profile (or null) group keys with SelectMsisdnItem rows. Every binding
     * index and view type is resolved against it.
     */
    private var _items: List<Any?> = emptyList()
    val items get() = _items

    private var searchFilter: String? = null

    /**
     * Assigning a value rebinds every visible row so headers pick up the new admin label mode.
     */
    var showAdminStatus: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var clickListener: ((SubscriberMsisdn?, Profile?) -> Unit)? = null

    // Groups the entries by profile; each profile is followed by its entries in the flat list.
    fun setEntries(searchFilter: String?, data: List<SelectMsisdnItem>) {
        this.searchFilter = searchFilter

        // mutableMapOf keeps insertion order, so groups appear in the order their profile is first
        // met. A null profile becomes its own group.
        val _data: MutableMap<Profile?, MutableList<SelectMsisdnItem>> = mutableMapOf()

        data.map {
            val profile = it.getProfile()
            _data.getOrPut(profile) { mutableListOf() }.add(it)
        }

        // For example, entries [A1, B1, A2] give [A, A1, A2, B, B1]. A group with a null key
        // contributes a null header item.
        _items = _data.entries.flatMap { listOf(it.key) + it.value }
        notifyDataSetChanged()
    }

    override fun getItemCount() = _items.size

    /**
     * Anything that is not a row, including the null key of a profile-less group, is treated as a
     * header.
     */
    override fun getItemViewType(position: Int) = when (_items[position]) {
        is SelectMsisdnItem -> TYPE_ROW
        else -> TYPE_HEADER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = _items[position]
        val next = _items.getOrNull(position + 1)

        if (holder.itemViewType == TYPE_HEADER) {
            val headerHolder = holder as HeaderViewHolder
            // A null header still takes a slot but is hidden, and nothing is bound to it.
            headerHolder.itemView.setVisible(data is Profile)
            (data as? Profile)?.let {
                headerHolder.bind(it, showAdminStatus) { p -> clickListener?.invoke(null, p) }
            }
        } else if (holder.itemViewType == TYPE_ROW) {
            val rowHolder = holder as EntryViewHolder
            (data as? SelectMsisdnItem)?.let {
                // The hasNext argument is false only when the next item exists but is the
                // null-profile header. Only in that case is the row's separator shown.
                rowHolder.bind(it, searchFilter, next != null || position == itemCount - 1, position == itemCount - 1) { d ->
                    clickListener?.invoke(d, null)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        if (viewType == TYPE_HEADER) {
            val view = layoutInflater.inflate(R.layout.row_rv_select_msisdn_header, parent, false)
            return HeaderViewHolder(view)
        }

        val view = layoutInflater.inflate(R.layout.row_rv_select_msisdn_entry, parent, false)

        return EntryViewHolder(view)
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ROW = 1
    }

    class EntryViewHolder(layout: View) : RecyclerView.ViewHolder(layout) {

        private val rootView: View = layout
        private val titleView: TextView = layout.findViewById(R.id.row_widget_msisdn_details_title)!!
        private val subtitleView: TextView = layout.findViewById(R.id.row_widget_msisdn_details_subtitle)!!
        private val checkedIcon: View = layout.findViewById(R.id.row_widget_msisdn_details_check_checked_icon)!!
        private val uncheckedIcon: View = layout.findViewById(R.id.row_widget_msisdn_details_check_unchecked)!!
        private val iconView: ImageView = layout.findViewById(R.id.row_widget_profile_image)!!
        private val attentionView: View = layout.findViewById(R.id.attentionImage)!!
        private val separatorView: View = layout.findViewById(R.id.separatorView)!!

        private var entry: SelectMsisdnItem? = null
        private var onItemClick: ((SubscriberMsisdn?) -> Unit)? = null

        init {
            // The handler reads entry and onItemClick when the tap happens, so a recycled holder
            // reports whatever was bound to it last.
            layout.findViewById<View>(R.id.rowMsisdnDetailsMain)!!.setOnClickAction {
                onItemClick?.invoke(entry?.getSubscriberMsisdn())
            }
        }

        /**
         * Non-selectable rows hide both icons. Selectable rows reset to the unchecked look before
         * updateCheckedState runs.
         */
        private fun updateSelectability(canSelect: Boolean) {
            if (!canSelect) {
                checkedIcon.hide()
                uncheckedIcon.hide()
            } else {
                checkedIcon.makeInvisible()
                uncheckedIcon.show()
            }
        }

        private fun updateCheckedState(isChecked: Boolean) {
            checkedIcon.setInvisible(!isChecked)
            uncheckedIcon.setInvisible(isChecked)
        }

        fun bind(data: SelectMsisdnItem, searchFilter: String?, hasNext: Boolean, isLast: Boolean, onItemClick: ((SubscriberMsisdn?) -> Unit)?) {
            // Only the final item in the whole list gets the rounded-bottom background.
            rootView.setBackgroundResource(if (isLast) R.drawable.background_rounded_bottom_white_8dp else R.drawable.background_entry_selectmsisdn_rv)

            entry = data

            // The title falls back to the raw number when profileName is empty. Later steps can
            // override it with a subscription name and then with the label.
            var profileName: String = data.getSubscriberMsisdn().let { msisdn ->
                if (!TextUtils.isEmpty(msisdn?.profileName)) {
                    StringUtil.guard(msisdn?.profileName)
                } else {
                    StringUtil.guard(msisdn?.msisdn)
                }
            }

            val subtitle: String = data.getSubscriberMsisdn().let { msisdn ->
                StringUtil.guard(msisdn?.msisdn) + " &bull; " + StringUtil.guard(msisdn?.subscriberTypeDisplayName)
            }
            var subtitleColor = "<font color='#9b9b9b'>" + subtitle + "</font>"

            // Any number that is not explicitly active, including one whose isActive is null, gets
            // its status appended in red. Known status words are replaced with display text, and
            // any other status is shown lowercased as is.
            if (data.getSubscriberMsisdn().let { msisdn -> msisdn?.isActive } != true) {
                val status = data.getSubscriberMsisdn().let { msisdn -> msisdn?.status?.lowercase() }.let {
                    when (it) {
                        "inactive" -> "inactiv"
                        "active" -> "activ"
                        "suspended" -> "suspendat"
                        "preinstalled" -> "in curs de instalare"
                        else -> it
                    }
                }

                subtitleColor = "<font color='#9b9b9b'>" + subtitle + " &bull; </font>" + "<font color='#ff0000'>" + status + "</font>"
            }

            attentionView.setVisible(data.getSubscriberMsisdn().let { msisdn -> msisdn?.isActive } != true)

            iconView.setImageResource(R.drawable.ic_select_msisdn_mobile)

            // For fixed resources that have an address, this subtitle is replaced by the street
            // name, and the status colouring is dropped.
            var profileDetails = subtitleColor

            // Fixed resources take their title from the subscription name and their icon from the
            // service type. The checks go internet, fibre TV, satellite TV, then landline. If none
            // matches, the mobile icon set above stays.
            if (data.getSubscriberMsisdn().let { msisdn -> msisdn?.isFixedResource } == true) {
                data.getSubscriber()?.let {
                    it.address?.prettyAddress?.let { address ->
                        profileDetails = KeyboardUtils.toStreetName(address)
                    }
                }

                data.getSubscriber()?.let {
                    it.subscription?.subscriptionName?.let { subscriptionName ->
                        profileName = subscriptionName
                    }
                }

                data.getSubscriberMsisdn()?.let { msisdn ->
                    if (msisdn.isFixedInternet) {
                        iconView.setImageResource(R.drawable.ic_internet_bg)
                    } else if (msisdn.isFixedTv) {
                        iconView.setImageResource(R.drawable.ic_fibra_bg)
                    } else if (msisdn.isSatelliteTv) {
                        iconView.setImageResource(R.drawable.ic_satelit_bg)
                    } else if (msisdn.isFixedVoice) {
                        iconView.setImageResource(R.drawable.ico_landline)
                    }
                }
            }

            // A non-empty label wins over every earlier title choice.
            if (!TextUtils.isEmpty(data.getLabel())) {
                profileName = StringUtil.guard(data.getLabel())
            }

            // A custom image at the item's URI replaces whichever icon was chosen above.
            // Non-bitmap drawables are converted to a bitmap first, and if loading or conversion
            // yields null, the earlier icon stays.
            data.getUri()?.let { uri ->
                rootView.context?.let { context ->
                    KeyboardUtils.loadDrawable(uri, context)?.let { drawable ->
                        if (drawable is BitmapDrawable) {
                            iconView.setImageBitmap(KeyboardUtils.transformBitmap(drawable.bitmap))
                        } else {
                            KeyboardUtils.drawableToBitmap(drawable)?.let { bitmap ->
                                iconView.setImageBitmap(KeyboardUtils.transformBitmap(bitmap))
                            }
                        }
                    }
                }
            }

            titleView.text = profileName

            // The subtitle holds font tags and entities, so it is parsed as HTML. The legacy-mode
            // overload is used from API 24 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                subtitleView.setText(Html.fromHtml(profileDetails, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE)
            } else {
                subtitleView.setText(Html.fromHtml(profileDetails), TextView.BufferType.SPANNABLE)
            }

            this.onItemClick = onItemClick

            separatorView.setVisible(!hasNext)

            // A number counts as selectable unless notSelectable() returns true. A null msisdn is
            // selectable.
            val canSelect = !data.getSubscriberMsisdn().let { it?.notSelectable() == true }
            updateSelectability(canSelect)

            if (canSelect) {
                // The row is checked when its number matches searchFilter, ignoring case. A null
                // filter checks nothing.
                updateCheckedState(data.getSubscriberMsisdn()?.msisdn?.equals(searchFilter, ignoreCase = true) == true)
            }
        }
    }

    /**
     * Besides the label's own click handler, it also accepts forwarded touch events through
     * onMotionEvent.
     */
    class HeaderViewHolder(layout: View) : RecyclerView.ViewHolder(layout), MotionEventListener {

        private val rootView: View = layout
        private val adminStatusView: TextView = layout.findViewById(R.id.headerAdminStatus)!!
        private val titleView: TextView = layout.findViewById(R.id.headerTitleLabel)!!
        private var profile: Profile? = null
        private var onAdminClick: ((Profile?) -> Unit)? = null

        init {
            adminStatusView.setOnClickListener { handleClick() }
        }

        /**
         * Only profiles whose admin flag is false react to a tap. An unbound holder, with a null
         * profile, does nothing.
         */
        private fun handleClick() {
            if (profile?.admin == false) {
                onAdminClick?.invoke(profile)
            }
        }

        /**
         * If showAdminStatus is off, the label is visible only for admins. If it is on, the label
         * is always shown, reading "Admin" for admins and "+" for everyone else.
         */
        private fun updateHeader(title: String?, isAdmin: Boolean, showAdminStatus: Boolean) {
            if (!showAdminStatus) {
                adminStatusView.setVisible(isAdmin)
            } else {
                adminStatusView.show()
                adminStatusView.text = if (isAdmin) "Admin" else "+"
            }

            titleView.text = title
        }

        fun bind(data: Profile, showAdminStatus: Boolean, onAdminClick: ((Profile?) -> Unit)?) {
            profile = data
            this.onAdminClick = onAdminClick

            updateHeader(data.name, data.admin, showAdminStatus)
        }

        // A touch released to the right of the admin status label counts as a tap on it.
        override fun onMotionEvent(event: MotionEvent) {
            // The x values are compared as given: the event's x against the label's x position
            // within its parent.
            if (event.action == MotionEvent.ACTION_UP && event.x > adminStatusView.x && profile?.admin == false) {
                onAdminClick?.invoke(profile)
            }
        }
    }
}
