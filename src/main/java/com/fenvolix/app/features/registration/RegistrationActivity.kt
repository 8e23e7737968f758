/*
 * An activity that picks its first registration fragment from an optional RegistrationActivityData
 * extra. With data it shows SelectAccountTypeFragment built from a RegistrationStep; without data
 * it shows EmailVerificationFragment. Callers build the intent through createIntent, which is also
 * exposed to Java as newIntent. Back presses pop the fragment back stack before falling through to
 * the default behaviour.
 */
package com.fenvolix.app.features.registration

import app.registration.accounttype.SelectAccountTypeFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.common.base.BaseActivity
import com.fenvolix.fenvolix_jasmine.R
import app.features.emailverification.EmailVerificationFragment
import registration.model.RegistrationActivityData
import registration.model.RegistrationStep

class RegistrationActivity : BaseActivity() {

    companion object {

        fun Context.createIntent(data: RegistrationActivityData) =
            Intent(this, RegistrationActivity::class.java)
                .apply {
                    putExtra(EXTRA_DATA, data)
                }

        /**
         * The safe cast yields null when the extra is missing or of another type, and that case
         * leads to email verification.
         */
        private fun Intent.readExtraData() = extras?.get(EXTRA_DATA) as? RegistrationActivityData

        private const val EXTRA_DATA = "EXTRA_DATA"

        /**
         * The extension and this function would compile to the same JVM signature, so this one is
         * renamed to newIntent.
         */
        @JvmName("newIntent")
        fun createIntent(context: Context, data: RegistrationActivityData) = context.createIntent(data)
    }

    override val layoutResId = R.layout.activity_registration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The start fragment is added only on first creation; after recreation the fragment
        // manager restores the current fragment itself.
        if (savedInstanceState == null) {
            showStartFragment()
        }
    }

    private fun showStartFragment() {

        // The let returns Unit after showing the fragment, so the elvis branch runs only when
        // readExtraData returns null.
        intent.readExtraData()?.let(::showSelectAccountTypeFragment)
            ?: showEmailVerificationFragment()
    }

    private fun showEmailVerificationFragment() {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit
            )
            // Neither start transaction is added to the back stack, so Back here reaches super
            // unless other transactions push entries.
            replace(
                R.id.containerRegistrationFragments,
                EmailVerificationFragment.newInstance(),
                "EmailVerificationFragment"
            )
        }.commit()
    }

    private fun showSelectAccountTypeFragment(data: RegistrationActivityData) {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit
            )
            replace(
                R.id.containerRegistrationFragments,
                SelectAccountTypeFragment.newInstance(RegistrationStep.fromActivityData(data)),
                "SelectAccountType"
            )
        }.commit()
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }
}
