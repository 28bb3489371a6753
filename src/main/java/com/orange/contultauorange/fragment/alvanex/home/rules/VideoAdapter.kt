/*
 * Binds a list of video rule items into RecyclerView rows, each showing a question and an image
 * loaded with Glide. Assigning items replaces the whole list and refreshes every row. Tapping a
 * row passes that item's url to the callback given to the constructor.
 */
package com.orange.contultauorange.fragment.alvanex.home.rules

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.orange.contultauorange.R
import com.orange.contultauorange.fragment.alvanex.model.JalnetecVideoRulesModel
import com.orange.contultauorange.util.extensions.createRequestListener
import com.orange.contultauorange.util.extensions.setOnClickAction
import kotlinx.android.synthetic.main.video_rules_item.view.*

class VideoAdapter(ctx: Context, private val callback: (url: String) -> Unit) : RecyclerView.Adapter<VideoAdapter.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(ctx)
    private val context: Context = ctx

    var items: List<JalnetecVideoRulesModel> = emptyList()
    set(value) {
        field = value
        // notifyDataSetChanged redraws all rows, since no per-item differences are computed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val videoRuleItem = items[position]

        with(holder.itemView) {
            videoQuestion.text = videoRuleItem.question
            Glide.with(this@VideoAdapter.context)
                .load(videoRuleItem.image)
                .listener(createRequestListener({
                    // The two callbacks passed to createRequestListener set the row image's scale
                    // to CENTER_INSIDE or FIT_XY respectively.
                    rulesImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                }, {
                    rulesImage.scaleType = ImageView.ScaleType.FIT_XY
                }))
                .placeholder(R.drawable.ic_placeholder_jalnetec)
                .into(rulesImage)

            setOnClickAction {
                // Items with a null url ignore taps; the click action is set again on each bind,
                // so it refers to the item currently in the row.
                videoRuleItem.url?.let {
                    callback.invoke(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = inflater.inflate(R.layout.video_rules_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount() = items.size

    // Every row uses the same layout, so one view type is enough.
    override fun getItemViewType(position: Int) = 0

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
