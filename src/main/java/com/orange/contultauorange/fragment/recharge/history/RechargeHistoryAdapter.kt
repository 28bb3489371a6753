/*
 * Shows recharge history entries in a RecyclerView, with an optional loading row at the end of the
 * list. `items` holds entry models plus at most one private marker object. `getItemViewType` tells
 * a marker apart by its type, and `onCreateViewHolder` uses that value to choose the layout.
 * `onBindViewHolder` fills only entry rows: it formats the dates, picks fields by entry type and
 * wires the expand and pick-again clicks. The rows share `selectedPosition`, which allows one
 * expanded row at a time, and the RecyclerView captured on attach, which the click handler
 * scrolls.
 */
package com.orange.contultauorange.fragment.recharge.history

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.data.recharge.RechargeStatus
import com.orange.contultauorange.fragment.recharge.model.RechargeHistoryEntryModel
import com.orange.contultauorange.util.ContactsHelper
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.makeInvisible
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setTextIfNotEmpty
import com.orange.contultauorange.util.extensions.setTextWithPrefix
import com.orange.contultauorange.util.extensions.toggleExpand
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

@SuppressLint("SimpleDateFormat")
class RechargeHistoryAdapter(val context: Context) :
    RecyclerView.Adapter<RechargeHistoryAdapter.RechargeHistoryViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView. The row click handler reads it, so the adapter must be
     * attached before any row is tapped.
     */
    private lateinit var recyclerView: RecyclerView
    var itemClickListener: ((RechargeHistoryEntryModel) -> Unit)? = null
    /**
     * Mixed list of RechargeHistoryEntryModel and LoadingMarker. addItems keeps at most one
     * marker, always last.
     */
    val items = mutableListOf<Any>()
    /**
     * -1 means no row is expanded. Otherwise it is the adapter position of the single expanded
     * row.
     */
    private var selectedPosition = -1

    private val locale = Locale.getDefault()
    /**
     * Replacing the month arrays makes MMM and MMMM print these names whatever the device locale
     * is. For example, the third month prints as "MAR" with MMM and as "Mar" with MMMM.
     */
    private val dateFormatSymbols = DateFormatSymbols(locale).apply {
        shortMonths = arrayOf("IAN", "FEB", "MAR", "APR", "MAI", "IUN", "IUL", "AUG", "SEP", "OCT", "NOI", "DEC")
        months = arrayOf("Ian", "Feb", "Mar", "Apr", "Mai", "Iun", "Iul", "Aug", "Sep", "Oct", "Noi", "Dec")
    }
    private val detailsFormat = SimpleDateFormat("dd MMMM yyyy, HH:mm", dateFormatSymbols)
    private val monthYearFormat = SimpleDateFormat("MMM yyyy", dateFormatSymbols)
    private val dayFormat = SimpleDateFormat("dd", dateFormatSymbols)
    /**
     * A single M in the pattern parses a month written with either one or two digits.
     */
    private val inputDateFormat = SimpleDateFormat("yyyy-M-dd HH:mm", dateFormatSymbols)

    /**
     * A status missing from this map, including null, gives no color here, and the bind code then
     * falls back to 0.
     */
    private val statusColors = mapOf(
        RechargeStatus.REQUEST_SENT to Color.parseColor("#ff7900"),
        RechargeStatus.IN_PROCESS to Color.parseColor("#ff7900"),
        RechargeStatus.SUCCESS to Color.parseColor("#579a09"),
        RechargeStatus.FAILURE to Color.parseColor("#f80101")
    )

    /**
     * These values are returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder.
     */
    private enum class ViewType(val value: Int) {
        NORMAL(1),
        LOADING(2)
    }

    /**
     * Marks the trailing loading row. It is recognised by its type only, never by equality.
     */
    private class LoadingMarker

    /**
     * Appends a page of entries. For example, [e1, e2, marker] plus [e3] with showLoading false
     * gives [e1, e2, e3]. Old entries keep their positions, so selectedPosition stays valid, while
     * notifyDataSetChanged rebinds every row.
     */
    fun addItems(newItems: List<RechargeHistoryEntryModel>, showLoading: Boolean) {
        items.removeAll { it is LoadingMarker }
        items.addAll(newItems)
        if (showLoading) {
            items.add(LoadingMarker())
        }
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Draws the prefix in regular sans-serif and the value in medium weight, and colours the whole
     * text black.
     */
    private fun buildStyledText(prefix: String, value: String): SpannableStringBuilder {
        return SpannableStringBuilder(prefix + value).apply {
            setSpan(TypefaceSpan("sans-serif"), 0, prefix.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            setSpan(TypefaceSpan("sans-serif-medium"), prefix.length, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)),
                0
                , length
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    /**
     * A null phone skips the lookup. The result is null when no contact matches, and callers then
     * show the raw number.
     */
    private fun resolveContactName(phone: String?): String? {
        return phone?.let { ContactsHelper.findContactByPhone(context.applicationContext, it)?.name }
    }

    /**
     * Both in-progress statuses share one label. FAILURE, null and any other value show the
     * failure label.
     */
    private fun statusLabel(status: RechargeStatus?): String {
        return when (status) {
            RechargeStatus.SUCCESS -> context.getString(R.string.recharge_history_status_success)
            RechargeStatus.IN_PROCESS -> context.getString(R.string.recharge_history_status_proccessing)
            RechargeStatus.REQUEST_SENT -> context.getString(R.string.recharge_history_status_proccessing)
            else -> context.getString(R.string.recharge_history_status_failure)
        }
    }

    /**
     * Only marker rows get the loading layout. Every other view type value inflates the entry
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RechargeHistoryViewHolder {
        val view = if (viewType == ViewType.LOADING.value) {
            LayoutInflater.from(context).inflate(R.layout.rview_recharge_history_loading_entry, parent, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.rview_recharge_history_entry, parent, false)
        }
        return RechargeHistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: RechargeHistoryViewHolder, position: Int) {
        // Loading rows have nothing to bind.
        if (getItemViewType(position) == ViewType.NORMAL.value) {
            val root = holder.rootView
            val entry = items[position] as RechargeHistoryEntryModel
            // Entries with a recharge code that were not paid by card are shown as code recharges
            if (!entry.code.isNullOrEmpty() && !entry.paymentByCard) {
                // This changes the model itself, so later binds and itemClickListener also see the
                // type "CODE".
                entry.type = "CODE"
            }

            // If parsing fails for any reason, such as a null or badly shaped date, the row shows
            // placeholders instead of crashing.
            try {
                val parsedDate = inputDateFormat.parse(entry.date)
                root.findViewById<TextView>(R.id.day_tv)!!.text = dayFormat.format(parsedDate)
                root.findViewById<TextView>(R.id.monthyear_tv)!!.text = monthYearFormat.format(parsedDate)
                root.findViewById<TextView>(R.id.date_expanded_desc_tv)!!.text = buildStyledText("Data: ", detailsFormat.format(parsedDate))
            } catch (ignored: Exception) {
                root.findViewById<TextView>(R.id.day_tv)!!.text = "??"
                root.findViewById<TextView>(R.id.monthyear_tv)!!.text = "?? ???"
                root.findViewById<TextView>(R.id.date_expanded_desc_tv)!!.text = buildStyledText("Data: ", "??")
            }

            val arrow = root.findViewById<ImageView>(R.id.expandArrow)!!
            val expandedArea = root.findViewById<RelativeLayout>(R.id.expandedArea)!!
            // Holders are recycled, so the expanded state is applied again on every bind.
            arrow.toggleExpand(expandedArea, selectedPosition == position)

            // Uses the position captured at bind time. Tapping the expanded row collapses it. For
            // example, if row 2 is expanded and row 5 is tapped, selectedPosition becomes 5 and
            // rows 5 and 2 are both rebound.
            root.findViewById<RelativeLayout>(R.id.main_area)!!.setOnClickAction {
                val previous = selectedPosition
                selectedPosition = if (selectedPosition == position) -1 else position
                notifyItemChanged(selectedPosition)
                notifyItemChanged(previous)
                recyclerView.smoothScrollToPosition(position)
            }

            // Hidden on every bind so a recycled holder never keeps it. Only the bill-paid branch
            // below shows it again.
            root.findViewById<TextView>(R.id.billing_payment_source_tv)!!.hide()
            when (entry.type) {
                "CODE" -> {
                    root.findViewById<TextView>(R.id.source_tv)!!.text = "Cod reincarcare"
                    // Shows a mask plus the last four characters of the code. The value is empty,
                    // so the whole string takes the prefix style, and toString then drops the
                    // spans anyway.
                    root.findViewById<TextView>(R.id.source_tv_desc)!!.setTextWithPrefix(text = buildStyledText("************ " + (entry.code?.takeLast(4) ?: ""), "").toString())
                    root.findViewById<TextView>(R.id.second_expanded_desc_tv)!!.makeInvisible()
                    root.findViewById<TextView>(R.id.first_expanded_desc_tv)!!.makeInvisible()
                }
                "TRANSFER" -> {
                    val source = entry.msisdnSource
                    // With a matching contact, the title is the contact's name and the number
                    // appears below it. Without one, the title is the number and the line below is
                    // empty.
                    val contactName = resolveContactName(source)
                    root.findViewById<TextView>(R.id.source_tv)!!.text = contactName ?: source
                    root.findViewById<TextView>(R.id.source_tv_desc)!!.setTextWithPrefix(text = if (contactName == null) null else source)
                    root.findViewById<TextView>(R.id.second_expanded_desc_tv)!!.makeInvisible()
                    root.findViewById<TextView>(R.id.first_expanded_desc_tv)!!.setTextIfNotEmpty(buildStyledText("Credit transferat: ", entry.euroAmount + " euro"))
                }
                "MB", "CREDIT", "MINUTES" -> {
                    root.findViewById<TextView>(R.id.source_tv)!!.text = entry.displayName
                    root.findViewById<TextView>(R.id.source_tv_desc)!!.makeInvisible()
                    root.findViewById<TextView>(R.id.second_expanded_desc_tv)!!.setTextIfNotEmpty(buildStyledText("Valoare: ", entry.euroAmount + " euro"))
                    root.findViewById<TextView>(R.id.first_expanded_desc_tv)!!.setTextIfNotEmpty(buildStyledText("Metoda de plata: ", if (entry.paymentByCard) "Card" else "Factura"))
                    // The billing source line appears only for bill payments that have a source
                    // number.
                    if (!entry.paymentByCard && !entry.msisdnSource.isNullOrEmpty()) {
                        root.findViewById<TextView>(R.id.billing_payment_source_tv)!!.setTextIfNotEmpty(buildStyledText("De pe numarul: ", entry.msisdnSource))
                    }
                }
                else -> {
                    root.findViewById<TextView>(R.id.source_tv)!!.text = entry.msisdnSource
                    root.findViewById<TextView>(R.id.source_tv_desc)!!.makeInvisible()
                    root.findViewById<TextView>(R.id.second_expanded_desc_tv)!!.makeInvisible()
                    root.findViewById<TextView>(R.id.first_expanded_desc_tv)!!.makeInvisible()
                }
            }

            root.findViewById<TextView>(R.id.date_expanded_status_tv)!!.text = buildStyledText("Status: ", statusLabel(entry.status))
            // The first row has no separator.
            root.findViewById<View>(R.id.separator)!!.setGone(position == 0)
            // An unmapped status passes 0 to setColorFilter.
            root.findViewById<ImageView>(R.id.arrowProgress)!!.setColorFilter(statusColors[entry.status] ?: 0)

            val destination = entry.msisdnDestination
            // Uses the same contact-or-number pattern as the transfer source above.
            val destinationContact = resolveContactName(destination)
            root.findViewById<TextView>(R.id.destination_tv)!!.text = destinationContact ?: destination
            root.findViewById<TextView>(R.id.destination_tv_desc)!!.text = if (destinationContact == null) null else destination
            // Passes the entry to the listener, including any type change made above.
            root.findViewById<RelativeLayout>(R.id.pick_again_button)!!.setOnClickAction {
                itemClickListener?.invoke(entry)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Decided by the class of the element at that position, not by its index.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is LoadingMarker) ViewType.LOADING.value else ViewType.NORMAL.value
    }

    /**
     * Keeps only the root view, so each bind looks up its child views again.
     */
    class RechargeHistoryViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
}
