package analytics.event

import analytics.events.BundleParamsEvent

/**
 * Base class for implementing an arbitrary click event. Children add their parameters to [params],
 * whereas [name] describes the literal event name.
 *
 * Params inflation is derived from [BundleParamsEvent] as a base class.
 */
abstract class BaseClickEvent(analyticsName: String) : BundleParamsEvent() {
    /**
     * Every subclass reports under this one event name. The "name" and "component_type" params
     * tell the clicks apart.
     */
    override val name: String = "click_event"

    init {
        params["name"] = analyticsName
    }
}
