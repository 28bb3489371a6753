/*
 * Shows a swipeable carousel of recharge options loaded through a view model. The list is narrowed
 * either to one preselected option id or to the category picked in a tab strip, and the continue
 * button passes the chosen option to the destination-number screen. onViewCreated first runs
 * setupView, which reads arguments, builds the pager and features adapters and wires the tabs,
 * continue and reload buttons. It then runs observeViewModel, which subscribes to data and
 * selectedCategory and starts loading. Every page selection or adapter swap goes through
 * updateSelected, which refreshes the features list, the total price and selectedRechargeParam;
 * tapping a feature opens an HTML info dialog.
 */
package com.orange.contultauorange.fragment.recharge.optionpicker

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.recharge.option.RechargeOptionCategory
import com.orange.contultauorange.data.recharge.option.RechargeOptionType
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.common.OrangeBulletSpan
import com.orange.contultauorange.fragment.recharge.common.RechargeCarouselViewPagerAdapter
import com.orange.contultauorange.fragment.recharge.common.RechargeFlowType
import com.orange.contultauorange.fragment.recharge.common.RechargeFragParams
import com.orange.contultauorange.fragment.recharge.common.ScalePageTransformer
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.fragment.recharge.model.RechargeOptionModel
import com.orange.contultauorange.fragment.recharge.msisdnDestination.RechargeMsisdnDestinationFragment
import com.orange.contultauorange.util.extensions.dpToPx
import com.orange.contultauorange.util.extensions.dpToPxFloat
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setInvisible
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.view.common.DynamicHeightViewPager
import com.orange.contultauorange.view.common.LoadingButton
import com.orange.contultauorange.view.common.TabsLayout
import com.orange.contultauorange.view.indicator.CirclePageIndicator
import org.xml.sax.XMLReader
import app.analytics.Analytics

class RechargeOptionFragment : RechargeOptionFragmentBase(), BackPressHandler, Titled {

    /**
     * optionId is only filled in setupView, so reading the title before the view is created always
     * gives the general title.
     */
    override val title: String get() {
        return if (optionId != null) {
            getString(R.string.recharge_options_recomended_title)
        } else {
            getString(R.string.recharge_options_title)
        }
    }

    override fun layout(): Int = R.layout.fragment_recharge_options

    val viewModel: RechargeOptionViewModel by viewModels()
    /**
     * Null means options are filtered by tab category; a non-null id narrows the list to that
     * option and hides the tabs.
     */
    private var optionId: Long? = null
    /**
     * Assigned only by updateParams through updateSelected; the continue button is visible only
     * when items exist, and every adapter swap calls updateSelected(0), so it is set before the
     * button can be tapped.
     */
    private lateinit var selectedRechargeParam: RechargeFragParams
    /**
     * Created in setupPager and reused across every reload and category change; only its items are
     * replaced.
     */
    private lateinit var rechargeCarouselViewPagerAdapter: RechargeCarouselViewPagerAdapter
    private lateinit var rechargePageTransformer: ScalePageTransformer
    private lateinit var rechargeOptionFeaturesAdapter: RechargeOptionFeaturesAdapter

    companion object {
        const val ARG_OPTION_ID = "RechargeOptionId:arg"
        const val ARG_SELECTED_TAB = "RechargeOptionSelectedTab:arg"

        /**
         * The id is stored only when non-null, so an absent id reads back as 0, which setupView
         * maps to null.
         */
        fun newInstance(optionId: Long? = null, selectedTab: Int = 0) = RechargeOptionFragment().apply {
            this.arguments = Bundle().apply {
                optionId?.let { putLong(ARG_OPTION_ID, it) }
                putInt(ARG_SELECTED_TAB, selectedTab)
            }
        }
    }

    /**
     * Observers are registered before loadOptions so the states it produces reach
     * handleOptionsState; viewLifecycleOwner drops them when the view is destroyed.
     */
    private fun observeViewModel() {
        viewModel.data.observe(viewLifecycleOwner) {
            handleOptionsState(it)
        }

        viewModel.selectedCategory.observe(viewLifecycleOwner) {
            filterByCategory(it)
        }

        viewModel.loadOptions()
    }

