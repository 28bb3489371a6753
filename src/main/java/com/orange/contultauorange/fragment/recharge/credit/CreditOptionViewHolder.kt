/*
 * Wraps a credit option row; the adapter finds its child views on every bind.
 */
package com.orange.contultauorange.fragment.recharge.credit

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CreditOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
