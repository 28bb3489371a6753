/*
 * Binds paged prize entries to rows of the expanded prizes list, diffing by id and comparing
 * contents by equality. Each bind rebuilds a row from its model: click listener, status tint and
 * text, an availability line, the redeem button and its label, and the prize visual. The
 * availability line has three outcomes. It is hidden by default. For ALLOCATED it shows an
 * "available until" date formatted from expirationDate. For RESERVED physical prizes it shows a
 * remaining time measured from the date set through setReferenceDate.
 */
package com.orange.contultauorange.fragment.alvanex.home.prizes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.alvanex.JalnetecPrizeStatusType
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.alvanex.common.view.JalnetecPrizeVisual
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import com.orange.contultauorange.util.extensions.makeInvisible
import com.orange.contultauorange.util.extensions.parseDateToMillis
import com.orange.contultauorange.util.extensions.setDebouncedClickListener
import com.orange.contultauorange.util.extensions.setInvisible
import com.orange.contultauorange.util.extensions.show
import java.text.SimpleDateFormat
import java.util.Locale
import time.TimeFormatter

class JalnetecMyPrizesExpandedAdapter(val context: Context) :
    PagedListAdapter<JalnetecMyPrizeModel, JalnetecMyPrizesExpandedAdapter.ViewHolder>(diffCallback) {
    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<JalnetecMyPrizeModel>() {
            override fun areItemsTheSame(
                oldItem: JalnetecMyPrizeModel,
                newItem: JalnetecMyPrizeModel
            ): Boolean {
                // Entries with the same id are treated as the same row, and only then are their
                // contents compared.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: JalnetecMyPrizeModel,
                newItem: JalnetecMyPrizeModel
            ): Boolean {
                // Relies on the model's equals, so a change in any compared field rebinds the row.
                return oldItem == newItem
            }
        }
    }

    private var referenceDate: String? = null

    /**
     * The reference date feeds every RESERVED physical row's remaining time, so a change rebinds
     * all rows rather than diffing.
     */
    fun setReferenceDate(date: String?) {
        referenceDate = date
        notifyDataSetChanged()
    }

    var onItemClick: ((JalnetecMyPrizeModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView = LayoutInflater.from(context).inflate(R.layout.jalnetec_my_prize_expanded_entry_rv, parent, false)
        return ViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem returns null for a paging placeholder, and the row is then left as it was last
        // bound.
        val item = getItem(position) ?: return

        // The listener is set again on every bind so that a click reports the item now in this
        // recycled row.
        holder.rootView.setDebouncedClickListener {
            onItemClick?.invoke(item)
        }

        item.status?.let {
            val colorStatus = it.color(item.prize?.type)
            holder.rootView.findViewById<ImageView>(ViewIds.statusIcon)!!.setColorFilter(colorStatus)
        }

        holder.rootView.findViewById<TextView>(ViewIds.titleTv)!!.text = item.prize?.name
        holder.rootView.findViewById<TextView>(ViewIds.prizeStatusTv)!!.text =
            item.status?.text(item.prize?.type, context)

        // Recycled rows may still show a previous item's availability, so it is hidden here for
        // every status except ALLOCATED and shown again below only where a value is computed.
        holder.rootView.findViewById<TextView>(ViewIds.prizeAvailability)!!.setInvisible(item.status != JalnetecPrizeStatusType.ALLOCATED)

        if (item.status == JalnetecPrizeStatusType.ALLOCATED) {
            try {
                // Output date format
                val today = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

                // Parses input such as "yyyy-MM-dd'T'HH:mm:ss.SSS" and outputs "dd.MM.yyyy". An
                // unparseable string throws, and the catch then hides the field.
                val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())

                // Parse the string to Date
                item.expirationDate?.let { dateString ->
                    val parsedDate = inputFormat.parse(dateString)

                    // Format the date in the desired format
                    parsedDate?.let { date ->
                        val formattedDate = today.format(date)
                        holder.rootView.findViewById<TextView>(ViewIds.prizeAvailability)!!.text = context.getString(R.string.jalnetec_prize_status_avaialable_until, formattedDate)
                    }
                }
                //Sometimes we don't have expiration date and then we should hide this field
                holder.rootView.findViewById<TextView>(ViewIds.prizeAvailability)!!.setInvisible(item.expirationDate.isNullOrEmpty())

            } catch (e: Exception) {
                // Any parse failure hides the line, so an unparseable date leaves it hidden rather
                // than showing another row's text.
                holder.rootView.findViewById<TextView>(ViewIds.prizeAvailability)!!.setInvisible(true)
                e.printStackTrace()
            }
        }

        // Remaining time is the expiration minus the reference date, in milliseconds. For example,
        // an expiration 90,000,000 ms after the reference passes 90,000,000 to TimeFormatter. If
        // either date fails to parse, the field is hidden. Otherwise it is shown, overriding the
        // hiding applied at the ALLOCATED check.
        if (item.status == JalnetecPrizeStatusType.RESERVED && item.prize?.type == JalnetecPrizeType.PHYSICAL && !item.expirationDate.isNullOrEmpty() && !referenceDate.isNullOrEmpty()) {
            val itemsExpirationLong = item.expirationDate?.parseDateToMillis()
            val referenceLong = referenceDate?.parseDateToMillis()

            val diffString = if (referenceLong != null && itemsExpirationLong != null) {
                itemsExpirationLong - referenceLong
            } else {
                null
            }

            // A null result, from either date failing parseDateToMillis, hides the line; the text
            // is still set, with a null argument to the string.
            holder.rootView.findViewById<TextView>(ViewIds.prizeAvailability)!!.setInvisible(diffString == null)
            holder.rootView.findViewById<TextView>(ViewIds.prizeAvailability)!!.text =
                context.getString(R.string.jalnetec_prize_status_expiration, diffString?.let { TimeFormatter.formatMillis(it) })
        }

        // Show / hide the button according to the prize status
        if (item.status == JalnetecPrizeStatusType.REDEEMED || item.status == JalnetecPrizeStatusType.RESERVED) {
            // Only REDEEMED and RESERVED rows show the button; all other statuses, including null,
            // hide it.
            holder.rootView.findViewById<RelativeLayout>(ViewIds.redeemButton)!!.show()
        } else {
            holder.rootView.findViewById<RelativeLayout>(ViewIds.redeemButton)!!.makeInvisible()
        }

        // Set button text according to the prize type and status
        holder.rootView.findViewById<TextView>(ViewIds.redeemButtonText)!!.text =
            context.getString(
                if (item.prize?.type == JalnetecPrizeType.PHYSICAL) {
                    // A PHYSICAL prize shows the code label when RESERVED and the deliver label
                    // otherwise; every other type, including null, shows the enter-number label.
                    // The text is set even while the button is hidden.
                    if (item.status == JalnetecPrizeStatusType.RESERVED) {
                         R.string.jalnetec_prize_physical_cta_code
                    } else {
                         R.string.jalnetec_prize_cta_deliver
                    }
                } else {
                    R.string.jalnetec_prize_cta_enter_number
                }
            )

        // Set the prize data to the view
        holder.rootView.findViewById<JalnetecPrizeVisual>(ViewIds.prizeVisual)!!.setData(item.prize)
    }

    /**
     * Holds only the root view; child views are looked up with findViewById on every bind.
     */
    class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
}
