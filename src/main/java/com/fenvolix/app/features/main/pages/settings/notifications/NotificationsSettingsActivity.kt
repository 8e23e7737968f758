/*
 * Shows a notifications settings screen whose toolbar navigation goes back and whose pause row
 * opens the system's notification settings page for this app.
 */
package com.fenvolix.app.features.main.pages.settings.notifications

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.LinearLayout
import android.widget.Toolbar
import app.common.base.BaseActivity
import com.fenvolix.fenvolix_jasmine.R
import notifications.NotificationsViewModel

class NotificationsSettingsActivity : BaseActivity() {

    lateinit var viewModel: NotificationsViewModel

    private lateinit var changeAboutToolbar: Toolbar
    private lateinit var notificationPauseLinear: LinearLayout

    override val layoutResId: Int get() = R.layout.activity_notifications_settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindViews()
        setupClickListeners()
    }

    private fun bindViews() {
        changeAboutToolbar = findViewById(R.id.changeAboutToolbar)
        notificationPauseLinear = findViewById(R.id.notificationPauseLinear)
    }

    private fun setupClickListeners() {
        changeAboutToolbar.setNavigationOnClickListener { onBackPressed() }

        notificationPauseLinear.setOnClickListener {
            // Carries both the older app_package and app_uid extras and the EXTRA_APP_PACKAGE key,
            // because earlier Android releases read the pair and newer ones read the package key.
            val intent: Intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
            startActivity(intent)
        }
    }

    companion object
}
