/*
 * Lets the user pick a day in a calendar grid and either save it as the recharge date now or
 * schedule it, optionally with SMS confirmation, then publishes the choice through the view model
 * and closes the screen. onViewCreated builds the calendar before it starts observing, so a model
 * restored by the observer finds an adapter to apply its day to. selectedPosition, recurrenceType
 * and recurrenceActivated are state shared by the tab, SMS and save handlers, and -1 means no day
 * is picked. newInstance stores the server date, the hour window and whether to hide the tabs, and
 * later steps read them back.
 */
package com.orange.contultauorange.fragment.recharge.recurrence

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import app.recharge.model.RechargeRecurrenceModel
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.model.RecurrenceType
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.makeInvisible
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.view.common.TabsLayout
import com.orange.contultauorange.view.common.UnderlineTextView
import java.util.Date

class RechargeRecurrenceFragment : RechargeRecurrenceFragmentBase(), BackPressHandler {

    /**
     * Scoped to this fragment through the viewModels() delegate.
     */
    private val viewModel: RechargeRecurrenceViewModel by viewModels()

    private var recurrenceType: RecurrenceType = RecurrenceType.NOW
    /**
     * -1 means no day is chosen: applySelection shows the empty prompt and submitRecharge sends an
     * empty model.
     */
    private var selectedPosition: Int = -1
    /**
     * Flipped by the SMS link and overwritten by the observed model's hasSmsConfirmation when that
     * value is non-null.
     */
    private var recurrenceActivated: Boolean = false
    private var calendarAdapter: RecurrenceCalendarAdapter? = null

    override fun layout(): Int {
        return R.layout.fragment_recharge_recurrence
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCalendar()
        setupListeners()
        observeViewModel()
        // With hideTabs set, the tab strip is hidden and the label uses the programmed wording,
        // but recurrenceType stays NOW unless the observer switches it.
        arguments?.getBoolean(ARG_HIDE_TABS, false)?.let {
            if (it) {
                requireView().findViewById<View>(ViewIds.recurrence_optionTabs)!!.hide()
                requireView().findViewById<TextView>(ViewIds.recurrence_date_label)!!
                    .setText(getString(R.string.recurrence_pick_programmed_recurrence_date))
            }
        }
    }

    private fun observeViewModel() {
        // The Save button follows this flag, which setRecurrenceActivated feeds back after each
        // submit.
        viewModel.isRecurrenceActivated.observe(viewLifecycleOwner) { updateSaveButtonState() }
        // A PROGRAMMED model switches tab and texts, and a non-null hasSmsConfirmation restores
        // the SMS toggle; a null model only resets the day to -1.
        viewModel.rechargeRecurrenceModel.observe(viewLifecycleOwner) {
            it?.let { recurrenceModel ->
                if (recurrenceModel.type == RecurrenceType.PROGRAMMED) {
                    showProgrammedState()
                }
                recurrenceModel.hasSmsConfirmation?.let {
                    recurrenceActivated = it
                    updateActivationState()
                }
            }
            selectedPosition = it?.selectedDay ?: -1
            // The selection is only applied once the calendar adapter exists
            calendarAdapter?.let { adapter ->
                adapter.selectedDay = selectedPosition
                // Rebuilds the message or the empty prompt for the restored day.
                applySelection(selectedPosition)
            }
        }
    }

    private fun setupListeners() {
        requireView().findViewById<TabsLayout>(ViewIds.recurrence_optionTabs)!!.setOnTabSelected(
            listener = { onTabSelected(it) }
        )

        // Flips the flag and relabels the link, then reapplies the current day so the message is
        // rebuilt with the new SMS flag.
        requireView().findViewById<View>(ViewIds.activate_recurrence_sms)!!.setOnClickAction(
            onClick = {
                toggleRecurrenceActivated()
                updateActivationState()
                Analytics.trackAction("recharge_sms_confirm_activation")
                applySelection(selectedPosition)
            }
        )

        requireView().findViewById<View>(ViewIds.recurrence_save)!!.setOnClickAction(
            onClick = {
                when (requireView().findViewById<TabsLayout>(ViewIds.recurrence_optionTabs)!!.selectedIndex) {
                    0 -> {
                        Analytics.trackEvent(
                            "save_recharge_date",
                            mapOf("save_recharge_date" to selectedPosition.toString())
                        )
                    }
                    1 -> {
                        Analytics.trackEvent(
                            "schedule_recharge_date",
                            mapOf("schedule_recharge_date" to selectedPosition.toString())
                        )
                    }
                }
                Analytics.trackAction("save_recharge")
                submitRecharge()
            }
        )
    }

