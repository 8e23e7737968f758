/*
 * A four-step registration progress indicator. It inflates a layout into this frame, numbers the
 * step labels 1 to 4, and repaints each step's icon and label color for the current stage. Steps
 * before the current one get a checked grey icon and the inactive color. The current step gets a
 * blue icon and the active color, and later steps get a plain grey icon. ProgressStep values are
 * converted to Progress by name before the same dispatch runs.
 */
package com.fenvolix.app.common.ui.views.registration_progress_bar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.fenvolix.fenvolix_jasmine.R

class RegistrationProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    companion object {}

    /**
     * Constant order matches the step numbers assigned in setStepLabels, ACCOUNT_TYPE being step
     * 1.
     */
    enum class Progress {
        ACCOUNT_TYPE,
        BASIC_INFO,
        ACCOUNT_INFO,
        EMAIL_VERIFICATION
    }

    private lateinit var contentView: View
    private lateinit var accountTypeIcon: ImageView
    private lateinit var accountInfoIcon: ImageView
    private lateinit var basicInfoIcon: ImageView
    private lateinit var emailVerificationIcon: ImageView
    private lateinit var accountTypeLabel: TextView
    private lateinit var accountInfoLabel: TextView
    private lateinit var basicInfoLabel: TextView
    private lateinit var emailVerificationLabel: TextView

    init {
        // Because it is inflated with a null parent, the root's layout_ attributes are dropped,
        // and addView then gives it the frame's default layout params.
        contentView = View.inflate(context, R.layout.registration_account_progress_bar_view, null)
        accountTypeIcon = contentView.findViewById<ImageView>(R.id.accountTypeIcon)
        accountInfoIcon = contentView.findViewById<ImageView>(R.id.accountInfoIcon)
        basicInfoIcon = contentView.findViewById<ImageView>(R.id.basicInfoIcon)
        emailVerificationIcon = contentView.findViewById<ImageView>(R.id.emailVerificationIcon)
        accountTypeLabel = contentView.findViewById<TextView>(R.id.tvAccountTypeLabel)
        accountInfoLabel = contentView.findViewById<TextView>(R.id.tvAccountInfoLabel)
        basicInfoLabel = contentView.findViewById<TextView>(R.id.tvBasicInfoLabel)
        emailVerificationLabel = contentView.findViewById<TextView>(R.id.tvEmailVerificationLabel)

        addView(contentView)
        // Labels are set once here, and setProgress only changes icons and colors, never text.
        // Until setProgress is called, the icons show whatever the layout defines.
        setStepLabels()
    }

    private fun showAccountInfoStep() {
        completeStep(accountTypeLabel,accountTypeIcon)
        completeStep(basicInfoLabel,basicInfoIcon)
        activateStep(accountInfoLabel,accountInfoIcon)
        deactivateStep(emailVerificationLabel,emailVerificationIcon)
    }

    private fun showAccountTypeStep(){
        activateStep(accountTypeLabel,accountTypeIcon)
        deactivateStep(basicInfoLabel,basicInfoIcon)
        deactivateStep(accountInfoLabel,accountInfoIcon)
    }

    private fun showBasicInfoStep(){
        completeStep(accountTypeLabel,accountTypeIcon)
        activateStep(basicInfoLabel,basicInfoIcon)
        deactivateStep(accountInfoLabel,accountInfoIcon)
        deactivateStep(emailVerificationLabel,emailVerificationIcon)
    }

    private fun showEmailVerificationStep(){
        completeStep(accountTypeLabel,accountTypeIcon)
        completeStep(basicInfoLabel,basicInfoIcon)
        completeStep(accountInfoLabel,accountInfoIcon)
        activateStep(emailVerificationLabel,emailVerificationIcon)
    }

    /**
     * activateStep, completeStep and deactivateStep differ by icon, and the last two share the
     * same inactive text color, so only the icon tells a completed step from a pending one.
     */
    private fun activateStep(text: TextView, icon: ImageView){
        icon.setImageResource(R.drawable.ic_blue_circle)
        // Passing a null theme resolves the color resource without theme attributes, and this
        // overload needs API level 23 or later.
        text.setTextColor(resources.getColor(R.color.active_text_color_on_account_registration_progress, null))
    }

    private fun completeStep(text: TextView, icon: ImageView){
        icon.setImageResource(R.drawable.ic_checked_grey_circle)
        text.setTextColor(resources.getColor(R.color.inactive_text_color_on_account_registration_progress, null))
    }

    private fun deactivateStep(text: TextView, icon: ImageView){
        icon.setImageResource(R.drawable.ic_grey_circle)
        text.setTextColor(resources.getColor(R.color.inactive_text_color_on_account_registration_progress, null))
    }

    private fun setStepLabels(){
        // R.string.step must contain one integer placeholder. Each label is filled with its
        // position, 1 through 4, and String.format uses the default locale to format the digit.
        val stringFormat: String = context.getString(R.string.step)
        accountTypeLabel.text = String.format(stringFormat,1)
        basicInfoLabel.text = String.format(stringFormat,2)
        accountInfoLabel.text = String.format(stringFormat,3)
        emailVerificationLabel.text = String.format(stringFormat,4)
    }

    /** Step names as the registration screens pass them; same steps as Progress. */
    enum class ProgressStep { ACCOUNT_TYPE, BASIC_INFO, ACCOUNT_INFO, EMAIL_VERIFICATION }

    /**
     * Progress.valueOf matches on identical constant names, so renaming a constant in only one
     * enum makes this throw IllegalArgumentException.
     */
    fun setProgress(step: ProgressStep) = setProgress(Progress.valueOf(step.name))

    /**
     * The when covers every Progress constant, so adding a constant without a matching branch
     * fails to compile.
     */
    fun setProgress(progress: Progress){
        when(progress){
            Progress.ACCOUNT_TYPE -> showAccountTypeStep()
            Progress.BASIC_INFO -> showBasicInfoStep()
            Progress.ACCOUNT_INFO -> showAccountInfoStep()
            Progress.EMAIL_VERIFICATION -> showEmailVerificationStep()
        }
    }
}
