/*
 * Shows a screen that asks the user to update the app and cannot be left with Back. The update
 * button calls the view model's update, and each non-null store URI it then publishes is opened
 * with an ACTION_VIEW intent.
 */
package com.fenvolix.app.features.update

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import app.common.base.BaseActivity
import app.common.util.applyWindowInsetPadding
import app.common.util.observeNotNull
import app.update.AppUpdateViewModel
import com.fenvolix.fenvolix_jasmine.R
import javax.inject.Inject

class AppUpdateActivity : BaseActivity() {

    @Inject
    lateinit var viewModel: AppUpdateViewModel

    /**
     * Enabled from creation, so Back never reaches the default handling; finishAffinity closes
     * this screen and the activities beneath it in the task that share its affinity.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishAffinity()
        }
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, AppUpdateActivity::class.java)

        /**
         * Returns the same intent as newIntent, an explicit intent with no extras.
         */
        fun createIntent(context: Context): Intent = newIntent(context)
    }

    override val layoutResId = R.layout.activity_app_update

    private fun init() {
        onBackPressedDispatcher.addCallback(backPressCallback)

        findViewById<Button>(R.id.buttonUpdate).setOnClickListener(::onUpdateClicked)
    }

    private fun observeStoreUri() {
        viewModel.getStoreUri().observeNotNull(this) {
            Intent(Intent.ACTION_VIEW).apply {
                data = it
                startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val containerAppUpdate = findViewById<View>(R.id.containerAppUpdate)
        containerAppUpdate.applyWindowInsetPadding()

        this.init()
        this.observeStoreUri()
    }

    private fun onUpdateClicked(view: View) {
        this@AppUpdateActivity.viewModel.update()
    }
}