    /**
     * Sets the type and texts for the tab, then reapplies the current day so the message matches
     * the new type.
     */
    private fun onTabSelected(it: Int) {
        if (it == 0) {
            Analytics.trackAction("save_recharge")
            recurrenceType = RecurrenceType.NOW
            requireView().findViewById<TextView>(ViewIds.recurrence_top_message)!!
                .setText(getString(R.string.recurrence_saved_recurrence_date))

            requireView().findViewById<TextView>(ViewIds.recurrence_date_label)!!
                .setText(getString(R.string.recurrence_pick_save_recurrence_date))

        } else {
            Analytics.trackAction("schedule_recharge")
            recurrenceType = RecurrenceType.PROGRAMMED
            requireView().findViewById<TextView>(ViewIds.recurrence_top_message)!!
                .setText(getString(R.string.recurrence_programmed_recurrence_date))
            requireView().findViewById<TextView>(ViewIds.recurrence_date_label)!!
                .setText(getString(R.string.recurrence_pick_programmed_recurrence_date))
        }
        applySelection(selectedPosition)
    }

    /**
     * For -1 the prompt returns and the Save state follows the view model flag. Any other day
     * builds the message and enables Save whatever that flag holds: picking day 5 enables Save
     * even while the flag is false.
     */
    private fun applySelection(position: Int) {
        selectedPosition = position
        if (position == -1) {
            showEmptyState()
            updateSaveButtonState()
        } else {
            updateRecurrenceMessage()
            showSaveEnabled()
        }
    }

    private fun showEmptyState() {
        requireView().findViewById<View>(ViewIds.recurrence_top_message)!!.show()
        requireView().findViewById<View>(ViewIds.recurrence_message)!!.hide()
    }

    /**
     * Applies the same texts and type as the second branch of onTabSelected, without sending
     * analytics.
     */
    private fun showProgrammedState() {
        val tabs = requireView().findViewById<TabsLayout>(ViewIds.recurrence_optionTabs)!!
        tabs.selectTab(1, false)
        tabs.requestLayout()
        recurrenceType = RecurrenceType.PROGRAMMED
        requireView().findViewById<TextView>(ViewIds.recurrence_top_message)!!
            .setText(getString(R.string.recurrence_programmed_recurrence_date))
        requireView().findViewById<TextView>(ViewIds.recurrence_date_label)!!
            .setText(getString(R.string.recurrence_pick_programmed_recurrence_date))
    }

    private fun updateRecurrenceMessage() {
        // Does nothing once the fragment is detached.
        val context = this.context ?: return
        // The message depends on the type, the server date, the start and end hours, the day and
        // the SMS flag. The cast needs ARG_SERVER_DATE to be set, which newInstance always does.
        val message = recurrenceType.getRecurrentRechargeMessage(
            context,
            arguments?.getSerializable(ARG_SERVER_DATE) as Date,
            arguments?.getString(ARG_END_HOUR).toString(),
            arguments?.getString(ARG_START_HOUR).toString(),
            selectedPosition,
            recurrenceActivated
        )

        // The built message takes the place of the top prompt.
        requireView().findViewById<TextView>(ViewIds.recurrence_message)!!.show()
        requireView().findViewById<TextView>(ViewIds.recurrence_message)!!.text = message.flattenMessage()
        requireView().findViewById<View>(ViewIds.recurrence_top_message)!!.makeInvisible()
    }

