/*
 * Shows a pair of previous/next arrow images that page through a RecyclerView attached with setup,
 * and hides each arrow when the list is already at that end. setup moves the scroll listener onto
 * the new list and caches its layout manager. That manager must be a LinearLayoutManager, or the
 * visible-position lookups return zero. Scroll callbacks then drive updateArrows, and the arrow
 * clicks smooth-scroll one item beyond the current visible range. Arrow visibility is recomputed
 * only from scroll callbacks, not when setup runs.
 */
package com.ralralor.dca.uipack.components.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImagePairBinding3
import app.ui.ext.orZero
import app.ui.ext.setVisibleOrGone
import app.analytics2.ScrollTrackingListener
import app.dca.model.BaseEntity
import app.R

@Suppress("MagicNumber")
open class DcaNavigationIcons @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaNavigationIconsStyle,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Created in declaration order ahead of init, so setupClickListeners there can already reach
     * both images.
     */
    val binding: ImagePairBinding3 = ImagePairBinding3.inflate(LayoutInflater.from(context), this, true)

    var dcaBackgroundColor = 0
        set(@ColorInt color) {
            field = color
            setBackgroundColor(color)
        }

    /**
     * When false, the whole view goes GONE, not just the arrows.
     */
    var dcaIconsVisibility = true
        set(show) {
            field = show
            setVisibleOrGone(show)
        }

    init {
        applyStyleAttributes(attrs, defStyleAttr)
        setupClickListeners()
    }

    private fun applyStyleAttributes(
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.DcaNavigationIcons, defStyleAttr, 0).apply {
            try {
                // The current value is passed as the default, so the setter runs even when the
                // attribute is absent, and 0 is applied as the background.
                dcaBackgroundColor = getColor(R.styleable.DcaNavigationIcons_dcaBackgroundColor, dcaBackgroundColor)
            } catch (ex: Exception) {
                // ignore
            } finally {
                recycle()
            }
        }
    }

    private fun setupClickListeners() {
        binding.imageFirst.setOnClickListener(::onPreviousClicked)
        binding.imageSecond.setOnClickListener(::onNextClicked)
    }

    /**
     * A null layout manager, because setup has not run or the manager is not linear, yields 0
     * through orZero.
     */
    private fun getFirstVisibleItemPosition() = layoutManager?.findFirstVisibleItemPosition().orZero()

    private fun getLastVisibleItemPosition() = layoutManager?.findLastVisibleItemPosition().orZero()

    private val scrollListener = object : ScrollTrackingListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            updateArrows()
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            updateArrows()
        }
    }

    private fun addScrollListener() {
        recyclerView?.addOnScrollListener(scrollListener)
    }

    /**
     * Example: with ten items and positions 3 to 6 visible, both arrows show. Once 0 is the first
     * visible item, the previous arrow hides, and when the last visible item is 9 (10 - 1), the
     * next arrow hides.
     */
    private fun updateArrows() {
        val totalItemCount = recyclerView?.adapter?.itemCount.orZero()
        binding.apply {
            imageFirst.setVisibleOrGone(getFirstVisibleItemPosition() != 0)
            imageSecond.setVisibleOrGone(getLastVisibleItemPosition() != totalItemCount - 1)
        }
    }

    data class Entity(
        val recyclerView: RecyclerView?,
        val iconsVisibility: Boolean,
    ) : BaseEntity()

    open fun setup(data: Entity?) {
        data ?: return
        /**
         * Detaches from the previous list first, so that list no longer drives this view's arrows.
         */
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = data.recyclerView
        layoutManager = data.recyclerView?.layoutManager as? LinearLayoutManager
        dcaIconsVisibility = data.iconsVisibility
        setupClickListeners()
        addScrollListener()
    }

    open fun setup(data: BaseEntity?) {
        // Must receive an Entity or null; any other BaseEntity subtype fails the cast with
        // ClassCastException.
        setup(data as Entity?)
    }

    private fun onPreviousClicked(view: View) {
        // A first visible position of 3 scrolls to 2; at 0 the coerce keeps the target at 0.
        recyclerView?.smoothScrollToPosition((getFirstVisibleItemPosition() - 1).coerceAtLeast(0))
    }

    private fun onNextClicked(view: View) {
        // A last visible position of 5 targets 6; the target is not capped by the item count here.
        recyclerView?.smoothScrollToPosition(getLastVisibleItemPosition() + 1)
    }
}
