/*
 * Lets the user choose a credit recharge amount, either by tapping a preset in a two-column grid
 * or by typing into a field that is formatted with a currency suffix, then shows the computed
 * total and moves on to the destination-number screen. Loading the limits starts the flow, and
 * only a successful load sets the rates, the min/max range, the input listeners, the restored
 * amount and the preset adapter. Every amount change, typed or tapped, goes through
 * applyPresetAmount, which checks the range, updates the local total and saves the amount in the
 * view model. Continue asks the view model for the total, and a successful answer triggers
 * navigation.
 */
package com.orange.contultauorange.fragment.recharge.credit

import app.analytics.Analytics
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.recharge.common.RechargeFlowType
import com.orange.contultauorange.fragment.recharge.common.RechargeFragParams
import com.orange.contultauorange.fragment.recharge.common.Titled
import com.orange.contultauorange.fragment.recharge.msisdnDestination.RechargeMsisdnDestinationFragment
import com.orange.contultauorange.util.KeyboardStatus
import com.orange.contultauorange.util.KeyboardStatusObserver
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import app.text.toSpanned
import kotlin.math.floor
import kotlinx.android.synthetic.main.fragment_recharge_option_credit.view.*
import app.recharge.model.RechargeCreditLimitModel
import app.recharge.model.RechargeCreditOptionModel

