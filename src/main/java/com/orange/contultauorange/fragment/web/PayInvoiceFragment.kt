/*
 * Web screen for paying an invoice, supplying a constant URL and a default toolbar title shown
 * until a page title arrives.
 */
package com.orange.contultauorange.fragment.web

class PayInvoiceFragment : WebWrapperFragment() {
    override val url: String
        get() = "https://fix.provider.example/myaccount/plati-online/plateste-factura-altcuiva/"

    override val title: String
        get() = "Plateste factura"

    companion object {

        fun newInstance(): PayInvoiceFragment {
            return PayInvoiceFragment()
        }
    }
}
