/*
 * Holds the three fixed transfer amounts and the currently selected index, and forwards submitted
 * transactions to the recharge store's statusSubject.
 */
package com.orange.contultauorange.fragment.recharge.transfer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.recharge.model.RechargeTransactionModel
import app.recharge.RechargeStore

class RechargeTransferPickAmountViewModel(
    private var rechargeUseCase: RechargeStore
) : ViewModel() {
    /**
     * -1 means nothing is selected. Other values index into amounts.
     */
    val selectedIndex: MutableLiveData<Int> =
        MutableLiveData<Int>(-1)

    /**
     * Read-only to callers. Indexes line up with the fragment's option buttons.
     */
    var amounts: List<Double> = listOf(
        1.0, 2.0, 3.0
    )
        private set

    fun submit(data: RechargeTransactionModel) {
        rechargeUseCase.statusSubject.onNext(data)
    }
}
