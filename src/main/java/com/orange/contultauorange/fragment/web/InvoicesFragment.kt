/*
 * Web screen for the invoice summary page, with a fixed URL and a default toolbar title that page
 * titles can replace.
 */
package com.orange.contultauorange.fragment.web

class InvoicesFragment : WebWrapperFragment() {
    override val url: String
        get() = "https://www.provider.example/myaccount/invoice/summary"

    override val title: String
        get() = "Facturile mele"

    companion object {

        fun newInstance(): InvoicesFragment {
            return InvoicesFragment()
        }
    }
}
