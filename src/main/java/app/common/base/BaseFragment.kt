/*
 * Base fragment that inflates layoutResId without attaching it to the container and, when a
 * subclass supplies a RequestViewModel, shows its Api and Application errors as snackbars through
 * the hosting BaseActivity.
 */
package app.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.billing.ErrorType
import dagger.android.support.DaggerFragment

abstract class BaseFragment : DaggerFragment() {
    abstract val layoutResId: Int

    /** Its error messages are shown as snackbars while the view exists. */
    open fun getRequestViewModel(): RequestViewModel? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        getRequestViewModel()?.messagesLiveData?.observe(viewLifecycleOwner) {
            showMessage(getString(if (it is ErrorType.Api) it.errorStringRes else (it as ErrorType.Application).errorStringRes))
        }
    }

    /**
     * Does nothing when the fragment is detached or its host is not a BaseActivity.
     */
    fun showMessage(message: String) {
        if (activity != null && activity is BaseActivity) (activity as BaseActivity).showSnackbar(
            message
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutResId, container, false)
    }
}