    /**
     * Resets visibility first: the progress bar shows only while LOADING, and error, reload and
     * continue are hidden, then re-shown by the branch matching the status.
     */
    private fun handleOptionsState(resource: SimpleResource<List<RechargeOptionModel>>) {
        view?.findViewById<ProgressBar>(R.id.recharge_options_progressbar)?.setVisible(resource.status == SimpleStatus.LOADING)
        view?.findViewById<TextView>(R.id.recharge_options_error)?.hide()
        view?.findViewById<ImageButton>(R.id.recharge_options_reload)?.hide()
        view?.findViewById<LoadingButton>(R.id.recharge_option_continue)?.hide()

        if (resource.status == SimpleStatus.SUCCESS) {
            resource.data?.let { data ->
                val items = if (optionId != null) {
                    data.filter { it.optionId == optionId }
                } else {
                    data.filter { it.category == viewModel.selectedCategory.value }
                }

                rechargeCarouselViewPagerAdapter.items = items
                // Reassigning the adapter fires the adapter change listener, which shows the first
                // item's details before scrollToSelectedOption moves to the preferred page.
                view?.findViewById<DynamicHeightViewPager>(R.id.recharge_options_viewpager)?.adapter = rechargeCarouselViewPagerAdapter
                scrollToSelectedOption(items)

                view?.findViewById<View>(R.id.optionTabs)!!.setGone(optionId != null)
                view?.findViewById<TextView>(R.id.recharge_options_nodata)?.setGone(items.isNotEmpty())
                view?.findViewById<LoadingButton>(R.id.recharge_option_continue)?.setVisible(items.isNotEmpty())
                // Invisible rather than gone, so the layout keeps its space; with one item, for
                // example, there is nothing to page through.
                view?.findViewById<CirclePageIndicator>(R.id.rechargeOptionsViewpagerIndicator)?.setInvisible(items.size < 2)
                view?.findViewById<RecyclerView>(R.id.recharge_option_features)?.setVisible(items.isNotEmpty())
                view?.findViewById<View>(R.id.recharge_option_total_price_container)?.setVisible(items.isNotEmpty())
            }
            // getInt yields 0 when the key is missing, so tab 0 is the default; this runs on every
            // SUCCESS, so a reload also resets the tab to the argument value.
            arguments?.getInt(ARG_SELECTED_TAB)?.let { selectedTab ->
                view?.findViewById<TabsLayout>(R.id.optionTabs)?.let {
                    // Posted so the tab selection runs after the tab view has been laid out.
                    it.post {
                        selectTab(selectedTab)
                    }
                }
                // Updates selectedCategory, whose observer calls filterByCategory with the new
                // category.
                viewModel.selectCategory(selectedTab)
            }
        }

        // The continue button stays hidden from the reset above; the reload button calls
        // loadOptions again.
        if (resource.status == SimpleStatus.ERROR) {
            view?.findViewById<View>(R.id.recharge_options_error)!!.show()
            view?.findViewById<View>(R.id.optionTabs)!!.hide()
            view?.findViewById<View>(R.id.recharge_options_reload)!!.show()
        }
    }

    private fun selectTab(selectedTab: Int) {
        view?.findViewById<TabsLayout>(R.id.optionTabs)?.selectTab(selectedTab, false)
    }

    /**
     * Reuses the last loaded data without reloading; if nothing has loaded yet, it does nothing.
     * Unlike handleOptionsState, it leaves the tabs untouched.
     */
    private fun filterByCategory(category: RechargeOptionCategory) {
        viewModel.data.value?.data?.let { data ->
            val items = if (optionId != null) data.filter { it.optionId == optionId } else data.filter { it.category == category }

            rechargeCarouselViewPagerAdapter.items = items
            view?.findViewById<DynamicHeightViewPager>(R.id.recharge_options_viewpager)?.adapter = rechargeCarouselViewPagerAdapter
            scrollToSelectedOption(items)

            view?.findViewById<View>(R.id.recharge_options_nodata)!!.setGone(items.isNotEmpty())
            view?.findViewById<View>(R.id.recharge_option_continue)!!.setVisible(items.isNotEmpty())
            view?.findViewById<View>(R.id.rechargeOptionsViewpagerIndicator)!!.setInvisible(items.size < 2)
            view?.findViewById<View>(R.id.recharge_option_features)!!.setVisible(items.isNotEmpty())
            view?.findViewById<View>(R.id.recharge_option_total_price_container)!!.setVisible(items.isNotEmpty())
        }
    }

    /**
     * Parses HTML with FROM_HTML_MODE_LEGACY on API 24 and later, otherwise with the old
     * two-handler overload and handleHtmlTag for list tags. Every BulletSpan the parser produced
     * is then swapped for an OrangeBulletSpan over the same range.
     */
    fun formatHtml(html: String): SpannableStringBuilder {
        val text: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            // In the two parameter we will have to send each time null because we will not refer to an image
            Html.fromHtml(html, null, { opening, tag, output, _ ->
                handleHtmlTag(opening, tag, output.run { this })
            })
        }

