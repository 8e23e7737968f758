/*
 * Shows a retry button and a go-back link. Retry forwards to retryListener. Go-back calls
 * onBackPressed on the OnBackPressedDispatcher of the owner found in the view tree, so that
 * owner's registered callbacks decide what going back does.
 */
package com.fenvolix.app.common.ui.views.social_sharing

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import com.fenvolix.fenvolix_jasmine.R
import com.google.android.material.button.MaterialButton

class SocialSharingRetryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val rootView = inflate(context, R.layout.view_social_sharing_retry, null)

    // Parent generated views
    private lateinit var btRetry: MaterialButton
    private lateinit var tvGoBack: TextView

    /**
     * When null, a retry tap does nothing.
     */
    var retryListener: (()->Unit)? = null

    init {
        addView(rootView)
        bindViews()
        setupListeners()
    }

    private fun setupListeners() {
        btRetry.setOnClickListener {
            retryListener?.invoke()
        }

        tvGoBack.setOnClickListener {
            // If the view tree has no dispatcher owner, the ?. chain makes the tap do nothing.
            findViewTreeOnBackPressedDispatcherOwner()?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun bindViews() {
        btRetry = rootView.findViewById(R.id.btRetry)
        tvGoBack = rootView.findViewById(R.id.tvGoBack)
    }

}
