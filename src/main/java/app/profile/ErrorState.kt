package app.profile

import com.ralralor.dca.core.model.DcaError

/**
 * A screen's UI state that may carry an error for the screen to report.
 */
abstract class ErrorState {
    open val error: DcaError? = null

    open fun provideError(): DcaError? = error
}
