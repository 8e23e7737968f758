/*
 * Lets the user choose a dark, light or follow-device appearance: each option's tap goes to the
 * view model, and whatever mode its selectedMode LiveData reports is shown by ticking exactly one
 * option. A night-mode change while the screen is open sets a flag that survives instance-state
 * saving. On back, that flag decides whether the main activity is started again before this one
 * finishes. The status bar style also follows the current night setting.
 */
package com.fenvolix.app.features.main.pages.settings.appearance

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import app.appearance.AppearanceViewModel
import app.common.base.BaseActivity
import com.fenvolix.app.common.ui.views.appearance_settings.AppearanceSettingsOption
import com.fenvolix.app.features.main.MainActivity
import com.fenvolix.fenvolix_jasmine.R

class AppearanceSettingsActivity : BaseActivity() {

    /**
     * Must be assigned before onCreate reaches setupClickListeners, since the listeners and the
     * observer read it and a lateinit throws when read unset.
     */
    lateinit var vm: AppearanceViewModel

    private lateinit var toolbar: Toolbar

    private lateinit var itemAppearanceDark: AppearanceSettingsOption
    private lateinit var itemAppearanceLight: AppearanceSettingsOption
    private lateinit var itemAppearanceDevice: AppearanceSettingsOption

    /**
     * Starts false, becomes true in onNightModeChanged, and is written to and read back from saved
     * state so a recreated instance keeps it.
     */
    private var themeChanged: Boolean = false
    /**
     * Enabled from creation; the toolbar's navigation also goes through onBackPressedDispatcher,
     * so both back paths reach this handler.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (themeChanged) {
                // The theme was changed here, so the main activity is started again.
                startActivity(MainActivity.createIntent(this@AppearanceSettingsActivity))
            }
            finish()
        }
    }

    override val layoutResId: Int get() = R.layout.activity_app_appearance_settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(backPressedCallback)
        configureSystemBars()
        // Must run before the listeners and the observer are set up, because both use these
        // lateinit views.
        bindViews()

        setupClickListeners()
        observeAppearance()
    }

    override fun onNightModeChanged(mode: Int) {
        super.onNightModeChanged(mode)
        themeChanged = true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Android calls this after onCreate, so a saved true replaces the initial false.
        themeChanged = savedInstanceState.getBoolean(THEME_CHANGED_SAVED_STATE_KEY, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(THEME_CHANGED_SAVED_STATE_KEY, themeChanged)
    }

    private fun bindViews() {
        toolbar = findViewById(R.id.appAppearanceToolbar)

        itemAppearanceDark = findViewById(R.id.appearanceOptionDark)
        itemAppearanceLight = findViewById(R.id.appearanceOptionLight)
        itemAppearanceDevice = findViewById(R.id.appearanceOptionDevice)
    }

    private fun setupClickListeners() {
        toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        itemAppearanceDark.setOnClickListener {
            vm.selectDarkMode()
        }

        itemAppearanceLight.setOnClickListener {
            vm.selectLightMode()
        }

        itemAppearanceDevice.setOnClickListener {
            vm.selectSystemMode()
        }
    }

    private fun observeAppearance() {
        vm.selectedMode.observe(this, ::selectAppearanceOption)
    }

    /**
     * All three ticks are cleared first so only the matching option stays ticked; null is ignored,
     * and a mode outside the three leaves nothing ticked.
     */
    private fun selectAppearanceOption(appearance: Int?) {
        appearance ?: return

        itemAppearanceDark.setTicked(false)
        itemAppearanceLight.setTicked(false)
        itemAppearanceDevice.setTicked(false)

        when (appearance) {
            AppCompatDelegate.MODE_NIGHT_YES -> itemAppearanceDark.setTicked(true)
            AppCompatDelegate.MODE_NIGHT_NO -> itemAppearanceLight.setTicked(true)
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> itemAppearanceDevice.setTicked(true)
        }
    }

    /**
     * When the configuration is not in night mode, the light-status-bar flag asks for dark icons
     * on a light bar; in night mode, SYSTEM_UI_FLAG_VISIBLE clears that flag.
     */
    private fun configureSystemBars() {
        window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Allow to draw dark/light color for status bar
            decorView.systemUiVisibility =
                if (isSystemDarkMode()) View.SYSTEM_UI_FLAG_VISIBLE
                else View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    private fun isSystemDarkMode(): Boolean {
        // Masking keeps only the night bits, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both
        // give false.
        return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            else -> false
        }
    }

    companion object {
        private const val THEME_CHANGED_SAVED_STATE_KEY = "THEME_CHANGED_SAVED_STATE_KEY"
    }
}

/** Shows or hides the option's tick. */
private fun AppearanceSettingsOption.setTicked(ticked: Boolean) {
    this.ticked = ticked
}
