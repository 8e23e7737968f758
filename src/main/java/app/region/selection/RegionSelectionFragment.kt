/*
 * Lets the user pick the EU or US region before login, then stacks a login fragment for that
 * region on top of this screen. Button clicks call selectRegion on a view model that is shared
 * with the host activity. The screen reacts to pendingAction by adding the login fragment and to
 * loadingState by showing or hiding the close button. When the view is created, the status bar is
 * styled to match the page background, with dark icons unless night mode is on.
 */
package app.region.selection

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import app.common.base.BaseRequestFragment
import app.common.base.RequestViewModel
import app.common.util.setVisibleOrElse
import app.login.LoginViewModel
import region.Region
import com.fenvolix.fenvolix_jasmine.R
import login.LoginFragment

/**
 * Name of the back stack entry. Pressing back pops the login fragment and returns to region
 * selection.
 */
private const val LOGIN_FRAGMENT_BACK_STACK = "B"

class RegionSelectionFragment : BaseRequestFragment() {
    override val layoutResId: Int get() = R.layout.fragment_region_selection

    override fun getViewModelProvider(): RequestViewModel = viewModel

    /**
     * Activity-scoped, so the selected region and the loading state are shared with other
     * fragments in the same activity that ask for this view model type.
     */
    private val viewModel: LoginViewModel by activityViewModels()
    private lateinit var euButton: FrameLayout
    private lateinit var usButton: FrameLayout
    private lateinit var closeButton: ImageView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews(view)
        applyWindowStyle()
        observeViewModel()
    }

    private fun bindViews(view: View) {
        euButton = view.findViewById(R.id.buttonEU)
        usButton = view.findViewById(R.id.buttonUS)
        closeButton = view.findViewById(R.id.closeBtn)

        euButton.setOnClickListener {
            viewModel.selectRegion(Region.EU)
        }

        usButton.setOnClickListener {
            viewModel.selectRegion(Region.US)
        }
    }

    private fun applyWindowStyle() {
        activity?.window?.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives dark icons on a light bar. In night mode, 0
            // clears every system UI flag on the decor view, not just this one.
            it.decorView.systemUiVisibility = if (isDarkMode()) {
                0
            } else {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            it.statusBarColor = requireContext().getColor(R.color.registration_pages_background)
        }
    }

    /**
     * The named infix and binds tighter than ==, so the masked night bits are what is compared
     * with UI_MODE_NIGHT_YES.
     */
    private fun isDarkMode(): Boolean =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    private fun observeViewModel() {
        // Any emission adds a login fragment, and the emitted value is ignored. Both observers
        // stop when the view is destroyed.
        viewModel.pendingAction.observe(viewLifecycleOwner) {
            addLoginFragment()
        }

        viewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
            setCloseButtonVisible(isLoading)
        }
    }

    private fun setCloseButtonVisible(isVisible: Boolean) {
        closeButton.setVisibleOrElse(isVisible, View.GONE)
        // This runs on every loading update and replaces the previous listener. Tapping it
        // finishes the whole host activity, not just this fragment.
        closeButton.setOnClickListener {
            activity?.finish()
        }
    }

    private fun addLoginFragment() {
        val trans = parentFragmentManager.beginTransaction()
        trans.addToBackStack(LOGIN_FRAGMENT_BACK_STACK)
        // Custom animations only apply to operations added after this call, so it has to come
        // before add.
        trans.setCustomAnimations(
            R.anim.enter,
            R.anim.exit,
            R.anim.pop_enter,
            R.anim.pop_exit
        )

        // The fragment is built for the region stored at this moment. If no region is stored,
        // nothing is added.
        viewModel.regionLiveData.value?.let {
            trans.add(
                R.id.containerLoginFragments,
                LoginFragment.factory.newInstance(it),
                "LOGIN_FRAGMENT_TAG"
            )
        }
        trans.commit()
    }
}
