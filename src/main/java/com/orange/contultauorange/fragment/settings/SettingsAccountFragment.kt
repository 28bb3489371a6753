/*
 * Shows an account settings screen whose content is a Compose tree hosted in a ComposeView inside
 * an inflated XML layout. onCreateView inflates the layout, sets the composition, and maps each
 * Button value reported by SettingsAccountView to a navigate call on the hosting activity.
 * onViewCreated then wires the toolbar back listener, which needs the view already returned by
 * onCreateView. The activity is read at click time through a safe cast, so navigation does nothing
 * if the activity is absent or does not implement FragmentNavigation.
 */
package com.orange.contultauorange.fragment.settings

import app.analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.view.MainToolbarView
import com.orange.contultauorange.view.compose.StyledText
import com.orange.contultauorange.view.compose.onClickThrottle
import app.deeplink.FragmentNavigation

class SettingsAccountFragment : BaseFragment(), BackPressHandler {

    /**
     * Looks up the toolbar in the fragment's root view and pops navigation on back. The hard cast
     * requires the view to exist and the id to resolve to a MainToolbarView, so this must run only
     * after onCreateView, as onViewCreated does.
     */
    private fun setupView() {
        (view?.findViewById<View>(ViewIds.mainToolbar) as MainToolbarView).setOnBackListener {
            (activity as? FragmentNavigation)?.pop()
        }
    }

    /**
     * Draws a scrolling white rounded card over the app background holding a single row. The row
     * reports Button.CARDS through onClick, and a null onClick turns the tap into a no-op.
     */
    @Composable
    fun SettingsAccountView(onClick: ((Button) -> Unit)? = null) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.app_background))
        ) {
            // Modifier order matters here: the outer 8dp padding sits outside the white rounded
            // background, while the 12dp top padding is applied inside it, so the first row starts
            // 12dp below the card's edge.
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .background(
                        Color.White,
                        RoundedCornerShape(8.dp)
                    )
                    .padding(top = 12.dp)
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 0.dp)
                        .height(45.dp)
                        .onClickThrottle {
                            onClick?.invoke(Button.CARDS)
                        }
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_card),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .size(20.dp)
                    )
                    // Both the icon and the label align CenterStart, so the 48dp start padding is
                    // what keeps the label clear of the 20dp icon.
                    StyledText(
                        text = "Cardurile mele",
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 48.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                    // A 0.8dp divider is drawn along the bottom edge of the 45dp row.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(0.8.dp)
                            .background(colorResource(R.color.more_menu_item_divider_color))
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.settings_account_fragment, container, false)
        // The composition is disposed when the view tree's lifecycle is destroyed, which ties it
        // to the fragment's view rather than to window detachment.
        view.findViewById<ComposeView>(R.id.composeView).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                SettingsAccountView(
                    onClick = {
                        when (it) {
                            // Navigates to destination 32 and then logs the Recharge_my_cards
                            // event. The event is logged even when the activity is not a
                            // FragmentNavigation and no navigation happens.
                            Button.CARDS -> {
                                (activity as? FragmentNavigation)?.navigate(32)
                                Analytics.trackNamedEvent("Recharge_my_cards")
                            }

                            // Uses the same safe-cast pattern as CARDS, with destination 39 and no
                            // analytics event.
                            Button.DELETE_ACC -> {
                                (activity as? FragmentNavigation)?.navigate(39)
                            }
                        }
                    }
                )
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }


    companion object {
        /**
         * Returns a fresh instance with no arguments bundle.
         */
        fun create(): SettingsAccountFragment {
            return SettingsAccountFragment()
        }
    }

    /**
     * Always returns false. Toolbar back presses go through the listener set in setupView instead.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * These are the actions the composable can report. The when in onCreateView is exhaustive over
     * them, so a new value needs a matching branch there.
     */
    enum class Button {
        CARDS,
        DELETE_ACC
    }

}
