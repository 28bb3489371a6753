/*
 * Shows a lottery screen built from a model passed in the fragment arguments, then refreshes it
 * through the view model. onCreate reads the argument model, and onViewCreated fills the static
 * text and the switch listener and builds the question list. Only then does it subscribe to the
 * view model's two LiveData streams and request the setup, so the adapter exists before
 * observeData fills it. Fetched eligibility and enrollment are copied back into the argument
 * model, which the switch handler and the terms link later read.
 */
package com.orange.contultauorange.fragment.alvanex.home.lottery

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.alvanex.JalnetecContainerFragment
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLotteryModel
import com.orange.contultauorange.fragment.alvanex.tnc.JalnetecTncReadOnlyFragment
import com.orange.contultauorange.util.SpacingItemDecoration
import com.orange.contultauorange.util.extensions.dpToPxFloat
import com.orange.contultauorange.util.extensions.highlightWord
import com.orange.contultauorange.util.extensions.replaceChildFragmentAnimated
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class JalnetecLotteryFragment : JalnetecLotteryHiltFragment(), BackPressHandler {
	override fun layout(): Int = R.layout.fragment_lottery

	private lateinit var questionsAdapter: LotteryQuestionsAdapter
	/**
	 * Argument model, mutated by renderLottery; if no "data" parcelable was supplied it stays
	 * null, and title, questions and terms link stay empty.
	 */
	private var lottery: JalnetecLotteryModel? = null

	val viewModelDelegate: JalnetecLotteryViewModel by viewModels()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		arguments?.let {
			lottery = it.getParcelable("data")
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setupView()
		setupQuestions()
		observeData()
	}

	/**
	 * Always returns false, so this fragment does not consume the back press.
	 */
	override fun onBackPressed(): Boolean = false

	private fun observeData() {
		lottery?.qaList?.also { qaList ->
			view?.findViewById<TextView>(R.id.lotteryQuestionsTitle)?.show()
			questionsAdapter.setItems(qaList)
		}

		viewModelDelegate.lotterySetup.observe(viewLifecycleOwner, Observer { resource ->
			renderLottery(resource)
		})

		viewModelDelegate.loading.observe(viewLifecycleOwner, Observer { resource ->
			renderEnrollment(resource)
		})

		viewModelDelegate.fetchLotterySetup()
	}

	private fun renderLottery(resource: SimpleResource<JalnetecLotteryModel>) {
		val data = resource.data

		// Visibility follows data?.hasOptIn == true, so a resource without data, such as while
		// loading, passes false.
		view?.findViewById<View>(R.id.lotterySubscribeContainer)!!.setVisible(data?.hasOptIn == true)
		// On SUCCESS reads the fetched eligibility; the LOADING and ERROR renders use the earlier
		// value from the argument model.
		view?.findViewById<RelativeLayout>(R.id.notEligibleContainer)?.setGone((if (resource.status == SimpleStatus.SUCCESS) data?.enrollment?.eligible else lottery?.enrollment?.eligible) == true)
		view?.findViewById<ProgressBar>(R.id.lotteryProgressbar)?.setVisible(resource.status == SimpleStatus.LOADING)
		view?.findViewById<View>(R.id.lotteryErrorView)?.setVisible(resource.status == SimpleStatus.ERROR)
		// On error the whole container is swapped for the error view, whose click in setupView
		// retries the fetch.
		view?.findViewById<RelativeLayout>(R.id.lotteryContainer)?.setGone(resource.status == SimpleStatus.ERROR)

		if (resource.status == SimpleStatus.SUCCESS) {
			// Fetched flags overwrite the argument model, including with null when the fetched
			// model lacks them, so later switch events report the server's enrollment as the
			// previous value.
			lottery?.enrollment?.eligible = data?.enrollment?.eligible
			lottery?.enrollment?.enrolled = data?.enrollment?.enrolled
			// Changing isChecked here fires the listener set in setupView; for example, going from
			// unchecked to a fetched enrolled true sends (true, true) to switchSubject, since
			// enrolled was updated just above.
			view?.findViewById<SwitchCompat>(R.id.lotterySwitch)?.isChecked = lottery?.enrollment?.enrolled == true
			// A null eligibility leaves the switch disabled.
			view?.findViewById<SwitchCompat>(R.id.lotterySwitch)?.isEnabled = lottery?.enrollment?.eligible ?: false
			view?.findViewById<SwitchCompat>(R.id.lotterySwitch)?.show()
		}
	}

	private fun renderEnrollment(resource: SimpleResource<Boolean>) {
		// Overwrites enrollment only when the resource carries data, so a loading or error status
		// without data keeps the known state.
		resource.data?.let { lottery?.enrollment?.enrolled = it }

		view?.findViewById<ProgressBar>(R.id.lotteryProgressbar)?.setVisible(resource.status == SimpleStatus.LOADING)
		view?.findViewById<View>(R.id.lotteryErrorView)?.setVisible(resource.status == SimpleStatus.ERROR)
		view?.findViewById<RelativeLayout>(R.id.lotteryContainer)?.setGone(resource.status == SimpleStatus.ERROR)
	}

	/**
	 * The default is read from lottery at call time; the subscribe link uses it, while question
	 * items pass their own URL. Nothing happens unless the parent is a JalnetecContainerFragment.
	 */
	private fun showTncReadOnly(tncUrl: String? = lottery?.termsAndConditionsUrl) {
		(parentFragment as? JalnetecContainerFragment)?.replaceChildFragmentAnimated(
			R.id.fragmentContainer,
			JalnetecTncReadOnlyFragment.newInstance(tncUrl),
			"tncReadOnlyLottery"
		)
	}

	private fun setupQuestions() {
		val ctx = requireContext()
		// The adapter's callback forwards the URL chosen by the tapped item.
		questionsAdapter = LotteryQuestionsAdapter(ctx) { showTncReadOnly(it) }

		view!!.findViewById<RecyclerView>(R.id.recyclerViewQuestions)!!.apply {
			// Spacing of 8 dp converted to whole pixels.
			addItemDecoration(SpacingItemDecoration(8F.dpToPxFloat().toInt(), false, true))
			adapter = questionsAdapter
			layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
		}
	}

	private fun setupView() {
		view?.findViewById<TextView>(R.id.lotteryTitle)?.text = lottery?.title
		view?.findViewById<TextView>(R.id.lotterySubtitle)?.text = lottery?.subtitle
		view?.findViewById<SwitchCompat>(R.id.lotterySwitch)?.setOnCheckedChangeListener { button, isChecked ->
			onSwitchChanged(
				button,
				isChecked
			)
		}

		// Sets the subscribe text for the switch's state before any fetch result arrives.
		updateSubscribeText(view?.findViewById<SwitchCompat>(R.id.lotterySwitch)?.isChecked ?: false)

		view?.findViewById<TextView>(R.id.lotterySubscribeSubtitle)?.run {
			// Needed so spans in the subtitle respond to taps; the transparent highlight removes
			// the tap background.
			this.movementMethod = LinkMovementMethod.getInstance()
			this.highlightColor = Color.TRANSPARENT
		}

		view?.findViewById<View>(R.id.lotteryErrorView)?.setOnClickAction { viewModelDelegate.fetchLotterySetup() }
	}

	private fun onSwitchChanged(button: CompoundButton, isChecked: Boolean) {
		updateSubscribeText(isChecked)

		// Sends a pair of the new switch state and the enrollment last recorded; turning the
		// switch on while enrolled is false sends (true, false). A null lottery sends false as the
		// previous value.
		viewModelDelegate.switchSubject.onNext(isChecked to (lottery?.enrollment?.enrolled ?: false))
	}

	private fun updateSubscribeText(isChecked: Boolean) {
		view?.findViewById<TextView>(R.id.lotterySubscribeTitle)?.text =
			when (isChecked) {
				true -> getString(R.string.jalnetec_lottery_subscribe_title)
				else -> getString(R.string.jalnetec_lottery_subscribe_off_title)
			}

		if (isChecked) {
			// The checked text highlights one word in orange and opens the read-only terms when
			// tapped.
			view?.findViewById<TextView>(R.id.lotterySubscribeSubtitle)!!.text = getString(R.string.jalnetec_lottery_tos).highlightWord(
				getString(R.string.jalnetec_lottery_tos_strong_word),
				ContextCompat.getColor(requireContext(), R.color.orange_text)
			) {
				showTncReadOnly()
			}
		} else
			view?.findViewById<TextView>(R.id.lotterySubscribeSubtitle)?.text = getString(R.string.jalnetec_lottery_tos_off)
	}

	companion object {
		/**
		 * Stores the model under "data", the key onCreate reads back.
		 */
		fun newInstance(data: JalnetecLotteryModel) =
			JalnetecLotteryFragment().apply {
				val bundle = Bundle()

				bundle.putParcelable("data", data)

				arguments = bundle
			}
	}
}
