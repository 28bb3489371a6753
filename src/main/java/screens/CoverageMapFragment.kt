package screens

import com.orange.contultauorange.fragment.web.WebWrapperFragment

/**
 * Coverage map page of the account site.
 */
class CoverageMapFragment : WebWrapperFragment() {
    override val url: String
        get() = "https://www.provider.example/myaccount/acoperire"

    override val title: String
        get() = "Acoperire"
}
