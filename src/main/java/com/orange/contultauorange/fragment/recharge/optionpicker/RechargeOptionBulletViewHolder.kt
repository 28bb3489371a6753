/*
 * Holds the TextView of one bullet row. It is looked up once per holder, and the !! throws if the
 * layout lacks that id.
 */
package com.orange.contultauorange.fragment.recharge.optionpicker

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R

class RechargeOptionBulletViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.recharge_option_bullet_title)!!
}
