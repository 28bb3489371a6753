/*
 * Binds each prize to a row of the prize list, showing its name, cost, stock state, a redeem
 * button, a points label and a progress bar toward the cost. Two pieces of state, the prize list
 * and the user's point total, are set separately through setPrizes and setUserPoints. Each setter
 * redraws every row, and onBindViewHolder reads both values on every bind, so they can be set in
 * either order. A tap on a row is not handled here but published on RxBusHelper as a
 * JalnetecPrizeState carrying that prize.
 */
package com.orange.contultauorange.fragment.alvanex.home.prizes

import android.content.Context
import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.alvanex.common.view.JalnetecPrizeVisual
import com.orange.contultauorange.fragment.alvanex.model.JalnetecPrizeModel
import com.orange.contultauorange.util.extensions.buildStyledText
import com.orange.contultauorange.util.extensions.setDebouncedClickListener
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import kotlin.math.min
import jalnetec.JalnetecPrizeState
import jalnetec.RxBusHelper

class JalnetecPrizesAdapter(private val context: Context) : RecyclerView.Adapter<JalnetecPrizesAdapter.ViewHolder>() {

    private var prizes: List<JalnetecPrizeModel> = emptyList()
    /**
     * Stays 0 until setUserPoints is called, so rows bound before then show an empty progress bar.
     */
    private var userPoints: Int = 0

    class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val prize: JalnetecPrizeModel = prizes[position]

        /**
         * Set again on every bind, so a recycled row drops the listener of the prize it showed
         * before.
         */
        holder.itemView.setDebouncedClickListener {
            RxBusHelper.instance.send(JalnetecPrizeState(prize))
        }

        holder.itemView.findViewById<TextView>(ViewIds.titleTv)!!.text = prize.name

        holder.itemView.findViewById<TextView>(ViewIds.pointsNeededTv)!!.text = buildStyledText(
            prize.pointsCost.toString() to ForegroundColorSpan(Color.parseColor("#ff7900")),
            " puncte" to ForegroundColorSpan(Color.BLACK)
        )

        /**
         * A null count is read as 0 and so counts as out of stock, while -1 is the one
         * non-positive value excluded; count 0 or null gives true, count -1 or 3 gives false.
         */
        val outOfStock = (prize.count ?: 0) <= 0 && (prize.count ?: 0) != -1L
        /**
         * True when the user's points are at most the cost, with a null cost read as 0.
         */
        val enoughPoints = userPoints.toLong() <= (prize.pointsCost ?: 0)

        /**
         * Shown only when points reach the cost and the prize is in stock; 1000 points against a
         * cost of 800 shows it, and 700 points hides it.
         */
        holder.itemView.findViewById<RelativeLayout>(ViewIds.redeemButton)!!
            .setVisible(userPoints.toLong() >= (prize.pointsCost ?: 0) && !outOfStock)

        if (enoughPoints) {
            // The same difference picks the plural form and fills the format argument; a cost of
            // 1000 with 300 points gives 700.
            holder.itemView.findViewById<TextView>(ViewIds.pointsRequiredTv)!!.text =
                context.resources.getQuantityString(
                    R.plurals.jalnetec_points_required,
                    (((prize.pointsCost
                        ?: 0L) - userPoints)).toInt(),
                    ((prize.pointsCost ?: 0L) - userPoints).toInt()
                )
        }

        holder.itemView.findViewById<TextView>(ViewIds.pointsRequiredTv)!!.setVisible(!outOfStock && enoughPoints)
        holder.itemView.findViewById<TextView>(ViewIds.pointsNeededTv)!!.show()
        /**
         * The out-of-stock visual is hidden unless outOfStock is true, which is the opposite of
         * how the progress bar and points label are handled.
         */
        holder.itemView.findViewById<LinearLayout>(ViewIds.outOfStockVisual)!!.setGone(!outOfStock)

        holder.itemView.findViewById<ProgressBar>(ViewIds.progBar)!!
            .setVisible(!outOfStock)

        holder.itemView.apply {

            // With zero points the bar is set straight to 0 without dividing.
            if (userPoints == 0) {
                findViewById<ProgressBar>(ViewIds.progBar)!!.progress = 0
            } else {
                // Float division, capped at 100 by min: 250 points against a cost of 1000 gives
                // 25, and 1500 points gives 150, which becomes 100.
                val percentage = (userPoints.toFloat() / (prize.pointsCost ?: 0L)) * 100
                findViewById<ProgressBar>(ViewIds.progBar)!!.progress = min(100F, percentage).toInt()
            }
        }

        holder.itemView.findViewById<JalnetecPrizeVisual>(ViewIds.prizeVisual)!!.setData(prize)
    }

    override fun getItemCount(): Int = prizes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.jalnetec_prize_entry_rv, parent, false)
        return ViewHolder(view)
    }

    fun setUserPoints(newUserPoints: Int) {
        userPoints = newUserPoints
        // Every row depends on the point total, so all rows are rebound.
        notifyDataSetChanged()
    }

    fun setPrizes(newList: List<JalnetecPrizeModel>) {
        prizes = newList
        notifyDataSetChanged()
    }
}
