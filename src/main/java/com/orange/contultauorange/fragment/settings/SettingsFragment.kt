/*
 * Shows a settings screen with one control that picks the app's night mode, saves the choice in
 * private shared preferences and applies it app-wide. onCreateView inflates the layout, reads the
 * stored mode, and adds a ComposeView hosting SwitchDemo to the layout's main view. SwitchDemo
 * keeps its own selection and reports each menu pick through a callback. That callback writes the
 * preference and calls AppCompatDelegate only when the value changed. Once the view exists,
 * setupView wires the toolbar's back and right-icon actions to the hosting activity's navigation.
 */
package com.orange.contultauorange.fragment.settings

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import app.deeplink.FragmentNavigation
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.view.MainToolbarView
import com.orange.contultauorange.view.compose.StyledText

class SettingsFragment : BaseFragment(), BackPressHandler {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.settings_fragment, container, false)

        var mainLayout = view.findViewById<RelativeLayout>(ViewIds.mainView)

        var compose = ComposeView(inflater.context)

        val savedSettings: SharedPreferences =
            requireContext().getSharedPreferences("NM_PREFS", Context.MODE_PRIVATE)
        // With nothing stored, the mode reads as -1, which the menu labels "System".
        val darkMode = savedSettings.getInt("app_darkmode", -1)

        compose.setContent {
            SwitchDemo(selected = darkMode) { selection ->
                if (savedSettings.getInt("app_darkmode", -1) != selection) {
                    savedSettings?.edit()?.putInt("app_darkmode", selection)?.apply()
                    // Runs after the edit is applied, so the stored value matches the mode being
                    // set.
                    AppCompatDelegate.setDefaultNightMode(selection)
                }
            }
        }

        // The ComposeView is added as the last child of the main view.
        mainLayout.addView(compose)

        return view
    }

    @Composable
    fun SwitchDemo(
        selected: Int = 0,
        onChange: ((Int) -> Unit)? = null
    ) {
        val expanded = remember { mutableStateOf(false) }
        // Keys are AppCompatDelegate night modes
        val suggestions = mapOf(-1 to "System", 2 to "Dark", 1 to "Light")
        // remember has no key, so only the first selected value seeds this state. Afterwards the
        // shown label follows menu picks, not later changes to the argument.
        val selectedState = remember {
            mutableStateOf(selected)
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
        ) {
            Box(modifier = Modifier.fillMaxSize()) {

                StyledText(
                    text = "Tema aplicatiei",
                    modifier = Modifier.align(Alignment.CenterStart)
                )

                Box(modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.CenterEnd)) {
                    // An unknown value falls back to suggestions[0], which is null because there
                    // is no key 0, and then to "System". For example, the parameter default 0
                    // shows "System".
                    StyledText(
                        text = suggestions.getOrDefault(selectedState.value, suggestions[0]) ?: "System",
                        modifier = Modifier.clickable {
                            expanded.value = !expanded.value
                        }
                    )
                    DropdownMenu(
                        expanded = expanded.value,
                        onDismissRequest = { expanded.value = false },
                        modifier = Modifier.background(colorResource(id = R.color.orange_white))
                    ) {
                        // mapOf keeps insertion order, so items list System, Dark, Light. A click
                        // closes the menu, updates the label, then calls onChange.
                        suggestions.forEach { label ->
                            DropdownMenuItem(
                                content = { StyledText(label.value) },
                                onClick = {
                                    expanded.value = false
                                    selectedState.value = label.key
                                    onChange?.invoke(label.key)
                                }
                            )
                        }
                    }
                }

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    private fun setupView() {
        // setupView runs from onViewCreated, so view is set, but the non-null assertion throws if
        // no toolbar has this id. pop runs only when the activity implements FragmentNavigation.
        view?.findViewById<MainToolbarView>(ViewIds.mainToolbar)!!.setOnBackListener {
            if (activity is FragmentNavigation) {
                (activity as FragmentNavigation).pop()
            }
        }

        // Does nothing when the activity is not a FragmentNavigation.
        view?.findViewById<MainToolbarView>(ViewIds.mainToolbar)?.setOnRightIconClickListener {
            (activity as? FragmentNavigation)?.navigate(19)
        }
    }

    companion object {
        fun create(): SettingsFragment {
            return SettingsFragment()
        }
    }
}
