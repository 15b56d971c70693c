/*
 * Collects a state flow of screen states in a lifecycle-aware way and reacts to the error the
 * current state carries. The screen's own error handler runs first, then the caller's callback.
 * The collected state is returned so the caller can render from it, and the second function only
 * changes the argument order.
 */
package app.commerce

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.TrackedScreen
import app.profile.ErrorState
import com.ralralor.dca.core.model.DcaError
import kotlinx.coroutines.flow.StateFlow

@Composable
fun<T : ErrorState> StateFlow<T>.handleErrorState(appActivityView: TrackedScreen, fail: (DcaError) -> Unit): State<T> {
    val state = collectAsStateWithLifecycle()

    val error = (state.value as? ErrorState)?.error

    // Keyed on the error, so an equal error is handled once rather than on every recomposition,
    // and a null error does nothing.
    LaunchedEffect(error) {

        if (error != null) {
            appActivityView.handleError(error)
            fail(error)
        }
    }

    return state
}

/** The same, with the state flow as its first argument. */
@Composable
@JvmName("handleErrorStateOf")
fun <T : ErrorState> handleErrorState(state: StateFlow<T>, appActivityView: TrackedScreen, fail: (DcaError) -> Unit): State<T> =
    state.handleErrorState(appActivityView, fail)