    private fun updateActivationState() {
        requireView().findViewById<UnderlineTextView>(ViewIds.activate_recurrence_sms)!!
            .setLabel(
                if (recurrenceActivated) {
                    getString(R.string.recharge_recurrence_deactivate)
                } else {
                    getString(R.string.recharge_recurrence_activate)
                }
            )
        // The message shown after a day is picked is visible only while SMS confirmation is on.
        requireView().findViewById<View>(ViewIds.recharge_after_recurrence_pick_message)!!
            .setVisible(recurrenceActivated)
    }

    private fun toggleRecurrenceActivated() {
        recurrenceActivated = !recurrenceActivated
    }

    /**
     * With no day picked, an empty model is sent. Otherwise the third argument is true only for
     * NOW, so a scheduled day gives false.
     */
    private fun submitRecharge() {
        val model = if (selectedPosition == -1) {
            RechargeRecurrenceModel()
        } else {
            RechargeRecurrenceModel(
                recurrenceType,
                selectedPosition,
                recurrenceType == RecurrenceType.NOW,
                recurrenceActivated
            )
        }
        viewModel.submitRecurrenceModel(model)
        // The activation flag becomes true only when a day was picked, and it drives the Save
        // button state on the next visit.
        viewModel.setRecurrenceActivated(selectedPosition != -1)
        arguments?.getBoolean(ARG_HIDE_TABS, false)?.let {
            if (it) {
                // SMS success is published only in the hidden-tabs mode.
                viewModel.setSmsActivated(selectedPosition != -1)
            }
        }
        // Leaves the screen through the activity's back handling after every value is published.
        activity?.onBackPressed()
    }

    private fun updateSaveButtonState() {
        // A flag that was never set counts as not activated and disables Save.
        val isActivated = viewModel.isRecurrenceActivated.value == true
        if (!isActivated) {
            requireView().findViewById<RelativeLayout>(ViewIds.recurrence_save)!!
                .setBackgroundResource(R.drawable.recharge_button_disabled)
            requireView().findViewById<RelativeLayout>(ViewIds.recurrence_save)!!.isClickable = false
        } else {
            showSaveEnabled()
        }
    }

    private fun showSaveEnabled() {
        requireView().findViewById<RelativeLayout>(ViewIds.recurrence_save)!!
            .setBackgroundResource(R.drawable.loading_button_enabled_bkg)
        requireView().findViewById<RelativeLayout>(ViewIds.recurrence_save)!!.isClickable = true
    }

    private fun setupCalendar() {
        // Days are laid out seven to a row.
        requireView().findViewById<RecyclerView>(ViewIds.recurrence_calendar)!!.layoutManager = GridLayoutManager(context, 7)
        // Stays null without a context. Tapping a day passes its value to applySelection.
        calendarAdapter = context?.let { RecurrenceCalendarAdapter(it) { day -> applySelection(day) } }
        requireView().findViewById<RecyclerView>(ViewIds.recurrence_calendar)!!.adapter = calendarAdapter
    }

    private fun String.flattenMessage(): String {
        // Turns a multi-line message into a single line, so "a\nb" becomes "a b".
        return replace("\n", " ")
    }

    companion object {

        private const val ARG_SERVER_DATE = "RechargeRecurrenceFragment:serverDate"
        private const val ARG_END_HOUR = "RechargeRecurrenceFragment:endHour"
        private const val ARG_START_HOUR = "RechargeRecurrenceFragment:startHour"
        private const val ARG_HIDE_TABS = "RechargeRecurrenceFragment:hideTabs"

        /**
         * hideTab defaults to false. All four values go into the arguments bundle, which
         * onViewCreated, updateRecurrenceMessage and submitRecharge read.
         */
        fun newInstance(
            serverDate: Date,
            endHour: String,
            startHour: String,
            hideTab: Boolean = false
        ): RechargeRecurrenceFragment {
            return RechargeRecurrenceFragment().apply {
                val args = Bundle()
                args.putSerializable(ARG_SERVER_DATE, serverDate)
                args.putString(ARG_END_HOUR, endHour)
                args.putString(ARG_START_HOUR, startHour)
                args.putBoolean(ARG_HIDE_TABS, hideTab)
                arguments = args
            }
        }
    }
}
