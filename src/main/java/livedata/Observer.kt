package livedata

import android.view.View
import androidx.lifecycle.Observer
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable

/**
 * An observer of a loading result for a screen: [progress] shows only while fetching; the screen's
 * loading dialog shows and hides with it when [renderLayoutOnFinish] is set; a failure reaches the
 * page's reportError unless [silentError] is set, then [onError]; a success hands its data on.
 */
@Suppress("UNCHECKED_CAST")
fun <T> observer(
    progress: View? = null,
    renderLayoutOnFinish: Boolean = false,
    page: Trackable,
    silentError: Boolean = false,
    onError: (DcaError) -> Unit = {},
    onSuccess: (T) -> Unit
): Observer<DcaResult<T>> = Observer { result ->
    progress?.setVisible(result is DcaResult.Fetching)
    when (result) {
        is DcaResult.Fetching -> if (renderLayoutOnFinish) page.show()
        is DcaResult.Fail -> {
            if (renderLayoutOnFinish) page.dismiss()
            if (!silentError) page.reportError(result.e)
            onError(result.e)
        }
        is DcaResult.Success -> {
            if (renderLayoutOnFinish) page.dismiss()
            onSuccess(result.data as T)
        }
    }
}
