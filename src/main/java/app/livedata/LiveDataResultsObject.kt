package app.livedata

import androidx.lifecycle.MutableLiveData
import com.ralralor.dca.core.model.DcaResult

/**
 * The live-data result helpers of this package, called through the LiveDataResults name.
 */
object LiveDataResults {
    fun <T> setResult(liveData: MutableLiveData<DcaResult<T>>?, result: DcaResult<T>): DcaResult<T> =
        liveData.setResult(result)

    fun <T> startFetching(liveData: MutableLiveData<DcaResult<T>>): MutableLiveData<DcaResult<T>> =
        liveData.setFetching()
}
