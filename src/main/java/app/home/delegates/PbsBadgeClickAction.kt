/*
 * Reports action_pbs_badge_click with a null payload to onAction, and does nothing when onAction
 * is null.
 */
package app.home.delegates

class PbsBadgeClickAction(
    private val onAction: ((String?, Any?) -> Unit)?,
) : () -> Unit {

    override fun invoke() {
        onAction?.invoke("action_pbs_badge_click", null)
    }
}
