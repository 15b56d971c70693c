package app.livedata

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.ralralor.dca.core.model.DcaResult
import app.dca.model.BaseEntity
import app.mapper.Mapper

/**
 * Marks the LiveData as fetching, optionally keeping earlier data, and returns the same LiveData
 * so calls can be chained.
 */
fun <T> MutableLiveData<DcaResult<T>>.setFetching(data: T? = null): MutableLiveData<DcaResult<T>> =
    this.apply { setResult(DcaResult.Fetching(data)) }

/**
 * A null receiver posts nothing but still returns the result, so callers can use the return value
 * either way.
 */
fun <T> MutableLiveData<DcaResult<T>>?.setResult(result: DcaResult<T>): DcaResult<T> {
    if (this == null) return result

    // setValue only works on the main thread, so other threads use postValue, which hands the
    // value to the main thread later.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        this.setValue(result)
    } else {
        this.postValue(result)
    }

    return result
}

fun <E : BaseEntity, T : Any> MutableLiveData<DcaResult<List<E>>>?.setMappedList(
    result: DcaResult<List<T>?>?,
    mapper: Mapper<T, E>
) {
    if (result is DcaResult.Success<List<T>?>) {
        // Each element of a Success list is mapped, and a null list stays null.
        this.setResult(DcaResult.Success(result.data?.map { mapper.apply(it) }))
    } else if (result is DcaResult.Fail) {
        // The same Fail object is posted, cast to the mapped type, rather than rebuilt.
        this.setResult(result as DcaResult<List<E>>)
    } else if (result is DcaResult.Fetching<List<T>?>) {
        // The fetching state is built here but not posted
        DcaResult.Fetching(result)
    }
}

fun <E : BaseEntity, T : Any> MutableLiveData<DcaResult<E>>?.setMapped(result: DcaResult<T?>?, mapper: Mapper<T, E>) {
    if (result is DcaResult.Success<T?>) {
        this.setResult(DcaResult.Success(mapper.apply(result.data as T)))
    } else if (result is DcaResult.Fail) {
        this.setResult(result as DcaResult<E>)
    } else if (result is DcaResult.Fetching<T?>) {
        // A Fetching state with null data stays null instead of being mapped.
        this.setResult(DcaResult.Fetching(result.data?.let { mapper.apply(it) }))
    }
}
