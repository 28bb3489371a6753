/*
 * Shows a collapsible group of Cronos resources: a header with the category name and an arrow, and
 * a content area of horizontal rows that each hold at most two CronosRowView cells. bindData fills
 * the title, turns each resource or resource relation into a cell and leaves the group expanded.
 * Tapping the header then switches between expanded and collapsed through the companion toggle.
 * The arrow rotation and the expandable layout state must change together, with -180 meaning
 * expanded and 0 meaning collapsed.
 */
package com.orange.contultauorange.view.cronos

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.orange.contultauorange.R
import com.orange.contultauorange.model.CronosResourceModel
import com.orange.contultauorange.util.StringUtils
import com.orange.contultauorange.util.ViewTransitionUtils
import com.orange.contultauorange.view.home.CronosRowView

import kotlinx.android.synthetic.main.row_expanded_cronos_group.view.*

class RowCronosExpandableGroupView constructor(context:Context, attrs: AttributeSet? = null): FrameLayout(context,attrs){

    init {
        inflate(context, R.layout.row_expanded_cronos_group, this)
        // The listener passes this group to the companion so that it can animate the group's own
        // arrow and layout.
        groupCategoryLayout.setOnClickListener{
            RowCronosExpandableGroupView.toggleExpandableLayout(this, it)

        }
    }


    fun bindData(categoryType:String?, cronosResources:List<CronosResourceModel>){
        // A null or empty category falls back to the fixed label "Altele".
        if(!categoryType.isNullOrEmpty()){
            groupCategoryName.text = StringUtils.nullToEmpty(categoryType)
        }else{
            groupCategoryName.text = "Altele"
        }

        // Zero width with weight 1 makes the cells in one row split its width equally, and a row
        // holding a single cell gives that cell the full width.
        val layoutParams =  LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f
        )

        // A lone resource without relations goes straight into its own row through addNewRow, so
        // it is never paired. In the other cases cells go through addViewToGroup and are packed
        // two per row. An empty list adds no rows.
        if(cronosResources.size==1){
            if(cronosResources[0].resourceRelations.isNotEmpty())
                for (cronosResourceRel in cronosResources[0].resourceRelations){
                    // add rows with two items
                    val cronosRowView = CronosRowView(context)
                    cronosRowView.bindResourceRel(cronosResourceRel)
                    addViewToGroup(cronosRowView, layoutParams)
                }else {
                // add single row
                val cronosRowView = CronosRowView(context)
                cronosRowView.bindResource(cronosResources[0])
                addNewRow(cronosRowView, layoutParams)
            }

         }else if(cronosResources.size>1){
            for (cronosResource in cronosResources){
                // add row for each type
                if(cronosResource.resourceRelations.isNotEmpty()){
                    for (cronosResourceRel in cronosResource.resourceRelations){
                        // add rows with two items
                        val cronosRowView = CronosRowView(context)
                        cronosRowView.bindResourceRel(cronosResourceRel)
                        addViewToGroup(cronosRowView, layoutParams)
                    }
                }else {
                    //add single rows
                    val cronosRowView = CronosRowView(context)
                    cronosRowView.bindResource(cronosResource)
                    addViewToGroup(cronosRowView, layoutParams)
                }
            }
        }
        // The group starts expanded without animation, with the arrow at -180 to match what
        // toggleExpandableLayout treats as expanded.
        expandArrow.rotation = -180.0f
        expandableLayout.expand(false)
    }

    fun setTopLineVisibility(visibility:Int){
        groupCategoryTopLine.visibility = visibility
    }

    // Fills an open slot before starting a new row: the first row is checked, then the last, and a
    // new row is made only when both hold two cells. For four cells: cell 1 creates row 0, cell 2
    // joins row 0, cell 3 finds row 0 full and creates row 1, and cell 4 joins row 1. The casts
    // require every child of groupMainContentLayout to be a LinearLayout row.
    private fun addViewToGroup(cronosRowView: CronosRowView, layoutParams: LinearLayout.LayoutParams){
        if(groupMainContentLayout.childCount>0){
            if((groupMainContentLayout.getChildAt(0) as LinearLayout).childCount == 1){
                ((groupMainContentLayout.getChildAt(0) as LinearLayout).addView(cronosRowView, layoutParams))
            }else{
                if((groupMainContentLayout.getChildAt(groupMainContentLayout.childCount-1) as LinearLayout).childCount==1){
                    ((groupMainContentLayout.getChildAt(groupMainContentLayout.childCount-1) as LinearLayout).addView(cronosRowView, layoutParams))
                }else{
                    addNewRow(cronosRowView, layoutParams)
                }
            }
        }else{
            addNewRow(cronosRowView, layoutParams)
        }
    }

    private fun addNewRow(cronosRowView: CronosRowView, layoutParams: LinearLayout.LayoutParams){
            val rowLayout = LinearLayout(context)
            val rowLayoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Each row gets 16dp of space above and below, converted to pixels for the current
            // display.
            rowLayoutParams.setMargins(0, ViewTransitionUtils.dpToPixels(16.0f, context).toInt(), 0, ViewTransitionUtils.dpToPixels(16.0f, context).toInt())
            rowLayout.layoutParams = rowLayoutParams
            rowLayout.orientation = LinearLayout.HORIZONTAL
            rowLayout.addView(cronosRowView, layoutParams)
            groupMainContentLayout.addView(rowLayout)
    }

    companion object {
        private fun toggleExpandableLayout(cronosGroupView:RowCronosExpandableGroupView, view:View){
            // Animates the arrow over 600 ms along with the layout: collapsing rotates it to 0,
            // and expanding rotates it back to -180.
            if(cronosGroupView.expandableLayout.isExpanded()){
                cronosGroupView.expandArrow.animate().rotation(0.0f).setDuration(600).start()
                cronosGroupView.expandableLayout.collapse(true)
            }else{
                cronosGroupView.expandArrow.animate().rotation(-180.0f).setDuration(600).start()
                cronosGroupView.expandableLayout.expand(true)
            }
        }
    }

}
