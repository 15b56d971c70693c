/*
 * Reports a badge click to the optional callback, with no payload.
 */
package app.home.delegates

internal class BadgeClickAction(private val item: ((String, Any?) -> Unit)?) :
    Function0<Unit> {

    override fun invoke() {
        item?.invoke("action_pbs_badge_click", null)
    }
}
