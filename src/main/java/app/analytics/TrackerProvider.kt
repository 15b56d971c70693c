package app.analytics

import app.viewmodel.ViewModelScope

interface TrackerProvider {
    /**
     * Nullable result, so callers must handle a missing tracker.
     */
    fun getTracker(): ViewModelScope?
}
