package app.common.base

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection

/**
 * Bottom sheet fragment that gets its dependencies injected once attached.
 */
open class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach, so dependencies are in place before onCreate.
        AndroidSupportInjection.inject(this)
    }
}
