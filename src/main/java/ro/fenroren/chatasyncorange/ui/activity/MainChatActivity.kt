/*
 * Hosts the chat screen: onCreate forces light mode, inflates the main chat layout, then styles
 * the status bar with a fixed color and light-bar icon styling. Up navigation simply finishes the
 * activity.
 */
package ro.fenroren.chatasyncorange.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import ro.fenroren.chatasyncorange.R

class MainChatActivity : AppCompatActivity()
{
    private fun setLightStatusBar()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // OR-ing with the current flags keeps any visibility flags already set on the decor
            // view instead of replacing them.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    override fun onSupportNavigateUp(): Boolean
    {
        finish()
        return true
    }

    fun applyWindowStyle()
    {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // statusBarColor exists only from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
        // set for that color to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) window.statusBarColor = ContextCompat.getColor(this, R.color.chat_settings)

        setLightStatusBar()
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Forcing MODE_NIGHT_NO before the layout is inflated keeps day resources regardless of
        // the system night setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO

        setContentView(R.layout.activity_main_chat)

        applyWindowStyle()
    }
}
