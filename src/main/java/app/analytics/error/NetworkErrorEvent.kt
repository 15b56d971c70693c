/*
 * Builds the network_error analytics event, while parameters and the enabled flag come entirely
 * from BaseErrorEvent.
 */
package app.analytics.error

data class NetworkErrorEvent(
    val code: String?,
    val message: String?,
    val type: String?,
    val url: String?,
    val screenName: String?,
    private val errorClassName: String
) : BaseErrorEvent(code, message, type, url, screenName, errorClassName) {
    private val eventName = "network_error"

    override val name: String
        get() = eventName
}
