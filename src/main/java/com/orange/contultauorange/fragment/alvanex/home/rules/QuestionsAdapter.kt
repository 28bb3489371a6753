/*
 * Displays a list of question rows that expand or collapse on tap, with at most one row expanded
 * at a time, tracked by `selectedPosition`. Rows of the tutorial or opt-out model types never
 * expand; tapping them calls `tutorialListener` or `optOutListener` instead. Links inside a row's
 * content text go to `callbackTnc`. Assigning `items` clears the expanded row and rebinds the
 * whole list.
 */
package com.orange.contultauorange.fragment.alvanex.home.rules

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.alvanex.model.JalnetecOptOutModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecQuestionModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecQuestionTutorialModel
import com.orange.contultauorange.util.extensions.setDebouncedLinkClick
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.toggleExpand
import app.text.toSpanned

class QuestionsAdapter(
    private val ctx: Context,
    private val callbackTnc: (url: String) -> Unit
) :
    RecyclerView.Adapter<QuestionsAdapter.ItemViewHolder>() {
    /**
     * Both listeners are set by the owning fragment after construction; while null, taps on the
     * matching special row do nothing.
     */
    var tutorialListener: (() -> Unit)? = null
    var optOutListener: (() -> Unit)? = null

    /**
     * Set in `onAttachedToRecyclerView`; a normal row's click handler reads it to scroll the
     * tapped row into view, so clicks need the adapter to be attached first.
     */
    private lateinit var recyclerView: RecyclerView

    var items: List<JalnetecQuestionModel> = listOf()
        set(value) {
            field = value
            // Clearing the selection keeps an old expanded index from opening an unrelated row in
            // the new list.
            selectedPosition = -1
            notifyDataSetChanged()
        }

    /**
     * Adapter index of the single expanded row, or -1 when every row is collapsed.
     */
    private var selectedPosition = -1

    private val inflater: LayoutInflater = LayoutInflater.from(ctx)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(inflater.inflate(R.layout.question_item, parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        // The two special row types show fixed string resources; every other item shows its own
        // `question` text.
        holder.itemView.findViewById<TextView>(ViewIds.question)!!.text = when (item) {
            is JalnetecQuestionTutorialModel -> ctx.getString(R.string.jalnetec_rules_tutorial_question)
            is JalnetecOptOutModel -> ctx.getString(R.string.jalnetec_rules_optout_question)
            else -> item.question
        }
        holder.itemView.findViewById<TextView>(ViewIds.content)!!.text =
            item.content.toSpanned()
        // The arrow and content state come only from `selectedPosition`, so a recycled holder
        // always matches its current position.
        holder.itemView.findViewById<ImageView>(ViewIds.arrow)!!
            .toggleExpand(holder.itemView.findViewById<TextView>(ViewIds.content)!!, selectedPosition == position)
        holder.itemView.findViewById<TextView>(ViewIds.content)!!.setDebouncedLinkClick { callbackTnc(it) }
        // The arrow is hidden for the two special rows because tapping them never expands content.
        holder.itemView.findViewById<ImageView>(ViewIds.arrow)!!
            .setGone(item is JalnetecQuestionTutorialModel || item is JalnetecOptOutModel)

        // `item` and `position` are captured at bind time; the `notifyItemChanged` calls rebind
        // rows so these values stay current.
        holder.itemView.setOnClickAction {
            if (item is JalnetecQuestionTutorialModel) {
                tutorialListener?.invoke()
            } else {
                if (item is JalnetecOptOutModel) {
                    optOutListener?.invoke()
                } else {
                    var previousPosition = selectedPosition
                    // Toggle example: with row 2 expanded, tapping row 2 sets -1 and rebinds row 2
                    // collapsed; tapping row 5 instead sets 5 and rebinds rows 5 and 2.
                    selectedPosition = if (selectedPosition == position) {
                        -1
                    } else {
                        position
                    }

                    notifyItemChanged(selectedPosition)
                    notifyItemChanged(previousPosition)

                    recyclerView.smoothScrollToPosition(position)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every row shares the single `question_item` layout.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this@QuestionsAdapter.recyclerView = recyclerView
    }
}
