/*
 * Shows question and answer entries in a RecyclerView, with at most one answer marked as expanded.
 * onBindViewHolder fills each row, expands only the row whose position equals selectedPosition,
 * and passes link taps in the answer to callbackTnc. Tapping a row changes selectedPosition,
 * rebinds the affected rows and scrolls to the tapped one. setItems replaces the list and
 * collapses every row.
 */
package com.orange.contultauorange.fragment.alvanex.home.lottery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLotteryQaListItemModel
import com.orange.contultauorange.util.extensions.setDebouncedLinkClick
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.toggleExpand
import app.text.toSpanned

class LotteryQuestionsAdapter(private val ctx: Context, private val callbackTnc: (String) -> Unit) :
    RecyclerView.Adapter<LotteryQuestionsAdapter.QuestionViewHolder>() {

    /**
     * Assigned in onAttachedToRecyclerView; the row tap handler reads it, so a tap before attach
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView

    private var items: List<JalnetecLotteryQaListItemModel> = emptyList()
    /**
     * -1 means no row is expanded.
     */
    private var selectedPosition: Int = -1
    private val inflater: LayoutInflater = LayoutInflater.from(ctx)

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val item = items[position]

        holder.itemView.findViewById<TextView>(ViewIds.question)!!.text = item.title
        holder.itemView.findViewById<TextView>(ViewIds.content)!!.text = item.content.toSpanned()

        val arrow = holder.itemView.findViewById<ImageView>(ViewIds.arrow)
        val content = holder.itemView.findViewById<TextView>(ViewIds.content)
        // The arrow and the answer text change together, driven only by whether this row is the
        // selected one.
        arrow!!.toggleExpand(content!!, selectedPosition == position)

        holder.itemView.findViewById<TextView>(ViewIds.content)!!.setDebouncedLinkClick {
            callbackTnc.invoke(it)
        }
        holder.itemView.setOnClickAction {
            // Tapping the open question collapses it; tapping another one expands it instead
            val oldPosition = selectedPosition
            selectedPosition = if (selectedPosition == position) {
                -1
            } else {
                position
            }
            // Both rows are rebound so the old one collapses and the new one expands. For example,
            // with row 2 open, tapping row 5 sets 5 and rebinds rows 5 and 2; tapping row 5 again
            // sets -1.
            notifyItemChanged(selectedPosition)
            notifyItemChanged(oldPosition)

            recyclerView.smoothScrollToPosition(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val view = inflater.inflate(R.layout.lottery_question_item, parent, false)
        return QuestionViewHolder(view)
    }

    fun setItems(value: List<JalnetecLotteryQaListItemModel>) {
        items = value
        // Cleared because the old position may not exist, or may point to another question, in the
        // new list.
        selectedPosition = -1
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
