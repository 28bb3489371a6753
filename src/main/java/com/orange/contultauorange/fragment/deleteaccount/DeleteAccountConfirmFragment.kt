/*
 * Shows the last confirmation step of account deletion as a Compose screen: a scrollable image and
 * text above two actions pinned to the bottom. Continuing asks the view model shared with the
 * parent fragment to delete the account, then at once replaces the parent's content with the
 * result fragment. Backing out pops this screen through the hosting navigation activity. Back
 * presses get no handling of their own here.
 */
package com.orange.contultauorange.fragment.deleteaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.activity.MainNavigationActivity
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.util.extensions.replaceParentFragmentSlide
import com.orange.contultauorange.view.compose.LoadingButton
import com.orange.contultauorange.view.compose.StyledText
import com.orange.contultauorange.view.compose.onClickThrottle

class DeleteAccountConfirmFragment: BaseDeleteAccountConfirmFragment(), BackPressHandler {

    companion object {
        /**
         * Builds the fragment with no arguments bundle, since the screen needs no input beyond the
         * shared view model.
         */
        fun newInstance(): DeleteAccountConfirmFragment {
            val fragment = DeleteAccountConfirmFragment()
            return fragment
        }
    }

    // Shared with the parent fragment that hosts the delete account flow
    private val viewModel: DeleteAccountViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The Compose view is built from the inflater's context and returned unattached; the
        // container is not used.
        val view = ComposeView(inflater.context).apply {
            setContent {
                // Navigation does not wait for the deletion to finish. The view model is owned by
                // the parent fragment, so it outlives this fragment when the result screen
                // replaces it. The safe cast means backing out does nothing if the host is not a
                // MainNavigationActivity.
                DeleteAccountConfirmView(
                    onContinue = {
                        viewModel.deleteAccount()
                        replaceParentFragmentSlide(R.id.fragmentStack, DeleteAccountResultFragment.newInstance())
                    },
                    onChangedMind = {
                        (activity as? MainNavigationActivity)?.pop()
                    }
                )
            }
        }

        return view
    }

    /**
     * Both callbacks default to null and are called with a null-safe invoke, so a preview or
     * caller that omits them gets taps that do nothing.
     */
    @Composable
    fun DeleteAccountConfirmView(
        onContinue: (() -> Unit)? = null,
        onChangedMind: (() -> Unit)? = null,
    ) {

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.app_background))
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .padding(8.dp)
                    .background(color = Color.White, shape = RoundedCornerShape(8.dp))
                    .padding(horizontal = 20.dp, vertical = 24.dp)
                    .fillMaxWidth()
                    .fillMaxHeight()
            ) {

                // Three references: the scrolling content column, the primary button, and the
                // cancel text box.
                val (scrollView, buttonCreate, buttonCancel) = createRefs()

                Column(modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(scrollView) {
                        top.linkTo(parent.top)
                        // The column spans from the parent top to 10dp above the primary button.
                        // With fillToConstraints its height is exactly that gap, so long text
                        // scrolls instead of pushing the buttons off screen.
                        bottom.linkTo(buttonCreate.top, margin = 10.dp)
                        height = Dimension.fillToConstraints
                    }
                    .verticalScroll(rememberScrollState())
                ) {

                    // The image takes 75% of the column width, centred, with 80dp of space above
                    // it.
                    Image(
                        painter = painterResource(id = R.drawable.ic_delete_account_confirm),
                        modifier = Modifier
                            .fillMaxWidth(0.75f)
                            .align(alignment = Alignment.CenterHorizontally)
                            .padding(top = 80.dp),
                        contentDescription = ""
                    )

                    StyledText(
                        fontSize = 20.sp,
                        modifier = Modifier
                            .padding(top = 40.dp, bottom = 20.dp),
                        fontWeight = FontWeight.Bold,
                        text = "Ultimul pas stergere cont"
                    )

                    StyledText(
                        fontSize = 15.sp,
                        modifier = Modifier
                            .padding(top = 30.dp, bottom = 20.dp),
                        color = Color.Black,
                        text = resources.getString(R.string.delete_account_confirm_desc)
                    )
                }

                LoadingButton(
                    buttonLabel = stringResource(id = R.string.delete_account_confirm_button1),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(45.dp)
                        .constrainAs(buttonCreate) {
                            // The primary button sits 10dp above the cancel box. The bottom stack
                            // is built upward from the cancel box, which is the only element
                            // anchored to the parent bottom.
                            bottom.linkTo(buttonCancel.top, margin = 10.dp)
                        },
                    onClick = {
                        onContinue?.invoke()
                    },
                    loading = false
                )

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(buttonCancel) {
                            // Anchoring the cancel box 10dp above the parent bottom fixes the
                            // position of the whole button stack.
                            bottom.linkTo(parent.bottom, margin = 10.dp)
                        }
                ) {
                    // The text is drawn at the bottom centre of a full-width box.
                    StyledText(
                        text = stringResource(id = R.string.delete_account_confirm_button2),
                        fontSize = 14.sp,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .onClickThrottle {
                                // The padding comes after the click modifier, so the extra 10dp on
                                // each side falls inside the tappable area and enlarges the touch
                                // target.
                                onChangedMind?.invoke()
                            }
                            .padding(10.dp)
                    )
                }
            }
        }
    }

    /**
     * Returns false on every back press and takes no action of its own.
     */
    override fun onBackPressed(): Boolean {
        return false;
    }
}
