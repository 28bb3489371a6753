/*
 * Hosts a ChatFragment in a bare activity. onCreate gives it a black status bar on API 21 and
 * above, makes a FrameLayout with a fixed id the whole content view, and adds the fragment only on
 * first creation.
 */
package ro.fenroren.chatasyncorange

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.resources.ViewIds
import ro.fenroren.chatasyncorange.ui.fragment.ChatFragment

class ChatTestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // statusBarColor exists only from Lollipop, and it takes effect only with the system bar
        // background flag set and the translucent flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
        }

        val root = FrameLayout(this)
        root.setId(ViewIds.chatFragmentContainer)
        setContentView(root)

        // On recreation the fragment manager restores the fragment into the container by its id,
        // so adding again would stack a second ChatFragment.
        if (savedInstanceState == null) {
            val fm = supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            fragmentTransaction.add(ViewIds.chatFragmentContainer, ChatFragment())
            fragmentTransaction.commit()
        }
    }
}
