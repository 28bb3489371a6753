/*
 * Web wrapper screen that loads the url read from its arguments on each access and shows an empty
 * title.
 */
package app.jalnetec

import com.orange.contultauorange.fragment.web.WebWrapperFragment

class JalnetecRedirectFragment : WebWrapperFragment() {

    override val url: String
        get() = arguments?.getString("JalnetecRedirectWebFragment:args").toString()

    override val title: String = ""

}
