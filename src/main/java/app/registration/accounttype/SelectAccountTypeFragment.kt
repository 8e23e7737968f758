/*
 * Shows the account's pricing plans as expandable radio buttons during registration and moves the
 * user on according to the chosen plan. The registration step passed in the arguments seeds the
 * view model in onCreate with the locale, the plans model and the region suffix. Views are bound
 * in onViewCreated, and observers and listeners are attached afterwards in onActivityCreated. Taps
 * on a plan go to the view model through selectPlan, and the continue button calls
 * updateSelectedPlanState. The view model then answers either through the main plan state, which
 * adds the basic info fragment, or through the alt plan state, which opens a URL.
 */
package app.registration.accounttype

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.map
import ui.base.BaseFragment
import ui.base.LocaleViewModel
import app.registration.RegistrationBasicInfoFragment
import app.billing.PlanModel
import app.billing.PricingPlansModel
import com.fenvolix.app.common.ui.views.expandable_radio_button.ExpandableRadioButton
import com.fenvolix.app.common.ui.views.expandable_radio_button.ExpandableRadioGroup
import com.fenvolix.app.features.login.LoginActivity
import com.fenvolix.fenvolix_jasmine.R
import display.DimensionUtils
import app.common.util.NetworkUtils
import registration.model.FirstStepData
import registration.model.RegistrationStep
import app.common.base.RequestViewModel

class SelectAccountTypeFragment : BaseFragment(R.layout.fragment_select_account_type) {

    private lateinit var backButton: TextView
    private lateinit var continueRegistrationButton: Button
    private lateinit var selectAccountTypeRadioGroup: ExpandableRadioGroup
    private lateinit var primaryText: TextView
    private lateinit var secondaryText: TextView
    private lateinit var descriptionText: TextView

    /**
     * Builds one radio button for a plan and stores the plan's value in its tag, so the group
     * listener and selectByTag can map a button back to its plan. The button starts checked only
     * when that value equals the view model's selected plan id.
     */
    private fun addPlanOption(plan: PlanModel) {
        val margin: Int =
            DimensionUtils
                .convert(
                    requireContext(),
                    resources.getDimension(R.dimen.margin_padding_default)
                )
        val selectedPlanId = viewModel.getSelectedPlanId()
        val itemPlan: ExpandableRadioButton = ExpandableRadioButton(requireContext())
        val layoutParams: ViewGroup.MarginLayoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Only a bottom margin is set, which spaces the items vertically inside the group.
        layoutParams.setMargins(0, 0, 0, margin)
        itemPlan.layoutParams = layoutParams
        itemPlan.primaryText = plan.title
        plan.subtitle?.let { itemPlan.secondaryText = it }
        itemPlan.tag = plan.value
        itemPlan.setChecked(plan.value == selectedPlanId)
        // The secondary line is shown only when the plan has a subtitle, matching the conditional
        // assignment above.
        itemPlan.showSecondaryText = plan.subtitle != null
        itemPlan.hideIconsInList = !plan.isIconVisible
        itemPlan.setItems(plan.descriptionItems)
        selectAccountTypeRadioGroup.addView(itemPlan)
    }

    private fun navigateToBasicInfo() {
        // The basic info fragment is added on top of this one, not swapped in, and the transaction
        // goes on the back stack, so pressing back returns here. The selected plan mediator must
        // already hold a plan, or the !! throws.
        fragmentManager?.let {
            it.beginTransaction().run {
                addToBackStack("SelectAccountType")
                setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                add(
                    R.id.containerRegistrationFragments,
                    RegistrationBasicInfoFragment.newInstance(
                        FirstStepData(
                            viewModel.getSelectedPlanMediator().value!!.value,
                            viewModel.getLanguages(),
                            fromFragment(this@SelectAccountTypeFragment).data
                        )
                    ),
                    "BasicInfoFragment"
                )
            }.commit()
        }
    }

    private fun showPlans(plans: List<PlanModel>) {
        // Old buttons are removed first, so a repeated plans emission does not duplicate entries.
        selectAccountTypeRadioGroup.removeAllViews()
        plans.forEach { plan ->
            addPlanOption(plan)
        }
        // The continue button becomes visible only after plans have been shown.
        continueRegistrationButton.visibility = View.VISIBLE
    }

    override fun getLocaleViewModel(): LocaleViewModel = viewModel
    override fun getStepOwner(): RequestViewModel? = viewModel
    /**
     * This must be assigned before onCreate runs, because onCreate calls updatePlans on it. Both
     * overrides above return this same instance.
     */
    lateinit var viewModel: PricingPlansViewModel

