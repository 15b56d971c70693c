package com.ralralor.dca.sdk.feature.product.filter

import app.config.AppResources
import app.ui.binding2.ToolbarFrameBinding
import app.base.RouterActivity

/**
 * Activity that hosts the FilterFragment. Uses ToolbarFrameBinding for the layout.
 */
class FilterActivity: RouterActivity<ToolbarFrameBinding>() {
    /**
     * The ID of the container the fragment is placed in.
     */
    private val fragmentContainerId = AppResources.fragmentContainer

    /**
     * Inflates the layout of this Activity.
     *
     * @return The inflated ToolbarFrameBinding for this Activity
     */
    override fun createBinding(): ToolbarFrameBinding {
        // Inflated without a parent; the activity sets it as its own content.
        return ToolbarFrameBinding.inflate(layoutInflater)
    }

    /**
     * Creates and returns the FilterFragment instance to be embedded in this activity.
     *
     * @return A new FilterFragment instance
     */
    override fun createFragment(): FilterFragment {
        // Each call builds a fresh fragment with no arguments.
        return FilterFragment.newInstance()
    }

    /**
     * Returns the resource ID of the container where this activity attaches its fragment.
     *
     * @return A container resource ID
     */
    override val navHostId: Int get() {
        // The fragment is attached to the container id taken from AppResources.
        return fragmentContainerId
    }
}
