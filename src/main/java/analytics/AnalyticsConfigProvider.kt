/*
 * Supplies the account session that serves as analytics configuration.
 */
package analytics

import app.account.session.AccountSession

interface AnalyticsConfigProvider {
    fun getConfig(): AccountSession
}
