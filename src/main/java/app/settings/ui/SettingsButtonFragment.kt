/*
 * Shows the fragment_empty_page layout and, once the view exists, wires its tabsSettingsButton so
 * that a tap asks the hosting activity to open tab settings. The tap does nothing when there is no
 * activity or the activity is not a SettingsHost.
 */
package app.settings.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import app.common.base.BaseFragment
import app.nav.SettingsHost
import com.fenvolix.fenvolix_jasmine.R

open class SettingsButtonFragment : BaseFragment() {

    private lateinit var tabsSettingsButton: Button

    override val layoutResId: Int get() = R.layout.fragment_empty_page

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabsSettingsButton = view.findViewById(R.id.tabsSettingsButton)

        setupTabsSettingsClick()
    }

    private fun setupTabsSettingsClick() {
        tabsSettingsButton.setOnClickListener {
            (activity as? SettingsHost)?.openTabsSettings()
        }
    }
}
