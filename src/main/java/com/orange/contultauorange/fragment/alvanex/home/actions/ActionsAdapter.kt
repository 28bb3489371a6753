/*
 * Fills a two-column grid of cells, one per eligible action, each showing an icon, a name, points
 * per action, total points and an overlay when the action is unavailable. setItems replaces the
 * whole list and redraws every cell, and the adapter reports zero items until it is given a list.
 * A tap on an active cell does one of two things. It posts the action on RxBusHelper when the
 * subscriber type or the action's flags rule out handling it directly. Otherwise it emits the
 * event of the action's type.
 */
package com.orange.contultauorange.fragment.alvanex.home.actions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.alvanex.JalnetecActionType
import com.orange.contultauorange.fragment.alvanex.model.EligibleJalnetecActionModel
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.show
import jalnetec.JalnetecActionState
import jalnetec.RxBusHelper
import app.text.toSpanned
import java.text.SimpleDateFormat
import java.util.Locale

class ActionsAdapter(private val ctx: Context) : RecyclerView.Adapter<ActionsAdapter.ViewHolder>() {

  private val inflater: LayoutInflater = LayoutInflater.from(ctx)

  private var items: List<EligibleJalnetecActionModel>? = null

  /**
   * Computed on every access, so a change of selected subscriber is seen at the next tap; the
   * comparison ignores case using the root locale.
   */
  private val isPrepaidSubscriber: Boolean
    get() = UserStateInfo.instance.selectedSubscriberType.lowercase(Locale.ROOT) == "prepay"

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    items?.let { actionsList ->
      val action = actionsList[position]

      holder.itemView.findViewById<ImageView>(ViewIds.imageWinJalnetecAction)!!
        .setImageResource((action.actionType ?: JalnetecActionType.UNKNOWN).getActionDrawable())

      holder.itemView.findViewById<TextView>(ViewIds.labelWinJalnetecAction)!!
        .text = action.name

      // A missing max picks the zero plural form, while the raw max is still passed as the format
      // argument.
      val pointsStringForJalnetec = ctx.resources.getQuantityString(
        R.plurals.win_jalnetec_points_formatted,
        action.max ?: 0,
        action.max
      )

      // Total is jalnetecValue times max, and a missing value on either side gives 0. For example, a
      // value of 5 and a max of 3 gives 15.
      val totalNumberOfPoints = action.jalnetecValue?.times(action.max ?: 0) ?: 0

      val pointsStringTotal = ctx.resources.getQuantityString(
        R.plurals.jalnetec_total_points,
        totalNumberOfPoints,
        totalNumberOfPoints
      )

      holder.itemView.findViewById<TextView>(ViewIds.labelWinJalnetecPoints)!!
        .text = pointsStringForJalnetec.toSpanned()
      holder.itemView.findViewById<TextView>(ViewIds.labelTotalPoints)!!
        .text = pointsStringTotal.toSpanned()

      // Only an explicit false shows the overlay, so a null flag hides it, yet the click handler
      // below reacts only to true.
      if (action.active == false) {
        holder.itemView.findViewById<RelativeLayout>(ViewIds.unavailableWinAction)!!.show()
        if (action.nextDate != null) {
          // The server pattern carries no zone, so parsing uses the device's default zone, and the
          // result is shown as day/month/year; a string not matching the pattern makes parse throw
          // ParseException.
          val serverSdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
          val desiredSdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
          serverSdf.parse(action.nextDate)?.let {
            holder.itemView.findViewById<TextView>(ViewIds.unavailableWinInfo)!!
              .text = String.format(
              ctx.getString(R.string.win_unavailable_info, desiredSdf.format(it))
            )
          }
        } else{
          // Without a next date, a fixed two-line message replaces the formatted date.
          holder.itemView.findViewById<TextView>(ViewIds.unavailableWinInfo)!!
            .text = """Ai atins limita
maxima"""
        }
      } else {
        // Needed because cells are recycled, so an overlay shown for an earlier inactive item
        // would otherwise stay visible.
        holder.itemView.findViewById<RelativeLayout>(ViewIds.unavailableWinAction)!!.hide()
      }

      // Reassigned on every bind so the listener captures this position's action rather than one
      // from a recycled cell.
      holder.itemView.setOnClickAction {
        if (action.active == true) {
          // Actions whose requirements the current subscriber doesn't meet are posted on the bus instead
          if (action.frequencyBasedOnOcn == true || (action.requiresPrepay == true && !isPrepaidSubscriber) ||
            (action.requiresPostpay == true && isPrepaidSubscriber) || action.requiresAdmin == true
          ) {
            RxBusHelper.send(JalnetecActionState(action))
          } else {
            (action.actionType ?: JalnetecActionType.UNKNOWN).emitEvent()
          }
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val v = inflater.inflate(R.layout.win_jalnetec_action_item, parent, false)
    return ViewHolder(v)
  }

  /**
   * Passing null empties the grid, since getItemCount then returns 0; every cell is rebound, not
   * just changed ones.
   */
  fun setItems(items: List<EligibleJalnetecActionModel>?) {
    this.items = items
    notifyDataSetChanged()
  }

  override fun getItemCount() = items?.size ?: 0
  override fun getItemViewType(position: Int): Int = 0

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
