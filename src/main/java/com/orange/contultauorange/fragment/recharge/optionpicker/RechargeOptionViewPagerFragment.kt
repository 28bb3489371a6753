/*
 * Shows one recharge option as a pager page. The option arrives as a Parcelable argument from
 * newInstance. onViewCreated fills the texts, decides which rows are visible and picks a color for
 * the category. After that, the onScale callback of the root ScalableStateView recolors the
 * header, badges, icon and label. Hosts drive the page through option, onButtonClick and
 * buttonVisible. buttonVisible may be set before the view exists.
 */
package com.orange.contultauorange.fragment.recharge.optionpicker

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.orange.contultauorange.R
import com.orange.contultauorange.data.recharge.option.RechargeOptionCategory
import com.orange.contultauorange.data.recharge.option.RechargeOptionCategory.RECHARGE_DATA
import com.orange.contultauorange.data.recharge.option.RechargeOptionCategory.RECHARGE_MIN_SMS_INT
import com.orange.contultauorange.data.recharge.option.RechargeOptionCategory.RECHARGE_ROAMING
import com.orange.contultauorange.fragment.recharge.common.ScalableStateView
import com.orange.contultauorange.fragment.recharge.model.RechargeOptionModel
import com.orange.contultauorange.util.interpolate
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.view.CircularImageView
import com.orange.contultauorange.view.CircularTextView

class RechargeOptionViewPagerFragment : Fragment() {
    var onButtonClick: (() -> Unit)? = null
    /**
     * Overwritten in onViewCreated whenever arguments exist, so a value assigned directly only
     * survives when the fragment has no arguments.
     */
    var option: RechargeOptionModel? = null

    // Default ARGB colors
    var highlightColor: Int = 0xFFFF7800.toInt()
    private var textColor: Int = 0xFF000000.toInt()
    /**
     * Never changed here; it is the first color passed to every interpolate call in onScale.
     */
    var baseColor: Int = 0xFFB8B8B8.toInt()
        private set