class RechargeCreditFragment : RechargeCreditHiltBase(),
    BackPressHandler, Titled {

    private val viewModelDelegate: RechargeCreditViewModel by viewModels()
    val viewModel: RechargeCreditViewModel
        get() = viewModelDelegate

    /**
     * The option built from the current amount, carrying the active and grace periods that
     * applyOptionRange copies in; it is null when no amount is entered or the amount is below the
     * minimum.
     */
    private var selectedOption: RechargeCreditOptionModel? = null
    private var adapter: RechargeCreditAdapter? = null
    /**
     * Amount restored from the view model. It becomes the adapter's first highlighted preset when
     * the adapter is created.
     */
    private var preselectedValue: Int? = null
    private var unitPrice: Double? = null
    private var vatRate: Double? = null
    /**
     * Fallback range used until the limits response supplies its own min and max, also shown in
     * the amount info text.
     */
    private var minAmount: Int = 4
    private var maxAmount: Int = 200
    /**
     * Last in-range amount. Continue sends this value, so it keeps its old value when the entered
     * amount falls out of range.
     */
    private var currentAmount: Int = 0
    private var keyboardOpen: Boolean = false
    /**
     * Set while the code writes the field itself, so the watcher's callback skips handling the
     * change again.
     */
    private var isUpdatingText: Boolean = false
    /**
     * Disposer for the current keyboard subscription. It is called before a new subscription and
     * when the view is destroyed.
     */
    private var disposeKeyboard: (() -> Unit)? = null

    override fun layout(): Int {
        return R.layout.fragment_recharge_option_credit
    }

    /**
     * Clears the saved amount so a later visit does not restore it, and returns false so the press
     * is not reported as handled here.
     */
    override fun onBackPressed(): Boolean {
        viewModel.setCreditAmount(null)
        return false
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val gridLayoutManager = GridLayoutManager(context, 2)
        requireView().recharge_credit_recycler_view.layoutManager = gridLayoutManager

        // Hides the keyboard before requesting the total. The answer arrives through the total
        // observer, which then navigates.
        requireView().recharge_credit_continue.setOnClickAction {
            hideKeyboard()
            viewModel.loadTotal(currentAmount)
        }

        requireView().recharge_limits_reload.setOnClickAction {
            requireView().recharge_limits_error_container.hide()
            viewModel.loadCreditLimit()
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.rechargeLimit.observe(viewLifecycleOwner) { state: SimpleResource<RechargeCreditLimitModel> ->
            onLoadingStateChanged(state)
        }
        viewModel.total.observe(viewLifecycleOwner) { state: SimpleResource<Double?> ->
            onTotalStateChanged(state)
        }
        // Observers are attached before the load starts, so they see the loading, success or error
        // state that follows.
        viewModel.loadCreditLimit()
    }

    /**
     * Loading hides the input and Continue and shows the spinner. An error also keeps them hidden
     * and shows the retry container. Only success builds the input setup.
     */
    private fun onLoadingStateChanged(state: SimpleResource<RechargeCreditLimitModel>) {
        requireView().recharge_credit_loading.setVisible(state.status == SimpleStatus.LOADING)
        requireView().amount_input_container.setGone(
            state.status == SimpleStatus.LOADING || state.status == SimpleStatus.ERROR
        )
        requireView().recharge_credit_continue.setGone(
            state.status == SimpleStatus.LOADING || state.status == SimpleStatus.ERROR
        )

        if (state.status == SimpleStatus.SUCCESS) {
            // Runs on every successful load. subscribeKeyboardStatus disposes any earlier
            // subscription first, so reloading does not stack keyboard listeners.
            subscribeKeyboardStatus()
            applyRechargeConfig(state.data)
        }

        if (state.status == SimpleStatus.ERROR) {
            requireView().recharge_limits_error_container.show()
        }
    }

    private fun onTotalStateChanged(state: SimpleResource<Double?>) {
        requireView().recharge_credit_continue.setLoading(state.status == SimpleStatus.LOADING)

        if (state.status == SimpleStatus.SUCCESS) {
            showTotalForPrice(state.data)
            navigateToMsisdnDestination()
        }

        if (state.status == SimpleStatus.ERROR) {
            requireView().recharge_option_credit_total_error.show()
        }
    }

    /**
     * Rates and limits must be set before the listeners and the restore step, because
     * applyPresetAmount and updateTotalForAmount read them.
     */
    private fun applyRechargeConfig(limit: RechargeCreditLimitModel?) {
        setPriceRates(limit?.exchangeRate, limit?.tva)
        setAmountLimits(limit?.min, limit?.max)
        requireView().recharge_credit_amount_info.text =
            getString(R.string.recharge_credit_amount_info, minAmount, maxAmount)
        setupAmountListeners()
        restoreSelectedAmount()
        setupOptionsAdapter()
    }

    private fun showTotalForPrice(total: Double?) {
        // A null or zero total from the server hides the total row and disables Continue instead
        // of showing "0".
        if (total == null || total == 0.0) {
            resetTotal()
        } else {
            showTotal(total)
        }
    }

    private fun setupOptionsAdapter() {
        // Preset amounts are fixed here. Each one gets its periods from the loaded limit ranges,
        // if a range contains it.
        val optionModels = listOf(4,5,6,10)
            .map { RechargeCreditOptionModel(it) }
            .map { applyOptionRange(it) }
        context?.let { ctx ->
            adapter = RechargeCreditAdapter(ctx, optionModels) { amountValue ->
                requireView().credit_edittext.setAmountTextSilently(amountValue.toString())
                applyPresetAmount(amountValue)
            }
            adapter?.selectedOption = preselectedValue
            requireView().recharge_credit_recycler_view.adapter = adapter
        }
    }

    /**
     * The field is filled silently, so the watcher does not fire. applyPresetAmount then runs even
     * when nothing was saved, with null, which resets the total.
     */
    private fun restoreSelectedAmount() {
        viewModel.creditAmount.value?.let { saved ->
            preselectedValue = saved

            requireView().credit_edittext.setAmountTextSilently(saved.toString())
        }

        applyPresetAmount(preselectedValue)
    }

    /**
     * Order matters: the local total is drawn first and then hidden again if the amount is out of
     * range. With min 4 and max 200, entering 3 turns the info text to the error color and
     * disables Continue, while an empty field (null) keeps the normal color.
     */
    private fun applyPresetAmount(amount: Int?) {
        updateSelectedOption(amount)
        showChosenAmountInfo()
        onAmountSelectionChanged()
        updateTotalForAmount(amount)
        viewModel.setCreditAmount(amount)
        if (amount != null && amount >= minAmount && amount <= maxAmount) {
            setAmountInfoColor(false)
            currentAmount = amount
        } else {
            setAmountInfoColor(amount != null)
            resetTotal()
        }
        Analytics.trackEvent("recharge_credit_preset_value", mapOf("recharge_credit_preset_value" to amount.toString()))
        // While the keyboard is open the total container stays hidden, even after a valid amount.
        requireView().recharge_total_container_credit.setGone(keyboardOpen)
    }

    private fun updateSelectedOption(amount: Int?) {
        // Only the lower bound is checked here. An amount above the maximum still gets an option
        // and can show its periods.
        if (amount == null || amount < minAmount) {
            selectedOption = null
            requireView().amount_divider.show()
        } else {
            selectedOption = applyOptionRange(RechargeCreditOptionModel(amount))
            requireView().amount_divider.hide()
        }
    }

    /**
     * The VAT rate is stored only when a unit price came with it. If either is missing,
     * updateTotalForAmount computes nothing.
     */
    private fun setPriceRates(price: Double?, tva: Double?) {
        price?.let {
            unitPrice = it
            tva?.let { t -> vatRate = t }
        }
    }

    private fun EditText.addAmountTextWatcher(
        ctx: Context,
        onValueChanged: (Int?) -> Unit
    ) {
        // Setting formatted text inside afterTextChanged fires this watcher again. The
        // isFormatting flag stops that nested call from reformatting in a loop.
        addTextChangedListener(object : TextWatcher {
            private var isFormatting = false
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (isFormatting) return
                isFormatting = true
                // A field holding only the suffix counts as empty and reports null.
                if (s.toString() != " €") {
                    try {
                        // After stripping, an empty string or a number too large for Int throws
                        // NumberFormatException. The catch reports null for both.
                        val number = stripCurrencySymbol(s.toString()).toInt()
                        formatAmountText(this@addAmountTextWatcher, number.toString(), ctx)
                        placeCursorBeforeCurrency(this@addAmountTextWatcher)
                        onValueChanged(number)
                    } catch (e: NumberFormatException) {
                        onAmountTextInput(this@addAmountTextWatcher)
                        onValueChanged(null)
                    }
                } else {
                    onAmountTextInput(this@addAmountTextWatcher)
                    onValueChanged(null)
                }

                isFormatting = false
            }
        })
    }

    /**
     * Keeps only what AmountRegex.nonDigitRegex does not match, so "25 €" becomes "25".
     */
    private fun stripCurrencySymbol(text: String) = text.replace(AmountRegex.nonDigitRegex, "")

    private fun placeCursorBeforeCurrency(editText: EditText) {
        // Puts the cursor just before the suffix: for "25 €" the index is 2, so typing adds digits
        // to the number. Text without the suffix gets the cursor at its end.
        val position = if (editText.text.contains(" €")) {
            editText.text.indexOf(" €")
        } else {
            editText.text.length
        }
        editText.setSelection(position)
    }

    /**
     * The amount is placed into a string resource, turned into spanned text, and shown at a fixed
     * 28sp medium typeface.
     */
    private fun formatAmountText(editText: EditText, number: String, ctx: Context) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)

        val raw = ctx.getString(R.string.recharge_recurrence_credit_amount, number)
        val formatted = raw.toSpanned()
        editText.setText(formatted)
        editText.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }

    private fun onAmountTextInput(editText: EditText) {
    }

    private fun onAmountSelectionChanged() {
    }

    /**
     * The flag stays set only during setText, because setText calls the watcher synchronously.
     */
    private fun EditText.setAmountTextSilently(value: String) {
        isUpdatingText = true
        setText(value)
        isUpdatingText = false
    }

    private fun showChosenAmountInfo() {
        if (selectedOption != null) {
            showChosenAmountText()
        } else {
            requireView().chosen_recharged_credit_info.hide()
        }
    }

    /**
     * A null limit keeps the current default or the earlier value.
     */
    private fun setAmountLimits(minimal: Int?, maximal: Int?) {
        minimal?.let { minAmount = it }
        maximal?.let { maxAmount = it }
    }

    private fun setAmountInfoColor(error: Boolean) {
        requireView().recharge_credit_amount_info.setTextColor(
            if (error) {
                ResourcesCompat.getColor(resources, R.color.recharge_error, null)
            } else {
                ResourcesCompat.getColor(resources, R.color.orange_dark_grey, null)
            }
        )
    }

    private fun setupAmountListeners() {
        context?.let { ctx ->
            requireView().credit_edittext.show()

            requireView().credit_edittext.setOnFocusChangeListener { v, hasFocus ->
                onEditTextFocusChanged(v, hasFocus)
            }

            requireView().credit_edittext.setOnClickAction {
                placeCursorBeforeCurrency(requireView().credit_edittext)
            }

            requireView().credit_edittext.setOnEditorActionListener { v, actionId, event ->
                onEditorAction(v, actionId, event)
            }

            // Typed values, including null for empty or unparsable text, update the selection
            // state and the highlighted preset.
            requireView().credit_edittext.addAmountTextWatcher(ctx) { number ->
                if (isUpdatingText) return@addAmountTextWatcher
                applyPresetAmount(number)
                updateAdapterSelection(number)
            }
        }
    }

    private fun updateAdapterSelection(amount: Int?) {
        adapter?.selectedOption = amount
    }

    private fun showChosenAmountText() {
        requireView().chosen_recharged_credit_info.show()
        val option = selectedOption
        if (option != null) {
            requireView().chosen_recharged_credit_info.text = getString(
                R.string.recharge_credit_chosen_amount_info,
                option.activePeriod,
                option.gracePeriod
            )
        }
    }

    /**
     * The total is the subtotal plus VAT on it. With amount 10, price 5.0 and VAT 0.19, the
     * subtotal is 50.0 and the total is 59.5. Nothing happens if the price, the VAT or the amount
     * is missing.
     */
    private fun updateTotalForAmount(amount: Int?) {
        val price = unitPrice
        val tva = vatRate
        if (price != null && tva != null && amount != null) {
            val subtotal = amount.toDouble() * price
            val total = subtotal + (tva * subtotal)
            showTotal(total)
            setContinueEnabled(true)
        }
    }

    private fun showTotal(total: Double) {
        requireView().recharge_total_container_credit.show()
        // Whole totals show no decimals ("50"), others show two ("59.50"). The result is inserted
        // into the currency string resource.
        val formatted = if (floor(total) == total) {
            String.format("%.0f", total)
        } else {
            String.format("%.2f", total)
        }
        val text = String.format(getString(R.string.recharge_option_value_currency_RON), formatted)
        requireView().tva_label.show()
        requireView().recharge_total.show()
        requireView().recharge_total.text = text
    }

    private fun resetTotal() {
        requireView().tva_label.hide()
        requireView().recharge_total.hide()
        requireView().recharge_total_container_credit.hide()
        setContinueEnabled(false)
    }

    private fun setContinueEnabled(enabled: Boolean) {
        requireView().recharge_credit_continue.isEnabled = enabled
    }

    /**
     * Fills the option in place with the periods of the first complete range that contains its
     * amount. For example, 5 matches a range of 4 to 9. Incomplete ranges are skipped. If no
     * limits are loaded or no range matches, the option comes back unchanged.
     */
    private fun applyOptionRange(option: RechargeCreditOptionModel): RechargeCreditOptionModel {
        val info = viewModel.rechargeLimit.value?.data?.creditLimitInformation ?: return option
        val match = info.filter {
            it.min != null && it.max != null && it.activePeriod != null && it.gracePeriod != null
        }.find {
            option.amount in it.min!!..it.max!!
        } ?: return option

        option.activePeriod = match.activePeriod!!
        option.gracePeriod = match.gracePeriod!!

        return option
    }

    override val title: String get() {
        return getString(R.string.recharge_credit_title)
    }

    private fun navigateToMsisdnDestination() {
        // Reads the amount the view model saved in applyPresetAmount. The option name uses that
        // amount with an " euro" suffix.
        Analytics.trackEvent("recharge_credit_value", mapOf("recharge_credit_value" to viewModel.creditAmount.value.toString()))

        val params = RechargeFragParams(
            rechargeFlowType = RechargeFlowType.CREDIT,
            optionName = viewModel.creditAmount.value.toString() + " euro",
            optionCredit = viewModel.creditAmount.value,
            currencyValue = viewModel.rechargeLimit.value?.data?.exchangeRate,
            total = viewModel.total.value?.data,
            type = "CREDIT"
        )

        replaceParentFragmentSlide(
            R.id.fragmentContainer,
            RechargeMsisdnDestinationFragment.newInstance(params)
        )
    }

    private fun hideKeyboard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.credit_edittext?.windowToken, 0)
    }

    /**
     * The old subscription is released before a new one starts. Errors from the keyboard stream
     * are only logged.
     */
    private fun subscribeKeyboardStatus() {
        disposeKeyboard?.invoke()
        disposeKeyboard = null
        activity?.let {
            val subscription = KeyboardStatusObserver(it).observeKeyboardStatus()
                .subscribe({ state: KeyboardStatus ->
                    onKeyboardStatusChanged(state)
                }, { e: Throwable ->
                    logKeyboardError(e)
                })
            disposeKeyboard = { subscription.dispose() }
        }
    }

    override fun onDestroyView() {
        disposeKeyboard?.invoke()
        disposeKeyboard = null
        super.onDestroyView()
    }

    private fun onKeyboardStatusChanged(state: KeyboardStatus) {
        // An open keyboard hides the total and Continue. Clearing focus on close triggers the
        // focus listener, which puts the placeholder hint back.
        keyboardOpen = state == KeyboardStatus.OPEN
        requireView().recharge_total_container_credit.setVisible(state != KeyboardStatus.OPEN)
        requireView().recharge_credit_continue.setVisible(state != KeyboardStatus.OPEN)
        if (!keyboardOpen) {
            requireView().credit_edittext.clearFocus()
        }
    }

    private fun logKeyboardError(e: Throwable) {
        Log.e(javaClass.simpleName, e.message ?: "Failed setupKeyboardListener")
    }

    private fun onEditTextFocusChanged(v: View, hasFocus: Boolean) {
        // Focus empties the hint and moves the cursor before the suffix. Losing focus shows the
        // placeholder again.
        if (hasFocus) {
            placeCursorBeforeCurrency(requireView().credit_edittext)
        }

        requireView().credit_edittext.hint = if (hasFocus) {
            ""
        } else {
            context?.getString(R.string.recharge_msisdn_dest_input_placeholder)
        }
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Done or Enter only hides the keyboard. Returning false lets the default editor action
        // still run.
        if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
            hideKeyboard()
        }
        return false
    }

    companion object {
        fun create() = RechargeCreditFragment()
    }
}
