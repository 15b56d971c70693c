package observers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import livedata.observeResource as observeScreenResource

/**
 * livedata.observeResource as a screen calls it on itself, for its view's lifetime: the full-screen
 * loading follows fullScreenLoading, and with customErrorHandling a failure goes to onError
 * instead of the screen's reporter.
 */
fun <S, T> S.observeResource(
    source: LiveData<DcaResult<T>>,
    progressView: View?,
    fullScreenLoading: Boolean,
    customErrorHandling: Boolean,
    onError: (DcaError) -> Unit = {},
    onSuccess: (T) -> Unit
) where S : Fragment, S : Trackable {
    @Suppress("UNCHECKED_CAST")
    source.observeScreenResource(viewLifecycleOwner, this, fullScreenLoading, progressView, customErrorHandling, onFail = onError) {
        onSuccess(it as T)
    }
}
