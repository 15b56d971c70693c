/*
 * Composable bridge from a State holding a DcaResult to plain callbacks, with an optional
 * Trackable shown while fetching and dismissed once the call is done.
 */
package app.ui.ext2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable

@Composable
fun <T : Any?> State<DcaResult<T>?>.ObserveApi(
    onSuccess: (response: T) -> Unit = {},
    onFail: (error: DcaError) -> Unit = {},
    onFetching: (data: T?) -> Unit = {},
    onFinished: () -> Unit = {},
    handleTracker: Boolean = false,
    trackable: Trackable? = null
) {
    // A null value runs no effect; the effect is keyed on the result, so it runs again only when a
    // result unequal to the previous one arrives.
    value?.let { result ->
        LaunchedEffect(result) {
            when (result) {
                is DcaResult.Success -> {
                    if (handleTracker) {
                        trackable?.dismiss()
                    }

                    onSuccess(result.data as T)

                    // Only Success and Fail reach onFinished; a Fetching result stops at
                    // onFetching.
                    onFinished()
                }

                is DcaResult.Fail -> {
                    if (handleTracker) {
                        trackable?.dismiss()
                    }

                    onFail(result.e)

                    onFinished()
                }

                is DcaResult.Fetching -> {
                    if (handleTracker) {
                        trackable?.show()
                    }

                    onFetching(result.data)
                }

                else -> throw IllegalArgumentException("Unsupported state!")
            }
        }
    }
}
