/*
 * Shows a ViewPager2 of string items through SharingImageAdapter, together with a three-dot
 * indicator and left and right arrow touch areas. A loader stays visible until setImages runs.
 * setImages installs the adapter, registers a page callback, swaps the loader for the pager and
 * wires up the arrows. After that, each scroll callback recomputes arrow visibility and the active
 * dot, then reports the current item to imageSelectedListener.
 */
package com.fenvolix.app.common.ui.views.social_sharing

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import app.common.util.makeGone
import app.common.util.makeVisible
import com.fenvolix.fenvolix_jasmine.R
import social.sharing.SharingImageAdapter

class SocialSharingImageSlider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {

    }

    private val rootView = inflate(context, R.layout.social_sharing_image_slider, null)

    // Parent generated views
    private lateinit var viewPager: ViewPager2

    private lateinit var sliderLoader: FrameLayout

    private lateinit var dotSelector: SocialSharingDotSelector

    private lateinit var leftArrowTouchableArea: FrameLayout
    private lateinit var rightArrowTouchableArea: FrameLayout

    /**
     * Receives viewPager.currentItem. It fires on every scroll callback, so a single page change
     * can trigger it many times.
     */
    var imageSelectedListener: ((Int) -> Unit)? = null

    init {
        addView(rootView)
        bindViews()
    }

    /**
     * Arrow visibility depends on the position's slot within a group of three. Slot 0 hides the
     * left arrow, slot 2 hides the right arrow, and slot 1 shows both. For example, position 4
     * maps to slot 1, so both arrows are visible.
     */
    private fun updateArrows(currentPosition: Int) {
        // Floor modulo keeps the slot in 0..2 for any position
        when (currentPosition.mod(3)) {
            0 -> {
                leftArrowTouchableArea.visibility = INVISIBLE
                rightArrowTouchableArea.visibility = VISIBLE
            }

            1 -> {
                leftArrowTouchableArea.visibility = VISIBLE
                rightArrowTouchableArea.visibility = VISIBLE
            }

            2 -> {
                leftArrowTouchableArea.visibility = VISIBLE
                rightArrowTouchableArea.visibility = INVISIBLE
            }

            else -> {
                // mod(3) only yields 0, 1 or 2, so this branch is not reached.
                throw IllegalStateException("Impossible image position selected!")
            }
        }
    }

    /**
     * Each arrow moves currentItem by one with smooth scrolling. ViewPager2 clamps out-of-range
     * targets to the adapter's item range.
     */
    private fun setupArrowClicks() {
        leftArrowTouchableArea.setOnClickListener {
            viewPager.setCurrentItem(viewPager.currentItem - 1, true)
        }
        rightArrowTouchableArea.setOnClickListener {
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        }
    }

    private fun bindViews() {
        viewPager = rootView.findViewById(R.id.sharingPager)
        sliderLoader = rootView.findViewById(R.id.sliderLoader)
        dotSelector = rootView.findViewById(R.id.dotSelector)

        leftArrowTouchableArea = rootView.findViewById(R.id.flImageSliderArrowLeftTouchableArea)
        rightArrowTouchableArea = rootView.findViewById(R.id.flImageSliderArrowRightTouchableArea)
    }

    /**
     * Uses currentItem rather than a callback's position argument, so every caller shows the item
     * the pager treats as current.
     */
    private fun updateIndicators() {
        val currentPosition = viewPager.currentItem
        updateArrows(currentPosition)
        dotSelector.setSelectorActiveDot(currentPosition)
        imageSelectedListener?.invoke(currentPosition)
    }

    /**
     * The arrows respond only after this call, because their click listeners are attached at its
     * end.
     */
    fun setImages(items: List<String>) {
        viewPager.adapter = SharingImageAdapter(items)

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                // Runs on every scroll frame as well as on state changes, so the indicators follow
                // drags and animated arrow moves.
                updateIndicators()
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                updateIndicators()
                super.onPageScrollStateChanged(state)
            }
        })

        // Show slider UI
        sliderLoader.makeGone()
        // The pager is revealed only once an adapter is in place.
        viewPager.makeVisible()

        setupArrowClicks()
    }

}
