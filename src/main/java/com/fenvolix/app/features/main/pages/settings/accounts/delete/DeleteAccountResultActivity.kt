/*
 * Shows whether an account deletion succeeded and offers a single button that closes the screen.
 * createIntent stores the outcome as a boolean extra under IS_SUCCESS_RESULT. onCreate reads it
 * back through isSuccessResult, shows the success or the error layout, and sets the button label
 * to match.
 */
package com.fenvolix.app.features.main.pages.settings.accounts.delete

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.common.base.BaseActivity
import com.fenvolix.fenvolix_jasmine.R
import navigation.ActivityNavigator
import app.common.util.setVisibleOrElse

/**
 * This is the one key shared by createIntent and isSuccessResult; if the two ever differ, the
 * result always reads as false.
 */
private const val IS_SUCCESS_RESULT = "EXTRA_DATA_IS_SUCCESS_RESULT"

class DeleteAccountResultActivity : BaseActivity() {

    companion object Launcher {

        fun createIntent(
            activity: Activity,
            isSuccess: Boolean
        ): Intent {
            return ActivityNavigator.createIntent(
                activity,
                DeleteAccountResultActivity::class.java
            ).apply {
                putExtra(IS_SUCCESS_RESULT, isSuccess)
            }
        }

        private fun Bundle.isSuccessResult(): Boolean {
            // getBoolean returns false when the key is absent, so a missing extra shows the
            // failure view.
            return getBoolean(IS_SUCCESS_RESULT)
        }
    }

    private lateinit var container: FrameLayout
    private lateinit var errorContentView: LinearLayout
    private lateinit var successContentView: LinearLayout
    private lateinit var confirmButton: Button

    override val layoutResId: Int = R.layout.activity_delete_account_result

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        container = findViewById(com.google.android.material.R.id.container)
        errorContentView = findViewById(R.id.deleteAccountErrorLayout)
        successContentView = findViewById(R.id.deleteAccountSuccessLayout)
        confirmButton = findViewById(R.id.button)

        // With no extras at all, the screen also falls back to the failure result.
        val isSuccess = intent.extras?.isSuccessResult() ?: false

        setupConfirmButton()
        showResult(isSuccess)
    }


    private fun setupConfirmButton() {
        confirmButton.setOnClickListener {
            // The click only finishes this activity and sets no result, so control returns to
            // whichever screen launched it.
            finish()
        }
    }

    private fun showResult(isSuccess: Boolean) {
        // Both calls take their opposite conditions from the same flag, so which layout shows
        // depends on that one value alone.
        successContentView.setVisibleOrElse(isSuccess, View.GONE)
        errorContentView.setVisibleOrElse(!isSuccess, View.GONE)
        // The label follows the outcome: OK after a success, the back title after a failure.
        confirmButton.text = getString(
            if (isSuccess) {
                R.string.ok
            } else {
                R.string.deletion_failed_button_title_back
            }
        )
    }

}
