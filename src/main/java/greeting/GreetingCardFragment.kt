/*
 * Shows a bottom sheet that greets a user by name and holds two sentences, each with one tappable
 * phrase. A tap calls GreetingViewModel, which posts a Uri on linkUri. The fragment observes that
 * event and opens the Uri in a browser app, or shows an alert when no browser resolves. The name
 * must come from newInstance. viewModel must be assigned from outside before onActivityCreated,
 * because the observer and the tap handlers read it.
 */
package greeting

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.common.base.BaseBottomSheetFragment
import com.fenvolix.fenvolix_jasmine.R

class GreetingCardFragment constructor(

) : BaseBottomSheetFragment() {
    /**
     * Holds the factory and the callbacks used by instance code. Its private members are still
     * reachable from the fragment, as in the openLink and dismissDialog calls.
     */
    companion object FragmentFactory2 {
        /**
         * Stores the name under the key that onCreate reads. A fragment created without this
         * argument fails in onCreate.
         */
        fun newInstance(
            name: String,
        ): GreetingCardFragment {
            val args = bundleOf(
                "NAME_ARG" to name
            )
            return GreetingCardFragment().apply {
                arguments = args
            }
        }
        /**
         * The selector limits the match to apps that declare the browser category. resolveActivity
         * checks that one exists first, because startActivity throws ActivityNotFoundException
         * when nothing handles the intent.
         */
        private fun openLink(fragment: GreetingCardFragment, uri: Uri) {
            val openLinkIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                selector = Intent.makeMainSelectorActivity(
                    Intent.ACTION_MAIN,
                    Intent.CATEGORY_APP_BROWSER
                )
            }

            if (openLinkIntent.resolveActivity(fragment.requireActivity().packageManager) != null) {
                fragment.startActivity(openLinkIntent)
            } else {
                fragment.showNoBrowserDialog()
            }
        }
        private fun dismissOnClose(fragment: GreetingCardFragment, view: View) {

            fragment.dismiss()

        }
        /**
         * Its signature matches DialogInterface.OnClickListener, which lets showNoBrowserDialog
         * pass it as a method reference for the OK button.
         */
        private fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Set in onCreate and read in onViewCreated, which the fragment lifecycle always runs
     * afterwards.
     */
    private lateinit var name: String

    /**
     * Never assigned in this class. Reading it before assignment, in onActivityCreated or on a
     * link tap, throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: GreetingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument makes requireNotNull throw IllegalArgumentException with this
        // message.
        name = requireNotNull(arguments?.getString("NAME_ARG")) {
            "Require non null Name argument"
        }
    }


    private lateinit var facebookInvitation: TextView

    private lateinit var vendorBootcamp: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_greeting_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both fields must be assigned before the bind calls below, since those calls write to
        // them.
        facebookInvitation = view.findViewById(R.id.facebookInvitation)
        vendorBootcamp = view.findViewById(R.id.vendorBootcamp)

        setupCloseButton(view)
        bindFacebookInvitation(view)
        bindVendorBootcamp()

        view.findViewById<TextView>(R.id.greetingUser).text =
            getString(R.string.personal_greeting, name)

    }

    private fun setupCloseButton(view: View) {
        view.findViewById<ImageView>(R.id.closeButton)
            .setOnClickListener { dismissOnClose(this, it) }
    }

    /**
     * The fragment itself is the lifecycle owner here, so the observer stays registered until the
     * fragment is destroyed, not just its view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeLinkUri()
    }
    /**
     * Reached from openLink when no browser app resolves the link.
     */
    private fun showNoBrowserDialog() {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogStyle)
            .setTitle(R.string.no_browser_error_dialog_title)
            .setMessage(R.string.no_browser_error_dialog_message)
            .setPositiveButton(android.R.string.ok,::dismissDialog)
            .show()
    }

    private fun observeLinkUri() {
        viewModel.linkUri.observe(
            this,
            Observer { uri -> openLink(this, uri) }
        )
    }

    /**
     * The phrase is inserted into the sentence through a format argument. buildLinkText then
     * searches for that same phrase to place the clickable span.
     */
    private fun bindFacebookInvitation(view: View) {
        val linkedText = getString(R.string.Facebook_group)
        val fullLinkedText = getString(R.string.Follow_all_the_news_by_joining_, linkedText)
        facebookInvitation.text = fullLinkedText.buildLinkText(linkedText)  {
            viewModel.openFacebookGroup()
        }
        facebookInvitation.styleLinkText()
    }

    private fun bindVendorBootcamp() {
        val linkedText = getString(R.string.Vendor_bootcamp)
        val fullLinkedText = getString(R.string.To_get_an_overview_, linkedText)
        vendorBootcamp.text = fullLinkedText.buildLinkText(linkedText)  {
            viewModel.openCheckout()
        }
        vendorBootcamp.styleLinkText()
    }

    /**
     * LinkMovementMethod is what delivers taps to ClickableSpan. The transparent highlight hides
     * the tap background, and links take colorPrimary.
     */
    private fun TextView.styleLinkText() {
        linksClickable = true
        setLinkTextColor(resources.getColor(R.color.colorPrimary, null))
        movementMethod = LinkMovementMethod.getInstance()
        setHighlightColor(Color.TRANSPARENT)
    }
    /**
     * The span covers the first occurrence of the phrase. With "Join Group now" and "Group",
     * startIndex is 5 and the span runs to 10. If the phrase is absent, indexOf gives -1 and
     * setSpan throws IndexOutOfBoundsException. EXCLUSIVE_EXCLUSIVE keeps text inserted at either
     * edge out of the link.
     */
    private fun String.buildLinkText(
        linkedText: String,
        clickHandler: () -> Unit
    ) =
        SpannableStringBuilder(this).apply {
            val startIndex = this@buildLinkText.indexOf(linkedText)
            setSpan(
                LinkClickableSpan(clickHandler),
                startIndex,
                startIndex + linkedText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    /**
     * Runs the given action on each tap and ignores the tapped widget.
     */
    private class LinkClickableSpan(
        private val action: () -> Unit
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            action()
        }
    }
}
