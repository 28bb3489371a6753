package screens

import com.orange.contultauorange.fragment.web.WebWrapperFragment

/**
 * Help page of the account site.
 */
class HelpFragment : WebWrapperFragment() {
    override val url: String
        get() = "https://www.provider.example/myaccount/ajutor"

    override val title: String
        get() = "Ajutor"
}
