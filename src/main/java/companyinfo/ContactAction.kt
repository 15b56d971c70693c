/*
 * Closed set of contact actions that a when can cover fully; only call, WhatsApp and email carry
 * content.
 */
package companyinfo

sealed class ContactAction {
    data class CallAction(val content: String?) : ContactAction()
    data class WhatsappAction(val content: String?) : ContactAction()
    data class EmailAction(val content: String?) : ContactAction()
    data object ReportAction : ContactAction()
    data object ViewMapAction : ContactAction()
}