        val ssb = SpannableStringBuilder(text)
        // The span array is fetched once, so removing and adding spans inside the loop does not
        // change what is iterated.
        val spans = ssb.getSpans(0, ssb.length, BulletSpan::class.java)
        for (bulletSpan in spans) {
            val bulletSpanStart = ssb.getSpanStart(bulletSpan)
            val bulletSpanEnd = ssb.getSpanEnd(bulletSpan)
            ssb.removeSpan(bulletSpan)
            ssb.setSpan(
                OrangeBulletSpan(3.dpToPx(), 6.dpToPx(), Color.parseColor("#ff7900")),
                bulletSpanStart,
                bulletSpanEnd,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return ssb
    }

    /**
     * Adds list layout as plain text: e.g. "<ul><li>A</li><li>B</li></ul>" becomes "\n\t• A\n\t•
     * B\n"; all other tags are ignored.
     */
    private fun handleHtmlTag(opening: Boolean, tag: String, output: Editable): Unit {
        if (tag == "ul" && !opening) output.append("\n")
        if (tag == "li" && opening) output.append("\n\t• ")

    }

    /**
     * A defaultOption item wins over the first enabled item; e.g. [A enabled, B default] scrolls
     * to index 1. If neither exists, the pager stays where it is.
     */
    private fun scrollToSelectedOption(result: List<RechargeOptionModel>) {
        val defaultValue = result.firstOrNull { it.defaultOption }
        val recommended = result.firstOrNull { it.enabled }
        when {
            defaultValue != null -> {
                view?.findViewById<DynamicHeightViewPager>(R.id.recharge_options_viewpager)!!
                    .setCurrentItem(result.indexOf(defaultValue), true)
            }
            recommended != null -> {
                view?.findViewById<DynamicHeightViewPager>(R.id.recharge_options_viewpager)!!
                    .setCurrentItem(result.indexOf(recommended), true)
            }
        }
    }

    private fun setupFeaturesList() {
        rechargeOptionFeaturesAdapter = RechargeOptionFeaturesAdapter(requireContext())
        // Uses a vertical LinearLayoutManager; the item list is filled later by updateSelected.
        view?.findViewById<RecyclerView>(R.id.recharge_option_features)!!.layoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.recharge_option_features)!!.adapter = rechargeOptionFeaturesAdapter
    }

