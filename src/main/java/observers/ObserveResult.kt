package observers

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable

/**
 * Observes a result: the progress view shows only while fetching, loading is shown and dismissed
 * when showLoading is set, failures are reported unless silentError is set and then go to onFail,
 * and onSuccess gets the data of each success.
 */
fun <T> LiveData<DcaResult<T>>.observeResult(
    owner: LifecycleOwner,
    progressView: View?,
    showLoading: Boolean,
    trackable: Trackable,
    silentError: Boolean,
    onFetching: () -> Unit = {},
    onFail: (DcaError) -> Unit = {},
    onSuccess: (T?) -> Unit,
) {
    observe(owner) { holder ->
        progressView?.setVisible(holder is DcaResult.Fetching)
        when (holder) {
            is DcaResult.Fetching -> {
                if (showLoading) trackable.show()
                onFetching()
            }
            is DcaResult.Fail -> {
                if (showLoading) trackable.dismiss()
                if (!silentError) trackable.reportError(holder.e)
                onFail(holder.e)
            }
            is DcaResult.Success -> {
                if (showLoading) trackable.dismiss()
                onSuccess(holder.data)
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
