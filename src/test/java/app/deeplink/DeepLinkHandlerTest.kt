package app.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Links, app schemes, push actions and notification URIs land on the screen they name. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlerTest {

    private val visited = mutableListOf<String>()

    private val navigator = object : FragmentNavigation {
        override fun navigate(menuItemId: Int, extras: Bundle?) {
            visited.add("nav $menuItemId" + (extras?.let { flat(it) } ?: ""))
        }
        override fun popAndNavigate(menuItemId: Int, extras: Bundle?) = navigate(menuItemId, extras)
        override fun openWebPage(url: String, fullscreen: Boolean) { visited.add("web $url") }
        override fun pop() = Unit
        override fun addFragment(fragment: Fragment) = Unit
        override fun popTo(depth: Int) = Unit
    }

    private fun flat(b: Bundle): String =
        b.keySet().sorted().joinToString("") { k -> (b.get(k) as? Bundle)?.let { flat(it) } ?: " $k=${b.get(k)}" }

    private fun open(intent: Intent): String {
        visited.clear()
        DeepLinkHandler(navigator).handleIntent(intent)
        return visited.joinToString(" | ")
    }

    private fun link(url: String) = open(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    @Test
    fun linksOpenTheirScreens() {
        assertEquals("nav 2", link("macc://view.invoice"))
        assertEquals("nav 3", link("telcoapp://recharge"))
        assertEquals("nav 3 option=true", link("https://www.operator.example/myaccount/reshape/recharge/steps"))
        assertEquals("nav 6", link("https://www.operator.example/myaccount/packages-and-options/postpay/summary"))
        assertEquals("nav 2", link("https://telcoapp.page.example/myaccount_invoices"))
        assertEquals("web https://www.operator.example/promo", link("https://www.operator.example/promo"))
        assertEquals("nav 29", open(Intent("ASYNC_CHAT_MESSAGE")))
        assertEquals("nav 19 id=7 msisdn=0722000111 path_key=notifications",
            open(Intent().putExtra("resourceURI", "macc://view/notifications?id=7&msisdn=0722000111")))
        assertEquals("web https://www.operator.example/shop",
            open(Intent().putExtra("resourceURI", "macc://webview/openInternal?urlEncoded=https%3A%2F%2Fwww.operator.example%2Fshop")))
        assertEquals("", open(Intent(Intent.ACTION_MAIN)))
    }
}
