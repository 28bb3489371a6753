package com.orange.contultauorange.fragment.alvanex.home.jalnetec

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.text.toSpanned
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.alvanex.JalnetecActionType
import com.orange.contultauorange.fragment.alvanex.model.EligibleJalnetecActionModel
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.extensions.setOnClickAction
import jalnetec.JalnetecActionState
import jalnetec.RxBusHelper
import java.util.Locale

class WinJalnetecAdapter(ctx: Context) : RecyclerView.Adapter<WinJalnetecAdapter.JalnetecViewHolder>() {
    private val inflater: LayoutInflater
    private var items: List<EligibleJalnetecActionModel>? = null
    private val context: Context
    /**
     * This is read again on each click, so a change of subscriber type applies without rebinding.
     * Locale.ROOT keeps the case-insensitive match independent of the device language.
     */
    private val isSubscriberPrepay: Boolean
        get() = UserStateInfo.instance.selectedSubscriberType.lowercase(
            Locale.ROOT
        ) == "prepay"

    class JalnetecViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemViewType(i: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): JalnetecViewHolder {
        val view = inflater.inflate(R.layout.win_jalnetec_item, parent, false)
        return JalnetecViewHolder(view)
    }

    override fun onBindViewHolder(holder: JalnetecViewHolder, i: Int) {
        if (items == null) {
            return
        }
        val item = items!![i]
        // The quantity chooses the plural form and falls back to 0 when max is null. With max 3
        // and jalnetecValue 10, quantity is 3 and the arguments are 3, 30, 30.
        val jalnetecPointsText = context.resources.getQuantityString(
            R.plurals.jalnetec_points,
            if (item.max == null) 0 else item.max!!,
            item.max,
            if (item.max == null || item.jalnetecValue == null) 0 else item.max!! * item.jalnetecValue!!,
            if (item.jalnetecValue == null) null else item.jalnetecValue!! * (item.max ?: 0)
        )
        holder.itemView.findViewById<TextView>(ViewIds.jalnetecPointsAction)!!.text = item.name
        holder.itemView.findViewById<TextView>(ViewIds.jalnetecPointsReward)!!.text =
            jalnetecPointsText.toSpanned()
        holder.itemView.findViewById<TextView>(ViewIds.jalnetecNumber)!!.text = "${item.max}x"

        holder.itemView.setOnClickAction {
            // Clicks do nothing unless active is true; a null active counts as inactive.
            if (item.active == true) {
                // Clicks emit the action's event only when no restriction applies: an OCN-based
                // frequency, a prepay-only action for a non-prepay subscriber, a postpay-only
                // action for a prepay one, or an admin requirement. Any of these instead posts the
                // item on the bus as a JalnetecActionState.
                if (!((item.frequencyBasedOnOcn == true) || (item.requiresPrepay == true && !isSubscriberPrepay)
                            || (item.requiresPostpay == true && isSubscriberPrepay) || (item.requiresAdmin == true))) {
                    (item.actionType ?: JalnetecActionType.UNKNOWN).emitEvent()
                } else {
                    RxBusHelper.instance.send(JalnetecActionState(item))
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun setItems(items: List<EligibleJalnetecActionModel>?) {
        this.items = items
        notifyDataSetChanged()
    }

    init {
        inflater = LayoutInflater.from(ctx)
        context = ctx
    }
}
