/*
 * Gives each subclass ViewModel one DefaultErrorMapper, created with the instance. The errorMapper
 * property, errorMapper() and getCommands() all return that same object.
 */
package app.base2

import androidx.lifecycle.ViewModel
import com.ralralor.dca.core.model.DcaResult
import dca.error.DefaultErrorMapper
import dca.error.ErrorMapper
import app.livedata.SingleEventLiveData

abstract class BaseViewModel : ViewModel() {
    private val commands: ErrorMapper = DefaultErrorMapper()
    private val failures = SingleEventLiveData<DcaResult.Fail>()

    protected val errorMapper: ErrorMapper get() = commands

    protected fun errorMapper(): ErrorMapper = commands

    protected fun getCommands(): ErrorMapper {
        return commands
    }
}
