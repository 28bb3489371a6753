/*
 * Shows recharge credit options with single selection keyed by amount. Each bind compares the
 * option's amount with selectedOption to colour the amount circle and mark the container as
 * selected. Tapping a row toggles the selection, which rebinds every row through the setter, and
 * then reports the new amount, or null on deselect, to the callback.
 */
package com.orange.contultauorange.fragment.recharge.credit

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.recharge.model.RechargeCreditOptionModel
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.view.CircularTextView

class RechargeCreditAdapter(
        private val ctx: Context,
        private val data: List<RechargeCreditOptionModel>,
        private val selectedOptionCallback: (Int?) -> Unit
) : RecyclerView.Adapter<CreditOptionViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(ctx)

    /**
     * Holds an amount rather than a list index, so all options that share an amount are
     * highlighted together; setting it redraws every row.
     */
    var selectedOption: Int? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: CreditOptionViewHolder, position: Int) {
        val option = data[position]

        val isSelected = selectedOption == option.amount

        val activePeriod = ctx.getString(R.string.recharge_credit_option_availability, option.activePeriod.toString())
        val gracePeriod = ctx.getString(R.string.recharge_credit_option_grace, option.gracePeriod.toString())

        holder.itemView.findViewById<TextView>(ViewIds.credit_active_period)!!.text = activePeriod

        // Selected rows use the darker orange for both the fill and the stroke of the circle, and
        // other rows use dark grey.
        val correctColor = ContextCompat.getColor(ctx, if (isSelected) R.color.orange_darker_orange else R.color.orange_dark_grey)

        holder.itemView.findViewById<CircularTextView>(ViewIds.credit_amount)!!.apply {
            text = "${option.amount} €"
            circleBackgroundColor = correctColor
            strokeColor = correctColor
        }

        holder.itemView.findViewById<TextView>(ViewIds.credit_grace_period)!!.text = gracePeriod

        holder.itemView.findViewById<LinearLayout>(ViewIds.recharge_credit_option_container)!!.isSelected = isSelected

        // isSelected is captured at bind time; it stays current because every selection change
        // triggers a full rebind.
        holder.itemView.setOnClickAction {
            selectedOption = if (isSelected) null else option.amount
            selectedOptionCallback(selectedOption)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditOptionViewHolder {
        val view = inflater.inflate(R.layout.recharge_credit_adapter_item, parent, false)

        return CreditOptionViewHolder(view)
    }

    override fun getItemCount() = data.size
}
