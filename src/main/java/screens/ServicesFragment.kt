package screens

import com.orange.contultauorange.fragment.web.WebWrapperFragment

/**
 * Services page of the account site.
 */
class ServicesFragment : WebWrapperFragment() {
    override val url: String
        get() = "https://www.provider.example/myaccount/servicii"

    override val title: String
        get() = "Servicii"
}
