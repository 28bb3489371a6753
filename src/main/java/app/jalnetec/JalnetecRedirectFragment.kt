package app.jalnetec

import com.orange.contultauorange.fragment.web.WebWrapperFragment

class JalnetecRedirectFragment : WebWrapperFragment() {

    override fun getUrl(): String {
        // A missing bundle or key becomes the literal text "null", never null.
        return arguments?.getString("JalnetecRedirectWebFragment:args").toString()
    }

    override fun getTitle(): String = ""

}
