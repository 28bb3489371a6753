/*
 * Shows scheduled recharges as list rows, each with its next recharge date, a title, a
 * status-coloured arrow, and source and destination numbers that use contact names when a match is
 * found. Rows whose id is in ids show a loading overlay. The delete button is shown only for
 * SUCCESS entries and passes the entry id to deleteListener. The caller then calls removeItem to
 * drop that row.
 */
package com.orange.contultauorange.fragment.recharge.scheduledRecharges

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.recharge.model.RechargeScheduledModel
import com.orange.contultauorange.R
import com.orange.contultauorange.data.recharge.RechargeStatus
import com.orange.contultauorange.util.ContactsHelper
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.extensions.setInvisible
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import kotlinx.android.synthetic.main.rview_recharge_scheduled_entry.view.*
import java.text.SimpleDateFormat

class RechargeScheduledAdapter(
        val context: Context
) : RecyclerView.Adapter<RechargeScheduledAdapter.ViewHolder>() {

    /**
     * Assigning a new list redraws every row, while removeItem changes this list in place and
     * sends finer notifications.
     */
    var items: MutableList<RechargeScheduledModel> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // ids of the entries that show the loading overlay
    val ids: MutableList<String> = ArrayList()
    /**
     * Called only when the delete button is tapped on an entry whose status is SUCCESS.
     */
    var deleteListener: ((id: String?) -> Unit)? = null

    /**
     * Built once at construction from the context, so it needs a live context when the adapter is
     * created.
     */
    private val statusColors = mapOf(
            RechargeStatus.REQUEST_SENT to ContextCompat.getColor(context, R.color.recharge_scheduled_status_sent_color),
            RechargeStatus.IN_PROCESS to ContextCompat.getColor(context, R.color.recharge_scheduled_status_processing_color),
            RechargeStatus.SUCCESS to ContextCompat.getColor(context, R.color.recharge_scheduled_status_success_color),
            RechargeStatus.FAILURE to ContextCompat.getColor(context, R.color.recharge_scheduled_status_failure_color)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = items[position]
        val dateFormat = SimpleDateFormat("dd MMM yyyy", KeyboardUtils.locale)
        // The API date uses an unpadded month, so a value such as "yyyy-3-05 hh:mm" parses once
        // the time is cut off.
        val apiDateFormat = SimpleDateFormat("yyyy-M-dd", KeyboardUtils.locale)
        // A null or malformed date makes the parse throw, and the row then shows an empty
        // next-date text.
        try {
            // only the date part before the first space is parsed
            val apiNextDate = apiDateFormat.parse(model.rechargeDate?.substringBefore(" "))
            holder.rootView.nextdate_tv.text = context.getString(
                    R.string.recharge_scheduled_next_recharge,
                    dateFormat.format(apiNextDate)
            )
        } catch (ex: Exception) {
            holder.rootView.nextdate_tv.text = ""
        }
        holder.rootView.title_tv.text = model.optionName
                ?: context.getString(R.string.recharge_scheduled_title_credit, model.euroAmount)
        // A status missing from statusColors gives the filter colour 0.
        holder.rootView.arrowProgress.setColorFilter(statusColors[model.status] ?: 0)
        holder.rootView.source_tv.text = resolveName(model.msisdnSource) ?: model.msisdnSource
        holder.rootView.destination_tv.text = resolveName(model.msisdnDestination) ?: model.msisdnDestination
        holder.loadingOverlay.setVisible(ids.contains(model.id))
        holder.rootView.delete_button.setInvisible(model.status != RechargeStatus.SUCCESS)
        holder.rootView.delete_button.setOnClickAction {
            // The status is checked again at tap time because the click lambda captures this
            // model.
            if (model.status == RechargeStatus.SUCCESS) {
                deleteListener?.invoke(model.id)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.rview_recharge_scheduled_entry, parent, false)
        return ViewHolder(view)
    }

    fun removeItem(id: String?) {
        // If ids repeat, the last entry with that id wins, and the id must be in the list for the
        // removal to work.
        val itemIds = items.associateBy { it.id }

        // find item position
        val position = items.indexOf(itemIds[id])
        items.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds the rows after the removed one so their positions and contents stay current.
        notifyItemRangeChanged(position, items.size)
    }

    override fun getItemCount(): Int = items.size

    private fun resolveName(phone: String?): String? {
        // A null number or a number with no matching contact gives null, so the row falls back to
        // the raw number.
        return phone?.let {
            ContactsHelper.findContactByPhone(context.applicationContext, it)?.name
        }
    }

    class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val loadingOverlay: View = rootView.loading_overlay
    }

}
