/*
 * Forwards to the extension functions setResult, setFetching and setMapped on MutableLiveData, so
 * callers can use them as plain functions. startFetching, beginFetch and setFetching have the same
 * body, each returning the live data that setFetching gives back.
 */
package app.livedata

import androidx.lifecycle.MutableLiveData
import app.dca.model.BaseEntity
import app.mapper.Mapper
import com.ralralor.dca.core.model.DcaResult

/**
 * The live-data result helpers of this package, called through the LiveDataResults name.
 */
object LiveDataResults {
    /**
     * liveData may be null here; the extension it forwards to takes the nullable receiver and
     * returns the DcaResult.
     */
    fun <T> setResult(liveData: MutableLiveData<DcaResult<T>>?, result: DcaResult<T>): DcaResult<T> =
        liveData.setResult(result)

    fun <T> startFetching(liveData: MutableLiveData<DcaResult<T>>): MutableLiveData<DcaResult<T>> =
        liveData.setFetching()

    fun <T> beginFetch(liveData: MutableLiveData<DcaResult<T>>): MutableLiveData<DcaResult<T>> =
        liveData.setFetching()

    fun <T> setFetching(liveData: MutableLiveData<DcaResult<T>>): MutableLiveData<DcaResult<T>> =
        liveData.setFetching()

    /**
     * The return type is whatever the setMapped extension returns.
     */
    fun <E : BaseEntity, T : Any> setMapped(liveData: MutableLiveData<DcaResult<E>>?, result: DcaResult<T?>?, mapper: Mapper<T, E>) =
        liveData.setMapped(result, mapper)
}
