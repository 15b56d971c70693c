package app.ui.hostprovider

import analytics.AnalyticsConfigProvider
import android.view.View
import app.account.session.AccountSession

interface ComponentHost {

    // Resolves the session through the application context, when it provides one.
    fun findComponent(view: View?): AccountSession? {
        // Null when the view or its context is null, or the application context is not an
        // AnalyticsConfigProvider.
        return ((view?.context?.applicationContext) as? AnalyticsConfigProvider)?.getConfig()
    }
}
