package livedata

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable

/**
 * Observes a loading result for a screen: the progress view shows only while fetching, when
 * onFetching runs; the screen's loading shows and hides with it when showLoading is set; a
 * failure reaches reportError unless suppressError is set, then onFail with its error; a success hands its data
 * to onSuccess.
 */
fun <T> LiveData<DcaResult<T>>.observeResource(
    owner: LifecycleOwner,
    trackable: Trackable,
    showLoading: Boolean = false,
    view: View? = null,
    suppressError: Boolean = false,
    onFetching: () -> Unit = {},
    onFail: (DcaError) -> Unit = {},
    onSuccess: (T?) -> Unit
) {
    observe(owner) { result ->
        view?.setVisible(result is DcaResult.Fetching)
        when (result) {
            is DcaResult.Fetching -> {
                if (showLoading) trackable.show()
                onFetching()
            }
            is DcaResult.Fail -> {
                if (showLoading) trackable.dismiss()
                if (!suppressError) trackable.reportError(result.e)
                onFail(result.e)
            }
            is DcaResult.Success -> {
                if (showLoading) trackable.dismiss()
                onSuccess(result.data)
            }
        }
    }
}

/**
 * The same, in the order that a sheet passes its arguments: the progress view first, the
 * screen's Trackable after the loading flag.
 */
fun <T> LiveData<DcaResult<T>>.observeResource(
    owner: LifecycleOwner,
    view: View?,
    showLoading: Boolean,
    trackable: Trackable,
    suppressError: Boolean,
    onSuccess: (T?) -> Unit
) = observeResource(owner, trackable, showLoading, view, suppressError, onSuccess = onSuccess)
