/*
 * Binds prize entries into cards for a RecyclerView, each sized to a third of the list's width.
 * Assigning prizes replaces the whole list and redraws every row. onAttachedToRecyclerView stores
 * the host list so onBindViewHolder can read its width. On each bind, the entry's status and prize
 * type decide the icon tint, the status text, which labels and buttons are shown, and, for
 * allocated entries, a formatted expiration date. Taps pass the bound entry to onPrizeClick.
 */
package com.orange.contultauorange.fragment.alvanex.home.status

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.alvanex.JalnetecPrizeStatusType
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.alvanex.common.view.JalnetecPrizeVisual
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import com.orange.contultauorange.util.extensions.setDebouncedClickListener
import com.orange.contultauorange.util.extensions.setInvisible
import com.orange.contultauorange.util.extensions.setVisible
import java.text.SimpleDateFormat
import java.util.Locale

class JalnetecStatusPrizesAdapter(val context: Context) :
    RecyclerView.Adapter<JalnetecStatusPrizesAdapter.PrizeViewHolder>() {

    /**
     * Holds only the root view, so every child view is looked up by id again on each bind.
     */
    class PrizeViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)

    /**
     * While this is null, taps on a card do nothing.
     */
    var onPrizeClick: ((JalnetecMyPrizeModel) -> Unit)? = null

    var prizes: List<JalnetecMyPrizeModel> = emptyList()
        set(value) {
            // Every change swaps the whole list with no diffing, so all visible rows are bound
            // again.
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: PrizeViewHolder, position: Int) {
        val prize = prizes[position]

        // The listener is replaced on each bind, so a recycled card reports the entry it now shows
        // rather than an earlier one.
        holder.rootView.setDebouncedClickListener {
            onPrizeClick?.invoke(prize)
        }

        // view refs
        holder.rootView.run {
            val rl = findViewById<RelativeLayout>(ViewIds.daRoot)
            // The width comes from the stored host list and is 0 before the adapter is attached.
            // For example, a 900 px wide list gives 300 px cards.
            val params = rl!!.layoutParams
            // each entry takes a third of the list's width
            params.width = (recyclerView?.width ?: 0) / 3
            rl!!.layoutParams = params

            prize.status?.apply {
                // The tint is set only when the status is non-null, and it depends on the prize
                // type as well as the status.
                val color = color(prize?.prize?.type)
                findViewById<ImageView>(ViewIds.statusIcon)!!.setColorFilter(color)
            }

            findViewById<TextView>(ViewIds.prizeStatusTv)!!.text =
                prize?.status?.text(prize?.prize?.type, this@JalnetecStatusPrizesAdapter.context)

            // Reservation is valid till label
            findViewById<TextView>(ViewIds.prizeAvailability)!!
                .setInvisible(prize?.status != JalnetecPrizeStatusType.ALLOCATED)

            // Extra details
            findViewById<LinearLayout>(ViewIds.bottom_info)!!.setInvisible(
                prize?.status == JalnetecPrizeStatusType.REDEEMED
                        || prize?.status == JalnetecPrizeStatusType.RESERVED && prize?.prize?.type == JalnetecPrizeType.PHYSICAL
            )

            // A date string that does not match the input pattern throws. The exception is
            // printed and the label is hidden.
            if (prize?.status == JalnetecPrizeStatusType.ALLOCATED) {
                try {
                    // A null date skips parsing here, and the check below then hides the label.
                    prize.expirationDate?.let { dateStr ->
                        // parse  date
                        val outputDateFormat =
                            SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                        val inputDataFormat =
                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
                        // The input must match year-month-day, a literal T, and the time down to
                        // milliseconds. Only the day.month.year part reaches the label text.
                        val date = inputDataFormat.parse(dateStr)
                        date?.let {
                            findViewById<TextView>(ViewIds.prizeAvailability)!!.text =
                                this@JalnetecStatusPrizesAdapter.context.getString(
                                    R.string.jalnetec_prize_status_avaialable_until,
                                    outputDateFormat.format(date)
                                )
                        }
                    }
                    // This runs after the text is set, so a label is visible only when a date
                    // string is present and parsed without throwing.
                    findViewById<TextView>(ViewIds.prizeAvailability)!!
                        .setInvisible(prize.expirationDate.isNullOrEmpty())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    findViewById<TextView>(ViewIds.prizeAvailability)!!.setInvisible(true)
                }
            }

            // Redeem button
            findViewById<FrameLayout>(ViewIds.redeemButton)!!
                .setVisible(prize?.status == JalnetecPrizeStatusType.REDEEMED)
            // The button text is chosen by prize type on every bind, even when the button is
            // hidden.
            if (prize?.prize?.type == JalnetecPrizeType.PHYSICAL) {
                findViewById<TextView>(ViewIds.redeemTv)!!.text =
                    this@JalnetecStatusPrizesAdapter.context.getString(R.string.jalnetec_prize_cta_deliver)
            } else {
                findViewById<TextView>(ViewIds.redeemTv)!!.text =
                    this@JalnetecStatusPrizesAdapter.context.getString(R.string.jalnetec_prize_cta_enter_number)
            }

            // The enter-code button shows only for reserved physical prizes, the same case that
            // hides the extra details above.
            findViewById<FrameLayout>(ViewIds.enterCodeButton)!!.setVisible(
                prize?.status == JalnetecPrizeStatusType.RESERVED && prize?.prize?.type == JalnetecPrizeType.PHYSICAL
            )

            findViewById<JalnetecPrizeVisual>(ViewIds.prizeVisual)!!.setData(prize?.prize)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrizeViewHolder {
        // The view is inflated with attachToRoot false, because the RecyclerView adds the row
        // itself.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.jalnetec_my_prize_entry_rv, parent, false)
        return PrizeViewHolder(view)
    }

    override fun getItemCount() = prizes.size

    /**
     * Set on attach and read during binding to size each card.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }
}
