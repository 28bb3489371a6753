/*
 * Shows the outcome of an account deletion on a Compose screen driven by the delete status that
 * the view model publishes. The fragment returns a ComposeView whose content observes deleteStatus
 * as state. Each new status recomposes one white card. Loading shows a spinner with two lines of
 * waiting text, success shows a success icon with one line and error shows an error icon with two
 * lines. Once the status is success or error, a button appears that pops this screen through the
 * hosting MainNavigationActivity.
 */
package com.orange.contultauorange.fragment.deleteaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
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
import androidx.fragment.app.viewModels
import com.orange.contultauorange.R
import com.orange.contultauorange.activity.MainNavigationActivity
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.view.compose.LoadingButton
import com.orange.contultauorange.view.compose.StyledText

class DeleteAccountResultFragment : BaseDeleteAccountResultFragment(), BackPressHandler {
    companion object {
        /**
         * Takes no arguments because everything the screen shows comes from the view model it
         * shares with its parent.
         */
        fun newInstance() = DeleteAccountResultFragment()
    }

    // Shared with the parent fragment that starts the deletion
    private val viewModel by viewModels<DeleteAccountViewModel>({ requireParentFragment() })

    /**
     * Builds the UI in code from the inflater's context. The container and saved state are not
     * used, since the status lives in the view model and survives recreation there.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        setContent {
            // The safe cast means a tap does nothing when the fragment has no activity or the host
            // is another activity type.
            DeleteAccountResultView(viewModel, onContinue = {
                (activity as? MainNavigationActivity)?.pop()
            })
        }
    }

    @Composable
    fun DeleteAccountResultView(
        viewModel: DeleteAccountViewModel,
        onContinue: (() -> Unit)? = null
    ) {
        // observeAsState yields null until the LiveData holds a value. A null status matches none
        // of the branches below, so the card is drawn empty at its minimum height.
        val status by viewModel.deleteStatus.observeAsState()


        Box(
            Modifier
                .fillMaxSize()
                .background(colorResource(R.color.app_background))
        ) {
            // Modifier order matters here. The first 8dp padding sits outside the white rounded
            // background as a margin, while the later padding insets the content inside it. The
            // 280dp minimum keeps the card the same size across states, and verticalScroll lets
            // the longer error text scroll on short screens.
            Column(
                Modifier
                    .padding(8.dp)
                    .defaultMinSize(minHeight = 280.dp)
                    .background(color = Color.White, shape = RoundedCornerShape(8.dp))
                    .padding(horizontal = 20.dp, vertical = 24.dp)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                // Each state has its own if, but a status holds one value at a time, so at most
                // one of the three blocks is drawn.
                if (status?.status == SimpleStatus.LOADING) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(top = 36.dp)
                            .height(50.dp)
                            .width(50.dp)
                            .align(Alignment.CenterHorizontally),
                        color = colorResource(R.color.orange_brand_orange),
                        strokeWidth = 4.dp

                    )
                    StyledText(
                        text = "Stergem contul",
                        modifier = Modifier
                            .padding(top = 40.dp)
                            .align(Alignment.CenterHorizontally),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold

                    )
                    StyledText(
                        text = "Te rugam sa astepti cateva secunde.",
                        modifier = Modifier
                            .padding(top = 13.dp)
                            .align(Alignment.CenterHorizontally),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        color = colorResource(R.color.delete_account_result_sub)

                    )

                }

                if (status?.status == SimpleStatus.SUCCESS) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_succes_icn),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 36.dp)
                            .height(50.dp)
                            .width(50.dp)
                            .align(Alignment.CenterHorizontally)

                    )
                    StyledText(
                        text = "Contul tau My Orange a fost sters",
                        modifier = Modifier
                            .padding(top = 40.dp)
                            .align(Alignment.CenterHorizontally),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold

                    )
                }

                if (status?.status == SimpleStatus.ERROR) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_jalnetec_error),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 36.dp)
                            .height(50.dp)
                            .width(50.dp)
                            .align(Alignment.CenterHorizontally)

                    )
                    StyledText(
                        text = "Ne pare rau, dar a intervenit o eroare",
                        modifier = Modifier
                            .padding(top = 40.dp)
                            .align(Alignment.CenterHorizontally),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold

                    )
                    StyledText(
                        text = "Contul tau nu a fost sters. Te rugam sa incerci din nou mai tarziu.",
                        modifier = Modifier
                            .padding(top = 13.dp)
                            .align(Alignment.CenterHorizontally),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        color = colorResource(R.color.delete_account_result_sub)

                    )
                }


                // The button appears only after the flow has finished either way, and it leads to
                // the same action for both results. Its loading flag is fixed to false and it is
                // always enabled, so it never shows its own progress. With the default null
                // onContinue, a tap does nothing.
                if (status?.status == SimpleStatus.SUCCESS || status?.status == SimpleStatus.ERROR) {
                    Box(modifier = Modifier.padding(top = 40.dp, bottom = 16.dp)) {

                        LoadingButton(
                            stringResource(id = R.string.delete_account_result_button1),
                            onClick = {
                                onContinue?.invoke()
                            },
                            loading = false,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(45.dp),
                            enabled = true


                        )

                    }


                }
            }
        }

    }

    /**
     * Returns false in every state, including while the deletion is still loading, and does not
     * touch the view model.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

}
