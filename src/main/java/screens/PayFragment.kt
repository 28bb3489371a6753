package screens

import com.orange.contultauorange.fragment.web.WebWrapperFragment

/**
 * Prepaid call details page of the account site.
 */
class PayFragment : WebWrapperFragment() {
    override val url: String
        get() = "https://www.provider.example/myaccount/detalii-apeluri/prepay"

    override val title: String
        get() = "Detalii apeluri"
}
