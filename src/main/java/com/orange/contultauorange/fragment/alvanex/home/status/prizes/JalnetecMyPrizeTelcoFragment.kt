/*
 * Displays a telco prize and picks its action from the prize status. newInstance puts the model in
 * the arguments, and onViewCreated reads it into model before anything else uses it. REDEEMED gets
 * a button that opens number selection in a child container. ALLOCATED shows the formatted
 * availability date and number, makes the back button invisible, and gets an OK button that goes
 * back. Any other status, including null, only goes back. After that branch, the allocation error
 * message, the status icon colour and text, the description visibility and the back-button click
 * run for every status.
 */
package com.orange.contultauorange.fragment.alvanex.home.status.prizes

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.analytics.Analytics
import app.text.toSpanned
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.data.alvanex.JalnetecAllocationError
import com.orange.contultauorange.data.alvanex.JalnetecPrizeStatusType
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.fragment.alvanex.common.view.JalnetecPrizeVisual
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import com.orange.contultauorange.fragment.alvanex.msisdnselect.JalnetecMsisdnSelectFragment
import com.orange.contultauorange.util.extensions.appendInfoIcon
import com.orange.contultauorange.util.extensions.makeInvisible
import com.orange.contultauorange.util.extensions.replaceChildFragment
import com.orange.contultauorange.util.extensions.setDebouncedClickListener
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.extensions.showInfoDialog
import com.orange.contultauorange.view.common.LoadingButton
import java.text.SimpleDateFormat
import java.util.Locale

class JalnetecMyPrizeTelcoFragment : BaseFragment() {

    /**
     * Stays null until onViewCreated runs. Outside code can read it but cannot set it.
     */
    var model: JalnetecMyPrizeModel? = null
        private set

    /**
     * This is an exhaustive when with no else, so adding a constant to JalnetecAllocationError
     * will not compile until a branch is added here.
     */
    private fun JalnetecAllocationError.errorMessage(): String = when (this) {
        JalnetecAllocationError.INELIGIBLE -> getString(R.string.jalnetec_redeem_error_ineligible_msisdn)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model = arguments?.getParcelable(DATA)
        view.findViewById<TextView>(ViewIds.titleTv)!!.text = model?.prize?.name
        view.findViewById<JalnetecPrizeVisual>(ViewIds.prizeVisual)!!.setData(model?.prize)
        view.findViewById<TextView>(ViewIds.descriptionTv)!!.text = model?.prize?.description
        // The screen name carries the allocation type; a null type yields "jalnetec_my_telco_null".
        Analytics.trackScreen("jalnetec_my_telco_${model?.prize?.allocationType}", JalnetecMyPrizeTelcoFragment::class.java)
        // Visibility is set here for all statuses, but only the ALLOCATED branch fills these two
        // texts.
        view.findViewById<View>(ViewIds.msisdnTv)!!.setGone(model?.msisdn.isNullOrEmpty())
        view.findViewById<View>(ViewIds.availabilityTv)!!.setGone(model?.expirationDate.isNullOrEmpty())
        // Shown first and then made invisible again in the ALLOCATED branch, so that branch must
        // stay after this line.
        view.findViewById<View>(ViewIds.backButton)!!.show()
        when (model?.status) {
            JalnetecPrizeStatusType.REDEEMED -> {
                view.findViewById<LoadingButton>(ViewIds.continueButton)!!.apply {
                    findViewById<TextView>(ViewIds.label)!!.text = context?.getString(R.string.jalnetec_prize_cta_enter_number)
                    setOnClickAction {
                        Analytics.trackEvent("jalnetec_my_prize_status_cta", mapOf("jalnetec_my_prize_status" to "redeemed", "jalnetec_my_prize_action" to "choose_number"))
                        // The id is passed as is and may be null when the model is missing.
                        replaceChildFragment(R.id.fragmentContainer, JalnetecMsisdnSelectFragment.newInstance(model?.id))
                    }
                }
            }
            JalnetecPrizeStatusType.ALLOCATED -> {
                // An unparseable date throws, and the catch leaves the availability text as the
                // layout default.
                try {
                    model?.expirationDate?.let {
                        // The server timestamp is parsed with millisecond precision and
                        // reformatted as day.month.year with dots. The time part is dropped, and
                        // the default locale is used for both steps.
                        view.findViewById<TextView>(ViewIds.availabilityTv)!!.text = (getString(R.string.jalnetec_prize_telco_availability, SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault()).parse(it)))).toSpanned()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A null msisdn is passed to the format string as is; this view was already hidden
                // above when the number is empty.
                view.findViewById<TextView>(ViewIds.msisdnTv)!!.text = (getString(R.string.jalnetec_prize_telco_msisdn, model?.msisdn)).toSpanned()
                view.findViewById<View>(ViewIds.backButton)!!.makeInvisible()
                view.findViewById<LoadingButton>(ViewIds.continueButton)!!.apply {
                    findViewById<TextView>(ViewIds.label)!!.text = context?.getString(R.string.jalnetec_prize_status_ok)
                    setOnClickAction {
                        Analytics.trackEvent("jalnetec_my_prize_status_cta", mapOf("jalnetec_my_prize_status" to "allocated", "jalnetec_my_prize_action" to "ok"))
                        // Going back is the only action for an allocated prize, since the back
                        // button is hidden.
                        activity?.onBackPressed()
                    }
                }
            }
            else -> {
                view.findViewById<LoadingButton>(ViewIds.continueButton)!!.apply {
                    findViewById<TextView>(ViewIds.label)!!.text = context?.getString(R.string.jalnetec_prize_status_ok)
                    setOnClickAction {
                        activity?.onBackPressed()
                    }
                }
            }
        }
        // The error is shown on top of whichever status branch ran; the error view keeps its
        // layout visibility when there is no error code.
        model?.errorCode?.let {
            view.findViewById<View>(ViewIds.errorTv)!!.show()
            view.findViewById<TextView>(ViewIds.errorTv)!!.text = it.errorMessage()
        }
        // The colour depends on both the status and the prize type, so the same status can be
        // tinted differently.
        model?.status?.let { view.findViewById<ImageView>(ViewIds.statusIcon)!!.setColorFilter(it.color(model?.prize?.type)) }
        view.findViewById<TextView>(ViewIds.prizeStatusTv)!!.text = model?.status?.text(model?.prize?.type, requireContext())
        view.findViewById<View>(ViewIds.descriptionTv)!!.setGone(model?.prize?.description.isNullOrEmpty())
        model?.prize?.infoPointText?.let { infoText -> view.findViewById<TextView>(ViewIds.titleTv)!!.appendInfoIcon { context?.showInfoDialog(infoText) } }
        // This listener is set for every status, but in the ALLOCATED branch the button was
        // already made invisible.
        view.findViewById<View>(ViewIds.backButton)!!.setDebouncedClickListener {
            activity?.onBackPressed()
        }
    }

    override fun layout(): Int = R.layout.jalnetec_my_prize_telco_fragment

    companion object {
        private const val DATA = "data"

        /**
         * A null model is accepted; it then falls into the default status branch with empty texts.
         */
        fun newInstance(model: JalnetecMyPrizeModel?): JalnetecMyPrizeTelcoFragment = JalnetecMyPrizeTelcoFragment().apply {
            arguments = Bundle().apply {
                putParcelable(DATA, model)
            }
        }
    }
}