    var buttonVisible: Boolean = false
        set(value) {
            field = value
            // Before onCreateView the view is null, so only the field is stored and the container
            // is left untouched.
            val container =
                view?.findViewById<RelativeLayout>(R.id.recharge_button_container)
            container?.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Colors the header background and both badge strokes, and tints the roaming badge.
     * requireView throws when there is no view, so this must only run while the view exists.
     */
    private fun applyColors(color: Int) {
        requireView().findViewById<RelativeLayout>(R.id.headerContainerOptions)!!
            .setBackgroundColor(color)
        requireView().findViewById<CircularTextView>(R.id.specialOptionBadge)!!.strokeColor = color

        requireView().findViewById<CircularImageView>(R.id.roamingBadge)!!.strokeColor = color
        requireView().findViewById<CircularImageView>(R.id.roamingBadge)!!.setColorFilter(color)
        requireView().findViewById<CircularImageView>(R.id.roamingBadge)!!.invalidate()
    }

    companion object {
        fun newInstance(data: RechargeOptionModel): RechargeOptionViewPagerFragment {
            val args = Bundle()
            // The model must be Parcelable. onViewCreated reads it back under the same "data" key.
            args.putParcelable("data", data)
            val fragment = RechargeOptionViewPagerFragment()
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.recharge_option_viewpager_fragment, container, false)
    }

    /**
     * Sets visibility and texts
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the key is missing, getParcelable yields null, and the texts below become null while
        // most rows hide.
        arguments?.let { option = it.getParcelable("data") }

        val fields = mutableListOf<String?>(
            option?.title,
            option?.subtitle
        )

        requireView().findViewById<TextView>(R.id.recharge_option_title)!!.text = option?.name
        requireView().findViewById<TextView>(R.id.recharge_option_bonus)!!.text = option?.subtitle
        requireView().findViewById<TextView>(R.id.recharge_option_availability)!!.text = option?.unit

        // Only this category adds a third candidate field and fills the unlimited-minutes row.
        if (option?.category == RechargeOptionCategory.RECHARGE_MIN_SMS_INT) {
            val unlimitedMinutes = getString(R.string.recharge_option_minutes_ressource)
            fields.add(unlimitedMinutes)
            requireView().findViewById<TextView>(R.id.recharge_option_unlimited_minutes)!!.text =
                unlimitedMinutes
        }


        // Example: title and subtitle set in RECHARGE_MIN_SMS_INT give 3 fields, so availability
        // and price hide. A title alone in RECHARGE_DATA gives 1 field, so both may show.
        val filteredFields = fields.filter { !it.isNullOrEmpty() }
        option?.quantity?.let {
            // The quantity goes through toInt() before formatting, so 5 gives "Cost: 5 euro".
            requireView().findViewById<TextView>(R.id.recharge_option_price)!!.text =
                "Cost: ${it.toInt()} euro"
        }
        option?.title?.let {
            requireView().findViewById<TextView>(R.id.recharge_option_internet)!!.text = it
        }
        val unlimitedMinutesView =
            requireView().findViewById<View>(R.id.recharge_option_unlimited_minutes_container)!!
        unlimitedMinutesView.setVisible(option?.category == RechargeOptionCategory.RECHARGE_MIN_SMS_INT)

        val internetView =
            requireView().findViewById<LinearLayout>(R.id.recharge_option_internet_container)!!
        internetView.visibility =
            if (option?.title.isNullOrEmpty()) View.GONE else View.VISIBLE

        val availabilityView =
            requireView().findViewById<LinearLayout>(R.id.recharge_option_availability_container)!!
        availabilityView.visibility =
            if (!option?.unit.isNullOrEmpty() && filteredFields.size < 3) View.VISIBLE else View.GONE

        val bonusView = requireView().findViewById<LinearLayout>(R.id.recharge_option_bonus_container)!!
        bonusView.visibility =
            if (!option?.subtitle.isNullOrEmpty()) View.VISIBLE else View.GONE

        val priceView = requireView().findViewById<LinearLayout>(R.id.recharge_option_price_container)!!
        // Price hides once 2 fields exist, one field earlier than availability, even when quantity
        // is set.
        priceView.visibility =
            if (option?.quantity != null && filteredFields.size < 2) View.VISIBLE else View.GONE

        val badge = requireView().findViewById<CircularTextView>(R.id.specialOptionBadge)!!
        // INVISIBLE keeps the badge's space, so the layout doesn't shift between options with and
        // without a badge.
        badge.visibility =
            if (option?.enabled == true || option?.defaultOption == true) View.VISIBLE else View.INVISIBLE

        // When enabled and defaultOption are both true, the enabled text wins.
        val badgeText =
            if (option?.enabled == true) getString(R.string.recharge_options_badge_exclusive_online) else getString(
                R.string.recharge_options_badge_popular
            )
        requireView().findViewById<CircularTextView>(R.id.specialOptionBadge)!!.text = badgeText

        val roamingView = requireView().findViewById<View>(R.id.roamingBadge)!!
        roamingView.setVisible(
            option?.category == RechargeOptionCategory.RECHARGE_ROAMING,
        )

        // context is null only while detached. In that case the default colors stay and nothing is
        // tinted here.
        context?.let {
            // The when has no else branch, so it must cover every category, and a new category
            // needs a branch here. A null category takes the RECHARGE_MIN_SMS_INT color.
            val color = when (option?.category) {
                RECHARGE_ROAMING -> ContextCompat.getColor(
                    it,
                    R.color.recharge_option_roaming_color,
                )
                RECHARGE_DATA -> ContextCompat.getColor(
                    it,
                    R.color.recharge_option_data_color,
                )
                RECHARGE_MIN_SMS_INT -> ContextCompat.getColor(
                    it,
                    R.color.recharge_option_min_sms_color,
                )
                null -> ContextCompat.getColor(it, R.color.recharge_option_min_sms_color)
            }
            textColor = ContextCompat.getColor(it, R.color.orange_black)
            highlightColor = color
            applyColors(
                color = color,
            )
        }

        // The layout root must be a ScalableStateView, or this cast throws ClassCastException.
        val stateView: ScalableStateView = view as ScalableStateView
        // The lambda reads baseColor, highlightColor and textColor each time it runs, so it uses
        // the values set above. The icon and text lookups use ?. and are skipped if those views
        // are absent.
        stateView.onScale = { percent ->
            applyColors(
                interpolate(baseColor, highlightColor, percent),
            )

            val iconColor = interpolate(baseColor, highlightColor, percent)
            val labelColor = interpolate(baseColor, textColor, percent)

            requireView().findViewById<ImageView>(R.id.recharge_icon)?.setColorFilter(
                iconColor,
                PorterDuff.Mode.SRC_ATOP,
            )

            requireView().findViewById<TextView>(R.id.recharge_text)?.setTextColor(labelColor)
        }

        val button = requireView().findViewById<View>(R.id.recharge_button_container)!!
        // onButtonClick is read at click time, so the host may assign it after the view is
        // created.
        button.setOnClickAction {
            onButtonClick?.invoke()
        }

        // Reruns the setter now that the view exists, which applies a value set before
        // onCreateView.
        buttonVisible = buttonVisible
    }
}
