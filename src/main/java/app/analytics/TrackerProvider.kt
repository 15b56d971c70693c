package app.analytics

import app.account.session.AccountSession as ViewModelScope

interface TrackerProvider {
    /**
     * Nullable result, so callers must handle a missing tracker.
     */
    fun getTracker(): ViewModelScope?
}
