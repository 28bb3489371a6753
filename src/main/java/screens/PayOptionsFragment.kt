package screens

import com.orange.contultauorange.fragment.web.WebWrapperFragment

/**
 * Postpaid call details page of the account site.
 */
class PayOptionsFragment : WebWrapperFragment() {
    override val url: String
        get() = "https://www.provider.example/myaccount/detalii-apeluri/postpay"

    override val title: String
        get() = "Detalii apeluri"
}
