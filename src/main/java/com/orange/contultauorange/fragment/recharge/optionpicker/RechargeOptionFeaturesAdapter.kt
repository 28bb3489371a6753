/*
 * Shows a list of strings as bullet rows. Each string is turned into styled text, and link clicks
 * inside a row are passed to onItemClick.
 */
package com.orange.contultauorange.fragment.recharge.optionpicker

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.util.extensions.setDebouncedLinkClick
import app.text.toSpanned

class RechargeOptionFeaturesAdapter(ctx: Context) : RecyclerView.Adapter<RechargeOptionBulletViewHolder>() {
    var onItemClick: ((String) -> Unit)? = null

    private val context: Context = ctx
    private val inflater: LayoutInflater = LayoutInflater.from(ctx)

    var items: List<String> = emptyList()
        set(value) {
            field = value
            // Assigning a new list redraws every row, because no finer change notifications are
            // sent.
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    /**
     * Every row has view type 0, so all holders come from one layout.
     */
    override fun getItemViewType(position: Int) = 0

    override fun onBindViewHolder(holder: RechargeOptionBulletViewHolder, position: Int) {
        val data = items[position]
        holder.titleView.text = data.toSpanned()
        // The String the click helper hands over is passed on. onItemClick is read at click time,
        // so it may be set after binding.
        holder.titleView.setDebouncedLinkClick {
            onItemClick?.invoke(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RechargeOptionBulletViewHolder {
        val view = inflater.inflate(R.layout.recharge_option_bullet_item, parent, false)
        return RechargeOptionBulletViewHolder(view)
    }
}
