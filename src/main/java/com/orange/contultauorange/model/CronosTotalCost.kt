/*
 * Sums a list of costs into one RON total and one euro-cent total at construction and turns them
 * into a label in Romanian. Both totals are fixed once init finishes, so the label always reflects
 * the list passed in.
 */
package com.orange.contultauorange.model

import com.orange.contultauorange.util.extensions.formatPrice
import java.math.BigDecimal

class CronosTotalCost(costs: List<CronosCostModel>) {

    private val totalCostInRon: BigDecimal
    private val totalCostInEuroCents: BigDecimal

    /**
     * Cents are divided by 100 for display. For example, 250 eurc and 15 Lei give a euro part of
     * 2.5 joined to the Lei part by " si ". If neither total is positive, the label is "0€".
     */
    fun additionalCostLabel(): String {
        return when {
            totalCostInEuroCents > BigDecimal.ZERO -> {
                when {
                    totalCostInRon > BigDecimal.ZERO -> {
                        totalCostInEuroCents.divide(
                                BigDecimal(
                                    100
                                )
                            ).formatPrice() + "€ si " + totalCostInRon.formatPrice() + " Lei"
                    }
                    else -> totalCostInEuroCents.divide(BigDecimal(100)).formatPrice() + "€"
                }
            }

            totalCostInRon > BigDecimal.ZERO -> totalCostInRon.formatPrice() + " Lei"

            else -> "0€"
        }
    }

    /**
     * Runs at construction even though it is written after additionalCostLabel. Only positive
     * values that have a currency count; currencies are matched ignoring case, and unknown
     * currencies are dropped.
     */
    init {
        var sumRon = BigDecimal.ZERO
        var sumEurc = BigDecimal.ZERO

        costs.forEach {
            if (it.value > BigDecimal.ZERO && it.currency != null) {
                when {
                    (it.currency.equals("eurc", true)) -> {
                        sumEurc = sumEurc.add(it.value)
                    }
                    (it.currency.equals("bani", true)) -> {
                        // Bani are hundredths of a leu, so 250 bani adds 2.5 to the RON sum.
                        sumRon = sumRon.add(it.value.divide(BigDecimal(100)))
                    }
                    (it.currency.equals("Lei", true)) -> {
                        sumRon = sumRon.add(it.value)
                    }
                }
            }
        }

        totalCostInRon = sumRon
        totalCostInEuroCents = sumEurc
    }

}
