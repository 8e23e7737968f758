package app.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.android.support.DaggerFragment

abstract class BaseFragment : DaggerFragment() {
    abstract val layoutResId: Int

    /**
     * Does nothing when detached or hosted by an activity other than BaseActivity.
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
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(layoutResId, container, false)
    }
}
