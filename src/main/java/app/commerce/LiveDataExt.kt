/*
 * Publishes a result to a MutableLiveData, through value on the main thread or postValue
 * elsewhere, and hands the same result back; a null receiver only returns it.
 */
package app.commerce

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Post or set value and return the value.
 */
fun <T> LiveData<T>?.postOrSetValue(result: T): T {
    if (this == null) {
        return result
    }

    val isUiThread = Looper.myLooper() == Looper.getMainLooper()
    when (this) {
        is MutableLiveData -> {
            if (isUiThread) this.value = result else this.postValue(result)
        }
        else -> throw IllegalArgumentException("Unsupported LiveData type!")
    }
    return result
}
