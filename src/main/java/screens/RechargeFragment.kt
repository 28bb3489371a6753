package screens

import com.orange.contultauorange.fragment.web.WebWrapperFragment

/**
 * Recharge page of the account site.
 */
class RechargeFragment : WebWrapperFragment() {
    override val url: String
        get() = "https://www.provider.example/myaccount/reincarcare"

    override val title: String
        get() = "Reincarcare"
}
