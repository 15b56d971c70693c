package common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult

/**
 * Reacts once to each result a screen observes: onLoading while it is fetching; when it ends,
 * onComplete and then onSuccess with the data or onError with the failure.
 */
@Composable
fun <T> ObserveResult(
    state: State<DcaResult<T>?>,
    onSuccess: (T?) -> Unit,
    onError: (DcaError) -> Unit,
    onLoading: () -> Unit,
    onComplete: () -> Unit
) {
    val result = state.value
    LaunchedEffect(result) {
        when (result) {
            is DcaResult.Fetching -> onLoading()
            is DcaResult.Success -> { onComplete(); onSuccess(result.data) }
            is DcaResult.Fail -> { onComplete(); onError(result.e) }
            else -> Unit
        }
    }
}
