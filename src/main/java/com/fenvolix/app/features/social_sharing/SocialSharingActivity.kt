/*
 * Shows performance images, lets the user pick one, and sends it to a social app or downloads it.
 * onCreate wires the clicks to the view model, and loadImages asks it for images. Results come
 * back only through observed LiveData events, which switch between the slider and the retry view,
 * start a download worker or fire a share intent. The selected index is kept locally so a share
 * event that names only a package can be matched to its image URL.
 */
package com.fenvolix.app.features.social_sharing

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.common.base.BaseActivity
import com.fenvolix.app.common.ui.views.social_sharing.SocialSharingImageSlider
import com.fenvolix.app.common.ui.views.social_sharing.SocialSharingRetryView
import com.fenvolix.app.common.workers.DownloadImageWorker
import com.fenvolix.fenvolix_jasmine.R
import social.sharing.SocialSharingViewModel

/**
 * Shows the performance images of the current user (vendor, or affiliate with
 * [EXTRA_ACT_AS_AFFILIATE]) and shares the selected one to a social app or downloads it.
 */
class SocialSharingActivity : BaseActivity() {

    /**
     * Public and lateinit so the injector can assign it. It must be set before onCreate uses it,
     * or that first access throws.
     */
    lateinit var viewModel: SocialSharingViewModel

    override val layoutResId: Int
        get() = R.layout.activity_social_sharing

    private lateinit var imageSlider: SocialSharingImageSlider
    private lateinit var retryView: SocialSharingRetryView
    private var images: List<String> = emptyList()
    /**
     * Index into images as reported by the slider. While no images have arrived, getOrNull in the
     * share observer returns null and nothing is sent.
     */
    private var selectedIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageSlider = findViewById(R.id.socialSharingImageSlider)
        retryView = findViewById(R.id.socialSharingRetryView)
        findViewById<View>(R.id.socialSharingCloseIv).setOnClickListener { finish() }
        imageSlider.imageSelectedListener = {
            selectedIndex = it
            viewModel.setSelectedIndex(it)
        }
        retryView.retryListener = ::loadImages
        findViewById<View>(R.id.socialSharingFacebook).setOnClickListener { viewModel.shareToFacebook() }
        findViewById<View>(R.id.socialSharingInstagram).setOnClickListener { viewModel.shareToInstagram() }
        findViewById<View>(R.id.socialSharingLinkedIn).setOnClickListener { viewModel.shareToLinkedIn() }
        findViewById<View>(R.id.socialSharingTwitter).setOnClickListener { viewModel.shareToTwitter() }
        findViewById<View>(R.id.socialSharingDownload).setOnClickListener { viewModel.enqueueDownload() }
        observeViewModel()
        loadImages()
    }

    private fun observeViewModel() {
        viewModel.imagesLiveData.observe(this) {
            images = it
            retryView.visibility = View.GONE
            imageSlider.visibility = View.VISIBLE
            imageSlider.setImages(it)
        }
        viewModel.errorEvent.observe(this) { message -> message?.let(::showSnackbar) }
        viewModel.downloadEvent.observe(this) { params ->
            params?.let { DownloadImageWorker.enqueue(it, applicationContext) }
        }
        viewModel.shareTargetEvent.observe(this) { target -> target?.let { share(it.first, it.second) } }
        // This event carries only the app package, so the URL comes from the local list. With
        // selectedIndex 2 and three images, images[2] is shared; an index past the end shares
        // nothing.
        viewModel.shareIntentEvent.observe(this) { packageName ->
            packageName?.let { images.getOrNull(selectedIndex)?.let { url -> share(url, it) } }
        }
        // The view model clears this event whenever the user, the revenue or the images could not
        // be loaded.
        viewModel.shareCompleteEvent.observe(this) {
            imageSlider.visibility = View.GONE
            retryView.visibility = View.VISIBLE
        }
    }

    private fun loadImages() {
        retryView.visibility = View.GONE
        imageSlider.visibility = View.VISIBLE
        // The affiliate flag is read from the launching intent on every load, so retries keep the
        // same role; a missing extra means false.
        viewModel.loadChartImages(intent.getBooleanExtra(EXTRA_ACT_AS_AFFILIATE, false))
    }

    /** Opens [packageName] with the image link, or its store page when the app is not installed. */
    private fun share(imageUrl: String, packageName: String) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, imageUrl)
            .setPackage(packageName)
        try {
            startActivity(send)
        } catch (e: ActivityNotFoundException) {
            // Opens the store page instead. runCatching drops the failure when nothing handles the
            // market link either, so the tap then does nothing.
            runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))) }
        }
    }

    companion object {
        const val EXTRA_ACT_AS_AFFILIATE = "SOCIAL_SHARING_ACT_AS_AFFILIATE"
    }
}
