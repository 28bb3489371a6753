package screens

import com.orange.contultauorange.fragment.web.WebWrapperFragment

/**
 * Benefits page of the account site.
 */
class BenefitsFragment : WebWrapperFragment() {
    override val url: String
        get() = "https://www.provider.example/myaccount/beneficii"

    override val title: String
        get() = "Beneficii"
}
