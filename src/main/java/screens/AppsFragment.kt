package screens

import com.orange.contultauorange.fragment.web.WebWrapperFragment

/**
 * Operator apps page of the account site.
 */
class AppsFragment : WebWrapperFragment() {
    override val url: String
        get() = "https://www.provider.example/myaccount/aplicatii"

    override val title: String
        get() = "Aplicatii"
}
