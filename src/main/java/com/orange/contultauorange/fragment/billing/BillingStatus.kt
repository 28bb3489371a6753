/*
 * Lists the billing statuses, each with a display string, and maps each status to the color used
 * to draw it.
 */
package com.orange.contultauorange.fragment.billing

import android.graphics.Color

enum class BillingStatus(val value: String){
    PAID("factura achitata"),
    UNPAID("factura neachitata"),
    PASTDUE("factura restanta"),
    INCLUDEPASTDUE("include si facturi restante"),
    EMPTY("");

    /**
     * PASTDUE and INCLUDEPASTDUE share one color, and EMPTY falls to the else branch.
     */
    fun color(): Int {
        return when(this) {
            BillingStatus.PAID -> Color.parseColor("#50BE87")
            BillingStatus.UNPAID -> Color.parseColor("#4BB4E6")
            BillingStatus.PASTDUE -> Color.parseColor("#CD3C14")
            BillingStatus.INCLUDEPASTDUE -> Color.parseColor("#CD3C14")
            else -> Color.parseColor("#FFD200")
        }
    }
}
