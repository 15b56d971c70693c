/*
 * Turns the latest API result held in a Compose state into callbacks. Each distinct non-null
 * result starts one effect that branches on the result type. Success and failure both end with
 * onDone, while fetching only passes its data on, so onDone waits until the request settles.
 */
package app.commerce

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult

@Composable
fun <T> State<DcaResult<T>?>.ObserveApi(onSuccess: (T) -> Unit = {},
                                        onFail: (DcaError) -> Unit = {},
                                        onFetching: (T) -> Unit = {},
                                        onDone: () -> Unit = {}) {

    value?.let { result ->
        LaunchedEffect(result) {
            when (result) {

                is DcaResult.Success -> {
                    onSuccess(result.data as T)
                    onDone()
                }

                is DcaResult.Fail -> {
                    onFail(result.e)
                    onDone()
                }

                is DcaResult.Fetching -> {
                    onFetching(result.data as T)
                }
                else -> {
                    throw IllegalArgumentException("Unsupported state!")
                }
            }
        }
    }
}
