/*
 * Binds a short list of prizes, such as the one from getPrizesForWall, to cards showing each
 * prize's name, cost and visual, with no stock, redeem or progress state. As in the full prize
 * list, a tap publishes a JalnetecPrizeState for the prize on RxBusHelper. setPrizes replaces the
 * list and redraws every card.
 */
package com.orange.contultauorange.fragment.alvanex.home.prizes

import android.content.Context
import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.alvanex.common.view.JalnetecPrizeVisual
import com.orange.contultauorange.fragment.alvanex.model.JalnetecPrizeModel
import com.orange.contultauorange.util.extensions.buildStyledText
import com.orange.contultauorange.util.extensions.setDebouncedClickListener
import jalnetec.JalnetecPrizeState
import jalnetec.RxBusHelper

class JalnetecRecommendedPrizesAdapter(private val context: Context) : RecyclerView.Adapter<JalnetecRecommendedPrizesAdapter.ViewHolder>() {

    /**
     * Empty until setPrizes is called, so the list shows no cards before then.
     */
    private var prizes: List<JalnetecPrizeModel> = emptyList()

    class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val prize = prizes[position]

        // Rebinding replaces the listener, so a recycled card always sends the prize it now shows.
        holder.itemView.setDebouncedClickListener {
            RxBusHelper.instance.send(JalnetecPrizeState(prize))
        }

        holder.itemView.findViewById<TextView>(ViewIds.titleTv)!!.text = prize.name

        // The cost is orange, followed by " puncte" in black, as in JalnetecPrizesAdapter.
        holder.itemView.findViewById<TextView>(ViewIds.pointsNeededTv)!!.text = buildStyledText(
            prize.pointsCost.toString() to ForegroundColorSpan(Color.parseColor("#ff7900")),
            " puncte" to ForegroundColorSpan(Color.BLACK))

        holder.itemView.findViewById<JalnetecPrizeVisual>(ViewIds.prizeVisual)!!.setData(prize)
    }

    override fun getItemCount(): Int = prizes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false gives the layout its parent's layout parameters
        // and leaves attaching to RecyclerView.
        val view = LayoutInflater.from(context).inflate(R.layout.jalnetec_prize_recommended, parent, false)

        return ViewHolder(view)
    }

    fun setPrizes(newList: List<JalnetecPrizeModel>) {
        // The caller's list is stored by reference and every card is redrawn, with no diffing of
        // the old list against the new one.
        prizes = newList
        notifyDataSetChanged()
    }
}