    private fun setupPager() {
        // childFragmentManager makes the carousel pages children of this fragment.
        rechargeCarouselViewPagerAdapter = RechargeCarouselViewPagerAdapter(childFragmentManager)

        view?.findViewById<DynamicHeightViewPager>(R.id.recharge_options_viewpager)!!.let {
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

            // Side padding that centres a page of fixed width inside the screen
            val itemWidthDp = 220
            val pagerHorizontalMargin = 48
            // Centres a 220dp page: at 1080px wide and density 3, 360 - 220 - 48 = 92dp, giving
            // 46dp (138px) per side. Narrower screens clamp to 0.
            val pagerPaddingPx = dpToPxFloat(Math.max((displayMetrics.widthPixels / it.context.resources.displayMetrics.density - itemWidthDp - pagerHorizontalMargin).toInt(), 0) / 2f).toInt()
            it.adapter = rechargeCarouselViewPagerAdapter
            // Keeps up to three pages on each side alive, so neighbours stay rendered while
            // peeking through the padding.
            it.offscreenPageLimit = 3
            it.setPadding(pagerPaddingPx, 0, pagerPaddingPx, 0)

            // The same pager is looked up again as a plain ViewPager for the transformer's
            // constructor.
            view?.findViewById<ViewPager>(R.id.recharge_options_viewpager)!!.let { pager ->
                rechargePageTransformer = ScalePageTransformer(pager)
                // The negative margin pulls neighbouring pages inward by a third of the padding,
                // e.g. -46px for 138px padding.
                it.pageMargin = -pagerPaddingPx / 3
                it.setPageTransformer(true, rechargePageTransformer, 0)
                it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                    // Each settled page updates the features, price and parameters for that
                    // option.
                    override fun onPageSelected(position: Int) {
                        updateSelected(position)
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                })
            }
            // Whenever items are replaced, the details reset to index 0; with an empty list
            // getOrNull returns null and nothing changes.
            it.addOnAdapterChangeListener { _, _, _ ->
                updateSelected(0)
            }
        }
        // Binds the dot indicator to the same pager so it follows swipes and adapter changes.
        view?.findViewById<CirclePageIndicator>(R.id.rechargeOptionsViewpagerIndicator)?.apply {
            setViewPager(view?.findViewById(R.id.recharge_options_viewpager))
        }
    }

    /**
     * Must run before observeViewModel, because the observers use the adapters and optionId set up
     * here.
     */
    private fun setupView() {
        // A missing argument reads as 0, which takeIf turns into null, so id 0 cannot be
        // preselected.
        optionId = arguments?.getLong(RechargeOptionFragment.ARG_OPTION_ID)?.takeIf { it != 0L }

        setupPager()
        setupFeaturesList()

        view?.findViewById<View>(R.id.recharge_option_continue)!!.setOnClickAction {

            val fragment = RechargeMsisdnDestinationFragment.newInstance(selectedRechargeParam)

            // Replaces the parent's fragmentContainer with the destination screen, carrying the
            // current option's parameters.
            replaceParentFragmentSlide(R.id.fragmentContainer, fragment)
        }

        // Only tabs 0–2 are logged to analytics, but every index is forwarded to selectCategory.
        view?.findViewById<TabsLayout>(R.id.optionTabs)!!.setOnTabSelected { tab ->
            when (tab) {
                0 -> Analytics.trackEvent("recharge_option_min_net")
                1 -> Analytics.trackEvent("recharge_option_internet")
                2 -> Analytics.trackEvent("recharge_option_roaming")
            }
            viewModel.selectCategory(tab)
        }

        view?.findViewById<View>(R.id.recharge_options_reload)!!.setOnClickAction {
            viewModel.loadOptions()
        }
    }

    /**
     * Not cancelable, so only the close and OK buttons dismiss it. The window sits at the top,
     * horizontally centred, offset 300px down. If the fragment has no context, nothing is shown.
     */
    private fun showInfoDialog(text: String) {
        context?.let {
            val dialog = Dialog(it)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.info_dialog)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.findViewById<TextView>(R.id.infoTitle)!!.show()
            // The text goes through formatHtml, so attribute values may contain list markup.
            dialog.findViewById<TextView>(R.id.infoTitle)!!.text = formatHtml(text)
            dialog.findViewById<ImageView>(R.id.closeButtonInfo)!!.setOnClickListener { dismissOnClose(dialog, it) }
            dialog.findViewById<LoadingButton>(R.id.okButton)!!.setOnClickListener { dismissOnOk(dialog, it) }
            val wlp: WindowManager.LayoutParams? = dialog.window?.attributes
            wlp?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            wlp?.y = 300
            dialog.show()
        }
    }

    private fun dismissOnClose(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun dismissOnOk(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun updateSelected(position: Int) {
        // getOrNull and the safe cast make an out-of-range position or an unexpected item a no-op.
        val option = rechargeCarouselViewPagerAdapter.items.getOrNull(position) as? RechargeOptionModel
        option?.let { item ->
            item.tags?.let { tags ->
                rechargeOptionFeaturesAdapter.items = tags
            }

            // optionId is narrowed from Long to Int, and Long values outside the Int range wrap.
            updateParams(
                item.name.toString(),
                item.quantity,
                item.optionId?.toInt(),
                item.fee,
                item.price,
                item.type
            )

            updateTotalPrice(item.price)
            // Replaced on every selection, so a feature click always looks up the attributes of
            // the currently shown option; a missing map or key shows empty text.
            rechargeOptionFeaturesAdapter.onItemClick = {
                val formatedValue = item.attributes?.get(it) ?: ""
                showInfoDialog(formatedValue)
            }
        }
    }

    /**
     * Replaces selectedRechargeParam wholesale each time. A null type becomes the string "null",
     * and preselectedOptionId carries this fragment's own id rather than the item's.
     */
    private fun updateParams(optionName: String, optionCredit: Int?, optionId: Int?, currencyValue: Double?, total: Double?, rechargeOptionType: RechargeOptionType?) {
        val rechargeFlowType = RechargeFlowType.OPTION
        selectedRechargeParam = RechargeFragParams(
            phoneNumber = null,
            rechargeFlowType = rechargeFlowType,
            optionName = optionName,
            optionCredit = optionCredit,
            optionId = optionId,
            type = rechargeOptionType.toString(),
            preselectedOptionId = this.optionId,
            currencyValue = currencyValue,
            total = total
        )
    }

    /**
     * Whole prices drop decimals: 5.0 shows "5", while 5.5 shows "5.50". Formatting uses the
     * default locale, so the separator may vary. A null price leaves the container and the
     * previous text unchanged.
     */
    private fun updateTotalPrice(total: Double?) {
        total?.let {
            view?.findViewById<View>(R.id.recharge_option_total_price_container)!!.visibility = View.VISIBLE
            val valueString: String =
                if (Math.floor(it) == it)
                    String.format("%.0f", it)
                else
                    String.format("%.2f", it)
            val formatCurrency = String.format(getString(R.string.recharge_option_value_currency), valueString)
            view?.findViewById<TextView>(R.id.recharge_total)!!.text = formatCurrency
        }
    }

    /**
     * View setup must precede observation so the adapters exist when the first state arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        observeViewModel()
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
