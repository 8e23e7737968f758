/*
 * Fragment base that observes the required RequestViewModel's messages for the view's lifetime and
 * turns each error into snackbar text.
 */
package app.common.base

import android.os.Bundle
import androidx.lifecycle.Observer
import app.billing.ErrorType
import app.common.util.isNetworkAvailable
import com.fenvolix.fenvolix_jasmine.R

abstract class BaseStateFragment : BaseFragment() {

    abstract val viewModel: RequestViewModel

    private var firstLoad: Boolean = true

    private fun showError(error: ErrorType) {
        // Only Api and Application errors get a message; any other type returns without showing
        // anything.
        val errorMessageResId = when (error) {
            is ErrorType.Api -> {
                // check if error is related to no internet stuff
                if (context?.isNetworkAvailable() == false) {
                    // Reached only when a context exists and reports no network; with a null
                    // context the comparison is false and the Api error's own string is used.
                    R.string.error_no_network_connection
                } else {
                    error.errorStringRes
                }
            }
            is ErrorType.Application -> {
                error.errorStringRes
            }
            else -> return
        }
        showMessage(getString(errorMessageResId))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.messagesLiveData.observe(viewLifecycleOwner, Observer { showError(it) })
    }
}
