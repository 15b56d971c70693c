/*
 * Click analytics event that adds component_type imageView to its params and re-reads the app
 * config flag on every isEnabled check.
 */
package app.analytics.events2

import analytics.event.BaseClickEvent
import app.services.AppServices

data class ImageViewEvent(
    private val analyticsName: String
) : BaseClickEvent(analyticsName) {

    init {
        params["component_type"] = "imageView"
    }

    override val isEnabled
        get() = AppServices.getInstance().config.isImageViewEventTrackingEnabled
}