    companion object {
        private const val SELECT_ACCOUNT_TYPE_EXTRA_DATA = "SELECT_ACCOUNT_TYPE_EXTRA_DATA"

        /**
         * The step is stored under a private key, and fromFragment is its only reader. A fragment
         * created without this method throws IllegalArgumentException in onCreate.
         */
        fun newInstance(extra: RegistrationStep) = SelectAccountTypeFragment().apply {
            arguments = bundleOf(SELECT_ACCOUNT_TYPE_EXTRA_DATA to extra)
        }

        private fun fromFragment(fragment: SelectAccountTypeFragment): RegistrationStep {
            return fragment.arguments?.getParcelable<RegistrationStep>(SELECT_ACCOUNT_TYPE_EXTRA_DATA)
                ?: throw IllegalArgumentException("No argument passed to fragment!")
        }
    }

    private fun setupListeners() {
        continueRegistrationButton.setOnClickListener {
            // Navigation does not happen here; the result arrives through the main or alt plan
            // state observers.
            viewModel.updateSelectedPlanState()
        }
        selectAccountTypeRadioGroup.setOnCheckedChangeListener(object :
            ExpandableRadioGroup.GroupCheckedChangeListener {
            override fun onGroupCheckedChanged(group: ExpandableRadioGroup, checkedId: Int) {
                (group.getCheckedRadioButtonTag() as? String)?.let {
                    viewModel.selectPlan(it)
                }
            }
        })
        backButton.setOnClickListener {
            // Back leaves registration entirely by starting the login screen and finishing the
            // host activity, instead of popping the back stack.
            startActivity(Intent(context, LoginActivity::class.java))
            requireActivity().finish()
        }
    }

    private fun bindViews(view: View) {
        backButton = view.findViewById(R.id.btBack)
        continueRegistrationButton = view.findViewById(R.id.continueRegistrationButton)
        selectAccountTypeRadioGroup = view.findViewById(R.id.selectAccountTypeRadioGroup)
        primaryText = view.findViewById(R.id.primaryText)
        secondaryText = view.findViewById(R.id.secondaryText)
        descriptionText = view.findViewById(R.id.descriptionText)
    }

    private fun openUrl(url: String) {
        val openIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The selector limits resolution to apps in the browser category, so resolveActivity
        // returns null when no browser is installed, even if another app could handle the URL.
        openIntent.selector = Intent.makeMainSelectorActivity(
            Intent.ACTION_MAIN,
            Intent.CATEGORY_APP_BROWSER
        )
        if (openIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(openIntent)
        } else {
            // No browser app available: hand the URL to the fallback helper and tell the user
            context?.let { NetworkUtils.openUrl(it, url) }
            showNoBrowserDialog()
        }
    }

    private fun showNoBrowserDialog() {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogStyle)
            .setTitle(R.string.no_browser_error_dialog_title)
            .setMessage(R.string.no_browser_error_dialog_message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun observeViewModel() {
        viewModel.getPlansLiveData().observe(viewLifecycleOwner) { pricingPlans ->
            bindPricingPlans(pricingPlans!!)
            showPlans(pricingPlans.plans)
        }
        viewModel.getPlanNames().observe(viewLifecycleOwner) { planNames ->
            continueRegistrationButton.setText(planNames)
        }
        // The emitted value is ignored, so every emission of this state adds another basic info
        // fragment.
        viewModel.getMainPlanState().observe(viewLifecycleOwner) {
            navigateToBasicInfo()
        }
        viewModel.getAltPlanState().observe(viewLifecycleOwner) { url -> openUrl(url) }
        // Mapping the selected plan to its value lets the group check the button whose tag
        // matches. This keeps the radio group in step when the view model changes the selection. A
        // null value throws at the !!.
        val selectedPlanValueLiveData = viewModel.getSelectedPlanMediator().map { plan ->
            plan.value
        }
        selectedPlanValueLiveData.observe(viewLifecycleOwner) { tag ->
            selectAccountTypeRadioGroup.selectByTag(tag!!)
        }
    }

    private fun bindPricingPlans(pricingPlans: PricingPlansModel) {
        primaryText.setText(pricingPlans.primaryText)
        secondaryText.setText(pricingPlans.secondaryText)
        descriptionText.setText(pricingPlans.descriptionText)
    }

    /**
     * This runs after onViewCreated, so the views these observers and listeners touch are already
     * bound.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModel()
        setupListeners()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The languages are reloaded for the new primary locale and the region taken from the
        // original step. The back label is then read again from resources.
        val extraData = fromFragment(this)
        viewModel.refreshLanguages(
            newConfig.getPrimaryLocale(),
            extraData.data.region.urlSuffix
        )
        backButton.text = getString(R.string.back2)
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before any view exists, so the loaded plans reach the screen only through the
        // LiveData observed later in onActivityCreated.
        val primaryLocale = resources.configuration.getPrimaryLocale()
        val extraData = fromFragment(this).data
        viewModel.updatePlans(
            primaryLocale,
            extraData.pricingPlansModel,
            extraData.region.urlSuffix
        )
    }

    override fun onResume() {
        super.onResume()
        applyStatusBarStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the views are bound here; observers wait until onActivityCreated.
        bindViews(view)
    }
}
