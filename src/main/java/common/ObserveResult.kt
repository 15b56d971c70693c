package common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult

/**
 * Hands each new result of an observed LiveData to the callbacks: onLoading while it is fetching,
 * then onComplete followed by onSuccess or onError once it has finished.
 */
@Composable
fun <T> ObserveResult(
    state: State<DcaResult<T>?>,
    onSuccess: (T?) -> Unit = {},
    onError: (DcaError) -> Unit = {},
    onLoading: (T?) -> Unit = {},
    onComplete: () -> Unit = {},
) {
    val result = state.value
    LaunchedEffect(result) {
        when (result) {
            is DcaResult.Fetching -> onLoading(result.data)
            is DcaResult.Success -> {
                onComplete()
                onSuccess(result.data)
            }
            is DcaResult.Fail -> {
                onComplete()
                onError(result.e)
            }
            else -> Unit
        }
    }
}
