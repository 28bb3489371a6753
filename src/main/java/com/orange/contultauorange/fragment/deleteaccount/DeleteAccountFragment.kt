/*
 * Shows the first account-deletion screen. The fragment inflates an XML layout, finds its
 * ComposeView and fills it with a Compose screen. That screen has a scrolling block of text, a
 * continue button and a tappable "changed my mind" link at the bottom. The screen only receives
 * two callbacks. The fragment wires continue to swapping in DeleteAccountConfirmFragment, and the
 * link to the activity's back press. Once the view exists, onViewCreated also hooks the toolbar's
 * back arrow to FragmentNavigation.pop.
 */
package com.orange.contultauorange.fragment.deleteaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.orange.contultauorange.R
import app.deeplink.FragmentNavigation
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.view.MainToolbarView
import com.orange.contultauorange.view.compose.HtmlText
import com.orange.contultauorange.view.compose.LoadingButton
import com.orange.contultauorange.view.compose.StyledText
import com.orange.contultauorange.view.compose.onClickThrottle

class DeleteAccountFragment : BaseFragment(), BackPressHandler {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated with attachToRoot false and returned, so the fragment manager
        // attaches it; the `!!` on findViewById throws if the layout has no composeView.
        return inflater.inflate(R.layout.delete_account_fragment, container, false).apply {
            findViewById<ComposeView>(R.id.composeView)!!.apply {
                // Dispose of the Composition when the view's LifecycleOwner is destroyed
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    // Both lambdas capture the fragment. Continue hands the fragmentStack
                    // container and a fresh confirm fragment to replaceParentFragmentSlide.
                    // "Changed mind" calls activity?.onBackPressed(), which does nothing once the
                    // fragment is detached.
                    DeleteAccountView(onContinue = {
                        this@DeleteAccountFragment.replaceParentFragmentSlide(
                            R.id.fragmentStack,
                            DeleteAccountConfirmFragment.newInstance()
                        )
                    }, onChangedMind = {
                        activity?.onBackPressed()
                    })
                }
            }
        }
    }


    @Preview
    @Composable
    fun DeleteAccountView(
        onContinue: (() -> Unit)? = null,
        onChangedMind: (() -> Unit)? = null
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.app_background))
        ) {
            // Modifier order matters: the first 8dp padding leaves a margin outside the white
            // rounded card, and the second padding (24dp vertical, 20dp horizontal) insets the
            // content inside it.
            ConstraintLayout(
                modifier = Modifier
                    .padding(8.dp)
                    .background(
                        Color.White,
                        RoundedCornerShape(8.dp)
                    )
                    .padding(vertical = 24.dp, horizontal = 20.dp)
                    .fillMaxWidth()
                    .fillMaxHeight()
            ) {
                val (contentId, continueId, changedMindId) = createRefs()


                // Constrained from the parent's top to 10dp above the continue button with
                // fillToConstraints, the column takes only the height left over and scrolls when
                // its text is taller.
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(contentId) {
                        top.linkTo(parent.top)
                        bottom.linkTo(continueId.top, margin = 10.dp)
                        height = Dimension.fillToConstraints
                    }
                    .verticalScroll(rememberScrollState())) {
                    StyledText(text = "Sterge contul Northwind Mobile", fontSize = 20.sp, fontWeight = FontWeight.Bold)

                    // The HTML description is read through resources.getString during composition
                    // and rendered by HtmlText.
                    val desc = resources.getString(R.string.delete_account_desc)
                    HtmlText(
                        html = desc, textColor = Color.Black, fontSize = 14.sp,
                        modifier = Modifier.padding(0.dp, 30.dp, 0.dp, 20.dp)
                    )

                    // Each call draws one bullet line through DeleteAccountRow; adding a benefit
                    // means adding another call here.
                    DeleteAccountRow(text = "sa vezi numerele de telefon si datele personale")
                    DeleteAccountRow(text = "sa platesti factura rapid")
                    DeleteAccountRow(text = "sa activezi online serviciul de roaming")
                    DeleteAccountRow(text = "sa ai acces la facturile detaliate")
                    DeleteAccountRow(text = "sa reincarci o cartela PrePay")
                    DeleteAccountRow(text = "sa ai beneficii din Jalnetec Party si alte campanii cu oferte speciale")

                }

                // The button has only a bottom constraint, 10dp above the link, so it stacks
                // upward from the link rather than from the content.
                LoadingButton(
                    buttonLabel = stringResource(id = R.string.delete_account_button1),
                    onClick = {
                        onContinue?.invoke()
                    },
                    false,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(45.dp)
                        .constrainAs(continueId) {
                            bottom.linkTo(changedMindId.top, margin = 10.dp)
                        },
                    true
                )


                // The link's box is anchored 10dp above the card's bottom edge. Together with the
                // constraints above, this forms the chain: parent bottom, then link, then button,
                // then content.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(changedMindId) {
                        bottom.linkTo(parent.bottom, margin = 10.dp)
                    }) {
                    StyledText(
                        text = stringResource(id = R.string.delete_account_button2),
                        fontSize = 14.sp,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .onClickThrottle {
                            // Null in previews, so the safe call skips it there.
                            onChangedMind?.invoke()
                        }.padding(10.dp))
                }

            }
        }


    }


    /**
     * Each row offsets a 5dp brand-coloured square 7dp down so it lines up with the first text
     * line. The text is indented 20dp after the square, and a 16dp bottom padding separates
     * consecutive rows.
     */
    @Preview
    @Composable
    private fun DeleteAccountRow(text: String) {
        Row(modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 16.dp)) {

            Box(
                modifier = Modifier
                    .padding(0.dp, 7.dp, 0.dp, 0.dp)
                    .size(5.dp)
                    .background(colorResource(id = R.color.orange_brand_orange))
            )

            StyledText(
                text = text,
                modifier = Modifier
                    .padding(20.dp, 0.dp, 0.dp, 0.dp)
                    .align(Alignment.Top),
                fontWeight = FontWeight.Light
            )


        }

    }

    /**
     * setupView runs here because `view` is only non-null after onCreateView has returned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
    }

    private fun setupView() {
        view?.apply {
            // The `!!` throws if the inflated layout lacks mainToolbar.
            findViewById<MainToolbarView>(R.id.mainToolbar)!!.apply {
                setOnBackListener {
                    // When the host activity does not implement FragmentNavigation, tapping the
                    // toolbar's back arrow does nothing.
                    if (activity is FragmentNavigation) {
                        (activity as FragmentNavigation).pop()
                    }
                }
            }
        }
    }

    /**
     * Always returns false for every back press, whatever the screen state.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    companion object {
        /**
         * Takes no arguments and puts nothing in the fragment's arguments bundle.
         */
        fun newInstance() = DeleteAccountFragment()
    }
}
