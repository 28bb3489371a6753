/*
 * Displays a document-type prize from a JalnetecMyPrizeModel that travels through the fragment
 * arguments. newInstance stores the model in a Bundle under DATA, and onViewCreated reads it back
 * before filling the title, description, prize visual and download button label. The description
 * is hidden when it is empty, and an info icon that opens a dialog is added only when the prize
 * has info text.
 */
package com.orange.contultauorange.fragment.alvanex.home.status.prizes

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.fragment.alvanex.common.view.JalnetecPrizeVisual
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import com.orange.contultauorange.util.extensions.appendInfoIcon
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.showInfoDialog
import com.orange.contultauorange.view.common.LoadingButton

class JalnetecMyPrizeDocumentFragment : BaseFragment() {

    private var model: JalnetecMyPrizeModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every later line uses a null-safe chain, so a missing argument leaves the texts empty
        // rather than crashing.
        model = arguments?.getParcelable(DATA)
        view.findViewById<TextView>(ViewIds.titleTv)!!.text = model?.prize?.name
        view.findViewById<TextView>(ViewIds.descriptionTv)!!.text = model?.prize?.description
        view.findViewById<LoadingButton>(ViewIds.continueButton)!!.findViewById<TextView>(ViewIds.label)!!.text = context?.getString(R.string.prize_document_download_button)
        view.findViewById<JalnetecPrizeVisual>(ViewIds.prizeVisual)!!.setData(model?.prize)
        view.findViewById<View>(ViewIds.descriptionTv)!!.setGone(model?.prize?.description.isNullOrEmpty())
        model?.prize?.infoPointText?.let { infoText -> view.findViewById<TextView>(ViewIds.titleTv)!!.appendInfoIcon { context?.showInfoDialog(infoText) } }
    }

    override fun layout(): Int = R.layout.jalnetec_my_prize_document_fragment

    companion object {
        private const val DATA = "data"

        /**
         * The model has to be Parcelable to go into the arguments Bundle, which lets the framework
         * restore it after the fragment is recreated.
         */
        fun newInstance(data: JalnetecMyPrizeModel): JalnetecMyPrizeDocumentFragment = JalnetecMyPrizeDocumentFragment().apply {
            arguments = Bundle().apply {
                putParcelable(DATA, data)
            }
        }
    }
}
