package app.profile

import com.ralralor.dca.core.model.DcaError

/** A screen state that may carry an error to show. */
abstract class ErrorState {
    abstract val error: DcaError?
}
