/*
 * Shows one tutorial step. newInstance stores the step model in the fragment's arguments under a
 * private key. onViewCreated reads the model back and fills the title, the description and the
 * animation view from it. The fragment holds no other state, so everything it displays comes from
 * that argument.
 */
package jalnetec.tutorial

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.fragment.alvanex.common.view.AssetLottieImageView
import com.orange.contultauorange.fragment.alvanex.model.JalnetecTutorialStepModel

class JalnetecTutorialStepFragment : BaseFragment() {

    private var step: JalnetecTutorialStepModel? = null

    override fun layout(): Int = R.layout.fragment_jalnetec_tutorial_step

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no stored model, step stays null, and both text views are given
        // null text.
        step = arguments?.getParcelable(DATA)
        view.findViewById<TextView>(ViewIds.tutorialStepTitle)!!.text = step?.title
        view.findViewById<TextView>(ViewIds.tutorialStepDescription)!!.text = step?.description
        // A missing step or a null image name falls back to the fixed default asset name.
        view.findViewById<AssetLottieImageView>(ViewIds.tutorialStepImage)!!.loadAnimation(step?.imageUrl
                ?: "jalnetec_tutorial_0")
    }

    companion object {
        private const val DATA = "data"

        /**
         * The model is put into a Bundle rather than a field, because onViewCreated reads it only
         * from the arguments.
         */
        fun newInstance(data: JalnetecTutorialStepModel): JalnetecTutorialStepFragment {
            val fragment = JalnetecTutorialStepFragment()
            val args = Bundle().apply {
                putParcelable(DATA, data)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
