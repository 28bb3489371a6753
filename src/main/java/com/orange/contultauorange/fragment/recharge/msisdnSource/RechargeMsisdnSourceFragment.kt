/*
 * Lists the numbers eligible for recharge, grouped under their customer names, and reports the
 * user's choice back. The constructor carries the callback, the current choice and the number
 * list. onViewCreated builds the adapter, attaches it to the list, flattens the numbers into
 * header and number items, and marks the current choice. Tapping a number calls onMsisdnSelected
 * and then pops the parent back stack.
 */
package com.orange.contultauorange.fragment.recharge.msisdnSource

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recharge.model.RechargeEligibleMsisdnModel
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.util.extensions.popParentBackStack

class RechargeMsisdnSourceFragment(
    val onMsisdnSelected: (RechargeEligibleMsisdnModel) -> Unit,
    private val selectedMsisdn: RechargeEligibleMsisdnModel?,
    private val msisdns: List<RechargeEligibleMsisdnModel>?
) : BaseFragment(), BackPressHandler {

    override fun layout(): Int = R.layout.fragment_recharge_msisdn_source_select

    lateinit var adapter: RechargeMsisdnSourceAdapter

    companion object {
        fun newInstance(
            onMsisdnSelected: (RechargeEligibleMsisdnModel) -> Unit,
            selectedMsisdn: RechargeEligibleMsisdnModel?,
            msisdns: List<RechargeEligibleMsisdnModel>?
        ) = RechargeMsisdnSourceFragment(onMsisdnSelected, selectedMsisdn, msisdns)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is lateinit and is created only when a context is present.
        context?.let { adapter = RechargeMsisdnSourceAdapter(it) }
        getView()?.findViewById<RecyclerView>(ViewIds.recyclerview)!!.let {
            it.layoutManager = LinearLayoutManager(it.context)
            // The predicate given to the decoration is true only for header rows within the bounds
            // of the attached adapter.
            it.addItemDecoration(ViewTypeDividerDecoration(it) { position ->
                position >= 0
                        && position < (it.adapter?.itemCount ?: 0)
                        && it.adapter?.getItemViewType(position) == 0
            })
            it.adapter = this.adapter
            it.itemAnimator = null
        }

        // Customer names keep the order in which they first appear in msisdns, since distinct does
        // not sort. A null customerName produces a header with a null name.
        val sortedCustomerNames = msisdns.orEmpty()
            .map { eligibleMsisdn ->
                eligibleMsisdn.customerName
            }.distinct()

        val sortedList = mutableListOf<Any>()
        // For example, A (X), B (Y), C (X) becomes [Header X, A, C, Header Y, B].
        sortedCustomerNames.forEach { name ->
            sortedList.add(HeaderItem(name))
            sortedList.addAll(
                msisdns.orEmpty()
                    .filter { it.customerName == name }
            )
        }

        adapter.setItems(sortedList)
        // Runs after setItems so the index is looked up in the new list. A null selectedMsisdn
        // leaves nothing selected unless a row's msisdn is null.
        adapter.selectMsisdn(selectedMsisdn?.msisdn)
        // The picker closes right after the choice is reported.
        adapter.onItemClick = {
            onMsisdnSelected(it)
            popParentBackStack()
        }
    }

    override fun onBackPressed(): Boolean = false
}
