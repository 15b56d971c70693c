package observers

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import livedata.observeResource

/** livedata.observeResource in the argument order the cart screen passes (its silentError is suppressError). */
fun <T> LiveData<DcaResult<T>>.observeResult(
    owner: LifecycleOwner,
    progressView: View?,
    showLoading: Boolean,
    trackable: Trackable,
    silentError: Boolean,
    onSuccess: (T?) -> Unit,
) = observeResource(owner, trackable, showLoading, progressView, silentError, onSuccess = onSuccess)
