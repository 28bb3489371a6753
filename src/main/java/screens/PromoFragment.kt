package screens

import com.orange.contultauorange.fragment.web.WebWrapperFragment

/**
 * Shop search page of the account site.
 */
class PromoFragment : WebWrapperFragment() {
    override val url: String
        get() = "https://www.provider.example/myaccount/magazine"

    override val title: String
        get() = "Magazine"
}
