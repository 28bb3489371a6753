/*
 * Shows a waiting screen whose subtitle names the kind of package being added. In onViewCreated
 * the category is read from the fragment arguments under TYPE, falling back to INTERNET when there
 * are no arguments or no value. The when then maps each of the three categories to its own text.
 */
package com.orange.contultauorange.fragment.addservice

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.selectmsisdn.SubscriberMsisdnCategory
import com.orange.contultauorange.fragment.selectmsisdn.SubscriberMsisdnCategory.INTERNET
import com.orange.contultauorange.fragment.selectmsisdn.SubscriberMsisdnCategory.TV
import com.orange.contultauorange.fragment.selectmsisdn.SubscriberMsisdnCategory.VOICE

class AddServiceLoadingFragment : AddServiceLoadingFragmentBase() {

    private val viewModel by viewModels<AddServiceViewModel>({ requireParentFragment() })

    /**
     * The INTERNET start value is replaced in onViewCreated before the subtitle is set.
     */
    private var category : SubscriberMsisdnCategory = INTERNET

    override fun layout() = R.layout.fragment_add_service_ocn_loading

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // valueOf throws IllegalArgumentException when the stored string is not the exact name of
        // a SubscriberMsisdnCategory constant.
        category = arguments?.getString(TYPE)?.let { SubscriberMsisdnCategory.valueOf(it) } ?: INTERNET

        requireView().findViewById<TextView>(ViewIds.subtitleTv)!!.text = when (category) {
            INTERNET -> "Pachetul tau de internet se adauga"
            TV -> "Pachetul tau de TV se adauga"
            VOICE -> "Pachetul tau mobil se adauga"
        }
    }

    companion object {
        /**
         * The argument key; its value must be a category constant name, such as "TV".
         */
        const val TYPE = "type"
    }
}
